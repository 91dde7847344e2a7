/*
 * Holds the list footer; BankAccountAdapter connects its label's tap to onListCleared.
 */
package com.velrevan.search.jdpayupi

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class AddAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val label: TextView? = itemView.findViewById(R.id.btn_await_prompt)
}
