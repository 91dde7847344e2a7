/*
 * Binds one banner cell of a footer grid. bind sizes the cell to a two-column width, derives its
 * height from the section's aspect ratio, loads the banner image, and fills the title and subtitle
 * with localized text preferred. A tap on the image wrapper goes to onBannerClick, which opens the
 * item path and then records a click label and an analytics bundle. measureWidth runs first
 * because width feeds every size calculation in bind.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader

class ShoppingFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView? = itemView.findViewById(R.id.title)
    private val subtitleView: TextView? = itemView.findViewById(R.id.subtitle)
    private val bannerContainer: LinearLayout? = itemView.findViewById(R.id.banner_container)
    private val bannerImage: AppCompatImageView? = itemView.findViewById(R.id.image_layout)
    /**
     * Column width in pixels set by measureWidth, and 0 until the first bind.
     */
    private var width: Int = 0
    private val imageWrapper: RelativeLayout? = itemView.findViewById(R.id.image_wrapper)


    /**
     * Does nothing when the item has no path. Type "1" opens the internal webview, and any other
     * type goes through openLink with the fallback URL. Exceptions are swallowed.
     */
    private fun onBannerClick(
        mFooterElementItemList: HomeTile2,
        mActivity: Activity?,
        footerElement: HomeSection2,
        view: View
    ) {
        try {
            if (HomepageUtils.isNonEmpty(mFooterElementItemList.path)) {


                if ("1" == mFooterElementItemList.type) {
                    HomepageUtils.launchInternalWebview(
                        mActivity,
                        mFooterElementItemList.path.trim(),
                        "Justdial"
                    )
                } else {
                    AnalyticsTracker.getInstance().openLink(
                        mActivity,
                        mFooterElementItemList.path.trim(),
                        null,
                        HomepageUtils.fallbackUrl
                    )
                }


                // Falls back to "" when the heading is null. It decides the click-label format and
                // whether menu_header is added.
                val sectionTitle: String? = footerElement.heading ?: ""

                // A non-blank li is sent verbatim as the label. Otherwise, with displayType
                // "grid", heading "Offers" and text "Shoes", the label is "fe_grid_Offers_Shoes",
                // or "fe_grid_Shoes" when the heading is blank.
                if (mFooterElementItemList.listId != null && mFooterElementItemList.listId.trim().isNotEmpty()) {
                    AnalyticsTracker.getInstance().trackClick(
                        "hmpge",
                        mFooterElementItemList.listId
                    )
                } else {

                    if (sectionTitle!!.isBlank()) {
                        AnalyticsTracker.getInstance().trackClick(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + mFooterElementItemList.text.trim()
                        )
                    } else {
                        AnalyticsTracker.getInstance().trackClick(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim() + "_" + mFooterElementItemList.text
                        )
                    }

                }


                val bundle = Bundle()
                bundle.putString("page_type", AnalyticsEvents.homePage)
                bundle.putString("menu_position", AnalyticsEvents.footerPage2)
                if (!sectionTitle!!.isBlank())
                    bundle.putString("menu_header", footerElement.heading.trim())

                // An item with no text, such as an image-only banner, is reported with the menu
                // name "banner".
                if (mFooterElementItemList.text.isNotEmpty()) {
                    bundle.putString("menu_name", mFooterElementItemList.text)
                } else {
                    bundle.putString("menu_name", "banner")
                }

                // Position keys are copied only when optString finds non-empty values.
                val jsonObject = mFooterElementItemList.eventData
                if (jsonObject != null) {
                    if (jsonObject.optString("position").isNotEmpty()) {
                        bundle.putString("position", jsonObject.optString("position"))
                    }
                    if (jsonObject.optString("sub_position").isNotEmpty()) {
                        bundle.putString("sub_position", jsonObject.optString("sub_position"))
                    }
                }

                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)

            }
        } catch (_: Exception) {

        }
    }

    fun bind(
        mActivity: Activity?,
        city: String?,
        area: String?,
        mFooterElementItemList: HomeTile2,
        footerElement: HomeSection2
    ) {
        measureWidth(2, mActivity)

        // Sizing and the image load happen only for items with an image URL; otherwise the
        // image is cleared and the wrapper and container go back to wrap-content height.
        if (HomepageUtils.isNonEmpty(mFooterElementItemList.imageUrl)) {
            val leftMargin =
                HomepageUtils.dpToPx(15f, mActivity).toInt()
            // The container takes the full column width and the image wrapper is 15dp narrower.
            val layoutParams = bannerContainer!!.getLayoutParams()
            layoutParams.width = width

            val layoutParams2 =
                imageWrapper!!.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams2.width = width - (leftMargin)
            try {
                val aspectRatio: String = footerElement.aspectRatio

                // The ratio is read as "W:H". For example, with width 500 and 15dp = 45px at
                // density 3, the desired width is 455, and "16:9" gives 455 * 9 / 16 = 255.9,
                // truncated to 255. Both the wrapper and the container get that height.
                if (aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                    val aspectRatioArray = aspectRatio.split(":".toRegex()).toTypedArray()
                    val widthRatio = aspectRatioArray[0].toFloat()
                    val heightRatio = aspectRatioArray[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    mActivity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)

                    val desiredWidth =
                        (width - (HomepageUtils.dpToPx(
                            15f,
                            mActivity
                        ).toInt())).toFloat()
                    val heightActual =
                        (desiredWidth * (heightRatio / widthRatio)).toInt()
                    layoutParams2.height = heightActual
                    layoutParams.height = heightActual

                } else {
                    layoutParams2.height =
                        width - (HomepageUtils.dpToPx(
                            15f,
                            mActivity
                        ).toInt())
                    layoutParams.height =
                        width - (HomepageUtils.dpToPx(
                            15f,
                            mActivity
                        ).toInt())
                }
            } catch (e: Exception) {
                layoutParams2.height =
                    width - (HomepageUtils.dpToPx(
                        15f,
                        mActivity
                    ).toInt())
                layoutParams.height = width - (HomepageUtils.dpToPx(
                    15f,
                    mActivity
                ).toInt())
            }

            imageWrapper!!.setLayoutParams(layoutParams2)
            bannerContainer!!.setLayoutParams(layoutParams)

            ImageLoader.getInstance().loadImageWithDefaultListener(
                bannerImage,
                mFooterElementItemList.imageUrl,
                0,
                0,
                ImageLoader.SCALE_NONE,
                R.drawable.pd_theme_adaptive_category_default,
                Priority.HIGH
            )
        } else {
            bannerImage?.let { Glide.clear(it) }
            bannerImage?.setImageDrawable(null)
            imageWrapper!!.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            bannerContainer!!.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }

        // The localized text wins over the plain text, and the view is hidden when both are empty;
        // the subtitle below follows the same rule.
        if (HomepageUtils.isNonEmpty(mFooterElementItemList.textLn)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = mFooterElementItemList.textLn
        } else if (HomepageUtils.isNonEmpty(mFooterElementItemList.text)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = mFooterElementItemList.text
        } else {
            titleView!!.visibility = View.GONE
        }

        if (HomepageUtils.isNonEmpty(mFooterElementItemList.subtextLn)) {
            subtitleView!!.visibility = View.VISIBLE
            subtitleView!!.text = mFooterElementItemList.subtextLn
        } else if (HomepageUtils.isNonEmpty(mFooterElementItemList.subtext)) {
            subtitleView!!.visibility = View.VISIBLE
            subtitleView!!.text = mFooterElementItemList.subtext
        } else {
            subtitleView!!.visibility = View.GONE
        }


        // Set again on every bind, so a recycled cell always opens the item it currently shows.
        // Only the image wrapper is clickable.
        imageWrapper!!.setOnClickListener {
            onBannerClick(mFooterElementItemList, mActivity, footerElement, it)
        }
    }

    // The column width is always computed for two columns.
    private fun measureWidth(spanCount: Int, mActivity: Activity?) {

        width = HomepageUtils.calculateColumnWidth(mActivity, 2, 15)

    }
}
