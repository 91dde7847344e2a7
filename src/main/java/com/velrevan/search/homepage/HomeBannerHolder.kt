/*
 * Shows one banner tile of a home-page section. The tile's container width comes from its
 * position, it loads a rounded image with a grey logo placeholder, and it shows a title from
 * textLn or text. A click opens the tile's path, or asks HomeActivity for location permission on
 * the msrch auto-search path, and then logs a page event and a menuClick bundle.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader

internal class HomeBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView?
    private val container: LinearLayout?
    private val imageView: AppCompatImageView?
    private var imageWidth = 0

    init {
        titleView = itemView.findViewById(R.id.header_title)
        container = itemView.findViewById(R.id.home_banner_container)
        imageView = itemView.findViewById(R.id.home_banner_image)
    }

    /**
     * Positions 0 to 4 each give their own column count; position 5 and above all use 5, so
     * position 7 gets the same width as position 5.
     */
    private fun updateImageWidth(position: Int, activity: Activity?) {
        // Capped at 5
        val slideValue = if (position >= 5) 5 else position
        imageWidth = HomepageUtils.calculateColumnWidth(activity, slideValue, 30)
    }

    fun bind(
        activity: Activity?, pageType: String?, menuPosition: String?,
        mFooterElementItemList: HomeTile2, position: Int, footerElement: HomeSection2)
    {
        // Set the container width
        try {
            // If the container is missing or has no layout params yet, the exception is swallowed
            // and the width stays as it was.
            updateImageWidth(position, activity)
            val params = container!!.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            params.width = imageWidth
            container!!.layoutParams = params
        } catch (ignored: Exception) {
        }

        // Load Image
        if (HomepageUtils.isNonEmpty(mFooterElementItemList.imageUrl)) {
            // Nothing is loaded when imageUrl is empty.
            ImageLoader.getInstance()!!.loadImageWithDefaultListener(
                imageView, mFooterElementItemList.imageUrl, 0, 0,
                ImageLoader.SCALE_ROUNDED, R.drawable.ic_logo_new_grey, Priority.HIGH
            )
        }

        // Set Title, preferring textLn when present
        if (HomepageUtils.isNonEmpty(mFooterElementItemList.textLn)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = mFooterElementItemList.textLn
        } else if (HomepageUtils.isNonEmpty(mFooterElementItemList.text)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = mFooterElementItemList.text
        } else {
            titleView!!.visibility = View.GONE
        }

        // The click does nothing unless path is non-empty, and every exception inside it is
        // swallowed.
        container!!.setOnClickListener { v: View? ->
            try {
                if (HomepageUtils.isNonEmpty(mFooterElementItemList.path)) {
                    if ("1" == mFooterElementItemList.type) {
                        HomepageUtils.launchInternalWebview(activity, mFooterElementItemList.path!!.trim(), "Justdial")
                    } else {
                        val targetUrl = mFooterElementItemList.path!!

                        // A path with this auto-search query never goes to trackLink. It asks for
                        // location permission only when the activity is a HomeActivity; any other
                        // activity does nothing.
                        if (targetUrl.contains("auto-search?searchCase=msrch")) {
                            try {
                                if (activity != null && activity is HomeActivity) {
                                    activity.checkLocationPermission()
                                }
                            } catch (e: Exception) {
                            }
                        } else {
                            AnalyticsTracker.getInstance().trackLink(activity, mFooterElementItemList.path!!.trim(), null, HomepageUtils.DEFAULT_SITE_URL)
                        }
                    }

                    val mHeaderTitle = if (footerElement.heading != null) footerElement.heading else ""

                    // The label order is: li when it is non-blank; "fe_<displayType>_<text>" when
                    // the heading is blank; otherwise "fe_<displayType>_<heading>_<text>". For
                    // example, displayType "12", heading "Deals" and text "Flights" give
                    // "fe_12_Deals_Flights".
                    if (mFooterElementItemList.listId != null && mFooterElementItemList.listId!!.trim().isNotEmpty()) {
                        AnalyticsTracker.getInstance().trackPageEvent("hmpge", mFooterElementItemList.listId!!)
                    } else if (mHeaderTitle!!.isBlank()) {
                        AnalyticsTracker.getInstance().trackPageEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + mFooterElementItemList.text.trim())
                    } else {
                        AnalyticsTracker.getInstance().trackPageEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim() + "_" + mFooterElementItemList.text + "")
                    }

                    val bundle = Bundle()
                    bundle.putString("page_type", AnalyticsEvents.homePage)
                    bundle.putString("menu_position", AnalyticsEvents.footerPage2)
                    if (mHeaderTitle!!.isNotBlank()) {
                        bundle.putString("menu_header", footerElement.heading.trim())
                    }
                    // An empty tile text is reported as menu_name "banner", so the event always
                    // has a name.
                    if (mFooterElementItemList.text.isNotEmpty()) {
                        bundle.putString("menu_name", mFooterElementItemList.text)
                    } else {
                        bundle.putString("menu_name", "banner")
                    }
                    val eventData = mFooterElementItemList.eventData
                    if (eventData != null) {
                        if (eventData.optString("position").isNotEmpty()) {
                            bundle.putString("position", eventData.optString("position"))
                        }
                        if (eventData.optString("sub_position").isNotEmpty()) {
                            bundle.putString("sub_position", eventData.optString("sub_position"))
                        }
                    }
                    AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
