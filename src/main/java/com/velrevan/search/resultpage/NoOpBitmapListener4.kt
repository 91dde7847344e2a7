/*
 * Observes String-to-Bitmap Glide loads and does nothing: returning false from both callbacks
 * keeps Glide's default behaviour of setting the bitmap on the target or running its error path.
 */
package com.velrevan.search.resultpage

import android.graphics.Bitmap

import com.bumptech.glide.request.target.Target

internal class NoOpBitmapListener4 : com.bumptech.glide.request.RequestListener<kotlin.String, android.graphics.Bitmap> {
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
        e: Exception,
        model: String?,
        target: Target<Bitmap?>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
