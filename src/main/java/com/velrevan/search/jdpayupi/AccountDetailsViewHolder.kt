/*
 * The check-balance card of the payments home list. A tap opens the balance check through Upi,
 * under the action name that Upi.UpiItemClick reads for it.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.upi.Upi

internal class AccountDetailsViewHolder(itemView: View, activity: Activity?, tabData: ContactPaymentInfo) : RecyclerView.ViewHolder(itemView) {

    private val descriptionView: TextView? = itemView.findViewById(R.id.description)

    init {
        itemView.setOnClickListener {
            try {
                val keyData = JdPayKeyData()
                keyData.actionName = "tCheck Balance"
                Upi.getInstance().UpiItemClick(activity, keyData)
            } catch (e: Exception) {
            }
        }
    }

    /** Shows the item's description when it has one. */
    fun bind(activity: Activity?, tabData: ContactPaymentInfo) {
        val description = tabData.description
        if (description != null && description.trim().isNotEmpty()) {
            descriptionView?.text = description
        } else {
            descriptionView?.text = ""
        }
    }
}
