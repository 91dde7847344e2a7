/*
 * Pass-through Glide listener; neither callback does any work, and both return false so the
 * request behaves as if no listener were attached.
 */
package com.velrevan.search.jdmart.bestdeal

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * It is used to get the call back when the image is loaded.
 */
internal class ImageLoadListener3 : RequestListener<String?, GlideDrawable> {

    override fun onException(
        e: Exception,
        model: String?,
        target: Target<GlideDrawable?>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    /**
     * False means Glide still sets the resource on the target.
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
