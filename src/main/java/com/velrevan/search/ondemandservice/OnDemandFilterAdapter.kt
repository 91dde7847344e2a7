/*
 * Shows a list of FilterModel entries as tappable rows, each with a label, a tick drawn only when
 * the entry's checked value is 1, and a divider under every row except the last. Tapping a row
 * passes that entry to the FlowCommunicator, then calls the default EventBus's postSticky with a
 * FlowHolder wrapping the same entry, and finally asks the FilterAdapter to dismiss its popup, in
 * that order. The activity argument is accepted but never stored.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.myjdflow.FilterAdapter
import com.velrevan.search.myjdflow.FilterModel
import com.velrevan.search.myjdflow.FlowCommunicator
import org.greenrobot.eventbus.EventBus

class OnDemandFilterAdapter(
    activity: Activity,
    private val items: List<FilterModel>?,
    mFlow2Communicator: FlowCommunicator, adapter: FilterAdapter
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private val communicator: FlowCommunicator?
    private val callback: FilterAdapter?

    init {
        communicator = mFlow2Communicator
        callback = adapter
    }

    /**
     * Runs on a row tap with the position captured when that row was bound. It relies on items
     * being non-null, and that holds because getItemCount returns 0 for a null list, so no row
     * exists to tap.
     */
    private fun onItemClick(position: Int, view: View) {
        if (communicator != null) communicator.onFilterSelected(items!![position])
        EventBus.getDefault().postSticky(FlowHolder(items!![position]))
        if (callback != null && callback is FilterAdapter) callback.dismissPopup()
    }

    override fun getItemCount(): Int {
        // A null list shows no rows instead of failing.
        return if (items != null) items.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if ((holder is SubFilterViewHolder2)) {
            if (items!![position] != null) {
                if (HomepageUtils.isNonEmpty(items[position].label)) holder.textView.text =
                    items[position].label
                // Only checked == 1 counts as selected. A null, 0 or any other value draws the row
                // unticked and in the hint color.
                if (items[position].checked != null && items[position].checked == 1) {
                    holder.tickImage.visibility = View.VISIBLE
                    holder.textView.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(), R.color.jd_black
                        )
                    )
                } else {
                    holder.tickImage.visibility = View.GONE
                    holder.textView.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(), R.color.search_hint_color_new
                        )
                    )
                }
                // With 3 items, positions 0 and 1 show the divider and position 2 hides it, so no
                // line follows the last row.
                if (position == items.size - 1) holder.divider.visibility =
                    View.GONE else holder.divider.visibility = View.VISIBLE
                // A new listener is set on every bind and replaces the old one, so the row always
                // reports the position it was last bound to.
                holder.superLayout.setOnClickListener { view -> onItemClick(position, view) }
            }
        }
    }

    /**
     * The second parameter is the view type, which getItemViewType makes equal to the item
     * position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_ods_filter_item, parent, false)
        return SubFilterViewHolder2(view)
    }

    /**
     * Each position gets its own view type, so a holder is only ever reused for the same row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
