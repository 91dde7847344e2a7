/*
 * Shows one CategoryData group as a nested vertical list of its ServiceTile items through
 * ResultItemAdapter. bindResult sets a new layout manager and adapter only when the category has
 * at least one item. For a null or empty list the nested list's adapter is cleared.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class ResultGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var recyclerView: RecyclerView? = null

    init {
        recyclerView = itemView.findViewById(R.id.result_group_recyclerview)
    }

    fun bindResult(
        activity: Activity?,
        category: CategoryData,
        city: String?,
        area: String?
    ) {
        // Any exception during binding is swallowed, leaving the nested list as it was.
        try {
            if (category.dataList != null && category.dataList!!.size > 0) {

                val linearLayoutManager = LinearLayoutManager(activity)
                recyclerView!!.layoutManager = linearLayoutManager

                val adapter = ResultItemAdapter(
                    activity,
                    category.dataList!!,
                    city,
                    area
                )
                recyclerView!!.adapter = adapter
            } else {
                recyclerView!!.adapter = null
            }

        } catch (e: Exception) {
        }
    }

}
