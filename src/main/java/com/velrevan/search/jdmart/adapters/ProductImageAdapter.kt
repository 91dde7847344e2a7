/*
 * Binds each inline product image row of a vertical list. The image string at a position becomes a
 * URL and goes to the shared ImageLoader with center crop and a category placeholder. Tapping a
 * row reports that row's position and the separate full image list to a CatalogueClickListener.
 * Keeping the shown list and the full list apart lets a caller show only a slice while a click
 * still opens every image.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.databinding.ImageItemRowBinding
import com.velrevan.search.jdmart.ProductDetails.CatalogueClickListener
import com.velrevan.search.resultpage.ImageLoader

class ProductImageAdapter(
    activity: Activity,
    private val imagePaths: List<String>,
    private val fullImagePaths: List<String>,
    private val imageBasePath: String,
    private val imageClickListener: CatalogueClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * Holds the inflated row binding so the bind step can reach the image view and its container.
     */
    class ImageViewHolder(val binding: ImageItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return imagePaths.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


            if (holder is ImageViewHolder) {
                val paths: String? = imagePaths[position]
                // Empty strings skip the image load, but the row still gets its click handler
                // below.
                if (paths != null && paths.isNotEmpty()) {
                    // Absolute URLs are loaded as they are, relative ones get the base path
                    if (paths.startsWith("https://") || paths.startsWith("http://"))
                        ImageLoader.getInstance().loadImageWithRequestListener(
                            holder.binding.image, paths, 0, 0,
                            ImageLoader.SCALE_CENTER_CROP, R.drawable.ic_holder_outlet_category,
                            Priority.NORMAL, null
                        )
                    else {
                        // The relative value is appended to the base path as it is, with no
                        // separator added, so the base path must carry any trailing slash; for
                        // example, base "B/" and "p.jpg" give "B/p.jpg".
                        val path = imageBasePath + (paths)

                        ImageLoader.getInstance().loadImageWithRequestListener(
                            holder.binding.image, path, 0, 0,
                            ImageLoader.SCALE_CENTER_CROP, R.drawable.ic_holder_outlet_category,
                            Priority.NORMAL, null
                        )
                    }

                }
               holder.binding.container.setOnClickListener {

                    // The position is an index into the shown list but is used with the full list,
                    // so both lists must begin with the same images in the same order.
                    imageClickListener.onImageListChanged(position,fullImagePaths)

                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.image_item_row, parent, false
        ) as ImageItemRowBinding
        return ImageViewHolder(binding)
    }
}
