/*
 * Lists cart summary entries as label-and-value rows built by CartListHolder.
 */
package com.velrevan.search.address

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class CartListAdapter(activity: Activity, private val items: List<SummaryItem2>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.your_req_item, parent, false)
        return CartListHolder(itemView)
    }
    
    /**
     * Each position gets its own view type, so holders are never recycled between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    
    /**
     * A null list is treated as empty instead of failing.
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CartListHolder) {
            val cartItem: SummaryItem2 = items!![position]
            holder.bind(cartItem)
        }
    }
}
