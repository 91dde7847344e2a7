/*
 * Builds a banner from the product detail's chat data once, while the holder is being constructed.
 * It loads chatData.img into ivBanner and sets a tap handler that opens chatData.url as a view
 * intent limited to one fixed package. A toast is shown when no installed app can handle it.
 * Because all the work happens in init and there is no bind method, a holder always shows the
 * model it was created with.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section

class BannerViewHolder(
    itemView: View,
    private val activity: Activity,
    section: Section,
    mpProductDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {

    private val mView: View = itemView
    private val productDetailModel = mpProductDetailModel

    /**
     * When chatData.img is null nothing is done: no image is loaded, no tap handler is set, and
     * the view keeps its layout visibility. An empty value hides the view but still sets the
     * handler.
     */
    init {
        val bannerImg = itemView.findViewById<AppCompatImageView>(R.id.ivBanner)

        try {
            val chatUrl = productDetailModel.productDetail?.chatData?.img
            if (chatUrl != null) {
                if (chatUrl.isNotEmpty()) {
                    val imageListener = BannerImageListener()
                    Glide.with(VectorApp.getInstance())
                        .load(
                            HomepageUtils.resolveImageUrl(
                                activity,
                                chatUrl!!,
                                ""
                            )
                        )
                        .placeholder(R.drawable.no_pic_list_16_9)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(imageListener)
                        .into(bannerImg)
                } else {
                    bannerImg.visibility = View.GONE
                }
                // The event is tracked only when the host is an MPProductDetailActivity.
                bannerImg.setOnClickListener {
                    if(activity is MPProductDetailActivity){
                        activity.trackEvent("banner_chat")
                    }
                    // The action set here is replaced on the next line, so the intent is an
                    // ACTION_VIEW one; setPackage keeps any other app from handling it.
                    val action = Intent(Intent.ACTION_MAIN)
                    action.action = Intent.ACTION_VIEW
                    action.setPackage("com.whatsapp")
                    action.data = Uri.parse(productDetailModel.productDetail?.chatData?.url ?: return@setOnClickListener)
                    // resolveActivity returns null when no installed activity in that package
                    // matches, and checking it first avoids an ActivityNotFoundException from
                    // startActivity.
                    if (action.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(action)
                    } else {
                        Toast.makeText(activity, "Activity not found", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Both callbacks return false, so Glide puts the drawable into the view itself, or shows the
     * error image when loading fails.
     */
    class BannerImageListener : RequestListener<String, GlideDrawable> {
        override fun onException(
            e: Exception,
            model: String?,
            target: Target<GlideDrawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {

            return false
        }
    }
}
