/*
 * Observes a Glide string-model load and returns false from both callbacks, so failures and
 * successes follow Glide's default path.
 */
package com.velrevan.search.jdmart.bestdeal

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * It is used to get the call back when the image is loaded.
 */
internal class ImageLoadListener4 : RequestListener<String?, GlideDrawable> {

    /**
     * The exception is not logged or rethrown here.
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
