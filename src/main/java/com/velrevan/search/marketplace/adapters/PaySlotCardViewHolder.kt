/*
 * Keeps the views of one pay-slot card, found once at creation so binding code can use them
 * directly; every looked-up id must exist in the card layout because the properties are non-null.
 */
package com.velrevan.search.marketplace.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R

class PaySlotCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val mainLayout: LinearLayout
    val payButton: ImageView
    val slotsTime: TextView
    val parentLayout:LinearLayout

    init {
         mainLayout = view.findViewById(R.id.main_layout)
        payButton = view.findViewById(R.id.jd_pay_btn)
        slotsTime = view.findViewById(R.id.slots_time)
        parentLayout=view.findViewById(R.id.parentLayout)

    }

}
