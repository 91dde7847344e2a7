/*
 * Holds one dispute-row view for a RecyclerView. Its constructor looks up the row's text, icon and
 * container by id, and bindItem takes an activity, a title and a description.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class DisputeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        val itemText = itemView.findViewById<TextView>(R.id.item_text)
        val itemIcon = itemView.findViewById<ImageView>(R.id.item_icon)
        val itemContainer = itemView.findViewById<RelativeLayout>(R.id.item_container)
    }

    fun bindItem(activity: Activity?, title: String?, description: String?) {
    }
}
