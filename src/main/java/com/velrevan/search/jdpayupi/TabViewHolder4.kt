/*
 * Binds a ContactPaymentInfo into a card that has an optional header, a four-column grid of
 * entries shown by RecentUpiAdapter, a divider and a bottom panel. bind sets up the grid once and
 * passes spanCount and this holder to the adapter. updateSpanLayout later toggles spanCount and
 * rebuilds the adapter. hideDivider and showBottomPanel change only visibility.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp

/**
 * Shows an optional header above a grid of payment entries.
 */
class TabViewHolder4(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var recyclerView: RecyclerView? = null
    private var divider: View? = null
    private var headerText: TextView? = null
    private var headerLayout: LinearLayout? = null
    private var bottomPanel: RelativeLayout? = null
    /**
     * Passed to RecentUpiAdapter when it is built. It stays 0 unless a bind of new data sees more
     * than 12 transactions or updateSpanLayout changes it.
     */
    private var spanCount: Int = 0
    private var activity: Activity? = null
    private var tabData: ContactPaymentInfo? = null
    private var callback: PaymentCallback? = null

    init {
        headerLayout = itemView.findViewById(R.id.ll_childs)
        recyclerView = itemView.findViewById(R.id.rv_tabs)
        headerText = itemView.findViewById(R.id.title_upi)
        divider = itemView.findViewById(R.id.divider_line)
        bottomPanel = itemView.findViewById(R.id.rl_bottom_panel)
    }

    fun getSpanCount(): Int {
        return spanCount
    }

    fun hideDivider() {
        try {
            if (divider != null) {
                // INVISIBLE keeps the divider's space in the layout, while showBottomPanel uses
                // GONE and removes it.
                divider!!.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
        }
    }

    fun bind(activity: Activity?, tabData: ContactPaymentInfo, callback: PaymentCallback) {
        try {
            println("Jordan viewtype adapter : $tabData")
            val dataChanged = this.tabData !== tabData || this.callback !== callback
            this.activity = activity
            this.callback = callback
            this.tabData = tabData
            // A null or blank header hides the title and adds top padding of 10 dp in pixels
            // instead. For example, at density 3.0 this is 30 px.
            if (tabData.description == null || tabData.description.trim { it <= ' ' }.length <= 0) {
                headerText!!.visibility = View.GONE
                try {
                    headerLayout!!.setPadding(
                            0,
                            (10 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                            0,
                            0
                    )
                } catch (ea : java.lang.Exception){}
            } else {
                headerText!!.setText(tabData.description)
                headerText!!.visibility = View.VISIBLE

            }

            // The layout manager is set only on the first bind; spanCount is recomputed whenever
            // new data or a new callback is bound.
            if (recyclerView!!.getLayoutManager() == null) {
                // long lists start in the single-span mode
                if (tabData.getTransactions().size > 12) {
                    setSpanCount(1)
                }
                // The grid always has 4 columns; spanCount does not change this.
                val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(activity, 4)
                recyclerView!!.setLayoutManager(layoutManager)
            } else if (dataChanged) {
                setSpanCount(if (tabData.getTransactions().size > 12) 1 else 0)
            }

            if (dataChanged && recyclerView!!.getAdapter() != null) {
                recyclerView!!.setAdapter(null)
            }

            if (recyclerView!!.getAdapter() == null) {
                val wc1 = RecentUpiAdapter(
                        activity,
                        tabData,
                        recyclerView!!,
                        getSpanCount(),
                        this,
                        callback
                )
                recyclerView!!.setAdapter(wc1)
            } else {
                // When the same tabData and callback are bound again, the existing adapter is only
                // told to refresh.
                recyclerView!!.getAdapter()!!.notifyDataSetChanged()
            }
        } catch (ea: java.lang.Exception) {
        }
    }

    /**
     * An argument of 1 sets spanCount to 2, 2 sets it to 1, and any other value keeps it. The
     * adapter is then rebuilt either way. This requires an earlier bind, because tabData and
     * callback are non-null asserted.
     */
    fun updateSpanLayout(i: Int) {
        when (i) {
            1 -> setSpanCount(2)
            2 -> setSpanCount(1)
        }
        // The old adapter is detached before the new one is attached. A new adapter is needed
        // because the span count is only handed over at construction.
        recyclerView!!.setAdapter(null)
        recyclerView!!.setAdapter(
                RecentUpiAdapter(
                        activity,
                        tabData!!,
                        recyclerView!!,
                        getSpanCount(),
                        this,
                        callback!!)
        )

    }

    fun setSpanCount(f: Int) {
        spanCount = f
    }

    fun showBottomPanel() {
        try {
            if (bottomPanel != null) {
                // The panel is shown and the divider is removed together. If the divider is null,
                // the exception is swallowed after the panel has already been made visible.
                bottomPanel!!.setVisibility(View.VISIBLE)
                divider!!.visibility = View.GONE
            }
        } catch (ei: Exception) {
        }
    }
}
