/*
 * Glide listener for string-model loads with no effect: returning false from both callbacks leaves
 * Glide to show any error drawable on failure and to set the loaded drawable on the target on
 * success.
 */
package com.velrevan.search.marketplace.viewholder

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListenerD internal constructor() : RequestListener<String, GlideDrawable> {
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
