/*
 * Glide bitmap listener for String models that only observes: onResourceReady and onException both
 * return false, which leaves Glide to put the loaded bitmap, or its error handling, on the target.
 */
package com.velrevan.search.resultpage

import android.graphics.Bitmap

import com.bumptech.glide.request.target.Target

internal class NoOpBitmapListener2 : com.bumptech.glide.request.RequestListener<kotlin.String, android.graphics.Bitmap> {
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
