/*
 * Observes Glide bitmap loads keyed by a string without acting on them, so Glide still applies its
 * own error and result handling.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class DetailImageListenerE : RequestListener<String, Bitmap> {
    override fun onException(e: Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    /**
     * False means Glide delivers the bitmap itself.
     */
    override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        return false
    }

}
