/*
 * Holds one row whose nested vertical list shows the service tiles of a TabListData. The nested
 * list is looked up once when the holder is built. Each bindTabs call then gives it a fresh
 * LinearLayoutManager and a fresh ServiceTileAdapter built from the tab data, city and area.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var recyclerView: RecyclerView? = null

    init {
        val tabHeader: LinearLayout? = itemView.findViewById(R.id.tab_header)
        recyclerView = itemView.findViewById(R.id.recycler_view)
    }

    fun bindTabs(activity: Activity?, tabListData: TabListData,  city: String?,  area: String?) {
        // Any exception thrown while binding is swallowed, so the row stays as it was instead of
        // failing.
        try {
            println("Devon viewtype adapter : $tabListData")
            val linearLayoutManager = LinearLayoutManager(activity, LinearLayout.VERTICAL, false)
            recyclerView!!.layoutManager = linearLayoutManager
            val adapter = ServiceTileAdapter(activity, tabListData, city, area)
            recyclerView!!.adapter = adapter
        } catch (e: Exception) {
        }
    }
}
