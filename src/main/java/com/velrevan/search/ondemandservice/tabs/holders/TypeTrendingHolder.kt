/*
 * Binds a labelled vertical list of trending services built from a TabListData's thumbnails. When
 * there are no thumbnails, the whole root layout is hidden and nothing else is touched. Otherwise
 * the root layout is shown, the label is shown or hidden, and the list gets a TrendingServiceAdapter
 * built from the TabListData passed to that bind. Any exception is logged instead of thrown.
 */
package com.velrevan.search.ondemandservice.tabs.holders

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.databinding.ConstraintRecyclerBinding
import com.velrevan.search.ondemandservice.TabListData
import com.velrevan.search.ondemandservice.adapter.list.TrendingServiceAdapter
import com.velrevan.search.util.AppLogger2

internal class TypeTrendingHolder(activity: Activity, private val binding: ConstraintRecyclerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindTrending(activity: Activity, tabListData: TabListData) {
        try {
            if(tabListData.thumbnails == null || tabListData.thumbnails.isEmpty()){
                binding.rootLayout.visibility = View.GONE
                return
            }
            binding.rootLayout.visibility = View.VISIBLE

            if (tabListData.label != null) {
                if (tabListData.label.isNotEmpty()) {
                    binding.labelText.text = tabListData.label
                    binding.labelText.visibility = View.VISIBLE
                } else {
                    binding.labelText.visibility = View.GONE
                }
            } else {
                binding.labelText.visibility = View.GONE
            }

            if (tabListData.thumbnails != null && !tabListData.thumbnails.isEmpty()) {
                // A new vertical LinearLayoutManager replaces the old one on every bind.
                val layoutManager = LinearLayoutManager(activity)
                binding.recyclerList.layoutManager = layoutManager
                // Later binds replace the existing adapter with one built from the TabListData
                // passed here, so the list shows the current data.
                if (binding.recyclerList.adapter == null) {
                    val adapter = TrendingServiceAdapter(activity, tabListData)
                    binding.recyclerList.adapter = adapter
                } else {
                    binding.recyclerList.adapter = TrendingServiceAdapter(activity, tabListData)
                }
            }
        } catch (e: java.lang.Exception) {
            AppLogger2.logMessage("TypeTrendingHolder: Exception: $e")
        }
    }
}
