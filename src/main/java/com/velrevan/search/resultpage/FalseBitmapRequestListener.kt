/*
 * A Glide listener for String-model bitmap loads that inspects nothing and returns false from both
 * callbacks, so Glide's own failure and display handling always runs.
 */
package com.velrevan.search.resultpage

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * It holds no state, so one instance can serve any number of requests, and the internal
 * constructor limits creation to this module.
 */
class FalseBitmapRequestListener internal constructor() : RequestListener<String, Bitmap> {

    override fun onException(e: Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false // Return false to allow Glide to handle the exception normally (e.g., show error placeholder)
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
