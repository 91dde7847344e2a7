/*
 * Shows one passbook transaction in an expanded bottom sheet and turns its action controls into
 * payment flows. onCreateView inflates the layout once, reads the TransactionDetails parcel from
 * the "data" argument, looks up the views and wires their clicks, and then bindPassbookData fills
 * the labels. bindPassbookData also decides which controls show, using the same status, type and
 * paymentType fields that onActionButtonClick later branches on. A click either opens an internal
 * webview, shows a payment status dialog, hands off to Upi, or calls validateVpa. A VPA lookup
 * returns through the ResponseListener callbacks, keyed by request id, to handleVpaResponse, with
 * a progress dialog shown before the request and hidden on either callback.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.upi.Upi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject
import java.util.Locale

/**
 * Acts as its own ResponseListener so validateVpa results come back to this instance; all state
 * lives in the nullable fields below, which are set during onCreateView.
 */
class PassbookDetailsFragment : BottomSheetDialogFragment(), ResponseListener {

    /**
     * Cached inflated layout; once it is set, onCreateView returns it without reading arguments or
     * binding again.
     */
    private var rootView: View? = null

    /**
     * View references filled by findViews; a field stays null when its id is not in the layout,
     * and the first !! use of such a field ends binding.
     */
    private var referenceLabel: TextView? = null
    private var transferTypeText: TextView? = null
    private var actionButton: TextView? = null
    private var orderIdValue: TextView? = null
    private var orderIdLabel: TextView? = null
    private var partyLabel: TextView? = null
    private var paymentModeIcon: ImageView? = null
    private var paymentModeText: TextView? = null
    private var partyValue: TextView? = null
    private var infoText: TextView? = null
    private var amountText: TextView? = null
    private var tagLayout: LinearLayout? = null
    private var receiptLayout: LinearLayout? = null
    private var invoiceLayout: LinearLayout? = null
    private var footerLink: TextView? = null
    private var detailsLayout: LinearLayout? = null

    /**
     * Transaction parceled in under the "data" argument; if it stays null, every !! access throws
     * and is caught, so the view stays unbound and clicks do nothing.
     */
    private var passbookData: TransactionDetails? = null

    /**
     * Created lazily by showProgress and reused across VPA checks; hideProgress only dismisses it
     * and never clears it.
     */
    private var progressDialog: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's bottom sheet theme before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container view exists only once the dialog is shown, so expansion is
        // deferred to the show listener.
        dialog.setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }
        return dialog
    }

    /**
     * Opens the tagging page for this order in an internal webview; tracking and navigation sit in
     * separate try blocks, so a host that is not JdPayActivity still gets the page.
     */
    private fun openTaggingPage(view: View) {
        try {
            var jdPayActivity = activity as JdPayActivity
            jdPayActivity.trackPageView("jdpay_passbook", "jdpay_passbook_tag", "JDPay Passbook")
        } catch (e: Exception) {
        }

        try {
            var tagUrl = "https://wap.company.example/jdpay2/?" + "page=tagging&hide_header=1" + "&source=1"
            // The order id is appended without encoding, and a null passbookData throws here and
            // is swallowed, so nothing opens.
            tagUrl += "&oid=" + passbookData!!.orderId
            HomepageUtils.openInternalWebview(activity, tagUrl)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows UpiPaymentStatusDialog keyed by the order id under upi_trans_ref_no; wired to
     * receiptLayout, which bindPassbookData shows only when isJadoo sorts after "0".
     */
    private fun showSendMoneyConfirmation(view: View) {
        try {
            AnalyticsTracker.getInstance().trackEvent("passbook", "upireceipt")
        } catch (e: Exception) {
        }

        try {
            // Without an activity there is no fragment manager to host the dialog, so the click is
            // ignored.
            if (activity != null) {
                val jdPaySendMoneySuccessFragment = UpiPaymentStatusDialog()
                val args = Bundle()
                args.putString("upi_trans_ref_no", passbookData!!.orderId)
                jdPaySendMoneySuccessFragment.arguments = args
                jdPaySendMoneySuccessFragment.show((activity as AppCompatActivity).supportFragmentManager, "JdPaySendMoneyConfirmationFragment")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Mirrors the button state chosen in bindPassbookData: the same checks on status, type and
     * paymentType pick between a JdPay payment, a UPI link, a money request, or a VPA check first.
     */
    private fun onActionButtonClick(view: View) {

        // A failure while reading the button text aborts the whole click
        try {
            // Reads back the label bindPassbookData set, so only the failed-send case records the
            // retry page view.
            if (actionButton!!.text.toString().equals("Retry")) {
                try {
                    var jdPayActivity = activity as JdPayActivity
                    jdPayActivity.trackPageView(
                        "jdpay_passbook",
                        "jdpay_passbook_retry", "JDPay Passbook"
                    )
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            return
        }

        try {
            // Payment type "3" matches the Self Transfer label and the hidden button, so a click
            // does nothing here.
            if ("3".equals(passbookData!!.paymentType, true)) {

            } else if ("success".equals(passbookData!!.paymentStatus.lowercase(Locale.getDefault()), true) &&
                "send".equals(passbookData!!.type.lowercase(Locale.getDefault()), true)
            ) {

                try {
                    AnalyticsTracker.getInstance().trackEvent("passbook", "sendmoney")
                } catch (e: Exception) {
                }

                // Type "0" goes through Upi.processJdPayPayment with a MobileBusinessData built
                // from the doc id, company name and image; other types use a UPI link or a VPA
                // check.
                if ("0".equals(passbookData!!.paymentType, true)) {
                    try {
                        var jdPayActivity = activity as JdPayActivity
                        jdPayActivity.trackPageView(
                            "jdpay_passbook",
                            "jdpay_passbook_send", "JDPay Passbook"
                        )
                    } catch (e: Exception) {
                    }
                    var MBD = MobileBusinessData()
                    MBD.setDocId(passbookData!!.docId)
                    MBD.setMainCompname(passbookData!!.companyName)
                    MBD.setCompPic(passbookData!!.profileImage)
                    Upi.getInstance().processJdPayPayment(MBD, activity)
                } else {
                    // A numeric doc id must be resolved to a VPA first; e.g. docId "9876543210"
                    // calls validateVpa under validatevpa_send, and the payment continues in
                    // handleVpaResponse.
                    if (HomepageUtils.isNumeric(passbookData!!.docId) == true) {
                        validateVpa(passbookData!!.docId, "validatevpa_send")
                    } else if ("2".equals(passbookData!!.paymentType)) {
                        val docName = passbookData!!.companyName
                        val docId = passbookData!!.docId
                        val encodedDocName = Uri.encode(docName)
                        val upiSendMoneyURL = "upi://pay?pn=$encodedDocName&bankdocid=${Uri.encode(docId)}&jd_payee_vpa_type=JDAC&jd_account_four=${passbookData!!.accountNo}"
                        launchUpiSend(upiSendMoneyURL)
                        dismiss()
                    } else {
                        val docId = passbookData!!.docId
                        val docName = passbookData!!.companyName
                        val encodedDocName = Uri.encode(docName)
                        // Otherwise the doc id itself is used as the payee address pa, with vpa=1
                        // and an empty vmobile.
                        val upiSendMoneyURL = "upi://pay?pa=$docId&pn=$encodedDocName&vmobile=&vpa=1&img=${passbookData!!.profileImage}"
                        launchUpiSend(upiSendMoneyURL)
                        dismiss()
                    }
                }
            } else if ("success".equals(passbookData!!.paymentStatus.lowercase(Locale.getDefault()), true) &&
                "receive".equals(passbookData!!.type.lowercase(Locale.getDefault()), true)
            ) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("passbook", "receive_money")
                } catch (e: Exception) {
                }
                // For a received payment, type "0" asks Upi to request money through JdPay using
                // the sender's doc id, name, mobile and image; other types first resolve
                // userMobile to a VPA under validatevpa_request.
                if ("0".equals(passbookData!!.paymentType, true)) {
                    try {
                        var jdPayActivity = activity as JdPayActivity
                        jdPayActivity.trackPageView(
                            "jdpay_passbook",
                            "jdpay_passbook_request", "JDPay Passbook"
                        )
                    } catch (e: Exception) {
                    }

                    Upi.getInstance().processReceiveMoneyViaJdPay(
                        passbookData!!.docId,
                        passbookData!!.userName,
                        passbookData!!.userMobile,
                        passbookData!!.profileImage,
                        activity
                    )
                } else {
                    validateVpa(passbookData!!.userMobile, "validatevpa_request")
                }
            } else if ("success".equals(passbookData!!.paymentStatus.lowercase(Locale.getDefault()), true) == false &&
                "send".equals(passbookData!!.type.lowercase(Locale.getDefault()), true)
            ) {
                // A failed send takes the same routes as a successful one, except that here the
                // bank transfer check runs before the numeric doc id test.
                if ("0".equals(passbookData!!.paymentType, true)) {
                    try {
                        var jdPayActivity = activity as JdPayActivity
                        jdPayActivity.trackPageView(
                            "jdpay_passbook",
                            "jdpay_passbook_send", "JDPay Passbook"
                        )
                    } catch (e: Exception) {
                    }
                    var MBD = MobileBusinessData()
                    MBD.setDocId(passbookData!!.docId)
                    MBD.setMainCompname(passbookData!!.companyName)
                    MBD.setCompPic(passbookData!!.profileImage)
                    Upi.getInstance().processJdPayPayment(MBD, activity)
                } else {
                    if ("0".equals(passbookData!!.paymentType, true)) {
                        var MBD = MobileBusinessData()
                        MBD.setDocId(passbookData!!.docId)
                        MBD.setMainCompname(passbookData!!.companyName)
                        MBD.setCompPic(passbookData!!.profileImage)
                        Upi.getInstance().processJdPayPayment(MBD, activity)
                    } else {
                        if ("2".equals(passbookData!!.paymentType)) {
                            val docName = passbookData!!.companyName
                            val docId = passbookData!!.docId
                            val encodedDocName = Uri.encode(docName)
                            val upiSendMoneyURL = "upi://pay?pn=$encodedDocName&bankdocid=${Uri.encode(docId)}&jd_payee_vpa_type=JDAC&jd_account_four=${passbookData!!.accountNo}"
                            launchUpiSend(upiSendMoneyURL)
                            dismiss()
                        } else {
                            if (HomepageUtils.isNumeric(passbookData!!.docId) == true) {
                                validateVpa(passbookData!!.docId, "validatevpa_send")
                            } else {
                                val docId = passbookData!!.docId
                                val docName = passbookData!!.companyName
                                val encodedDocName = Uri.encode(docName)
                                val upiSendMoneyURL = "upi://pay?pa=$docId&pn=$encodedDocName&vmobile=&vpa=1&img=${passbookData!!.profileImage}"
                                launchUpiSend(upiSendMoneyURL)
                                dismiss()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Forces the sheet fully open so the whole detail view is visible without dragging; the cast
     * relies on onCreateDialog having returned a BottomSheetDialog.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        // Looks up the material sheet container by its design_bottom_sheet id to get its
        // BottomSheetBehavior.
        val bottomSheet = dialog.findViewById<View>(com.peldelia.android.R.id.design_bottom_sheet) as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Order matters: arguments must be read and views found before binding, because
     * bindPassbookData dereferences both.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // Returning the cached view skips readArguments and binding, so a reused view keeps
            // what it showed on its first creation.
            if (rootView != null) {
                return rootView
            }
            rootView = inflater.inflate(R.layout.fragment_upi_details, container, false)

            readArguments()
            findViews()
            bindPassbookData()
            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when inflation throws, since the three helpers catch their own errors.
        return null
    }

    /**
     * Both VPA request ids take the same path; any other id only closes the progress dialog.
     */
    override fun onResponseSuccess(result: JSONObject?, requestId: String?, responseFlag: Int) {
        hideProgress()
        if (requestId != null && "validatevpa_send".equals(requestId)) {
            handleVpaResponse(result, requestId)
        } else if (requestId != null && "validatevpa_request".equals(requestId)) {
            handleVpaResponse(result, requestId)
        }
    }

    /**
     * A failed VPA check of either kind shows the generic error_message toast after the progress
     * dialog is hidden.
     */
    override fun onResponseFailure(requestId: String?) {
        hideProgress()
        if (requestId != null && "validatevpa_send".equals(requestId)) {
            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().resources.getString(R.string.error_message))
        } else if (requestId != null && "validatevpa_request".equals(requestId)) {
            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().resources.getString(R.string.error_message))
        }
    }

    /**
     * Continues a payment after a VPA lookup. When results.isvalid is the string "0",
     * validatevpa_send builds a UPI pay link and validatevpa_request passes a rebuilt results
     * object to upiRequestMoney. Otherwise the toast shows results.name if it is non-empty, else
     * error_message.
     */
    private fun handleVpaResponse(result: JSONObject?, requestId: String) {
        var message = VectorApp.getInstance().resources.getString(R.string.error_message)
        if (result != null) {
            try {
                if (result.optJSONObject("results") != null) {
                    if ("0".equals(result.optJSONObject("results").optString("isvalid"))) {
                        // Gson maps the results object into VpaDetails only to read the vpa and
                        // name for the send link.
                        var vpaDetails = VectorApp.getInstance().formParams.fromJson(result.optJSONObject("results").toString(), VpaDetails::class.java)
                        if ("validatevpa_send".equals(requestId)) {
                            // vmobile carries the original numeric doc id and only the name and
                            // image URL are encoded; e.g. docId "9876543210" resolved to some VPA
                            // gives that VPA as pa and vmobile=9876543210.
                            val upiSendMoneyURL = "upi://pay?pa=${vpaDetails.getVpa()}&pn=${Uri.encode(vpaDetails.getName())}&vmobile=${passbookData!!.docId}&vpa=1&img=${Uri.encode(passbookData!!.profileImage)}"
                            launchUpiSend(upiSendMoneyURL)
                            dismiss()
                        } else if ("validatevpa_request".equals(requestId)) {
                            // Builds a minimal results object from isvalid, name, image and vpa,
                            // and adds the passbook userMobile as usermobile.
                            val jo = JSONObject()
                            val jo1 = JSONObject()
                            jo1.put("isvalid", result.optJSONObject("results").optString("isvalid"))
                            jo1.put("name", result.optJSONObject("results").optString("name"))
                            jo1.put("image", result.optJSONObject("results").optString("image"))
                            jo1.put("vpa", result.optJSONObject("results").optString("vpa"))
                            jo1.put("usermobile", passbookData!!.userMobile)
                            jo.put("results", jo1)
                            Upi.getInstance().upiRequestMoney(activity, jo, "")
                            dismiss()
                        }
                        // Returning here skips the error toast after a handled valid response.
                        return
                    }
                    // Reading name with a default first keeps getString from throwing when it is
                    // absent; only a non-empty name replaces the generic error.
                    var tempMessage = result.optJSONObject("results").optString("name", "")
                    if (HomepageUtils.isNonEmpty(tempMessage)) {
                        message = result.optJSONObject("results").getString("name")
                    }
                }
            } catch (e: Exception) {

            }
        }
        HomepageUtils.showBottomToast(activity, message)
    }

    /**
     * Fills every view from passbookData and decides which controls show. All work is in one try,
     * so the first null view or field stops binding and leaves later views at their layout
     * defaults.
     */
    private fun bindPassbookData() {
        try {
            detailsLayout!!.visibility = View.VISIBLE
            // identifier "upi", in any case, relabels the id row; the value is always the orderId
            // or "-".
            if ("upi".equals(passbookData!!.identifier, true)) {
                orderIdLabel!!.text = "UPI Transaction ID"
            } else {
                orderIdLabel!!.text = "Order ID"
            }
            if (HomepageUtils.isNonEmpty(passbookData!!.orderId)) {
                orderIdValue!!.text = passbookData!!.orderId
            } else {
                orderIdValue!!.text = "-"
            }
            // A send with an empty company name falls to the last branch, which shows "-" and
            // leaves the label as the layout set it.
            if ("send".equals(passbookData!!.type, true) &&
                HomepageUtils.isNonEmpty(passbookData!!.companyName)
            ) {
                partyLabel!!.text = "Payment to"
                partyValue!!.text = passbookData!!.companyName
            } else if ("receive".equals(passbookData!!.type, true)) {
                if (HomepageUtils.isNonEmpty(passbookData!!.userName)) {
                    partyLabel!!.text = "Payment from"
                    partyValue!!.text = passbookData!!.userName
                } else {
                    partyValue!!.text = "-"
                }
            } else {
                partyValue!!.text = "-"
            }
            if (HomepageUtils.isNonEmpty(passbookData!!.bankRefNo)) {
                infoText!!.text = passbookData!!.bankRefNo
            } else {
                infoText!!.text = "-"
            }
            if (HomepageUtils.isNonEmpty(passbookData!!.statusText)) {
                amountText!!.visibility = View.VISIBLE
                val statusText = passbookData!!.statusText
                val amountString = VectorApp.getInstance().resources.getString(R.string.rs)
                // Swaps the case-sensitive <AMOUNT> placeholder for the rs string resource; e.g.
                // "Paid <AMOUNT>250" becomes that resource text followed by 250.
                var tempStatusText = statusText.replace("<AMOUNT>", amountString, false)
                amountText!!.text = tempStatusText
            } else {
                amountText!!.visibility = View.GONE
            }
            // Type "0" hides the suffix; unrecognised types show the counterparty, which is the
            // sender's mobile for receives and the payee doc id otherwise.
            if ("3".equals(passbookData!!.paymentType, true)) {
                transferTypeText!!.visibility = View.VISIBLE
                transferTypeText!!.text = "(Self Transfer)"
            } else if ("2".equals(passbookData!!.paymentType, true)) {
                transferTypeText!!.visibility = View.VISIBLE
                transferTypeText!!.text = "(Bank Transfer)"
            } else if ("0".equals(passbookData!!.paymentType, true)) {
                transferTypeText!!.visibility = View.GONE
            } else {
                transferTypeText!!.visibility = View.VISIBLE
                transferTypeText!!.visibility = View.VISIBLE
                if ("receive".equals(passbookData!!.type.lowercase(Locale.getDefault()), true)) {
                    transferTypeText!!.text = "(" + passbookData!!.userMobile + ")"
                } else {
                    transferTypeText!!.text = "(" + passbookData!!.docId + ")"
                }
            }


            // NB, UPI, JDPAYUPI, CC and DC are matched case-sensitively; an unmatched non-empty
            // mode shows as plain text, and an empty one leaves both icon and text untouched.
            if ("NB".equals(passbookData!!.paymentMode)) {
                paymentModeIcon!!.visibility = View.VISIBLE
                HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_passbook_net_banking)
                paymentModeText!!.visibility = View.VISIBLE
                paymentModeText!!.text = "NB"
            } else if ("UPI".equals(passbookData!!.paymentMode)) {
                paymentModeIcon!!.visibility = View.VISIBLE
                HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_passbook_upi)
                paymentModeText!!.visibility = View.GONE
            } else if ("JDPAYUPI".equals(passbookData!!.paymentMode)) {
                paymentModeIcon!!.visibility = View.VISIBLE
                HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_passbook_upi)
                paymentModeText!!.visibility = View.GONE
            } else if ("CC".equals(passbookData!!.paymentMode) ||
                "DC".equals(passbookData!!.paymentMode)
            ) {
                paymentModeText!!.visibility = View.VISIBLE
                paymentModeText!!.text = passbookData!!.paymentMode
                // Card networks are matched ignoring case; MAST and MASTERCARD share an icon, and
                // an unknown or empty network hides the icon but keeps the CC or DC text.
                if (HomepageUtils.isNonEmpty(passbookData!!.cardType)) {
                    paymentModeIcon!!.visibility = View.VISIBLE
                    if ("MAST".equals(passbookData!!.cardType, true)) {
                        HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_master_card)
                    } else if ("MASTERCARD".equals(passbookData!!.cardType, true)) {
                        HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_master_card)
                    } else if ("VISA".equals(passbookData!!.cardType, true)) {
                        HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_visa_card)
                    } else if ("RUPAY".equals(passbookData!!.cardType, true)) {
                        HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_rupay)
                    } else if ("AMEX".equals(passbookData!!.cardType, true)) {
                        HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_amex_card)
                    } else if ("DINER".equals(passbookData!!.cardType, true)) {
                        HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_diner_card)
                    } else if ("MAESTRO".equals(passbookData!!.cardType, true)) {
                        HomepageUtils.setImageResourceCompat(activity, paymentModeIcon, R.drawable.ic_maestro_card)
                    } else {
                        paymentModeIcon!!.visibility = View.GONE
                    }
                } else {
                    paymentModeIcon!!.visibility = View.GONE
                }
            } else if ("PaytmWallet".equals(passbookData!!.paymentMode.lowercase(Locale.getDefault()), true)) {
                paymentModeIcon!!.visibility = View.GONE
                paymentModeText!!.visibility = View.VISIBLE
                paymentModeText!!.text = "Paytm"
            } else if (HomepageUtils.isNonEmpty(passbookData!!.paymentMode)) {
                paymentModeIcon!!.visibility = View.GONE
                paymentModeText!!.visibility = View.VISIBLE
                paymentModeText!!.text = passbookData!!.paymentMode
            }
            // e.g. status "SUCCESS", type "Send" and paymentType "0" show Send Money; the same
            // with paymentType "1" sets the text but hides the button; a non-success send becomes
            // Retry; a failed receive hides the button.
            if ("3".equals(passbookData!!.paymentType, true)) {
                actionButton!!.visibility = View.GONE
            } else if ("success".equals(passbookData!!.paymentStatus.lowercase(Locale.getDefault()), true) &&
                "send".equals(passbookData!!.type.lowercase(Locale.getDefault()), true)
            ) {
                if ("0".equals(passbookData!!.paymentType, true)) {
                    actionButton!!.visibility = View.VISIBLE
                    actionButton!!.text = "Send Money"
                } else {
                    actionButton!!.visibility = View.GONE
                    actionButton!!.text = "Send Money"
                }
            } else if ("success".equals(passbookData!!.paymentStatus.lowercase(Locale.getDefault()), true) &&
                "receive".equals(passbookData!!.type.lowercase(Locale.getDefault()), true)
            ) {
                if ("0".equals(passbookData!!.paymentType, true)) {
                    actionButton!!.visibility = View.VISIBLE
                    actionButton!!.text = "Request Money"
                } else {
                    actionButton!!.visibility = View.GONE
                    actionButton!!.text = "Request Money"
                }
            } else if ("success".equals(passbookData!!.paymentStatus.lowercase(Locale.getDefault()), true) == false &&
                "send".equals(passbookData!!.type.lowercase(Locale.getDefault()), true)
            ) {
                if ("0".equals(passbookData!!.paymentType, true)) {
                    actionButton!!.visibility = View.VISIBLE
                    actionButton!!.text = "Retry"
                } else {
                    actionButton!!.visibility = View.GONE
                    actionButton!!.text = "Retry"
                }
            } else {
                actionButton!!.visibility = View.GONE
            }
            // isJadoo is compared as trimmed text: "0" shows tagging, anything sorting after "0"
            // such as "1" shows the receipt, and "" or "-1" ('-' sorts before '0') hides both.
            if ("0".equals(passbookData!!.isJadoo.trim().toString(), true)) {
                tagLayout!!.visibility = View.VISIBLE
                receiptLayout!!.visibility = View.GONE
            } else if (passbookData!!.isJadoo.trim().toString().compareTo("0") > 0) {
                tagLayout!!.visibility = View.GONE
                receiptLayout!!.visibility = View.VISIBLE
            } else {
                tagLayout!!.visibility = View.GONE
                receiptLayout!!.visibility = View.GONE
            }
            // No action for transactions with the platform's own collection VPAs
            val ptype = passbookData!!.getType().lowercase(Locale.getDefault())
            // These checks run after the button rules above and can only hide the button, never
            // show it.
            if ("send" == ptype) {
                if ("payee20@hdfcbank" == passbookData!!.docId || "mypayee@hdfcbank" == passbookData!!.docId) {
                    actionButton!!.visibility = View.GONE
                }
            }
            if ("receive" == ptype) {
                if ("payee20@hdfcbank" == passbookData!!.userMobile || "mypayee@hdfcbank" == passbookData!!.userMobile) {
                    actionButton!!.visibility = View.GONE
                }
            }
            // This check does not trim, so " 0" gets the customer reference label even though the
            // check above treats it as "0".
            if ("0".equals(passbookData!!.isJadoo, true)) {
                referenceLabel!!.text = "Bank Rerence Number"
            } else {
                referenceLabel!!.text = "Customer reference Number"
            }

            // Only a blockFlag of exactly "10" reveals the invoice entry that openInvoice serves.
            if("10" == passbookData!!.blockFlag){
                invoiceLayout!!.visibility = View.VISIBLE
            }else{
                invoiceLayout!!.visibility = View.GONE
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Leaves passbookData null when there are no arguments or no "data" key.
     */
    private fun readArguments() {
        try {
            if (arguments != null && arguments!!.containsKey("data")) {
                passbookData = arguments!!.getParcelable("data")
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Hands the UPI link to Upi.upiSendMoney with the host activity and then closes the sheet.
     */
    private fun launchUpiSend(url: String) {
        try {
            Upi.getInstance().upiSendMoney(activity, url)
            dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so both response callbacks
     * can call it unconditionally.
     */
    private fun hideProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss();
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Listeners are attached only after all lookups; if footer_link is absent its !! throws and no
     * click listener is set.
     */
    private fun findViews() {
        try {
            detailsLayout = rootView!!.findViewById(R.id.details_layout)

            referenceLabel = rootView!!.findViewById(R.id.reference_label)
            transferTypeText = rootView!!.findViewById(R.id.transfer_type_text)
            actionButton = rootView!!.findViewById(R.id.action_button)

            orderIdLabel = rootView!!.findViewById(R.id.order_id_label)
            orderIdValue = rootView!!.findViewById(R.id.order_id_value)

            partyLabel = rootView!!.findViewById(R.id.party_label)
            paymentModeIcon = rootView!!.findViewById(R.id.payment_mode_icon)
            paymentModeText = rootView!!.findViewById(R.id.payment_mode_text)

            partyValue = rootView!!.findViewById(R.id.party_value)
            infoText = rootView!!.findViewById(R.id.info_text)

            amountText = rootView!!.findViewById(R.id.amount_text)

            tagLayout = rootView!!.findViewById(R.id.tag_layout)

            receiptLayout = rootView!!.findViewById(R.id.receipt_layout)
            invoiceLayout = rootView!!.findViewById(R.id.invoice_layout)

            footerLink = rootView!!.findViewById(R.id.footer_link)

            footerLink!!.setOnClickListener { view -> onFooterClick(view) }
            invoiceLayout!!.setOnClickListener { view -> openInvoice(view) }
            tagLayout!!.setOnClickListener { view -> openTaggingPage(view) }
            receiptLayout!!.setOnClickListener { view -> showSendMoneyConfirmation(view) }
            actionButton!!.setOnClickListener { view -> onActionButtonClick(view) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the footer page view when hosted by JdPayActivity, then closes the sheet in every
     * case.
     */
    private fun onFooterClick(view:View) {
        try {
            var jdPayActivity = activity as JdPayActivity
            jdPayActivity.trackPageView(
                "passbook_footer",
                "jdpay", "Account Passbook"
            )
        } catch (e: Exception) {
        }
        dismiss()
    }
    /**
     * Opens the document upload page for this order in an internal webview with block_flag=10,
     * matching the blockFlag value that shows invoiceLayout.
     */
    private fun openInvoice(view:View) {
        try {

            var tempOrderId = passbookData!!.orderId
            var tagUrl = "https://wap.company.example/jdpay2/#/upload_documents?block_flag=10&orderid="+tempOrderId
            tagUrl += "&source=1"
            tagUrl += "&native=1"
            tagUrl += "&hide_header=1"

            HomepageUtils.openInternalWebview(activity, tagUrl)
        } catch (e: Exception) {
        }
    }

    /**
     * Creates the dialog once with the please_wait text and shows it only when it is not already
     * showing, so repeated VPA checks do not stack dialogs.
     */
    fun showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(activity, VectorApp.getInstance().resources.getString(R.string.please_wait) + " ...");
            }
            if (progressDialog != null) {
                if (progressDialog!!.isShowing == false) {
                    progressDialog!!.show();
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Starts an asynchronous VPA lookup; the result is acted on only when requestId is
     * validatevpa_send or validatevpa_request. When offline it shows no_net_msg and sends nothing.
     */
    fun validateVpa(vpa: String?, requestId: String?) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                showProgress()
                val paramsMap = LinkedHashMap<String, String?>()
                paramsMap["upi_vpa"] = vpa
                // The reply arrives at onResponseSuccess or onResponseFailure on this fragment
                // with the same requestId, and both hide the progress dialog.
                ResultPageApi.getInstance().fetchPlainData(HomepageUtils.createSecurePaymentApi2(), paramsMap,
                    this@PassbookDetailsFragment, requestId, -1)

            } else {
                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().resources.getString(R.string.no_net_msg))
            }
        } catch (e: Exception) {

        }
    }

}
