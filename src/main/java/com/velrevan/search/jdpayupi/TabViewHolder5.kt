/*
 * Binds one row in a list of banks or payment receipts: a label, an icon loaded by Glide from a
 * remote image path built from the item's icon name, and a click handler on the container. The
 * three bind methods differ in what a tap does. bindTab either opens an in-app web page or pushes
 * the VPA verification fragment. bindTabWithCallback hands the bank to a SelectionDialog.
 * bindPayTab starts a UPI send-money request. Every bind and click body is wrapped in a try/catch
 * that swallows exceptions, so a missing view or bad data leaves the row partly bound instead of
 * crashing.
 */
package com.velrevan.search.jdpayupi

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.upi.Upi
import com.visa.R

@SuppressLint("SetTextI18n")
class TabViewHolder5(itemView: View) :
    RecyclerView.ViewHolder(
        itemView
    ) {
    /**
     * These are nullable because findViewById may find no view. The bind methods apply !! to label
     * and container, which throws inside their try blocks and stops the rest of that binding.
     */
    private val label: TextView?
    private val icon: ImageView?
    private val container: RelativeLayout?

    init {
        // The views are looked up once per holder, so a recycled holder only needs its content
        // replaced on each bind.
        container = itemView.findViewById<View>(R.id.container) as RelativeLayout?
        icon = itemView.findViewById<View>(R.id.image) as ImageView?
        label = itemView.findViewById<View>(R.id.text) as TextView?
    }

    fun bindTab(activity: Activity?, tabData: BankInfo) {
        try {
            label!!.text = tabData.bankName
            // Icon names that already carry the "_ic" suffix are loaded as they are
            if (tabData.icon == null) Glide.with(
                VectorApp.getInstance()
            ).load(
                "https://images.cdn.example/images/icontent/payment_getway/" + tabData.icon + "_ic" + ".png"
            )
                .asBitmap()
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .error(
                    R.drawable.ic_empty_placeholder
                )
                .into(
                    icon
                ) else if (tabData.icon!!.contains("_ic")) Glide.with(
                VectorApp.getInstance()
            ).load(
                "https://images.cdn.example/images/icontent/payment_getway/" + tabData.icon + ".png"
            )
                .asBitmap()
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .error(
                    R.drawable.ic_empty_placeholder
                )
                .into(
                    icon
                ) else Glide.with(
                VectorApp.getInstance()
            ).load(
                "https://images.cdn.example/images/icontent/payment_getway/" + tabData.icon + "_ic" + ".png"
            )
                .asBitmap()
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .error(
                    R.drawable.ic_empty_placeholder
                )
                .into(
                    icon
                )
            // The listener captures this call's tabData and activity. Rebinding replaces the
            // listener, so a recycled row never acts on its previous item.
            container!!.setOnClickListener { view: View? ->
                fastagClick(
                    tabData,
                    activity,
                    view
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets only the label and the tap action; no icon is loaded here.
     */
    fun bindTabWithCallback(activity: Activity?, tabData: BankInfo, callback: SelectionDialog) {
        try {
            label!!.text = tabData.bankName
            container!!.setOnClickListener { view: View? ->
                callbackClick(
                    callback,
                    tabData,
                    view
                )
            }
        } catch (e: Exception) {
        }
    }

    fun bindPayTab(activity: Activity?, tabData: PaymentReceipt) {
        try {
            // For example, bankName "Bank" and carNumber "AB12" produce the label "Bank - AB12".
            label!!.text = tabData.bankName + " - " + tabData.carNumber
            // The icon naming rule matches bindTab. An icon "abc" loads "abc_ic.png", and "abc_ic"
            // also loads "abc_ic.png". The check looks for "_ic" anywhere in the name, so
            // "abc_icon" loads "abc_icon.png" with no suffix added. DiskCacheStrategy.ALL keeps
            // fetched images in Glide's disk cache for later rows.
            if (tabData.icon == null) Glide.with(
                VectorApp.getInstance()
            ).load(
                "https://images.cdn.example/images/icontent/payment_getway/" + tabData.icon + "_ic" + ".png"
            )
                .asBitmap()
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .error(
                    R.drawable.ic_empty_placeholder
                )
                .into(
                    icon
                ) else if (tabData.icon!!.contains("_ic")) Glide.with(
                VectorApp.getInstance()
            ).load(
                "https://images.cdn.example/images/icontent/payment_getway/" + tabData.icon + ".png"
            )
                .asBitmap()
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .error(
                    R.drawable.ic_empty_placeholder
                )
                .into(
                    icon
                ) else Glide.with(
                VectorApp.getInstance()
            ).load(
                "https://images.cdn.example/images/icontent/payment_getway/" + tabData.icon + "_ic" + ".png"
            )
                .asBitmap()
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .error(
                    R.drawable.ic_empty_placeholder
                )
                .into(
                    icon
                )
            container!!.setOnClickListener { view: View? -> sendMoneyClick(tabData, activity, view) }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * The tapped view is not used; the selected bank goes straight to the dialog callback.
         */
        private fun callbackClick(callback: SelectionDialog, tabData: BankInfo, view: View?) {
            callback.onBankSelected(tabData)
        }

        private fun sendMoneyClick(tabData: PaymentReceipt, activity: Activity?, view: View?) {
            try {
                // pa and pn are the UPI URI parameters for payee address and payee name, filled
                // here from docId and companyName. The remaining parameters are fixed text.
                val upiIntent =
                    "upi://pay?pa=" + tabData.docId + "&pn=" + Uri.encode(tabData.companyName) + "&vmobile=&img=&vpa=1"
                Upi.getInstance().upiSendMoney(activity, upiIntent)
            } catch (e: Exception) {
            }
        }

        /**
         * When upiCode equals either of the two codes checked, ignoring case, a fixed web page
         * opens in the internal webview. Every other bank pushes a VpaVerifyFragment with the
         * BankInfo passed as a Serializable under getArgKey().
         */
        private fun fastagClick(tabData: BankInfo, activity: Activity?, view: View?) {
            try {
                if (("icici".equals(
                        tabData.upiCode,
                        ignoreCase = true
                    ) || "indus".equals(tabData.upiCode, ignoreCase = true))
                ) {
                    val url =
                        "https://www.portal.example/online-bill-payment/fastag-recharge?hide_header=1"
                    HomepageUtils.launchInternalWebview(
                        activity, url,
                        "FASTag Recharge"
                    )
                } else {
                    val vpaVerifyFragment = VpaVerifyFragment()
                    val extras = Bundle()
                    extras.putSerializable(VpaVerifyFragment.getArgKey(), tabData)
                    // The fragment is launched only from a JdPayActivity. For a null activity or
                    // any other type, the tap does nothing.
                    if (activity is JdPayActivity) {
                        activity.launchFragment(
                            activity, vpaVerifyFragment, extras,
                            "entercarnumberfragment"
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
