/*
 * Binds a section with a header and a vertical list of its thumbnails, handing the data, city and
 * area to TabAdapter2. Exceptions during binding are printed and otherwise ignored.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val headerText: TextView = itemView.findViewById(R.id.txt_tab_header)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_child)

    fun bind(activity: Activity?, data: TabListData?, city: String?,area:String?) {
        try {
            if (data != null) {
                // Header text is set and shown only when it is not blank; otherwise the header
                // is hidden.
                if (data.header != null && data.header!!.trim().length > 0) {
                    headerText.text = data.header
                    headerText.visibility = View.VISIBLE
                } else {
                    headerText.visibility = View.GONE
                }
                if(data.thumbnails!=null && data.thumbnails!!.isNotEmpty() && data.thumbnails!!.size>0) {
                    // The single-argument LinearLayoutManager constructor gives a vertical,
                    // non-reversed list.
                    val layoutManager = LinearLayoutManager(activity)
                    recyclerView.layoutManager = layoutManager
                    val mHomeTabListAdapter4 = TabAdapter2(activity, data,city,area)
                    recyclerView.adapter = mHomeTabListAdapter4
                }

            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
