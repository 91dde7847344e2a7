/*
 * Binds a section with an optional header and a horizontal list built by TabItemAdapter from the
 * same TabListData, passing activity, city and area through.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.visa.R

class HeaderListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val headerView: TextView?
    private val listView: RecyclerView?

    init {
        val layout = itemView.findViewById<LinearLayout>(R.id.super_lay)
        this.headerView = itemView.findViewById(R.id.header)
        this.listView = itemView.findViewById(R.id.list)

    }

    /**
     * Null data leaves the holder untouched. A blank header hides the header view with GONE, so it
     * takes no space.
     */
    fun bindTab(activity: Activity?, data: TabListData?, city: String?, area: String?) {
        if (data != null) {
            try {
                if (data.header != null && (!data.header!!.trim { it <= ' ' }.isEmpty())) {
                    headerView!!.text = data.header
                    headerView!!.visibility = View.VISIBLE
                } else {
                    headerView!!.visibility = View.GONE
                }

                // The layout manager and a new adapter are set only when thumbnails exist; with
                // none, the list keeps whatever it showed before.
                if (data.thumbnails != null && data.thumbnails!!.size > 0) {
                    val horizontalLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    listView!!.layoutManager = horizontalLayoutManager
                    val adapter = TabItemAdapter(activity, data, city, area)
                    listView!!.adapter = adapter
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
