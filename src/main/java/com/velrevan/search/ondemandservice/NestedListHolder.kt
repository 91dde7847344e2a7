/*
 * Binds a row that holds an inner vertical list. It gives the nested RecyclerView a new
 * LinearLayoutManager and a TabListAdapter3 built from the section's data, city and area.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class NestedListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

    fun bindList(activity: Activity?, tabListData: TabListData, city: String?, area: String?) {
        // Any exception during setup is swallowed, and the nested list stays as it was.
        try {
            val mLayoutManager = LinearLayoutManager(activity)
            recyclerView.layoutManager = mLayoutManager
            val sub_item_adapter = TabListAdapter3(activity, tabListData.thumbnails, city, area)
            recyclerView.adapter = sub_item_adapter
        } catch (e: Exception) {
            // ignore
        }
    }
}
