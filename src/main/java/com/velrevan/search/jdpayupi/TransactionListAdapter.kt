/*
 * Shows each BankInfo in items as one TabViewHolder5 row. Each row is bound with the
 * SelectionDialog so that it can report a choice back to that dialog.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TransactionListAdapter(
    private val activity: Activity?,
    private val items: ArrayList<BankInfo>,
    private val callback: SelectionDialog
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type. RecyclerView then never reuses
        // a holder built for one row on another row.
        return position
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is TabViewHolder5) {
            holder.bindTabWithCallback(activity,items[position],callback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fasttagrecenttxnlist, parent, false)
        return TabViewHolder5(view)
    }
}
