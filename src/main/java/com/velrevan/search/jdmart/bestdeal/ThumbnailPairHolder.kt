/*
 * Binds one page of a thumbnail pager, showing a row of one or two cards. Each card shows an
 * image, node1 as the title and node2 as the subtitle, and routes its own link through
 * DeepLinkRouter on tap. With two or more thumbnails, both cards show and only the first two are
 * used. Otherwise only the first card shows and the second is set to GONE.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.jdmart.model.Thumbnail
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R

/**
 * Pair of image thumbnails: [left card] [right card]
 */
class ThumbnailPairHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val firstContainer: ConstraintLayout? = itemView.findViewById(R.id.container_1)
    private val secondContainer: ConstraintLayout? = itemView.findViewById(R.id.container_2)
    private val firstImage: ImageView? = itemView.findViewById(R.id.image)
    private val secondImage: ImageView? = itemView.findViewById(R.id.image_2)
    private val firstTitle: TextView? = itemView.findViewById(R.id.title)
    private val secondTitle: TextView? = itemView.findViewById(R.id.title_2)
    private val firstSubtitle: TextView? = itemView.findViewById(R.id.subtitle)
    private val secondSubtitle: TextView? = itemView.findViewById(R.id.subtitle_2)

    /**
     * An empty list throws at thumbnail[0]. The catch then leaves the views as they were. Any
     * failure part way through also stops binding at that point.
     */
    fun bind(activity: Activity?, thumbnail: List<Thumbnail>, tabListData: JdmartTabListData) {
        try {
            if (thumbnail.size > 1) {
                firstContainer!!.visibility = View.VISIBLE
                secondContainer!!.visibility = View.VISIBLE

                val firstImageUrl = thumbnail[0].img
                // The image loads only when img is non-blank. Its URL is imgBasePath plus img,
                // with no check for an absolute URL.
                if (firstImageUrl != null && firstImageUrl.trim().isNotEmpty()) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        firstImage!!, tabListData.imgBasePath + thumbnail[0].img,
                        0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL
                    )
                } else {
                    firstImage?.let { Glide.clear(it); it.setImageDrawable(null) }
                }
                val secondImageUrl = thumbnail[1].img
                if (secondImageUrl != null && secondImageUrl.trim().isNotEmpty()) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        secondImage!!, tabListData.imgBasePath + thumbnail[1].img,
                        0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL
                    )
                } else {
                    secondImage?.let { Glide.clear(it); it.setImageDrawable(null) }
                }

                firstTitle!!.text = thumbnail[0].node1
                firstSubtitle!!.text = thumbnail[0].node2
                secondTitle!!.text = thumbnail[1].node1
                secondSubtitle!!.text = thumbnail[1].node2

                // Each click listener captures this bind's list, so a rebind replaces both
                // listeners with ones pointing at the new row.
                firstContainer!!.setOnClickListener {
                    openFirstThumbnail(activity, thumbnail, it)
                }
                secondContainer!!.setOnClickListener {
                    openSecondThumbnail(activity, thumbnail, it)
                }
            } else {
                firstContainer!!.visibility = View.VISIBLE
                // The second card is set to GONE rather than INVISIBLE, so the first card's layout
                // can take its space. The two-card branch restores VISIBLE on a later bind.
                secondContainer!!.visibility = View.GONE

                val imageUrl = thumbnail[0].img
                if (imageUrl != null && imageUrl.trim().isNotEmpty()) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        firstImage!!, tabListData.imgBasePath + thumbnail[0].img,
                        0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL
                    )
                } else {
                    firstImage?.let { Glide.clear(it); it.setImageDrawable(null) }
                }

                firstTitle!!.text = thumbnail[0].node1
                firstSubtitle!!.text = thumbnail[0].node2

                firstContainer!!.setOnClickListener {
                    openOnlyThumbnail(activity, thumbnail, it)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Routes the first thumbnail's link with no extra item. A failure is swallowed, so the tap
     * does nothing.
     */
    private fun openFirstThumbnail(activity: Activity?, thumbnails: List<Thumbnail>, v: View) {
        try {
            DeepLinkRouter.getInstance().routeUrl(activity, thumbnails[0].link, null)
        } catch (_: Exception) {
        }
    }

    /**
     * Routes the second thumbnail's link and is wired only in the two-card branch.
     */
    private fun openSecondThumbnail(activity: Activity?, thumbnails: List<Thumbnail>, v: View) {
        try {
            DeepLinkRouter.getInstance().routeUrl(activity, thumbnails[1].link, null)
        } catch (_: Exception) {
        }
    }

    /**
     * Same routing as openFirstThumbnail, used when the row holds one card.
     */
    private fun openOnlyThumbnail(activity: Activity?, thumbnails: List<Thumbnail>, v: View) {
        try {
            DeepLinkRouter.getInstance().routeUrl(activity, thumbnails[0].link, null)
        } catch (_: Exception) {
        }
    }
}
