/*
 * Holds the views of one pay-slot row, looked up once when the holder is created so binding code
 * can reach them without repeated lookups; every id must exist in the inflated layout, since each
 * property is declared non-null.
 */
package com.velrevan.search.marketplace.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R

class PaySlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val mainLayout: LinearLayout
    val payButton: ImageView
    val slotsTime: TextView
    val parentLayout:LinearLayout

    init {
         mainLayout = view.findViewById(R.id.main_layout);
        payButton = view.findViewById(R.id.jd_pay_btn);
        slotsTime = view.findViewById(R.id.slots_time);
        parentLayout=view.findViewById(R.id.parentLayout)

    }

}
