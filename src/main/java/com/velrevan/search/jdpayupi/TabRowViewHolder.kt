/*
 * Binds one section of a payments screen: an optional header above a horizontal nested list whose
 * adapter is built from the section's SelectionBundle. A helper scrolls that list back to its
 * start.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.rv_listview)
    private val headerView: TextView? = itemView.findViewById(R.id.td_header)

    fun bind(activity: Activity?, tabData: SelectionBundle) {
        try {
            println("Alex viewtype adapter : $tabData")
            // The header is shown only when it is non-null and not blank after trimming. Otherwise
            // it is hidden, so a recycled row never keeps an old header.
            if (tabData.label != null) {
                if (tabData.label.trim { it <= ' ' }.isNotEmpty()) {
                    headerView!!.text = tabData.label
                    headerView!!.visibility = View.VISIBLE
                } else {
                    headerView!!.visibility = View.GONE
                }
            } else {
                headerView!!.visibility = View.GONE
            }

            try {
                // Assumes the list sits in a LinearLayout. With any other parent the cast throws,
                // the catch leaves the margin untouched, and binding continues.
                val params = recyclerView!!.layoutParams as LinearLayout.LayoutParams
                params.topMargin = 0
                recyclerView!!.layoutParams = params
            } catch (ignored: Exception) {}

            // A new layout manager and JdPayKeyAdapter are created on every bind.
            val horizontalLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            recyclerView!!.layoutManager = horizontalLayoutManager
            val horizontalAdapter = JdPayKeyAdapter(activity, tabData)
            recyclerView!!.adapter = horizontalAdapter
        } catch (ignored: Exception) {}
    }

    /**
     * Scrolls only when an adapter with at least one item is attached.
     */
    fun scrollToStart() {
        try {
            val adapter = recyclerView?.adapter
            if (adapter != null && adapter.itemCount > 0) {
                recyclerView!!.scrollToPosition(0)
            }
        } catch (ignored: Exception) {}
    }
}
