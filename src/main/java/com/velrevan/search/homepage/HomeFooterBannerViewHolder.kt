/*
 * Binds one tile of a home footer section. It sizes the tile container from a column count, loads
 * or clears the tile image, shows localized or plain text, and sets a tap handler that acts on the
 * tile's path. computeWidth stores its result in itemWidth, and bind reads that value at once, so
 * the two steps must stay in this order. The tap handler routes by the item's type and path, then
 * logs an analytics event whose label depends on whether the section heading is blank.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

class HomeFooterBannerViewHolder
/**
 * Constructor
 *
 * @param itemView
 */
    (itemView: View) : RecyclerView.ViewHolder(itemView) {
    // views
    private val titleView: TextView
    private val containerLayout: LinearLayout
    private val imageView: AppCompatImageView
    private var itemWidth: Int = 0

    init {
        titleView = itemView.findViewById(R.id.carousal_name_tv)
        containerLayout = itemView.findViewById(R.id.main_container_ll)
        imageView = itemView.findViewById(R.id.iv_img)
    }

    /**
     * Bind
     *
     * @param mActivity
     * @param pageName
     * @param sectionName
     * @param mFooterElementItemList
     * @param position
     * @param footerElement
     */
    fun bind(mActivity: Activity?, pageName: String?, sectionName: String?,
             mFooterElementItemList: HomeSectionItem, position: Int,
             footerElement: HomeSection) {

        // item width from the item count, capped at 5
        try {
            // The position argument serves as the column count. If anything here throws, the
            // container keeps the width it already had.
            computeWidth(position, mActivity)

            val layoutParams = containerLayout.layoutParams
            layoutParams.width = itemWidth
            containerLayout.layoutParams = layoutParams
        } catch (ignore: Exception) {
        }

        // image
        if (HomepageHelper.isNotEmptyString(mFooterElementItemList.image)) {
            ImageLoader.getInstance().loadImageWithDefaultListener(imageView, mFooterElementItemList.image, 0, 0, ImageLoader.SCALE_NONE, R.drawable.mp_default_placeholder, Priority.HIGH)
        } else {
            // Clearing through Glide cancels any load still pending for this recycled view, so an
            // earlier item's image cannot appear over this one.
            Glide.clear(imageView)
            imageView.setImageDrawable(null)
        }

        // text
        if (HomepageHelper.isNotEmptyString(mFooterElementItemList.textLn)) {
            titleView.visibility = View.VISIBLE
            titleView.text = mFooterElementItemList.textLn
        } else if (HomepageHelper.isNotEmptyString(mFooterElementItemList.text)) {
            titleView.visibility = View.VISIBLE
            titleView.text = mFooterElementItemList.text
        } else {
            titleView.visibility = View.GONE
        }

        // Each bind replaces the listener, so a tap always acts on the item bound most recently.
        containerLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // open url
                    if (HomepageHelper.isNotEmptyString(mFooterElementItemList.path)) {
                        if ("1" == mFooterElementItemList.type) {
                            HomepageHelper.openUrl(mActivity, mFooterElementItemList.path!!.trim(), "Citypages")
                        } else if (mFooterElementItemList.path!!.contains("auto-search?searchCase=msrch")) {
                            try {
                                if (mActivity is HomeActivity) {
                                    mActivity.checkLocationPermission()
                                }
                            } catch (e: Exception) {
                            }

                        } else {
                            AnalyticsTracker.getInstance().openWithTracking(mActivity,
                                    mFooterElementItemList.path!!.trim(), null, "home_footer_slide")
                        }

                        // A null heading counts as blank. With displayType "3" and text "Cafes", a
                        // blank heading gives "fe_3_Cafes", and heading "Near me" gives "fe_3_Near
                        // me_Cafes".
                        val heading = footerElement.heading ?: ""

                        if (heading.isBlank()) AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType!!.trim() + "_" + mFooterElementItemList.text!!.trim())
                        else AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType!!.trim() + "_" + footerElement.heading!!.trim() + "_" + mFooterElementItemList.text)
                    }
                } catch (ignore: Exception) {
                }

            }
        })
    }

    // columns is the smaller of the position and 5, so position 2 gives 2 and position 7 gives 5.
    // It goes to calculateItemWidth together with a fixed padding of 30.
    private fun computeWidth(itemPosition: Int, mActivity: Activity?) {
        val columns = if (itemPosition >= 5) 5 else itemPosition
        val horizontalPadding = 30
        itemWidth = HomepageHelper
                .calculateItemWidth(mActivity, columns, horizontalPadding)
    }
}
