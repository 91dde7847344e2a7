/*
 * Has the same type and behaviour as BitmapListener, so either can be attached to a
 * String-to-Bitmap Glide request.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide bitmap listener (variant 2).
 *
 * Both callbacks return false, so Glide handles the result as usual.
 */
class BitmapListenerAlt : RequestListener<String, Bitmap> {

    override fun onException(
        e: Exception,
        model: String?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // There is no fallback image and no logging on failure.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: String?,
        target: Target<Bitmap>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // isFromMemoryCache and isFirstResource are not consulted.
        return false
    }
}
