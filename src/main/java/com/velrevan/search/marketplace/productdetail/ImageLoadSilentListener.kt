/*
 * A Glide request listener whose callbacks ignore every result. Returning false from both means a
 * loaded drawable still reaches its target and a failed load still gets Glide's usual error
 * handling.
 */
package com.velrevan.search.marketplace.productdetail

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadSilentListener : RequestListener<String, GlideDrawable> {

    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, 
                                isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
