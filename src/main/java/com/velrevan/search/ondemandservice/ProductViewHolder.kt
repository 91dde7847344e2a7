/*
 * Binds a product card from a ServiceItem. The title and subtitle are shown or hidden depending on
 * whether their text is non-blank. The image URL is trimmed and passed to ImageLoader, and the
 * card container opens the item's link when tapped. bindImage performs only the image step of
 * bind, leaving text and click handling as they were.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform

/**
 * Product / service card.
 *
 * Displays a title, optional subText and an image.
 * Clicking the card navigates via `link`.
 */
class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val clickableContainer: RelativeLayout? = itemView.findViewById(R.id.parent)
    private val imageView: ImageView? = itemView.findViewById(R.id.iv_image)
    private val titleView: TextView? = itemView.findViewById(R.id.header_text_view)
    private val subtitleView: TextView? = itemView.findViewById(R.id.tv_text)


    /**
     * Blank or null links are ignored, and any exception from opening the link is swallowed here.
     */
    private fun onClick(h: ServiceItem?, activity: Activity?, view: View) {
        try {
            val url = h?.link
            if (url != null && url.trim { it <= ' ' }.length > 0) {
                AnalyticsTracker.getInstance().openLink(activity, url, null, "ods")
            }
        } catch (e: java.lang.Exception) {
            // ignore
        }
    }



    fun bind(
        activity: Activity?,
        h: ServiceItem?,
        city: String?,
        area: String?
    ) {
        // With a null item nothing changes: the text, the image and any earlier click listener all
        // stay.
        if (h != null) {

            val label = h.label
            if (label != null && (label.trim { it <= ' ' }.length > 0)) {
                titleView!!.setVisibility(View.VISIBLE)
                titleView.setText(label)
            } else {
                titleView!!.setVisibility(View.GONE)
            }

            val sub = h.subText
            if (sub != null && sub.trim { it <= ' ' }.length > 0) {
                subtitleView!!.setVisibility(View.VISIBLE)
                subtitleView.setText(sub)
            } else {
                subtitleView!!.setVisibility(View.GONE)
            }

            try {
                val imgType = h.image
                // Surrounding whitespace is trimmed before loading. An all-blank URL skips the
                // load and keeps whatever image the view already holds.
                if (imgType != null && imgType.trim { it <= ' ' }.length > 0) {
                    ImageLoader.getInstance().loadBlurImage(
                        activity,
                        imageView,
                        imgType.trim(),
                        0,
                        4,
                        Priority.NORMAL,
                        false,
                        RoundedCornersTransform.ImageScale.ALL
                    )
                }
            } catch (e: java.lang.Exception) {
                // Image failures are only printed, so the click listener below is still installed.
                e.printStackTrace()
            }


            clickableContainer!!.setOnClickListener { view ->
                onClick(h, activity, view)
            }

        }
    }



    fun bindImage(
        activity: Activity?,
                  h: ServiceItem?,
                  city: String?,
                  area: String?
    ) {


        try {
            // Unlike bind, this handles a null item through the safe call and simply skips the
            // load; failures are swallowed silently.
            val imgType = h?.image
            if (imgType != null && imgType.trim { it <= ' ' }.length > 0) {
                ImageLoader.getInstance().loadBlurImage(
                    activity,
                    imageView,
                    imgType.trim(),
                    0,
                    4,
                    Priority.NORMAL,
                    false,
                    RoundedCornersTransform.ImageScale.ALL
                )
            }
        } catch (e: java.lang.Exception) {
        }
    }

}
