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
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.accountsync.AccountSyncHelper
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.CommentListener
import com.velrevan.search.social.events.PaymentRefreshEvent
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.webview.PrefUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.npci.upi.security.services.CLRemoteResultReceiver
import org.npci.upi.security.services.ServiceConnectionStatusNotifier
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import org.json.JSONException
import retrofit2.Call
import com.velrevan.search.upi.Upi
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.upi.CryptLib
import com.velrevan.search.upi.GlobalClass
import com.velrevan.search.util.DialogUtils
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import com.velrevan.search.DeepLinkRouter
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.resultpage.ResultPageApi
import android.content.Context
import android.net.wifi.WifiManager
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import com.scottyab.aescrypt.AESCrypt
import java.security.GeneralSecurityException
import java.util.HashMap
import java.util.LinkedHashMap
import android.Manifest
import android.content.IntentFilter
import android.telephony.SmsManager
import androidx.core.app.ActivityCompat
import androidx.transition.Slide
import com.velrevan.search.webview.AndroidMPermissionSupport
import org.npci.upi.security.services.CLServices
import android.graphics.drawable.ColorDrawable
import android.telephony.SubscriptionInfo
import sim.util.telephony.info.SimInfoProvider

class UpiLandingFragment : Fragment(), CommentListener, NewVectoriseAnalyticsListener,
    PaymentActionCallback, ServiceConnectionStatusNotifier, ResponseListener,
    PaymentMarker, LifecycleObserver, DetailPageListener, BankSelectListener, FilterResultListener {

    /**
     * Each receiver field is non-null only until its unregister method succeeds, which then sets
     * it to null.
     */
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

    /**
     * Kept across view recreation so onCreateView returns the same inflated tree instead of
     * inflating and wiring it again.
     */
    private var rootView: View? = null
    /**
     * Progress dialog built by showProgressDialog; it stays null until the first call and is then
     * reused.
     */
    private var progressDialog: Dialog? = null
    /**
     * Processing dialog built by showProcessingDialog; it stays null until the first call and is
     * then reused.
     */
    private var confirmDialog: Dialog? = null
    private var logoView: AppCompatImageView? = null
    private var messageView: TextView? = null
    private var registerNowText: TextView? = null
    // ── Views ────────────────────────────────────────────────────────────────
    private var topRegisterLayout: RelativeLayout? = null
    /**
     * Both register layouts are read with !!, so they must be assigned before either handler
     * reaches a branch that changes their visibility or background.
     */
    private var bottomRegisterLayout: RelativeLayout? = null
    /**
     * Raised inside the delayed re-fetch, not when the re-fetch is scheduled; the SNN/DN branch
     * without SS only re-asks while this is at most 3.
     */
    private var retryCount = 0
    private var smsTimer: CountDownTimer? = null
    /**
     * When true, loadBankListWithData skips the other branches and fetches send money details.
     */
    private var busy = false

    /**
     * Incremented only when the SIM picker is shown in startUpiVerification, not on the single-SIM
     * path.
     */
    private var attemptCount = 0

    private var statusView: TextView? = null
    /**
     * False until the first ON_START has run, so the retry dialog is never shown on the first
     * start.
     */
    private var isFetchingDetails = false
    private var registered = false

    private var loading = false
    /**
     * Overwritten with reqType by resetScreen.
     */
    private var bankListMode: Int = 0
    /**
     * Read with a non-null assertion in isLiveVersionNewer, so it must be assigned before that
     * method runs.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Bank options handed to SelectionDialog by showSendMoneyOnSelection; it must be set before
     * that call.
     */
    private var bankList2: ArrayList<BankListModel>? = null
    /**
     * Rebuilt on each showBankList call, with entries in the order of the response array.
     */
    private var bankList: ArrayList<BankAccount>? = null
    private var selectedBank2: BankAccount? = null
    /**
     * Holds only the dialog from showSendConfirmDialog; showAlternateConfirmDialog keeps its
     * dialog in a local instead.
     */
    private var alertDialog: AlertDialog? = null
    private var apiClient: SimInfoProvider? = null

    /**
     * Set from data.response by the check handler and read again by the isvalid 0 branch of the
     * update handler; the positions used are 2, 3, 7, 19, 20, 21, 22 and 23.
     */
    private var responseArray: JSONArray? = null

    private var payload: JSONObject? = null
    /**
     * Returned as-is by getAccountResponse, so callers get null until it is assigned.
     */
    private var accountResponse: JSONObject? = null
    // ── State ─────────────────────────────────────────────────────────────────
    private var deviceInfoJson: JSONObject? = null
    /**
     * Holds the latest request from buildRequestJson after request_type is set to D or S, just
     * before it goes to sendPayRequest.
     */
    private var deviceInfoJson2: JSONObject? = null
    private var progressDialog2: ProgressDialog? = null
    private var confirmDialog2: Dialog? = null
    /**
     * Overwritten on every success or failure callback, so it always holds the most recent call,
     * whatever its tag.
     */
    private var lastResponse: Call<JSONObject>? = null

    /**
     * Loading dialog created once by showProgressDialog and reused on later calls; it is separate
     * from progressDialog2, which only dismissProgressDialog closes.
     */
    private var firstDialog: Dialog? = null
    /**
     * Mirrors data.mobile_mismatch of the last check reply; when true, the check handler verifies
     * the number and stops before any code branch.
     */
    private var isBusy = false

    /**
     * Request tags and identifiers used when calling ResultPageApi; reading one before it is
     * assigned throws UninitializedPropertyAccessException, which the try/catch in most callers
     * swallows.
     */
    private val checkDeviceInfoNewKey = "checkdevieinfo_final_new"
    private var userNumber = "accountr_list"
    /**
     * deviceId and simNumber are overwritten by buildDeviceInfo, buildPayerParams and
     * buildCredParams, so they hold whatever the last of those calls produced.
     */
    private var deviceId = ""
    /**
     * Filled by requestPermissionAndLoadSim once the permission is granted.
     */
    private var simNumber = ""
    /**
     * These tags are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException. startUpiFlow reads getTokenKey and initialType this
     * way.
     */
    private val payRequestTag = "update_device"
    private val checkRegistrationTag = "register_check"

    private val androidDeviceIdType = "checkdevieinfo"
    private val checkDeviceInfoOnCreateKey = "checkdeviceinfooncreate"
    private val checkDeviceInfoFinalKey = "checkdevieinfo_final"

    /**
     * Holds the stored "npci_token", or is empty when there is none; buildHmac also turns it into
     * the key bytes.
     */
    private var mType: String = ""
    private var getTokenKey = "GET_TOKEN"

    /**
     * Must be assigned before a "listKeysService" reply arrives, because that branch reads it.
     */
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

    /**
     * Copies of response fields 2 and 3. resetScreen returns early when they are SNN and DR,
     * ignoring case.
     */
    private var checkInfo = ""
    /**
     * Code read from position 3 of the response array and compared with DN or DR.
     */
    private var deviceInfo2 = ""
    private var checkInfo2 = ""
    /**
     * Field 7 of a response. The SNN/DR branch of handleResponse reads it before it is reassigned,
     * so that check uses the value from the previous call.
     */
    private var registeredNumber: String = ""
    /**
     * Read and cleared only by onSendSmsConfirmed. It is true until the first verification runs in
     * the case where the registered number differs from the stored user number.
     */
    private var firstAttempt: Boolean = true
    /**
     * Holds data.vpaAvail after a check reply, or results.vpa after an update reply; only the
     * check handler derives registeredNumber from it.
     */
    private var deviceInfo: String = ""

    private val smsSentAction = "sent"
    private val smsDeliveredAction = "delivered"
    /**
     * Response tags passed with the two startUpiFlow requests so the listener can tell their
     * results apart.
     */
    private val listKeysService = "listKeysService"
    private val listKeysPayload = "listkeypayload"
    /**
     * Passed to routeUpiAction once the device check reports the registered pair.
     */
    private var pendingAction = "UPIRegistrationInit"

    init {
        // Results of the NPCI common library are delivered on the main thread
        val resultReceiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            // Calls super first, then hands the result bundle to onRemoteResult. The handler is
            // bound to the main looper, so this always runs on the UI thread.
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                super.onReceiveResult(resultCode, resultData)
                handleNpciError(resultData)
            }
        }
        CLRemoteResultReceiver(resultReceiver)
    }

    companion object {
        /**
         * Request tag used by showRegisterLayout; because it sits in the companion object, all
         * instances share one value.
         */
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

        /** The SIM check gave up after its re-fetches: offers the SIM error dialog to retry. */
        private fun retrySimCheck(fragment: UpiLandingFragment) {
            fragment.showRetryDialog()
        }

        /**
         * Shows the number-mismatch alert carrying the verification JSON; its cancel comes back to
         * the fragment through onAlertDialogCancelWithAction.
         */
        private fun postPayload(fragment: UpiLandingFragment, json: JSONObject) {
            DialogManager.showAlertDialogWithJson(fragment.activity, "Mobile Number Mismatch", "Sorry but we are unable to match the mobile number on your Findora account to the mobile number on this device .please login using the mobile number on this device to proceed with device registration for Upi ", -1, -1, fragment, false, -1, json)
        }

        /** Cancel on the SIM error dialog leaves the registration as the no-SIM dialog does. */
        private fun handleCancelClick(dialog: Dialog, fragment: UpiLandingFragment, v: View?) {
            onNoSimConfirmed(fragment, dialog, DialogInterface.BUTTON_NEGATIVE)
        }

        /** Cancel on the exit question keeps the user in the registration. */
        private fun onExitCancelled(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        /** The register button shown after a deregistration starts the registration again. */
        private fun onRegisterNowClicked(fragment: UpiLandingFragment, view: View?) {
            fragment.onDefaultRegisterClicked(view)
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
        fun getCheckInfoKey(): String {
            return getBankListKey()
        }

        fun getKeyTwo(): String {
            return getBankRegisterKey()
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
            val task = fragment.remoteConfig!!.fetchAndActivate()
            task.addOnCompleteListener(fragment.requireActivity()) { task2 ->
                onTaskComplete(task2)
            }
        }

        private fun onTaskComplete(task: Task<*>) {
            task.isSuccessful()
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
        val UPDATE_DEVICE_INFO: String = "updatedeviceinfo"
        val REFRESH_FOR_UPI: String = "refreshforupi"
        val MSG_REG_VERIFIED: String = "msgregverified"
        val bankPosKey: String = ""

        fun getKeyThree(): String {
            return getSelectedBankKey()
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
     * back into a string and passed to formParams.fromJson with the BankListModel class, and the
     * returned model is appended in array order. showSendMoneyOnSelection runs only after every
     * entry has been added.
     */
    private fun parseBankList(response: JSONObject) {
        val bankListJSONArray = response.optJSONArray("result")
        bankList2 = ArrayList()
        // Debug message; its text is not used
        "bankListJSONArray===== $bankListJSONArray"
        bankList2?.clear()
        var index = 0
        while (index < bankListJSONArray.length()) {
            bankList2!!.add(VectorApp.getInstance().formParams!!.fromJson(bankListJSONArray.get(index).toString(), BankListModel::class.java))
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
                    if (previousMode == retryLimit) fetchDeviceDetails(buildDeviceInfo()) else initiateUpiFlow()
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
                        // pendingAction. Any other value, such as "N", goes to onMbebaNotEnabled.
                        if (selectedBank2!!.mbeba == null || selectedBank2!!.mbeba!!.length <= 0 || selectedBank2!!.mbeba!! == "Y") {
                            // Debug message; its text is not used
                            "mType after register ===" + pendingAction
                            routeUpiAction(pendingAction)
                        } else {
                            openSetMpin()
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
/**
 * Implements several listener interfaces so that dialogs and other screens can call back into it;
 * showBankList passes it to SelectionDialog through setCallback.
 */

    // Authentication response data
    private var authResponseData: JSONArray? = null
    /**
     * Set to 1 by handleResponse before each SNM request or confirm dialog.
     */
    private var otpMismatchRetry: Int = 0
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
    private val pageTag: String = "UpiLandingFragment"
    private val sourceTag: String = "jdpay"
    private val flowTag: String = "upiregistration"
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
     * Unless the device is already registered (SNN / DR), hides the registration layout,
     * cancels pending network calls and dismisses the open dialogs.
     */
    private fun resetScreen() {
        // Cleared even when the early return below is taken.
        VectorApp.getInstance().cityName2 = ""

        // A null checkInfo or deviceInfo fails the comparison, so before any response the full
        // reset always runs.
        if (checkInfo.equals("SNN", ignoreCase = true) && (deviceInfo.equals("DR", ignoreCase = true) || deviceInfo2.equals("DR", ignoreCase = true))) {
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
            HomepageUtils.buildHttpClient().dispatcher.cancelAll()
            HomepageUtils.createHttpClient().dispatcher.cancelAll()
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
            val bankListData = UpiPaymentResponse()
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
            intent.putExtra(SetResetMpinActivity.pinTypeKey, "appsetmpin")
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
     * Unregisters [smsReceiver].
     */
    private fun unregisterSmsReceiver() {
        try {
            if (smsReceiver != null) {
                // Same rule: the field is cleared only after a successful unregister.
                requireActivity().unregisterReceiver(smsReceiver)
                smsReceiver = null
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
                // posts verification instead; otherwise it routes by pendingResetType, else by
                // pendingAction.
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

                    routeUpiAction(pendingResetType ?: pendingAction)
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
/*
 * Reads two server replies on the payment registration screen and picks the next step from short
 * codes inside them. handleCheckDeviceInfoResponse stores the reply and copies fixed positions of
 * its data.response array into fields. It then branches on the codes at positions 2, 3 and 19: it
 * may ask the server again, verify the user's number through postVerificationPayload, send a
 * request built by buildRequestJson, or open a confirm dialog. handleUpdateOrRefreshResponse
 * switches the two register layouts according to results.isvalid. For isvalid 0 it reuses the
 * array saved by the first handler, so a check reply must have been handled before that branch can
 * do its work.
 */
// This file is one part of the class UpiLandingFragment. It holds the handling of the
// check-device-info response and of the update/refresh response. The members it uses
// but does not declare here:
//   fun showNoSimDialog()
//   fun retrySimCheck(fragment: UpiLandingFragment)
//   fun onRegisterNowClick(view: View?)
//   fun onRegisterNowTap(view: View?)
//   fun onRegisterNowTap2(view: View?)
//   fun onAlternateConfirm(s: String, s1: String, s2: String, s3: String, s4: String)
//   fun showSendConfirmDialog(senderDetails: String, msgsTosend: String, checkInfo: String, deviceInfo: String, key: String)
//   fun routeUpiAction(type: String?)
//   fun fetchSendMoneyDetails(json: JSONObject?)
//   fun sendPayRequest(json: JSONObject?)
//   fun dismissSimDialog()
//   fun dismissAllPopups()
//   fun buildRequestJson(): JSONObject?
//   fun onBankSelected(babkid: String)
//   fun postVerificationPayload(s: String, s1: String, s2: String, s3: String, s4: String)
//   fun resetSession()
//   fun stopPolling()
// The companion values and the vals without initializer are set in the init blocks of the other parts.

    /**
     * Its text and click listener are set again on each update or refresh reply, so the latest
     * reply decides which register handler a tap reaches.
     */
    private lateinit var registerNow: TextView

    private var mCallToPortal: String? = null

    private var hasNumberChanged: Boolean = false
    private var vpaDate: String? = null

    // ── Fields ────────────────────────────────────────────────────────────────
    private lateinit var communicationManager: JDPayCommunicationManager
    private lateinit var mBankListModel: BankListModel
    private var isStartingSdk = false

    private var jdActionType: String? = null

    // ── Registration / hold sub-state ─────────────────────────────────────────
    private var mCheckInfo2: String? = null

    /**
     * Handles a null reply by doing nothing. Otherwise it runs in order: pending update_info, the
     * global error, the no-SIM guard, the mobile mismatch, the SNN/DR shortcut, and then the code
     * branches, each of which may return early.
     */
    private fun handleCheckDeviceInfoResponse(response: JSONObject?) {
        if (response != null) {
            // Polling stops before any check, so even a reply that returns early because of an
            // error ends it.
            stopPolling()

            // store full data
            deviceInfoJson = response

            // ─────────────────────────────────────────────
            // STEP 1: Extract update_info (ALWAYS do this if exists)
            // ─────────────────────────────────────────────
            try {
                // update_info is kept in the app-wide pending slot only when it is a non-empty
                // object. A missing data object throws inside the try and is ignored, so the error
                // check still runs.
                if (response.optJSONObject("data")!!.has("update_info") &&
                    response.optJSONObject("data")!!.optJSONObject("update_info") != null &&
                    response.optJSONObject("data")!!.optJSONObject("update_info").length() > 0) {

                    VectorApp.getInstance()
                        .setPendingJson(
                            response.optJSONObject("data")!!.optJSONObject("update_info")
                        )
                }
            } catch (e: Exception) {
            }

            // ─────────────────────────────────────────────
            // STEP 2: Global error (error_msg)
            // ─────────────────────────────────────────────
            try {
                // A non-empty top-level error_msg ends the handling with a toast and closed
                // popups, before any array field is read.
                if (response.has("error_msg") &&
                    response.optString("error_msg") != null &&
                    response.optString("error_msg").length > 0
                ) {
                    HomepageUtils.showToast(activity, response.optString("error_msg"))
                    dismissAllPopups()
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // ─────────────────────────────────────────────
            // STEP 3: PROCEED WITH RUNNING LOGIC
            // ─────────────────────────────────────────────
            val data = response.optJSONObject("data")
            // Without a data object, only the stored reply and any pending update_info remain from
            // this call.
            if (data == null)return

            try {
                // Only the exact result nosim opens the no-SIM dialog and stops. An empty result,
                // or an exception from the lookup, lets handling go on.
                val mNo = CommonUtilsForUpi.getInstance(activity).getImSiNumber(activity, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false)
                // ── No-SIM guard ──────────────────────────────────────────────
                val deviceHasNoSim = mNo.length > 0 && mNo == "nosim"
                if (deviceHasNoSim) {
                    showNoSimDialog()
                    return
                }

            } catch (e: Exception) {
            }

            // This local name hides the parameter from here on. optString by index returns an
            // empty string past the array's end, so a short array gives empty codes that match no
            // SNN or SNM branch below.
            val response = data.optJSONArray("response")
            responseArray = response

            val mCheckInfo   = responseArray!!.optString(2)
            val jsonIMEI     = responseArray!!.optString(21)
            val jsonIMSI     = responseArray!!.optString(22)
            val jsonDevice   = responseArray!!.optString(20)
            val jsonServType = responseArray!!.optString(19)
            val mIncludesers = responseArray!!.optString(3)
            val mVersion2    = responseArray!!.optString(23)

            checkInfo = mCheckInfo
            deviceInfo2 = mIncludesers

            val userNumber = PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "jd_user_number",
                ""
            )

            // The empty-string default means a missing vpaAvail leaves deviceInfo empty, so
            // registeredNumber is not touched below.
            val vpaAvailable = data.optString("vpaAvail", "")
            deviceInfo = vpaAvailable


            // A mismatch sends the five values to postVerificationPayload and skips every code
            // branch.
            isBusy = data.optBoolean("mobile_mismatch", false)
            if (isBusy) {
                postVerificationPayload(jsonIMSI, jsonIMEI, mCheckInfo, mIncludesers, jsonDevice)
                return
            }

            try {
                if (deviceInfo != null && deviceInfo!!.length > 0) {
                    // For example, a vpaAvail of 9876543210@upi gives a registeredNumber of
                    // 9876543210.
                    val endIndex = 10
                    registeredNumber = deviceInfo!!.substring(0, endIndex)
                }
            } catch (e: Exception) {
            }


            // an exception in this block continues with the checks below
            try {
                // Matches SNN and DR ignoring case, unlike the exact == checks further down. The
                // value NA, in any case, is never stored as the VPA.
                if (checkInfo.equals("SNN", true) && deviceInfo2.equals("DR", true)) {
                    val vpa2 = data.optString("vpaAvail", "")
                    if (vpa2.length > 0 && !vpa2.equals(
                            "NA",
                            true
                        )
                    ) {
                        // store the VPA
                        PrefUtil.putString2(
                            activity,
                            "justdial_vpa",
                            vpa2
                        )
                    }

                    // The registered flag is set before the number checks, so it stays true even
                    // when verification follows.
                    PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", true)

                    // Verification is needed when the first 10 characters of the VPA do not
                    // contain the stored number. If the stored number is empty, contains is always
                    // true and this check never triggers.
                    if (registeredNumber != null && registeredNumber!!.length > 0) {
                        if (!registeredNumber!!.contains(userNumber)) {
                            postVerificationPayload(
                                jsonIMSI,
                                jsonIMEI,
                                mCheckInfo,
                                mIncludesers,
                                jsonDevice
                            )
                            return
                        }
                    }

                    // mCheckInfo2 still holds what an earlier reply put there, because this
                    // reply's position 7 is stored only after this block.
                    if (mCheckInfo2 != null && mCheckInfo2!!.length > 0) {
                        if (!mCheckInfo2!!.contains(userNumber)) {
                            postVerificationPayload(
                                jsonIMSI,
                                jsonIMEI,
                                mCheckInfo,
                                mIncludesers,
                                jsonDevice
                            )
                            return
                        }
                    }

                    // registered on the user's number: go on with the pending action
                    routeUpiAction(pendingAction)
                    return
                }
            } catch (e: Exception) {
            }

            // Stored only after the SNN/DR block, so later replies and the update handler compare
            // against this reply's position 7.
            mCheckInfo2 = responseArray!!.optString(7)

            // The match is exact and case-sensitive. SNN with DN and any service type other than
            // SS schedules a re-check instead of proceeding.
            if (mCheckInfo == "SNN" && mIncludesers == "DN" && jsonServType != "SS") {

                // ask again after 5 s while the count is at most 3, else close the SIM dialog
                try {
                    // Example: counts 0, 1, 2 and 3 each schedule a fetch 5 s later, and each
                    // runnable raises the count before fetching. The reply to the fourth re-fetch
                    // therefore sees 4 and takes the else branch.
                    if (retryCount <= 3) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            retryCount++
                            fetchSendMoneyDetails(buildDeviceInfo())
                        }, 5000)
                    } else {
                        try {
                            // After the SIM dialog is closed, retrySimCheck runs 1 s later on the
                            // main thread with this fragment.
                            dismissSimDialog()

                            Handler(Looper.getMainLooper()).postDelayed({
                                retrySimCheck(this)
                            }, 1000)
                        } catch (e: Exception) {
                        }
                    }

                    "SNN DN and  !SS is called  count===$retryCount"
                } catch (e: Exception) {
                }
                // Always returns here, so no later branch runs for SNN/DN without SS, whether or
                // not a re-fetch was scheduled.
                return

            } else {

                // SNN/DN with SS stores the VPA as in the SNN/DR block, then continues according
                // to bankListMode; any mode other than 0 or 1 does nothing more.
                if (mCheckInfo == "SNN" && mIncludesers == "DN" && jsonServType == "SS") {

                    val vpa2 = data.optString("vpaAvail", "")
                    if (vpa2.length > 0 && !vpa2.equals(
                            "NA",
                            true
                        )
                    ) {
                        // store the VPA
                        PrefUtil.putString2(
                            activity,
                            "justdial_vpa",
                            vpa2
                        )
                    }

                    if (bankListMode == 0) {
                        onBankSelected(mBankListModel)

                    } else if (bankListMode == 1) {

                        try {
                            // A fresh request is marked D before it is sent. If put throws a
                            // JSONException, it is printed and nothing is sent.
                            deviceInfoJson2 = buildDeviceInfo()
                            deviceInfoJson2!!.put("request_type", "D")
                            sendPayRequest(deviceInfoJson2)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }

                } else if (mCheckInfo == "SNM" && mIncludesers == "DN") {

                    // SNM with DN always sends a D request, without comparing any number.
                    deviceInfoJson2 = buildDeviceInfo()
                    try {
                        deviceInfoJson2!!.put("request_type", "D")
                        sendPayRequest(deviceInfoJson2)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if (mCheckInfo == "SNM" && mIncludesers == "DR") {

                    "onCheckDeviceInfoResponse mCheckInfo 1234==$checkInfo  device info $deviceInfo2"

                    // SNM/DR with SS repeats the two number checks of the SNN/DR block and then
                    // sends an S request. Without SS, it skips the checks and opens the confirm
                    // dialog.
                    if (jsonServType == "SS") {

                        if (registeredNumber != null && registeredNumber!!.length > 0) {
                            if (!registeredNumber!!.contains(userNumber)) {
                                postVerificationPayload(
                                    jsonIMSI,
                                    jsonIMEI,
                                    mCheckInfo,
                                    mIncludesers,
                                    jsonDevice
                                )
                                return
                            }
                        }

                        if (mCheckInfo2 != null && mCheckInfo2!!.length > 0) {
                            if (!mCheckInfo2!!.contains(userNumber)) {
                                postVerificationPayload(
                                    jsonIMSI,
                                    jsonIMEI,
                                    mCheckInfo,
                                    mIncludesers,
                                    jsonDevice
                                )
                                return
                            }
                        }

                        try {
                            // Mode 1 is set before sending, so a later SNN/DN/SS reply sends a D
                            // request rather than passing a bank key on.
                            bankListMode = 1
                            bottomRegisterLayout!!.setBackgroundColor(
                                resources.getColor(
                                    com.peldelia.R.color.transparent,
                                    context!!.theme
                                )
                            )

                            deviceInfoJson2 = buildDeviceInfo()
                            deviceInfoJson2!!.put("request_type", "S")
                            sendPayRequest(deviceInfoJson2)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    } else {
                        bankListMode = 1
                        bottomRegisterLayout!!.setBackgroundColor(
                            resources.getColor(
                                com.peldelia.R.color.transparent,
                                context!!.theme
                            )
                        )

                        // The five values go to the confirm dialog in the same order as to
                        // postVerificationPayload: IMSI, IMEI, position 2, position 3, then
                        // device.
                        showSendConfirmDialog(
                            jsonIMSI,
                            jsonIMEI,
                            mCheckInfo,
                            mIncludesers,
                            jsonDevice
                        )
                    }
                }

            }
        }
    }

    /**
     * Calls resetSession first on every reply, then decides from results.isvalid which register
     * layout shows and what the register button or the next request does; every exception inside
     * is swallowed.
     */
    private fun handleUpdateOrRefreshResponse(json: JSONObject) {
        val resp = json
        " updateOrRreshCase-===$resp"
        resetSession()
        val userNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")

        try {
            // An absent or empty results object goes to the last else branch, which shows the top
            // layout with onRegisterNowTap.
            if (json.optJSONObject("results") != null && json.optJSONObject("results").length() > 0) {
                Upi.getInstance().setmValidVPaJsonObject(json)
                // isvalid defaults to 1 when missing, giving the top layout with
                // onRegisterNowClick. deviceInfo becomes results.vpa, but registeredNumber is not
                // derived again here.
                val isvalid: String = json.optJSONObject("results").optString("isvalid", "1")
                deviceInfo = json.optJSONObject("results").optString("vpa", "")

                // Values 1 and 2, ignoring case, show the top layout; each reply replaces the
                // earlier click listener.
                if (isvalid.equals("1", true) || isvalid.equals("2", true)) {
                    bottomRegisterLayout!!.setVisibility(View.GONE)
                    topRegisterLayout!!.setVisibility(View.VISIBLE)
                    "1 topRegisterLay====" + topRegisterLayout!!.getVisibility()

                    registerNow.setText(VectorApp.getInstance().getResources().getString(R.string.register_now))
                    registerNow.setOnClickListener { v: View? ->
                        onRegisterNowClick(
                            v
                        )
                    }

                } else if (isvalid.equals("0", true)) {

                    "2 topRegisterLay====" + topRegisterLayout!!.getVisibility()
                    // isvalid 0 shows the bottom layout, sets mode 1 and makes the bottom layout
                    // transparent, then branches on the codes saved from the last check reply.
                    bottomRegisterLayout!!.setVisibility(View.VISIBLE)
                    topRegisterLayout!!.setVisibility(View.GONE)

                    bankListMode = 1
                    bottomRegisterLayout!!.setBackgroundColor(
                        resources.getColor(
                            com.peldelia.R.color.transparent,
                            context!!.theme
                        )
                    )

                    // If no check reply was handled, the !! throws and the outer catch ends the
                    // method silently, after the layouts have already been switched.
                    val response = responseArray
                    val mCheckInfo = response!!.optString(2)
                    val jsonIMEI = response.optString(21)
                    val jsonIMSI = response.optString(22)
                    val jsonDevice = response.optString(20)
                    val jsonServType = response.optString(19)
                    val mIncludesers = response.optString(3)
                    val mVersion2 = response.optString(23)

                    checkInfo = mCheckInfo
                    deviceInfo2 = mIncludesers


                    // Here SNN with DN offers the SMS verification again (onAlternateConfirm) 1 s
                    // later whatever the service type, unlike the check handler, which re-fetches
                    // when the type is not SS.
                    if (checkInfo == "SNN" && deviceInfo2 == "DN") {

                        Handler(Looper.getMainLooper()).postDelayed({
                            onAlternateConfirm(
                                jsonIMSI,
                                jsonIMEI,
                                mCheckInfo,
                                mIncludesers,
                                jsonDevice
                            )
                        }, 1000)

                    } else if (mCheckInfo == "SNM" && mIncludesers == "DN") {

                        // As in the check handler, SNM with DN sends a D request without any
                        // number check.
                        deviceInfoJson2 = buildDeviceInfo()
                        try {
                            deviceInfoJson2!!.put("request_type", "D")
                            sendPayRequest(deviceInfoJson2)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }


                    } else if (mCheckInfo == "SNM" && mIncludesers == "DR") {

                        "onCheckDeviceInfoResponse mCheckInfo 1234==$checkInfo  device info $deviceInfo2"

                        // The number checks compare against registeredNumber and mCheckInfo2 from
                        // earlier check replies, since this handler changes neither of them.
                        if (jsonServType == "SS") {

                            if (registeredNumber != null && registeredNumber!!.length > 0) {
                                if (!registeredNumber!!.contains(userNumber)) {
                                    postVerificationPayload(
                                        jsonIMSI,
                                        jsonIMEI,
                                        mCheckInfo,
                                        mIncludesers,
                                        jsonDevice
                                    )
                                    return
                                }
                            }

                            if (mCheckInfo2 != null && mCheckInfo2!!.length > 0) {
                                if (!mCheckInfo2!!.contains(userNumber)) {
                                    postVerificationPayload(
                                        jsonIMSI,
                                        jsonIMEI,
                                        mCheckInfo,
                                        mIncludesers,
                                        jsonDevice
                                    )
                                    return
                                }
                            }

                            deviceInfoJson2 = buildDeviceInfo()
                            try {
                                deviceInfoJson2!!.put("request_type", "S")
                                sendPayRequest(deviceInfoJson2)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }


                        } else {
                            "3 topRegisterLay====" + topRegisterLayout!!.getVisibility()

                            bottomRegisterLayout!!.setVisibility(View.VISIBLE)
                            topRegisterLayout!!.setVisibility(View.GONE)

                            bankListMode = 1
                            bottomRegisterLayout!!.setBackgroundColor(
                                resources.getColor(
                                    com.peldelia.R.color.transparent,
                                    context!!.theme
                                )
                            )

                            // Without SS, the bottom layout is shown and made transparent again,
                            // and the confirm dialog receives the values from the saved array.
                            showSendConfirmDialog(
                                jsonIMSI,
                                jsonIMEI,
                                mCheckInfo,
                                mIncludesers,
                                jsonDevice
                            )

                        }

                    } else {

                        // Any other code pair, including empty codes from a short array, goes
                        // straight to routeUpiAction with the pending action.
                        routeUpiAction(pendingAction)
                    }


                } else {

                    // isvalid values other than 0, 1 and 2 show the top layout, with
                    // onRegisterNowTap2 on the register button.
                    bottomRegisterLayout!!.setVisibility(View.GONE)
                    topRegisterLayout!!.setVisibility(View.VISIBLE)
                    "4 topRegisterLay====" + topRegisterLayout!!.getVisibility()
                    registerNow.setText(VectorApp.getInstance().getResources().getString(R.string.register_now))
                    registerNow.setOnClickListener { v: View? ->
                        onRegisterNowTap2(
                            v
                        )
                    }

                }
            } else {

                // With no usable results object, the top layout is shown and the register button
                // is wired to onRegisterNowTap.
                bottomRegisterLayout!!.setVisibility(View.GONE)
                topRegisterLayout!!.setVisibility(View.VISIBLE)
                "4 topRegisterLay====" + topRegisterLayout!!.getVisibility()
                registerNow.setText(VectorApp.getInstance().getResources().getString(R.string.register_now))
                registerNow.setOnClickListener { v: View? ->
                    onRegisterNowTap(
                        v
                    )
                }

            }

        } catch (e: Exception) {
        }

    }
// Landing screen of the UPI flow: device registration, the bank list and the related dialogs.

    private var activeScreen = 0
    private var usrRgstrdNo: String? = null

    /**
     * Each step has its own try, so a failed reset does not stop back navigation, and a failed
     * back press does not stop the result. The aborted result is returned only when the host's
     * appIntentValue equals "1".
     */
    private fun closeUpiFlow() {
        try {
            resetUpiState()
        } catch (e: Exception) {
        }
        try {
            activity!!.onBackPressed()
        } catch (e: Exception) {
        }
        try {
            if ((activity as JdPayActivity).getAppIntentValue() != null) {
                if ((activity as JdPayActivity).getAppIntentValue()!!.length > 0) {
                    if ("1" == (activity as JdPayActivity).getAppIntentValue()) returnAbortedResult()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * An empty or null cached response falls through to the SIM and permission check.
     */
    private fun onProceedClicked(view: View) {
        bottomRegisterLayout!!.setBackgroundColor(resources.getColor(R.color.white, context!!.theme))
        if (responseArray != null) {
            if (responseArray!!.length() > 0) {
                processCheckInfo(responseArray!!)
                return
            }
        }
        checkSimAndPermission()
    }

    /**
     * Stores any non-empty update_info, reads fixed positions of the response array into fields,
     * and then either starts mobile verification or marks the user registered and routes the
     * pending action.
     */
    private fun handleCheckDeviceInfo(msg: JSONObject?) {
        try {
            // The update_info object is stored only when it is present and has at least one key; a
            // missing "data" object throws here, and the try swallows it.
            if (msg!!.optJSONObject("data")!!.has("update_info")
                && msg.optJSONObject("data")!!.optJSONObject("update_info") != null
                && msg.optJSONObject("data")!!.optJSONObject("update_info").length() > 0) {
                VectorApp.getInstance().setPendingJson(msg.optJSONObject("data")!!.optJSONObject("update_info"))
            }
        } catch (e: Exception) {
        }

        val data = msg!!.optJSONObject("data")
        val dataMessage = "onCheckDeviceInfoResponse data== onCheckUpdateDevice UpiLandingFragment $msg"

        // With no "data" object, no field changes.
        if (data != null) {
            responseArray = data.optJSONArray("response")
            // Fixed positions in the response: 2, 3 and 7 feed checkInfo, deviceInfo2 and
            // checkInfo2, while 19 to 23 are passed on for verification. optString returns an
            // empty string for any missing index.
            val dummy: String = responseArray!!.optString(2)
            val simInfo: String = responseArray!!.optString(21)
            val simInfo2: String = responseArray!!.optString(22)
            val simInfo3: String = responseArray!!.optString(20)
            val dummy2: String = responseArray!!.optString(19)
            val extractedDummy: String = responseArray!!.optString(3)
            val extractedDummy2: String = responseArray!!.optString(23)

            checkInfo = dummy
            deviceInfo2 = extractedDummy
            deviceInfo = data.optString("vpaAvail", "")

            isBusy = data.optBoolean("mobile_mismatch", false)
            // On a mismatch, the SIM values go to postVerificationPayload and the method stops, so
            // registeredNumber, checkInfo2 and the pending action stay as they were.
            if (isBusy) {
                return postVerificationPayload(simInfo2, simInfo, dummy, extractedDummy, simInfo3)
            }
            try {
                val vpaAvail = deviceInfo
                if (vpaAvail != null && vpaAvail.length > 0) {
                    // substring throws for a vpaAvail shorter than 10 characters; the catch leaves
                    // registeredNumber unchanged. For a 12-character value, the first 10 are kept.
                    registeredNumber = vpaAvail.substring(0, 10)
                }
            } catch (e: Exception) {
            }
            checkInfo2 = responseArray!!.optString(7)

            val checkMessage = "onCheckDeviceInfoResponse mCheckInfo==$checkInfo  device info $deviceInfo2"

            try {
                // Both codes are compared ignoring case. The VPA is saved unless it is empty or
                // "NA", and the registered flag is set before the pending action is routed.
                if (checkInfo.equals("SNN", true) && deviceInfo2.equals("DR", true)) {
                    val vpa = data.optString("vpaAvail", "")
                    if (vpa != null && vpa.length > 0 && !vpa.equals("NA", ignoreCase = true)) {
                        PrefUtil.putString2(activity, "justdial_vpa", vpa)
                    }
                    PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", true)
                    routeUpiAction(pendingAction)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun onAlternateConfirm(senderDetails: String, msgsTosend: String, checkInfo: String, deviceInfo: String, key: String) {
        showAlternateConfirmDialog(senderDetails, msgsTosend, checkInfo, deviceInfo, key)
    }

    /**
     * Unlike closeUpiFlow, the back press here is outside any try, so an exception from it skips
     * the aborted-result check.
     */
    private fun onCloseClicked(view: View) {
        try {
            resetUpiState()
        } catch (e: Exception) {
        }
        activity!!.onBackPressed()
        try {
            if ((activity as JdPayActivity).getAppIntentValue() != null) {
                if ((activity as JdPayActivity).getAppIntentValue()!!.length > 0) {
                    if ("1" == (activity as JdPayActivity).getAppIntentValue()) returnAbortedResult()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same flow as onProceedClicked, but it first records defaultMode in previousMode.
     */
    private fun onDefaultProceedClicked(view: View) {
        previousMode = defaultMode
        bottomRegisterLayout!!.setBackgroundColor(resources.getColor(R.color.white, context!!.theme))
        if (responseArray != null) {
            if (responseArray!!.length() > 0) {
                processCheckInfo(responseArray!!)
                return
            }
        }
        checkSimAndPermission()
    }

    /**
     * Always starts the SIM and permission check, even when a cached response exists.
     */
    private fun onDefaultRegisterClicked(view: View?) {
        previousMode = defaultMode
        bottomRegisterLayout!!.setBackgroundColor(resources.getColor(R.color.white, context!!.theme))
        checkSimAndPermission()
    }

    /**
     * The register-now button as each reply wires it (isvalid 1 or 2, another isvalid, no
     * results): every one starts the registration like the default register button.
     */
    private fun onRegisterNowClick(view: View?) = onDefaultRegisterClicked(view)

    private fun onRegisterNowTap(view: View?) = onDefaultRegisterClicked(view)

    private fun onRegisterNowTap2(view: View?) = onDefaultRegisterClicked(view)

    /** The SIM error dialog's retry: starts the SIM and permission check again. */
    fun resetSim() {
        previousMode = defaultMode
        checkSimAndPermission()
    }

    private fun onDefaultRetryClicked(view: View) {
        previousMode = defaultMode
        bottomRegisterLayout!!.setBackgroundColor(resources.getColor(R.color.white, context!!.theme))
        checkSimAndPermission()
    }

    private fun requestProgressDismiss() {
        dismissProgressDialog()
    }

    /**
     * Response index 1 decides the outcome: "S" requests an account sync, whose failure is
     * ignored, and then fetches send money details. Any other code shows index 2 as a toast,
     * resets the state, goes back and may return the aborted result.
     */
    private fun handleUpiRegistrationResponse(msg: JSONObject?) {
        val data: JSONObject = msg!!.optJSONObject("data")
        val resArray: JSONArray = data.optJSONArray("response")
        when (resArray.optString(1)) {
            "S" -> {
                try {
                    AccountSyncHelper.requestSync(VectorApp.getInstance(), Bundle(), VectorApp.getInstance().cityName2)
                } catch (e: Exception) {
                }
                fetchSendMoneyDetails(buildDeviceInfo())
            }
            else -> {
                try {
                    HomepageUtils.showToast(activity, resArray.optString(2))
                    try {
                        resetUpiState()
                    } catch (e: Exception) {}
                    activity!!.onBackPressed()
                    if ((activity as JdPayActivity).getAppIntentValue() != null) {
                        if ((activity as JdPayActivity).getAppIntentValue()!!.length > 0) {
                            if ("1" == (activity as JdPayActivity).getAppIntentValue()) returnAbortedResult()
                        }
                    }
                } catch (e: Exception) {}
            }
        }
    }

    /**
     * For appId A, mobile +911234567890 and device D, the input is "A|+911234567890|D". Its SHA256
     * is encrypted with the key bytes from the hex string mType and Base64-encoded without line
     * wraps. A null deviceId appears as the text "null", and any exception yields null.
     */
    private fun buildHmac(appId: String, mobile: String, mType: String, deviceId: String?): String? {
        return try {
            val cl = CryptLib()
            val hashInput = "$appId|$mobile|$deviceId"
            val key = cl.hexStringToByteArray(mType)
            val encrypted = cl.encrypt(cl.SHA256(hashInput), key)
            Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (e: Exception) { e.printStackTrace(); null }
    }

    /**
     * The dismissal is posted to the UI thread, so callers on other threads can use it; it still
     * needs an attached activity.
     */
    private fun dismissProgressDialog() {
        activity!!.runOnUiThread {
            try {
                if (progressDialog2 != null) {
                    if (progressDialog2!!.isShowing) {
                        progressDialog2!!.dismiss()
                        progressDialog2!!.cancel()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs resetScreen whenever an ON_STOP event reaches this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        resetScreen()
    }

    /**
     * On the first start it only sets the flag. On a later start with an incomplete pair, such as
     * checkInfo "SNN" with an empty deviceInfo2, it shows the retry dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        val stateMessage = "App in background new androidDeviceId  mCheckInfo==$checkInfo mDeviceInfo==$deviceInfo2 firstTimeLand==$isFetchingDetails"
        if (!(checkInfo.equals("SNN", ignoreCase = true) && deviceInfo2.equals("DR", ignoreCase = true))) {
            if (isFetchingDetails) {
                showRetryDialog()
            }
        }
        isFetchingDetails = true
    }

    /**
     * The mobile is "+91" followed by the stored jd_user_number. Without a stored token nothing
     * runs, and the pending action is not routed. loading keeps the result of registerApp.
     */
    @Throws(Exception::class)
    private fun registerDevice(pendingAction: String) {
        val app = VectorApp.getInstance()
        val user_number = "+91" + PrefUtil.getStringDefault(app, "jd_user_number", "")
        val uniqueId = deviceId
        mType = if (PrefUtil.getStringDefault(activity, "npci_token", "") != null
            && PrefUtil.getStringDefault(activity, "npci_token", "").length > 0
        ) PrefUtil.getStringDefault(activity, "npci_token", "") else ""
        // Registration with the NPCI library only runs once a token is stored
        if (mType.length != 0) {
            val hmac = buildHmac("YOUR_APP_ID", user_number, mType, uniqueId)
            val registerMessage = "app_id===YOUR_APP_ID   mobile==$user_number device_id==$uniqueId hmac==$hmac"
            loading = GlobalClass.clServices.registerApp("YOUR_APP_ID", user_number, uniqueId, hmac)
            val initMessage = "clInitialized===$loading"
            routeUpiAction(pendingAction)
        }
    }

    /**
     * The fragment itself is passed as the dialog listener, and jsonObject travels with the
     * dialog.
     */
    private fun showMobileMismatchDialog(jsonObject: JSONObject) {
        DialogManager.showAlertDialogWithJson(
            activity, "Mobile Number Mismatch",
            "Sorry but we are unable to match the mobile number on your Findly account to the mobile number on this device .please login using the mobile number on this device to proceed with device registration for Upi ",
            -1, -1, this, false, -1, jsonObject
        )
    }

    /**
     * Does nothing once the device is registered. Otherwise, busy takes priority, then
     * bankListMode 1, and only then are the layouts swapped before the info array is checked.
     */
    private fun loadBankListWithData() {
        val stateMessage = "App in foreground callBankListWithdata() new androidDeviceId mCheckInfo==$checkInfo  mDeviceInfo$deviceInfo2 array==$responseArray UPDATE_CASE===$bankListMode"
        if (!checkInfo.equals("SNN", true) || !deviceInfo2.equals("DR", true)) {
            if (busy) {
                fetchSendMoneyDetails(buildDeviceInfo())
            } else if (bankListMode == 1) {
                checkUserRegistration()
            } else {
                bottomRegisterLayout!!.visibility = View.GONE
                topRegisterLayout!!.visibility = View.VISIBLE
                checkUpiInfoArray()
            }
        }
    }

    /**
     * Parses current_vr and compares it with 1309. With current_vr "1400" and update_flg 1, a
     * forced check returns true and a non-forced one returns false. An empty or non-numeric value
     * returns false.
     */
    private fun isUpdateRequired(isForce: Boolean): Boolean {
        var isUpdate1 = false
        try {
            val mJson = VectorApp.getInstance().extraData
            val currVersion = mJson.optString("current_vr")
            val isMegaForce = mJson.optInt("update_flg", 0)
            if (currVersion != null && currVersion.length > 0) {
                val oldVersion = Integer.parseInt(currVersion)
                isUpdate1 = if (isForce) {
                    1309 < oldVersion
                } else {
                    1309 < oldVersion && isMegaForce != 1
                }
            } else {
                isUpdate1 = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isUpdate1
    }

    /**
     * An empty live_app_version returns false, and a non-numeric one is caught and also returns
     * false.
     */
    private fun isLiveVersionNewer(): Boolean {
        val liveVersion = remoteConfig!!.getString("live_app_version")
        var isnewer = false
        try {
            if (liveVersion.length > 0) {
                isnewer = 1309 < Integer.parseInt(liveVersion)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isnewer
    }

    /**
     * The dialog interface and the dialog are both dismissed before leaving. Reset and resetScreen
     * are guarded separately, so either can fail without blocking navigation back.
     */
    private fun onExitConfirmed(dialog: Dialog, dialogInterface: DialogInterface, which: Int) {
        topRegisterLayout!!.visibility = View.VISIBLE
        dialogInterface.dismiss()
        dialog.dismiss()
        try {
            resetUpiState()
        } catch (e: Exception) {
        }
        try {
            resetScreen()
        } catch (e: Exception) {
        }
        activity!!.onBackPressed()
        try {
            if ((activity as JdPayActivity).getAppIntentValue() != null) {
                if ((activity as JdPayActivity).getAppIntentValue()!!.length > 0) {
                    if ("1" == (activity as JdPayActivity).getAppIntentValue()) returnAbortedResult()
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun onDialogDismissClicked(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * A single try covers all the steps, so a failed back press also skips resetScreen and the
     * aborted result.
     */
    private fun onDialogCloseClicked(dialog: Dialog, view: View) {
        dialog.dismiss()
        try {
            activity!!.onBackPressed()
            resetScreen()
            if ((activity as JdPayActivity).getAppIntentValue() != null) {
                if ((activity as JdPayActivity).getAppIntentValue()!!.length > 0) {
                    if ("1" == (activity as JdPayActivity).getAppIntentValue()) returnAbortedResult()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Closes the "Please Wait" dialog of showProgressDialog before the screen moves on to the
     * register layout or a payment screen; any error is ignored.
     */
    fun prepareUpiScreen() {
        try {
            if (firstDialog != null && firstDialog!!.isShowing) {
                firstDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Creates the loading dialog on the first call, and later shows it again if it was hidden; any
     * error is ignored.
     */
    fun showProgressDialog() {
        try {
            if (firstDialog == null) {
                firstDialog = DialogUtils.createLoadingDialog(activity, "Please Wait ...")
                firstDialog!!.show()
            }
            if (firstDialog != null) {
                if (!firstDialog!!.isShowing) {
                    firstDialog!!.show()
                }
            }
        } catch (e: Exception) {
        }
    }
/*
 * Routes the UPI actions picked in this screen's dialogs to the matching payment screens, and
 * shows the progress, processing and confirmation dialogs along the way. routeUpiAction is the
 * hub. It closes any open dialogs, matches a type string ignoring case, and usually resets UPI
 * state and pops the current screen. It then either loads a fragment through
 * JdPayActivity.loadFragment or starts an activity with a slide-up animation. For "sendMoney" it
 * picks the target from the link held in sendMoneyDialogData. Dialog fields are created on first
 * use and reused, so later show calls redisplay the same instance.
 */
/**
 * Implements several listener interfaces so dialogs and services can call back into this fragment.
 * onPaymentCancelled and returnAbortedResult are two of those callbacks.
 */


    /**
     * Supplies upiLink and the status code to routeUpiAction. The default branch copes with null
     * by building a fresh response, but the "sendMoney" and "requestMoney" branches dereference it
     * with !!.
     */
    private var sendMoneyDialogData: UpiPaymentResponse? = null

    private var infoText: String? = null
    private var upiType: String? = null

    /**
     * dialogTitle titles both confirm dialogs, confirmMessage is the body of showSendConfirmDialog
     * and alternateMessage is the body of showAlternateConfirmDialog.
     */
    private val noticeText: String = "SMS charges may apply as per your operator."
    private val confirmMessage: String = "An SMS will be sent from your phone to verify your mobile number. SMS charges may apply as per your operator."
    private val alternateMessage: String = "Your mobile number could not be verified. An SMS will be sent again from your phone to verify it."

    /**
     * Same lazy create-then-show pattern as showProgressDialog, passing this fragment to the
     * processing dialog as its listener.
     */
    fun showProcessingDialog() {
        try {

            if (confirmDialog == null) {
                confirmDialog = DialogUtils.createProcessingDialog(activity, this)
                confirmDialog!!.show()
            }

            if (confirmDialog != null) {
                if (!confirmDialog!!.isShowing) {
                    confirmDialog!!.show()
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Confirm passes all five strings unchanged, together with this fragment and the clicked
     * dialog, to onSendSmsConfirmed. Cancel goes to onExitAfterAccountError.
     */
    fun showSendConfirmDialog(senderDetails: String, msgsTosend: String, checkInfo: String, deviceInfo: String, key: String) {
        val builder = AlertDialog.Builder(this.activity)
        builder.setTitle(dialogTitle)

        builder.setMessage(confirmMessage)
        // Back presses and outside taps cannot close the dialog, so one of the two button handlers
        // always runs.
        builder.setCancelable(false)
        builder.setPositiveButton("Confirm") { dialog, which ->
            onSendSmsConfirmed(this, senderDetails, msgsTosend, checkInfo, deviceInfo, key, dialog, which)
        }
        builder.setNegativeButton("Cancel") { dialog, which ->
            onExitAfterAccountError(this, dialog, which)
        }
        alertDialog = builder.create()
        alertDialog!!.show()
    }

    /**
     * If the permission is missing, it requests it with requestCode, which must then be non-null
     * for the !! to hold. The outcome arrives later through the fragment's permission-result
     * callback. Both rationale branches make the same request. Once granted, it reads the SIM and
     * device identifiers using the stored "jd_user_number" preference, or "" when none is stored.
     * The activity must be attached, since every path dereferences it with !!.
     */
    fun requestPermissionAndLoadSim(permission: String, requestCode: Int?) {
        if (ContextCompat.checkSelfPermission(activity!!, permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                requestPermissions(arrayOf(permission), requestCode!!)
            } else {
                requestPermissions(arrayOf(permission), requestCode!!)
            }
        } else {
            simNumber = CommonUtilsForUpi.getInstance(activity!!).getImSiNumber(activity!!, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false)
            // A "nosim" result shows the no-SIM dialog and returns before deviceId is read.
            if (simNumber != null && simNumber!!.length > 0 && simNumber.equals("nosim")) {
                showNoSimDialog()
                return
            }
            deviceId = CommonUtilsForUpi.getInstance(activity!!).getImeiNumber(activity!!, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false)
            val androidId: String = CommonUtilsForUpi.getInstance(activity!!).androidid
        }
    }

    /**
     * Reopens the bank selection dialog, then closes the processing dialog. Both calls share one
     * try, so if showSendMoneyOnSelection throws (for example when bankList2 is null), the dismiss
     * is skipped.
     */
    override fun onPaymentCancelled() {
        try {
            showSendMoneyOnSelection()
            dismissConfirmDialog()

        } catch (e: Exception) {
        }
    }

    /**
     * Both dialogs are dismissed before any branch runs. Any type not matched below falls through
     * to the final branch, which reports device info.
     */
    fun routeUpiAction(type: String) {
        val logMessage = "type=========== 6788687 " + upiType
        dismissProgressDialog()
        dismissSecondaryDialog()
        // Pops the current screen, then loads BankTransferFragment with an empty bundle under the
        // tag "BankTrasferFragment". That only happens when the host is JdPayActivity; otherwise
        // only the back press runs.
        if ("banktransfer".equals(
                type,
                ignoreCase = true
            )
        ) {
            // resetUpiState sits in its own try, so a failure there does not stop the navigation
            // that follows.
            try {
                resetUpiState()
            } catch (e: java.lang.Exception) {
            }
            try {
                activity!!.onBackPressed()
                val fragment = BankTransferFragment()
                val bundle = Bundle()
                if (activity is JdPayActivity) {
                    (activity as JdPayActivity).launchFragment(
                        activity,
                        fragment,
                        bundle,
                        "BankTrasferFragment"
                    )
                }
            } catch (e: java.lang.Exception) {
            }
        } else if ("appcheckbal".equals(type, ignoreCase = true)) {
            // Pops the current screen and opens CheckBalanceActivity, which slides in from the
            // bottom.
            try {
                resetUpiState()
            } catch (e: java.lang.Exception) {
            }
            try {
                activity!!.onBackPressed()
                val intent = Intent(activity, CheckBalanceActivity::class.java)
                activity!!.startActivity(intent)
                activity!!.overridePendingTransition(
                    R.anim.enter_from_bottom,
                    R.anim.just_hold
                )
            } catch (e: java.lang.Exception) {
            }
        } else if ("sendMoney".equals(type, ignoreCase = true)) {
            // Four link checks run in order and the first match wins. If sendMoneyDialogData is
            // null, the first !! throws and the outer catch ends the branch with nothing opened.
            try {
                println("Dana here upilink $sendMoneyDialogData!!.successMessage")

                // Parsed up front for the third check, which reads the last two path segments.
                val segments: List<String>? = Uri.parse(sendMoneyDialogData!!.successMessage).pathSegments

                val upiLink = sendMoneyDialogData!!.successMessage

                // A fixed payment-page prefix hands an "accountsettings" action to
                // Upi.UpiItemClick. This path neither resets state nor pops the screen.
                if (upiLink.contains("https://securepg.example/userpayments?")) {
                    val epayRequestData = JdPayKeyData()
                    epayRequestData.setActionName("accountsettings")
                    Upi.getInstance().UpiItemClick(activity, epayRequestData)
                } else if (sendMoneyDialogData!!.successMessage
                        .contains("/JDUPI/Registration") || sendMoneyDialogData!!.successMessage
                        .contains("/JDUPIV2/Registration")
                ) {
                    // Any link whose path contains a Registration path opens SendMoneyFragment2
                    // with "upi" set to true.
                    try {
                        resetUpiState()
                    } catch (e: java.lang.Exception) {
                    }

                    activity!!.onBackPressed()
                    val fragment = SendMoneyFragment2()
                    val bundle = Bundle()
                    bundle.putBoolean("upi", true)
                    if (activity is JdPayActivity) {
                        (activity as JdPayActivity).launchFragment(
                            activity,
                            fragment,
                            bundle,
                            "sendmoney"
                        )
                    }
                } else if (segments != null && segments.size >= 2
                    && (segments[segments.size - 2] == "JDUPI" || segments[segments.size - 2] == "JDUPIV2")
                ) {
                    // JDUPI and JDUPIV2 links are routed by their last path segment
                    val strJDUPI1 = segments[segments.size - 1]
                    // Strips ampersands before matching. For example, a path ending
                    // "/JDUPI/send_money&" gives the last segment "send_money&", which becomes
                    // "send_money". A last segment that matches none of the cases below opens
                    // nothing and leaves the UPI state untouched.
                    val lastparams = strJDUPI1.replace("&", "")
                    println("Dana here lastparams " + lastparams)
                    // Pops the screen first and then loads the fragment, the same as the
                    // Registration link case.
                    if ("send_money".equals(
                            lastparams,
                            ignoreCase = true
                        )
                    ) {
                        try {
                            resetUpiState()
                        } catch (e: java.lang.Exception) {
                        }
                        activity!!.onBackPressed()
                        val fragment = SendMoneyFragment2()
                        val bundle = Bundle()
                        bundle.putBoolean("upi", true)
                        if (activity is JdPayActivity) {
                            (activity as JdPayActivity).launchFragment(
                                activity,
                                fragment,
                                bundle,
                                "sendmoney"
                            )
                        }
                    } else if ("selftransfer".equals(lastparams, ignoreCase = true)) {
                        // Starts the activity before popping this screen, the reverse of the
                        // send_money order.
                        try {
                            resetUpiState()
                        } catch (e: java.lang.Exception) {
                        }
                        val intent = Intent(activity, SelfTransferActivity::class.java)
                        activity!!.startActivity(intent)
                        activity!!.overridePendingTransition(
                            R.anim.enter_from_bottom,
                            R.anim.just_hold
                        )
                        activity!!.onBackPressed()
                    } else if ("getcollectlist".equals(lastparams, ignoreCase = true)) {
                        // A "getcollectlist" segment opens RequestMoneyActivity, again starting it
                        // before the back press.
                        try {
                            resetUpiState()
                        } catch (e: java.lang.Exception) {
                        }
                        val intent = Intent(activity, RequestMoneyActivity::class.java)
                        activity!!.startActivity(intent)
                        activity!!.overridePendingTransition(
                            R.anim.enter_from_bottom,
                            R.anim.just_hold
                        )
                        activity!!.onBackPressed()
                    } else if ("Registration".equals(lastparams, ignoreCase = true)) {
                        // The earlier contains check is case-sensitive. So a segment such as
                        // "registration" in lower case reaches this case instead and still opens
                        // SendMoneyFragment2.
                        try {
                            resetUpiState()
                        } catch (e: java.lang.Exception) {
                        }
                        activity!!.onBackPressed()
                        val fragment = SendMoneyFragment2()
                        val bundle = Bundle()
                        bundle.putBoolean("upi", true)

                        if (activity is JdPayActivity) {
                            (activity as JdPayActivity).launchFragment(
                                activity,
                                fragment,
                                bundle,
                                "sendmoney"
                            )
                        }
                    }
                } else {
                    // Any other link is resolved from its deep link parameters
                    val deFaultMapData = DeepLinkRouter.getInstance()
                    // Every other link goes here. The parsed query map must be non-null, or the !!
                    // throws and the outer catch ends the branch.
                    val deepLinkParams = deFaultMapData.parseQueryParams(activity, sendMoneyDialogData!!.successMessage)!!
                    println("Dana here dhfjgdfhj " + (deepLinkParams["appintent"] as String?))
                    println("Dana here dhfjgdfhj " + deepLinkParams)
                    // "deeplinkingintent" is tested before "appintent", so a link with both set to
                    // "1" uses request code 2. Results go to the host activity, because the
                    // activity's startActivityForResult is called rather than the fragment's.
                    if ("1".equals(
                            deepLinkParams["deeplinkingintent"] as String?,
                            ignoreCase = true
                        )
                    ) {
                        val intent = Intent(activity, UpiSendMoneyActivity::class.java)
                        intent.putExtra("upiurl", sendMoneyDialogData!!.successMessage)
                        // All three cases pass the full link as "upiurl" and "VA" as the payee
                        // type.
                        intent.putExtra("payee_vpa_type", "VA")
                        activity!!.startActivityForResult(intent, 2)

                    } else if ("1".equals(
                            deepLinkParams["appintent"] as String?,
                            ignoreCase = true
                        )
                    ) {

                        val intent = Intent(activity, UpiSendMoneyActivity::class.java)
                        intent.putExtra("upiurl", sendMoneyDialogData!!.successMessage)
                        intent.putExtra("payee_vpa_type", "VA")
                        activity!!.startActivityForResult(intent, JdPayActivity.resultRequestCode)

                    } else {

                        val intent = Intent(activity, UpiSendMoneyActivity::class.java)
                        intent.putExtra("upiurl", sendMoneyDialogData!!.successMessage)
                        intent.putExtra("payee_vpa_type", "VA")
                        activity!!.startActivity(intent)
                        activity!!.overridePendingTransition(
                            R.anim.enter_from_bottom,
                            R.anim.just_hold
                        )
                    }
                    // State is reset and the screen popped only after the activity has been
                    // launched, whichever case ran.
                    try {
                        resetUpiState()
                    } catch (e: java.lang.Exception) {
                    }
                    activity!!.onBackPressed()
                }


            } catch (e: java.lang.Exception) {
            }
        } else if ("self_trasfer".equals(type, ignoreCase = true)) {
            // Same result as the "selftransfer" path segment: SelfTransferActivity opens, then
            // this screen is popped.
            try {
                resetUpiState()
            } catch (e: java.lang.Exception) {
            }
            try {
                val intent = Intent(activity, SelfTransferActivity::class.java)
                activity!!.startActivity(intent)
                activity!!.overridePendingTransition(R.anim.enter_from_bottom, R.anim.just_hold)
                activity!!.onBackPressed()
            } catch (e: java.lang.Exception) {
            }
        } else if ("requestMoney".equals(
                type,
                ignoreCase = true
            )
        ) {
            try {
                resetUpiState()
            } catch (e: java.lang.Exception) {
            }
            try {
                val intent = Intent(activity, UpiReceiveMoneyActivity::class.java)
                // Forwards the stored status code under SendMoneyFragment's markerKey. If
                // sendMoneyDialogData is null, the !! throws after the reset has already run, and
                // nothing opens.
                intent.putExtra(SendMoneyFragment.markerKey(), sendMoneyDialogData!!.getStatusCode())

                activity!!.startActivity(intent)
                activity!!.overridePendingTransition(R.anim.enter_from_bottom, R.anim.just_hold)
                activity!!.onBackPressed()
            } catch (e: java.lang.Exception) {
            }
        } else if ("requestPay".equals(
                type,
                ignoreCase = true
            )
        ) {
            try {
                resetUpiState()
            } catch (e: java.lang.Exception) {
            }
            try {
                // Opens RequestMoneyActivity, then pops this screen.
                val intent = Intent(activity, RequestMoneyActivity::class.java)
                activity!!.startActivity(intent)
                activity!!.overridePendingTransition(R.anim.enter_from_bottom, R.anim.just_hold)
                activity!!.onBackPressed()
            } catch (e: java.lang.Exception) {
            }
        } else if ("UPIRegistrationInit".equals(
                type,
                ignoreCase = true
            )
        ) {
            // Reads the stored registration flag, defaulting to false. A registered user goes to
            // SendMoneyFragment2. Anyone else is handed to checkSimAndPermission without a reset
            // or back press.
            val isUpiRegistered = PrefUtil.getBoolPref(
                VectorApp.getInstance(),
                "is_user_upi_register",
                false
            )
            if (isUpiRegistered) {
                try {
                    resetUpiState()
                } catch (e: java.lang.Exception) {
                }

                try {
                    activity!!.onBackPressed()
                    val fragment = SendMoneyFragment2()
                    val bundle = Bundle()
                    bundle.putBoolean("upi", true)


                    if (activity is JdPayActivity) {
                        (activity as JdPayActivity).launchFragment(
                            activity,
                            fragment,
                            bundle,
                            "sendmoney"
                        )
                    }
                } catch (e: Exception) {
                }
            } else {
                checkSimAndPermission()
            }
        } else {
            // Fallback for any unmatched type: reset, pop, then send the device info JSON text as
            // the response message to Upi.onCheckDeviceInfoResponse. An empty response is built
            // when none is stored.
            try {
                resetUpiState()
            } catch (e: java.lang.Exception) {
            }
            activity!!.onBackPressed()
            if (sendMoneyDialogData != null) {
                sendMoneyDialogData!!.setMessage(deviceInfoJson.toString())

                Upi.getInstance().onCheckDeviceInfoResponse(activity!!, sendMoneyDialogData)
            } else {
                val response = UpiPaymentResponse()
                response.setMessage(deviceInfoJson.toString())
                Upi.getInstance().onCheckDeviceInfoResponse(activity!!, response)
            }

        }
    }

    /**
     * Mirrors showSendConfirmDialog with alternateMessage. Confirm goes to onSendSmsRetryConfirmed
     * and Cancel to onExitAfterBankError.
     */
    fun showAlternateConfirmDialog(senderDetails: String, msgsTosend: String, checkInfo: String, deviceInfo: String, key: String) {
        val builder = AlertDialog.Builder(this.activity)
        builder.setTitle(dialogTitle)
        builder.setMessage(alternateMessage)
        builder.setCancelable(false)
        builder.setPositiveButton("Confirm") { dialog, which ->
            onSendSmsRetryConfirmed(this, senderDetails, msgsTosend, checkInfo, deviceInfo, key, dialog, which)
        }
        builder.setNegativeButton("Cancel") { dialog, which ->
            onExitAfterBankError(this, dialog, which)
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Puts {"upiresponse":"USER_ABORTED","status":"failed"} under "response" in the activity's
     * launching intent, then finishes with RESULT_OK. Callers must therefore read "status" to see
     * the failure, because the result code alone reports success.
     */
    override fun returnAbortedResult() {
        try {
            val `object` = JSONObject()
            `object`.put("upiresponse", "USER_ABORTED")
            `object`.put("status", "failed")
            val intent = activity!!.intent
            intent.putExtra("response", `object`.toString())
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Wraps bankList2 as the options of a new UpiPaymentResponse and passes it to SelectionDialog
     * through its arguments, marked with the send-money type. bankList2 must be non-null, since
     * the !! runs before the dialog is built.
     */
    fun showSendMoneyOnSelection() {

        val bankListdata = bankList2

        val logMessage = (" bankListdata===" + bankListdata!!.size)
        val data = UpiPaymentResponse()



        data.setOptions(bankList2)
        val dialog = SelectionDialog()
        val bundle = Bundle()
        bundle.putSerializable(SelectionDialog.getDataKey(), data)
        bundle.putString(SelectionDialog.getTypeKey(), SelectionDialog.getSendMoneyType())

        dialog.arguments = bundle
        dialog.setListener(this)
        // Both paths show the dialog under the same tag through the host's support fragment
        // manager. When the activity is detached, nothing is shown.
        if (activity is AppCompatActivity) dialog.show((activity as AppCompatActivity).supportFragmentManager, "sendmoneyonselectiondialog")
        else if (activity != null) dialog.show(activity!!.supportFragmentManager, "sendmoneyonselectiondialog")
    }
/*
 * Drives a UPI landing screen: it decides whether the device is ready, whether a SIM check or
 * registration is needed, and then issues requests through ResultPageApi with this fragment as the
 * listener, each tagged with a string key such as androidDeviceIdType, checkDeviceInfoFinalKey or
 * payRequestTag so the answers can be told apart. initiateUpiFlow is the entry point; it sets up
 * Remote Config, then either handles a message passed in the arguments or requests device details.
 * Shared fields such as responseArray, checkInfo, deviceInfo2, pendingAction and several dialogs
 * connect later steps like processCheckInfo, onPaymentRetry and dispatchUpiAction. Teardown runs
 * through resetUpiState and dismissAllPopups, which close dialogs, unregister receivers and leave
 * the screen.
 */
/**
 * Implements many callback interfaces so the same instance can be passed as `this` to the request
 * API, dialogs, bank selection and the analytics registration flow.
 */



    /**
     * Filled from the "sendMoneydata" argument in initiateUpiFlow; pendingAction takes its upiType
     * and later picks the route in dispatchUpiAction.
     */
    private var sendMoneyData: UpiPaymentResponse? = null

    /**
     * Rebuilds the verification call from indices 2, 3, 20, 21 and 22 of responseArray. The
     * confirm dialog is dismissed even when the array is empty, and any exception stops the method
     * silently.
     */
    override fun onPaymentRetry() {
        try {
            val data = responseArray
            if (data != null && data.length() > 0) {
                val type = data.optString(2)
                val challengeData = data.optString(21)
                val challengeApp = data.optString(22)
                val challengeKey = data.optString(20)
                val uri = data.optString(3)
                startUpiVerification(challengeApp, challengeData, type, uri, challengeKey)
            }
            dismissConfirmDialog()
        } catch (ignored: Exception) {
        }
    }

    /**
     * A non-empty array goes straight to processCheckInfo; null or empty falls back to
     * checkSimAndPermission.
     */
    fun checkUpiInfoArray() {
        try {
            val data = responseArray
            if (data != null && data.length() > 0) {
                processCheckInfo(data)
            } else {
                checkSimAndPermission()
            }
        } catch (ignored: Exception) {
        }
    }

    /** Loads device info to determine if the UPI flow should proceed. */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun initiateUpiFlow() {
        try {
            // Remote Config is set up before any checks, so its deferred awaitTaskCompletion is
            // queued whichever branch follows.
            setupRemoteConfig()
            // A live version newer than this build forces the update; a newer current_vr offers
            // it, and its cancel reports back to this fragment.
            if (isLiveVersionNewer()) {
                AnalyticsTracker.getInstance().showForceUpdate(activity)
                return
            }
            // isUpdateRequired is called with true here and with false in sendPayRequest.
            if (isUpdateRequired(true)) {
                AnalyticsTracker.getInstance().openRegistrationForCallback(activity, this)
                return
            }
            // arguments!! throws when the fragment has no arguments; the outer catch prints the
            // stack trace and nothing else runs.
            if (arguments!!.getSerializable("sendMoneydata") != null) {
                sendMoneyData = arguments!!.getSerializable("sendMoneydata") as UpiPaymentResponse?
                pendingAction = sendMoneyData!!.errorMessage
                // When a message is present it is parsed and handled directly with no network
                // request; otherwise device details are requested with a freshly built payload.
                if (sendMoneyData != null && sendMoneyData!!.message != null) {
                    handleResponse(JSONObject(sendMoneyData!!.message))
                } else {
                    fetchDeviceDetails(buildDeviceInfo())
                }
            } else {
                fetchDeviceDetails(buildDeviceInfo())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dispatchUpiAction() {
        var adJson = pendingAction

        // Routing continues only when both the "npci_token" and "xml_payload" preferences are
        // non-empty; otherwise the flow restarts through startUpiFlow with getTokenKey.
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "npci_token", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "npci_token", "").length > 0 && (PrefUtil.getStringDefault(VectorApp.getInstance(), "xml_payload", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "xml_payload", "").length > 0)) {
            prepareUpiScreen()
            if (adJson != null) {
                // Matching ignores case, so "SENDMONEY" still routes as "sendMoney".
                // "UPIRegistrationInit" is the one known action that goes to startUpiFlow instead
                // of routeUpiAction.
                if (adJson.equals("appsetmpin", ignoreCase = true)) {
                    routeUpiAction("appsetmpin")
                } else if (adJson.equals("sendMoney", ignoreCase = true)) {
                    routeUpiAction("sendMoney")
                } else if (adJson.equals("appcheckbal", ignoreCase = true)) {
                    routeUpiAction("appcheckbal")
                } else if (adJson.equals("bankReg", ignoreCase = true)) {
                    routeUpiAction("bankReg")
                } else if (adJson.equals("appchangempin", ignoreCase = true)) {
                    routeUpiAction("appchangempin")
                } else if (adJson.equals("appcollectpay", ignoreCase = true)) {
                    routeUpiAction("appcollectpay")
                } else if (adJson.equals("UPIRegistrationInit", ignoreCase = true)) {
                    startUpiFlow(getTokenKey)
                } else if (adJson.equals("fetchDeviceDetails", ignoreCase = true)) {
                    routeUpiAction("fetchDeviceDetails")
                } else {
                    // An unrecognised action tears down the UPI state, leaves the screen and
                    // reports deviceInfoJson to Upi as the device-info response; a null action
                    // does the same below.
                    try {
                        resetUpiState()
                    } catch (ignored: Exception) {
                    }
                    activity!!.onBackPressed()
                    val responseLayout = UpiPaymentResponse()
                    responseLayout.message = deviceInfoJson.toString()
                    Upi.getInstance().onCheckDeviceInfoResponse(activity!!, responseLayout)
                }
            } else {
                try {
                    resetUpiState()
                } catch (ignored: Exception) {
                }
                activity!!.onBackPressed()
                val responseLayout = UpiPaymentResponse()
                responseLayout.message = deviceInfoJson.toString()
                Upi.getInstance().onCheckDeviceInfoResponse(activity!!, responseLayout)
            }
        } else {
            startUpiFlow(getTokenKey)
        }
    }

    /** Starts timer to wait for incoming SMS or fail if none arrives. */
    fun startSmsTimer() {
        try {
            // Runs for 100000 ms with 1000 ms ticks that do nothing; only onFinish acts, showing
            // an error and finishing the host if registration has not happened after 100 seconds.
            smsTimer = object : CountDownTimer(100000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    try {
                        if (!registered) {
                            showErrorAndFinish("Verify Mobile Number", "SMS was not delivered, please check your phone setting.")
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
            smsTimer!!.start()
        } catch (ignored: Exception) {
        }
    }

    fun cancelSmsTimer() {
        try {
            if (smsTimer != null) {
                smsTimer!!.onFinish()
                smsTimer!!.cancel()
            }
        } catch (ignored: Exception) {
        }
    }

    /** Initializes Firebase Remote Config settings and defaults, then posts a follow-up task to the main thread. */
    fun setupRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val patt1 = FirebaseRemoteConfigSettings.Builder()
        patt1.setMinimumFetchIntervalInSeconds(60L)
        remoteConfig!!.setConfigSettingsAsync(patt1.build())
        remoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        val fragment: UpiLandingFragment = this
        // Even with a 0 ms delay, posting puts awaitTaskCompletion on the main queue, so it runs
        // after the current work finishes rather than inside this call.
        Handler(Looper.getMainLooper()).postDelayed({ awaitTaskCompletion(fragment) }, 0L)
    }

    /** Tells the payment screens to reload, as after a registration. */
    private fun notifyPaymentChanged() {
        EventBus.getDefault().post(PaymentRefreshEvent())
    }

    /** Closes the activity that hosts the fragment. */
    private fun finishFragmentHost(fragment: UpiLandingFragment) {
        fragment.activity?.finish()
    }

    /** Dismisses the send money selection dialog and releases the remaining UPI state. */
    fun resetUpiState() {
        try {
            // The dialog lookup has its own try so a failure there does not stop the receivers
            // from being unregistered.
            val dialog1 = fragmentManager!!.findFragmentByTag("sendmoneyonselectiondialog") as? SelectionDialog
            dialog1?.dismiss()
        } catch (ignored: Exception) {
        }
        try {
            // All three receivers share one try, so if the first unregister throws, the later ones
            // are skipped.
            unregisterRegistrationReceiver()
            unregisterSmsReceiver()
            unregisterCallbackReceiver()
        } catch (ignored: Exception) {
        }
    }

    fun fetchDeviceDetails(jsonInput: JSONObject?) {
        try {
            // Any pending request is cleared before the new one is sent under the
            // androidDeviceIdType tag; a null input sends null params instead of an empty map.
            clearPendingRequest()
            ResultPageApi.getInstance().fetchBanners(HomepageUtils.buildPaymentApiService(), if (jsonInput != null) buildPayerParams(jsonInput) else null, this, androidDeviceIdType, -1)
        } catch (ignored: Exception) {
        }
    }

    fun fetchSendMoneyDetails(jsonInput: JSONObject?) {
        try {
            clearPendingRequest()
            // Same as fetchDeviceDetails but tagged with checkDeviceInfoFinalKey, so its response
            // is handled as the send-money step.
            ResultPageApi.getInstance().fetchBanners(HomepageUtils.buildPaymentApiService(), if (jsonInput != null) buildPayerParams(jsonInput) else null, this, checkDeviceInfoFinalKey, -1)
        } catch (ignored: Exception) {
        }
    }

    fun sendOtpRequest(jsonInput: JSONObject?) {
        try {
            // Unlike the two fetch methods, this does not clear a pending request before sending.
            ResultPageApi.getInstance().fetchBanners(HomepageUtils.buildPaymentApiService(), if (jsonInput != null) buildPayerParams(jsonInput) else null, this, checkDeviceInfoNewKey, -1)
        } catch (ignored: Exception) {
        }
    }


    fun checkUserRegistration() {
        val app = VectorApp.getInstance()
        if (!isAirplaneModeOn(app)) {
            try {
                // Sends an empty parameter map to the secure service; the response arrives tagged
                // with checkRegistrationTag.
                ResultPageApi.getInstance().registerDeviceWithSource(HomepageUtils.buildSecureApiService(), LinkedHashMap<String, String>(), this, checkRegistrationTag, -1)
            } catch (ignored: Exception) {
            }
        } else {
            HomepageUtils.showToast(activity, "Please disable airplane mode to proceed with the registration")
            try {
                resetScreen()
                resetUpiState()
            } catch (ignored: Exception) {
            }
            try {
                activity!!.onBackPressed()
                // The aborted result is returned only when the host's appIntentValue is exactly
                // "1"; if the host is not a JdPayActivity the cast throws and the catch skips it.
                if ((activity as JdPayActivity?)!!.getAppIntentValue() != null && !(activity as JdPayActivity?)!!.getAppIntentValue()!!.isEmpty() && "1" == (activity as JdPayActivity?)!!.getAppIntentValue()) {
                    returnAbortedResult()
                }
            } catch (ignored: Exception) {
            }
        }
    }


    fun sendPayRequest(jsonInput: JSONObject?) {
        if (isUpdateRequired(false)) {
            AnalyticsTracker.getInstance().openRegistrationForCallback(activity, this)
            return
        }
        try {
            // jsonInput!! throws on null, and the catch swallows it, so no request is sent.
            ResultPageApi.getInstance().updateDevice(HomepageUtils.buildPaymentApiService(), buildPayerParams(jsonInput!!), this, payRequestTag, -1)
        } catch (ignored: Exception) {
        }
    }

    fun dismissConfirmDialog() {
        try {
            if (confirmDialog != null && confirmDialog!!.isShowing) {
                confirmDialog!!.dismiss()
            }
        } catch (ignored: Exception) {
        }
    }

    fun dismissSimDialog() {
        try {
            if (confirmDialog2 != null && confirmDialog2!!.isShowing) {
                confirmDialog2!!.dismiss()
            }
        } catch (ignored: Exception) {
        }
    }

    fun dismissSecondaryDialog() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onExitRequested(dialog: Dialog) {
        try {
            // Only the pairing checkInfo "SNN" with deviceInfo2 "DN" turns confirm into an exit
            // prompt; every other case just closes the dialog. The keyboard is hidden in both
            // cases.
            if (checkInfo == "SNN" && deviceInfo2 == "DN") {
                showExitConfirmation(dialog)
            } else {
                dialog.dismiss()
            }
            HomepageUtils.hideKeyboardDelayed(activity)
        } catch (ignored: Exception) {
        }
    }

    /** Dismisses all UPI-related popups and dialogs, then leaves the screen. */
    fun dismissAllPopups() {
        // Every step has its own try so one failure cannot skip the rest; receivers go first, then
        // dialogs, then the back press, then the aborted result.
        try { resetUpiState() } catch (ignored: Exception) {}
        try {
            val dialog1 = fragmentManager!!.findFragmentByTag("sendmoneyonselectiondialog") as? SelectionDialog
            dialog1?.dismiss()
        } catch (ignored: Exception) {}
        try {
            // The unchecked cast throws when no fragment carries this tag, and the catch moves on
            // to the next dialog.
            val fragment2 = (activity as AppCompatActivity?)!!.supportFragmentManager.findFragmentByTag("JdPaySelectSimFragment") as SelectSimFragment
            if (fragment2.isVisible) {
                fragment2.dismiss()
            }
        } catch (ignored: Exception) {}
        try { dismissSimDialog() } catch (ignored: Exception) {}
        try { dismissProgressDialog() } catch (ignored: Exception) {}
        try { dismissConfirmDialog() } catch (ignored: Exception) {}
        try {
            if (alertDialog != null && alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
            }
        } catch (ignored: Exception) {}
        try { activity!!.onBackPressed() } catch (ignored: Exception) {}
        try {
            if ((activity as JdPayActivity?)!!.getAppIntentValue() != null && !(activity as JdPayActivity?)!!.getAppIntentValue()!!.isEmpty() && "1" == (activity as JdPayActivity?)!!.getAppIntentValue()) {
                returnAbortedResult()
            }
        } catch (ignored: Exception) {}
    }

    /** Shows the top register layout and wires the "Register Now" click when the deregistration flag is set. */
    fun setupRegisterNowClick() {
        try {
            // A missing deregister flag defaults to false, so the layout is left untouched unless
            // the caller explicitly set it.
            if (!arguments!!.getBoolean(UpiDeregisterActivity.getRequestTag(), false)) return
            // This is the reverse of showRegisterLayout, which shows the bottom layout and hides
            // the top one.
            bottomRegisterLayout!!.visibility = View.GONE
            topRegisterLayout!!.visibility = View.VISIBLE
            registerNow.text = VectorApp.getInstance().resources.getString(R.string.register_dialog_positive_large)
            val fragment: UpiLandingFragment = this
            registerNow.setOnClickListener { view -> onRegisterNowClicked(fragment, view) }
        } catch (ignored: Exception) {
        }
    }

    /** Stores the check info from the response array and shows either the no-SIM dialog or the register layout. */
    fun processCheckInfo(array: JSONArray) {
        val type = array.optString(2)
        array.optString(21)
        array.optString(22)
        array.optString(20)
        array.optString(19)
        val uri = array.optString(3)
        array.optString(23)
        // Index 2 becomes checkInfo and index 3 becomes deviceInfo2; onExitRequested later reads
        // both.
        checkInfo = type
        deviceInfo2 = uri
        prepareUpiScreen()
        simNumber = CommonUtilsForUpi.getInstance(activity!!).getImSiNumber(activity!!, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true)
        // The "nosim" value returned for the stored user number selects the no-SIM dialog; any
        // other value shows the register layout.
        if (simNumber != null && simNumber.length > 0 && simNumber == "nosim") {
            showNoSimDialog()
        } else {
            showRegisterLayout()
        }
    }

    /** Shows the primary registration layout and requests its data. */
    fun showRegisterLayout() {
        // The layouts are force-unwrapped with no try here, so calling this before they are set
        // throws to the caller.
        bottomRegisterLayout!!.visibility = View.VISIBLE
        topRegisterLayout!!.visibility = View.GONE
        val params = LinkedHashMap<String, String>()
        val baseParams = HomepageUtils.buildDevicePayload(activity)
        // The device payload is expanded by buildRequestParams before being sent, and the response
        // is tagged with bankListKey.
        params.putAll(HomepageUtils.buildRequestParams(baseParams, activity))
        ResultPageApi.getInstance().fetchSearchMatches(HomepageUtils.createSecurePaymentApi2(), params, this, bankListKey, -1)
    }

    fun showErrorAndFinish(title: String?, message: String?) {
        try {
            // A failure while showing the message, including a null title or message, is swallowed
            // so the host is still finished.
            showProgress(title!!, message!!)
        } catch (ignored: Exception) {
        }
        activity!!.runOnUiThread {
            finishFragmentHost(this@UpiLandingFragment)
        }
    }

    /** Requests a challenge from the NPCI common library services and stores it in preferences. */
    fun generateChallenge(number: String?, mpin: String?): String? {
        var challenge: String? = ""
        // The service is called as (mpin, number), the reverse of this method's parameter order;
        // the result is returned and also saved under the "challenge" preference.
        challenge = GlobalClass.clServices.getChallenge(mpin, number)
        PrefUtil.putString2(activity, "challenge", challenge)
        return challenge
    }
/*
 * Runs the UPI landing screen. It inflates a welcome layout on a window that blocks screenshots,
 * reads any send-money payload from its arguments, then either handles the non-empty JSON object
 * held by Upi.getInstance() or starts a registration check. Outgoing requests are ordered
 * parameter maps built from device lookups (SIM and IMEI), build fields, location and stored
 * preferences. They are sent through ResultPageApi with this fragment as listener and a string tag
 * that identifies each request. The builders overwrite the simNumber and deviceId fields as a side
 * effect, and the dialog and filter callbacks share one reset, back and abort sequence.
 */
/**
 * Implements the listener interfaces so the fragment itself can be passed as the callback to
 * ResultPageApi requests, dialogs and the UPI service connection.
 */

    private var bankJdPayId: String? = null


    /**
     * Builds the device JSON that buildPayerParams later maps to request fields. The lookups share
     * one try block. If getImSiNumber returns null, its !! throws and the IMEI lookup is skipped
     * too, so deviceId keeps its earlier value. Android's JSONObject.put with a null value removes
     * the key, so a failed lookup leaves "imei", "imsi" and related keys absent rather than null.
     */
    fun buildDeviceInfo(): JSONObject {
        val deviceInfo = JSONObject()

        try {

            simNumber = CommonUtilsForUpi.getInstance(
                activity!!
            )
                .getImSiNumber(
                    activity!!,
                    PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        "jd_user_number", ""
                    ),
                    false
                )!!

            // A "nosim" result shows a dialog but does not stop the build, so the JSON is still
            // returned.
            if (simNumber!!.isNotEmpty() && simNumber == "nosim") {
                showNoSimDialog()
            }
            // On "mis" (any case), an all-empty verification payload is posted, and any exception
            // from that post is dropped so the build continues.
            if ((simNumber?.isNotEmpty() == true) && simNumber!!.equals(
                    "mis",
                    ignoreCase = true
                )
            ) {
                try {
                    postVerificationPayload("", "", "", "", "")
                } catch (e: Exception) {
                }

            }
            deviceId =
                CommonUtilsForUpi.getInstance(
                    activity!!
                )
                    .getImeiNumber(
                        activity!!,
                        PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "jd_user_number", ""
                        ),
                        false
                    )!!
        } catch (e: Exception) {
        }
        // One JSON or crypto failure stops the remaining puts, and the partly filled object is
        // still returned.
        try {
            deviceInfo.put("android", deviceId)
            deviceInfo.put("imei", deviceId)
            deviceInfo.put("imsi", simNumber)
            deviceInfo.put("device_id", deviceId)
            deviceInfo.put("ossdk", android.os.Build.VERSION.SDK)
            deviceInfo.put("device", android.os.Build.DEVICE)
            deviceInfo.put("model", android.os.Build.MODEL)
            deviceInfo.put("product", android.os.Build.PRODUCT)
            // Latitude and longitude are stored as Double values, so buildPayerParams' optString
            // renders them in decimal form.
            deviceInfo.put("lat", VectorApp.getInstance().latitude.toDouble())
            deviceInfo.put("long", VectorApp.getInstance().longitude.toDouble())
            deviceInfo.put(
                "fcm", PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "FIRE_BASE_REGISTER_ID", ""
                )
            )


            deviceInfo.put(
                "name", PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_user_name", ""
                )
            )
            // "string" carries the stored user number encrypted with AESCrypt.encrypt(password,
            // text). A GeneralSecurityException is only printed, which leaves this key out.
            deviceInfo.put(
                "string", AESCrypt.encrypt(
                    "AES_PASSWORD_PLACEHOLDER", PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        "jd_user_number", ""
                    )
                )
            )
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }

        return deviceInfo
    }

    /**
     * Turns a device JSON into ordered request parameters, and LinkedHashMap keeps the insertion
     * order. optString yields "" for missing keys, so with buildDeviceInfo's output, which has no
     * "mobile" key, payer_number and mobile_number come out empty. Any exception returns the
     * entries added so far, so a partial map is possible.
     */
    fun buildPayerParams(deviceIdMap: JSONObject): LinkedHashMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        try {
            headers.put("payer_name", Uri.encode(deviceIdMap.optString("name")))
            headers.put("payer_number", deviceIdMap.optString("mobile"))
            headers.put("message", "test")
            headers.put("androiduniqueid", deviceIdMap.optString("android"))
            headers.put("device_id", deviceIdMap.optString("android"))
            headers.put("type", "MOB")
            headers.put(
                "location", PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_detected_city", ""
                )
            )
            headers.put("packagename", "com.example.payapp")
            headers.put("os", "Android" + Build.VERSION.RELEASE)
            headers.put("mobile_number", deviceIdMap.optString("mobile"))
            // With lat 19.1 and long 72.8, the geocode is "19.1,72.8". With neither key present it
            // is just ",".
            headers.put(
                "geocode",
                deviceIdMap.optString("lat", "") + "," + deviceIdMap.optString("long", "")
            )
            headers.put("systemserial_dual", deviceIdMap.optString("imei"))
            // Writes the IMEI and IMSI from the input back into the fields, replacing values from
            // earlier lookups.
            deviceId = deviceIdMap.optString("imei")
            simNumber = deviceIdMap.optString("imsi")
            deviceIdMap.optString("android")
            headers.put("sim_id", deviceIdMap.optString("imsi"))
            // Uses the activity's Wi-Fi service, so a detached fragment (activity null) throws
            // here. Only the entries before this point are then returned.
            val wifiManager =
                activity!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wInfo = wifiManager.connectionInfo
            val macAddressWIFI = wInfo.macAddress
            val btMAcAddress = HomepageUtils.getBluetoothMacAddress()
            headers.put("bluetoothmac", btMAcAddress)
            headers.put("wifimac", macAddressWIFI)

            // A non-empty stored "justdial_vpa" wins. Otherwise the deviceInfo field is used, and
            // if that is null the !! throws, so the map is returned without virtual_address and
            // request_type.
            if (PrefUtil.getStrPref(activity, "justdial_vpa", "") != null
                && PrefUtil.getStrPref(activity, "justdial_vpa", "").isNotEmpty()
            ) {
                headers.put(
                    "virtual_address",
                    PrefUtil.getStrPref(activity, "justdial_vpa", "")
                )
            } else {
                headers.put("virtual_address", deviceInfo!!)
            }
            headers.put("request_type", deviceIdMap.optString("request_type", ""))
            return headers
        } catch (e: Exception) {
            e.printStackTrace()
            return headers
        }
    }

    fun getAccountResponse(): JSONObject? {
        return accountResponse
    }

    /**
     * Both branches send the same service and credential params, differing only in the response
     * tag. A type matching neither key (compared ignoring case) sends nothing.
     */
    fun startUpiFlow(type: String) {
        if (type.equals(getTokenKey, ignoreCase = true)) {
            ResultPageApi.getInstance().fetchCategoryItems(
                HomepageUtils.buildPaymentApiService(), buildCredParams(type),
                this@UpiLandingFragment, listKeysService, -1
            )
        } else if (type.equals(initialType, ignoreCase = true)) {
            ResultPageApi.getInstance().fetchCategoryItems(
                HomepageUtils.buildPaymentApiService(), buildCredParams(type),
                this@UpiLandingFragment, listKeysPayload, -1
            )
        }
    }

    /**
     * Acts only when "mismatch" is true. It resets UPI state, pops back, and then, if the host
     * JdPayActivity's intent value is exactly "1", reports an aborted result. A failed cast or
     * reset is swallowed so the back step still happens.
     */
    override fun onFilterSelected(json: JSONObject) {
        if (json.optBoolean("mismatch")) {
            try {
                resetUpiState()
            } catch (e: Exception) {
            }

            activity!!.onBackPressed()

            try {
                if ((activity as JdPayActivity).getAppIntentValue() != null && (activity as JdPayActivity).getAppIntentValue()!!
                        .length > 0 &&
                    "1" == (activity as JdPayActivity).getAppIntentValue()
                ) {
                    returnAbortedResult()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Refreshes simNumber and deviceId, picks a challenge, and fills fixed challenge-type
     * credential fields. All params are assigned after the lookups, so any lookup failure returns
     * an empty map.
     */
    fun buildCredParams(type: String): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        return try {
            simNumber = CommonUtilsForUpi.getInstance(
                activity
            ).getImSiNumber(
                activity, PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_user_number", ""
                ),
                false
            )!!
            // As in buildDeviceInfo, the no-SIM dialog does not abort the build.
            if (simNumber!!.isNotEmpty() && simNumber == "nosim") {
                showNoSimDialog()
            }
            deviceId = CommonUtilsForUpi.getInstance(
                activity
            ).getImeiNumber(
                activity,
                PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_user_number", ""
                ),
                false
            )!!
            // A stored non-empty "challenge" preference is reused. Otherwise one is generated from
            // deviceId with "initial", and a null result throws at the !! so an empty map is
            // returned.
            val challenge =
                if (PrefUtil.getStrPref(activity, "challenge", "") != null && PrefUtil.getStrPref(
                        activity,
                        "challenge",
                        ""
                    ).isNotEmpty()
                ) {
                    PrefUtil.getStrPref(activity, "challenge", "")
                } else {
                    generateChallenge(deviceId!!, "initial")
                }!!
            params["transaction_type"] = type
            params["cred_type"] = "CHALLENGE"
            params["cred_subtype"] = "INITIAL"
            params["cred_data_code"] = "NPCI"
            params["cred_data_ki"] = "20150822"
            // Pipe-joined value: deviceId, the package string, the fixed "91" prefix directly
            // followed by the stored user number, then the challenge. For example, deviceId D1,
            // number N and challenge C1 give "D1|com.example.payapp|91N|C1".
            params["cred_data_value"] = deviceId + "|" + "com.example.payapp" +
                    "|" + "91" + PrefUtil.getStrPref(
                VectorApp.getInstance(),
                "jd_user_number", ""
            ) + "|" + challenge
            params
        } catch (e: Exception) {
            e.printStackTrace()
            params
        }
    }

    fun getPendingAction(): String? {
        return pendingAction
    }

    /**
     * An absent or empty "error" string means the bundle carries credential blocks. Otherwise the
     * string is treated as NPCI error JSON.
     */
    fun handleNpciError(data: Bundle) {
        val errorMsgStr = data.getString("error")
        val mType = "type======errorMsgStr===$errorMsgStr"
        if (errorMsgStr == null || errorMsgStr.length == 0) {
            val errorObj = JSONObject()
            try {
                val credObj = JSONObject()
                errorObj.put("credBlocks", credObj)
                // Expects a HashMap of key to JSON string. A missing map makes the !! throw, which
                // the outer catch absorbs. Each block is parsed separately, so one bad JSON string
                // skips only that key.
                val credBlocks = data.getSerializable("credBlocks") as HashMap<String, String>?
                for (key in credBlocks!!.keys) {
                    try {
                        val credObject = JSONObject(credBlocks[key])
                        credObj.put(key, credObject)
                        val dType = "type======credBlock object==$credObject"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val strScriptToExecute = "javascript:npciError($errorMsgStr,$payload)"
                activity!!.runOnUiThread(object  : Runnable {
                    override fun run() {
                    }
                })

            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    return
                }

            }

            // Shows "errorCode:errorText" as a long toast. getString throws if either key is
            // missing, and then no toast appears.
            try {
                val errorJsonStr = JSONObject(errorMsgStr)
                val errorCode = errorJsonStr.getString("errorCode")
                val errorText = errorJsonStr.getString("errorText")
                Toast.makeText(activity, "$errorCode:$errorText", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
            }

        }
    }

    fun parseQueryParams(url: String): HashMap<String, String> {
        val uri = Uri.parse(url)
        val params = HashMap<String, String>()
        for (key in uri.queryParameterNames) {
            if (key != null) {
                val value = uri.getQueryParameter(key)
                if (value != null) {
                    params[key] = value
                }
            }
        }
        return params
    }

    /**
     * The bank code goes in first, so a device parameter with the same key would overwrite it. The
     * response comes back tagged with otpRequestType.
     */
    fun requestAccountDetails(babkid: String) {

        val buildParams = LinkedHashMap<String, String>()
        buildParams["selbankcode"] = babkid

        val devicePayload = HomepageUtils.buildDevicePayload(activity)
        val deviceParams = HomepageUtils.buildRequestParams(
            devicePayload,
            activity
        )
        buildParams.putAll(deviceParams)

        ResultPageApi.getInstance().fetchWithSourceLog(
            HomepageUtils.createSecurePaymentApi2(),
            buildParams,
            this@UpiLandingFragment, otpRequestType, -1
        )
    }

    /**
     * Releases resources and records the selection before the account is registered. The posted
     * accountdetails is {"defaultFlag":"T","accId":<id>}. A null accountName throws at the !!
     * before anything is posted.
     */
    @Throws(JSONException::class)
    override fun onAccountSelected(data: BankAccount) {
        resetUpiState()
        selectedBank2 = data
        currentBankAccount = data
        notifyPaymentChanged()
        val params = LinkedHashMap<String, String>()
        val accountDetailsObj = JSONObject()
        accountDetailsObj.put("defaultFlag", "T")
        accountDetailsObj.put("accId", data.accountId)
        params["accountdetails"] = accountDetailsObj.toString()
        params["customer_name"] = data.accountName!!
        postBankDetails(params)
    }

    /**
     * Copies the caller's entries first and the device entries after, so device values win on
     * duplicate keys. The result comes back tagged with bankRegisterKey.
     */
    fun postBankDetails(bankMap: LinkedHashMap<String, String>) {

        val parms = LinkedHashMap<String, String>()
        parms.putAll(bankMap)
        val devicePayload = HomepageUtils.buildDevicePayload(activity)
        val request = HomepageUtils.buildRequestParams(
            devicePayload,
            activity
        )
        parms.putAll(request)

        ResultPageApi.getInstance().enqueueRequestWithDetails(
            HomepageUtils.createSecurePaymentApi2(),
            parms,
            this@UpiLandingFragment, bankRegisterKey,-1
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a non-Activity
        // context.
        val attachedActivity = context as Activity
    }

    override fun onAlertDialogCancel() {

        // Runs on the UI thread because it releases resources and pops the back stack, which may
        // be triggered from a non-UI callback.
        activity!!.runOnUiThread {
            resetUpiState()
            activity!!.onBackPressed()
        }
    }

    override fun onAlertDialogCancelWithAction(json: JSONObject?) {
        // A null json throws at the !!. Otherwise it repeats onFilterSelected's reset, back and
        // abort order.
        if (json!!.optBoolean("mismatch")) {
            try {
                resetUpiState()
            } catch (e: Exception) {
            }

            activity!!.onBackPressed()

            try {
                if ((activity as JdPayActivity).getAppIntentValue() != null && (activity as JdPayActivity).getAppIntentValue()!!
                        .length > 0 &&
                    "1" == (activity as JdPayActivity).getAppIntentValue()
                ) {
                    returnAbortedResult()
                }
            } catch (e: Exception) {
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observes the whole app process lifecycle rather than the fragment's, so callbacks follow
        // the app moving between foreground and background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Returning the kept view skips inflation, view lookup, argument parsing and the
        // registration check on recreation.
        if (rootView != null) {
            return rootView
        }
        // FLAG_SECURE stops screenshots and non-secure displays from showing the window.
        // onDestroyView clears it again.
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        rootView = inflater.inflate(R.layout.jdpay_screen_02, container, false)

        topRegisterLayout = rootView!!.findViewById(R.id.register_top_layout)
        bottomRegisterLayout = rootView!!.findViewById(R.id.step_after_register)


        logoView = rootView!!.findViewById(R.id.commonHeaderBack)
        registerNowText = rootView!!.findViewById(R.id.registerNow)
        registerNow = rootView!!.findViewById(R.id.registerNow)
        messageView = rootView!!.findViewById(R.id.welcomesubtext)
        statusView = rootView!!.findViewById(R.id.welcomeText)
        statusView!!.text = Html.fromHtml("Welcome to <br/> Unified Payments Interface", Html.FROM_HTML_MODE_LEGACY)
        val registerLayout = rootView!!.findViewById<RelativeLayout>(R.id.registerNowLayout)
        messageView!!.text = Html.fromHtml(
                "100 million users prefer UPI for <br/> their <b>payments</b> <br/> Setup your Virtual Payments Address <br/> in just <b>20 seconds</b>",
                Html.FROM_HTML_MODE_LEGACY
        )
        val wifiManager =
                activity!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        try {
            logoView!!.setOnClickListener {
                activity!!.onBackPressed()
            }
        } catch (e: Exception) {
        }


        try {
            // Missing arguments make the !! throw, and the outer catch then skips the rest of the
            // block, including the registration check and the register click setup.
            if (arguments!!.getSerializable("sendMoneydata") != null) {
                sendMoneyDialogData =
                        arguments!!.getSerializable("sendMoneydata") as UpiPaymentResponse?

                pendingAction = sendMoneyDialogData!!.errorMessage
                val mType = "mType====$pendingAction"
                val message = " onCheckUpdateDevice=== " + sendMoneyDialogData!!.message
                try {
                    // The success message is read as a URL whose frompgdirect query value is
                    // checked for "1". Parse failures are ignored.
                    val isfrompgdirect = parseQueryParams(sendMoneyDialogData!!.successMessage!!)
                    if (isfrompgdirect["frompgdirect"] != null && (isfrompgdirect["frompgdirect"])!!.isNotEmpty() && isfrompgdirect["frompgdirect"].equals(
                            "1"
                        )
                    ) {
                        val fromPgDirect = isfrompgdirect["frompgdirect"]
                    }

                } catch (e: Exception) {

                }

                // The message must be a JSON string. If parsing or applying it fails, the screen
                // just keeps its defaults.
                if (sendMoneyDialogData != null && sendMoneyDialogData!!.message != null) {
                    try {
                        handleCheckDeviceInfo(JSONObject(sendMoneyDialogData!!.message!!))
                    } catch (e: Exception) {
                    }
                }
            }
            // A non-empty object from Upi.getInstance() is handled directly, and only otherwise is
            // registration checked over the network.
            if (Upi.getInstance().getmValidVPaJsonObject() != null &&
                Upi.getInstance().getmValidVPaJsonObject().length() > 0
            ) {
                val response: JSONObject = Upi.getInstance().getmValidVPaJsonObject()
                handleUpdateOrRefreshResponse(response)
            } else {
                checkUserRegistration()
            }
            // Wired after the state calls above, so it runs only if none of them threw.
            setupRegisterNowClick()

        } catch (e: Exception) {
        }

        val mType = "mType====$pendingAction"
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        try {
            // Each unregister method catches its own failure, so one failing does not skip the
            // others.
            unregisterRegistrationReceiver()
            unregisterSmsReceiver()
            unregisterCallbackReceiver()
        } catch (e: Exception) {
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity window outlives this view, so without clearing FLAG_SECURE later screens in
        // the same activity would stay secure.
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDetach() {
        super.onDetach()
    }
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
/**
 * Acts as listener for network responses, bank choice, filter results, payment callbacks and the
 * CLServices connection, so most entry points are callbacks fired by other components.
 */

    private var paymentResponse: UpiPaymentResponse? = null
    private var requestTag: String? = null
    private val responseTag: String = "upilandingresponse"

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
    override fun onResponseFailure(responseObj: Call<JSONObject>?, Tag: String?) {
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
    override fun onResponseSuccess(obj: JSONObject?, responseObj: Call<JSONObject>?, Tag: String?, WBparseItem: Int) {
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
                        checkDeviceInfo[System.currentTimeMillis()] = obj!!
                        Upi.getInstance().checkDeviceInfo = checkDeviceInfo
                    } catch (ee: Exception) {
                    }
                    handleResponse(obj)
                }
                Tag == checkDeviceInfoFinalKey -> {
                    try {
                        dismissSecondaryDialog()
                        val checkDeviceInfo = HashMap<Long, JSONObject>()
                        checkDeviceInfo[System.currentTimeMillis()] = obj!!
                        Upi.getInstance().checkDeviceInfo = checkDeviceInfo
                    } catch (e2: Exception) {
                    }
                    handleCheckDeviceInfoResponse(obj)
                }
                // Forwards data.update_info to VectorApp only when that object exists and has at
                // least one key; the device-info map is stored even when that lookup throws.
                Tag == checkDeviceInfoNewKey -> {
                    val checkDeviceInfo = HashMap<Long, JSONObject>()
                    checkDeviceInfo[System.currentTimeMillis()] = obj!!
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
                    checkDeviceInfo[System.currentTimeMillis()] = obj!!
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
                    handleResponse(JSONObject(paymentResponse!!.message))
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
                    handleUpdateOrRefreshResponse(obj!!)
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
            if ((activity as JdPayActivity).isMultiWindow()) {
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
            unregisterRegistrationReceiver()
            unregisterSmsReceiver()
            unregisterCallbackReceiver()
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
                        if (!checkInfo.equals("SNN", true) || !deviceInfo2.equals("DR", true)) {
                            if (isFetchingDetails) {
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
                        busy = true
                        // The send-money fetch runs 5500 ms later on the main looper, after the
                        // busy flag is set and the SMS timer is started.
                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                            fetchSendMoneyDetails(buildDeviceInfo())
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
                        registered = true
                        cancelSmsTimer()
                    }
                    Activity.RESULT_CANCELED -> {
                        registered = false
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
        return if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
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
        mBankListModel = detailsModel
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
                onFilterSelected(getAccountResponse()!!)
            }
        } catch (ignored: Exception) {
        }
    }
/*
 * Runs the UPI registration screen: it builds an account payload from the first SIM's subscription
 * data, shows the exit-confirmation and SIM-retry dialogs, and handles network replies by their
 * request tag. The key-list reply is decoded into a hex token, and then startUpiFlow runs with
 * initialType. The XML-payload reply is decoded and stored, and the app is registered with the
 * library through registerDevice. The bank-list reply goes to showBankList. Steps share state through PrefUtil keys such as
 * "Token_data", "npci_token", "upi_paylod_response", "xml_payload" and "sim_id", so each reply is
 * stored first and then read back before it is used.
 */


    /**
     * SubscriptionInfo exists only from API 22 onward, so callers must check the version first.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun prepareUpiPayload(upiObject: JSONObject) {
        try {
            apiClient = SimInfoProvider(activity)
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
            PrefUtil.putString2(VectorApp.getInstance(), "sim_id", simId)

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
            onExitConfirmed(dialog, dialogInterface, which)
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
            PrefUtil.putString2(activity, "Token_data", data.toString())
            if (PrefUtil.getString(activity, "Token_data", "") != null
                && PrefUtil.getString(activity, "Token_data", "").length > 0
            ) {
                try {
                    // First list key value, Base64-decoded and stored as hex
                    val token = CryptLib().bytesToHexString(
                        Base64.decode(
                            JSONObject(PrefUtil.getString(activity, "Token_data", ""))
                                .optJSONObject("response").optJSONArray("listKeys").optJSONObject(0)
                                .optString("keyValue"),
                            Base64.NO_WRAP
                        )
                    )
                    // The token is stored before startUpiFlow runs with initialType.
                    PrefUtil.putString2(activity, "npci_token", token)
                    startUpiFlow(initialType)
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
            PrefUtil.putString2(activity, "upi_paylod_response", data.toString())
            if (PrefUtil.getString(activity, "upi_paylod_response", "") != null
                && PrefUtil.getString(activity, "upi_paylod_response", "").length > 0
            ) {
                try {
                    // getJSONObject throws when "response" is missing, unlike the opt calls, so
                    // that case ends in the catch with nothing stored.
                    val xmlResp = JSONObject(PrefUtil.getString(activity, "upi_paylod_response", ""))
                        .getJSONObject("response").optString("xmlResp")
                    PrefUtil.putString2(activity, "xml_payload", lib.base64Decode(xmlResp))
                    registerDevice(pendingAction)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestTag.equals(bankListKey, ignoreCase = true)) {
            // bankListKey must be assigned before any reply that reaches this comparison, because
            // the companion's lateinit throws if it is read unset.
            showBankList(json!!)
        }
    }

    /**
     * These callbacks have empty bodies, so calling them has no effect on this fragment's state.
     */
    override fun onBusinessSelected(sendmoneydialogdata: MobileBusinessData) {
    }

    override fun onSendMoneyAction(sendmoneydialogdata: UpiPaymentResponse, type: String) {
    }

    override fun onSendMoneyResult(sendmoneydialogdata: UpiPaymentResponse, type: String) {
    }

    override fun onPaymentDone() {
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

    override fun onBankInfoSelected(data: BankInfo) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

}
