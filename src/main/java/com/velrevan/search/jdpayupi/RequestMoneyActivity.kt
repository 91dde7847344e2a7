/*
 * Lists the user's pending UPI collect requests (getCollectListWeb, data.response[3]) and lets the
 * user approve or reject each. Approving pays it from the default (or first) linked account:
 * collectApproveInitiateWeb, whose data.response array feeds the NPCI library's getCredential (the
 * PIN pad), and UpiPaymentStatusDialog confirms with the credential. Rejecting sends the same
 * request with the action "reject" and needs no PIN.
 */
package com.velrevan.search.jdpayupi

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.upi.GlobalClass

import org.json.JSONArray
import org.json.JSONObject
import org.npci.upi.security.services.CLRemoteResultReceiver
import org.npci.upi.security.services.CLServices
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

class RequestMoneyActivity : AppCompatActivity(), ResponseListener, ServiceConnectionStatusNotifier, BankSelectListener2 {

    companion object {
        private const val collectListTag = "upi_collect_list"
        private const val approveTag = "upi_collect_approve"
        private const val rejectTag = "upi_collect_reject"
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyText: TextView
    private lateinit var progressLayout: View

    private val requests = ArrayList<UpiCollectRequest>()
    private var payerAccount: BankAccount? = null
    /** The initiate reply's data.response array, kept for the credential result. */
    private var approveArray: JSONArray? = null

    private val remoteResultReceiver = CLRemoteResultReceiver(object : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            super.onReceiveResult(resultCode, resultData)
            handleCredential(resultData)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_money)
        supportActionBar?.hide()
        recyclerView = findViewById(R.id.recycler_view)
        emptyText = findViewById(R.id.empty_text)
        progressLayout = findViewById(R.id.progress_layout)
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = RequestMoneyAdapter(requests, this)

        progressLayout.visibility = View.VISIBLE
        val service = UpiSendMoneyActivity.upiService()
        UpiSendMoneyActivity.send(service.fetchCollectList(UpiSendMoneyActivity.commonParams(this)), this, collectListTag)
        UpiSendMoneyActivity.send(service.fetchAccountList(UpiSendMoneyActivity.commonParams(this)), this, CheckBalanceActivity.accountListTag)
    }

    /** A row's approve, reject or name was tapped; label is that view's text. */
    override fun onBankSelected(upiCollectRequest: UpiCollectRequest, bankName: String) {
        val reject = bankName.contains("reject", ignoreCase = true)
        val account = payerAccount
        if (!reject && account == null) {
            HomepageUtils.showToastSafely(this, "Please add a bank account")
            return
        }
        val params = UpiSendMoneyActivity.commonParams(this)
        params["upiTrnRefNo"] = upiCollectRequest.upiTrnTrnRefNo ?: ""
        params["txnId"] = upiCollectRequest.txnId ?: ""
        params["custRefNo"] = upiCollectRequest.custRefNo ?: ""
        params["payeeVa"] = upiCollectRequest.payeeVa ?: ""
        params["txnAmount"] = upiCollectRequest.txnAmount ?: ""
        params["action"] = if (reject) "reject" else "approve"
        if (account != null) {
            params["account_id"] = account.accountId ?: ""
            params["selbankcode"] = account.bankCode ?: ""
        }
        progressLayout.visibility = View.VISIBLE
        UpiSendMoneyActivity.send(
            UpiSendMoneyActivity.upiService().approveCollectInitiate(params), this,
            if (reject) rejectTag else approveTag
        )
    }

    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, code: Int) {
        progressLayout.visibility = View.GONE
        if (response != null && response.optString("error_msg").isNotEmpty()) {
            HomepageUtils.showBottomToast(this, response.optString("error_msg"))
            return
        }
        val array = response?.optJSONObject("data")?.optJSONArray("response")
        when (requestTag) {
            collectListTag -> {
                requests.clear()
                val list = JSONArray(array?.optString(3) ?: "[]")
                for (i in 0 until list.length()) {
                    requests.add(VectorApp.getInstance().formParams.fromJson(list.optJSONObject(i).toString(), UpiCollectRequest::class.java))
                }
                recyclerView.adapter?.notifyDataSetChanged()
                emptyText.visibility = if (requests.isEmpty()) View.VISIBLE else View.GONE
            }
            CheckBalanceActivity.accountListTag -> {
                val accounts = JSONArray(array?.optString(1) ?: "[]")
                for (i in 0 until accounts.length()) {
                    val account = VectorApp.getInstance().formParams.fromJson(accounts.optJSONObject(i).toString(), BankAccount::class.java)
                    if (payerAccount == null || "1" == account.defaultFlag) {
                        payerAccount = account
                    }
                }
            }
            rejectTag -> HomepageUtils.showBottomToast(this, array?.optString(3) ?: "")
            approveTag -> {
                if (array == null || "F" == array.optString(2)) {
                    HomepageUtils.showBottomToast(this, array?.optString(3) ?: "Payment failed")
                    return
                }
                approveArray = array
                if (GlobalClass.clServices == null) {
                    CLServices.initService(this, this)
                } else {
                    UpiSendMoneyActivity.requestCredential(this, "appcollectpay", array, remoteResultReceiver)
                }
            }
        }
    }

    override fun onResponseFailure(requestTag: String?) {
        progressLayout.visibility = View.GONE
        HomepageUtils.showToastSafely(this, "Something went wrong, please try again")
    }

    override fun serviceConnected(appClServices: CLServices?) {
        GlobalClass.clServices = appClServices
        approveArray?.let { UpiSendMoneyActivity.requestCredential(this, "appcollectpay", it, remoteResultReceiver) }
    }

    override fun serviceDisconnected() {
        GlobalClass.clServices = null
    }

    /** The PIN was given: UpiPaymentStatusDialog confirms the collect payment with it. */
    private fun handleCredential(bundle: Bundle) {
        val error = bundle.getString("error")
        if (!error.isNullOrEmpty()) {
            UpiSendMoneyActivity.showCredentialError(this, error)
            return
        }
        val array = approveArray ?: return
        val callBackParams = JSONObject()
        callBackParams.put("psp_referenceno", array.optString(1))
        callBackParams.put("npci_txnid", array.optString(2))
        val args = Bundle()
        args.putString("npciResponse", UpiSendMoneyActivity.credBlocks(bundle).toString())
        args.putString("callBackParams", callBackParams.toString())
        args.putBoolean("fromSendMoney", true)
        args.putBoolean("fromRequest", true)
        args.putString(UpiSendMoneyActivity.transactionDataKey(), array.toString())
        args.putString("upi_trans_ref_no", array.optString(1))
        val dialog = UpiPaymentStatusDialog()
        dialog.arguments = args
        dialog.show(supportFragmentManager, UpiSendMoneyActivity.paymentStatusTag())
    }
}
