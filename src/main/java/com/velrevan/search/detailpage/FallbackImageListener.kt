/*
 * Links a failed Glide load to one DetailPageAdapter.CardViewHolder, putting a fixed menu drawable
 * into that holder's iconView when the String model cannot be loaded. The holder is captured at
 * construction, so the icon goes to whatever item that holder shows when the failure arrives.
 * Successful loads are left entirely to Glide.
 */
package com.velrevan.search.detailpage

import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp

/**
 * Glide error listener that sets a fallback icon on failure.
 * When the image fails to load, the icon is set to R.drawable.menu_hemburger_button
 * and the exception is not consumed (returns false).
 *
 * @param cardHolder The CardViewHolder whose icon will be set on failure
 */
class FallbackImageListener(
    private val cardHolder: DetailPageAdapter.CardViewHolder
) : RequestListener<String, GlideDrawable> {

    override fun onException(
        e: Exception,
        model: String?,
        target: Target<GlideDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        // The drawable is resolved through ContextCompat with the application context, not the
        // holder's view context.
        cardHolder.iconView?.setImageDrawable(
            ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.menu_hemburger_button)
        )
        // Glide still runs its own failure handling on the target after this icon is set.
        return false
    }

    override fun onResourceReady(
        resource: GlideDrawable?,
        model: String?,
        target: Target<GlideDrawable>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
