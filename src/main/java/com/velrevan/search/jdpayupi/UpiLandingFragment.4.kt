package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velrevan.search.VectorApp
import com.velrevan.search.accountsync.AccountSyncHelper
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.CommentListener
import com.velrevan.search.upi.CryptLib
import com.velrevan.search.upi.GlobalClass
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.webview.PrefUtil
import `in`.juspay.hypersdk.R
import org.json.JSONArray
import org.json.JSONObject
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

// Landing screen of the UPI flow: device registration, the bank list and the related dialogs.
class UpiLandingFragment : Fragment(), ResponseListener, CommentListener,
    BankSelectListener, ServiceConnectionStatusNotifier, FilterResultListener,
    PaymentActionCallback, LifecycleObserver, PaymentMarker {
    /**
     * Read with a non-null assertion in isLiveVersionNewer, so it must be assigned before that
     * method runs.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Loading dialog created once by showProgressDialog and reused on later calls; it is separate
     * from progressDialog2, which only dismissProgressDialog closes.
     */
    private var firstDialog: Dialog? = null
    /**
     * Holds the "response" array from the last device check; when it is non-empty, the proceed
     * buttons pass it to processCheckInfo instead of starting the SIM and permission check again.
     */
    private var responseArray: JSONArray? = null
    private var activeScreen = 0
    private var previousMode = 0
    private var topRegisterLayout: RelativeLayout? = null
    private var bottomRegisterLayout: RelativeLayout? = null
    /**
     * A value of 1 makes loadBankListWithData call checkUserRegistration instead of showing the
     * top register layout.
     */
    private var bankListMode = 0
    /**
     * False until the first ON_START has run, so the retry dialog is never shown on the first
     * start.
     */
    private var isFetchingDetails = false
    /**
     * Holds the "mobile_mismatch" flag from the last device check.
     */
    private var isBusy = false
    /**
     * When true, loadBankListWithData skips the other branches and fetches send money details.
     */
    private var busy = false
    private var loading = false
    private var progressDialog2: ProgressDialog? = null
    private var usrRgstrdNo: String? = null
    private var deviceId: String? = null
    private var simNumber: String? = null
    /**
     * Holds the stored "npci_token", or is empty when there is none; buildHmac also turns it into
     * the key bytes.
     */
    private var mType: String = ""
    /**
     * Set from response index 2. Together with deviceInfo2 (index 3), the pair "SNN" and "DR"
     * means the device counts as registered in handleCheckDeviceInfo, onAppForegrounded and
     * loadBankListWithData.
     */
    private var checkInfo: String? = null
    private var deviceInfo2: String? = null
    private var checkInfo2: String? = null
    /**
     * The first 10 characters of vpaAvail; it keeps its earlier value when vpaAvail is shorter
     * than that.
     */
    private var registeredNumber: String? = null
    private var deviceInfo: String? = null
    private var defaultMode = 0
    /**
     * Passed to routeUpiAction once the device check reports the registered pair.
     */
    private var pendingAction: String? = null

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
            if ((activity as JdPayActivity).appIntentValue != null) {
                if ((activity as JdPayActivity).appIntentValue!!.length > 0) {
                    if ("1" == (activity as JdPayActivity).appIntentValue) returnAbortedResult()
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
            if ((activity as JdPayActivity).appIntentValue != null) {
                if ((activity as JdPayActivity).appIntentValue!!.length > 0) {
                    if ("1" == (activity as JdPayActivity).appIntentValue) returnAbortedResult()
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
    private fun onDefaultRegisterClicked(view: View) {
        previousMode = defaultMode
        bottomRegisterLayout!!.setBackgroundColor(resources.getColor(R.color.white, context!!.theme))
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
                    AccountSyncHelper.requestSync(VectorApp.getInstance(), Bundle(), VectorApp.getInstance().account)
                } catch (e: Exception) {
                }
                fetchSendMoneyDetails(getContactSyncNotStarted())
            }
            else -> {
                try {
                    HomepageUtils.showToast(activity, resArray.optString(2))
                    try {
                        resetUpiState()
                    } catch (e: Exception) {}
                    activity!!.onBackPressed()
                    if ((activity as JdPayActivity).appIntentValue != null) {
                        if ((activity as JdPayActivity).appIntentValue!!.length > 0) {
                            if ("1" == (activity as JdPayActivity).appIntentValue) returnAbortedResult()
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
        DialogManager.showAlertDialog(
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
                fetchSendMoneyDetails(getContactSyncNotStarted())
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
            if ((activity as JdPayActivity).appIntentValue != null) {
                if ((activity as JdPayActivity).appIntentValue!!.length > 0) {
                    if ("1" == (activity as JdPayActivity).appIntentValue) returnAbortedResult()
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
            if ((activity as JdPayActivity).appIntentValue != null) {
                if ((activity as JdPayActivity).appIntentValue!!.length > 0) {
                    if ("1" == (activity as JdPayActivity).appIntentValue) returnAbortedResult()
                }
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

    companion object {
        val bankListKey: String = ""
        val bankPosKey: String = ""
        val selectedBankKey: String = ""
    }
}
