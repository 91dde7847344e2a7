/*
 * Shows product media as a list of images, one per row, each sized to the screen width.
 * onBindViewHolder hides the row's text, shows its icon and passes the media item to
 * bindMediaView. bindMediaView takes the display width minus a margin and, when the item has a
 * "width:height" ratio, sets a matching height on the image's ConstraintLayout params. Every path
 * ends in loadImage, which resolves the URL and loads it into the ImageView through Glide with
 * DiskCacheStrategy.ALL.
 */
package com.velrevan.search.marketplace.productdetail.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ListItemBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.richcontent.Description
import com.velrevan.search.marketplace.productdetail.model.richcontent.Media
import com.velrevan.search.marketplace.productdetail.model.richcontent.Title

class ProductMediaAdapter(
    title: Title,
    description: Description,
    private val mediaList: List<Media>,
    private val mActivity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The inflated list_item binding always becomes a MediaViewHolder, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<ListItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item,
                parent,
                false
            )
        return MediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MediaViewHolder) {
            holder.binding.apply {

                // The shared list_item layout also has text views, so all three visibilities are
                // set on every bind; a recycled row cannot keep stale visibility from an earlier
                // use.
                titleText.visibility = View.GONE
                subtitleText.visibility = View.GONE
                ivIcon.visibility = View.VISIBLE
                val iconParams = ivIcon.layoutParams
                iconParams.width = holder.defaultWidth
                iconParams.height = holder.defaultHeight
                ivIcon.layoutParams = iconParams
                val mediaItem = mediaList[position]
                bindMediaView(mediaItem, ivIcon)
            }
        }
    }

    override fun getItemCount(): Int = mediaList.size

    inner class MediaViewHolder(val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val defaultWidth: Int = binding.ivIcon.layoutParams.width
        val defaultHeight: Int = binding.ivIcon.layoutParams.height

    }

    private fun bindMediaView(media: Media, imageView: ImageView) {
        val aspectRatio = media.aspectRatio
        val displayMetrics = DisplayMetrics()
        this.mActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Width starts at the full screen width in pixels, then 40dp converted by density is
        // subtracted. For example, 1080px at density 3.0 gives 1080 - 120 = 960px. If the density
        // lookup throws, the full width is kept.
        var imgWidth = displayMetrics.widthPixels
        try {
            imgWidth -= (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        } catch (e: Exception) {
        }

        // A null, empty or whitespace-only ratio skips sizing, so the view keeps whatever params
        // its layout gives it.
        if (aspectRatio == null || aspectRatio.trim { it <= ' ' }.isEmpty()) {
            loadImage(media.url, imageView)
            return
        }

        try {
            // aspect ratio is given as "width:height"
            val ratio: Array<String> = aspectRatio.split(":".toRegex()).toTypedArray()
            val widthRatio = ratio[0].toFloat()
            val heightRatio = ratio[1].toFloat()
            // Height is width times height/width. With 960px and "4:3", that is 960 * 0.75 =
            // 720px.
            val height = (imgWidth * (heightRatio / widthRatio)).toInt()
            // The cast needs the image's parent to be a ConstraintLayout. A failed cast, a
            // non-numeric part or a missing second part jumps to the catch, which still loads the
            // image at its unchanged size.
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            params.height = height
            params.width = imgWidth
            imageView.layoutParams = params
            loadImage(media.url, imageView)
        } catch (e: Exception) {
            loadImage(media.url, imageView)
        }

    }

    /**
     * The request is built on the application context from VectorApp and uses the URL returned by
     * HomepageUtils.resolveImageUrl with an empty third argument. DiskCacheStrategy.ALL caches
     * both the source and the transformed image on disk.
     */
    fun loadImage(url: String, ivIcon: ImageView) {
        val requestBuilder = Glide.with(VectorApp.getInstance())
            .load(HomepageUtils.resolveImageUrl(mActivity, url, ""))
        requestBuilder.placeholder(R.drawable.ph_img)
        requestBuilder.dontAnimate()
        requestBuilder.centerCrop()
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
        requestBuilder.into(ivIcon)
    }
}
