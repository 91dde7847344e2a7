/*
 * Lists the rows of one summary card, creating a SummaryItemViewHolder on the item_summary_data
 * layout for each SummaryItem. A null list counts as zero rows, so binding never reaches the null
 * list.
 */
package com.velrevan.search.address

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class SummaryItemAdapter(activity: Activity?, private var items: List<SummaryItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SummaryItemViewHolder
        holder.bind(items!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_summary_data, parent, false)
        return SummaryItemViewHolder(view)
    }

    /**
     * Returning the position gives every row its own view type, so holders are not reused between
     * positions even though all rows share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
