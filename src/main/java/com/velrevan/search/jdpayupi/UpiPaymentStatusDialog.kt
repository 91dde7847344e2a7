/*
 * Shows a full-screen dialog with the status and shareable receipt of a UPI payment. It works in
 * one of two ways: it looks up an existing transaction by its reference number, or, when opened
 * right after sending money, it pre-fills details from the passed transaction array and then asks
 * the server for the final status. Results come back through the ResponseListener callbacks, told
 * apart by request tag, and go to handleDetailResponse or handleOrderResponse. Those parse the
 * JSON into orderDetails and call bindOrderDetails, which fills both the visible detail view and a
 * hidden receipt view used for sharing. Arguments steer the end of the flow: "appintent" or
 * "deeplinkingintent" equal to "1" hands the result back to UpiSendMoneyActivity, and otherwise a
 * PaymentRefreshEvent is posted. All views are bound in onCreateView before any request is posted,
 * so every callback relies on the lateinit fields already being set.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent
import com.velrevan.search.social.events.HomeVisibilityEvent
import com.velrevan.search.social.events.PaymentRefreshEvent
import com.velrevan.search.util.DampedCosineInterpolator
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil

import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * Dialog fragment that is also the network callback for its own requests, so each request it sends
 * passes this instance as the listener.
 */
class UpiPaymentStatusDialog : DialogFragment(), ResponseListener {

    private lateinit var appIntentLayout: RelativeLayout

    private lateinit var contentDivider: View

    private lateinit var transactionIdText: TextView

    private lateinit var shareButton: AppCompatImageView

    /**
     * Kept so the animated status icon can be started after the success, failed or pending
     * drawable is set; only one of this and animatedVectorIcon is filled, depending on the
     * drawable's runtime type.
     */
    private var animatedCompatIcon: AnimatedVectorDrawableCompat? = null

    private var animatedVectorIcon: AnimatedVectorDrawable? = null

    private lateinit var statusIcon: AppCompatImageView

    private lateinit var shareFromText: TextView

    private lateinit var shareToText: TextView

    private lateinit var fromText: TextView

    private lateinit var toText: TextView

    /**
     * Nullable because the shimmer is looked up in bindViews; every use goes through
     * hideProgressBar or showProgressBar, which do nothing while it is null.
     */
    private var loadingShimmer: ShimmerFrameLayout? = null

    /**
     * Read from the "fromSendMoney" argument; when true, the dialog pre-fills from
     * intentDataArray, skips the shimmer in fetchTransactionDetails and requests the payment
     * status instead of the transaction details.
     */
    private var fromSendMoney = false

    private lateinit var errorLayout: RelativeLayout

    private lateinit var retryLayout: RelativeLayout

    private lateinit var closeButton: AppCompatImageView

    private lateinit var retryButton: TextView

    /**
     * Element 9 of data.response when that array has at least 10 entries; bindOrderDetails shows
     * it as the status message unless the success branch replaces it.
     */
    private var responseMessage = ""

    /**
     * Transaction array parsed from the argument named by
     * UpiSendMoneyActivity.transactionDataKey(); it stays null if that argument is missing or is
     * not valid JSON.
     */
    private var intentDataArray: JSONArray? = null

    /**
     * Element 0 of data.response, sent as "jdtxnid" when a dispute is raised; it stays empty until
     * a response with at least 10 entries arrives.
     */
    private var jdTxnId = ""

    /**
     * Set only when a response carries a non-empty order_details.result; openRaiseDispute does
     * nothing while it is null.
     */
    private var orderDetails: TransactionStatus? = null

    private lateinit var noteText: TextView

    /**
     * Cached inflated layout, so a later onCreateView returns the same view tree with its bound
     * fields and the text already filled in.
     */
    private var rootView: View? = null

    /**
     * Last payment-status response; the app-intent and deep-link branches read intent_data from it
     * or pass it back whole.
     */
    private var responseJson: JSONObject? = null

    private lateinit var dateText: TextView

    private lateinit var shareAmountText: TextView

    private lateinit var statusMessageText: TextView

    /**
     * Off-screen receipt layout whose share* views mirror the visible details; shareReceipt
     * renders it to an image.
     */
    private lateinit var receiptScroll: ScrollView

    /**
     * Reference number used for the detail request and for retries; it starts from the
     * "upi_trans_ref_no" argument and is replaced by element 1 of data.response after a
     * payment-status response.
     */
    private var txnId = ""

    private lateinit var statusLayout: RelativeLayout

    private lateinit var amountText: TextView

    private lateinit var shareToInitial: TextView

    private lateinit var shareToLayout: RelativeLayout

    private lateinit var detailScroll: ScrollView

    private lateinit var shareTransactionText: TextView

    private lateinit var shareFromInitial: TextView

    private lateinit var disputeButton: TextView

    private lateinit var statusText: TextView

    private lateinit var shareFromLayout: RelativeLayout

    private lateinit var shareDateText: TextView

    private lateinit var shareDividerText: TextView

    private lateinit var shareStatusIcon: AppCompatImageView

    private lateinit var shareStatusText: TextView

    private lateinit var shareNoteText: TextView

    /**
     * Opens UpiDisputeDialog on the host activity's fragment manager, carrying the identifiers of
     * the current orderDetails; it does nothing until a response has filled orderDetails, and any
     * failure is swallowed.
     */
    private fun openRaiseDispute(){
        try{
            var transactionStatus = orderDetails

            if(activity !=null && transactionStatus !=null){
                var arg = Bundle()


                // These bundle keys, spaces and capitals included, are what UpiDisputeDialog
                // receives, so renaming one here changes what that dialog can read.
                arg.putString("Transaction ID",transactionStatus?.npciTrxnId)
                arg.putString("Customer Ref Number",transactionStatus?.custRefNum)
                arg.putString("Amount",transactionStatus?.amount)
                arg.putString("Date",transactionStatus?.transactionDate)
                arg.putString("jdtxnid",jdTxnId)
                var dispute = UpiDisputeDialog()
                dispute.arguments = arg
                dispute.show((requireActivity() as AppCompatActivity).supportFragmentManager, "RaiseDispute")


            }
        }catch (e:Exception){

        }
    }

    private fun shareReceipt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            receiptScroll.visibility = View.VISIBLE!!
            var shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("image/*")
            var path = JdPayActivity.saveViewImage(receiptScroll, "");

            shareIntent.putExtra(Intent.EXTRA_STREAM, path)
            requireActivity().startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share Payment Receipt"
                )
            )


        }else {
            receiptScroll.visibility = View.VISIBLE!!
            var shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("image/*")
            var path = JdPayActivity.saveViewImage(receiptScroll,"");

            shareIntent.putExtra(Intent.EXTRA_STREAM, path)
            requireActivity().startActivity(Intent.createChooser(shareIntent, "Share Payment Receipt"))
        }
    }

    /**
     * Handles the response to the REQUEST_TAG_DETAIL lookup: it reads the status message and
     * jdTxnId from data.response, reads orderDetails from data.order_details.result, binds the
     * views, and then either hands the result to the host or posts a refresh event.
     */
    private fun handleDetailResponse(response: JSONObject) {
        try {
            // A non-empty error_msg is shown as a toast and ends handling before any view is
            // changed.
            if (response.has("error_msg") && response.optString("error_msg") != null && response.optString("error_msg").length > 0) {
                HomepageUtils.showToast(activity, response.optString("error_msg"))
                return
            }
        } catch (ex: Exception) {
        }

        try {
            receiptScroll.visibility = View.VISIBLE!!
            if (response!!.optJSONObject("data") != null && response!!.optJSONObject("data").optJSONArray("response") != null) {
                try {
                    var getarray = response.optJSONObject("data").optJSONArray("response")
                    // The length check guards the index: with 12 entries, element 9 becomes
                    // responseMessage and element 0 becomes jdTxnId, while with 9 entries both
                    // keep their earlier values.
                    if(getarray!=null && getarray.length()>=10){
                        responseMessage =  getarray.getString(9)!!
                        jdTxnId = getarray.optString(0);
                    }

                } catch (e: Exception) {

                }
            }
            // Only the first element of result is used; its JSON text and
            // TransactionStatus::class.java go to Gson().fromJson, and the result is stored in orderDetails.
            if (response!!.optJSONObject("data") != null && response!!.optJSONObject("data").optJSONObject("order_details") != null && response!!.optJSONObject("data").optJSONObject("order_details").optJSONArray("result") != null && response!!.optJSONObject("data").optJSONObject("order_details").optJSONArray("result").length() > 0) {
                orderDetails = Gson().fromJson(response!!.optJSONObject("data").optJSONObject("order_details").optJSONArray("result").get(0).toString(), TransactionStatus::class.java)
            }

             // The shimmer is hidden before binding; if orderDetails is still null,
             // bindOrderDetails shows the detail view with the status layout hidden.
             hideProgressBar()

            bindOrderDetails(orderDetails)

            // In deep-link mode the intent_data string of the last payment-status response goes
            // back through finishWithResponseJson, and the method returns without posting a
            // refresh event, whatever the host is.
            if(arguments!=null && "1".equals(arguments?.getString("deeplinkingintent", ""))){

                if(activity!=null && activity is UpiSendMoneyActivity){

                    var dataIntent = responseJson!!.optString("intent_data")


                    (requireActivity() as UpiSendMoneyActivity).finishWithResponseJson(dataIntent);
                    return


                }


                return

            }

            // In app-intent mode the whole payment-status response goes back through
            // finishWithResponse; this branch also returns before the refresh event.
            if (arguments != null && "1" == (arguments?.getString("appintent", ""))) {

                if(activity!=null && activity is UpiSendMoneyActivity){

                    var intentdata : String? = ""
                    if (response!!.optJSONObject("data") != null && response!!.optJSONObject("data").optJSONArray("response") != null) {

                        var resparr = response!!.optJSONObject("data").optJSONArray("response")

                        intentdata =  "txnId=" + resparr?.optString(2) + "&responseCode=00&ApprovalRefNo=" + resparr?.optString(3) + "&Status=SUCCESS&txnRef=" + resparr?.optString(0)

                    }


                    var dataIntent = responseJson!!.optString("intent_data")
                    (requireActivity() as UpiSendMoneyActivity).finishWithResponse(responseJson.toString());

                    return


                }

                return

            }

            // Reached only when neither mode flag is "1", so subscribers refresh their payment
            // lists only for in-app lookups.
            EventBus.getDefault().post(PaymentRefreshEvent())
        } catch (ex: Exception) {
        }
    }

    /**
     * Same flow as handleDetailResponse, used for the payment-status response, except that
     * order_details is read from the top level of the response rather than from inside data.
     */
    private fun handleOrderResponse(response: JSONObject) {
        try {
            if (response.has("error_msg") && response.optString("error_msg") != null && response.optString("error_msg").length > 0) {
                HomepageUtils.showToast(activity, response.optString("error_msg"))
                return
            }
        } catch (ex: Exception) {
        }

        try {
            receiptScroll.visibility = View.VISIBLE!!
            if (response!!.optJSONObject("data") != null && response!!.optJSONObject("data").optJSONArray("response") != null) {
                try {
                    var getarray = response.optJSONObject("data").optJSONArray("response")

                    // Same rule as in the detail handler: only an array of at least 10 entries
                    // updates responseMessage (element 9) and jdTxnId (element 0).
                    if(getarray!=null && getarray.length()>=10){
                        responseMessage =  getarray.getString(9)!!
                        jdTxnId = getarray.optString(0);
                    }

                } catch (e: Exception) {

                }
            }
            response!!.optJSONObject("order_details")
            // Here order_details sits at the response's top level; an absent order_details makes
            // this chained call throw, and the outer catch then ends the method.
            if (response!!.optJSONObject("order_details").optJSONArray("result") != null && response!!.optJSONObject("order_details").optJSONArray("result").length() > 0) {
                orderDetails = Gson().fromJson(response!!.optJSONObject("order_details").optJSONArray("result").get(0).toString(), TransactionStatus::class.java)
            }

            hideProgressBar()

            bindOrderDetails(orderDetails)

            // Deep-link mode returns intent_data from responseJson, which onResponseSuccess set to
            // this same response just before calling this method.
            if(arguments!=null && "1".equals(arguments?.getString("deeplinkingintent", ""))){

                if(activity!=null && activity is UpiSendMoneyActivity){

                    var dataIntent = responseJson!!.optString("intent_data")


                    (requireActivity() as UpiSendMoneyActivity).finishWithResponseJson(dataIntent);
                    return


                }


                return

            }
            // App-intent mode returns the raw response; onResponseSuccess normally handles this
            // flag earlier, so this branch runs only when handleOrderResponse is reached another
            // way.
            if (arguments != null && "1" == (arguments?.getString("appintent", ""))) {

                if(activity!=null && activity is UpiSendMoneyActivity){


                    (requireActivity() as UpiSendMoneyActivity).finishWithResponse(responseJson.toString());
                    return


                }


                return

            }

            EventBus.getDefault().post(PaymentRefreshEvent())
        } catch (ex: Exception) {
        }
    }

    /**
     * Fills both the visible detail view and the share receipt from one TransactionStatus; each
     * field is set only when its value is present, so text from an earlier bind or from the
     * send-money pre-fill stays in place for missing fields.
     */
    private fun bindOrderDetails(kc1: TransactionStatus?) {
        try {
            detailScroll.visibility = View.VISIBLE!!
            errorLayout.visibility = View.GONE!!
            retryLayout.visibility = View.GONE!!
            shareButton.visibility = View.VISIBLE!!
            // Set first so that only the success branch below replaces it with fixed text.
            statusMessageText.setText(responseMessage)

            disputeButton.visibility = View.VISIBLE


            if (kc1 != null) {
                statusLayout.visibility = View.VISIBLE
                if (HomepageUtils.isNonEmpty(kc1.transactionStatus)) {
                    // Matching ignores case, so "SUCCESS" and "Success" both pick the success
                    // icon; any value other than success or failed, such as "pending", goes to the
                    // pending branch, and an empty status leaves the icon and text untouched.
                    if (kc1.transactionStatus.equals("success", true)) {
                        HomepageUtils.setImageResourceCompat(activity,statusIcon, R.drawable.ic_pay_success);
                        HomepageUtils.setImageResourceCompat(activity,shareStatusIcon, R.drawable.ic_pay_success);
                        statusText.setText("Status : Payment Successful")
                        statusText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_green))
                        statusMessageText.setText("Your payment is successfully done")
                        shareStatusText.setText("Payment Successful")

                    } else if (kc1.transactionStatus.equals("failed", true)) {


                        HomepageUtils.setImageResourceCompat(activity,statusIcon, R.drawable.ic_rupi_oops);
                        HomepageUtils.setImageResourceCompat(activity,shareStatusIcon, R.drawable.ic_rupi_oops);
                        try {
                            // A non-empty txnErrorMsg takes the place of the default failure text
                            // on both views; the colour is red either way.
                            if (kc1.txnErrorMsg != null && kc1.txnErrorMsg.length > 0) {
                                statusText.setText(kc1.txnErrorMsg)
                                shareStatusText.setText(kc1.txnErrorMsg)


                            } else {
                                statusText.setText("Status : Payment Failed")
                                shareStatusText.setText("Payment Failed")


                            }
                        } catch (e: Exception) {
                            statusText.setText("Status : Payment Failed")
                            shareStatusText.setText("Payment Failed")
                        }
                        statusText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_red))


                    } else {



                        HomepageUtils.setImageResourceCompat(activity,statusIcon, R.drawable.ic_rupi_pending);


                        try {
                            // As in the failed branch, txnErrorMsg takes priority over the default
                            // "Payment Pending" text.
                            if (kc1.txnErrorMsg != null && kc1.txnErrorMsg.length > 0) {
                                statusText.setText(kc1.txnErrorMsg)
                                shareStatusText.setText(kc1.txnErrorMsg)


                            } else {
                                statusText.setText("Status : Payment Pending")
                                shareStatusText.setText("Payment Pending")

                            }
                        } catch (e: Exception) {
                            statusText.setText("Status : Payment Pending")
                            shareStatusText.setText("Payment Pending")
                        }
                        HomepageUtils.setImageResourceCompat(activity,shareStatusIcon, R.drawable.ic_rupi_pending);
                        statusText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_pending_payment))

                    }
                }

                // With no remarks, both note views are hidden.
                if (HomepageUtils.isNonEmpty(kc1.transactionRemarks)) {
                    noteText.visibility = View.VISIBLE
                    noteText.setText("Note : " + kc1.transactionRemarks)
                    shareNoteText.setText("Note : " + kc1.transactionRemarks)

                } else {

                    noteText.visibility = View.GONE
                    shareNoteText.visibility = View.GONE
                }


                try{

                    statusIcon.visibility = View.VISIBLE

                    // The bounce runs only on Lollipop and later; after it, the icon's drawable is
                    // started too if setImageResourceCompat produced an animated vector drawable
                    // of either kind.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val myAnim = AnimationUtils.loadAnimation(activity, R.anim.bounce)


                        // Use bounce interpolator with amplitude 0.2 and frequency 20
                        val interpolator: DampedCosineInterpolator =
                            DampedCosineInterpolator((0.2).toDouble(), (20).toDouble())


                        myAnim.setInterpolator(interpolator);

                        statusIcon.startAnimation(myAnim)

                        if(statusIcon.drawable!=null && statusIcon.drawable is AnimatedVectorDrawableCompat){
                            animatedCompatIcon = statusIcon.drawable as AnimatedVectorDrawableCompat
                            animatedCompatIcon?.start()

                        }
                        else if(statusIcon.drawable!=null && statusIcon.drawable is AnimatedVectorDrawable){
                            animatedVectorIcon = statusIcon.drawable as AnimatedVectorDrawable
                            animatedVectorIcon?.start()

                        }

                    }
                }catch (e:Exception){

                }

                if (kc1.amount != null) {
                    amountText.setText(kc1.amount)
                    shareAmountText.setText(kc1!!.amount)

                }
                if (kc1.transactionDate != null) {
                    dateText.setText("Date : " + kc1.transactionDate)
                    shareDateText.setText("Date : " + kc1.transactionDate)

                }


                // An empty payerName falls back to the saved "jd_user_name" preference; for
                // example, a payer name "ravi" gives the initial "R" and the text "From : ravi".
                // If the fallback is also empty, taking its first character throws, and the inner
                // catch leaves the from views unchanged.
                if (kc1.payerName != null) {
                    var namefrom = StringBuilder()
                    namefrom.append("From : ")

                    if (kc1.payerName != null && kc1.payerName.length > 0) {
                        namefrom.append(kc1.payerName)
                    } else {
                        namefrom.append(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""))
                    }
                    if (kc1.payerVirtualAddress != null) {
                        namefrom.append("\n")
                        namefrom.append("(")
                        namefrom.append(kc1.payerVirtualAddress)
                        namefrom.append(")")
                    }

                    try{
                        if (kc1.payerName != null && kc1.payerName.length > 0) {
                            shareFromLayout.visibility = View.VISIBLE
                            shareFromInitial.setText(kc1.payerName!![0].uppercaseChar().toString())
                            fromText.setText(namefrom)
                            shareFromText.setText(namefrom)
                        }
                        else{
                            shareFromLayout.visibility = View.VISIBLE
                            shareFromInitial.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name","")!![0].uppercaseChar().toString())

                            fromText.setText(namefrom)
                            shareFromText.setText(namefrom)
                        }
                    }catch (e:Exception){

                    }

                }

                // The first character of payeeAcName becomes the circle initial; an empty name
                // throws, and the outer catch then stops binding, so the transaction id lines
                // below are not set.
                if (kc1.payeeAcName != null) {

                    var nameTofrom = StringBuilder()
                    nameTofrom.append("To : ")
                    nameTofrom.append(kc1.payeeAcName)
                    if (kc1.payeeVirtualAddress != null) {
                        nameTofrom.append("\n")
                        nameTofrom.append("(")
                        nameTofrom.append(kc1.payeeVirtualAddress)
                        nameTofrom.append(")")
                    }

                    shareToLayout.visibility = View.VISIBLE
                    shareToInitial.setText(kc1.payeeAcName!![0].uppercaseChar().toString())
                    toText.setText(nameTofrom)
                    shareToText.setText(nameTofrom)

                }


                // Builds text such as "UPI Transaction ID : X" followed by a new line and
                // "Reference Number : Y" when a customer reference is present.
                if (kc1.npciTrxnId != null) {
                    var nameTofrom = StringBuilder()
                    if(kc1.npciTrxnId != null){
                        nameTofrom.append("UPI Transaction ID : ")
                        nameTofrom.append(kc1.npciTrxnId)
                    }
                    if (kc1.custRefNum != null) {
                        nameTofrom.append("\n")
                        nameTofrom.append("Reference Number : ")
                        nameTofrom.append(kc1.custRefNum)

                    }


                    transactionIdText.setText(nameTofrom)
                    shareTransactionText.setText(nameTofrom)



                }


            } else {
                // Without order details, the status block is hidden while the icon stays visible.
                statusLayout.visibility = View.GONE
                statusIcon.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the shimmer and removes it from the layout; it does nothing if the shimmer was never
     * found.
     */
    private fun hideProgressBar() {
        var shimmerLayout = loadingShimmer

        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer()
            shimmerLayout.visibility = View.GONE!!
        }
    }

    /**
     * Replaces the details and share button with the two no-internet layouts; retryButton in those
     * layouts calls fetchTransactionDetails again.
     */
    private fun onConnectionError() {

        try {
            hideProgressBar()
            detailScroll.visibility = View.GONE!!
            shareButton.visibility = View.GONE!!
            errorLayout.visibility = View.VISIBLE!!
            retryLayout.visibility = View.VISIBLE!!
        } catch (ex: Exception) {
        }
    }

    private fun showProgressBar() {
        var layout1 = loadingShimmer
        if (layout1 != null) {
            layout1.startShimmer()
            layout1.visibility = View.VISIBLE!!
        }
    }

    /**
     * Binds the main detail views and wires the share, retry and close buttons; a missing view id
     * stops binding at that point, and later reads of the fields not yet set then throw.
     */
    private fun bindViews(view: View) {
        try {

            statusLayout = view.findViewById(R.id.status_layout)

            errorLayout = view.findViewById(R.id.no_internet_layout)
            retryLayout = view.findViewById(R.id.no_internet_layout2)
            retryButton = view.findViewById(R.id.internet_action)
            loadingShimmer = view.findViewById(R.id.shimmer_my_orders)
            detailScroll = view.findViewById(R.id.details_scroll)
            closeButton = view.findViewById(R.id.dialog_close)
            shareButton = view.findViewById(R.id.icon_share)
            statusIcon = view.findViewById(R.id.payment_status)
            var amountTitle: TextView = view.findViewById(R.id.amount_title)
            amountText = view.findViewById(R.id.amount)
            statusMessageText = view.findViewById(R.id.status_message)
            statusText = view.findViewById(R.id.payment_status_text)
            dateText = view.findViewById(R.id.date)
            fromText = view.findViewById(R.id.from)
            toText = view.findViewById(R.id.to)
            noteText = view.findViewById(R.id.note)
            transactionIdText = view.findViewById(R.id.transaction_id)
            var dialogTitle: TextView = view.findViewById(R.id.dialog_title)
            var detailLayout: LinearLayout = view.findViewById(com.peldelia.R.id.content)
            contentDivider = view.findViewById(R.id.content_divider)
            var query = view.findViewById<AppCompatImageView>(R.id.icon_query)
            disputeButton = view.findViewById(R.id.dispute)


            // Logs the share event, asks for storage permission with request code 9999, which
            // onRequestPermissionsResult checks, and then calls shareReceipt right away.
            shareButton.setOnClickListener {
                try {
                    AnalyticsTracker.getInstance().trackEvent("common", "sharereceipt")
                } catch (e: Exception) {
                }

                try {

                    AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(
                        this@UpiPaymentStatusDialog,
                        9999,
                    );
                    shareReceipt()

                } catch (e: Exception) {

                }

            }
            // Retries with the stored txnId, which holds the argument value or the reference
            // number from the last payment-status response.
            retryButton.setOnClickListener {
                errorLayout.visibility = View.GONE!!
                retryLayout.visibility = View.GONE!!
                fetchTransactionDetails(txnId!!)
            }

            closeButton.setOnClickListener { dismiss() }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sends the reference number to the secure payment endpoint under the REQUEST_TAG_DETAIL tag,
     * and the result comes back to onResponseSuccess or onResponseFailure; when offline, the error
     * layouts are shown instead and nothing is sent.
     */
    fun fetchTransactionDetails(txnId: String) {

        if (NetworkUtils.getInstance().isConnected(activity)) {
            // In the send-money flow the pre-filled details stay on screen, so the shimmer is not
            // shown over them.
            if (!fromSendMoney) {
                showProgressBar();
            }


            var params = LinkedHashMap<String, String>()

            params.put("upi_trans_ref_no", txnId)


            ResultPageApi.getInstance().fetchAndNotify(
                HomepageUtils.createSecurePaymentApi2(), params, this@UpiPaymentStatusDialog, "REQUEST_TAG_DETAIL", -1
            )

        } else {

            onConnectionError()
        }
    }


    /**
     * Builds a title-less, full-screen dialog with a transparent background around an empty
     * layout; the real content comes from onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contextView = RelativeLayout(activity)
        contextView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        val dg = Dialog(activity!!)
        dg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dg.setContentView(contextView)
        dg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dg.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dg
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {


        // The view is built once and reused when the dialog is shown again
        if (rootView != null) return rootView
        var view = inflater.inflate(R.layout.upi_payment_status_dialog, container, false)
        rootView = view

        // Share receipt views are bound here rather than in bindViews, so they exist even if
        // bindViews stops early.
        receiptScroll = view?.findViewById(R.id.receipt_scroll)!!
        shareAmountText = view?.findViewById(R.id.upi_amount)!!
        shareToText = view?.findViewById(R.id.upi_to)!!
        shareFromText = view?.findViewById(R.id.upi_from)!!
        shareTransactionText = view?.findViewById(R.id.upi_transactionid)!!

        shareDividerText = view?.findViewById(R.id.divider_status)!!
        shareDividerText.visibility  = View.GONE
        shareStatusIcon = view?.findViewById(R.id.status_icon)!!
        shareStatusText = view?.findViewById(R.id.upi_status)!!

        shareDateText = view?.findViewById(R.id.share_date)!!
        shareNoteText = view?.findViewById(R.id.share_note)!!
        shareFromLayout = view?.findViewById(R.id.icon_circle1)!!
        shareFromInitial = view?.findViewById(R.id.icon_initial1)!!
        shareToLayout = view?.findViewById(R.id.icon_circle2)!!
        shareToInitial = view?.findViewById(R.id.icon_initial2)!!

        appIntentLayout = view?.findViewById(R.id.appmintent)!!


        // In app-intent mode appIntentLayout is hidden.
        if (arguments?.getString("appintent", "") != null && (arguments?.getString("appintent", "")?.length!! > 0) && "1" == (arguments?.getString("appintent", ""))) {
            var isfromPgPayment = arguments?.getString("frompgdirect")
            appIntentLayout?.visibility = View.GONE!!
        }


        // Only a non-empty reference number replaces txnId, so without one the detail request is
        // sent with an empty string.
        if (arguments?.getString("upi_trans_ref_no") != null && (arguments?.getString("upi_trans_ref_no")?.length!! > 0)) {
            txnId = arguments?.getString("upi_trans_ref_no")!!
        }

        // getBoolean returns false when the key is absent, but missing arguments as a whole make
        // this line throw.
        fromSendMoney = arguments?.getBoolean("fromSendMoney")!!!!

        try {
            // A missing or malformed array is ignored here; intentDataArray then stays null and
            // the pre-fill block below throws into its catch, leaving those fields empty.
            intentDataArray = JSONArray(arguments?.getString(UpiSendMoneyActivity.transactionDataKey()))
        } catch (e: Exception) {

        }

        var argTest = "arguments==== " + arguments
        bindViews(view)





        if(fromSendMoney){
            // Show the send-money details right away while the payment status is requested
            detailScroll.visibility = View.VISIBLE!!
            errorLayout.visibility = View.GONE!!
            retryLayout.visibility = View.GONE!!
            shareButton.visibility = View.VISIBLE!!
            hideProgressBar()
            try {
                // Array positions used: 4 amount, 5 date, 10 payer address, 11 and 12 the payee
                // (11 when "fromRequest" is set), 2 transaction id, 1 reference number. optString
                // gives an empty string for an index the array lacks, so these blocks still run
                // and add empty text.
                amountText.setText(intentDataArray!!.optString(4))
                if (intentDataArray!!.optString(5) != null) {
                    dateText.setText("Date : " + intentDataArray!!.optString(5))
                }
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "") != null) {
                    var namefrom = StringBuilder()
                    namefrom.append("From : ")

                    namefrom.append(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""))
                    if (intentDataArray!!.optString(10) != null) {
                        namefrom.append("\n")
                        namefrom.append("(")
                        namefrom.append(intentDataArray!!.optString(10))
                        namefrom.append(")")
                    }



                    fromText.setText(namefrom)
                }

                if (intentDataArray!!.optString(12) != null) {

                    var nameTofrom = StringBuilder()
                    nameTofrom.append("To : ")
                    if (arguments!!.getBoolean("fromRequest")) {
                        nameTofrom.append(intentDataArray!!.optString(11))
                    } else {
                        nameTofrom.append(intentDataArray!!.optString(12))
                    }
                    if (intentDataArray!!.optString(11) != null) {
                        nameTofrom.append("\n")
                        nameTofrom.append("(")
                        nameTofrom.append(intentDataArray!!.optString(11))
                        nameTofrom.append(")")
                    }
                    toText.setText(nameTofrom)
                }
                if (intentDataArray!!.optString(2) != null) {
                    var nameTofrom = StringBuilder()
                    nameTofrom.append("UPI Transaction ID : ")
                    nameTofrom.append(intentDataArray!!.optString(2))

                    if (intentDataArray!!.optString(1) != null) {
                        nameTofrom.append("\n")
                        nameTofrom.append("Reference Number : ")
                        nameTofrom.append(intentDataArray!!.optString(1))

                    }
                    transactionIdText.setText(nameTofrom)

                }

            }catch (e:Exception){

            }
            statusIcon.visibility = View.VISIBLE


            // While the status is being fetched, a raw animation resource is loaded into the
            // status icon in place of a status drawable.
            var target = GlideDrawableImageViewTarget(statusIcon)
            Glide.with(activity).load(R.raw.loader_roupee_2).into(target)

            statusText.setText("Your payment is processing...")
            statusText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_pending_payment))


            // The payment-status request is sent 300 ms after the view is built, by which time
            // bindViews has set every field the callbacks use.
            Handler().postDelayed({ requestPaymentStatus() }, 300)


        }

        else{
            showProgressBar()
            // The normal lookup path shows the shimmer and sends the detail request after the same
            // 300 ms delay.
            Handler().postDelayed({ fetchTransactionDetails(txnId) }, 300)
        }

        disputeButton.setOnClickListener {
            openRaiseDispute()
        }
        return view
    }

    /**
     * Finishes a host UpiSendMoneyActivity when the dialog closes, except in deep-link or
     * app-intent mode, where the finishWith calls decide how that activity ends.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {

            if(arguments!=null && "1".equals(arguments?.getString("deeplinkingintent", ""))){

                return

            }
            if (arguments != null && "1" == (arguments?.getString("appintent", ""))) {

                return

            }
            if(activity!=null && activity is UpiSendMoneyActivity){
                requireActivity().finish();
            }

        } catch (ex: Exception) {
        }

    }

    /**
     * Request code 9999 matches the share button's permission request; on grant the receipt is
     * shared, and if the permission is blocked a dialog sends the user to settings with request
     * code 3333.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 9999 ) {

            if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this@UpiPaymentStatusDialog)) {

                shareReceipt()

            } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this@UpiPaymentStatusDialog)) {
                // The user denied the permission, point them to the app settings

                AndroidMPermissionSupport.showPermissionDeniedDialog(activity,"Your Storage permission is disable for Acme, please enable Storage permission , Go to Settings ---> Permission ---> Storage",3333,null)

            }

        }
    }

    /**
     * For the detail tag, a failure shows the error layouts only when the device is offline; other
     * detail failures leave the screen as it was.
     */
    override fun onResponseFailure(requestTag: String) {
        if ("REQUEST_TAG_DETAIL".equals(requestTag, true)) {
            if (!NetworkUtils.getInstance().isConnected(activity)) {

                onConnectionError()
            }
        }


        else if(UpiSendMoneyActivity.paymentStatusTag().equals(requestTag)){


            try {

                hideProgressBar()


                // Timeout reply passed back to the caller; a missing argument is turned into the
                // text "null" by the string concatenation, so both keys are always present.
                var responseH = JSONObject()
                responseH.put("npciResponse", arguments!!.getString("npciResponse") + "")
                responseH.put("callBackParams", arguments!!.getString("callBackParams") + "")
                responseH.put("status", "timeout")
                responseH.put("upiresponse", "timeout")



                // The timeout reply goes back only in deep-link or app-intent mode; otherwise the
                // dialog stays on its processing state with the shimmer hidden.
                if(arguments!=null && "1".equals(arguments?.getString("deeplinkingintent", ""))){

                    if(activity!=null && activity is UpiSendMoneyActivity){

                        (requireActivity() as UpiSendMoneyActivity).finishWithResponseJson(responseH.toString())

                        return
                    }
                    return
                }

                if (arguments != null && "1" == (arguments?.getString("appintent", ""))) {
                    if(activity!=null && activity is UpiSendMoneyActivity){

                        (requireActivity() as UpiSendMoneyActivity).finishWithResponse(responseH.toString())


                    }
                }



            }catch (e:java.lang.Exception){

            }

        }
    }

    /**
     * Detail-tag matching ignores case, while the payment-status tag must match exactly; any
     * exception during handling is swallowed.
     */
    override fun onResponseSuccess(json: JSONObject, requestTag: String, pos: Int) {
        try {
            if ("REQUEST_TAG_DETAIL".equals(requestTag, true)) {

                handleDetailResponse(json);
            } else if ((requestTag == UpiSendMoneyActivity.paymentStatusTag())) {
                responseJson = json

                // App-intent mode passes the status response straight back without binding any
                // views.
                if (arguments != null && "1" == (arguments?.getString("appintent", ""))) {
                    (requireActivity() as UpiSendMoneyActivity).finishWithResponse(responseJson.toString());
                    return
                } else {
                    // Element 1 of data.response becomes the reference number that the retry
                    // button sends afterwards.
                    txnId = json.optJSONObject("data").optJSONArray("response").optString(1)

                    handleOrderResponse(json)
                }

            }
        } catch (e: Exception) {

        }
    }



    /**
     * Tells a HomeActivity or DefaultSearchTabActivity host that is not finishing that this dialog
     * is visible; onStop sends the matching false event.
     */
    override fun onResume() {
        super.onResume()
        try {
            if ((activity != null) && !requireActivity().isFinishing && (activity is HomeActivity)) {
                EventBus.getDefault().post(HomeVisibilityEvent(true))
            } else if ((activity != null) && !requireActivity().isFinishing && (activity is DefaultSearchTabActivity)) {
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(true))
            }


        } catch (ex: Exception) {
        }
    }


    /**
     * The full-screen size is applied again here because the window size set in onCreateDialog can
     * change once the dialog is shown.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // safety check
        if (dialog != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Sends the false counterpart of the visibility event posted in onResume, to the same host
     * types.
     */
    override fun onStop() {
        super.onStop()
        try {
            if ((activity != null) && !requireActivity().isFinishing && (activity is HomeActivity)) {
                EventBus.getDefault().post(HomeVisibilityEvent(false))
            } else if ((activity != null) && !requireActivity().isFinishing && (activity is DefaultSearchTabActivity)) {
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(false))
            }


        } catch (ex: Exception) {
        }
    }

    /**
     * Sends the payment status check with npciResponse, callBackParams and the device request
     * parameters; both branches use the same endpoint and the payment-status tag, so the reply
     * always reaches onResponseSuccess or onResponseFailure through that tag.
     */
    fun requestPaymentStatus() {


        var params = LinkedHashMap<String, String>()

        var argTest = "arguments=======" + arguments

        var argTest1 = "arguments=======" + arguments

        // Appending an empty string turns a missing argument into the text "null" rather than a
        // null map value.
        params.put("npciResponse", (arguments!!.getString("npciResponse") + ""))
        JSONObject()
        params.put("callBackParams", (arguments!!.getString("callBackParams") + ""))
        params.putAll(HomepageUtils.buildRequestParams(HomepageUtils.buildDevicePayload(activity), activity))


        // "fromRequest" picks which ResultPageApi call sends the request.
        if (arguments!!.getBoolean("fromRequest")) {

            ResultPageApi.getInstance().fetchCouponItems(HomepageUtils.createSecurePaymentApi2(), params, this@UpiPaymentStatusDialog, UpiSendMoneyActivity.paymentStatusTag(), -1)

        } else {

            var argTest2 = "arguments=======" + arguments

            ResultPageApi.getInstance().fetchAdditionalData(HomepageUtils.createSecurePaymentApi2(), params, this@UpiPaymentStatusDialog, UpiSendMoneyActivity.paymentStatusTag(),-1)
        }


    }


}
