/*
 * Pass-through Glide listener for String models loaded as GlideDrawable that never alters the
 * request.
 */
package com.velrevan.search.resultpage

internal class NoOpDrawableListener3 : com.bumptech.glide.request.RequestListener<kotlin.String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    override fun onResourceReady(
        resource: com.bumptech.glide.load.resource.drawable.GlideDrawable?,
        model: String?,
        target: com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable?>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // Not consuming the ready event lets Glide set the drawable on the target as normal.
        return false
    }

    override fun onException(
        e: java.lang.Exception,
        model: String?,
        target: com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false on failure leaves Glide to apply its own error behaviour to the target.
        return false
    }
}
