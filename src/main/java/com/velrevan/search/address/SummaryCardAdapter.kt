/*
 * Feeds the SummaryItem2 rows of one summary card into a RecyclerView. Items with a non-zero
 * quantity get a cart row, and the rest get an empty view.
 */
package com.velrevan.search.address

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class SummaryCardAdapter(
    private val activity: Activity?,
    private val items: List<SummaryItem2>?,
    private val fragment: OdsSummaryFragment?,
    mOID: String, mNcatid: String,
    private val position: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        items?.let {
            return it.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only CartItemHolder rows are bound, and only when activity and fragment exist.
        // this.position is the card's own position, and position is the row's. items!! holds here
        // because getItemCount returns 0 when items is null.
        if (holder is CartItemHolder && activity != null && fragment != null) {
            holder.bind(
                items!![position],
                activity,
                fragment,
                this.position,
                position
            )
        }
    }

    private class FallbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * viewType is the row position, so this checks that row's item. For example, qty 0 at row
         * 2 produces the empty view for row 2.
         */
        return if (items!![viewType] != null && items[viewType].quantity != null && items[viewType].quantity!=0){
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.summary_card2_item, parent, false)
            CartItemHolder(view)
        } else{
            val fallBackView = LayoutInflater.from(parent.context)
                .inflate(R.layout.rc_empty_view, parent, false)
            FallbackViewHolder(fallBackView)
        }
    }


    // The view type is the position, so onCreateViewHolder can look at the item it is built for
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
