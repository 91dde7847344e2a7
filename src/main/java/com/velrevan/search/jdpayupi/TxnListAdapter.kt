/*
 * Adapts a list of PaymentReceipt objects to a RecyclerView, with one TabViewHolder5 per row.
 * Binding passes the activity given to the constructor along with the receipt. Because
 * getItemViewType returns the position, each row has its own view type, so holders are only reused
 * for the same position.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import java.util.ArrayList

/**
 * Lists past transactions.
 */
class TxnListAdapter(act: Activity?, datalist: ArrayList<PaymentReceipt>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var activity: Activity? = null
    private var items: ArrayList<PaymentReceipt> = ArrayList()


    /**
     * Returns total number of items
     *
     * @return item count
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder is a TabViewHolder5, so this check only guards
        // against holders created elsewhere.
        if (holder is TabViewHolder5) {
            holder.bindPayTab(activity, items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder = TabViewHolder5(inflater.inflate(R.layout.fasttagrecenttxnlist, parent, false))
        return holder
    }

    /**
     * RecyclerView keeps a separate pool per view type, so with one type per position a holder is
     * never reused for a different index.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Constructor
     */
    init {
        activity = act
        items = datalist
    }
}
