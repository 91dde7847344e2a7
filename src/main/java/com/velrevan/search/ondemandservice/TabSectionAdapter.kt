/*
 * Feeds a TabListData's thumbnails into ProductViewHolder rows inflated from the colored section
 * child layout. A row is set up with `bind` when it is created, and `bindImage` runs each time the
 * RecyclerView binds it.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TabSectionAdapter(private val activity: Activity?, private val tabData: TabListData?, private val city: String?, private val area: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = run { val s = tabData?.thumbnails?.size ?: 0; if (s > 0) s else 0 }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> holder.bindImage(activity, tabData!!.thumbnails!![position], city, area)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.itemview_ods_colored_tab_section_child, parent, false)
        val holder = ProductViewHolder(view)
        // Indexing by the view type works only because `getItemViewType` returns the position.
        holder.bind(activity, tabData!!.thumbnails!![position], city, area)
        return holder
    }

    override fun getItemViewType(position: Int) = position
}
