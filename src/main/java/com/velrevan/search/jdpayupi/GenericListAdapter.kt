/*
 * Lists SendMoneySearchModel entries. Each one is shown as a ContactViewHolder inflated from the
 * same layout and bound with the activity and the shared ActionCallback.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class GenericListAdapter(
    private val activity: Activity?,
    private val items: ArrayList<SendMoneySearchModel>,
    private val callback: ActionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sendmoneysearchlist, parent, false)
        val contactHolder = ContactViewHolder(view)
        return contactHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any holder that is not a ContactViewHolder is left unbound.
        if (holder is ContactViewHolder) {
            val contactHolder = holder
            contactHolder.bind(activity, items[position], callback)
        }
    }

    /**
     * Using the position as the view type gives each row its own type, so a holder is reused only
     * for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
