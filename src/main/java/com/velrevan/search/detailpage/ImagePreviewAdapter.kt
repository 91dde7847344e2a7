/*
 * Lists a camera tile followed by image previews, moving every image one position down to make
 * room for the tile at position 0. Each preview is loaded from its path with Glide, and an image
 * that fails to load is dropped from the backing list and from the view. Clicks on either kind of
 * row go to the OnImageClickListener with the raw adapter position, so the receiver sees 0 for the
 * camera and index + 1 for data[index].
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.AvatarBinding
import com.velrevan.search.databinding.PlaceholderBinding2

class ImagePreviewAdapter(
    activity: Activity,
    val data: ArrayList<ImageItem>,
    val clickListener: OnImageClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // position 0 holds the camera item, images follow
        return data.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            // Images sit one slot after the camera tile: position 3 shows data[2].
            val index = position-1
            // An empty path starts no Glide request, but the badge and divider below are still
            // set.
            if (data[index].path.length > 0) {
                var load = Glide.with(VectorApp.getInstance())
                    .load(data[index].path)
                // DiskCacheStrategy.ALL keeps both the source image and the transformed result in
                // the disk cache.
                load.diskCacheStrategy(DiskCacheStrategy.ALL)
                val item = data[index]
                load.listener(object : RequestListener<String?, GlideDrawable> {
                    override fun onException(
                        e: Exception?,
                        model: String?,
                        target: Target<GlideDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load removes the image from data and reports the removal at
                        // its current index + 1, the adapter position that includes the camera
                        // offset.
                        // Returning false lets Glide run its own failure handling on the target.
                        val current = data.indexOfFirst { it === item }
                        if (current >= 0) {
                            data.removeAt(current)
                            notifyItemRemoved(current + 1)
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: GlideDrawable?,
                        model: String?,
                        target: Target<GlideDrawable>?,
                        isFromMemoryCache: Boolean,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                })
                load.into(holder.binding.photo)
            } else {
                Glide.clear(holder.binding.photo)
                holder.binding.photo.setImageDrawable(null)
            }
            // The badge and divider are shown or hidden together, following the item's isSelected
            // flag.
            if (data[index].isSelected) {
                holder.binding.badge.visibility = View.VISIBLE
                holder.binding.divider.visibility = View.VISIBLE
            } else {
                holder.binding.badge.visibility = View.GONE
                holder.binding.divider.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1, which getItemViewType gives every position except 0, gets the image layout;
        // type 0 gets the camera layout.
        if (viewType == 1) {
            val from = LayoutInflater.from(parent.context)
            return ImageViewHolder(
                DataBindingUtil.inflate(
                    from,
                    R.layout.upload_image_viewer_item,
                    parent,
                    false
                )
            )
        } else {
            val from = LayoutInflater.from(parent.context)
            return CameraViewHolder(
                DataBindingUtil.inflate(
                    from,
                    R.layout.upload_image_viewer_camera_item,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (0 == position) {
            return 0
        } else {
            return 1
        }
    }


    inner class ImageViewHolder(val binding: AvatarBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onItemClicked(this@ImagePreviewAdapter,this,it) }
        }
    }

    private fun onItemClicked(
        imagePreviewAdapter: ImagePreviewAdapter,
        imageViewHolder: ImageViewHolder,
        view: View
    ) {
        // The adapter position is passed on without subtracting the camera offset, so the receiver
        // must subtract 1 to index data.
        imagePreviewAdapter.clickListener.onImageClick(imageViewHolder.adapterPosition)

    }

    inner class CameraViewHolder(private val binding: PlaceholderBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        init {
           binding.root.setOnClickListener { onItemClicked(this@ImagePreviewAdapter,this,it) }
        }
    }

    private fun onItemClicked(
        imagePreviewAdapter: ImagePreviewAdapter,
        cameraViewHolder: CameraViewHolder,
        view: View
    ) {
        // The camera tile reports its adapter position, 0, which lets the listener tell it apart
        // from the images.
        imagePreviewAdapter.clickListener.onImageClick(cameraViewHolder.adapterPosition)
    }


    public interface OnImageClickListener {
        fun onImageClick(position: Int)
    }

}
