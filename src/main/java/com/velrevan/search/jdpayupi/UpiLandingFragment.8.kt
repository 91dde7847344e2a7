/*
 * Drives a UPI registration and payment screen: network replies arrive through onResponseSuccess
 * and onResponseFailure and are routed by their request tag, and device-check replies are handed
 * to the Upi singleton as a single-entry map keyed by the current time. onViewCreated registers
 * three broadcast receivers: one for airplane mode, one for the SMS-sent result and one for the
 * SMS-delivered result. A sent SMS starts a timer and, after a delay, fetches send-money details,
 * while a delivered SMS marks the flow registered. CLServices is bound lazily and cached in
 * GlobalClass before any UPI action is dispatched. Choosing a bank reads fields from
 * responseArray, so that array must be filled before onBankSelected runs.
 */
package com.velrevan.search.jdpayupi

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.SmsManager
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.transition.Slide
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.upi.Upi
import com.velrevan.search.webview.AndroidMPermissionSupport
import network.ApiCall
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.npci.upi.security.services.CLServices
import java.util.HashMap

/**
 * Acts as listener for network responses, bank choice, filter results, payment callbacks and the
 * CLServices connection, so most entry points are callbacks fired by other components.
 */
class UpiLandingFragment : androidx.fragment.app.Fragment(), com.velrevan.search.resultpage.ResponseListener, com.velrevan.search.social.CommentListener, BankSelectListener, org.npci.upi.security.services.ServiceConnectionStatusNotifier, FilterResultListener, PaymentActionCallback, androidx.lifecycle.LifecycleObserver, PaymentMarker {

    companion object {
        private val otpRequestType: String
        private val bankRegisterKey: String
    }

    /**
     * Must be set before onBankSelected, which reads fields from it by position; if it is null,
     * the !! throws and the failure is swallowed silently.
     */
    private var responseArray: JSONArray? = null
    private var registrationReceiver: BroadcastReceiver? = null
    private var airplaneModeReceiver: BroadcastReceiver? = null
    private var smsReceiver: BroadcastReceiver? = null
    private var paymentResponse: UpiPaymentResponse? = null
    private var selectedBank: BankListModel? = null
    /**
     * Only the value 1 makes onDismiss reset state and navigate back.
     */
    private var bankListMode: Int = 0
    /**
     * Overwritten on every success or failure callback, so it always holds the most recent call,
     * whatever its tag.
     */
    private var lastResponse: ApiCall<JSONObject>? = null
    private var busy = false
    /**
     * Incremented only when the SIM picker is shown in startUpiVerification, not on the single-SIM
     * path.
     */
    private var attemptCount = 0
    private val checkDeviceInfoNewKey: String
    private var userNumber: String? = null
    private var requestTag: String? = null
    private val payRequestTag: String
    private val checkRegistrationTag: String
    private val androidDeviceIdType: String
    private val checkDeviceInfoOnCreateKey: String
    private val checkDeviceInfoFinalKey: String
    private val responseTag: String
    /**
     * Assigned only in onBankSelected; reading it or deviceInfo2 before a bank is chosen throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var checkInfo: String
    private lateinit var deviceInfo2: String
    private val smsSentAction: String
    private val smsDeliveredAction: String

    /**
     * Acts only when bankListMode is 1; a failing reset is ignored so the back navigation still
     * happens, and any failure of the back press itself is also swallowed.
     */
    override fun onDismiss() {
        try {
            if (bankListMode == 1) {
                try {
                    resetUpiState()
                } catch (_: Exception) {
                }
                requireActivity().onBackPressed()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * On entering multi-window mode, warns the user, reports an aborted result when the host was
     * launched with intent value "1", and then finishes the activity.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        if (isInMultiWindowMode) {
            try {
                Toast.makeText(activity, "Please remove Multi Window Mode for using UPI", Toast.LENGTH_LONG).show()
                try {
                    // A chain of null, empty and equality checks, so only the exact string "1"
                    // triggers the aborted result; a cast failure is swallowed.
                    if ((activity as JdPayActivity).getAppIntentValue() != null) {
                        if ((activity as JdPayActivity).getAppIntentValue()!!.isNotEmpty()) {
                            if ("1" == (activity as JdPayActivity).getAppIntentValue()) {
                                returnAbortedResult()
                            }
                        }
                    }
                } catch (ee: Exception) {
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
                return
            }
            // Reached only if the toast and abort steps did not throw, because the outer catch
            // returns early.
            try {
                requireActivity().finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Handles only request code 2222; other codes, and an empty grantResults array such as a
     * cancelled prompt, fall through with no action.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val perms = HashMap<String, Int>()
        if (requestCode == 2222) {
            // Pre-seeded with 0, which equals PERMISSION_GRANTED, so a result that does not
            // mention READ_PHONE_STATE is treated as granted and leads to checkSimAndPermission.
            perms["android.permission.READ_PHONE_STATE"] = 0
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    perms[permissions[i]] = grantResults[i]
                }
                // Both rationale outcomes show the same denial dialog with request code 3333; the
                // rationale flag only chooses between identical calls.
                if (perms["android.permission.READ_PHONE_STATE"] != PackageManager.PERMISSION_GRANTED) {
                    val allowPhone = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_PHONE_STATE)
                    if (allowPhone) {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Please enable Phone permission to make sure that the SIM card in your phone matches with registered mobile number, Go to Settings ---> Permission ---> Telephone", 3333, null)
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, "Please enable Phone permission to make sure that the SIM card in your phone matches with registered mobile number, Go to Settings ---> Permission ---> Telephone", 3333, null)
                    }
                } else {
                    checkSimAndPermission()
                }
            }
        }
    }

    /**
     * Tags other than the two handled here only update lastResponse.
     */
    override fun onResponseFailure(responseObj: ApiCall<JSONObject>?, Tag: String?) {
        super<com.velrevan.search.resultpage.ResponseListener>.onResponseFailure(responseObj, Tag)
        lastResponse = responseObj
        when {
            // Compared case-insensitively, unlike checkDeviceInfoFinalKey, which needs an exact
            // match.
            Tag.equals(otpRequestType, true) -> dismissSimDialog()
            Tag == checkDeviceInfoFinalKey -> {
                HomepageUtils.showToast(activity, "Please try after some time")
                try {
                    resetUpiState()
                } catch (_: Exception) {
                }
                // Back navigation runs before the aborted result is reported, and a failing reset
                // does not stop it.
                requireActivity().onBackPressed()
                try {
                    if ((activity as JdPayActivity).getAppIntentValue() != null) {
                        if ((activity as JdPayActivity).getAppIntentValue()!!.isNotEmpty()) {
                            if ("1" == (activity as JdPayActivity).getAppIntentValue()) {
                                returnAbortedResult()
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Branches are tried in order and the first match wins; the whole dispatch sits in one try, so
     * a !! on a null obj or a JSON error silently ends handling for that reply.
     */
    override fun onResponseSuccess(obj: JSONObject?, responseObj: ApiCall<JSONObject>?, Tag: String?, WBparseItem: Int) {
        super<com.velrevan.search.resultpage.ResponseListener>.onResponseSuccess(obj, responseObj, Tag, WBparseItem)
        lastResponse = responseObj
        try {
            when {
                // The same pattern repeats in the device-check branches: a new map holding one
                // entry, keyed by System.currentTimeMillis(), is handed to Upi, replacing the
                // previous map rather than adding to it.
                Tag == androidDeviceIdType -> {
                    try {
                        val checkDeviceInfo = HashMap<Long, JSONObject>()
                        // A null obj is stored as the entry value without error, because the map
                        // is typed HashMap<Long, JSONObject> from Kotlin but built through the
                        // platform type.
                        checkDeviceInfo[System.currentTimeMillis()] = obj
                        Upi.getInstance().checkDeviceInfo = checkDeviceInfo
                    } catch (ee: Exception) {
                    }
                    handleResponse(obj)
                }
                Tag == checkDeviceInfoFinalKey -> {
                    try {
                        dismissSecondaryDialog()
                        val checkDeviceInfo = HashMap<Long, JSONObject>()
                        checkDeviceInfo[System.currentTimeMillis()] = obj
                        Upi.getInstance().checkDeviceInfo = checkDeviceInfo
                    } catch (e2: Exception) {
                    }
                    handleCheckDeviceInfoResponse(obj)
                }
                // Forwards data.update_info to VectorApp only when that object exists and has at
                // least one key; the device-info map is stored even when that lookup throws.
                Tag == checkDeviceInfoNewKey -> {
                    val checkDeviceInfo = HashMap<Long, JSONObject>()
                    checkDeviceInfo[System.currentTimeMillis()] = obj
                    try {
                        // optJSONObject("data") may return null, and the resulting
                        // NullPointerException is caught here, so the map is still stored
                        // afterward.
                        if (obj!!.optJSONObject("data").has("update_info")) {
                            if (obj.optJSONObject("data").optJSONObject("update_info") != null) {
                                if (obj.optJSONObject("data").optJSONObject("update_info").length() > 0) {
                                    VectorApp.getInstance().setPendingJson(obj.optJSONObject("data").optJSONObject("update_info"))
                                }
                            }
                        }
                    } catch (ee: Exception) {
                    }
                    Upi.getInstance().checkDeviceInfo = checkDeviceInfo
                }
                // Same storage as the branch above, then continues the payment flow by parsing
                // paymentResponse.message as JSON.
                Tag == checkDeviceInfoOnCreateKey -> {
                    val checkDeviceInfo = HashMap<Long, JSONObject>()
                    checkDeviceInfo[System.currentTimeMillis()] = obj
                    try {
                        if (obj!!.optJSONObject("data").has("update_info")) {
                            if (obj.optJSONObject("data").optJSONObject("update_info") != null) {
                                if (obj.optJSONObject("data").optJSONObject("update_info").length() > 0) {
                                    VectorApp.getInstance().setPendingJson(obj.optJSONObject("data").optJSONObject("update_info"))
                                }
                            }
                        }
                    } catch (ee: Exception) {
                    }
                    Upi.getInstance().checkDeviceInfo = checkDeviceInfo
                    // Throws if paymentResponse is null or its message is not valid JSON, and the
                    // outer catch hides it after the map has already been stored.
                    handleMessageResponse(JSONObject(paymentResponse!!.message))
                }
                // These checks ignore case; with String?.equals, a null Tag matches only a null
                // key, so a null Tag with a null userNumber reaches the account-list branch.
                Tag.equals(checkRegistrationTag, true) -> {
                    handleUpdateOrRefreshResponse(obj!!)
                }
                Tag.equals(otpRequestType, true) -> {
                    showBankList(obj!!)
                }
                Tag.equals(bankRegisterKey, true) -> {
                    handleBankRegisterResponse(obj!!)
                }
                // The user's number doubles as a request tag, so the account-list reply is
                // identified by the number it was requested for.
                Tag.equals(userNumber, true) -> {
                    handleAccountListResponse(obj!!)
                }
                Tag.equals(payRequestTag, true) -> {
                    handlePayRequestResponse(obj)
                }
            }
        } catch (e1: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Applies the same multi-window guard as onMultiWindowModeChanged at view creation, then
     * registers the receivers; the receivers are registered even after finish() is requested.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if ((activity as JdPayActivity).isMultiWindowActive()) {
                Toast.makeText(activity, "Please remove Multi Window Mode for using UPI", Toast.LENGTH_LONG).show()
                try {
                    if ((activity as JdPayActivity).getAppIntentValue() != null) {
                        if ((activity as JdPayActivity).getAppIntentValue()!!.isNotEmpty()) {
                            if ("1" == (activity as JdPayActivity).getAppIntentValue()) {
                                returnAbortedResult()
                            }
                        }
                    }
                } catch (ee: Exception) {
                }
                // Nested catches only print the trace, so a failed finish leaves the fragment
                // running.
                try {
                    requireActivity().finish()
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
        } catch (e3: Exception) {
            e3.printStackTrace()
        }
        // Receiver registration failures are swallowed, so the SMS flow may silently lack its
        // callbacks.
        try {
            registerReceivers()
        } catch (_: Exception) {
        }
    }

    /**
     * Registers all three receivers on the host activity; each registration has its own try, so
     * one failure does not prevent the others.
     */
    fun registerReceivers() {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.AIRPLANE_MODE")
            airplaneModeReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A missing setting reads as 0, which counts as airplane mode off.
                    val isEnabled = android.provider.Settings.System.getInt(context.contentResolver, android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0
                    if (isEnabled) {
                        // The retry dialog appears only when airplane mode turns on, the sender
                        // details or messages differ from the listed values (case-insensitive),
                        // and an SMS check is still pending.
                        if (!getSenderDetails(this@UpiLandingFragment).equals("SNN", true) || !getMsgsToSend(this@UpiLandingFragment).equals("DR", true)) {
                            if (isPendingSmsCheck(this@UpiLandingFragment)) {
                                showRetryDialog()
                            }
                        }
                    }
                }
            }
            // requireActivity() throws when the fragment is detached, which the surrounding catch
            // absorbs.
            requireActivity().registerReceiver(airplaneModeReceiver, intentFilter)
        } catch (_: Exception) {
        }

        // Reacts to the result code that SmsManager attaches to the sent-SMS broadcast; codes not
        // listed below are ignored.
        registrationReceiver = object : BroadcastReceiver() {
            override fun onReceive(arg0: Context, arg1: Intent) {
                // resultCode is the broadcast's result code, read from BroadcastReceiver, not
                // taken from the Intent.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        startSmsTimer()
                        setBusy(this@UpiLandingFragment, true)
                        // The send-money fetch runs 5500 ms later on the main looper, after the
                        // busy flag is set and the SMS timer is started.
                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                            fetchSendMoneyDetails(getCheckInfoJson())
                        }, 5500)
                    }
                    Activity.RESULT_CANCELED -> {
                        showErrorAndFinish("Verify Mobile Number", "SMS was not delivered, please check your phone setting.")
                    }
                    SmsManager.RESULT_ERROR_GENERIC_FAILURE -> {
                        showErrorAndFinish("Verify Mobile Number", "SMS was not sent, please check your phone setting.")
                    }
                    SmsManager.RESULT_ERROR_RADIO_OFF -> {
                        showErrorAndFinish("Verify Mobile Number", "Radio of, please check your phone setting.")
                    }
                    SmsManager.RESULT_ERROR_NULL_PDU -> {
                        showErrorAndFinish("Verify Mobile Number", "No PDU defined, please check your phone setting.")
                    }
                    SmsManager.RESULT_ERROR_NO_SERVICE -> {
                        showErrorAndFinish("Verify Mobile Number", "No service, please check your phone setting.")
                    }
                    SmsManager.RESULT_ERROR_LIMIT_EXCEEDED -> {
                        showErrorAndFinish("Verify Mobile Number", "Limit exceeded, please check your phone setting.")
                    }
                    SmsManager.RESULT_ERROR_SHORT_CODE_NOT_ALLOWED -> {
                        showErrorAndFinish("Verify Mobile Number", "Short code not allowed, please check your phone setting.")
                    }
                    SmsManager.RESULT_ERROR_SHORT_CODE_NEVER_ALLOWED -> {
                        showErrorAndFinish("Verify Mobile Number", "Short code never allowed, please check your phone setting.")
                    }
                }
            }
        }
        try {
            requireActivity().registerReceiver(registrationReceiver, IntentFilter(smsSentAction))
        } catch (e2: Exception) {
            e2.printStackTrace()
        }

        // Listens for the delivery report; only OK and CANCELED are handled, and both stop the SMS
        // timer.
        smsReceiver = object : BroadcastReceiver() {
            override fun onReceive(arg0: Context, arg1: Intent) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Registration is marked before the timer is cancelled, so a timer
                        // callback racing this step sees the registered state.
                        setRegistered(this@UpiLandingFragment, true)
                        cancelSmsTimer()
                    }
                    Activity.RESULT_CANCELED -> {
                        setRegistered(this@UpiLandingFragment, false)
                        cancelSmsTimer()
                        showErrorAndFinish("Verify Mobile Number", "SMS was not delivered, please check your phone setting.")
                    }
                }
            }
        }
        try {
            requireActivity().registerReceiver(smsReceiver, IntentFilter(smsDeliveredAction))
        } catch (_: Exception) {
        }
    }

    /**
     * If a CLServices instance is already cached, the action is dispatched at once; otherwise
     * initService connects asynchronously and serviceConnected dispatches later, so
     * dispatchUpiAction runs only once a service exists.
     */
    fun bindClService(): Boolean {
        if (com.velrevan.search.upi.GlobalClass.clServices != null) {
            dispatchUpiAction()
        } else {
            CLServices.initService(activity, this)
        }
        // Always returns true, whichever path was taken.
        return true
    }

    /**
     * Builds the verification JSON with mismatch set to true and isUpi set to false, then posts it
     * on the UI thread; a JSON error is only printed.
     */
    fun postVerificationPayload(senderDetails: String?, msgsTosend: String?, checkInfo: String?, deviceInfo: String?, key: String?) {
        try {
            val json = JSONObject()
            json.put("senderDetails", senderDetails)
            json.put("msgsTosend", msgsTosend)
            json.put("checkInfo", checkInfo)
            json.put("deviceInfo", deviceInfo)
            json.put("key", key)
            json.put("mismatch", true)
            json.put("isUpi", false)
            // Inside this lambda, this still refers to the fragment, not to a Runnable.
            requireActivity().runOnUiThread { postPayload(this, json) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the settings table by SDK level, with 17 as the cut-off; an absent value defaults to
     * 0, which gives false.
     */
    fun isAirplaneModeOn(context: Context): Boolean {
        return if (android.os.Build.VERSION.SDK_INT < 17) {
            android.provider.Settings.System.getInt(context.contentResolver, android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        } else {
            android.provider.Settings.Global.getInt(context.contentResolver, android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        }
    }

    /**
     * Caches the connected service globally before dispatching, so later calls to bindClService
     * skip initialization.
     */
    override fun serviceConnected(clService: org.npci.upi.security.services.CLServices) {
        try {
            com.velrevan.search.upi.GlobalClass.clServices = clService
            dispatchUpiAction()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the cache makes the next bindClService call initialize the service again.
     */
    override fun serviceDisconnected() {
        try {
            com.velrevan.search.upi.GlobalClass.clServices = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The bank is stored before the array is read, so it is kept even if the reads below throw.
     */
    override fun onBankSelected(detailsModel: BankListModel) {
        selectedBank = detailsModel
        try {
            // The stored response array carries the verification fields at fixed positions.
            val checkInfo = responseArray!!.optString(2)
            val trxnId = responseArray!!.optString(21)
            val rrn = responseArray!!.optString(22)
            val cred = responseArray!!.optString(20)
            val status = responseArray!!.optString(19)
            val deviceInfo = responseArray!!.optString(3)
            // The value at this position is read and discarded.
            responseArray!!.optString(23)
            // Both are stored before the verification starts, so the later steps of the flow can
            // read them.
            this.checkInfo = checkInfo
            deviceInfo2 = deviceInfo
            startUpiVerification(rrn, trxnId, checkInfo, deviceInfo, cred)
        } catch (e: Exception) {
        }
    }

    /**
     * Dual-SIM devices get a SIM picker that receives the payload as a JSON string argument named
     * data; single-SIM devices build the payload and continue straight to account filtering.
     */
    @androidx.annotation.RequiresApi(22)
    fun startUpiVerification(checkInfo: String?, trxnId: String?, rrn: String?, cred: String?, key: String?) {
        try {
            // Note the key mapping: the parameter checkInfo is stored as senderDetails, trxnId as
            // msgsTosend, rrn as checkInfo, and cred as deviceInfo.
            if (com.velrevan.search.upi.CommonUtilsForUpi.getInstance(activity).isDaulSim) {
                val `object` = JSONObject()
                `object`.put("isUpi", true)
                `object`.put("senderDetails", checkInfo)
                `object`.put("msgsTosend", trxnId)
                `object`.put("checkInfo", rrn)
                `object`.put("deviceInfo", cred)
                `object`.put("key", key)

                val selectSimFragment = SelectSimFragment()
                if (Build.VERSION.SDK_INT >= 21) {
                    selectSimFragment.setEnterTransition(Slide(Gravity.LEFT))
                    selectSimFragment.setExitTransition(Slide(Gravity.RIGHT))
                }
                val bundle = Bundle()
                bundle.putString("data", `object`.toString())
                selectSimFragment.setArguments(bundle)
                selectSimFragment.setSimSelectionCallback(this)
                selectSimFragment.show((activity as AppCompatActivity).supportFragmentManager, "JdPaySelectSimFragment")
                // Incremented only after show() returns without throwing.
                attemptCount++
            } else {
                // Same payload as the dual-SIM path, except isUpi is false.
                val `object` = JSONObject()
                `object`.put("isUpi", false)
                `object`.put("senderDetails", checkInfo)
                `object`.put("msgsTosend", trxnId)
                `object`.put("checkInfo", rrn)
                `object`.put("deviceInfo", cred)
                `object`.put("key", key)
                prepareUpiPayload(`object`)
                // A null account JSON makes the !! throw, which the catch below swallows, so
                // filtering is skipped without notice.
                onFilterSelected(getAccountJson()!!)
            }
        } catch (ignored: Exception) {
        }
    }
}
