/*
 * Binds a TabListData entry as a titled grid: the header goes to the title view, and the
 * thumbnails fill a nested RecyclerView through ImageListAdapter. A null or blank header leaves
 * the title's text and visibility as they were, and exceptions are printed and swallowed.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.visa.R

class TabGridHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val layout = itemView.findViewById<LinearLayout>(R.id.titled_list_cont)
    private val title = itemView.findViewById<TextView>(2131364710)
    private val list = itemView.findViewById<RecyclerView>(R.id.vertical_list)

    fun bind(activity: Activity?, data: TabListData?, city: String?, area: String?) {
        if (data != null) {
            try {
                if (data.header != null) {
                    if (data.header.trim().isNotEmpty()) {
                        title.text = data.header
                    }
                }

                if ((data.thumbnails != null) && (data.thumbnails.size > 0)) {

                    // The column count is the thumbnail count capped at three: 5 thumbnails give 3
                    // columns, 2 give 2 and 1 gives 1. An empty list never reaches this point.
                    val numberOfColumns = if (data.thumbnails.size >= 3) {
                        3
                    } else if (data.thumbnails.size == 2) {
                        2
                    } else {
                        1
                    }

                    // A new layout manager and adapter are set on every bind, so a reused holder
                    // replaces the grid of its previous item.
                    list.layoutManager =
                        GridLayoutManager(activity, numberOfColumns)
                    val adapter: RecyclerView.Adapter<*>
                    adapter = ImageListAdapter(activity, data, city, area)
                    list.adapter = adapter
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
