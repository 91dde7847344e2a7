/*
 * Watches Glide bitmap loads for a String model and lets each one finish unchanged.
 */
package com.velrevan.search.eraserMap.controller

import android.graphics.Bitmap

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadFallbackListener : RequestListener<String, Bitmap> {
    override fun onException(e: Exception, model: String, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        // False means this listener does not consume the error, so the target still receives it.
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: String, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        // False means Glide still delivers the bitmap to the target.
        return false
    }


}
