/*
 * Shows a list of SelectionBundle rows. A row whose title is "key" gets a full TabRowViewHolder, and
 * every other row gets a placeholder view. Because getItemViewType returns the position,
 * onCreateViewHolder receives the row's position as its view type. It uses that to index items and
 * binds the row as soon as it is created, which is why onBindViewHolder is empty.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabListAdapter(
    private val activity: Activity,
    datalist: ArrayList<SelectionBundle>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private val items: ArrayList<SelectionBundle>
    private val viewTypeHome = 1
    private val viewTypeDummy = 2

    init {
        items = datalist
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // A null title, or one that is only whitespace after trim, yields the placeholder layout.
        if (items[position].title == null || items[position].title!!.trim().length <= 0
        ) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_dummy, parent, false)
            return PlaceholderViewHolder(view)
        } else {
            var key = ""
            try {
                key = items[position].title!!
            } catch (e: Exception) {
            }
            // Only "key" leads to a bound row. "mkey" maps to viewTypeDummy (2) and any other key
            // maps to 0, and both of those fall into the placeholder branch below.
            val viewType: Int = if (key == "key") {
                viewTypeHome
            } else if (key == "mkey") {
                viewTypeDummy
            } else {
                0
            }
            if (viewType == viewTypeHome) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.jdpayhomelist, parent, false)
                val holder = TabRowViewHolder(view)
                holder.bind(activity, items[position])
                return holder
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.type_dummy, parent, false)
                return PlaceholderViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    /**
     * Returns the position itself, so every row has its own view type and onCreateViewHolder can
     * read that value as an index into items.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
