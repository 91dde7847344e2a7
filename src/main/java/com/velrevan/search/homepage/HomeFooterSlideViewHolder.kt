/*
 * Binds one tile in a horizontal row of section items. It sizes the tile from the row's item count
 * and the section's aspect ratio, loads or clears the item image, shows a title and opens the
 * item's path on tap. computeItemWidth must run before any height is derived, because both heights
 * are built from itemWidth. The inner card (footerLayout) is kept 10dp narrower than the outer
 * container, and both get the same height. Sizing errors are swallowed, so the image, title and
 * click handler still bind.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

class HomeFooterSlideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView?
    private val imageView: ImageView?
    private val containerLayout: RelativeLayout?
    private val footerLayout: RelativeLayout?
    private var itemWidth: Int = 0

    init {
        this.titleView = itemView.findViewById<TextView>(R.id.home_footer_slide_title_tv)
        this.imageView = itemView.findViewById(R.id.home_footer_slide_img)
        this.containerLayout =
            itemView.findViewById<RelativeLayout>(R.id.home_footer_slide_containerRl)
        this.footerLayout = itemView.findViewById<RelativeLayout>(R.id.home_Footer_Slider_RelLayout)
    }

    /**
     * Caps the count at 4, so a row of seven items sizes each tile as if there were four and the
     * row scrolls; 20 is passed through as given.
     */
    private fun computeItemWidth(homeSliderAdapterSize: Int, activity: Activity?) {
        this.itemWidth = HomepageHelper.calculateItemWidth(
            activity,
            if (homeSliderAdapterSize >= 4) 4 else homeSliderAdapterSize,
            20
        )
    }

    fun bind(
        activity: Activity?,
        city: String?,
        area: String?,
        data: HomeSectionItem,
        homeSliderData: Int,
        footerElement: HomeSection
    ) {
        try {
            computeItemWidth(homeSliderData, activity)
            // These params are not cast, so unlike the inner card's they work under any parent
            // type.
            val layoutParams = containerLayout!!.layoutParams
            layoutParams.width = this.itemWidth
            // The cast throws if the card's parent is not a RelativeLayout, and the outer catch
            // then skips all sizing.
            val layoutParams2 = footerLayout!!.layoutParams as RelativeLayout.LayoutParams
            layoutParams2.width =
                this.itemWidth - HomepageHelper.dpToPx(10.0f, activity).toInt()
            try {
                val aspRatio = footerElement.aspRatio
                if (aspRatio.trim { it <= ' ' }.isNotEmpty()) {
                    val strArr: Array<String> =
                        aspRatio.split(":".toRegex()).toTypedArray()
                    val f = strArr[0].toFloat()
                    val f2 = strArr[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    activity!!.windowManager
                        .defaultDisplay.getMetrics(displayMetrics)
                    // Example: itemWidth 300, with 10dp giving 30px, and ratio "4:3" give
                    // (300-30)*3/4 = 202 after truncation, used for both heights.
                    val i = ((this.itemWidth - HomepageHelper.dpToPx(10.0f, activity).toInt()) * (f2 / f)).toInt()
                    layoutParams.height = i
                    layoutParams2.height = i
                } else {
                    // With a blank ratio, or a malformed one in the catch below, both views fall
                    // back to a fixed 104dp height.
                    layoutParams2.height =
                        HomepageHelper.dpToPx(104.0f, activity).toInt()
                    layoutParams.height =
                        HomepageHelper.dpToPx(104.0f, activity).toInt()
                }
            } catch (e: Exception) {
                layoutParams2.height =
                    HomepageHelper.dpToPx(104.0f, activity).toInt()
                layoutParams.height =
                    HomepageHelper.dpToPx(104.0f, activity).toInt()
            }
            footerLayout.layoutParams = layoutParams2
            containerLayout.layoutParams = layoutParams
        } catch (ignored: Exception) {
        }
        // Clearing the Glide request when there is no image stops a recycled tile from showing an
        // earlier item's picture or receiving its late load.
        if (HomepageHelper.isNotEmptyString(data.image)) {
            ImageLoader.getInstance()
                .loadImageWithDefaultListener(
                    this.imageView,
                    data.image,
                    0,
                    0,
                    ImageLoader.SCALE_NONE,
                    R.drawable.default_placeholder,
                    Priority.HIGH
                )
        } else if (this.imageView != null) {
            Glide.clear(this.imageView)
            this.imageView.setImageDrawable(null)
        }
        // The Ln text wins when both texts are non-empty; if neither is, the title is hidden.
        if (HomepageHelper.isNotEmptyString(data.textLn)) {
            titleView!!.setVisibility(View.VISIBLE)
            titleView.setText(data.textLn)
        } else if (HomepageHelper.isNotEmptyString(data.text)) {
            titleView!!.setVisibility(View.VISIBLE)
            titleView.setText(data.text)
        } else {
            titleView!!.setVisibility(View.GONE)
        }
        footerLayout!!.setOnClickListener(
            View.OnClickListener { view: View? ->
                try {
                    // A tap does nothing when the item has no path.
                    if (data != null && HomepageHelper.isNotEmptyString(data.path)) {
                        // Every "ods/" in the path is removed, so "ods/deals" becomes "deals".
                        // Type "1" opens the result as a URL, and any other type goes through
                        // openPath tagged home_footer_slide.
                        val str10 = data.path!!.replace("ods/", "")
                        if ("1" == data.type) {
                            HomepageHelper.openUrl(activity, str10.trim(), "Example Listings")
                        } else {
                            AnalyticsTracker.getInstance().openPath(
                                activity,
                                str10.trim(),
                                null,
                                "home_footer_slide"
                            )
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        )
    }
}
