/*
 * Provides a Glide listener for bitmap loads keyed by a string model that only observes; every
 * callback hands control back to Glide.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class DetailImageListenerB : RequestListener<String, Bitmap> {
    /**
     * Returning false keeps Glide's normal failure handling.
     */
    override fun onException(e: Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        return false
    }

}
