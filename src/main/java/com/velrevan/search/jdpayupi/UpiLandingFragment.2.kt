/*
 * Drives the UPI device-registration screen. handleResponse reads the check-device response,
 * stores its status codes and number fields on the fragment, and then branches to verification, an
 * OTP or pay request, a service bind or a stored reset route. showBankList turns a bank-list
 * response into a SelectionDialog with this fragment as its callback, and openSetMpin launches the
 * M-PIN screen for currentBankAccount. resetScreen and onBackPressedSafely close dialogs and
 * pending calls, but resetScreen skips this when the last response left the SNN and DR pair.
 * Receivers sit in nullable fields that are cleared on unregistering, so a second unregister call
 * does nothing.
 */
package com.velrevan.search.jdpayupi

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.g
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.CommentListener
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.webview.PrefUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.npci.upi.security.services.ServiceConnectionStatusNotifier
import retrofit2.Call

/**
 * Implements several listener interfaces so that dialogs and other screens can call back into it;
 * showBankList passes it to SelectionDialog through setCallback.
 */
class UpiLandingFragment : Fragment(),
    ResponseListener,
    CommentListener,
    BankSelectListener,
    ServiceConnectionStatusNotifier,
    FilterResultListener,
    PaymentActionCallback,
    LifecycleObserver,
    UpiActionListener {

    /**
     * Must be set before awaitTaskCompletion runs, because that method dereferences it with !!.
     */
    private var remoteConfig: g? = null
    // Authentication response data
    private var authResponseData: JSONArray? = null
    /**
     * Each receiver field is non-null only until its unregister method succeeds, which then sets
     * it to null.
     */
    private var registrationReceiver: BroadcastReceiver? = null
    private var airplaneModeReceiver: BroadcastReceiver? = null
    private var smsMessageReceiver: BroadcastReceiver? = null
    /**
     * Overwritten with reqType by resetScreen.
     */
    private var bankListMode: Int = 0
    private var bottomRegisterLayout: RelativeLayout? = null
    /**
     * Set to 1 by handleResponse before each SNM request or confirm dialog.
     */
    private var otpMismatchRetry: Int = 0
    private var alertDialog: AlertDialog? = null
    /**
     * Cancelled by resetScreen when non-null.
     */
    private var lastResponse: Call<JSONObject>? = null
    /**
     * Rebuilt on each showBankList call, with entries in the order of the response array.
     */
    private var bankList: ArrayList<BankAccount>? = null
    /**
     * Read from data.mobile_mismatch. When it is true, handleResponse goes straight to
     * postVerificationPayload.
     */
    private var isMobileMismatch: Boolean = false
    private var isRegisterFragment: Boolean = false
    /**
     * The whole last response that got past the error check in handleResponse.
     */
    private var currentDeviceInfo: JSONObject? = null
    private var currentBankAccount: BankAccount? = null
    /**
     * Device info from buildDeviceInfo with request_type D or S added, which is then sent by
     * sendPayRequest.
     */
    private var otpResponseJson: JSONObject? = null
    private var msisdn: String? = null
    private var userAgent: String? = null
    private val pageTag: String
    private val sourceTag: String
    private val flowTag: String
    /**
     * Copies of response fields 2 and 3. resetScreen returns early when they are SNN and DR,
     * ignoring case.
     */
    private var checkInfo: String? = null
    private var deviceInfo: String? = null
    /**
     * Field 7 of a response. The SNN/DR branch of handleResponse reads it before it is reassigned,
     * so that check uses the value from the previous call.
     */
    private var registeredNumber: String? = null
    /**
     * The first ten characters of vpaAddress.
     */
    private var vpaNumber: String? = null
    private var vpaAddress: String? = null
    private var reqType: Int = 0
    /**
     * Passed to routeUpiAction for a registered device. The value send_sms instead makes
     * handleResponse call startUpiVerification.
     */
    private var pendingResetType: String? = null

    /**
     * These helpers take the fragment as a parameter and so can reach its private members.
     */
    companion object {
        fun getCheckInfoKey(): String {
            return checkInfoKey()
        }

        fun getKeyTwo(): String {
            return keyTwoValue()
        }

        fun getSelectedBankKeyValue(): String {
            return getSelectedBankKey()
        }

        /**
         * Fetches the remote config and completes the returned task on the fragment's activity.
         */
        private fun awaitTaskCompletion(fragment: UpiLandingFragment) {
            // The !! throws if remoteConfig is unset. requireActivity throws if the fragment is
            // detached, and the listener is bound to that activity.
            val task = fragment.remoteConfig!!.d()
            task.b(fragment.requireActivity()) { task2 ->
                onTaskComplete(task2)
            }
        }

        private fun onTaskComplete(task: Task<*>) {
            task.t()
        }

        /**
         * Resets the UPI state, goes back and returns an aborted result when the
         * activity was opened with intent value "1".
         */
        private fun onBackPressedSafely(fragment: UpiLandingFragment) {
            // A failed reset is swallowed, so the back navigation below still happens.
            try {
                fragment.resetUpiState()
            } catch (ignored: Exception) {}

            fragment.requireActivity().onBackPressed()

            try {
                // If the host is not a JdPayActivity, the cast throws and the catch skips the
                // aborted result. An intent value of "1" returns the aborted result; any other
                // value only goes back.
                if ((fragment.activity as JdPayActivity).getAppIntentValue() != null &&
                    (fragment.activity as JdPayActivity).getAppIntentValue()!!.length > 0 &&
                    "1" == (fragment.activity as JdPayActivity).getAppIntentValue()
                ) {
                    fragment.returnAbortedResult()
                }
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Unless the device is already registered (SNN / DR), hides the registration layout,
     * cancels pending network calls and dismisses the open dialogs.
     */
    private fun resetScreen() {
        // Cleared even when the early return below is taken.
        VectorApp.getInstance().cityName2 = ""

        // A null checkInfo or deviceInfo fails the comparison, so before any response the full
        // reset always runs.
        if (checkInfo.equals("SNN", ignoreCase = true) && deviceInfo.equals("DR", ignoreCase = true)) {
            return
        }

        bankListMode = reqType
        // One try covers these steps, so a null bottomRegisterLayout also skips the cancelling of
        // calls.
        try {
            bottomRegisterLayout!!.visibility = View.GONE
            if (lastResponse != null) {
                lastResponse!!.cancel()
            }
            HomepageUtils.buildHttpClient().n().a()
            HomepageUtils.createHttpClient().n().a()
        } catch (_: Exception) {}

        // Each dismissal has its own try, so a failure in one does not stop the ones after it.
        try {
            val selectionDialog = fragmentManager!!.findFragmentByTag("sendmoneyonselectiondialog") as? SelectionDialog
            selectionDialog?.dismiss()
        } catch (_: Exception) {}

        try {
            (activity as AppCompatActivity?)!!.supportFragmentManager.findFragmentByTag("JdPaySelectSimFragment").let {
                if ((it as SelectSimFragment).isVisible) it.dismiss()
            }
        } catch (_: Exception) {}

        try { dismissSimDialog() } catch (_: Exception) {}
        try { dismissProgressDialog() } catch (_: Exception) {}
        try { dismissConfirmDialog() } catch (_: Exception) {}
        try { if (alertDialog != null && alertDialog!!.isShowing) alertDialog!!.dismiss() } catch (_: Exception) {}
    }

    // ═══════════════════════════════════════════════════════════════════
    // BANK LIST
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Shows the bank selection bottom sheet with available bank accounts.
     * Parses bank list from the response and displays in a SelectionDialog.
     *
     * @param response Bank list response containing bank account data
     */
    private fun showBankList(response: JSONObject) {
        // Closes any earlier selection dialog under this tag before a new one is built.
        try {
            val selectionDialog = fragmentManager!!.findFragmentByTag("sendmoneyonselectiondialog") as? SelectionDialog
            selectionDialog?.dismiss()
        } catch (_: Exception) {}

        try {
            // A non-empty error_msg is shown as a toast and all popups are closed; no list is
            // built.
            if (response.has("error_msg") && response.optString("error_msg") != null && response.optString("error_msg").length > 0) {
                HomepageUtils.showToast(activity, response.optString("error_msg"))
                dismissAllPopups()
                return
            }
        } catch (_: Exception) {}

        // Element 1 of data.response is a string holding a JSON array, so it is parsed a second
        // time. A missing data or response throws out of this method, since this line is outside
        // any try.
        val bankArray = JSONArray(response.optJSONObject("data")!!.optJSONArray("response")!!.getString(1))
        if (bankArray.length() > 0) {
            val bankArrayMessage = "callSelectbank getbankArray===== $bankArray"
            bankList = java.util.ArrayList()
            if (bankList != null) {
                bankList!!.clear()
            }
            for (i in 0 until bankArray.length()) {
                // Each element is turned back into text and mapped to BankAccount through
                // formParams.
                val bankAccount = VectorApp.getInstance().formParams.fromJson(
                    bankArray.get(i).toString(), BankAccount::class.java
                )
                bankList!!.add(bankAccount)
            }
            val bankListMessage = " bankListdata===" + bankList!!.size
            dismissSimDialog()
            // The list reaches SelectionDialog through its arguments bundle as a Serializable,
            // together with the select-bank type.
            val bankListData = BankListData()
            bankListData.setDetails(bankList)

            val selectionDialog = SelectionDialog()
            val bundle = Bundle()
            bundle.putSerializable(SelectionDialog.dataKey(), bankListData)
            bundle.putString(SelectionDialog.typeKey(), SelectionDialog.selectBankType())
            selectionDialog.arguments = bundle
            selectionDialog.setCallback(this)
            // Both branches show the dialog on the activity's support fragment manager. With no
            // activity, nothing is shown.
            if (activity is AppCompatActivity) {
                selectionDialog.show(
                    (activity as AppCompatActivity).supportFragmentManager,
                    "sendmoneyonselectiondialogSelectbank"
                )
            } else if (activity != null) {
                selectionDialog.show(
                    activity!!.supportFragmentManager,
                    "sendmoneyonselectiondialogSelectbank"
                )
            }
        } else {
            // An empty array shows the processing dialog instead of a list.
            showProcessingDialog()
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // SET M-PIN LAUNCHER
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Opens SetResetMpinActivity for the user to set a new M-PIN.
     * Dismisses any secondary dialogs before launching.
     */
    private fun openSetMpin() {
        try {
            dismissSecondaryDialog()
            val intent = Intent(activity, SetResetMpinActivity::class.java)
            // The flow type appsetmpin and the JSON of currentBankAccount travel as extras. Any
            // failure, such as a detached fragment, is swallowed and nothing is launched.
            intent.putExtra(SetResetMpinActivity.flowTypeKey(), "appsetmpin")
            intent.putExtra("selectBankAccount", VectorApp.getInstance().formParams.toJson(currentBankAccount))
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
        } catch (_: Exception) {}
    }

    // ═══════════════════════════════════════════════════════════════════
    // BROADCAST RECEIVER UNREGISTRATION
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Unregisters the registration broadcast receiver.
     */
    private fun unregisterRegistrationReceiver() {
        try {
            if (registrationReceiver != null) {
                // If unregisterReceiver throws, for example for a receiver that was never
                // registered, the field stays set and only the stack trace is printed.
                requireActivity().unregisterReceiver(registrationReceiver)
                registrationReceiver = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters [airplaneModeReceiver].
     */
    private fun unregisterCallbackReceiver() {
        try {
            if (airplaneModeReceiver != null) {
                // Same rule as the registration receiver: the field is cleared only after a
                // successful unregister.
                requireActivity().unregisterReceiver(airplaneModeReceiver)
                airplaneModeReceiver = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters [smsMessageReceiver].
     */
    private fun unregisterSmsReceiver() {
        try {
            if (smsMessageReceiver != null) {
                // Same rule: the field is cleared only after a successful unregister.
                requireActivity().unregisterReceiver(smsMessageReceiver)
                smsMessageReceiver = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // MAIN RESPONSE HANDLER
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Handles the check-device-info response and routes to the next
     * registration step based on its status fields.
     *
     * @param response The parsed response from the UPI API
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun handleResponse(response: JSONObject?) {
        // A null response is ignored, with no teardown and no polling stop.
        if (response == null) return

        // update_info is stored before the error check, so it is saved even when the response also
        // carries an error.
        try {
            // Store pending update info if present
            if (response.optJSONObject("data").has("update_info") &&
                response.optJSONObject("data").optJSONObject("update_info") != null &&
                response.optJSONObject("data").optJSONObject("update_info").length() > 0
            ) {
                VectorApp.getInstance().setPendingJson(response.optJSONObject("data").optJSONObject("update_info"))
            }
        } catch (_: Exception) {}

        try {
            // Show error message if present
            if (response.has("error_msg") && response.optString("error_msg") != null && response.optString("error_msg").length > 0) {
                HomepageUtils.showToast(activity, response.optString("error_msg"))
                dismissAllPopups()
                return
            }
        } catch (_: Exception) {}

        // Polling stops only for responses that have no error message.
        stopPolling()
        currentDeviceInfo = response
        val data = response.optJSONObject("data")
        if (data != null) {
            // Check for SIM availability
            try {
                // The stored jd_user_number is passed to getImSiNumber. A result of exactly nosim
                // shows the no-SIM dialog and ends handling.
                val simStatus = CommonUtilsForUpi.getInstance(activity).getImSiNumber(
                    activity,
                    PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""),
                    false
                )
                if (simStatus.length > 0 && simStatus == "nosim") {
                    showNoSimDialog()
                    return
                }
            } catch (ignored: Exception) {}

            // data.response is read by position: 2 and 3 hold the status pair, 19
            // activationStatus, 20 userId, 21 deviceId, 22 secureToken and 23 the reset status.
            // optString gives an empty string for a missing index.
            authResponseData = data.optJSONArray("response")

            val challengePayload    = authResponseData!!.optString(2)

            val deviceId      = authResponseData!!.optString(21)

            val secureToken= authResponseData!!.optString(22)

            val userId  = authResponseData!!.optString(20)

            val activationStatus = authResponseData!!.optString(19)

            val deviceIdentifier     = authResponseData!!.optString(3)
            val vpaLimitInfo = authResponseData!!.optString(23)

            vpaAddress = data.optString("vpaAvail", "")

            // A mismatch skips every status check below.
            isMobileMismatch = data.optBoolean("mobile_mismatch", false)
            if (isMobileMismatch) {
                postVerificationPayload(secureToken, deviceId, challengePayload, deviceIdentifier, userId)
                return
            }

            if (vpaAddress != null && vpaAddress!!.length > 0) {
                try {
                    // Takes the first ten characters, so a 14-character address keeps its first
                    // 10. A shorter address throws, the catch swallows it, and vpaNumber keeps its
                    // earlier value.
                    vpaNumber = vpaAddress!!.substring(0, 10)
                } catch (ignored: java.lang.Exception) {}
            }

            val storedMobileNumber = PrefUtil.getStringDefault(
                VectorApp.getInstance(), "jd_user_number", ""
            )

            checkInfo = challengePayload
            deviceInfo = deviceIdentifier

            try {
                // Registered path: stores the VPA unless it is NA and marks the user as
                // registered. If vpaNumber or registeredNumber does not contain jd_user_number, it
                // posts verification instead; otherwise it routes by pendingResetType.
                if (challengePayload.equals("SNN", ignoreCase = true) && deviceInfo.equals("DR", ignoreCase = true)) {

                    if (vpaAddress != null && vpaAddress!!.length > 0
                        && !vpaAddress.equals("NA", ignoreCase = true)
                    ) {
                        PrefUtil.putString2(activity, "justdial_vpa", vpaAddress)
                    }
                    PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", true)

                    if (vpaNumber != null && vpaNumber!!.length > 0) {
                        if (!vpaNumber!!.contains(storedMobileNumber, false)) {
                            postVerificationPayload(secureToken, deviceId, challengePayload, deviceIdentifier, userId)
                            return
                        }
                    }

                    if (registeredNumber != null && registeredNumber!!.length > 0) {
                        if (!registeredNumber!!.contains(storedMobileNumber, false)) {
                            postVerificationPayload(secureToken, deviceId, challengePayload, deviceIdentifier, userId)
                            return
                        }
                    }

                    routeUpiAction(pendingResetType)
                    return
                }
            } catch (ignored: Exception) {}

            // Number from field 7, checked against the registered number in the SS flow below
            registeredNumber = authResponseData!!.optString(7)
            // send_sms takes priority over the reset status and over all the status branches
            // below.
            if (pendingResetType != null &&
                "send_sms".equals(pendingResetType, ignoreCase = true)
            ) {
                startUpiVerification(secureToken, deviceId, challengePayload, deviceIdentifier, userId)
                return
            }

            // Status IN, RS or RT in field 23 clears the stored NPCI payload and token
            if (vpaLimitInfo.length > 0) {
                // Trims leading and then trailing characters whose code is at or below a space.
                // Example: " rs " gives start 1 and end 2, so the compared text is rs, which fails
                // IN here and matches RS in the next block, ignoring case.
                var start = 0
                var end = vpaLimitInfo.length - 1
                var startTrimmed = false
                var endTrimmed = false
                while (start <= end) {
                    val startChar = vpaLimitInfo[if (!startTrimmed) start else end]
                    val isWhitespace = startChar.code <= ' '.code
                    if (startTrimmed) {
                        if (!isWhitespace) break
                        --end
                    } else {
                        if (isWhitespace) {
                            ++start
                        } else {
                            startTrimmed = true
                        }
                    }
                }
                var isNpciReset = "IN".equals(vpaLimitInfo.subSequence(start, end + 1).toString(), true)
                // Each fallback repeats the same trim on the original text before comparing with
                // RS, and then with RT.
                if (!isNpciReset) {
                    var trimStart = 0
                    var trimEnd = vpaLimitInfo.length - 1
                    var trimming = false
                    while (trimStart <= trimEnd) {
                        val c = vpaLimitInfo[if (!trimming) trimStart else trimEnd]
                        val ws = c.code <= ' '.code
                        if (trimming) {
                            if (!ws) break
                            --trimEnd
                        } else {
                            if (ws) {
                                ++trimStart
                            } else {
                                trimming = true
                            }
                        }
                    }
                    isNpciReset = "RS".equals(vpaLimitInfo.subSequence(trimStart, trimEnd + 1).toString(), true)
                    if (!isNpciReset) {
                        var trimStart2 = 0
                        var trimEnd2 = vpaLimitInfo.length - 1
                        var trimming2 = false
                        while (trimStart2 <= trimEnd2) {
                            val c = vpaLimitInfo[if (!trimming2) trimStart2 else trimEnd2]
                            val ws = c.code <= ' '.code
                            if (trimming2) {
                                if (!ws) break
                                --trimEnd2
                            } else {
                                if (ws) {
                                    ++trimStart2
                                } else {
                                    trimming2 = true
                                }
                            }
                        }
                        isNpciReset = "RT".equals(vpaLimitInfo.subSequence(trimStart2, trimEnd2 + 1).toString(), true)
                    }
                }
                // A match clears the stored xml_payload and npci_token, calls bindClService and
                // ends handling without looking at the status pair.
                if (isNpciReset) {
                    try {
                        val tz = VectorApp.getInstance()
                        PrefUtil.putString2(tz, "xml_payload", null)
                        PrefUtil.putString2(VectorApp.getInstance(), "npci_token", null)
                    } catch (ignored: Exception) {}
                    bindClService()
                    return
                }
            }

            // The status pair is compared case-sensitively here, unlike the SNN/DR check above.
            // SNN/DN with SN goes to processCheckInfo; with SS it falls through to the last block.
            if (challengePayload == "SNN" && deviceIdentifier == "DN" && activationStatus.equals("SN", ignoreCase = true)) {
                if (authResponseData != null && authResponseData!!.length() > 0) {
                    processCheckInfo(authResponseData!!)
                }
            } else if (challengePayload == "SNM" && deviceIdentifier == "DN") {
                // The background is made transparent, then fresh device info with request_type D
                // is sent.
                try {
                    otpMismatchRetry = 1
                    bottomRegisterLayout!!.setBackgroundColor(
                        resources.getColor(com.peldelia.R.color.transparent, context!!.theme)
                    )
                    otpResponseJson = buildDeviceInfo()
                    otpResponseJson!!.put("request_type", "D")
                    sendPayRequest(otpResponseJson!!)
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
            } else if (challengePayload == "SNM" && deviceIdentifier == "DR") {
                val deviceInfoMessage = "onCheckDeviceInfoResponse mCheckInfo 1234==" + checkInfo + "  device info " + deviceInfo
                // With SS and both stored numbers matching, request_type S is sent. Any other
                // status shows the send-confirm dialog instead.
                if (activationStatus == "SS") {
                    if (vpaNumber != null && vpaNumber!!.length > 0 && !vpaNumber!!.contains(storedMobileNumber, false)) {
                        postVerificationPayload(secureToken, deviceId, challengePayload, deviceIdentifier, userId)
                        return
                    }
                    if (registeredNumber != null && registeredNumber!!.length > 0 && !registeredNumber!!.contains(storedMobileNumber, false)) {
                        postVerificationPayload(secureToken, deviceId, challengePayload, deviceIdentifier, userId)
                        return
                    }
                    otpMismatchRetry = 1
                    bottomRegisterLayout!!.setBackgroundColor(
                        resources.getColor(com.peldelia.R.color.transparent, context!!.theme)
                    )
                    otpResponseJson = buildDeviceInfo()
                    try {
                        otpResponseJson!!.put("request_type", "S")
                        sendPayRequest(otpResponseJson!!)
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                } else {
                    otpMismatchRetry = 1
                    bottomRegisterLayout!!.setBackgroundColor(
                        resources.getColor(com.peldelia.R.color.transparent, context!!.theme)
                    )
                    showSendConfirmDialog(secureToken, deviceId, challengePayload, deviceIdentifier, userId)
                }
                // Every SNM/DR case ends handling here, so the block below never sees it.
                return
            }
            // SNN/DN with SS only saves vpaAvail when it is non-empty and not NA; no request is
            // sent.
            if (challengePayload == "SNN" && deviceIdentifier == "DN" && activationStatus == "SS") {
                val vpaAvail = data.optString("vpaAvail", "")
                if (vpaAvail != null && vpaAvail.length > 0 && !vpaAvail.equals("NA", ignoreCase = true)) {
                    PrefUtil.putString2(activity, "justdial_vpa", vpaAvail)
                }
            }
        }
    }

}
