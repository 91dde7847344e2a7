/*
 * Glide listener for GlideDrawable loads keyed by a String that observes without intervening.
 */
package com.velrevan.search.resultpage

internal class NoOpDrawableListener2 : com.bumptech.glide.request.RequestListener<kotlin.String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    override fun onResourceReady(
        resource: com.bumptech.glide.load.resource.drawable.GlideDrawable?,
        model: String?,
        target: com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable?>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // The false result means Glide still delivers the drawable to the target on its own.
        return false
    }

    override fun onException(
        e: java.lang.Exception,
        model: String?,
        target: com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // A failed load is also not consumed, so Glide's usual error handling for the target
        // proceeds.
        return false
    }
}
