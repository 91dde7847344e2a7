/*
 * Shows each BankInfo in items as a TabViewHolder5 row bound through bindTab. Unlike
 * TransactionListAdapter, it attaches no selection callback.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TransactionAdapter(
    private val activity: Activity?,
    private val items: ArrayList<BankInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Per-position view types mean each row is created by onCreateViewHolder for its own position,
     * never reused from another row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is TabViewHolder5) {
            holder.bindTab(activity,items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fasttagrecenttxnlist, parent, false)
        return TabViewHolder5(view)
    }
}
