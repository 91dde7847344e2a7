/*
 * Displays up to eight category image thumbnails, each loaded through Glide at a fixed square
 * pixel size, and passes taps to the hosting DetailActivity. Behaviour splits on mType. When it is
 * 1, the eighth tile carries a "+N" overflow count, and a tap opens the menu with the tapped
 * thumbnail URL. Any other value shows a labelled tile with a photo count, and a tap opens the
 * menu at the tapped position. Click handling reads data at tap time, so data must keep the order
 * it had when the tiles were bound.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.detailsbean.NewCateLog
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo

/**
 * RecyclerView adapter for category image thumbnails.
 */
class CategoryImageAdapter(
    val data: List<NewCateLog>,
    val activity: DetailActivity,
    mNewDetailsPojo: NewDetailsPojo,
    val mType: Int,
    val tabName: String
) : RecyclerView.Adapter<CategoryImageAdapter.ThumbnailViewHolder>() {

    // Precompute thumbnail size: 93dp converted to pixels
    private val thumbSizePx: Int = (93 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

    // At most 8 thumbnails are shown
    override fun getItemCount(): Int {
        // With 12 entries this returns 8, so entries past index 7 are never bound and are only
        // counted by the overflow badge.
        return if (data.size <= 8) data.size else 8
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // Holders are recycled, so the badge is hidden first and shown again only on the overflow
        // tile.
        holder.image.visibility = View.VISIBLE
        holder.imgCount.visibility = View.GONE

        val requestOptions = Glide.with(VectorApp.getInstance())
            .load(data[position].imgThumb)
        // thumbSizePx is passed for both dimensions. Each call configures the same request object
        // before into starts the load for this holder.
        requestOptions.override(thumbSizePx, thumbSizePx)
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
        requestOptions.error(R.drawable.in_place_holder_flow_error)
        requestOptions.into(holder.image)

        // mType is fixed per adapter, so every tile takes the same branch.
        if (mType == 1) {
            // The last visible thumbnail shows how many more images there are
            if (data.size > 8 && position == 7) {
                try {
                    // With 12 entries the tile at index 7 reads "+4".
                    val imgCount = data.size - 8
                    holder.imgCount.visibility = View.VISIBLE
                    holder.imgCount.text = "+$imgCount"
                    holder.imgCount.visibility = View.VISIBLE
                } catch (e: Exception) {
                }
            }
        } else {
            holder.borderSlide.visibility = View.VISIBLE
            holder.detailLayout.visibility = View.VISIBLE
            holder.title.text = data[position].label
            // For example, imgCnt 5 gives "5 photos".
            holder.caption.text = "${data[position].imgCnt} photos"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(VectorApp.getInstance())
            .inflate(R.layout.details_outer_thumnail, parent, false)
        return ThumbnailViewHolder(view)
    }

    inner class ThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ShapeableImageView = itemView.findViewById(R.id.image_business)
        val imgCount: TextView = itemView.findViewById(R.id.tv_imgCount)
        val detailLayout: RelativeLayout = itemView.findViewById(R.id.image_detail_layout1)
        val borderSlide: RelativeLayout = itemView.findViewById(R.id.border_slide)
        val title: TextView = itemView.findViewById(R.id.tvTitle1)
        val caption: TextView = itemView.findViewById(R.id.tvCtn1)

        init {
            // The listener is installed once per holder, and the position is read when the tap
            // happens, so it stays correct after recycling.
            itemView.setOnClickListener { handleItemClick(this, it) }
        }

        private fun handleItemClick(holder: ThumbnailViewHolder, view: View) {
            if (mType == 1) {
                if (activity is DetailActivity) {
                    try {
                        activity.trackTabClick(tabName)
                    } catch (e: Exception) {
                    }
                }

                // The overflow tile passes an empty string instead of a URL. Other tiles pass
                // their own imgThumb, and both pass the full list, not only the eight visible
                // entries.
                if (data.size > 8 && holder.position == 7) {
                    activity.showMenu(0, "", data)
                } else {
                    activity.showMenu(0, data[holder.adapterPosition].imgThumb, data)
                }
            } else {
                try {
                    // For tabName "photos" and label "Interior" this tracks "photos_Interior". A
                    // tracking exception is swallowed so it cannot block showMenu.
                    activity.trackTabClick("${tabName}_${data[holder.adapterPosition].label}")
                } catch (e: Exception) {
                }
                activity.showMenu(holder.position, "", data)
            }
        }
    }
}
