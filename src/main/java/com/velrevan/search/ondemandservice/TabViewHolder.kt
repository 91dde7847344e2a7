/*
 * Binds one tab section: shows the header only when it has non-blank text, and fills a nested
 * horizontal RecyclerView with a ServiceAdapter over the section's thumbnails. The views are
 * looked up once in init, while bind runs again each time the holder is reused.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.visa.R

class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var headerText: TextView? = null
    private var itemsRecycler: RecyclerView? = null

    init {
        headerText = itemView.findViewById(R.id.headerText)
        itemsRecycler = itemView.findViewById(R.id.itemsRecycler)
    }

    fun bind(activity: Activity?, data: TabListData?, city: String?, area: String?) {
        if (data != null) {
            try {
                if (data.getHeader() != null && data.getHeader().trim { it <= ' ' }.length > 0) {
                    headerText!!.text = data.getHeader()
                    headerText!!.visibility = View.VISIBLE
                } else {
                    headerText!!.visibility = View.GONE
                }

                // With null or empty thumbnails the nested list is left untouched, so a reused
                // holder keeps the adapter from its previous bind.
                if (data.getThumbnails() != null && data.getThumbnails().size > 0) {
                    val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    itemsRecycler!!.layoutManager = layoutManager
                    val adapter = ServiceAdapter(activity, data, city, area)
                    itemsRecycler!!.adapter = adapter
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
