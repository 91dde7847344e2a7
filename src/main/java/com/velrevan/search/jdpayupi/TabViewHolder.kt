/*
 * Shows one ContactPaymentInfo section: an optional header above a four-column grid filled by
 * JdPayExpandableAdapter. bind stores the activity and data, picks viewType, and attaches the
 * adapter. reloadTab then swaps viewType between 1 and 2 and rebuilds the adapter from the stored
 * data, so bind must have run first.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private var activity: Activity? = null
    private var tabData: ContactPaymentInfo? = null
    private var header: TextView = itemView.findViewById(R.id.header)
    var viewType = 0

    fun bind(activity: Activity?, tabData: ContactPaymentInfo) {
        try {
            System.out.println("Alex viewtype adapter : " + tabData)
            this.activity = activity
            this.tabData = tabData


            // The header shows only if it contains something other than spaces and control
            // characters. Otherwise it is hidden.
            if (tabData.description.isNullOrEmpty().not() && tabData.description.trim { it <= ' ' }.isEmpty().not()) {
                header.text = tabData.description
                header.visibility = View.VISIBLE
            } else {
                header.visibility = View.GONE
            }
            // More than eight entries sets viewType to 1. With eight or fewer, it is set to 0.
            if (tabData.entries != null && tabData.entries.size>8) {
                viewType = 1
            } else {
                viewType = 0
            }
            val layoutManager = GridLayoutManager(activity, 4)
            recyclerView.layoutManager = layoutManager
            val itemAdapter = JdPayExpandableAdapter(activity, tabData, recyclerView, viewType,this)
            recyclerView.adapter = itemAdapter

        } catch (e: Exception) {
        }
    }

    /**
     * Swaps 1 and 2. Any other value, such as 0, leaves viewType unchanged before the rebuild.
     */
    fun reloadTab(viewType: Int){
        when(viewType) {
            2 -> {
                this.viewType = 1
            }
            1 -> {
                this.viewType = 2
            }
        }
        recyclerView.adapter = null
        val itemAdapter = JdPayExpandableAdapter(activity, tabData!!, recyclerView, this.viewType,this)
        recyclerView.adapter = itemAdapter
    }
}
