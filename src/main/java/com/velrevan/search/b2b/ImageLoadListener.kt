/*
 * Glide listener for a rating header image: it puts the orange drawable into the holder's
 * ratingImage when loading fails and leaves successful loads to Glide.
 */
package com.velrevan.search.b2b

import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class ImageLoadListener(val holder:RatingsFragment.RatingHeaderHolder) : RequestListener<String, GlideDrawable> {
    override fun onException(
        e: Exception,
        model: String?,
        target: Target<GlideDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        holder.ratingImage.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.orange));

        // Returning false leaves the failure unhandled, so Glide still runs the target's own
        // failure handling after this drawable is set.
        return false
    }
    override fun onResourceReady(
        resource: GlideDrawable?,
        model: String?,
        target: Target<GlideDrawable>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide put the loaded image on the target as usual.
        return false
    }

}
