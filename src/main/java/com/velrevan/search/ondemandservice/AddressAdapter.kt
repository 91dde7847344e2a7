/*
 * Lists SavedAddress entries with a single row type, each shown by an AddressViewHolder tied back
 * to the owning OnDemandLocationDialog. onBindViewHolder gives the holder the activity, the
 * address at that position and the dialog. The holder fills the text and forwards taps.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class AddressAdapter(
    private val activity: Activity,
    private val fragment: OnDemandLocationDialog,
    private var items: ArrayList<SavedAddress>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val viewType: Int
    /**
     * Every row has type 1 set in init, so holders are recycled across positions and refilled in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        vType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tab_ads_list, parent, false)
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is AddressViewHolder) {
                val item = items[position]
                holder.bind(activity, item, fragment)
            }
        } catch (e: Exception) {
        }
    }

    init {
        viewType = 1
    }
}
