/*
 * Shows a list of strings with one TitleViewHolder row per entry. Each string is passed to
 * setDescription together with the activity, city and area.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class SubItemAdapter(private val activity: Activity?, private val dataList: ArrayList<String>, private val city: String?, private val area: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return if (dataList != null) dataList.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.type_ctid_45_sub_item, parent, false)
        val titleViewHolder = TitleViewHolder(view)
        titleViewHolder.setDescription(activity, dataList[viewType], city, area)
        return titleViewHolder
    }

    /**
     * Each position is its own view type, so the string is set when the holder is created from
     * viewType. Rows are never shared between positions, and onBindViewHolder stays empty.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
