/*
 * Binds a grid section with a header title and a three-column grid filled by TabListAdapter. It
 * also shows a view-all arrow only when the section's viewall link is non-blank. Tapping the arrow
 * sends a lead through LeadsTracker and then routes the link through DeepLinkRouter. Each bind
 * replaces the grid's layout manager and adapter.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.adapters.TabListAdapter
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.tracking.LeadsTracker
import com.visa.R

/**
 * Type 38 — Grid section with header, three-column grid list, and view-all arrow.
 */
class GridSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val gridList: RecyclerView? = itemView.findViewById(R.id.grid_list)
    private val headerText: TextView? = itemView.findViewById(R.id.tv_header_text)
    private val viewAllLabel: TextView? = itemView.findViewById(R.id.viewall_header_text)
    private val viewAllArrow: AppCompatImageView? = itemView.findViewById(R.id.viewall_arrow)

    /**
     * Left padding for the arrow, set to half the screen width minus 26dp. For example, at 1080px
     * and density 3: 540 - 78 = 462px.
     */
    private val startPadding =
        (VectorApp.getInstance().resources.displayMetrics.widthPixels / 2) -
                (26 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
    /**
     * 10dp for the remaining sides, which is 30px at density 3.
     */
    private val arrowPadding =
        (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

    init {
        // These views are looked up but not used by this holder
        itemView.findViewById<LinearLayout>(R.id.main_layout)
        itemView.findViewById<RelativeLayout>(R.id.viewall_layout)
    }

    /**
     * A null data makes data!! throw, and the catch leaves the views unbound.
     */
    fun bind(activity: Activity?, data: JdmartTabListData?, model: HomeTabModel?) {
        try {
            headerText!!.text = data!!.header
            gridList!!.layoutManager = GridLayoutManager(activity, 3)
            gridList!!.adapter = TabListAdapter(activity, data)

            val link = data.viewall?.link
            // A null viewall object yields a null link, so it hides the arrow the same way a blank
            // link does.
            if (link == null || link.trim { it <= ' ' }.isEmpty()) {
                viewAllLabel!!.visibility = View.GONE
                viewAllArrow!!.visibility = View.GONE
            } else {
                // The label stays hidden in both branches, and only the arrow is ever shown.
                viewAllLabel!!.visibility = View.GONE
                try {
                    viewAllArrow!!.setPadding(startPadding, arrowPadding, arrowPadding, arrowPadding)
                } catch (e: Exception) {
                }
                viewAllArrow!!.visibility = View.VISIBLE
                viewAllArrow!!.setOnClickListener {
                    openViewAll(data, activity, it)
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun openViewAll(data: JdmartTabListData, activity: Activity?, v: View) {
        try {
            val tracker = LeadsTracker.getInstance()
            tracker.setPincode(data.pincode)
            // The lead tag takes the form "ctid_38_" + ctitle + "_viewall". Tracking and routing
            // share one try, so an exception while sending the lead skips navigation.
            tracker.sendB2bLeadClick(
                "ctid_38_" + data.viewall.ctitle + "_viewall",
                data.getll(), data.city, data.area, data.searchid, "", "", data.searchrefferal, 0
            )
            DeepLinkRouter.getInstance().routeUrl(activity, data.viewall.link, null)
        } catch (_: Exception) {
        }
    }
}
