/*
 * Shows offer image URLs in a RecyclerView, one row per string, each inflated from
 * adapter_offer_image. For a non-blank URL, Glide loads a bitmap into a custom target that picks
 * the ImageView's scale type from the bitmap's shape and width before setting the image. Null or
 * blank entries get a grey placeholder drawable instead.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.BitmapTypeRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger2

class OfferImageAdapter(val activity: Activity,
                         private val mOfferImageArray: List<String?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every string gets a row, including null or blank entries, which show the placeholder.
     */
    override fun getItemCount(): Int {
        return mOfferImageArray?.size ?:0
    }

    class ImageViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        val imageView: AppCompatImageView? =itemView.findViewById(R.id.imgv_offer_img)
        val defaultScaleType: ImageView.ScaleType? = imageView?.scaleType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ImageViewHolder){
            val pixelDp: Float = VectorApp.getInstance().getResources().getDisplayMetrics().density
            AppLogger2.logMessage("OfferDetailAdapter:: Offer image::" + mOfferImageArray[position])

            // getTrimmedLength ignores leading and trailing whitespace, so a URL made only of
            // spaces counts as blank and takes the placeholder branch.
            if(mOfferImageArray[position] != null && TextUtils.getTrimmedLength(mOfferImageArray[position])>0){

                val friendsID = VectorApp.getInstance()
                val image: BitmapTypeRequest<String?> = Glide.with(friendsID).load(mOfferImageArray[position]).asBitmap()
                image.dontAnimate()
                    image.into(object : BitmapImageViewTarget(holder.imageView) {
                    override fun onResourceReady(bitmap: Bitmap?, animation: GlideAnimation<in Bitmap>?) {
                        // Portrait images are fitted; narrow landscape images are cropped
                        if (bitmap!!.height > bitmap.width) {
                            holder.imageView!!.scaleType = ImageView.ScaleType.FIT_CENTER
                        } else {
                            // Only square or landscape bitmaps whose converted width is under 361
                            // get CENTER_CROP, so 360 crops and 361 does not. Wider ones get
                            // the scale type the view had when it was inflated.
                            if (HomepageUtils.pxToDp(bitmap.width.toFloat(), activity) < 361) holder.imageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
                            else holder.defaultScaleType?.let { holder.imageView!!.scaleType = it }
                        }
                        holder.imageView!!.setImageBitmap(bitmap)
                    }
                })
            } else{
                Glide.with(VectorApp.getInstance()).load(R.drawable.place_holder_gray).into(holder.imageView)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_offer_image, parent, false)
        return ImageViewHolder(itemView)
    }
}
