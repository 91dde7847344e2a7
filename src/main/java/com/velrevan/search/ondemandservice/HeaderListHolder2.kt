/*
 * Binds a section row made of a header label and a nested vertical list. The list is filled by a
 * QaAdapter built from the section's data, with city and area passed through.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class HeaderListHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val headerText: TextView = itemView.findViewById(2131364774)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)

    fun bindSection(activity: Activity?, tabListData: TabListData, city: String?, area: String?) {
        try {
            // The header is written only when the label is non-empty. An empty label leaves the
            // text the view already had, including text from a recycled row.
            if (HomepageUtils.isNonEmpty(tabListData.label)) {
                headerText.text = tabListData.label
            }
            val mLayoutManager = LinearLayoutManager(activity)
            recyclerView.layoutManager = mLayoutManager
            // Each bind makes a new layout manager and adapter, so the nested list is rebuilt for
            // every section shown.
            val sub_item_adapter = QaAdapter(activity, tabListData.thumbnails, city, area)
            recyclerView.adapter = sub_item_adapter
        } catch (e: Exception) {
            // ignore
        }
    }
}
