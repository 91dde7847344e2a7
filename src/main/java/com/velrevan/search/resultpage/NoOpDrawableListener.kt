/*
 * Glide listener for String models decoded to GlideDrawable that leaves every request to Glide's
 * default flow.
 */
package com.velrevan.search.resultpage

internal class NoOpDrawableListener : com.bumptech.glide.request.RequestListener<kotlin.String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    override fun onResourceReady(
        resource: com.bumptech.glide.load.resource.drawable.GlideDrawable?,
        model: String?,
        target: com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable?>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves the event unconsumed, so Glide itself puts the drawable on the
        // target.
        return false
    }

    override fun onException(
        e: java.lang.Exception,
        model: String?,
        target: com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // Likewise, false here lets Glide run its own failure handling for the target.
        return false
    }
}
