/*
 * Shows a bottom dialog after an address check with two actions: change the address, or continue
 * to search with the saved address. Both actions report to the ServiceActionListener by calling
 * onError with a keyword string. Going to search serialises the SavedAddress into JSON under the
 * jd_user_pincode preference. It then reads that value back into Bundle arguments for
 * MarketPlaceLandingFragment, opens that screen, finishes the host activity and dismisses.
 * setAddressData and setAddressCallback must be called before any click, since addressData is
 * lateinit and the callback is used with !!.
 */
package com.velrevan.search.marketplace

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.ondemandservice.ServiceActionListener
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject

class AddressSelectionDialog : DialogFragment() {

    /**
     * Cached root view. Later onCreateView calls return it as it is, so views are looked up and
     * listeners wired only once.
     */
    private var contentView: View? = null
    private var changeAddressView: TextView? = null
    private var gotoSearchView: TextView? = null
    private var addressCallback: ServiceActionListener? = null
    private lateinit var addressData: SavedAddress
    /**
     * The host activity given in setAddressData. It launches the landing screen and is then
     * finished.
     */
    private lateinit var activity:Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSpaceDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (contentView != null) {
            return contentView
        }
        contentView = inflater.inflate(R.layout.content_address_selection, container, false)

        changeAddressView = contentView!!.findViewById(R.id.dialog_changeAddress_tv)
        gotoSearchView = contentView!!.findViewById(R.id.dialog_gotoSearch_tv)
        // Reports change_address, then onClose, before dismissing. A missing callback is skipped,
        // and the dialog is still dismissed.
        changeAddressView!!.setOnClickListener {
            addressCallback?.onError("change_address")
            addressCallback?.onClose()
            dismiss()
        }

        gotoSearchView!!.setOnClickListener {
            try {
                // A missing callback or unset addressData throws inside this try. The catch then
                // drops the whole action, so nothing is saved or opened.
                addressCallback!!.onError("gotoSearch")

                val pincodeInput = JSONObject()
                pincodeInput.put("city", addressData.city)
                pincodeInput.put("area", addressData.area)
                pincodeInput.put("pincode", addressData.postalCode)
                pincodeInput.put("oval", addressData.fullAddress)
                pincodeInput.put("addrid", addressData.addressId)
                pincodeInput.put("addtag",addressData.addressTag)
                // The full SavedAddress is also stored as a Gson JSON string nested under address,
                // next to the individual fields.
                val json = Gson().toJson(addressData)
                pincodeInput.put("address",json)
                pincodeInput.put("xlat", addressData.latitude)
                pincodeInput.put("xlon", addressData.longitude)


                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", pincodeInput.toString())

                val marketPlaceLandingFragment = MarketPlaceLandingFragment()
                val args = Bundle()

                // The arguments come from reading the stored preference back, not from
                // pincodeInput. A blank or unparsable value leaves args empty apart from nothing,
                // yet the landing screen still opens.
                val pincodeData = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_user_pincode", ""
                )
                if (pincodeData.trim { it <= ' ' }.isNotEmpty()) {
                    try {
                        val job = JSONObject(
                                PrefUtil.getStringDefault(
                                        VectorApp.getInstance(),
                                        "jd_user_pincode", ""
                                )
                        )
                        println("Pincode 1$job")
                        // optString without a default yields an empty string when city is absent,
                        // the same as the others.
                        args.putString("CITY", job.optString("city"))
                        args.putString("AREA", job.optString("area", ""))
                        args.putString("PINCODE", job.optString("pincode", ""))
                        args.putString("ADDRESSID", job.optString("addrid", ""))
                        args.putString("ADDRESS", job.optString("address", ""))
                        args.putString("LAT", job.optString("xlat", ""))
                        args.putString("LON", job.optString("xlon", ""))
                        args.putString("from_page", DeepLinkRouter.sfAddress)
                    } catch (e: Exception) {
                    }
                }



                // The host activity is finished right after the landing screen is requested, so
                // the screen below is removed from the back stack.
                VectorApp.getInstance().openFragmentScreen(activity, marketPlaceLandingFragment, args, "marketplace", JSONObject())
                activity.finish()

                dismiss()
            } catch (e: Exception) {
            }
        }

        return contentView
    }

    fun setAddressData(dataKt: SavedAddress, activity: Activity) {
        addressData = dataKt
        this.activity = activity
    }

    fun setAddressCallback(callback: ServiceActionListener) {
        addressCallback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
