/*
 * Binds a category section: a header line over a horizontal RecyclerView of vendor cards supplied
 * by VendorCardAdapter. The list's margins depend on how many items the section has. This mirrors
 * VendorCardAdapter's own choice between full-width cards and cards that are the screen width
 * minus 55dp.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.util.AppLogger2

class CategoryHolder(activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView: RecyclerView = itemView.findViewById(2131368277)
    private val headerText: TextView = itemView.findViewById(2131370240)
    private val defaultMarginEnd: Int = (recyclerView.layoutParams as RelativeLayout.LayoutParams).marginEnd

    fun bind(activity: Activity, sectionData: TabListData) {
        // The horizontal layout manager is created with reverseLayout set to true, so items are
        // laid out starting from the end side.
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true)
        AppLogger2.logMessage("alex here ctid1 6")
        
        // A single item gets 15dp margins on both sides; otherwise only the start margin is set,
        // and the end margin goes back to its inflated value. At density 2.0, 15dp is 30 px. The cast requires the
        // list's layout params to be RelativeLayout params.
        if (sectionData.thumbnails != null && sectionData.thumbnails!!.size == 1) {
            val lp = recyclerView.layoutParams as RelativeLayout.LayoutParams
            val leftMargin = (15 * activity.resources.displayMetrics.density).toInt()
            val rightMargin = (15 * activity.resources.displayMetrics.density).toInt()
            lp.apply {
                marginStart = leftMargin
                marginEnd = rightMargin
            }
            recyclerView.layoutParams = lp
        } else {
            val lp = recyclerView.layoutParams as RelativeLayout.LayoutParams
            lp.marginStart = (15 * activity.resources.displayMetrics.density).toInt()
            lp.marginEnd = defaultMarginEnd
            recyclerView.layoutParams = lp
        }
        
        AppLogger2.logMessage("alex here ctid1 6 " + sectionData.header)
        AppLogger2.logMessage("alex here ctid1 6 " + sectionData.thumbnails)
        headerText.text = sectionData.header
        
        // A new adapter is created on every bind, so the cards are rebuilt for each section shown.
        val adapter = VendorCardAdapter(activity, sectionData)
        recyclerView.adapter = adapter
    }
}
