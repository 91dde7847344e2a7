/*
 * Observes Glide bitmap loads keyed by a String model without changing their outcome.
 */
package com.velrevan.search.eraserMap.controller

import android.graphics.Bitmap

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener : RequestListener<String, Bitmap> {
    override fun onException(e: Exception, model: String, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        // Returning false leaves the failure to Glide's normal handling on the target.
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: String, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        // Returning false lets Glide set the bitmap on the target itself.
        return false
    }


}
