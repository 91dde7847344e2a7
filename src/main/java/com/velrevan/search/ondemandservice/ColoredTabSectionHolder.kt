/*
 * Binds a section row with an optional background color, an optional header and a nested vertical
 * list driven by TabSectionAdapter. The color is applied inside its own try block. A bad color
 * string therefore does not stop the header and list from binding.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ColoredTabSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: LinearLayout? = itemView.findViewById(R.id.colored_tab_section_container)
    private val header: TextView? = itemView.findViewById(R.id.colored_tab_section_header)
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.colored_tab_section_recyclerview)


    fun bind(context: Activity?, data: TabListData?, city: String?, area: String?) {
        if (data != null) {
            try {
                // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB". Any other
                // form throws, the error is swallowed, and the previous background stays.
                if (data.bgColor != null && data.bgColor!!.trim { it <= ' ' }.isNotEmpty()) {
                    container!!.setBackgroundColor(Color.parseColor(data.bgColor))
                }
            } catch (_: Exception) {
            }

            try {
                // A header that is blank after trimming is hidden.
                if (data.header != null && data.header!!.trim { it <= ' ' }.isNotEmpty()) {
                    header!!.text = data.header
                    header!!.visibility = View.VISIBLE
                } else {
                    header!!.visibility = View.GONE
                }

                // With null or empty thumbnails, no adapter is set and any earlier one stays in
                // place.
                if (data.thumbnails != null && data.thumbnails!!.size > 0) {

                    val parentLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    recyclerView!!.layoutManager = parentLayoutManager

                    val adapter = TabSectionAdapter(context, data, city, area)
                    recyclerView!!.adapter = adapter
                }
            } catch (e: Exception) {
                // A failure here skips the rest of the bind and is only printed. The background
                // color has already been applied by this point.
                e.printStackTrace()
            }
        }
    }
}
