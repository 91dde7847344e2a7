/*
 * A Glide request listener for String-model bitmaps that never consumes an event: failure and
 * success both return false, so Glide's default handling always runs.
 */
package com.velrevan.search.resultpage

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * It has no fields, so instances are interchangeable. The internal constructor restricts creation
 * to this module.
 */
class FalseBitmapRequestListenerSecond internal constructor() : RequestListener<String, Bitmap> {

    override fun onException(e: Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false // Return false to allow Glide to handle the exception normally
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: String?,
        target: Target<Bitmap>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // Return false to allow Glide to proceed with displaying the loaded bitmap
        return false
    }
}
