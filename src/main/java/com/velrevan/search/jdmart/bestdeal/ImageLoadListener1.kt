/*
 * Glide request listener that observes image loads without taking them over. Both callbacks return
 * false, so Glide keeps its default handling.
 */
package com.velrevan.search.jdmart.bestdeal

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * It is used to get the call back when the image is loaded.
 */
internal class ImageLoadListener1 : RequestListener<String?, GlideDrawable> {

    /**
     * Returning false lets Glide apply its normal error handling, such as an error placeholder.
     */
    override fun onException(
        e: Exception,
        model: String?,
        target: Target<GlideDrawable?>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: GlideDrawable?,
        model: String?,
        target: Target<GlideDrawable?>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {

        return false
    }
}
