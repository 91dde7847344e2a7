/*
 * Shows a full-screen dialog where the user picks one of two reasons and raises a dispute on a UPI
 * transaction whose details arrive in the fragment arguments. onCreateDialog builds a transparent,
 * untitled window. onCreateView inflates the layout once, fills the detail rows and preselects the
 * first reason. After that, the radio listener keeps disputeRemarks and disputeCode in step with
 * the checked button. Tapping the raise button posts those values with the argument IDs through
 * ResultPageApi, passing this dialog as the ResponseListener, and either callback hides the
 * progress overlay and closes the dialog.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import org.json.JSONObject
import java.util.LinkedHashMap

class UpiDisputeDialog : DialogFragment(), ResponseListener {

    private var rootView: View? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var transactionIdView: TextView? = null
    private var customerRefView: TextView? = null
    private var amountView: TextView? = null
    private var dateView: TextView? = null
    private var raiseDisputeButton: TextView? = null
    private var disputeReasonGroup: RadioGroup? = null
    private var firstReasonButton: RadioButton? = null
    private var secondReasonButton: RadioButton? = null
    private var progressLayout: RelativeLayout? = null
    /**
     * Text of the checked reason button, sent as dispute_remarks; it is set together with
     * disputeCode in both places that change them, so the pair always belongs to one option.
     */
    private var disputeRemarks: String = ""
    private var disputeCode: String = ""

    private fun handleBackClick(view: View) {
        activity!!.onBackPressed()
    }

    private fun handleSubmitClick(view: View) {
        submitDispute()
    }

    /**
     * Needs onCreateView to have run, since that sets progressLayout. The arguments must hold
     * non-null Transaction ID, Customer Ref Number and jdtxnid strings, or a !! throws before any
     * request is sent. The progress overlay stays visible until one of the response callbacks
     * hides it.
     */
    private fun submitDispute() {
        progressLayout!!.visibility = View.VISIBLE

        // LinkedHashMap keeps the request parameters in the order they are put.
        val requestData = LinkedHashMap<String, String>()
        requestData["upi_trans_ref_no"] = arguments!!.getString("Transaction ID")!!
        requestData["cust_ref_no"] = arguments!!.getString("Customer Ref Number")!!
        requestData["dispute_code"] = disputeCode
        requestData["dispute_remarks"] = disputeRemarks
        requestData["jd_txn_id"] = arguments!!.getString("jdtxnid")!!

        ResultPageApi.getInstance().fetchTrendingItems(
            HomepageUtils.createSecurePaymentApi2(),
            requestData,
            this,
            UpiSendMoneyActivity.requestTag,
            -1
        )
    }

    // Each reason option maps to its own dispute code
    private fun onReasonChanged(group: RadioGroup?, checkedId: Int) {
        // A checked id matching neither button leaves the previous remarks and code unchanged, so
        // the last chosen reason is the one submitted.
        when (checkedId) {
            R.id.first_reason -> {
                disputeRemarks = firstReasonButton!!.text.toString()
                disputeCode = "U009"
            }
            R.id.second_reason -> {
                disputeRemarks = secondReasonButton!!.text.toString()
                disputeCode = "U010"
            }
        }
    }

    /**
     * The content set here is an empty RelativeLayout; what the user sees comes from onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootLayout = RelativeLayout(activity!!)
        rootLayout.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(rootLayout)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the cached view when asked again, so the layout is inflated and its listeners
        // wired only once per fragment instance.
        var view = rootView
        if (view != null) {
            return view
        }
        rootView = inflater.inflate(R.layout.fragment_upi_dispute, container, false);
        val rootView = this.rootView

        disputeReasonGroup = rootView!!.findViewById(R.id.dispute_reason_group)
        firstReasonButton = rootView.findViewById(R.id.first_reason)
        secondReasonButton = rootView.findViewById(R.id.second_reason)
        // Remarks and code are set directly here because the group's listener is attached further
        // down and would not see this first check.
        firstReasonButton!!.isChecked = true;
        disputeRemarks = firstReasonButton!!.text.toString();
        disputeCode = "U009";
        backButton = rootView.findViewById(R.id.back_button)
        titleText = rootView.findViewById(R.id.title)
        transactionIdView = rootView.findViewById(R.id.tv_transaction)
        customerRefView = rootView.findViewById(R.id.tv_customer)
        amountView = rootView.findViewById(R.id.tv_amount)
        dateView = rootView.findViewById(R.id.tv_date)
        raiseDisputeButton = rootView.findViewById(R.id.raise_dispute_btn)
        progressLayout = rootView.findViewById(R.id.progresslayout)


        // Each detail row is filled only when its argument is present and non-empty; otherwise the
        // row keeps the text from the layout. Example: an Amount of "250" shows as "Amount : 250".
        if (arguments!!.getString("Transaction ID") != null
            && arguments!!.getString("Transaction ID")!!.length > 0
        ) {
            transactionIdView!!.text =
                "Transaction ID : " + arguments!!.getString("Transaction ID")
        }
        if (arguments!!.getString("Customer Ref Number") != null
            && arguments!!.getString("Customer Ref Number")!!.length > 0
        ) {
            customerRefView!!.text =
                "Customer Ref Number : " + arguments!!.getString("Customer Ref Number")
        }
        if (arguments!!.getString("Amount") != null
            && arguments!!.getString("Amount")!!.length > 0
        ) {
            amountView!!.text = "Amount : " + arguments!!.getString("Amount")
        }
        if (arguments!!.getString("Date") != null
            && arguments!!.getString("Date")!!.length > 0
        ) {
            dateView!!.text = "Date : " + arguments!!.getString("Date")
        }

        disputeReasonGroup!!.setOnCheckedChangeListener { group, checkedId ->
            onReasonChanged(group, checkedId)
        }

        titleText!!.text =
            VectorApp.getInstance().resources.getString(R.string.upi_dispute_title)

        backButton!!.setOnClickListener { view -> handleBackClick(view) }

        raiseDisputeButton!!.setOnClickListener { view -> handleSubmitClick(view) }

        return rootView
    }


    /**
     * A failed request hides the overlay and closes the dialog without any message to the user.
     */
    override fun onResponseFailure(requestTag: String?) {
        progressLayout!!.visibility = View.GONE
        dialog!!.dismiss()
    }

    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, pos: Int) {
        try {
            progressLayout!!.visibility = View.GONE
            // Success means data.response exists and its element at index 3 equals "S" ignoring
            // case; any other result shows the element at index 4 of that array as the toast text.
            if (response != null
                && response.optJSONObject("data")
                    ?.optJSONArray("response") != null
                && response.optJSONObject("data")
                    .optJSONArray("response")
                    .optString(3) != null
                && response.optJSONObject("data")
                    .optJSONArray("response")
                    .optString(3).equals("S", ignoreCase = true)
            ) {
                HomepageUtils.showBottomToast(
                    activity,
                    "Your dispute is raised successfully with the Bank. You can view status from the Settings page"
                );
            } else {
                // This inner catch keeps a missing message from skipping the dismiss call below.
                try {
                    HomepageUtils.showBottomToast(
                        activity,
                        response!!.optJSONObject("data")
                            .optJSONArray("response")
                            .optString(4)
                    );
                } catch (e: Exception) {
                }
            }
            dismiss()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Applies the full-screen size again once the dialog has started, so the window keeps filling
     * the screen after the fragment's view is placed in it.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }


}
