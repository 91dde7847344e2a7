/*
 * Passive Glide request listener for bitmap loads from a string model; neither a failure nor a
 * ready bitmap changes Glide's default behaviour.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class DetailImageListenerD : RequestListener<String, Bitmap> {
    /**
     * Returning false leaves the exception to Glide.
     */
    override fun onException(e: Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        return false
    }

}
