/*
 * Binds one section of tab data into a horizontal list inside a row: bind() keeps the row's layout
 * manager across rebinds and gives the section, with the view type fixed at construction, to a new
 * HotkeyAdapter.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.jdmart.adapters.HotkeyAdapter
import com.velrevan.search.jdmart.model.JdmartTabListData

class CategoryViewHolder(
    activity: Activity,
    itemView: View,
    private val viewType: Int
) : RecyclerView.ViewHolder(itemView) {

    private val categoryRecycler: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)

    fun bind(activity: Activity, sectionData: JdmartTabListData) {
        // Set only on the first bind, so a recycled row keeps the layout manager it already has.
        if (categoryRecycler.layoutManager == null) {
            val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            categoryRecycler.layoutManager = layoutManager
        }
        val categoryAdapter = HotkeyAdapter(activity, sectionData, viewType)
        categoryRecycler.adapter = categoryAdapter
    }
}
