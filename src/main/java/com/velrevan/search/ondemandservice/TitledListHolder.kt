/*
 * Binds a service-item row: a title and, when the item carries a non-empty list of strings, a
 * nested vertical list of SubItemAdapter rows.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class TitledListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleText: TextView = itemView.findViewById(2131369580)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

    fun bind(activity: Activity?, itemData: ServiceItem, city: String?, area: String?) {
        try {
            if (HomepageUtils.isNonEmpty(itemData.title)) {
                titleText.text = itemData.title
            }

            // A null or empty dataList hides the nested list instead of showing an empty adapter.
            // A later bind that has data makes the list visible again.
            if (itemData.extraStrings != null && itemData.extraStrings!!.size > 0) {
                recyclerView.visibility = View.VISIBLE
                val mLayoutManager = LinearLayoutManager(activity)
                recyclerView.layoutManager = mLayoutManager
                val sub_item_adapter = SubItemAdapter(activity, itemData.extraStrings!!, city, area)
                recyclerView.adapter = sub_item_adapter
            } else {
                recyclerView.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
}
