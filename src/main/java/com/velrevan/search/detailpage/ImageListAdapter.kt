/*
 * Shows review photos as a RecyclerView of abstract_image rows, loading each photo URL with Glide
 * into the row's image and caching it on disk. A click on a row passes that photo, its position
 * and the whole list to the image-selected listener and then to the item click listener, each only
 * if it was given.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.databinding.AbstractImageBinding
import com.velrevan.search.fragments.ImageViewFragment

class ImageListAdapter(var data: ArrayList<ReviewPhoto>?,val itemClickListener: ImageItemClickListener?,
                            val imageListener : ImageViewFragment.OnImageSelectedListener? ) :
        androidx.recyclerview.widget.RecyclerView.Adapter<ImageListAdapter.ImageListViewHolder>() {

    override fun getItemCount(): Int {
        return data?.size ?:0
    }

    /**
     * Needs non-null data; with null data the item count is 0, so binding never happens.
     */
    override fun onBindViewHolder(holder: ImageListViewHolder, position: Int) {
        Glide.with(VectorApp.getInstance())
                .load(data!![position].imgUrl)
                .error(R.drawable.image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(holder.binding.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageListViewHolder {
        val binding: AbstractImageBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.abstract_image,parent,false)
        return ImageListViewHolder(binding)
    }

    inner class ImageListViewHolder(val binding: AbstractImageBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

        init {

            // The listener is set once per holder, so it reads adapterPosition at click time
            // rather than a captured position. The second argument is the holder's position
            // property.
            itemView.setOnClickListener {
                if (imageListener != null) {
                    imageListener.onImageSelected(data!![adapterPosition], position,data!!)
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(data!![adapterPosition], position,data!!)
                }
            }
        }


    }
}
