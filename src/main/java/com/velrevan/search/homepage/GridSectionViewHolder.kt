/*
 * Binds a HomeSection as a titled two-column grid through HomeCategoryAdapter. The top divider is
 * hidden for the first section, and the caller toggles the bottom divider through
 * setBottomDividerVisible. spanMode is recomputed on each bind and passed to the adapter.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class GridSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.section_title)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_section_items)
    private val topDivider = itemView.findViewById<View>(R.id.top_divider)
    private val bottomDivider = itemView.findViewById<View>(R.id.bottom_divider)

    var spanMode: Int = 0 // 1 when the section has more than 8 items, else 0

    fun bindData(
        activity: Activity?,
        data: HomeSection,
        callback: HomeItemCallback,
        areaName: String?,
        cityName: String?,
        resultCount: String?,
        pos: Int
    ) {
        // A null items list counts as zero items, so the grid is hidden and the title and
        // divider are still updated for that section.
        try {

            // Check item count to determine span mode
            val itemCount: Int = data.items?.size ?: 0
            if (itemCount > 8) {
                spanMode = 1
            } else {
                spanMode = 0
            }

            // Set up RecyclerView layout manager if not already set
            if (recyclerView.getLayoutManager() == null) {
                // Created once per holder; recycled holders keep their two-span grid.
                recyclerView.setLayoutManager(GridLayoutManager(activity, 2))
            }

            // Bind section title
            if (HomepageUtils.isNonEmpty(data.headingLn)) {
                // subtitle takes priority over title; with neither, the title view is hidden.
                titleView.text = data.headingLn
                titleView.visibility = View.VISIBLE
            } else if (HomepageUtils.isNonEmpty(data.heading)) {
                titleView.text = data.heading
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }

            // Adapter
            if (data.items != null && data.items!!.size > 0) {
                recyclerView.visibility = View.VISIBLE

                    // A new adapter is built on every bind, so the grid always reflects the
                    // current section, spanMode and location strings.
                    val adapter = HomeCategoryAdapter(
                        activity,
                        data,
                        callback,
                        spanMode,
                        areaName,
                        cityName,
                        resultCount
                    )
                    recyclerView.setAdapter(adapter)


            } else {
                recyclerView.visibility = View.GONE
            }

            //top divider handling
            if (pos == 0) {
                // Position 0 hides the top divider; every other position shows it.
                topDivider.visibility = View.GONE
            } else {
                topDivider.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * bindData never touches the bottom divider; only this method sets it.
     */
    fun setBottomDividerVisible(visible: Boolean) {
        if (visible) {
            bottomDivider.visibility = View.VISIBLE
        } else {
            bottomDivider.visibility = View.GONE
        }
    }


}
