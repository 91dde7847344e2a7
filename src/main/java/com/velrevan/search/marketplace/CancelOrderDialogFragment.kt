/*
 * Asks the user to confirm cancelling an order and sends the request. The caller must call
 * setOrderInfo first, because submitCancelReturn sends whatever orderId holds, which starts empty.
 * The yes button builds the request parameters and sends them through
 * JdMartApiManager.fetchWishlistThird with this dialog as the callback and type 2.
 * handleCancelResponse checks the error code: zero records a lead, shows a toast, dismisses and
 * notifies the SelectionListener; any other code dismisses and shows the server's message. The
 * constructor's pincode, city and area are used only for that lead.
 */
package com.velrevan.search.marketplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageActionCallback
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.marketplace.callback.SelectionListener
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.tracking.LeadsTracker

import org.json.JSONObject

class CancelOrderDialogFragment(
    private val mPincode: String,
    private val mCity: String,
    private val mArea: String
) : DialogFragment(), ImageActionCallback {
    private var view: View? = null
    private var closeButton: TextView? = null
    private var cancelOrderButton: TextView? = null
    private var callback: SelectionListener? = null
    private var orderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Later calls return the view inflated the first time instead of inflating a new one.
        if (view != null) return view
        view = inflater.inflate(R.layout.layout_ijd_cancel_order, container, false)
        view!!.apply {
            closeButton = findViewById(R.id.canc_txt_not)
            cancelOrderButton = findViewById(R.id.canc_txt_yes)
        }
        closeButton!!.setOnClickListener{ v: View -> onDismissClick(v) }
        cancelOrderButton!!.setOnClickListener { v: View -> onCancelClick(v) }
        return view
    }
    private fun onDismissClick(v:View) {
        dismiss()
    }
    private fun onCancelClick(v:View) {
        submitCancelReturn()
    }

    /**
     * When offline, no request is sent and onConnectionError does nothing.
     */
    fun requestCancel(queryParams: LinkedHashMap<String, String>) {
        val networkUtils = NetworkUtils.getInstance()
        val isNetworkAvailable : Boolean = networkUtils.isConnected(VectorApp.getInstance())
        if (isNetworkAvailable) {
            JdMartApiManager.getInstance()
                .fetchWishlistThird(queryParams, this, 2)
        } else {
            onConnectionError()
        }
    }

    private fun onConnectionError() {
    }

    override fun onItemSelected(position: Int) {
    }

    /**
     * Must run before the user confirms; the callback is told only on a successful cancel.
     */
    fun setOrderInfo(
        orderId: String,
        callback: SelectionListener
    ) {
        this.orderId = orderId
        this.callback = callback
    }

    override fun onResponse2(jsonObject: JSONObject?, apiType: Int) {
        handleCancelResponse(jsonObject, apiType)
    }

    private fun handleCancelResponse(
        jsonObject: JSONObject?,
        apiType: Int
    ) {
        try {
            // Both "results" and "error" must be present; a value that is not a JSON object throws
            // and lands in the catch below.
            if (jsonObject != null && jsonObject.has("results") &&
                jsonObject.getJSONObject("results") != null
                && jsonObject.has("error") && jsonObject.getJSONObject("error") != null
            ) {
                // Example: {"results":{},"error":{"code":0}} counts as success; a missing code
                // also reads as 0 through optInt. {"error":{"code":3,"msg":"x"}} with results
                // shows "x".
                if (jsonObject.getJSONObject("error").optInt("code") == 0) {
                    var tracker = LeadsTracker.getInstance()
                    tracker.setPincode(mPincode)
                    tracker.sendNewLeadsCall(
                        "cancel_return", "manageorder", mCity, mArea,
                        "", "", "", "", 0
                    )
                    Toast.makeText(
                        context,
                        "Successfully Updated", Toast.LENGTH_LONG
                    ).show()
                    dismiss()
                    // The listener is called after dismiss, and only on success.
                    callback?.onDismiss()
                } else {
                    // optString gives "" when msg is absent, so an empty toast may appear.
                    val msg = jsonObject.getJSONObject("error").optString("msg")
                    dismiss()
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                }
            }
        } catch (t: Throwable) {
            try {
                t.printStackTrace()
            } catch (exception: Exception) {
            }
        }
    }


    /**
     * The request always uses the "cancelreturn" action and the "marketplace" vertical with the
     * stored orderId.
     */
    fun submitCancelReturn() {
        val queryParams = LinkedHashMap<String, String>()
        queryParams["orderid"] = orderId
        queryParams["cart_action"] = "cancelreturn"
        queryParams["vertical"] = "marketplace"
        requestCancel(queryParams)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
