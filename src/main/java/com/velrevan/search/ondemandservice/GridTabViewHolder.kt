/*
 * Binds a section with a header above a three-column grid of thumbnails and hands the whole
 * TabListData to a SkuSelectionAdapter. Views are found once in init. bindGridTab only reads data,
 * and any exception is caught and its stack trace printed.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class GridTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var headerText: TextView? = null
    private var tabList: RecyclerView? = null

    fun bindGridTab(activity: Activity?, data: TabListData?, city: String?, area: String?) {
        try {
            if (data != null) {
                val header = data.header
                // A blank header leaves whatever text the header view already had; it is not
                // hidden here.
                if (header != null && header.trim().isNotEmpty()) {

                    headerText?.text = header
                }
                val thumbnails = data.thumbnails
                if (thumbnails != null && thumbnails.size > 0) {
                    // Three columns means seven thumbnails, for example, lay out as rows of 3, 3
                    // and 1.
                    tabList?.layoutManager = GridLayoutManager(activity, 3)
                    tabList?.adapter = SkuSelectionAdapter(activity, data, city, area)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    init {
        val container = itemView.findViewById<LinearLayout>(R.id.ll_content_container)

        headerText = itemView.findViewById(R.id.section_header)
        tabList = itemView.findViewById(R.id.section_tab_rv)
    }
}
