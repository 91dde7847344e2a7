/*
 * Shows the balance of one of the user's linked bank accounts: the account given as JSON in
 * "selectBankAccount", else the default (or first) one of the account list, which the bank row
 * lets the user change. Check balance sends getAccBalInitiateWeb; its data.response array feeds the
 * NPCI library's getCredential (the PIN pad); the credential goes to getAccBalConfWeb, whose reply
 * holds the balance. A library error ends the flow with its errorCode:errorText.
 */
package com.velrevan.search.jdpayupi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.upi.GlobalClass

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import org.npci.upi.security.services.CLRemoteResultReceiver
import org.npci.upi.security.services.CLServices
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

class CheckBalanceActivity : AppCompatActivity(), ResponseListener, ServiceConnectionStatusNotifier {

    companion object {
        /** Tag of account-list requests; screens match replies with contains. */
        const val accountListTag = "upi_account_list"
        /** Tag of the balance requests. */
        const val balCnfTag = "upi_bal_cnf"
        private const val balInitTag = "upi_bal_init"

        @JvmStatic
        fun getAccountListTag(): String = accountListTag
    }

    private lateinit var bankNameText: TextView
    private lateinit var balanceText: TextView
    private lateinit var checkButton: TextView
    private lateinit var progressLayout: View

    private var selectedAccount: BankAccount? = null
    /** The initiate reply's data.response array, kept for the credential result. */
    private var balanceArray: JSONArray? = null

    private val remoteResultReceiver = CLRemoteResultReceiver(object : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            super.onReceiveResult(resultCode, resultData)
            handleCredential(resultData)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_balance)
        supportActionBar?.hide()
        bankNameText = findViewById(R.id.bank_name)
        balanceText = findViewById(R.id.balance)
        checkButton = findViewById(R.id.check_balance)
        progressLayout = findViewById(R.id.progress_layout)
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }

        bankNameText.setOnClickListener {
            val picker = Intent(this, SelfTransferActivity::class.java)
            picker.putExtra(UpiSendMoneyActivity.sendMoneyTag(), true)
            startActivity(picker)
        }
        checkButton.setOnClickListener { initiateBalance() }
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
        val given = intent.getStringExtra("selectBankAccount")
        if (!given.isNullOrEmpty()) {
            showAccount(VectorApp.getInstance().formParams.fromJson(given, BankAccount::class.java))
        } else {
            progressLayout.visibility = View.VISIBLE
            UpiSendMoneyActivity.send(
                UpiSendMoneyActivity.upiService().fetchAccountList(UpiSendMoneyActivity.commonParams(this)),
                this, accountListTag
            )
        }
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

    private fun showAccount(account: BankAccount) {
        selectedAccount = account
        bankNameText.text = account.bankName + " " + (account.accountNumber ?: "")
        balanceText.text = ""
    }

    private fun initiateBalance() {
        val account = selectedAccount
        if (account == null) {
            HomepageUtils.showToastSafely(this, "Please select a bank account")
            return
        }
        val params = UpiSendMoneyActivity.commonParams(this)
        params["selbankcode"] = account.bankCode ?: ""
        params["account_id"] = account.accountId ?: ""
        progressLayout.visibility = View.VISIBLE
        UpiSendMoneyActivity.send(UpiSendMoneyActivity.upiService().fetchAccountBalanceInitiate(params), this, balInitTag)
    }

    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, code: Int) {
        progressLayout.visibility = View.GONE
        if (response != null && response.optString("error_msg").isNotEmpty()) {
            HomepageUtils.showBottomToast(this, response.optString("error_msg"))
            return
        }
        val array = response?.optJSONObject("data")?.optJSONArray("response")
        when (requestTag) {
            accountListTag -> {
                val accounts = JSONArray(array?.optString(1) ?: "[]")
                var chosen: BankAccount? = null
                for (i in 0 until accounts.length()) {
                    val account = VectorApp.getInstance().formParams.fromJson(accounts.optJSONObject(i).toString(), BankAccount::class.java)
                    if (chosen == null || "1" == account.defaultFlag) {
                        chosen = account
                    }
                }
                if (chosen != null) showAccount(chosen)
            }
            balInitTag -> {
                if (array == null || "F" == array.optString(2)) {
                    HomepageUtils.showBottomToast(this, array?.optString(3) ?: "Balance check failed")
                    return
                }
                balanceArray = array
                if (GlobalClass.clServices == null) {
                    CLServices.initService(this, this)
                } else {
                    UpiSendMoneyActivity.requestCredential(this, "appcheckbal", array, remoteResultReceiver)
                }
            }
            balCnfTag -> {
                // data.response[2] "S" carries the balance at [3]; otherwise [3] is the message.
                if (array != null && "S" == array.optString(2)) {
                    balanceText.text = VectorApp.getInstance().resources.getString(R.string.rs) + " " + array.optString(3)
                } else {
                    HomepageUtils.showBottomToast(this, array?.optString(3) ?: "Balance check failed")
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
        balanceArray?.let { UpiSendMoneyActivity.requestCredential(this, "appcheckbal", it, remoteResultReceiver) }
    }

    override fun serviceDisconnected() {
        GlobalClass.clServices = null
    }

    private fun handleCredential(bundle: Bundle) {
        val error = bundle.getString("error")
        if (!error.isNullOrEmpty()) {
            UpiSendMoneyActivity.showCredentialError(this, error)
            return
        }
        val array = balanceArray ?: return
        val callBackParams = JSONObject()
        callBackParams.put("psp_referenceno", array.optString(0))
        callBackParams.put("npci_txnid", array.optString(1))
        val params = UpiSendMoneyActivity.commonParams(this)
        params["npciResponse"] = UpiSendMoneyActivity.credBlocks(bundle).toString()
        params["callBackParams"] = callBackParams.toString()
        progressLayout.visibility = View.VISIBLE
        UpiSendMoneyActivity.send(UpiSendMoneyActivity.upiService().fetchAccountBalanceConfirm(params), this, balCnfTag)
    }
}
