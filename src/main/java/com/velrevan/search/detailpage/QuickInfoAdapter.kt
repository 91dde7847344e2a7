/*
 * Shows one row per QucikInfoData item with its label and an image rounded at radius 18. Items
 * with an image URL load it through Glide with ImageLoadListener attached. Items without a URL,
 * and loads that fail, fall back to one of three default images picked in rotation. The rotation
 * counter defaultImageIndex is adapter state shared by onBindViewHolder and the listener's failure
 * callback, so the fallback chosen depends on the order of binds and failures, not on the row's
 * position.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.detailsbean.QucikInfoData
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R

class QuickInfoAdapter(
    private val items: ArrayList<QucikInfoData>,
    private val activity: DetailActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fallback images, always picked as defaultImageIndex % 3; the modulus is a literal, so it
     * covers every entry only while the array holds three.
     */
    val defaultImages = arrayOf(
        "https://static.example/images/icons/iphone/new/icd-hl-default.png",
        "https://static.example/images/icons/iphone/new/icd-hl-default2.png",
        "https://static.example/images/icons/iphone/new/icd-hl-default-3.png"
    )
    /**
     * Advances once per fallback use, not once per position. Binding rows 0 and 1 without images
     * picks entries 0 and 1, and a later failed load picks entry 2. A recycled row that is bound
     * again can get a different default.
     */
    var defaultImageIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // R.layout.highligtrow
        val viewItem = LayoutInflater.from(activity).inflate(R.layout.highligtrow, null)
        return HighlightViewHolder(viewItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HighlightViewHolder) {
            // A null or blank label clears the view's text.
            if (items[position].label != null && items[position].label.trim().isNotEmpty()) {
                holder.nameView.text = items[position].label
            } else {
                holder.nameView.text = ""
            }
            if (items[position].img != null && items[position].img.trim().isNotEmpty()) {
                Glide.with(VectorApp.getInstance())
                    .load(items[position].img)
                    .dontAnimate()
                    .crossFade()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(RoundedCornersTransform(VectorApp.getInstance(), 18, 0))
                    .error(2131233722)
                    .listener(ImageLoadListener(holder, this))
                    .into(holder.imageView)
            } else {
                // No image given: cycle through the default images
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    holder.imageView,
                    defaultImages[defaultImageIndex % 3],
                    0,
                    18,
                    ImageLoader.SCALE_ROUNDED,
                    2131233722,
                    Priority.HIGH
                )
                defaultImageIndex++
            }
        }
    }

    class ImageLoadListener internal constructor(
        private val holder: RecyclerView.ViewHolder,
        private val adapter: QuickInfoAdapter
    ) : RequestListener<String, GlideDrawable> {

        /**
         * Runs when the Glide load fails: loads the next rotating default into the same image view
         * and advances the shared counter. The holder cast holds because this listener is only
         * created in onBindViewHolder for a HighlightViewHolder. Returning false leaves Glide to
         * finish its own failure handling on the target.
         */
        override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                (holder as HighlightViewHolder).imageView,
                adapter.defaultImages[adapter.defaultImageIndex % 3],
                0,
                18,
                ImageLoader.SCALE_ROUNDED,
                2131233722,
                Priority.HIGH
            )
            adapter.defaultImageIndex++
            return false
        }

        /**
         * Returning false lets Glide set the loaded drawable on the target as usual.
         */
        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    inner class HighlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // R.id.name
        val nameView: TextView = itemView.findViewById(2131366519)
        val imageView: ImageView = itemView.findViewById(R.id.image)

    }

    override fun getItemCount(): Int {
        return items.size
    }
}
