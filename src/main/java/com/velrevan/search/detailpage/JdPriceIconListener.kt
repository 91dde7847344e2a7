/*
 * Glide listener for the price icon. Both callbacks return false, so Glide still handles a failure
 * itself and puts the loaded bitmap into the target as usual.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class JdPriceIconListener : RequestListener<String, Bitmap> {
    override fun onException(e: Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        return false
    }
}
