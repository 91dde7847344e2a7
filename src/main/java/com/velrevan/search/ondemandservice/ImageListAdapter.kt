/*
 * Lays out a TabListData's thumbnails as image cells. Each cell is a third of the screen wide, and
 * its height follows the item's aspect ratio. The item count is fixed once in init from
 * thumbnails.size, so later changes to that list don't change the count. getItemViewType returns
 * the position, so onCreateViewHolder binds thumbnail pos as soon as the holder is created and
 * onBindViewHolder does nothing.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class ImageListAdapter(
    private val activity: Activity?,
    private val tabData: TabListData?,
    private val city: String?,
    private val area: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays 0 when tabData or its thumbnails is null or empty, so no cells are created.
     */
    private var itemCount = 0
    override fun getItemViewType(position: Int): Int {
        return position
    }

    init {
        if (tabData != null && tabData.thumbnails != null && tabData.thumbnails!!.size > 0) {
            itemCount = tabData.thumbnails!!.size
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        pos: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false)
        val viewHolder = ImageItemViewHolder(view)
        // thumbnails is non-null here because itemCount is above 0 only when it is, and pos is the
        // row index because getItemViewType returns it.
        viewHolder.bind(activity, tabData!!.thumbnails!![pos], city, area)
        return viewHolder
    }

    /**
     * Left empty because each holder was bound at creation and is only reused for its own
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    class ImageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageview)
        fun bind(activity: Activity?, data: ServiceItem?, city: String?, area: String?) {
            try {
                if (data != null && data.image != null && data.image!!.trim { it <= ' ' }.isNotEmpty()) {
                    // Aspect ratio comes as "width:height"; the image is a third of the screen wide
                    val aspectRatio =
                        data.aspectRatio!!.split(":".toRegex())
                            .toTypedArray()
                    // Example: "4:3" on a 1080-pixel screen gives itemWidth 360, ratio 0.75 and
                    // height 270. A null aspectRatio, one without a colon or a non-number throws,
                    // and the catch prints it, so no image loads.
                    val aspectRatioWidth = aspectRatio[0].toFloat()
                    val aspectRatioHeight = aspectRatio[1].toFloat()
                    val screenWidth = VectorApp.getInstance().resources.displayMetrics.widthPixels
                    // Integer division, so a 1081-pixel screen also gives 360.
                    val itemWidth = screenWidth / 3
                    val imageHeightToWidthRatio = aspectRatioHeight / aspectRatioWidth
                    val requiredImageHeight = (itemWidth * imageHeightToWidthRatio).toInt()
                    // The request is tied to the application context, so Glide does not cancel it
                    // with the activity's lifecycle.
                    val glideRequest = Glide.with(VectorApp.getInstance())
                        .load(data.image)
                    // Decodes at the computed pixel size instead of the view's measured size.
                    glideRequest.override(itemWidth, requiredImageHeight)
                    // Both callbacks return false, so Glide keeps its default handling: the
                    // drawable is set on success and its error handling runs on failure.
                    glideRequest.listener(object : RequestListener<String?, GlideDrawable> {
                        override fun onException(
                            e: Exception,
                            model: String?,
                            target: Target<GlideDrawable>,
                            isFirstResource: Boolean
                        ): Boolean {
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
                    })
                    glideRequest.into(imageView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
