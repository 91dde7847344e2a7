/*
 * Lists BusinessListing items, creating a FilterOptionViewHolder for every row and binding it with
 * the activity, the row's item and the shared BusinessPicker.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import java.util.ArrayList

class JdPayOptionListAdapter(private val activity: Activity, private var items: ArrayList<BusinessListing>, private var listener: BusinessPicker) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the same Activity as the constructor's activity and is set once in init.
     */
    private var currentActivity: Activity

    init {
        this.currentActivity = activity
        this.items = items
        this.listener = listener
    }

    override fun getItemCount(): Int {
        // The size is read from the current list each time, so the list must be changed together
        // with a notify call.
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates FilterOptionViewHolder, so this check always passes for
        // holders made by this adapter.
        if (holder is FilterOptionViewHolder) {
            val viewHolder = holder
            viewHolder.bind(currentActivity, items[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.businesslistlay, parent, false)
        return FilterOptionViewHolder(view)
    }
}
