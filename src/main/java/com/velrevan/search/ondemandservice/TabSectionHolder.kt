/*
 * Binds a section row made of an optional header and a nested vertical list. The list's rows are
 * supplied by a ServiceTabAdapter, which is built from the same TabListData along with city and
 * area. Every bind creates a fresh layout manager and adapter for the inner RecyclerView.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TabSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: LinearLayout? = itemView.findViewById(R.id.tab_section_container)
    private val header: TextView? = itemView.findViewById(R.id.tab_section_header)
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.tab_section_recyclerview)


    fun bind(context: Activity?, data: TabListData?, city: String?, area: String?) {

        if (data != null) {
            try {
                // A header that is blank after trimming is hidden rather than shown empty.
                if (data.header != null && data.header!!.trim { it <= ' ' }.isNotEmpty()) {
                    header!!.text = data.header
                    header!!.visibility = View.VISIBLE
                } else {
                    header!!.visibility = View.GONE
                }
                // With null or empty thumbnails no adapter is set, so the inner list keeps
                // whatever adapter this holder received in an earlier bind.
                if (data.thumbnails != null && data.thumbnails!!.size > 0) {

                    val parentLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    recyclerView!!.layoutManager = parentLayoutManager

                    val adapter = ServiceTabAdapter(context, data, city, area)
                    recyclerView!!.adapter = adapter
                }
            } catch (e: Exception) {
                // A failure such as a missing view stops the rest of this bind and is only
                // printed.
                e.printStackTrace()
            }
        }
    }
}
