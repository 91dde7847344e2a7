/*
 * Shows one banner image scaled to the screen width and to an aspect ratio taken from the item,
 * then routes clicks to the hosting fragment. bind first computes the image height and loads the
 * image through ImageLoader, prefixing the CDN base when one is given. Only after that does it
 * install the click listener. An exception while loading the image returns early, so that row gets
 * no click listener on this bind.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.b2b.MarketPlaceHomeFragment
import com.velrevan.search.detailpage.detailsbean.TabListItemData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2
import com.visa.R

/**
 * ViewHolder for a Banner item in the AutoSuggest list.
 *
 * Shows a banner image with correct aspect ratio and handles banner clicks.
 */
class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val bannerImage: ImageView
    private val bannerContainer: RelativeLayout

    init {
        bannerImage = itemView.findViewById(R.id.imageView)
        bannerContainer = itemView.findViewById(R.id.rl_banner_parentview)
    }

    fun bind(activity: Activity?, data: TabListItemData?, cdnUrl: String?, fragment: Fragment?) {
        try {
            val imgUrl = data?.img
            if (imgUrl != null && imgUrl.trim { it <= ' ' }.isNotEmpty()) {
                // aspratio is read as "W:H", and the height is screenWidth * H / W. Example: a
                // 1080 px width and "16:9" give 607. A missing or malformed ratio leaves the
                // height equal to the width, which makes a square banner.
                val aspectRatio = data?.aspratio
                // The URL is built by string concatenation. It is used only when cdnUrl is
                // non-empty; otherwise the raw img value is loaded.
                val fullUrl = cdnUrl + imgUrl

                // Calculate height based on screen width and aspect ratio
                val displayMetrics = DisplayMetrics()
                // An activity is required here. A null activity throws and goes to the early
                // return below.
                activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val screenWidth = displayMetrics.widthPixels
                var imgHeight = screenWidth

                if (aspectRatio != null && aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                    try {
                        val numerator = aspectRatio.split(":")[0].toFloat()
                        val denominator = aspectRatio.split(":")[1].toFloat()
                        imgHeight = (screenWidth * (denominator / numerator)).toInt()
                    } catch (e: Exception) { /* use default height */ }
                }

                if (cdnUrl != null && cdnUrl.isNotEmpty()) {
                        ImageLoader.getInstance().loadImageWithScale(
                            bannerImage, fullUrl, 0, 0,
                            ImageLoader.SCALE_NONE, 0, imgHeight, screenWidth,
                            Priority.HIGH
                        )
                } else {
                    ImageLoader.getInstance().loadImageWithScale(
                        bannerImage, imgUrl, 0, 0,
                        ImageLoader.SCALE_NONE, 0, imgHeight, screenWidth,
                        Priority.HIGH
                    )
                }
            }
        } catch (e: Exception) {
            // silently ignore banner load issues
            return
        }

        try {
            bannerContainer.setOnClickListener { v ->
                onBannerClick(fragment, data, v)
            }
        } catch (e: Exception) { /* ignore */ }
    }

    /**
     * Only a MarketPlaceHomeFragment reacts, by sending a tab click with the item's pid. Any other
     * fragment just logs the banner link.
     */
    private fun onBannerClick(fragment: Fragment?, data: TabListItemData?, anchor: View) {
        try {
            if (fragment != null && fragment is MarketPlaceHomeFragment) {
                fragment.sendTabClick(data!!.pid)
            } else {
                AppLogger2.logMessage(
                    "Sam bind image banner  banner typee  h&w: ${data!!.link}"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
