/*
 * A stateless Glide listener for bitmap loads keyed by String. Both callbacks return false, so
 * Glide always goes on with its normal error or display handling.
 */
package com.velrevan.search.resultpage

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * There are no fields, so sharing one instance across loads changes nothing. The internal
 * constructor keeps creation inside this module.
 */
class FalseBitmapRequestListenerAlt internal constructor() : RequestListener<String, Bitmap> {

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
