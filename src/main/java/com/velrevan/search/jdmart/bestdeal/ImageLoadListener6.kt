/*
 * Passive Glide listener: both callbacks return false, so the target is updated by Glide as usual
 * on success and on failure.
 */
package com.velrevan.search.jdmart.bestdeal

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * It is used to get the call back when the image is loaded.
 */
internal class ImageLoadListener6 : RequestListener<String?, GlideDrawable> {

    /**
     * Not consuming the error lets Glide continue with its own failure handling.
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
