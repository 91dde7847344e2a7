/*
 * Drives the UPI bank registration screen. It checks the phone-state permission and SIM presence,
 * then either fetches device details or starts the UPI flow. It also parses bank and account lists
 * from server JSON and acts on the bank registration response. Results from the remote result
 * receiver arrive on the main thread and go to onRemoteResult. Companion helpers serve as dialog
 * click handlers that take the fragment explicitly. Many steps rely on fields that earlier steps
 * set, such as progressDialog2, registeredNumber, firstAttempt, bankList2 and selectedBank2.
 */
package com.velrevan.search.jdpayupi

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.google.firebase.remoteconfig.g_2
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.accountsync.AccountSyncHelper
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.CommentListener
import com.velrevan.search.social.r4.PaymentRefreshEvent
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.webview.PrefUtil
import g.a.a.a.c_2
import o.d_2
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.npci.upi.security.services.CLRemoteResultReceiver
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

class UpiLandingFragment : Fragment(), CommentListener, NewVectoriseAnalyticsListener,
    PaymentActionCallback, ServiceConnectionStatusNotifier, ResponseListener,
    PaymentMarker, LifecycleObserver, DetailPageListener {

    private var registrationReceiver: BroadcastReceiver? = null
    private var airplaneModeReceiver: BroadcastReceiver? = null
    private var smsReceiver: BroadcastReceiver? = null
    /**
     * Compared with retryLimit in checkSimAndPermission. With the defaults (0 against 1), the SIM
     * check starts the UPI flow instead of fetching device details.
     */
    private var previousMode: Int = 0
    private var upiPaymentResponse: UpiPaymentResponse? = null

    private var selectedBank: BankListModel? = null

    private var rootView: View? = null
    private var progressDialog: Dialog? = null
    private var confirmDialog: Dialog? = null
    private var logoView: AppCompatImageView? = null
    private var messageView: TextView? = null
    private var registerNowText: TextView? = null
    private var topRegisterLayout: RelativeLayout? = null
    private var bottomRegisterLayout: RelativeLayout? = null
    private var retryCount = 0
    private var smsTimer: CountDownTimer? = null
    private var busy = false

    private var attemptCount = 0

    private var statusView: TextView? = null
    private var isFetchingDetails = false
    private var registered = false

    private var loading = false
    private var bankListMode: Int = 0
    private var remoteConfig: g_2? = null

    private var bankList2: ArrayList<BankListModel>? = null
    private var bankList: ArrayList<AccountDetails>? = null
    private var selectedBank2: AccountDetails? = null
    private var alertDialog: AlertDialog? = null
    private var apiClient: c_2? = null

    private var responseArray: JSONArray? = null

    private var payload: JSONObject? = null
    private var accountResponse: JSONObject? = null
    private var deviceInfoJson: JSONObject? = null
    private var deviceInfoJson2: JSONObject? = null
    private var progressDialog2: ProgressDialog? = null
    private var confirmDialog2: Dialog? = null
    private var lastResponse: d_2<JSONObject>? = null

    private var firstDialog: Dialog? = null
    private var isBusy = false

    private val checkDeviceInfoNewKey = "checkdevieinfo_final_new"
    private var userNumber = "accountr_list"
    private var deviceId = ""
    private var simNumber = ""
    private val payRequestTag = "update_device"
    private val checkRegistrationTag = "register_check"

    private val androidDeviceIdType = "checkdevieinfo"
    private val checkDeviceInfoOnCreateKey = "checkdeviceinfooncreate"
    private val checkDeviceInfoFinalKey = "checkdevieinfo_final"

    private var mType: String = ""
    private var getTokenKey = "GET_TOKEN"

    private val initialType = "LIST_KEYS"
    /**
     * When previousMode equals this value, checkSimAndPermission fetches device details instead of
     * calling initiateUpiFlow.
     */
    private var retryLimit: Int = 1
    private var defaultMode: Int = 2

    private val dialogTitle = "Verify Mobile Number"
    /**
     * Built once, when the fragment is constructed, from the stored user number. If that number is
     * stored or changed later, this text does not pick it up; an empty stored number leaves just
     * "+91" before " to verify".
     */
    private val challengeTag = "You need to send an SMS from +91" + PrefUtil.getStringDefault(
        VectorApp.getInstance(),
        "jd_user_number",
        ""
    ) + " to verify your number with your bank."
    private val confirmMessageAlt =
        "It seems you have changed your device or SIM , please send SMS to verify your device with Bank"

    private var checkInfo = ""
    private var deviceInfo2 = ""
    private var checkInfo2 = ""
    private var registeredNumber: String = ""
    /**
     * Read and cleared only by onSendSmsConfirmed. It is true until the first verification runs in
     * the case where the registered number differs from the stored user number.
     */
    private var firstAttempt: Boolean = true
    private var deviceInfo: String = ""

    private val smsSentAction = "sent"
    private val smsDeliveredAction = "delivered"
    private val listKeysService = "listKeysService"
    private val listKeysPayload = "listkeypayload"
    private var pendingAction = "UPIRegistrationInit"

    init {
        // Results of the NPCI common library are delivered on the main thread
        val resultReceiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            // Calls super first, then hands the result bundle to onRemoteResult. The handler is
            // bound to the main looper, so this always runs on the UI thread.
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                super.onReceiveResult(resultCode, resultData)
                onRemoteResult(resultData)
            }
        }
        CLRemoteResultReceiver(resultReceiver)
    }

    companion object {
        private val bankListKey = "BANK_LIST"
        private val otpRequestType = "selectd_bank"
        private val bankRegisterKey = "bank_register"

        fun getBankListKey(): String = bankListKey
        fun getBankRegisterKey(): String = bankRegisterKey
        /**
         * The selected-bank key is the value held in otpRequestType, not a separate constant.
         */
        fun getSelectedBankKey(): String = otpRequestType

        /**
         * Expects showProgress to have created progressDialog2 already. Any exception here,
         * including a null dialog or a detached activity, is only printed, so the spinner simply
         * does not appear. A centred black TextView replaces the default dialog title.
         */
        private fun displayProgressDialog(fragment: UpiLandingFragment, title: String, substring: String) {
            try {
                fragment.progressDialog2!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                fragment.progressDialog2!!.setCancelable(false)

                val titleView = TextView(fragment.activity)
                titleView.text = title
                titleView.setBackgroundColor(Color.TRANSPARENT)
                titleView.setPadding(10, 20, 10, 20)
                titleView.gravity = Gravity.CENTER
                titleView.setTextColor(Color.BLACK)
                titleView.textSize = 20f
                fragment.progressDialog2!!.setCustomTitle(titleView)

                fragment.progressDialog2!!.setMessage(substring)
                fragment.progressDialog2!!.show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Errors from resetUpiState are swallowed so that the dialog is still dismissed and the
         * user is sent back. An aborted result is returned only when the host activity's app
         * intent value is exactly "1". A failed cast to JdPayActivity is ignored.
         */
        private fun onNoSimConfirmed(fragment: UpiLandingFragment, dialog: DialogInterface, which: Int) {
            try {
                fragment.resetUpiState()
            } catch (ignored: Exception) {}

            dialog.dismiss()
            fragment.activity!!.onBackPressed()

            try {
                if ((fragment.activity as JdPayActivity).getAppIntentValue() != null && (fragment.activity as JdPayActivity).getAppIntentValue()!!.isNotEmpty() && "1" == (fragment.activity as JdPayActivity).getAppIntentValue()) {
                    fragment.returnAbortedResult()
                }
            } catch (ignored: Exception) {}
        }

        /**
         * Resets the SIM before closing the dialog, so the reset starts even if dismissal fails.
         */
        private fun handleSimResetClick(fragment: UpiLandingFragment, dialog: Dialog, v: View?) {
            fragment.resetSim()
            dialog.dismiss()
        }

        /**
         * Same exit sequence as onNoSimConfirmed: reset, dismiss, go back, then return an aborted
         * result when the app intent value is "1".
         */
        private fun onExitAfterAccountError(fragment: UpiLandingFragment, dialog: DialogInterface, which: Int) {
            try {
                fragment.resetUpiState()
            } catch (ignored: Exception) {}

            dialog.dismiss()
            fragment.activity!!.onBackPressed()
            try {
                if ((fragment.activity as JdPayActivity).getAppIntentValue() != null && (fragment.activity as JdPayActivity).getAppIntentValue()!!.isNotEmpty() && "1" == (fragment.activity as JdPayActivity).getAppIntentValue()) {
                    fragment.returnAbortedResult()
                }
            } catch (ignored: Exception) {}
        }

        /**
         * Same exit sequence, used after a bank error.
         */
        private fun onExitAfterBankError(fragment: UpiLandingFragment, dialog: DialogInterface, which: Int) {
            try {
                fragment.resetUpiState()
            } catch (ignored: Exception) {}

            dialog.dismiss()
            fragment.activity!!.onBackPressed()
            try {
                if ((fragment.activity as JdPayActivity).getAppIntentValue() != null && (fragment.activity as JdPayActivity).getAppIntentValue()!!.isNotEmpty() && "1" == (fragment.activity as JdPayActivity).getAppIntentValue()) {
                    fragment.returnAbortedResult()
                }
            } catch (ignored: Exception) {}
        }

        /**
         * Takes the alternate path only when registeredNumber is non-empty and does not contain
         * the stored user number. In that case the first tap starts verification and clears
         * firstAttempt, and later taps post the verification payload instead. If registeredNumber
         * is "919999999999" and the stored number is "9999999999", the number is contained, so
         * verification starts every time. An empty stored number is contained in any string and
         * takes the same plain path.
         */
        private fun onSendSmsConfirmed(fragment: UpiLandingFragment, senderDetails: String, msgsTosend: String, checkInfo: String, deviceInfo: String, key: String, dialog: DialogInterface, which: Int) {
            val justdialRegisterNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
            if (fragment.registeredNumber != null && fragment.registeredNumber.length > 0 && !fragment.registeredNumber.contains(justdialRegisterNumber)) {
                if (fragment.firstAttempt) {
                    fragment.startUpiVerification(senderDetails, msgsTosend, checkInfo, deviceInfo, key)
                    fragment.firstAttempt = false
                } else {
                    fragment.postVerificationPayload(senderDetails, msgsTosend, checkInfo, deviceInfo, key)
                }
            } else {
                fragment.startUpiVerification(senderDetails, msgsTosend, checkInfo, deviceInfo, key)
            }
            dialog.dismiss()
        }

        /**
         * The retry button always restarts verification and ignores firstAttempt.
         */
        private fun onSendSmsRetryConfirmed(fragment: UpiLandingFragment, senderDetails: String, msgsTosend: String, checkInfo: String, deviceInfo: String, key: String, dialog: DialogInterface, which: Int) {
            fragment.startUpiVerification(senderDetails, msgsTosend, checkInfo, deviceInfo, key)
            dialog.dismiss()
        }
    }

    /**
     * Not cancelable, so the only way out is Confirm, which resets state and leaves the screen.
     */
    private fun showNoSimDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("NO Sim Found")
        builder.setMessage(resources.getString(R.string.sim_not_found))
        builder.setCancelable(false)
        builder.setPositiveButton("Confirm") { dialog, which -> onNoSimConfirmed(this, dialog, which) }
        builder.create().show()
    }

    /**
     * Creates the ProgressDialog lazily, pinned to the bottom of the window, and reuses it on
     * later calls with a new title and message. Showing is posted to the UI thread, so this can be
     * called from network callbacks. A null activity or window is swallowed silently.
     */
    private fun showProgress(title: String, message: String) {
        try {
            if (progressDialog2 == null) {
                progressDialog2 = ProgressDialog(activity)
                progressDialog2!!.window!!.setGravity(Gravity.BOTTOM)
            }
            activity!!.runOnUiThread { displayProgressDialog(this, title, message) }
        } catch (ignored: Exception) {}
    }

    /**
     * A non-empty error_msg shows a toast, closes every popup and returns before anything is
     * saved. Otherwise the whole response is stored as text under the "accountdata" preference,
     * replacing any earlier copy.
     */
    private fun handleAccountListResponse(data: JSONObject) {
        // Debug message; its text is not used
        " callAcountList json===== $data"

        try {
            if (data.has("error_msg") && data.optString("error_msg") != null && data.optString("error_msg").isNotEmpty()) {
                HomepageUtils.showToast(activity, data.optString("error_msg"))
                dismissAllPopups()
                return
            }
        } catch (ignored: Exception) {}

        try {
            PrefUtil.putString2(VectorApp.getInstance(), "accountdata", data.toString())
        } catch (ignored: Exception) {}
    }

    /**
     * Rebuilds bankList2 from scratch on every call. Each element of the "result" array is turned
     * back into a string and passed to formParams.k with the BankListModel class, and the returned
     * model is appended in array order. showSendMoneyOnSelection runs only after every entry has
     * been added.
     */
    private fun parseBankList(response: JSONObject) {
        val bankListJSONArray = response.optJSONArray("result")
        bankList2 = ArrayList()
        // Debug message; its text is not used
        "bankListJSONArray===== $bankListJSONArray"
        bankList2?.clear()
        var index = 0
        while (index < bankListJSONArray.length()) {
            bankList2!!.add(VectorApp.getInstance().formParams!!.k(bankListJSONArray.get(index).toString(), BankListModel::class.java))
            index++
        }
        showSendMoneyOnSelection()
    }

    /**
     * Callers must be on API 22 or higher.
     */
    @RequiresApi(22)
    private fun checkSimAndPermission() {
        // A status of 0 means the permission is granted.
        val status = ContextCompat.checkSelfPermission(activity!!, "android.permission.READ_PHONE_STATE")
        if (status == 0) {
            simNumber = CommonUtilsForUpi.getInstance(activity!!).getImSiNumber(
                activity!!,
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""),
                true
            )
            // "nosim" is the value getImSiNumber returns when no SIM is found. It opens the no-SIM
            // dialog instead of continuing.
            if (simNumber != null && simNumber.length > 0 && "nosim" == simNumber) {
                showNoSimDialog()
            } else {
                try {
                    // With previousMode equal to retryLimit (for example both 1), device details
                    // built by buildDeviceDetailsJson are fetched. Any other value starts the UPI
                    // flow. Exceptions from either path are printed and the screen stays as it is.
                    if (previousMode == retryLimit) fetchDeviceDetails(buildDeviceDetailsJson()) else initiateUpiFlow()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Without the permission, this only requests it with code 2222 and returns. The SIM
            // check does not continue here.
            requestPermissionAndLoadSim("android.permission.READ_PHONE_STATE", 2222)
        }
    }

    /**
     * The progress dialog is closed first, so it is gone on every outcome, including an early
     * error_msg return.
     */
    private fun handleBankRegisterResponse(response: JSONObject) {
        // Debug message; its text is not used
        " callBankRegister json===== $response"
        dismissProgressDialog()
        try {
            if (response.has("error_msg") && response.optString("error_msg") != null && response.optString("error_msg").isNotEmpty()) {
                HomepageUtils.showToast(activity, response.optString("error_msg"))
                dismissAllPopups()
                return
            }
        } catch (ignored: Exception) {}

        try {
            val data = response.optJSONObject("data").optJSONArray("response")
            // Success is judged only by the third entry of data.response. For example,
            // ["x","y","S"] counts as success, while "F", a shorter array or a missing array
            // counts as failure. A missing "data" object throws instead, and the outer catch ends
            // the method with no toast.
            val isSuccess = data != null && data.optString(2) != null && data.optString(2).isNotEmpty() && data.optString(2) == "S"
            if (isSuccess) {
                HomepageUtils.showToast(activity, "Upi Bank Registration Successful")
                try {
                    // The sync, the preference flag and the refresh event run before the OTP
                    // request. A failure in the sync or the event post is ignored, so the flag is
                    // still set.
                    AccountSyncHelper.requestSync(VectorApp.getInstance(), Bundle(), VectorApp.getInstance().cityName2)
                } catch (ignored: Exception) {}
                PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", true)
                try {
                    EventBus.getDefault().post(PaymentRefreshEvent())
                } catch (ignored: Exception) {}

                showProgressDialog()
                sendOtpRequest(HomepageUtils.getRequestParams(activity))

                // Waits 2000 ms after the OTP request before routing. selectedBank2 must be set by
                // then; otherwise the exception is swallowed and no routing happens.
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        // A null, empty or "Y" mbeba value continues into the flow returned by
                        // getFlowType. Any other value, such as "N", goes to onMbebaNotEnabled.
                        if (selectedBank2!!.getMbeba() == null || selectedBank2!!.getMbeba()!!.length <= 0 || selectedBank2!!.getMbeba()!! == "Y") {
                            // Debug message; its text is not used
                            "mType after register ===" + getFlowType()
                            routeUpiAction(getFlowType())
                        } else {
                            onMbebaNotEnabled()
                        }
                    } catch (ignored: Exception) {}
                }, 2000L)
            } else {
                // On failure, takes the same exit path as the dialog handlers: reset state, go
                // back, and return an aborted result when the app intent value is "1".
                HomepageUtils.showToast(activity, "Upi Bank Registration Failed")
                try {
                    resetUpiState()
                } catch (ignored: Exception) {}

                activity!!.onBackPressed()
                try {
                    if ((activity as JdPayActivity).getAppIntentValue() != null && (activity as JdPayActivity).getAppIntentValue()!!.isNotEmpty() && "1" == (activity as JdPayActivity).getAppIntentValue()) {
                        returnAbortedResult()
                    }
                } catch (ignored: Exception) {}
            }
        } catch (ignored: Exception) {}
    }

}
