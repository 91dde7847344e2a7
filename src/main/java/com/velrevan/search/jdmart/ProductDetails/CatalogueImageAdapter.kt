/*
 * RecyclerView adapter showing at most ten catalogue thumbnails, where the tenth tile carries a
 * "+N" overlay counting the images beyond ten. Relative image paths are prefixed with imageBaseUrl
 * before loading. Taps on tiles before the tenth go to onImageClicked with the position, the tenth
 * to onShowMore, and both receive the full list and sectionData.
 */
package com.velrevan.search.jdmart.ProductDetails

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.jdmart.ProductDetails.model.Sections
import com.velrevan.search.resultpage.ImageLoader

class CatalogueImageAdapter(
    activity: Activity,
    private val imageBaseUrl: String,
    val catalogueImages: List<ReviewPhoto>,
    val clickListener: CatalogueClickListener,
    extraLabel: String?,
    val sectionData: Sections
) :
    RecyclerView.Adapter<CatalogueImageAdapter.ImageViewHolder>() {

    val maxVisibleCount = 10

    override fun getItemCount(): Int {
        // Caps the count; e.g. 14 images show 10 tiles, 6 images show 6.
        return if (catalogueImages.size > maxVisibleCount) maxVisibleCount else catalogueImages.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {

        // Empty URLs load nothing and clear the tile.
        if (catalogueImages[position].imgUrl.length > 0) {

            val bannerUrl: String
            if (catalogueImages[position].imgUrl.contains("https://"))
                bannerUrl =
                    catalogueImages[position].imgUrl
            else {
                bannerUrl =
                    imageBaseUrl + catalogueImages[position].imgUrl
            }

            ImageLoader.getInstance()
                .loadImageWithRequestListener(
                    holder.imageView,
                    bannerUrl,
                    2,
                    8,
                    ImageLoader.SCALE_CENTER_CROP,
                    0,
                    Priority.NORMAL,
                    null
                )
        } else {
            Glide.clear(holder.imageView)
            holder.imageView.setImageDrawable(null)
        }

        // Index 9 shows the overlay with the remainder; e.g. 14 images give "+4".
        if (position == maxVisibleCount - 1) {
            holder.countText.visibility = View.VISIBLE
            holder.viewMoreLayout.visibility = View.VISIBLE
            holder.countText.text = "+${catalogueImages.size - maxVisibleCount}"
        } else {
            // Holders are recycled, so the overlay is hidden again on every other position.
            holder.viewMoreLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // Inflate the custom layout
        val contactView = inflater.inflate(R.layout.catalogue_img_item, parent, false)

        return ImageViewHolder(contactView)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.ivCatalogue)
        val countText: TextView = itemView.findViewById(R.id.tvCount)
        val viewMoreLayout: ConstraintLayout = itemView.findViewById(R.id.constLayViewMore)

        init {
            imageView.setOnClickListener {
                // Positions 0 to 8 open the tapped image; position 9 opens the full list. The cast
                // requires catalogueImages to be an ArrayList at runtime.
                if (adapterPosition < maxVisibleCount - 1)
                    clickListener.onImageClicked(adapterPosition, catalogueImages as ArrayList<ReviewPhoto>, sectionData)
                else {
                    clickListener.onShowMore("show_more_images", catalogueImages as ArrayList<ReviewPhoto>, sectionData)
                }
            }
        }
    }
}
