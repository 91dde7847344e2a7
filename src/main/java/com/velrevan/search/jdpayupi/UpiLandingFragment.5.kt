/*
 * Routes the UPI actions picked in this screen's dialogs to the matching payment screens, and
 * shows the progress, processing and confirmation dialogs along the way. routeUpiAction is the
 * hub. It closes any open dialogs, matches a type string ignoring case, and usually resets UPI
 * state and pops the current screen. It then either loads a fragment through
 * JdPayActivity.loadFragment or starts an activity with a slide-up animation. For "sendMoney" it
 * picks the target from the link held in sendMoneyDialogData. Dialog fields are created on first
 * use and reused, so later show calls redisplay the same instance.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.CommentListener
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.upi.Upi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

/**
 * Implements several listener interfaces so dialogs and services can call back into this fragment.
 * onPaymentCancelled and returnAbortedResult are two of those callbacks.
 */
class UpiLandingFragment : Fragment(), ResponseListener, CommentListener, BankSelectListener, ServiceConnectionStatusNotifier, FilterResultListener, OnPaymentActionListener,
    LifecycleObserver, UpiFlowListener {

    /**
     * Processing dialog built by showProcessingDialog; it stays null until the first call and is
     * then reused.
     */
    private var confirmDialog: Dialog? = null
    /**
     * Progress dialog built by showProgressDialog; it stays null until the first call and is then
     * reused.
     */
    private var progressDialog: Dialog? = null

    /**
     * Supplies upiLink and the status code to routeUpiAction. The default branch copes with null
     * by building a fresh response, but the "sendMoney" and "requestMoney" branches dereference it
     * with !!.
     */
    private var sendMoneyDialogData: UpiPaymentResponse? = null

    /**
     * Bank options handed to SelectionDialog by showSendMoneyOnSelection; it must be set before
     * that call.
     */
    private var bankList2: ArrayList<BankListModel>? = null
    /**
     * Serialized into the response message in routeUpiAction's fallback branch. Kotlin's nullable
     * toString turns a null here into the text "null".
     */
    private var deviceInfoJson: JSONObject? = null

    private var infoText: String? = null
    /**
     * Filled by requestPermissionAndLoadSim once the permission is granted.
     */
    private var simNumber: String? = null
    private var deviceId: String? = null
    private var upiType: String? = null

    /**
     * dialogTitle titles both confirm dialogs, confirmMessage is the body of showSendConfirmDialog
     * and alternateMessage is the body of showAlternateConfirmDialog.
     */
    private val noticeText: String
    private val dialogTitle: String
    private val confirmMessage: String
    private val alternateMessage: String

    /**
     * Creates the progress dialog on first call and shows it. Any exception while creating or
     * showing it is swallowed, so this never throws to the caller.
     */
    fun showProgressDialog() {
        try {

            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(activity)
                progressDialog!!.show()
            }
            // Re-shows a reused dialog that was dismissed earlier. Right after creation isShowing
            // is already true, so the dialog is not shown twice.
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) {
                    progressDialog!!.show()
                }
            }
        } catch (e: Exception) {
        }
    }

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
     * Holds only the dialog from showSendConfirmDialog; showAlternateConfirmDialog keeps its
     * dialog in a local instead.
     */
    private var alertDialog: AlertDialog? = null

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
                    (activity as JdPayActivity).loadFragment(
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
                println("Dana here upilink $sendMoneyDialogData!!.upiLink")

                // Parsed up front for the third check, which reads the last two path segments.
                val segments: List<String>? = Uri.parse(sendMoneyDialogData!!.upiLink).pathSegments

                val upiLink = sendMoneyDialogData!!.upiLink

                // A fixed payment-page prefix hands an "accountsettings" action to
                // Upi.UpiItemClick. This path neither resets state nor pops the screen.
                if (upiLink.contains("https://securepg.example/userpayments?")) {
                    val epayRequestData = JdPayKeyData()
                    epayRequestData.setActionName("accountsettings")
                    Upi.getInstance().UpiItemClick(activity, epayRequestData)
                } else if (sendMoneyDialogData!!.upiLink
                        .contains("/JDUPI/Registration") || sendMoneyDialogData!!.upiLink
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
                        (activity as JdPayActivity).loadFragment(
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
                            (activity as JdPayActivity).loadFragment(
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
                            (activity as JdPayActivity).loadFragment(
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
                    val deepLinkParams = deFaultMapData.parseQueryParams(activity, sendMoneyDialogData!!.upiLink)!!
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
                        intent.putExtra("upiurl", sendMoneyDialogData!!.upiLink)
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
                        intent.putExtra("upiurl", sendMoneyDialogData!!.upiLink)
                        intent.putExtra("payee_vpa_type", "VA")
                        activity!!.startActivityForResult(intent, JdPayActivity.getAppIntentRequestCode())

                    } else {

                        val intent = Intent(activity, UpiSendMoneyActivity::class.java)
                        intent.putExtra("upiurl", sendMoneyDialogData!!.upiLink)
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
                // Forwards the stored status code under SendMoneyFragment's request key. If
                // sendMoneyDialogData is null, the !! throws after the reset has already run, and
                // nothing opens.
                intent.putExtra(SendMoneyFragment.getRequestExtraKey(), sendMoneyDialogData!!.getStatusCode())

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
                        (activity as JdPayActivity).loadFragment(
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



}
