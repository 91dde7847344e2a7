/*
 * Sizes and fills a tab's header image from a TabListData. bindTab runs two independent guarded
 * steps. When the data carries a non-blank aspect ratio, it first sets the image's width from the
 * activity's display metrics. It then hands the image URL, if present, to ImageLoader. A failure
 * in the sizing step is swallowed and does not stop the image load.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.util.AppLogger2

/**
 * Tab image header.
 * Widens the image to the screen width less a 40dp margin and loads the tab's image into it.
 */
class TabImageViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageView: ImageView? = itemView.findViewById(R.id.iv_tab_image)

    fun bindTab(activity: Activity?, data: TabListData?) {
        // A null tab leaves the view exactly as it was, with no size change and no load.
        if (data == null) return

        try {
            val aspectRatio = data.aspectRatio
            if (!aspectRatio.isNullOrBlank()) {
                // Both parts are parsed; a malformed ratio leaves the image size unchanged
                val w = aspectRatio.split(":".toRegex()).toTypedArray()[0].toFloat()
                val h = aspectRatio.split(":".toRegex()).toTypedArray()[1].toFloat()
                val metrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(metrics)
                val density = VectorApp.getInstance().resources.displayMetrics.density
                // This is the screen width minus 40dp in pixels: for example, 1080px at density 3
                // gives 1080 - 120 = 960. Only the width is written; the height stays as the
                // layout defines it.
                val width = metrics.widthPixels - (40 * density).toInt()
                // The cast requires the view to sit in a RelativeLayout; any other parent throws
                // here, and the catch skips the resize.
                val lp = imageView!!.layoutParams as RelativeLayout.LayoutParams
                lp.width = width
                imageView.layoutParams = lp
            }
        } catch (e: Exception) {}

        try {
            AppLogger2.logMessage("GroupCategoryAdapter:: tab image" + data.imageUrl)
            val imageUrl = data.imageUrl
            if (!imageUrl.isNullOrBlank()) {
                ImageLoader.getInstance().loadBlurImage(
                    activity, imageView, imageUrl, 0, 0,
                    Priority.NORMAL, false,
                    RoundedCornersTransform.ImageScale.ALL
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
