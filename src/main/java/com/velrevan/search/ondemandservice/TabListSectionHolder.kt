/*
 * Binds a section row that holds an optional header and a nested vertical list of thumbnail rows.
 * That list is driven by TabListAdapter5, built from the same TabListData, city and area. Every
 * bind replaces the inner layout manager and adapter.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TabListSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: LinearLayout? = itemView.findViewById(R.id.tablist_section_container)
    private val header: TextView? = itemView.findViewById(R.id.tablist_section_header)
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.tablist_section_recyclerview)

    fun bind(context: Activity?, data: TabListData?, city: String?, area: String?) {

        if (data != null) {
            try {
                // A header that is blank after trimming is hidden.
                if (data.header != null && data.header!!.trim { it <= ' ' }.isNotEmpty()) {
                    header!!.text = data.header
                    header!!.visibility = View.VISIBLE
                } else {
                    header!!.visibility = View.GONE
                }

                // Null or empty thumbnails leave the inner RecyclerView with any adapter it
                // already had.
                if (data.thumbnails != null && data.thumbnails!!.size > 0) {

                    val parentLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    recyclerView!!.layoutManager = parentLayoutManager

                    val adapter = TabListAdapter5(context, data, city, area)
                    recyclerView!!.adapter = adapter
                }
            } catch (e: Exception) {
                // A missing view or other failure ends this bind early, and the error is only
                // printed.
                e.printStackTrace()
            }
        }
    }
}
