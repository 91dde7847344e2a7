/*
 * Shows a fixed set of key actions as icon-and-label cells in a RecyclerView, one cell per
 * JdPayKeyData in the SelectionBundle. getItemViewType returns the position, so onCreateViewHolder
 * binds each holder right away and onBindViewHolder binds it again with the same item. A tap logs
 * an analytics event and records a page view on the hosting JdPayActivity for five known action
 * names. It then hands the item to Upi. Exceptions from binding and tracking are caught and
 * dropped, so the remaining work still runs.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.upi.Upi
import com.visa.R

/**
 * activity is nullable, and the cast to JdPayActivity inside the click handler's try is the only
 * place its type is checked.
 */
class JdPayKeyAdapter(private val activity: Activity?, private val tabData: SelectionBundle) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return tabData.items.size
    }

    /**
     * Any exception here, including an index outside tabData.items, is ignored, and the holder
     * keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is KeyItemViewHolder) {
                val viewHolder = holder
                viewHolder.bindItem(activity, tabData.items[position])
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.jdpayhomeitemkey, parent, false)

        // getItemViewType returns the position, so viewType indexes the item list
        val viewHolder = KeyItemViewHolder(view, activity)
        // Binding at creation as well as in onBindViewHolder gives the same result, because each
        // view type belongs to exactly one position.
        viewHolder.bindItem(activity, tabData.items[viewType])
        return viewHolder
    }

    /**
     * View types are pooled separately, so a holder is only ever reused for the same position it
     * was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class KeyItemViewHolder(itemView: View, act: Activity?) : RecyclerView.ViewHolder(itemView) {

        private val container: LinearLayout?
        private val icon: ImageView?
        private val label: TextView?


        init {
            icon = itemView.findViewById(R.id.image)
            label = itemView.findViewById(R.id.text)

            container = itemView.findViewById(R.id.container)

            // Turns 14dp and 8dp into pixels with the app's screen density. At density 2.0 this
            // gives 28px vertical and 16px horizontal padding, and toInt truncates any fraction.
            val paddingVertical = (14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            val horizontalPadding = (8 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            // findViewById returns a nullable view, so a layout without R.id.container throws here
            // and holder creation fails.
            container!!.setPadding(horizontalPadding, paddingVertical, horizontalPadding, paddingVertical)
        }

        fun bindItem(activity: Activity?, tabData: JdPayKeyData) {
            try {
                label!!.text = tabData.name
                ImageLoader.getInstance().loadImageWithDefaultListener(icon, tabData.img, 0, 0,
                        ImageLoader.SCALE_NONE, 0, Priority.NORMAL)
            } catch (ignored: Exception) {
            }

            // The listener captures this item, so each bind replaces it. It sits outside the
            // earlier try, so it is attached even if setting the text or loading the image failed.
            container!!.setOnClickListener { v ->
                try {
                    AnalyticsTracker.getInstance().trackEvent("jdpayhome", tabData.actionName)
                } catch (ignored: Exception) {
                }


                try {
                    if (tabData.actionName != null) {
                        // Only these five action names record a page view, and any other name goes
                        // straight to the Upi call. A host that is not a JdPayActivity, or a null
                        // activity, throws on the cast, and the catch swallows it.
                        when (tabData.actionName) {
                            "accountpassbook" -> {
                                (activity as JdPayActivity).trackPageView("account_passbook", "jdpay", "JDPay " + "Account Passbook")
                            }
                            "accountsettings" -> {
                                (activity as JdPayActivity).trackPageView("account_settings", "jdpay", "JDPay " + "Account Settings")
                            }
                            "receivemoney" -> {
                                (activity as JdPayActivity).trackPageView("receive_money", "jdpay", "JDPay " + "Receive Money")
                            }
                            "scanqr" -> {
                                (activity as JdPayActivity).trackPageView("scan_qr", "jdpay", "JDPay " + "Scan QR")
                            }
                            "sendmoney" -> {
                                (activity as JdPayActivity).trackPageView("sendmoney", "jdpay", "JDPay " + "Send Money")
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }


                DebugLog.logPair("tester", "click item called====" + tabData.actionName)
                // Runs whether or not the analytics and page-view steps succeeded.
                Upi.getInstance().UpiItemClick(activity, tabData)
            }
        }
    }
}
