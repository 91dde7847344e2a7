/*
 * Holds a single pay-with-UPI button whose click is wired once in init, so it does not depend on
 * later calls to bind. A tap first logs an analytics event, then passes a JdPayKeyData with
 * actionName "upi" to Upi. Each step swallows its own exception, so a failed event does not stop
 * the payment step.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.upi.Upi

internal class UpiViewHolder(itemView: View, activity: Activity?, tabData: ContactPaymentInfo) : RecyclerView.ViewHolder(itemView) {

    private var button: RelativeLayout = itemView.findViewById(R.id.payWithUpi)

    init {
        try {
            button.setOnClickListener(View.OnClickListener {
                try {
                    AnalyticsTracker.getInstance().track("jdpayhome", "findpeople");
                } catch (e: Exception) {
                }
                try {
                    // Uses the activity given to the constructor, not the one passed to bind.
                    val keyData = JdPayKeyData()
                    keyData.actionName = "upi"
                    Upi.getInstance().UpiItemClick(activity, keyData);
                } catch (e: Exception) {
                }
            })
        } catch (e: Exception) {
        }
    }
    fun bind(activity: Activity?, tabData: ContactPaymentInfo) {

    }
}
