/*
 * Caches the reason text, main layout and pay button of a payment option row, each looked up once
 * by id when the holder is created.
 */
package com.velrevan.search.marketplace.adapters

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class PaymentOptionViewHolder (view: View) : RecyclerView.ViewHolder(view) {

    val reasonText: TextView = view.findViewById(R.id.txt_reason)
    val mainLayout: RelativeLayout = view.findViewById(R.id.main_layout)
    val payButton: ImageView = view.findViewById(R.id.jd_pay_btn)
}
