/*
 * Supplies a RecyclerView of image-strip items, one per thumbnail in a TabListData, bound with the
 * city and search text. The constructor collects the non-blank thumbnail images into a FeedEntry
 * list that every holder receives for its click handling. Each position gets its own view type, so
 * creation and binding both address the item by position.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.model2.FeedEntry

class OnDemandAdapter(private val activity: Activity?, data: TabListData?,
                      private val city: String?, private val searchText: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tabData: TabListData?
    private val imageURLs = ArrayList<FeedEntry>()

    init {
        this.tabData = data

        // Keeps only thumbnails whose image is non-blank, in their order; images [a, "", b] give
        // imageURLs [a, b].
        if (tabData != null && tabData!!.thumbnails != null) {
            for (m in tabData.thumbnails!!.indices) {
                if (tabData!!.thumbnails!![m].image != null && !tabData!!.thumbnails!![m].image!!.trim { it <= ' ' }.isEmpty()) {
                    var imageURL = FeedEntry()
                    imageURL.image = tabData!!.thumbnails!![m].image
                    imageURLs.add(imageURL)
                }
            }
        }
    }

    /**
     * A null tabData or null thumbnails list counts as zero items.
     */
    override fun getItemCount(): Int {
        if (tabData == null || tabData!!.thumbnails == null)
            return 0
        return if (tabData!!.thumbnails!!.size > 0) tabData!!.thumbnails!!.size else 0
    }

    // The view type is the position, so onCreateViewHolder can bind the item it is created for.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, postion: Int) {
        if (holder is ImageStripViewHolder) {
            ((holder)).bind(activity, tabData?.thumbnails!![postion], city, searchText)
        }
    }

    /**
     * Here i is the view type, which equals the position, so thumbnails[i] is the item this holder
     * will show and its click binding is fixed at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.rc_odsimage_strip, parent, false)
        val holder = ImageStripViewHolder(v)
        holder.bindWithClick(activity, tabData?.thumbnails!![i], city, searchText, imageURLs)
        return holder
    }
}
