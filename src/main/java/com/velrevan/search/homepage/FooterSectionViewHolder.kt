/*
 * Binds one homepage footer section: a title bar and a horizontal list of items taken from a
 * FooterElement. The title prefers the localized heading and hides the whole title container when
 * both headings are empty. The nested list keeps one FooterAdapter4 across rebinds and swaps its
 * element and refreshes it, so a recycled holder reuses both its adapter and its layout manager.
 * When the section has a path, an icon is shown and a tap on the title container opens that path
 * and reports analytics.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents

class FooterSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleText: TextView = itemView.findViewById(R.id.title_text)
    private val iconView: ImageView = itemView.findViewById(R.id.icon_view)
    private val itemList: RecyclerView = itemView.findViewById(R.id.item_list)
    private val itemContainer: RelativeLayout = itemView.findViewById(R.id.item_container)
    /**
     * Half the screen width minus 26dp. For example, a 1080px screen at density 3 gives 540 - 78 =
     * 462 px.
     */
    private val itemWidth: Int

    init {
        val recyclerViewLl: LinearLayout = itemView.findViewById(R.id.recyclerview_ll)
        val screenWidth = VectorApp.getInstance().getResources().displayMetrics.widthPixels
        itemWidth =
            screenWidth / 2 - (26 * VectorApp.getInstance().getResources().displayMetrics.density).toInt()
        VectorApp.getInstance().getResources().displayMetrics.density
    }

    /**
     * RecyclerView may call this many times on the same recycled holder, so each step checks the
     * existing list state before creating anything.
     */
    fun bindFooter(
        mActivity: Activity,
        city: String?,
        area: String?,
        footerElement: HomeSection2
    ) {
        // The horizontal layout manager is created only on the first bind, and later binds keep
        // it.
        if (itemList.layoutManager == null) {
            itemList.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        // The localized heading takes precedence over the plain heading. When both are empty, the
        // container, and with it the clickable area and icon, is hidden.
        if (HomepageUtils.isNonEmpty(footerElement.getHeadingLn())) {
            itemContainer.visibility = View.VISIBLE
            titleText.text = footerElement.getHeadingLn()
        } else if (HomepageUtils.isNonEmpty(footerElement.getHeading())) {
            itemContainer.visibility = View.VISIBLE
            titleText.text = footerElement.getHeading()
        } else {
            itemContainer.visibility = View.GONE
        }
        // A null or empty item list hides the nested list, but its adapter stays attached for
        // later binds.
        if (footerElement.getItems() != null && footerElement.getItems().size > 0) {
            itemList.visibility = View.VISIBLE
            // Only the first bind builds the adapter with city and area. Later binds pass just the
            // new element through setFooterElement and then refresh the whole list.
            if (itemList.adapter == null) {
                val footerAdapter: FooterAdapter4 =
                    FooterAdapter4(mActivity, city, area, footerElement)
                itemList.adapter = footerAdapter
            } else {
                if (itemList.adapter is FooterAdapter4) {
                    (itemList.adapter as FooterAdapter4).setFooterElement(footerElement)
                    (itemList.adapter as FooterAdapter4).notifyDataSetChanged()
                }
            }
        } else {
            itemList.visibility = View.GONE
        }
        try {
            // Opening the path happens before analytics in the same try, so an exception while
            // opening also skips both tracking calls.
            if (HomepageUtils.isNonEmpty(footerElement.getPath())) {
                iconView.setVisibility(View.VISIBLE)
                itemContainer.setOnClickListener { view: View? ->
                    try {
                        // pathType "1" opens the trimmed path in the internal webview titled
                        // "CityGuide". Any other value goes through openLink with the shared
                        // fallback URL.
                        if ("1" == footerElement.getPathType()) {
                            HomepageUtils.launchInternalWebview(
                                mActivity,
                                footerElement.getPath().trim(),
                                "CityGuide"
                            )
                        } else {
                            AnalyticsTracker.getInstance()?.openLink(
                                mActivity,
                                footerElement.getPath().trim(),
                                null,
                                HomepageUtils.fallbackUrl
                            )
                        }

                        // Unlike an item click, the section label is "fe_<displayType>_<heading>"
                        // with no item text, and menu_header is always set from the trimmed
                        // heading.
                        AnalyticsTracker.getInstance().trackEvent(
                            "hmpge", "fe_" + footerElement.getDisplayType().trim() +
                                    "_" + footerElement.getHeading().trim()

                        )

                        val bundle = Bundle()
                        bundle.putString("page_type", AnalyticsEvents.homePage)
                        bundle.putString("menu_position", AnalyticsEvents.footerPage2)
                        bundle.putString("menu_header", footerElement.getHeading().trim())
                        // The position fields come from the section's own JSON data and are copied
                        // only when they are non-empty strings.
                        val position = footerElement.getJsonData()
                        if (position != null) {
                            if (position.optString("position").length > 0) {
                                bundle.putString("position", position.optString("position"))
                            }
                            if (position.optString("sub_position").length > 0) {
                                bundle.putString(
                                    "sub_position",
                                    position.optString("sub_position")
                                )
                            }
                        }


                        AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
                    } catch (ignored: Exception) {
                    }
                }
            } else {
                iconView.setVisibility(View.GONE)
                itemContainer.setOnClickListener(null)
            }
        } catch (e: Exception) {
        }
    }
}
