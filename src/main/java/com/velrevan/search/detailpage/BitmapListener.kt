/*
 * Hooks into Glide requests that decode a String model to a Bitmap, accepting every outcome
 * without inspecting it.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide bitmap listener for bitmaps.
 *
 * Both callbacks return false, so Glide handles the result as usual.
 */
class BitmapListener : RequestListener<String, Bitmap> {

    override fun onException(
        e: Exception,
        model: String?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // The failure is dropped here. e is not logged.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: String?,
        target: Target<Bitmap>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // resource is nullable and is never dereferenced.
        return false
    }
}
