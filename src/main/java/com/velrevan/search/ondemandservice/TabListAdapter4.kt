/*
 * Lists a tab's thumbnails, each inflated from tab_grid47_item and bound through OdsButtonHolder.
 * The item count is the thumbnail count, or 0 when the data or the list is missing.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabListAdapter4 (
    private val activity: Activity?, private val tabData: TabListData?,private val city:String?,private val area:String?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return if(tabData!=null && tabData!!.thumbnails!=null && tabData!!.thumbnails!!.size>0) tabData!!.thumbnails!!.size else 0
    }



    /**
     * The position parameter holds the view type, which getItemViewType sets to the adapter
     * position. It indexes the thumbnail directly, and each holder is bound once here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tab_grid47_item, parent, false)

        val odsViewHolder = OdsButtonHolder(view)

        odsViewHolder.bind(activity,tabData!!.thumbnails!![position],city,area)

        return odsViewHolder


    }



    /**
     * Left empty since binding happens when the holder is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * One view type per position means RecyclerView reuses a holder only for the same thumbnail.
     */
    override fun getItemViewType(position: Int): Int {

        return position
    }
}
