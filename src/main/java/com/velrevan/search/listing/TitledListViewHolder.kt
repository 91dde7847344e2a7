/*
 * Binds the booking-details section, showing a header text and a nested vertical list fed by a
 * SectionListAdapter.
 */
package com.velrevan.search.listing

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TitledListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var titleView:TextView? = itemView.findViewById(R.id.details_header)
    private var listView:RecyclerView? = itemView.findViewById(R.id.section_list)

    fun bind(activity: Activity?, info: BookingInfo?){
        try {
            val details = info?.bookingDetails
            if (details != null) {

                // The header is set only when it still has a character above space after trimming;
                // otherwise the view keeps its earlier text.
                if ((details.header?.trim { it <= ' ' }?.length ?: 0) > 0){
                    titleView!!.text = details.header
                }

                val items = details.data
                if (items != null && items.size >0){

                    // The layout manager is made on the first bind only. Later binds replace the
                    // adapter with one holding the new items, and a null activity leaves no adapter.
                    if (listView!!.layoutManager == null){
                        listView!!.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    }

                    listView!!.adapter = if (activity != null) SectionListAdapter(activity, items) else null
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
