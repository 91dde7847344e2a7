/*
 * Shows a ServiceItem's image as a blurred thumbnail in a strip row. In the clickable variant it
 * also opens a full-screen image pager over a given FeedEntry list. bind and bindWithClick load
 * the same image through ImageLoader.loadBlurImage. bindWithClick also attaches a click listener
 * to the container that calls openImageViewer with the list it was given.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.model2.FeedEntry
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform.ImageScale
import com.velrevan.search.social.image.SocialImagePagerActivity

class ImageStripViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var containerLayout: LinearLayout? =
        itemView.findViewById(R.id.strip_imageListContainer)

    private var thumbnailView: ImageView? =
        itemView.findViewById(R.id.imgProductImageThumb)

    fun bind(activity: Activity?, data: ServiceItem?, city: String?, area: String?) {
        try {
            // A null or whitespace-only URL skips the load, leaving the thumbnail as inflated.
            if (data != null && data.image != null && data.image!!.trim { it <= ' ' }.isNotEmpty()) {
                ImageLoader.getInstance().loadBlurImage(
                    activity,
                    thumbnailView,
                    data.image,
                    0,
                    0,
                    Priority.NORMAL,
                    false,
                    ImageScale.ALL
                )
            }
        } catch (e: Exception) {
        }
    }

    fun bindWithClick(
        activity: Activity?,
        data: ServiceItem?,
        city: String?,
        area: String?,
        imageList: ArrayList<FeedEntry>?
    ) {
        try {
            if (data != null && data.image != null && data.image!!.trim { it <= ' ' }.isNotEmpty()) {
                ImageLoader.getInstance().loadBlurImage(
                    activity,
                    thumbnailView,
                    data.image,
                    0,
                    0,
                    Priority.NORMAL,
                    false,
                    ImageScale.ALL
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The listener sits outside the try block, so it is set even when the image was skipped or
        // failed. A layout without the container id throws here instead.
        containerLayout!!.setOnClickListener { view: View? ->
            openImageViewer(
                activity, imageList, view
            )
        }
    }

    private fun openImageViewer(activity: Activity?, imageList: ArrayList<FeedEntry>?, view: View?) {
        try {
            // The pager always opens at index 0 with the fromOds flag set, and the list is passed
            // as given, null included. A failure to start, such as a null activity, is caught and
            // nothing opens.
            val intent = Intent(activity, SocialImagePagerActivity::class.java)
            intent.putExtra("position", 0)
            intent.putExtra("fromOds", true)
            intent.putParcelableArrayListExtra("imagelist", imageList)
            activity!!.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
