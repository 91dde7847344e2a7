/*
 * Draws the notification screen's strip of tabs, one text tab per heading; the tab flagged
 * selected is coloured and shows its indicator. A tap moves the highlight there and hands the tab
 * and its position to NotificationFragment.onTabSelected, which switches the pager.
 */
package com.velrevan.search.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.menu.NotificationFragment
import com.velrevan.search.models.notification.NotificationTab

class TabsAdapter(
    private val activity: Activity?,
    private var tabs: List<NotificationTab>,
    private val fragment: NotificationFragment
) : RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {

    /** Replaces the tabs after a new response; the caller notifies the change. */
    fun updateTabs(tabs: List<NotificationTab>) {
        this.tabs = tabs
    }

    override fun getItemCount(): Int = tabs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.notification_tab_item, parent, false)
        return TabViewHolder(view)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val tab = tabs[position]
        holder.titleView.text = tab.heading
        if (tab.selected) {
            holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.lowSearchTypeLabel))
            holder.indicator.visibility = View.VISIBLE
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.searching_label))
            holder.indicator.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { onTabClick(holder.bindingAdapterPosition) }
    }

    private fun onTabClick(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        for (i in tabs.indices) tabs[i].selected = i == position
        notifyDataSetChanged()
        fragment.onTabSelected(tabs[position], position)
    }

    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tabitem_name)
        val indicator: View = itemView.findViewById(R.id.tab_indicator)
    }
}
