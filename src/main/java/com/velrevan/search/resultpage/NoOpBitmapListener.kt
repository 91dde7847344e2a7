/*
 * Listens to a Glide request that loads a String model as a Bitmap without changing its outcome:
 * both callbacks return false, so Glide still hands the bitmap or the failure to the target
 * itself.
 */
package com.velrevan.search.resultpage

import android.graphics.Bitmap

import com.bumptech.glide.request.target.Target

internal class NoOpBitmapListener : com.bumptech.glide.request.RequestListener<kotlin.String, android.graphics.Bitmap> {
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
