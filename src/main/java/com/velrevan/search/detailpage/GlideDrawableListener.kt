/*
 * Observes Glide requests that load a String model into a GlideDrawable. Neither callback reads
 * its arguments, so attaching it does not change which image or error drawable appears.
 */
package com.velrevan.search.detailpage

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide resource listener for drawables.
 *
 * Both callbacks return false, so Glide handles the result as usual.
 */
class GlideDrawableListener : RequestListener<String, GlideDrawable> {

    override fun onException(
        e: Exception?,
        model: String?,
        target: Target<GlideDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        // The exception is neither logged nor rethrown.
        return false
    }

    override fun onResourceReady(
        resource: GlideDrawable?,
        model: String?,
        target: Target<GlideDrawable>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // The resource and cache flags are ignored.
        return false
    }
}
