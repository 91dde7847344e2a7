/*
 * Lists a cart item's ItemOption entries, one SubItemHolder per entry, inflating each row from a
 * fixed layout resource.
 */
package com.velrevan.search.address

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class SubItemAdapter(activity: Activity, private val items: List<ItemOption>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.inspection_item, parent, false)
        return SubItemHolder(itemView)
    }
    
    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    
    override fun getItemCount(): Int {
        return items!!.size
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubItemHolder) {
            val subItem: ItemOption = items!![position]
            holder.bind(subItem)
        }
    }
}
