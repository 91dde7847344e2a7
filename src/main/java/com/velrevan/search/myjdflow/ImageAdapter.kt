/*
 * Feeds a RecyclerView with one image per string in the given list, each loaded by Glide into the
 * image view of an inflated entry layout. An empty string hides that row's image instead of
 * loading anything.
 */
package com.velrevan.search.myjdflow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrevan.search.VectorApp
import com.visa.R

class ImageAdapter(mImageUrl: List<String>) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    private val images: List<String> = mImageUrl

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Visibility is set on both branches because holders are recycled and may still carry the
        // state left by an earlier position.
        if(images[position]!=null && images[position].isNotEmpty()){
            holder.imageView.visibility =View.VISIBLE
            // Glide is given the application instance rather than an activity, so these loads are
            // not tied to any screen's lifecycle.
            val builder = Glide.with(VectorApp.getInstance()).load(images[position])
            builder.dontAnimate()
            builder.into(holder.imageView)
        }else
            holder.imageView.visibility = View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.view_image_entry, parent, false)
        return ImageViewHolder(view)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val imageView: AppCompatImageView

        init {
            imageView = itemView.findViewById(R.id.image)
        }
    }
}
