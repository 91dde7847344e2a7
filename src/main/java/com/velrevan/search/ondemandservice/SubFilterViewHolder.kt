/*
 * Holds one sub-filter row's views, a text label, a radio button and a container layout, which are
 * looked up once when the holder is built and exposed through read-only properties to the code
 * that binds the row.
 */
package com.velrevan.search.ondemandservice

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import `in`.juspay.hypersdk.R

class SubFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // R.id.subfiltertext
    private val subFilterText: TextView = itemView.findViewById(2131369207)
    /**
     * This id comes from the imported R class, while the other two views use numeric ids.
     */
    private val checkmark: RadioButton = itemView.findViewById(R.id.checkmark)
    // R.id.listlay
    private val listLayout: LinearLayout = itemView.findViewById(R.id.listlay)

    val textView: TextView get() = subFilterText
    val radioButton: RadioButton get() = checkmark
    val listLayout_: LinearLayout get() = listLayout
}
