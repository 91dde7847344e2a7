/*
 * Pays a UPI link ("upiurl": upi://pay?pa=..&pn=..&am=..&tn=..) from one of the user's linked bank
 * accounts. The flow: the account list is fetched and the default (or first) account picked; Pay
 * sends payTranInitiateWeb; its data.response array feeds the NPCI library's getCredential (the
 * PIN pad); the credential goes to UpiPaymentStatusDialog, which confirms the payment and shows
 * its status. A library error ends the flow with its errorCode:errorText.
 */
package com.velrevan.search.jdpayupi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageService
import com.velrevan.search.upi.GlobalClass
import com.velrevan.search.upi.Upi
import com.velrevan.search.webview.PrefUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import org.npci.upi.security.services.CLRemoteResultReceiver
import org.npci.upi.security.services.CLServices
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpiSendMoneyActivity : AppCompatActivity(), ResponseListener, ServiceConnectionStatusNotifier {

    companion object {
        /** Boolean extra: the payment comes straight from the payment gateway's page. */
        const val fromPgDirectKey = "frompgdirect"
        /** Tag of the payment requests (initiate and dispute). */
        const val requestTag = "upi_send_money"
        private const val accountListTag = "upi_send_money_accounts"

        /** Boolean extra that opens SelfTransferActivity as the payer-account picker. */
        @JvmStatic
        fun sendMoneyTag(): String = "select_bank"

        @JvmStatic
        fun getSelectBankKey(): String = sendMoneyTag()

        /** String extra: the account already chosen, which the picker refuses. */
        @JvmStatic
        fun accIdKey(): String = "accid"

        /** Argument of UpiPaymentStatusDialog holding the initiate reply's response array. */
        @JvmStatic
        fun transactionDataKey(): String = "transaction_data"

        @JvmStatic
        fun paymentStatusTag(): String = "upi_payment_status"

        /** The secure payment host's API, whose paths begin with JDUPIV2/. */
        @JvmStatic
        fun upiService(): ResultPageService =
            HomepageUtils.createApi("https://securepg.example/", ResultPageService::class.java)

        /** Sends a UPI request and hands its reply to the listener under the tag. */
        @JvmStatic
        fun send(call: Call<JSONObject>, listener: ResponseListener, tag: String) {
            call.enqueue(object : Callback<JSONObject> {
                override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
                    if (response.body() != null) {
                        listener.onResponseSuccess(response.body(), tag, -1)
                    } else {
                        listener.onResponseFailure(tag)
                    }
                }

                override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                    listener.onResponseFailure(tag)
                }
            })
        }

        /** Request parameters common to every UPI request: the user's and the device's. */
        @JvmStatic
        fun commonParams(activity: AppCompatActivity): LinkedHashMap<String, String> {
            val params = LinkedHashMap<String, String>()
            params.putAll(HomepageUtils.buildRequestParams(HomepageUtils.buildDevicePayload(activity), activity))
            return params
        }

        /** The NPCI reply {"credBlocks":{type:{..}}} of a credential bundle. */
        @JvmStatic
        fun credBlocks(bundle: Bundle): JSONObject {
            val npciResponse = JSONObject()
            val blocks = JSONObject()
            npciResponse.put("credBlocks", blocks)
            @Suppress("UNCHECKED_CAST")
            val credMap = bundle.getSerializable("credBlocks") as HashMap<String, String>
            for (type in credMap.keys) {
                blocks.put(type, JSONObject(credMap[type]!!))
            }
            return npciResponse
        }

        /**
         * Asks the NPCI library for the PIN of a UPI transaction of the given kind ("sendMoney",
         * "appcheckbal", "appcollectpay"), from the initiate reply's array; Upi's builders read the
         * array's positions for that kind.
         */
        @JvmStatic
        fun requestCredential(activity: AppCompatActivity, type: String, array: JSONArray, receiver: CLRemoteResultReceiver) {
            val upi = Upi.getInstance(activity, null)
            upi.mType = type
            GlobalClass.clServices.getCredential(
                "NPCI",
                PrefUtil.getStringDefault(activity, "xml_payload", ""),
                upi.getCredAllowedString(array).toString(),
                upi.getConfigration(array),
                upi.getSalt(array).toString(),
                upi.getPayInfo(array),
                upi.getTrustString(array),
                "en_US",
                receiver
            )
        }

        /** Shows the library's error as errorCode:errorText. */
        @JvmStatic
        fun showCredentialError(activity: AppCompatActivity, error: String) {
            try {
                val json = JSONObject(error)
                Toast.makeText(activity, json.optString("errorCode") + ":" + json.optString("errorText"), Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
            }
        }
    }

    /** Turns off the copy/paste action mode of the amount fields. */
    class DisabledActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
        override fun onDestroyActionMode(mode: ActionMode?) {}
    }

    private lateinit var payeeNameText: TextView
    private lateinit var payeeVpaText: TextView
    private lateinit var amountField: EditText
    private lateinit var noteField: EditText
    private lateinit var bankNameText: TextView
    private lateinit var payButton: TextView
    private lateinit var progressLayout: View

    private var upiUrl = ""
    private var upiParams: Map<String, String> = HashMap()
    private var selectedAccount: BankAccount? = null
    /** The initiate reply's data.response array, kept for the credential result. */
    private var transactionArray: JSONArray? = null

    private val remoteResultReceiver = CLRemoteResultReceiver(object : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            super.onReceiveResult(resultCode, resultData)
            handleCredential(resultData)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upi_send_money)
        supportActionBar?.hide()
        payeeNameText = findViewById(R.id.payee_name)
        payeeVpaText = findViewById(R.id.payee_vpa)
        amountField = findViewById(R.id.amount)
        noteField = findViewById(R.id.note)
        bankNameText = findViewById(R.id.bank_name)
        payButton = findViewById(R.id.pay)
        progressLayout = findViewById(R.id.progress_layout)
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }

        upiUrl = intent.getStringExtra("upiurl") ?: ""
        upiParams = DeepLinkRouter.getInstance().parseQueryParams(this, upiUrl) ?: HashMap()
        payeeNameText.text = upiParams["pn"] ?: ""
        payeeVpaText.text = upiParams["pa"] ?: upiParams["an"] ?: ""
        // An amount in the link is the amount to pay: it can't be changed.
        if (!upiParams["am"].isNullOrEmpty()) {
            amountField.setText(upiParams["am"])
            amountField.isEnabled = false
        }
        noteField.setText(upiParams["tn"] ?: "")
        amountField.isLongClickable = false
        amountField.customInsertionActionModeCallback = DisabledActionModeCallback()

        bankNameText.setOnClickListener {
            val picker = Intent(this, SelfTransferActivity::class.java)
            picker.putExtra(sendMoneyTag(), true)
            picker.putExtra(accIdKey(), selectedAccount?.accountId ?: "")
            startActivity(picker)
        }
        payButton.setOnClickListener { initiatePayment() }
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
        fetchAccounts()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
    }

    /** The account chosen in SelfTransferActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ToggleState) {
        if (event.enabled == true && event.source != null) {
            showAccount(event.source)
        }
    }

    private fun fetchAccounts() {
        progressLayout.visibility = View.VISIBLE
        send(upiService().fetchAccountList(commonParams(this)), this, accountListTag)
    }

    private fun showAccount(account: BankAccount) {
        selectedAccount = account
        bankNameText.text = account.bankName + " " + (account.accountNumber ?: "")
    }

    private fun initiatePayment() {
        val amount = amountField.text.toString().replace(",", "").trim()
        if (amount.isEmpty() || amount.toDoubleOrNull() == null || amount.toDouble() <= 0.0) {
            HomepageUtils.showToastSafely(this, "Please enter a valid amount")
            return
        }
        val account = selectedAccount
        if (account == null) {
            HomepageUtils.showToastSafely(this, "Please select a bank account")
            return
        }
        val params = commonParams(this)
        // The link's own parameters (pa, pn, am, tn, tr, mc...) go with the request as given,
        // except that they never replace a common parameter of the same name.
        for ((key, value) in upiParams) if (!params.containsKey(key)) params[key] = value
        params["am"] = amount
        params["tn"] = noteField.text.toString()
        params["account_id"] = account.accountId ?: ""
        params["selbankcode"] = account.bankCode ?: ""
        params["payee_vpa_type"] = intent.getStringExtra("payee_vpa_type") ?: ""
        params["upiurl"] = upiUrl
        progressLayout.visibility = View.VISIBLE
        send(upiService().payTransactionInitiate(params), this, requestTag)
    }

    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, code: Int) {
        progressLayout.visibility = View.GONE
        val data = response?.optJSONObject("data")
        if (response != null && response.optString("error_msg").isNotEmpty()) {
            HomepageUtils.showBottomToast(this, response.optString("error_msg"))
            return
        }
        if (accountListTag == requestTag) {
            val accounts = JSONArray(data?.optJSONArray("response")?.optString(1) ?: "[]")
            var chosen: BankAccount? = null
            for (i in 0 until accounts.length()) {
                val account = VectorApp.getInstance().formParams.fromJson(accounts.optJSONObject(i).toString(), BankAccount::class.java)
                if (chosen == null || "1" == account.defaultFlag) {
                    chosen = account
                }
            }
            if (chosen != null) showAccount(chosen)
        } else if (UpiSendMoneyActivity.requestTag == requestTag) {
            val array = data?.optJSONArray("response")
            // data.response[2] "F" is a refusal, with the message at [3].
            if (array == null || "F" == array.optString(2)) {
                HomepageUtils.showBottomToast(this, array?.optString(3) ?: "Payment failed")
                return
            }
            transactionArray = array
            if (GlobalClass.clServices == null) {
                CLServices.initService(this, this)
            } else {
                requestCredential(this, "sendMoney", array, remoteResultReceiver)
            }
        }
    }

    override fun onResponseFailure(requestTag: String?) {
        progressLayout.visibility = View.GONE
        HomepageUtils.showToastSafely(this, "Something went wrong, please try again")
    }

    override fun serviceConnected(appClServices: CLServices?) {
        GlobalClass.clServices = appClServices
        transactionArray?.let { requestCredential(this, "sendMoney", it, remoteResultReceiver) }
    }

    override fun serviceDisconnected() {
        GlobalClass.clServices = null
    }

    /** The PIN was given: UpiPaymentStatusDialog confirms the payment with it. */
    private fun handleCredential(bundle: Bundle) {
        val error = bundle.getString("error")
        if (!error.isNullOrEmpty()) {
            showCredentialError(this, error)
            return
        }
        val array = transactionArray ?: return
        val callBackParams = JSONObject()
        callBackParams.put("psp_referenceno", array.optString(1))
        callBackParams.put("npci_txnid", array.optString(2))
        val args = Bundle()
        args.putString("npciResponse", credBlocks(bundle).toString())
        args.putString("callBackParams", callBackParams.toString())
        args.putBoolean("fromSendMoney", true)
        args.putString(transactionDataKey(), array.toString())
        args.putString("upi_trans_ref_no", array.optString(1))
        args.putString("appintent", upiParams["appintent"] ?: "")
        args.putString("deeplinkingintent", upiParams["deeplinkingintent"] ?: "")
        args.putString("frompgdirect", upiParams[fromPgDirectKey] ?: "")
        val dialog = UpiPaymentStatusDialog()
        dialog.arguments = args
        dialog.show(supportFragmentManager, paymentStatusTag())
    }

    /** Hands the payment's outcome back to the screen that started this one. */
    fun finishWithResponse(response: String) {
        val data = Intent()
        data.putExtra("response", response)
        setResult(RESULT_OK, data)
        finish()
    }

    fun finishWithResponseJson(response: String) {
        finishWithResponse(response)
    }
}
