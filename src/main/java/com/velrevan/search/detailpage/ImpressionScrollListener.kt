/*
 * Records which service items have been visible in a child list and reports them for impression
 * tracking. On each scroll callback it takes the visible position range, adds those items to the
 * adapter's shared impressedItems set, and sends the whole set, not only new items, to
 * trackImpression. Any failure, including a layout manager that is not linear, ends the callback
 * quietly.
 */
package com.velrevan.search.detailpage

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.detailpage.detailsbean.ServiceData
import com.velrevan.search.util.AppLogger2

class ImpressionScrollListener(
    private val items: List<ServiceData>,
    private val adapter: ServiceCategoryAdapter
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        try {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()

            for (i in first..last) {
                // Positions outside the list, such as -1 when nothing is visible, are skipped.
                if (i in 0 until items.size) {
                    val item = items[i]
                    if (adapter.impressedItems.contains(item).not()) {
                        adapter.impressedItems.add(item)
                    }
                }
            }

            try {
                AppLogger2.logMessage("callTrackerServiceEventImpression is called")
                if (adapter.impressedItems.isNotEmpty()) {
                    (adapter.activity as DetailActivity).trackImpression(
                        (adapter.activity as DetailActivity).pageName,
                        "impression",
                        "service_catalogue",
                        adapter.impressedItems
                    )
                }
            } catch (e: Exception) {
                e.toString()
            }

        } catch (e: Exception) {
            // Handle exception if needed
        }
    }
}
