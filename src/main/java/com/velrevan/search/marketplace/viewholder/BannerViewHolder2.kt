/*
 * Shows one banner image for a marketplace result row when the row's type is the banner type, and
 * hides the image for every other type. bindBanner sizes the image from the banner's aspect ratio
 * and the screen width. It then loads the image through Glide, with a placeholder or a fixed
 * fallback drawable. When the banner has a link, a click hands the row to
 * MarketPlaceResultPage.handleBannerClick.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.justdialcarousel.CarouselSection
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.model.FeedItem
import com.visa.R

class BannerViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var bannerImage: ImageView? = itemView.findViewById(R.id.image)

    fun bindBanner(
        activity: Activity,
        data: MarketPlaceResultPageListModel?,
        position: Int,
        marketActivity: MarketPlaceResultPage
    ) {
        try {
            // A null data throws here, and the outer catch hides the image.
            when(data!!.getmAddWordSnippnet().type){
                CarouselSection.TYPE_BANNER -> {
                    data.getmBannerModel()?.let { bannerModel ->
                        val ar = bannerModel.getAspratio()
                        // getAspratio is read as "w:h". For "16:9" on a screen 1080px wide at
                        // density 3, the width is 1080 − 120 = 960 and the height is 960 × 9/16 =
                        // 540.
                        val w = ar.split(":")[0].toFloat()
                        val h = ar.split(":")[1].toFloat()
                        val metrics = DisplayMetrics()
                        activity.windowManager.defaultDisplay.getMetrics(metrics)
                        val width = metrics.widthPixels - HomepageUtils.dpToPx(40f, activity).toInt()
                        val height = (width * (h / w)).toInt()

                        val layoutParams = bannerImage!!.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = height
                        layoutParams.width = width
                        bannerImage!!.layoutParams = layoutParams
                        bannerImage!!.visibility = View.VISIBLE

                        try {
                            // The URL is basepath + img, loaded only when img is non-null,
                            // non-empty and not the text "null" or "0", ignoring case.
                            if (bannerModel.img != null && bannerModel.img.isNotEmpty() && !bannerModel.img.equals("null", true) && !bannerModel.img.equals("0", true)) {
                                Glide.with(VectorApp.getInstance())
                                    .load(bannerModel.basepath + bannerModel.img)
                                    .placeholder(R.drawable.image_placeholder_shape)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(BannerImageListener())
                                    .into(bannerImage!!)
                            } else {
                                // Any other img value shows a fixed drawable instead of a remote
                                // image.
                                Glide.with(VectorApp.getInstance())
                                    .load(2131233378)
                                    .into(bannerImage!!)
                            }

                            // The click is attached only on this path; if loading throws, the
                            // fallback below is shown without a click.
                            bannerImage!!.setOnClickListener { onBannerClick(data,marketActivity,it) }
                        }catch (e: Exception){
                            e.printStackTrace()
                            Glide.with(VectorApp.getInstance())
                                .load(2131233378)
                                .into(bannerImage!!)
                        }
                    }
                }
                else -> {
                    // Every non-banner type hides the image; the two type checks below take no
                    // action.
                    bannerImage!!.visibility = View.GONE
                    if (data.getmAddWordSnippnet().type == CarouselSection.TYPE_UNKNOWN) {
                    } else if (data.getmAddWordSnippnet().type == CarouselSection.TYPE_DEFAULT) {
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bannerImage?.setOnClickListener(null)
            bannerImage?.visibility = View.GONE
        }
    }

    /**
     * Both callbacks return false, so Glide keeps its default handling of errors and loaded
     * images.
     */
    class BannerImageListener : RequestListener<String, GlideDrawable> {
        override fun onException(
            e: Exception,
            model: String?,
            target: Target<GlideDrawable>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean = false
    }

    private fun onBannerClick(data: MarketPlaceResultPageListModel, marketActivity: MarketPlaceResultPage, v: View) {
        // Forwards the row only when mBannerModel.link is non-null and not blank; otherwise the
        // tap does nothing.
        if (data.getmBannerModel().link != null && data.getmBannerModel().link.trim().isNotEmpty()) {
            marketActivity.handleBannerClick(data)
        }
    }
}
