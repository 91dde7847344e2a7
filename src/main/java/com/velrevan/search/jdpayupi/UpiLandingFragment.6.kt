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
package com.velrevan.search.jdpayupi

import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.social.CommentListener
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.upi.GlobalClass
import com.velrevan.search.upi.Upi
import com.velrevan.search.webview.PrefUtil
import org.json.JSONArray
import org.json.JSONObject
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

/**
 * Implements many callback interfaces so the same instance can be passed as `this` to the request
 * API, dialogs, bank selection and the analytics registration flow.
 */
class UpiLandingFragment : Fragment(), ResponseListener, CommentListener, BankSelectListener, ServiceConnectionStatusNotifier, FilterResultListener, PaymentActionCallback, LifecycleObserver, PaymentMarker {
    /**
     * Request tags and identifiers used when calling ResultPageApi; reading one before it is
     * assigned throws UninitializedPropertyAccessException, which the try/catch in most callers
     * swallows.
     */
    private lateinit var checkDeviceInfoNewKey : String
    private lateinit var checkDeviceInfoFinalKey : String
    private lateinit var androidDeviceIdType : String
    private lateinit var checkRegistrationTag : String
    private lateinit var simNumber : String
    private lateinit var deviceId : String
    private lateinit var userNumber : String
    private lateinit var getTokenKey : String
    private lateinit var payRequestTag : String
    private lateinit var challengeTag : String


    /**
     * Filled from the "sendMoneydata" argument in initiateUpiFlow; pendingAction takes its upiType
     * and later picks the route in dispatchUpiAction.
     */
    private var sendMoneyData: UpiPaymentResponse? = null
    private var pendingAction: String? = null
    private var attemptCount : Int = 0
    private var retryLimit : Int = 0

    private var remoteConfig: FirebaseRemoteConfig? = null

    private var isBusy : Boolean = false

    private var registeredNumber: String? = null
    private var alertDialog: AlertDialog? = null
    private var isFetchingDetails: Boolean = false
    /**
     * Set by processCheckInfo from indices 2 and 3 of the response array; onDialogConfirm compares
     * them against "SNN" and "DN".
     */
    private var checkInfo: String? = null
    /**
     * Read by onPaymentRetry and checkUpiInfoArray; null or empty counts as no data.
     */
    private var responseArray: JSONArray? = null
    private var deviceInfo2: String? = null
    private var deviceInfoJson: JSONObject? = null
    /**
     * Each dialog has its own dismiss helper: confirmDialog uses dismissConfirmDialog,
     * confirmDialog2 uses dismissSimDialog, firstDialog uses dismissProgressDialog and
     * progressDialog uses dismissSecondaryDialog.
     */
    private var confirmDialog: Dialog? = null
    private var confirmDialog2: Dialog? = null
    private var firstDialog: Dialog? = null
    private var progressDialog: Dialog? = null
    private var smsTimer: CountDownTimer? = null

    private lateinit var registerNow: TextView
    private var topRegisterLayout: RelativeLayout? = null
    private var bottomRegisterLayout: RelativeLayout? = null


    companion object {
        /**
         * Request tag used by showRegisterLayout; because it sits in the companion object, all
         * instances share one value.
         */
        private lateinit var bankListKey: String


        fun getCheckInfoKey(): String {
            return checkInfoKey()
        }

        fun getKeyTwo(): String {
            return keyTwo()
        }

        fun getKeyThree(): String {
            return getSelectedBankKey()
        }
    }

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
            if (isDeviceReady()) {
                AnalyticsTracker.getInstance().openRegistration(activity)
                return
            }
            // needsSimCheck is called with true here and with false in sendPayRequest; when it
            // holds, registration reports back to this fragment as the callback.
            if (needsSimCheck(true)) {
                AnalyticsTracker.getInstance().openRegistrationForCallback(activity, this)
                return
            }
            // arguments!! throws when the fragment has no arguments; the outer catch prints the
            // stack trace and nothing else runs.
            if (arguments!!.getSerializable("sendMoneydata") != null) {
                sendMoneyData = arguments!!.getSerializable("sendMoneydata") as UpiPaymentResponse?
                pendingAction = sendMoneyData!!.upiType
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
                        if (!isRegistered(this@UpiLandingFragment)) {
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
        patt1.d(60L)
        remoteConfig!!.p(patt1.build())
        remoteConfig!!.q(R.xml.remote_config_defaults)
        val fragment: UpiLandingFragment = this
        // Even with a 0 ms delay, posting puts awaitTaskCompletion on the main queue, so it runs
        // after the current work finishes rather than inside this call.
        Handler(Looper.getMainLooper()).postDelayed({ awaitTaskCompletion(fragment) }, 0L)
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
            ResultPageApi.getInstance().fetchBannersWithSource(HomepageUtils.buildPaymentApiService(), if (jsonInput != null) toParamMap(jsonInput) else null, this, androidDeviceIdType, -1)
        } catch (ignored: Exception) {
        }
    }

    fun fetchSendMoneyDetails(jsonInput: JSONObject?) {
        try {
            clearPendingRequest()
            // Same as fetchDeviceDetails but tagged with checkDeviceInfoFinalKey, so its response
            // is handled as the send-money step.
            ResultPageApi.getInstance().fetchBannersWithSource(HomepageUtils.buildPaymentApiService(), if (jsonInput != null) toParamMap(jsonInput) else null, this, checkDeviceInfoFinalKey, -1)
        } catch (ignored: Exception) {
        }
    }

    fun sendOtpRequest(jsonInput: JSONObject?) {
        try {
            // Unlike the two fetch methods, this does not clear a pending request before sending.
            ResultPageApi.getInstance().fetchBannersWithSource(HomepageUtils.buildPaymentApiService(), if (jsonInput != null) toParamMap(jsonInput) else null, this, checkDeviceInfoNewKey, -1)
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
                if ((activity as JdPayActivity?)!!.appIntentValue != null && !(activity as JdPayActivity?)!!.appIntentValue!!.isEmpty() && "1" == (activity as JdPayActivity?)!!.appIntentValue) {
                    returnAbortedResult()
                }
            } catch (ignored: Exception) {
            }
        }
    }


    fun sendPayRequest(jsonInput: JSONObject?) {
        if (needsSimCheck(false)) {
            AnalyticsTracker.getInstance().openRegistrationForCallback(activity, this)
            return
        }
        try {
            // jsonInput!! throws on null, and the catch swallows it, so no request is sent.
            ResultPageApi.getInstance().updateDeviceWithDetails(HomepageUtils.buildPaymentApiService(), toParamMap(jsonInput!!), this, payRequestTag, -1)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each dismiss helper acts only on a dialog that exists and is showing, so calling it
     * repeatedly is harmless.
     */
    fun dismissProgressDialog() {
        try {
            if (firstDialog != null && firstDialog!!.isShowing) {
                firstDialog!!.dismiss()
            }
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

    override fun onDialogConfirm(dialog: Dialog) {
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
            val fragment2 = (activity as AppCompatActivity?)!!.supportFragmentManager.findFragmentByTag("JdPaySelectSimFragment") as JdPaySelectSimFragment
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
            if ((activity as JdPayActivity?)!!.appIntentValue != null && !(activity as JdPayActivity?)!!.appIntentValue!!.isEmpty() && "1" == (activity as JdPayActivity?)!!.appIntentValue) {
                returnAbortedResult()
            }
        } catch (ignored: Exception) {}
    }

    /** Shows the top register layout and wires the "Register Now" click when the deregistration flag is set. */
    fun setupRegisterNowClick() {
        try {
            // A missing deregister flag defaults to false, so the layout is left untouched unless
            // the caller explicitly set it.
            if (!arguments!!.getBoolean(UpiDeregisterActivity.deregisterFlagKey, false)) return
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
        // Index 2 becomes checkInfo and index 3 becomes deviceInfo2; onDialogConfirm later reads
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

}
