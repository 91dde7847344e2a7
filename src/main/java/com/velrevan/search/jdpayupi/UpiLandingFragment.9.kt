/*
 * Runs the UPI registration screen: it builds an account payload from the first SIM's subscription
 * data, shows the exit-confirmation and SIM-retry dialogs, and handles network replies by their
 * request tag. The key-list reply is decoded into a hex token, and then processType runs with
 * initialType. The XML-payload reply is decoded and passed to handleXmlPayload. The bank-list
 * reply goes to handleBankListResponse. Steps share state through PrefsUtils keys such as
 * "Token_data", "npci_token", "upi_paylod_response", "xml_payload" and "sim_id", so each reply is
 * stored first and then read back before it is used.
 */
package com.velrevan.search.jdpayupi

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.telephony.SubscriptionInfo
import android.util.Base64
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.CommentListener
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.upi.CryptLib
import com.velrevan.search.webview.PrefsUtils
import network.ApiCall
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.npci.upi.security.services.ServiceConnectionStatusNotifier
import telephony.sim.info.helper.MovieDetailsModel

class UpiLandingFragment :
    Fragment(),
    ResponseListener,
    CommentListener,
    DetailPageListener,
    ServiceConnectionStatusNotifier,
    FilterResultListener,
    PaymentActionCallback,
    LifecycleObserver,
    PaymentMarker {

    private var responseArray: JSONArray? = null
    private var lastResponse: ApiCall<JSONObject>? = null
    private var isBusy: Boolean = false
    /**
     * Null until prepareUpiPayload runs; it holds an empty object when that call gets an empty
     * upiObject.
     */
    private var accountResponse: JSONObject? = null
    private var apiClient: MovieDetailsModel? = null
    /**
     * Must be assigned before a "listKeysService" reply arrives, because that branch reads it.
     */
    private lateinit var initialType: String

    /**
     * SubscriptionInfo exists only from API 22 onward, so callers must check the version first.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun prepareUpiPayload(upiObject: JSONObject) {
        try {
            apiClient = MovieDetailsModel(activity)
            // Always takes subscription index 0; with no active SIM the list access throws and the
            // catch below leaves accountResponse unchanged.
            val simId = (apiClient!!.getSubscriptionInfoList()[0] as SubscriptionInfo).iccId

            if (CommonUtilsForUpi.getInstance(activity).clientSIMProvider != null
                && CommonUtilsForUpi.getInstance(activity).clientSIMProvider.size > 0
            ) {
                val carrierName = CommonUtilsForUpi.getInstance(activity).clientSIMProvider[0] as String
            }

            // "sim_id" is saved before accountResponse is rebuilt, so it stays stored even if
            // building the payload fails later.
            PrefsUtils.putString2(VectorApp.getInstance(), "sim_id", simId)

            accountResponse = JSONObject()
            // Fields missing from upiObject fall back to the opt defaults: for {"isUpi":true},
            // isUpi is true, mismatch is false and every string field is "".
            if (upiObject.length() > 0) {
                // The value 0 matches the subscription index read above.
                accountResponse!!.put("selctedSim", 0)
                accountResponse!!.put("selctedSimid", simId)
                accountResponse!!.put("isUpi", upiObject.optBoolean("isUpi", false))
                accountResponse!!.put("senderDetails", upiObject.optString("senderDetails"))
                accountResponse!!.put("msgsTosend", upiObject.optString("msgsTosend"))
                accountResponse!!.put("key", upiObject.optString("key"))
                accountResponse!!.put("checkInfo", upiObject.optString("checkInfo"))
                accountResponse!!.put("deviceInfo", upiObject.optString("deviceInfo"))
                accountResponse!!.put("numberText", "")
                accountResponse!!.put("mismatch", upiObject.optBoolean("mismatch", false))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showExitConfirmation(dialog: Dialog) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Registration")
        builder.setMessage("Are you sure you want to exit Registration ?")
        // Back press cannot dismiss the alert, so the user must choose Confirm or Cancel.
        builder.setCancelable(false)
        builder.setPositiveButton("Confirm") { dialogInterface, which ->
            onExitConfirmed(this, dialog, dialogInterface, which)
        }
        builder.setNegativeButton("Cancel") { dialogInterface, which ->
            onExitCancelled(dialogInterface, which)
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    fun showRetryDialog() {
        try {
            val message = "new androidDeviceId activity ====" + activity
            val activityRef = activity
            if (activityRef != null) {
                val dialog = Dialog(activityRef)
                dialog.setContentView(R.layout.dialog_sim_error)
                val window = dialog.window!!
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Full width and content height, placed at the bottom; the transparent background
                // lets the layout draw its own shape.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                dialog.window!!.setGravity(Gravity.BOTTOM)

                (dialog.findViewById(R.id.retryButton) as TextView).setOnClickListener { view ->
                    handleSimResetClick(this, dialog, view)
                }
                (dialog.findViewById(R.id.cancel) as TextView).setOnClickListener { view ->
                    handleCancelClick(dialog, this, view)
                }

                // Touch outside or back does nothing; only the retry or cancel buttons close the
                // flow.
                dialog.setCancelable(false)
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(JSONException::class)
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        // This tag must match exactly, while the other two ignore case; json must be non-null in
        // every branch.
        if (requestTag == "listKeysService") {
            val data = json!!.optJSONObject("data")
            val message = "data for listkey 4645656 ====" + data
            // If "data" is absent, the stored string is "null", which passes the length check and
            // then fails to parse below, ending in the catch.
            PrefsUtils.putString2(activity, "Token_data", data.toString())
            if (PrefsUtils.getString(activity, "Token_data", "") != null
                && PrefsUtils.getString(activity, "Token_data", "").length > 0
            ) {
                try {
                    // First list key value, Base64-decoded and stored as hex
                    val token = CryptLib().bytesToHexString(
                        Base64.decode(
                            JSONObject(PrefsUtils.getString(activity, "Token_data", ""))
                                .optJSONObject("response").optJSONArray("listKeys").optJSONObject(0)
                                .optString("keyValue"),
                            Base64.NO_WRAP
                        )
                    )
                    // The token is stored before processType runs with initialType.
                    PrefsUtils.putString2(activity, "npci_token", token)
                    processType(initialType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestTag.equals("listkeypayload", ignoreCase = true)) {
            val lib = CryptLib()
            val data = json!!.optJSONObject("data")
            val message = "data for listkey ====" + data
            PrefsUtils.putString2(activity, "upi_paylod_response", data.toString())
            if (PrefsUtils.getString(activity, "upi_paylod_response", "") != null
                && PrefsUtils.getString(activity, "upi_paylod_response", "").length > 0
            ) {
                try {
                    // getJSONObject throws when "response" is missing, unlike the opt calls, so
                    // that case ends in the catch with nothing stored.
                    val xmlResp = JSONObject(PrefsUtils.getString(activity, "upi_paylod_response", ""))
                        .getJSONObject("response").optString("xmlResp")
                    PrefsUtils.putString2(activity, "xml_payload", lib.base64Decode(xmlResp))
                    handleXmlPayload("initial")
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestTag.equals(bankListKey, ignoreCase = true)) {
            // bankListKey must be assigned before any reply that reaches this comparison, because
            // the companion's lateinit throws if it is read unset.
            handleBankListResponse(json!!)
        }
    }

    /**
     * These callbacks have empty bodies, so calling them has no effect on this fragment's state.
     */
    override fun onSendMoneyDataReady(sendmoneydialogdata: MobileBusinessData) {
    }

    override fun onSendMoneyAction(sendmoneydialogdata: UpiPaymentResponse, type: String) {
    }

    override fun onSendMoneyConfirmed(sendmoneydialogdata: UpiPaymentResponse, type: String) {
    }

    fun onPaymentDone() {
    }

    fun clearPendingRequest() {
    }

    fun stopPolling() {
    }

    override fun onActionComplete() {
    }

    fun resetSession() {
    }

    override fun onResponseFailure(requestTag: String?) {
    }

    override fun onDataReceived(data: BankInfo) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
        /**
         * Read only by onResponseSuccess to route the bank-list reply.
         */
        private lateinit var bankListKey: String

        /**
         * Each getter calls its named function on every call and keeps no cached value.
         */
        fun getCheckInfoKey(): String = checkInfoKeyValue()

        fun getKeyTwo(): String = keyTwoValue()

        fun getKeyThree(): String = getSelectedBankKey()
    }
}
