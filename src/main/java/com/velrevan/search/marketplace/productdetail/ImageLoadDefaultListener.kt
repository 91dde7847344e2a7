/*
 * A Glide request listener that only returns false from both callbacks. Glide therefore keeps its
 * normal behaviour: it puts a loaded drawable on the target and treats a failed load the default
 * way.
 */
package com.velrevan.search.marketplace.productdetail

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadDefaultListener : RequestListener<String, GlideDrawable> {

    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, 
                                isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
