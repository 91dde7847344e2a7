/*
 * Glide listener for string-keyed bitmap requests whose callbacks both return false, leaving error
 * and success handling to Glide.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class DetailImageListenerC : RequestListener<String, Bitmap> {
    override fun onException(e: Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    /**
     * False lets Glide set the bitmap on its target itself.
     */
    override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        return false
    }

}
