/*
 * Passive Glide listener for Bitmap loads keyed by a String. Neither callback marks the request as
 * handled, so the target receives the result as usual.
 */
package com.velrevan.search.resultpage

import android.graphics.Bitmap

import com.bumptech.glide.request.target.Target

internal class NoOpBitmapListener3 : com.bumptech.glide.request.RequestListener<kotlin.String, android.graphics.Bitmap> {
    override fun onResourceReady(
        resource: Bitmap?,
        model: String?,
        target: Target<Bitmap?>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onException(
        e: java.lang.Exception,
        model: String?,
        target: Target<Bitmap?>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
