/*
 * A Glide request listener that hides an ImageViewHolder's dummyView once its image has loaded.
 */
package com.velrevan.search.marketplace.productdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadHideListener(private val holder: RecyclerView.ViewHolder) : RequestListener<String, GlideDrawable> {

    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, 
                                isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        // A holder of another type makes the cast throw; the exception is printed and the image
        // still loads normally.
        try {
            (holder as ImageViewHolder).dummyView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returning false lets Glide go on to place the drawable in its target.
        return false
    }

    override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
