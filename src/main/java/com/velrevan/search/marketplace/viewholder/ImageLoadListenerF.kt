/*
 * Glide listener for string-model loads that handles nothing: with both callbacks returning false,
 * Glide shows any error drawable when loading fails and sets the loaded drawable on the target
 * when it succeeds.
 */
package com.velrevan.search.marketplace.viewholder

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListenerF internal constructor() : RequestListener<String, GlideDrawable> {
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
