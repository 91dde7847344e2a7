/*
 * Binds a section like the grid holder does, but lays the thumbnails out in a vertical list
 * handled by TabListAdapter4 and hides the header when it has no text. Each call with thumbnails
 * installs a fresh layout manager and adapter, so the holder can be rebound with new data.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class ListTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var headerText: TextView? = null
    private var tabList: RecyclerView? = null

    init {
        val container = itemView.findViewById<LinearLayout>(R.id.ll_content_container)
        headerText = itemView.findViewById(R.id.service_tab_auth)
        tabList = itemView.findViewById(R.id.service_tab_rv)
    }

    fun bindLinearTab(activity: Activity?, data: TabListData?, city: String?, area: String?) {
        try {
            if (data != null) {
                val header = data.header
                // A header of only spaces counts as empty, so "  " hides the header view instead
                // of showing blanks.
                if (header != null && header.trim().isNotEmpty()) {
                    headerText?.text = header
                    headerText?.visibility = View.VISIBLE
                } else {
                    headerText?.visibility = View.GONE
                }
                val thumbnails = data.thumbnails
                // With a null or empty thumbnail list, no layout manager is set and the adapter is
                // cleared.
                if (thumbnails != null && thumbnails.size > 0) {
                    tabList?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    tabList?.adapter = TabListAdapter4(activity, data, city, area)
                } else {
                    tabList?.adapter = null
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
