/*
 * Glide request listener attached to the image field's load in BannerAdapter; it observes results
 * without consuming them.
 */
package com.velrevan.search.resultpage

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class BannerImageListener : RequestListener<String, GlideDrawable> {
    override fun onException(
        e: Exception,
        model: String?,
        target: Target<GlideDrawable>,
        isFirstResource: Boolean,
    ): Boolean {
        // Returning false from both callbacks lets Glide continue its normal handling of the
        // failure or the loaded drawable.
        return false
    }

    override fun onResourceReady(
        resource: GlideDrawable?,
        model: String?,
        target: Target<GlideDrawable>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean,
    ): Boolean {
        return false
    }
}
