/*
 * Binds a card made of a label, a subtext, a blurred image with rounded corners sized from an
 * aspect-ratio string, and a horizontal row of thumbnails. bindContent fills the card from
 * TabListData. bindList installs a horizontal LinearLayoutManager and a TabAdapter on the
 * venderList view. The two methods are independent and can be called in either order. Every step
 * is guarded, so a missing view or a malformed value only skips that step.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.util.AppLogger2
import com.visa.R

class TabCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val labelView: TextView? = itemView.findViewById(R.id.text)
    private val subtextView: TextView? = itemView.findViewById(R.id.subText)
    private val imageView: ImageView? = itemView.findViewById(R.id.image)
    private val listView: RecyclerView? = itemView.findViewById(R.id.venderList)
    private val defaultImageWidth: Int? = imageView?.layoutParams?.width
    private val defaultImageHeight: Int? = imageView?.layoutParams?.height

    fun bindContent(activity: Activity?, data: TabListData?, city: String?, area: String?) {
        if (data != null) {
            try {
                // Label and subtext each show only when non-blank and are otherwise set to GONE,
                // so a reused holder shows no stale text.
                if (data.label != null && (!data.label.isBlank())) {
                    labelView!!.text = data.label
                    labelView!!.visibility = View.VISIBLE
                } else {
                    labelView!!.visibility = View.GONE
                }

                if (data.subtitle != null && (!data.subtitle.isBlank())) {
                    subtextView!!.text = data.subtitle
                    subtextView!!.visibility = View.VISIBLE
                } else {
                    subtextView!!.visibility = View.GONE
                }
                try{
                    // The target width is a fixed 210dp in pixels, e.g. 420px at density 2.
                    // aspratio "16:9" then gives a height of 420 * 9 / 16 = 236.25, truncated to
                    // 236.
                    val width = (210 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                    val lp = imageView!!.layoutParams as RelativeLayout.LayoutParams
                    lp.width = defaultImageWidth ?: lp.width
                    lp.height = defaultImageHeight ?: lp.height
                    var imgAspect: List<String>? = null
                    var aspectRatio = data.aspectRatio
                    // Only a string containing a colon is split; without one, imgAspect stays null
                    // and the image keeps its layout's size.
                    if (aspectRatio != null && (!aspectRatio.isBlank()) && aspectRatio.contains(":")) {
                        if (!aspectRatio.trim{ it <= ' '}.isEmpty()) {
                            try {
                                imgAspect = aspectRatio.split(":".toRegex())
                            } catch (e: Exception) {

                            }
                        }
                    }

                    // Height follows the "width:height" aspect ratio at a fixed width
                    if (imgAspect != null) {
                        // Only the first two parts are used, so "1:2:3" acts like "1:2". A
                        // non-numeric or empty part, as in "16:", makes Float.valueOf throw, and
                        // the throw is swallowed, leaving the layout's default size.
                        try{
                            val first = java.lang.Float.valueOf(imgAspect[0])
                            val second = java.lang.Float.valueOf(imgAspect[1])

                            lp.height = (width*(second/first)).toInt()
                            lp.width = width
                        }catch (e: Exception){


                        }

                    }
                    try{
                        // The params are reassigned even when unchanged, which requests a new
                        // layout pass for the image.
                        imageView!!.layoutParams = lp
                    }catch (e: Exception){
                        AppLogger2.logMessage("Arjun here height "+e.message)
                    }

                }catch (e: Exception){
                    AppLogger2.logMessage("Arjun here height "+e.message)
                }

                try {
                    if (data.imageUrl != null && (!data.imageUrl.isBlank())) {
                        ImageLoader.getInstance().loadBlurImage(activity, imageView, data.imageUrl, 0, 0, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL)
                    }
                } catch (ignored: Exception) {
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * data must be non-null; a null value throws on data!!, the throw is swallowed, and the list
     * stays as it was.
     */
    fun bindList(activity: Activity?, data: TabListData?, city: String?, area: String?) {
        try {
            if (data!!.thumbnails != null && data.thumbnails!!.size > 0) {
                val horizontalLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                listView!!.layoutManager = horizontalLayoutManager
                val adapter = TabAdapter(activity, data, city, area)
                listView!!.adapter = adapter
            }
        } catch (e: Exception) {
        }
    }
}
