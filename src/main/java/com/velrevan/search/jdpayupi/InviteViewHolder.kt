/*
 * Connects the invite label to the Upi invite flow and records an analytics event before each
 * invite.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.upi.Upi

class InviteViewHolder(itemView: View, activity: Activity?, tabData: ContactPaymentInfo) : RecyclerView.ViewHolder(itemView) {
    private val inviteLabel: TextView? = itemView.findViewById(R.id.txt_invite_label)
    private val logoView: ImageView? = itemView.findViewById(R.id.img_invite_logo)

    init {
        try {
            inviteLabel!!.setOnClickListener {
                try {
                    AnalyticsTracker.getInstance().trackEvent("jdpayhome", "invite")
                } catch (e: Exception) { }
                // This call is outside any inner try, so an exception it throws is not caught
                // here.
                Upi.getInstance().upiInvite(activity);
            }
        } catch (e: Exception) { }
    }

    /**
     * Sets the logo height to the screen width divided by 2.37; for example, 1080 px gives 455 px.
     * Any error, including a non-LinearLayout parent, leaves the size unchanged.
     */
    fun resizeLogo(activity: Activity?, tabData: ContactPaymentInfo) {
        try {
            val params = logoView!!.layoutParams as LinearLayout.LayoutParams
            params.height = (VectorApp.getInstance().resources.displayMetrics.widthPixels / 2.37).toInt()
            logoView!!.layoutParams = params
        } catch (e: Exception) { }
    }
}
