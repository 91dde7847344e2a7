/*
 * Shows one ImageViewHolder for each thumbnail of a single tab. Each position gets its own view
 * type, so onCreateViewHolder can use that type to index the thumbnails when it creates a holder,
 * and onBindViewHolder passes the thumbnail to the holder again.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.util.AppLogger2

class ServiceAdapter(private val activity: Activity?, private val tabData: TabListData?, private val city: String?, private val area: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Returns zero when tabData or its thumbnails list is null or empty; otherwise it returns the
     * number of thumbnails.
     */
    override fun getItemCount(): Int {
        tabData?.thumbnails?.let {
            if (it.size > 0)
                return it.size
            else
                return 0
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            AppLogger2.logWithTag("TestIMG",""+tabData!!.thumbnails!![position].image+"::"+position)
            holder.loadImage(activity,tabData!!.thumbnails!![position],city,area)
        }

    }

    /**
     * This parameter is really the view type, which getItemViewType makes equal to the position,
     * so holders are never shared between positions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        when (position) {
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.type_ctid40_item, parent, false)
                var rr = ImageViewHolder(itemView)
                rr.bindImage(activity,tabData!!.thumbnails!![position],city,area)
                return rr
            }
        }
    }




}
