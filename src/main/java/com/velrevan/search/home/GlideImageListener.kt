/*
 * Glide request listener that puts a fixed fallback drawable into an item row's image view when a
 * load fails, and lets Glide show successful loads itself.
 */
package com.velrevan.search.home

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.VectorApp
import com.visa.R

class GlideImageListener internal constructor(// constructor
        private val holder: RecyclerView.ViewHolder) : RequestListener<String, GlideDrawable> {

    /**
     * The holder must be a SectionAdapter.ItemViewHolder or the cast throws; returning true tells
     * Glide the failure is already handled.
     */
    override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
        val holders = holder as SectionAdapter.ItemViewHolder
        holders.image.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_filter))
        return true
    }

    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        return false
    }
}
