/*
 * A Glide request listener that takes no action on success or failure. Both callbacks return
 * false, so Glide carries on as it would with no listener, setting the drawable or handling the
 * error itself.
 */
package com.velrevan.search.marketplace.productdetail

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadNoopListener : RequestListener<String, GlideDrawable> {

    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, 
                                isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
