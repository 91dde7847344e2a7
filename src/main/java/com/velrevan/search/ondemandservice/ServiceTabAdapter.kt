/*
 * Shows one OdsItemHolder per thumbnail of a TabListData, binding each item when its holder is
 * created rather than in onBindViewHolder.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class ServiceTabAdapter(
    private val activity: Activity?,
    private val tabData: TabListData?,
    private val city: String?,
    private val area: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        if (tabData?.thumbnails != null && tabData.thumbnails!!.isNotEmpty()) {
            return tabData.thumbnails!!.size
        }

        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = OdsItemHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.ods_tab_list_item_view, parent, false))
        // viewType is passed in here because it always equals the adapter position.
        holder.bind(
            activity,
            tabData,
            viewType,
            city,
            area
        )
        return holder
    }

    /**
     * Returning the position makes every position its own view type, so a holder is never reused
     * for another position. This is why the empty onBindViewHolder is enough.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

}
