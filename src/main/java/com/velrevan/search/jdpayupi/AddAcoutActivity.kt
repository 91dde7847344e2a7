/*
 * Runs the add-bank-account screen in three server round trips, all sent to the same secure
 * payment endpoint and routed back by request tag. First the bank list is fetched and shown in a
 * SelectionDialog. Picking a bank requests that bank's accounts and a PSP reference number.
 * Picking an account sends a PGREGISTRATION request carrying that reference and the account as
 * JSON. The activity finishes after the registration reply and posts a ToggleConfig event (true on
 * success, false otherwise); other dialogs call back through the listener interfaces.
 */
package com.velrevan.search.jdpayupi

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.DialogUtils

import java.util.ArrayList
import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the network response listener and as the selection and payment callback for the dialogs
 * it opens, so every step of the flow comes back into this class.
 */
class AddAcoutActivity :
    AppCompatActivity(),
    ResponseListener,
    BankSelectListener,
    PaymentActionCallback {
    /**
     * Full-screen loading overlay, shown when a request starts and hidden by each response
     * handler; it is only valid after initViews has run.
     */
    private var progressLayout: RelativeLayout? = null
    /**
     * Banks from the latest bank-list response; showBankSelectionDialog dereferences it with !!,
     * so it must be filled before that dialog is shown.
     */
    private var bankList: ArrayList<BankListModel>? = null
    /**
     * Raw bank-list response, kept so onPaymentDone can rebuild and reshow the bank list without
     * another request.
     */
    private var pendingJson: JSONObject? = null
    private var progressDialog: Dialog? = null
    /**
     * Set from element 0 of the select-bank response and sent back as psp_referenceno on
     * registration; if that read fails it keeps its previous value, initially empty.
     */
    private var pspReferenceNo: String? = ""
    /**
     * Accounts for the chosen bank, rebuilt on each select-bank response.
     */
    private var accountList: ArrayList<BankAccount>? = null

    /**
     * Views must exist before fetchBankList, because it immediately makes the progress overlay
     * visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        fetchBankList()
    }

    private fun initViews() {
        // The layout is set here, before findViewById, so progressLayout resolves to a real view.
        setContentView(R.layout.activity_add_account)
        progressLayout = findViewById(R.id.progress_layout)
        supportActionBar!!.hide()
        intent.getBooleanExtra(UpiSendMoneyActivity.fromPgDirectKey, false)
    }

    /**
     * Confirm action of the exit prompt: it closes the dialog that asked to exit and then goes
     * back, which finishes this activity; any exception is swallowed so the prompt cannot crash
     * the screen.
     */
    private fun exitAndGoHome(dialog: Dialog, activity: AddAcoutActivity, di: DialogInterface, i: Int) {
        try {
            dialog.dismiss()
            HomepageUtils.hideKeyboardDelayed(activity)
            activity.onBackPressed()
        } catch (exx: Exception) {
        }
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Rebuilds bankList from the "result" array, converting each element with Gson, and then opens
     * the bank picker.
     */
    private fun parseBankList(json: JSONObject) {
        progressLayout!!.visibility = View.GONE
        val bankListJSONArray = json.optJSONArray("result")
        // A fresh list on each call means reparsing the same response in onPaymentDone shows each
        // bank once, not twice.
        bankList = arrayListOf()
        val message = "bankListJSONArray===== $bankListJSONArray"
        bankList?.clear()

        for (i in 0 until bankListJSONArray.length()) {
            val jsonObj = bankListJSONArray.get(i).toString()
            val bankListModel =
                VectorApp.getInstance().formParams!!.fromJson(jsonObj, BankListModel::class.java)
            bankList!!.add(bankListModel)
        }

        showBankSelectionDialog()
    }

    /**
     * The reply's data.response array is read by position: index 1 holds a status and index 2
     * holds an error message. Every branch shows a toast, posts ToggleConfig and finishes. If
     * "data" is missing, the exception is caught and the screen stays open with the overlay
     * hidden.
     */
    private fun handleBankRegisterResponse(json: JSONObject) {
        val message = " callBankRegister json===== " + json.toString()
        progressLayout!!.visibility = View.GONE
        try {
            val getdata = json.optJSONObject("data")
            val getbankRegisteration = getdata.optJSONArray("response")
            // Example: response ["ref","S"] counts as success. ["ref","F","Limit reached"] shows
            // "Limit reached". ["ref","F"] falls through to the generic retry message, because
            // optString returns an empty string for a missing index.
            if (getbankRegisteration != null && getbankRegisteration.optString(1) != null
                && getbankRegisteration.optString(1).length > 0 && getbankRegisteration.optString(1) == "S"
            ) {
                HomepageUtils.showBottomToast(this, "Bank account added successfully.")
                EventBus.getDefault().post(ToggleConfig(true))
                finish()
            } else if (getbankRegisteration != null && getbankRegisteration.optString(2) != null &&
                getbankRegisteration.optString(2).length > 0
            ) {
                HomepageUtils.showBottomToast(this, getbankRegisteration.optString(2))
                EventBus.getDefault().post(ToggleConfig(false))
                finish()
            } else {
                HomepageUtils.showBottomToast(this, "Bank account was not added, please retry.")
                EventBus.getDefault().post(ToggleConfig(false))
                finish()
            }
        } catch (exx: Exception) {
        }
    }

    /**
     * Handles the reply to requestBankDetails; a non-empty error_msg ends the flow before any
     * account parsing.
     */
    private fun handleSelectBankResponse(json: JSONObject) {
        progressLayout!!.visibility = View.GONE
        val message = "callSelectbank===== " + json.toString()
        try {
            if (json.has("error_msg")) {
                if (json.optString("error_msg") != null && json.optString("error_msg").length > 0) {
                    HomepageUtils.showToast(this, json.optString("error_msg"))
                    // onBackPressed finishes the activity, so the early return leaves nothing
                    // further to run.
                    onBackPressed()
                    return
                }
            }
        } catch (exx: Exception) {
        }
        // Element 0 of data.response is the PSP reference that onBankAccountSelected will need
        // later.
        try {
            val getdata = json.optJSONObject("data")
            val getbankref = getdata.optJSONArray("response")
            pspReferenceNo = getbankref.getString(0)
        } catch (exx: Exception) {
        }
        try {
            val getdata = json.optJSONObject("data")
            val getbankin = getdata.optJSONArray("response")
            // Element 1 is itself a string holding a JSON array. For example, with "[{..},{..}]"
            // it is parsed a second time and yields two accounts.
            val getbankArray = JSONArray(getbankin.getString(1))

            // With at least one account, the picker opens in select mode; an empty array takes the
            // else path instead.
            if (getbankArray.length() > 0) {
                val arrayMessage = "callSelectbank getbankArray===== " + getbankArray.toString()
                accountList = arrayListOf()
                accountList?.clear()
                for (i in 0 until getbankArray.length()) {
                    val jsonObj = getbankArray.get(i).toString()
                    val bankDetails =
                        VectorApp.getInstance().formParams!!.fromJson(
                            jsonObj,
                            BankAccount::class.java
                        )
                    accountList!!.add(bankDetails)
                }
                val sizeMessage = " bankListdata===" + accountList!!.size
                val bankListdata = UpiPaymentResponse()
                bankListdata.details = accountList
                val sendMoneyDialog = SelectionDialog()
                val bundle = Bundle()
                bundle.putSerializable(SelectionDialog.dataKey, bankListdata)
                bundle.putString(SelectionDialog.typeKey, SelectionDialog.selectTypeValue)
                sendMoneyDialog.arguments = bundle
                sendMoneyDialog.setSelectListener(this)
                // The same fragment tag as the bank-list dialog is used here, so the lookup in the
                // else branch finds whichever of the two is showing.
                sendMoneyDialog.show(supportFragmentManager, "sendmoneyonselectiondialog")
            } else {
                // With no accounts, the open selection dialog is closed and the progress dialog
                // takes its place; its cancel and retry callbacks come back through
                // onPaymentCancelled and onPaymentRetry.
                try {
                    val fragment =
                        supportFragmentManager.findFragmentByTag("sendmoneyonselectiondialog")
                    if (fragment != null) (fragment as DialogFragment).dismiss()
                } catch (exx: Exception) {
                }
                try {
                    showProgressDialog()
                } catch (exx: Exception) {
                }
            }
        } catch (exx: Exception) {
        }
    }

    /**
     * The chosen bank code goes in as selbankcode, ahead of the common device parameters; the
     * keyThree tag routes the reply to handleSelectBankResponse.
     */
    fun requestBankDetails(babkid: String) {
        progressLayout!!.visibility = View.VISIBLE
        val requestParams: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        requestParams["selbankcode"] = babkid
        requestParams.putAll(
            HomepageUtils.buildRequestParams(
                HomepageUtils.buildDevicePayload(this),
                this
            )
        )

        val api = ResultPageApi.getInstance()
        api.fetchWithResponseLog(
            HomepageUtils.createSecurePaymentApi2(),
            requestParams,
            this,
            UpiLandingFragment.getKeyThree(),
            -1,
        )
    }

    /**
     * Returns the user to the bank picker from the progress dialog. The bank list must already be
     * loaded for this to show anything.
     */
    override fun onPaymentCancelled() {
        try {
            showBankSelectionDialog()
            hideProgressDialog()
        } catch (exx: Exception) {
        }
    }

    override fun onPaymentRetry() {
        try {
            hideProgressDialog()
        } catch (exx: Exception) {
        }
    }

    /**
     * Sends the registration fields plus the common device parameters under keyTwo, so the reply
     * lands in handleBankRegisterResponse.
     */
    fun registerBankAccount(bankMap: LinkedHashMap<String, String>) {
        progressLayout!!.visibility = View.VISIBLE
        val requestParams: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        requestParams.putAll(bankMap)
        requestParams.putAll(
            HomepageUtils.buildRequestParams(
                HomepageUtils.buildDevicePayload(this),
                this
            )
        )

        val api = ResultPageApi.getInstance()
        api.fetchSearchData(
            HomepageUtils.createSecurePaymentApi2(),
            requestParams,
            this,
            UpiLandingFragment.getKeyTwo(),
            -1,
        )
    }

    /**
     * The prompt cannot be dismissed by tapping outside it, so the user must choose Confirm or
     * Cancel.
     */
    fun showExitConfirmation(dialog: Dialog) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Account")
        builder.setMessage("Are you sure you want to exit?")
        builder.setCancelable(false)
        builder.setPositiveButton("Confirm") { di, i -> exitAndGoHome(dialog, this@AddAcoutActivity, di, i) }
        builder.setNegativeButton("Cancel") { di, i -> dismissDialog(di, i) }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Hides the overlay first so it does not sit behind the confirmation prompt.
     */
    override fun onExitRequested(dialog: Dialog) {
        super.onExitRequested(dialog)
        progressLayout!!.visibility = View.GONE
        showExitConfirmation(dialog)
    }

    /**
     * The dialog is created once and reused. On the first call it is built and shown, and the
     * second check then finds it already showing; later calls only reshow it if it was hidden.
     */
    fun showProgressDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(this, this)
                progressDialog!!.show()
            }
            if (progressDialog != null && progressDialog?.isShowing == false) {
                progressDialog?.show()
            }
        } catch (exx: Exception) {
        }
    }

    override fun onSendMoneyAction(sendmoneydialogdata: UpiPaymentResponse, type: String) {
    }

    override fun onSendMoneyResult(sendmoneydialogdata: UpiPaymentResponse, type: String) {
    }

    /**
     * Needs pendingJson to be set by a prior bank-list response; it reopens the bank picker from
     * that stored reply.
     */
    override fun onPaymentDone() {
        parseBankList(pendingJson!!)
    }

    override fun onBankInfoSelected(data: BankInfo) {
    }

    override fun onBusinessSelected(sendmoneydialogdata: MobileBusinessData) {
    }

    /**
     * Wraps bankList in a UpiPaymentResponse as options and opens the picker in list mode with
     * this activity as its listener.
     */
    fun showBankSelectionDialog() {
        val message = " bankListdata===" + bankList!!.size
        val bankListdata = UpiPaymentResponse()
        bankListdata.options = bankList
        val sendMoneyDialog = SelectionDialog()
        val bundle = Bundle()
        bundle.putSerializable(SelectionDialog.dataKey, bankListdata)
        bundle.putString(SelectionDialog.typeKey, SelectionDialog.listTypeValue)
        sendMoneyDialog.arguments = bundle
        sendMoneyDialog.setSelectListener(this)
        sendMoneyDialog.show(supportFragmentManager, "sendmoneyonselectiondialog")
    }

    /**
     * The bank code must be non-null here, or !! throws before any request is sent.
     */
    override fun onBankSelected(bankListModel: BankListModel) {
        val babkid = bankListModel.code!!
        requestBankDetails(babkid)
    }

    /**
     * First request of the flow; checkInfoKey routes its reply to parseBankList.
     */
    fun fetchBankList() {
        progressLayout!!.visibility = View.VISIBLE
        val requestParams: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        requestParams.putAll(
            HomepageUtils.buildRequestParams(
                HomepageUtils.buildDevicePayload(this),
                this
            )
        )

        val api = ResultPageApi.getInstance()
        api.fetchSearchMatches(
            HomepageUtils.createSecurePaymentApi2(),
            requestParams,
            this,
            UpiLandingFragment.getCheckInfoKey(),
            -1,
        )
    }

    /**
     * Turns the chosen account into a registration request: the service name, the saved PSP
     * reference and the account serialized by Gson.
     */
    @Throws(JSONException::class)
    override fun onAccountSelected(data: BankAccount) {
        val bankMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        bankMap["redirect_service_name"] = "PGREGISTRATION"
        // pspReferenceNo is non-null at this point because it starts as "" and is only assigned
        // values read with getString.
        bankMap["psp_referenceno"] = pspReferenceNo!!

        val getbankSelectionData =
            VectorApp.getInstance().formParams.toJson(data)
        val convertbankSelectionData = JSONObject(getbankSelectionData)

        bankMap["accountdetails"] = convertbankSelectionData.toString()
        registerBankAccount(bankMap)
    }

    /**
     * Every exit path of the flow ends here, and the activity is finished after the default back
     * handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onResponseFailure(requestTag: String?) {
        progressLayout?.visibility = View.GONE
        HomepageUtils.showBottomToast(this, "Request failed, please retry.")
    }

    /**
     * Tags are compared ignoring case; a reply with an unrecognised tag is not handled.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {

        if (requestTag.equals(UpiLandingFragment.getCheckInfoKey(), ignoreCase = true)) {
            pendingJson = json
            parseBankList(json!!)
        } else if (requestTag.equals(UpiLandingFragment.getKeyThree(), ignoreCase = true)) {
            handleSelectBankResponse(json!!)
        } else if (requestTag.equals(UpiLandingFragment.getKeyTwo(), ignoreCase = true)) {
            handleBankRegisterResponse(json!!)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Only dismisses a dialog that exists and is showing, so it can be called when no progress
     * dialog was ever created.
     */
    fun hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        } catch (exx: Exception) {
        }
    }
}
