/*
 * Glide request listener with the same pass-through behaviour: it neither consumes load failures
 * nor completed loads.
 */
package com.velrevan.search.jdmart.bestdeal

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * It is used to get the call back when the image is loaded.
 */
internal class ImageLoadListener2 : RequestListener<String?, GlideDrawable> {

    /**
     * False hands the failure back to Glide for its default handling.
     */
    override fun onException(
        e: Exception,
        model: String?,
        target: Target<GlideDrawable?>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    /**
     * False lets Glide put the loaded image on the target itself.
     */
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
