/*
 * Shows the contact sync state for one row and forwards taps on its icon to a PaymentCallback.
 * bind makes exactly one of the icon, the live container and the label visible, chosen by
 * comparing the status with the helper's three sync constants.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iconView: ImageView? = itemView.findViewById(2131363344)
    private val containerLayout: RelativeLayout? = itemView.findViewById(R.id.livecontainer)
    private val labelView: TextView? = itemView.findViewById(R.id.livetext)

    fun bind(activity: Activity?, tabData: ContactPaymentInfo, callback: PaymentCallback, position: Int) {
        try {
            // A status that matches none of the three constants leaves visibility unchanged, which
            // on a recycled row means whatever the previous bind set.
            when (tabData.status) {
                JdPayActivity.contactSyncDone -> {
                    iconView!!.visibility = View.GONE
                    containerLayout!!.visibility = View.GONE
                    labelView!!.visibility = View.VISIBLE
                }
                JdPayActivity.contactSyncStarted -> {
                    iconView!!.visibility = View.GONE
                    containerLayout!!.visibility = View.VISIBLE
                    labelView!!.visibility = View.GONE
                }
                JdPayActivity.contactSyncNotStarted -> {
                    iconView!!.visibility = View.VISIBLE
                    containerLayout!!.visibility = View.GONE
                    labelView!!.visibility = View.GONE
                }
            }
            // The listener is attached for every status, but the icon is visible only when sync
            // has not started.
            iconView!!.setOnClickListener { onIconClick(callback, tabData, it) }

        } catch (exception: Exception) {
        }
    }

    private fun onIconClick(callback: PaymentCallback, tabData: ContactPaymentInfo, view: View) {
        callback.onTabSelected(tabData)
    }
}
