/*
 * A Glide request listener for full-size product images that observes each load without acting on
 * it. Both callbacks return false, so Glide still applies its own failure handling and still sets
 * the loaded image on the target.
 */
package com.velrevan.search.marketplace.productdetail

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(): RequestListener<String, GlideDrawable> {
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
