/*
 * Binds a home section as a header above a two-column grid of its items, which DataListAdapter
 * renders. The title falls back from title to name and is hidden when both are empty. The divider
 * is hidden only for the section at index 0. setFooterVisible controls the footer separator
 * separately from bind.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class HomeDisplayType1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.home_data_list_header_text)
    private val itemsRecycler: RecyclerView = itemView.findViewById(R.id.home_data_list_items_recycler)
    private val dividerView: View = itemView.findViewById(R.id.home_data_list_divider)
    private val footerView: View = itemView.findViewById(R.id.home_data_list_divider_footer)

    /**
     * Set to 1 when the section has more than 8 items and to 0 otherwise, then passed to
     * DataListAdapter.
     */
    var columnCount = 0

    fun bind(
        activity: Activity?,
        data: HomeSection3,
        mCallback: HomeItemCallback,
        source: String?,
        referrer: String?,
        category: String?,
        index: Int
    ) {
        try {
            columnCount = if ((data.items?.size ?: 0) > 8) 1 else 0
            // The grid manager is created only once per holder, so rebinding a recycled holder
            // reuses it.
            if (itemsRecycler.layoutManager == null) {
                itemsRecycler.layoutManager = GridLayoutManager(activity, 2)
            }

            if (HomepageHelper.isNotEmptyString(data.title)) {
                titleView.text = data.title
                titleView.visibility = View.VISIBLE
            } else if (HomepageHelper.isNotEmptyString(data.name)) {
                titleView.text = data.name
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }

            if (data.items != null && data.items!!.size > 0) {
                itemsRecycler.visibility = View.VISIBLE
                // A new adapter is attached on every bind, so the grid always reflects the current
                // section.
                itemsRecycler.adapter = DataListAdapter(
                    activity,
                    data,
                    mCallback,
                    columnCount,
                    source,
                    referrer,
                    category
                )
            } else {
                itemsRecycler.visibility = View.GONE
            }

            if (index == 0) {
                dividerView.visibility = View.GONE
            } else {
                dividerView.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFooterVisible(visible: Boolean) {
        footerView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
