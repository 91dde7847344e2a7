/*
 * Fills a card from the first entry of a CategoryData's dataList. Its text becomes the title, its
 * image URL loads into the logo as a rounded image, and its sub-image URL loads into the banner as
 * a blurred image. Entries after the first are ignored, and any exception during binding is
 * dropped.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform

class ImageCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleText: TextView? = itemView.findViewById(2131369580)
    private val logoView: AppCompatImageView? = itemView.findViewById(2131365067)
    private val bannerView: AppCompatImageView? = itemView.findViewById(2131369195)

    fun bind(activity: Activity?, result: CategoryData, city: String?, area: String?) {
        try {
            // Requires a non-empty list with a non-null first entry; otherwise nothing on the card
            // changes. Each field is applied only when it is non-empty, so a missing value leaves
            // its view as it was, including on a recycled card.
            if (result.dataList != null && result.dataList!!.size > 0 && result.dataList!![0] != null) {
                if (HomepageUtils.isNonEmpty(result.dataList!![0]!!.text)) {
                    titleText!!.text = result.dataList!![0]!!.text
                }
                if (HomepageUtils.isNonEmpty(result.dataList!![0]!!.imageUrl)) {
                    // The logo loads at high priority with a placeholder drawable. The banner
                    // below loads at normal priority, with rounding on all corners.
                    ImageLoader.getInstance().loadImageWithDefaultListener(logoView, result.dataList!![0]!!.imageUrl, 0, 0, ImageLoader.SCALE_ROUNDED, 2131233722, Priority.HIGH)
                }
                if (HomepageUtils.isNonEmpty(result.dataList!![0]!!.subImageUrl)) {
                    ImageLoader.getInstance().loadBlurImage(activity, bannerView, result.dataList!![0]!!.subImageUrl, 0, 0, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL)
                }
            }
        } catch (e: Exception) {
        }
    }
}
