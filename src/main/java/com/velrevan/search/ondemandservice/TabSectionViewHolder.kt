/*
 * Binds one row of a tab section. The title is always hidden, and when the tab data has at least
 * one thumbnail, a horizontal list is filled by an OnDemandAdapter built from the whole
 * TabListData plus the city and pincode.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldelia.android.R

class TabSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var titleView: TextView?
    private var tabList: RecyclerView?

    fun bindTabs(context: Activity?, tabData: TabListData?, cityName: String?, pincode: String?) {
        tabData?.let {
            try {
                titleView!!.visibility = View.GONE

                if(tabData.thumbnails != null && tabData.thumbnails!!.size > 0) {
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    tabList!!.layoutManager = layoutManager
                    val adapter = OnDemandAdapter(context, it, cityName, pincode)
                    tabList!!.adapter = adapter
                } else {
                    tabList!!.adapter = null
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Looks up both views once per holder, so each later bindTabs call reuses them instead of
     * searching the row again.
     */
    init {
        titleView = itemView.findViewById<TextView>(R.id.title)
        tabList = itemView.findViewById<RecyclerView>(R.id.tabList)
    }
}
