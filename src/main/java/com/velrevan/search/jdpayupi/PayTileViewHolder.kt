/*
 * Wires a row of three shortcut tiles (passbook, check balance and self transfer) when the holder
 * is constructed. Each tap first sends an analytics event and then starts its action, and each
 * step catches its own exceptions so a failing tracker call does not stop the action. bind does
 * nothing, so a recycled holder keeps the listeners set here.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.upi.Upi

class PayTileViewHolder(itemView: View, activity: Activity?, tabData: ContactPaymentInfo) : RecyclerView.ViewHolder(itemView) {
    private val passbookLayout: RelativeLayout? = itemView.findViewById(R.id.layout_bbps)
    private val checkBalanceLayout: RelativeLayout? = itemView.findViewById(R.id.layout_checkbalance)
    private val selfTransferLayout: RelativeLayout? = itemView.findViewById(R.id.layout_selftransfer)

    /**
     * If any of the three layouts is missing, the !! throws and the outer catch stops wiring, so
     * the tiles after it get no listener.
     */
    init {
        try {
            passbookLayout!!.setOnClickListener {
                try {
                    AnalyticsTracker.getInstance().trackEvent("homefooter", "passbook")
                } catch (e: Exception) { }

                try {
                    val ld1 = PassbookFragment()
                    val bundle = Bundle()
                    // The passbook fragment opens only when the activity is a JdPayActivity; for
                    // any other or a null activity, the tap only records the analytics event.
                    if (activity is JdPayActivity) {
                        val jdPayActivity = activity as JdPayActivity
                        jdPayActivity.launchFragment(activity, ld1, bundle, "jdpayaccountpassbook")
                    }
                } catch (e: Exception) { }
            }

            checkBalanceLayout!!.setOnClickListener {
                try {
                    AnalyticsTracker.getInstance().trackEvent("homefooter", "checkbalance")
                } catch (e: Exception) { }

                try {
                    val bd1 = JdPayKeyData()
                    // The check-balance and self-transfer tiles differ only in the actionName
                    // given to Upi.UpiItemClick.
                    bd1.actionName = "tCheck Balance"
                    Upi.getInstance().UpiItemClick(activity, bd1)
                } catch (e: Exception) { }
            }

            selfTransferLayout!!.setOnClickListener {
                try {
                    AnalyticsTracker.getInstance().trackEvent("homefooter", "selftransfer")
                } catch (e: Exception) { }

                try {
                    val bd1 = JdPayKeyData()
                    bd1.actionName = "toself"
                    Upi.getInstance().UpiItemClick(activity, bd1)
                } catch (e: Exception) { }
            }
        } catch (e: Exception) { }
    }

    fun bind(activity: Activity?, tabData: ContactPaymentInfo) {}
}
