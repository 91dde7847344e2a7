/*
 * Adapter that shows one header row followed by one image row per string in datalist, each string
 * parsed as a URI and loaded with Glide. Position 0 is the header and position p maps to
 * datalist[p-1], so getItemCount, getItemViewType and onBindViewHolder must agree on that offset.
 * Tapping the header or any image opens url in an internal web view.
 */
package com.velrevan.search.home

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.visa.R

import java.util.ArrayList

class HomeRecyclerAdapter(private val activity: Activity,private val datalist: ArrayList<String>?,private val url: String) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    private val itemViewType = 1
    private val headerViewType = 0


    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is ImageViewHolder) {
            // position 0 is the header, so list entries are shifted by one
            JdMartUtils.log("mybusiness reccle data ll quick bind ${datalist?.get(position-1)}")

            // Null or whitespace-only entries are skipped, so no load is started for them.
            if (datalist?.get(position-1) != null && datalist?.get(position-1)!!.toString().trim().isNotEmpty()) {
               var destination= datalist?.get(position-1)!!
                // Glide is bound to the application instance, so requests follow the app's
                // lifecycle rather than the activity's; SOURCE caches the original downloaded data
                // on disk.
                Glide.with(
                    VectorApp.getInstance()
                ).load(Uri.parse(destination)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.imageView)
            }

            // Both click handlers launch the same url, so every row leads to the same page.
            holder.imageView.setOnClickListener { view -> onHeaderClick(view) }
        } else if (holder is HeaderViewHolder) {
            holder.imageView.setOnClickListener { view -> onItemClick(view) }
        }
    }




    override fun getItemCount(): Int {

        JdMartUtils.log("mybusiness reccle data ll quick ")
        // One extra row for the header: three URLs give 4 rows. datalist must be non-null, or !!
        // throws.
        return datalist!!.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerViewType else itemViewType
    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Both layouts must contain a view with id image, since each holder looks it up when
        // created.
        if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recylcer_header_business_image, parent, false)
            return HeaderViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recylcer_image_imageview, parent, false)
        return ImageViewHolder(view)
    }

    internal inner class ImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val imageView : ImageView = itemView.findViewById(R.id.image)
     }

    internal inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val imageView : ImageView = itemView.findViewById(R.id.image)
      }

    /**
     * Any exception from launching the web view is swallowed, so a tap never crashes the list.
     */
    private fun onHeaderClick(view: View) {
        try {
            HomepageUtils.launchInternalWebview(activity, url, "")
        } catch (e: java.lang.Exception) {
        }
    }

    private fun onItemClick(view: View) {
        try {
            HomepageUtils.launchInternalWebview(activity, url, "")
        } catch (e: java.lang.Exception) {
        }
    }

}
