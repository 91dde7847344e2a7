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
package com.velrevan.search.jdpayupi

import android.content.BroadcastReceiver
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.CommentListener
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.upi.Upi
import com.velrevan.search.webview.PrefUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

// This file is one part of the class UpiLandingFragment. It holds the handling of the
// check-device-info response and of the update/refresh response. The members it uses
// but does not declare here:
//   fun showNoSimDialog()
//   fun retrySimCheck(fragment: UpiLandingFragment)
//   fun onRegisterNowClick(view: View?)
//   fun onRegisterNowTap(view: View?)
//   fun onRegisterNowTap2(view: View?)
//   fun onSimVerified(s: String, s1: String, s2: String, s3: String, s4: String)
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
class UpiLandingFragment : Fragment(), ResponseListener, CommentListener, BankSelectListener,
    ServiceConnectionStatusNotifier, FilterResultListener, PaymentActionCallback, LifecycleObserver,
    PaymentMarker {

    companion object {
        val UPDATE_DEVICE_INFO: String
        val REFRESH_FOR_UPI: String
        val MSG_REG_VERIFIED: String
    }

    private var smsReceiver: BroadcastReceiver? = null

    // ── Views ────────────────────────────────────────────────────────────────
    private var topRegisterLayout: RelativeLayout? = null
    /**
     * Both register layouts are read with !!, so they must be assigned before either handler
     * reaches a branch that changes their visibility or background.
     */
    private var bottomRegisterLayout: RelativeLayout? = null
    /**
     * Its text and click listener are set again on each update or refresh reply, so the latest
     * reply decides which register handler a tap reaches.
     */
    private lateinit var registerNow: TextView
    private val challengeTag: String

    private val androidDeviceIdType: String

    private var mCallToPortal: String? = null

    private var hasNumberChanged: Boolean = false
    private var vpaDate: String? = null

    // ── State ─────────────────────────────────────────────────────────────────
    private var deviceInfoJson: JSONObject? = null
    /**
     * Holds the latest request from buildRequestJson after request_type is set to D or S, just
     * before it goes to sendPayRequest.
     */
    private var deviceInfoJson2: JSONObject? = null
    /**
     * Set from data.response by the check handler and read again by the isvalid 0 branch of the
     * update handler; the positions used are 2, 3, 7, 19, 20, 21, 22 and 23.
     */
    private var responseArray: JSONArray? = null
    /**
     * Raised inside the delayed re-fetch, not when the re-fetch is scheduled; the SNN/DN branch
     * without SS only re-asks while this is at most 3.
     */
    private var retryCount: Int = 0
    /**
     * Mode 0 makes the SNN/DN/SS branch pass the selected bank key to onBankSelected, and mode 1
     * makes it send a D request. It is set to 1 wherever the bottom layout is made transparent.
     */
    private var bankListMode: Int = 0

    // ── Fields ────────────────────────────────────────────────────────────────
    private lateinit var communicationManager: JDPayCommunicationManager
    private lateinit var mBankListModel: BankListModel

    /**
     * Mirrors data.mobile_mismatch of the last check reply; when true, the check handler verifies
     * the number and stops before any code branch.
     */
    private var isBusy = false
    private var isStartingSdk = false

    private var jdActionType: String? = null
    private var pendingAction: String? = null
    /**
     * Code read from position 2 of the response array and compared with SNN or SNM.
     */
    private var checkInfo: String? = null
    /**
     * Code read from position 3 of the response array and compared with DN or DR.
     */
    private var deviceInfo2: String? = null
    /**
     * Holds data.vpaAvail after a check reply, or results.vpa after an update reply; only the
     * check handler derives registeredNumber from it.
     */
    private var deviceInfo: String? = null
    /**
     * Compared with the stored jd_user_number through contains. It keeps its old value when
     * vpaAvail is empty or shorter than 10 characters, because substring then throws and the catch
     * skips the assignment.
     */
    private var registeredNumber: String? = null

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
                            fetchSendMoneyDetails(buildRequestJson())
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
                        onBankSelected(mBankListModel.getBankKey()!!)

                    } else if (bankListMode == 1) {

                        try {
                            // A fresh request is marked D before it is sent. If put throws a
                            // JSONException, it is printed and nothing is sent.
                            deviceInfoJson2 = buildRequestJson()!!
                            deviceInfoJson2!!.put("request_type", "D")
                            sendPayRequest(deviceInfoJson2)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }

                } else if (mCheckInfo == "SNM" && mIncludesers == "DN") {

                    // SNM with DN always sends a D request, without comparing any number.
                    deviceInfoJson2 = buildRequestJson()!!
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

                            deviceInfoJson2 = buildRequestJson()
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


                    // Here SNN with DN calls onSimVerified 1 s later whatever the service type,
                    // unlike the check handler, which re-fetches when the type is not SS.
                    if (checkInfo == "SNN" && deviceInfo2 == "DN") {

                        Handler(Looper.getMainLooper()).postDelayed({
                            onSimVerified(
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
                        deviceInfoJson2 = buildRequestJson()!!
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

                            deviceInfoJson2 = buildRequestJson()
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


}
