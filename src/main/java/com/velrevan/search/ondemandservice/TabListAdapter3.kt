/*
 * Shows each ServiceItem as a TitledListHolder row. getItemViewType returns the position, so every
 * row has its own view type, and onCreateViewHolder uses that viewType as the index into dataList,
 * binding the holder at creation time. onBindViewHolder does nothing, so each holder keeps the
 * item it was created for.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabListAdapter3(
    private val activity: Activity?,
    dataList: List<ServiceItem>,
    private val city: String?,
    private val area: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList: List<ServiceItem>? = dataList

    /**
     * The count is the list size, or 0 when the list is null.
     */
    override fun getItemCount(): Int = if (dataList != null) {
        if (dataList.isNotEmpty())
            dataList.size
        else 0
    } else 0

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.type_ctid_45_item, parent, false)
        val holder = TitledListHolder(view)
        holder.bind(activity, dataList!![viewType], city, area)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
}
