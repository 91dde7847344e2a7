/*
 * Glide listener for string-model loads that only observes: returning false from both callbacks
 * lets Glide apply its own handling, the error drawable when loading fails and the loaded drawable
 * on the target when it succeeds.
 */
package com.velrevan.search.marketplace.viewholder

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListenerB internal constructor() : RequestListener<String, GlideDrawable> {
    override fun onException(
        e: Exception,
        model: String?,
        target: Target<GlideDrawable>,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: GlideDrawable?,
        model: String?,
        target: Target<GlideDrawable>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean = false
}
