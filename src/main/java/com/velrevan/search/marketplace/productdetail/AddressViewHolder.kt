/*
 * Shows the delivery-location row on the product detail screen, filled once in the constructor
 * from the activity's city and pincode. The row is filled and made clickable only when the
 * activity is MPProductDetailActivity. Automobile pages show the city and the "deliver to" label,
 * while other pages build the text through bindAddress. A tap records the "address" event and asks
 * the activity to choose a location with selectLocation(false, false).
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.productdetail.model.ProductDetail
import com.visa.R

class AddressViewHolder(itemView: View, activity: Activity, private val productDetail: ProductDetail) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View
    private val activity: Activity
    private val pincodeText: TextView
    private val deliverToText: TextView
    private val parentLayout: RelativeLayout

    init {
        rootView = itemView
        this.activity = activity
        pincodeText = rootView.findViewById(R.id.tvPincode)
        deliverToText = rootView.findViewById(R.id.tvDeliverTo)
        parentLayout = rootView.findViewById(R.id.parentLayout)
        // For any other activity the row is neither bound nor clickable, which is what lets
        // onAddressClick cast the activity without checking.
        if (activity is MPProductDetailActivity) {
            if (this.productDetail.page_type.equals("automobile")) {
                parentLayout.visibility = View.VISIBLE
                val detailActivity = activity as MPProductDetailActivity
                pincodeText.text = detailActivity.city
                deliverToText.visibility = View.VISIBLE
            } else {
                parentLayout.visibility = View.VISIBLE
                // The row is made visible first; bindAddress then hides it again if no address can
                // be built.
                bindAddress()
            }
            rootView.setOnClickListener { v -> onAddressClick(v) }
        }
    }

    private fun onAddressClick(view: View) {
        (activity as MPProductDetailActivity).trackEvent("address")
        var detailActivity = activity as MPProductDetailActivity
        detailActivity.selectLocation(false, false);

    }

    /**
     * For non-automobile pages the text is built as follows: city "Pune" with pincode "411001"
     * gives "Pune - 411001", no city with pincode "411001" gives "411001", and neither hides the
     * pincode, label and parent views. A pincode containing "null" is left off after the city.
     */
    fun bindAddress() {
        try {
            val isAutomobile = productDetail.page_type.equals("automobile")
            if (isAutomobile) {
                parentLayout.visibility = View.VISIBLE
                pincodeText.text = (activity as MPProductDetailActivity).city
            } else {
                var address: String? = ""
                val detailActivity = activity as MPProductDetailActivity
                val city = detailActivity!!.city
                if (city != null && city.length > 0) {
                    address = detailActivity.city
                    val pincode = detailActivity!!.pincode
                    if (pincode != null && pincode.length > 0) {
                        JdMartUtils.log("alex here pin $pincode")
                        // The pincode is appended only when it does not contain the substring
                        // "null"; the city is kept on its own either way.
                        if (!detailActivity!!.pincode!!.contains("null")) address =address +" - " + detailActivity.pincode
                    }
                } else {
                    val pincode = detailActivity!!.pincode
                    if (pincode != null && pincode.length > 0) {
                        address = detailActivity.pincode
                    }
                }
                if (address!!.isNotEmpty()) {
                    pincodeText.text = address
                } else {
                    pincodeText.visibility = View.GONE
                    deliverToText.visibility = View.GONE
                    parentLayout.visibility = View.GONE
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }
}
