package com.velrevan.search.jdpayupi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.webview.PrefUtil
import java.util.ArrayList
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class SelfTransferActivity : AppCompatActivity(), ResponseListener, PassbookActionListener {

    /**
     * Last account-list response; written only in handleAccountListResponse.
     */
    private var responseJson: JSONObject? = null
    /**
     * Source account id. It is set in initViews only in send-money mode and only when the accIdKey
     * extra is non-empty; while null, both the same-account check and the list filtering are
     * skipped. Matching compares whole ids, so only a candidate with exactly this id is excluded.
     */
    private var accountId: String? = null

    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var bankRecyclerView: RecyclerView
    private lateinit var addAccountButton: TextView
    private lateinit var infoView: TextView
    private lateinit var progressLayout: RelativeLayout

    /**
     * Null until the first non-empty response; each such response replaces it with a fresh
     * filtered list that backs the adapter.
     */
    private var bankAccounts: ArrayList<BankAccount>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upi_select_bank)
        supportActionBar!!.hide()

        try {
            // Both subscribers are sticky, so a BlankModel or ToggleConfig posted before this
            // activity existed can also trigger a reload once registered.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }

        findViewById<TextView>(R.id.title)
        // infoView and progressLayout are bound here rather than in initViews, and must be set
        // before it runs, because its mode branch and its sendAccountRequest call both use them.
        infoView = findViewById(R.id.tv_link_and_verify)
        progressLayout = findViewById(R.id.rl_loader)

        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Pairs with the register call in onCreate so the finished activity stops receiving
            // reload events.
            EventBus.getDefault().unregister(this@SelfTransferActivity)
        } catch (e: Exception) {
        }
    }

    /**
     * Reloads the account list with no extra parameters; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(addBankEvent: BlankModel) {
        try {
            sendAccountRequest(LinkedHashMap())
        } catch (e: Exception) {
        }
    }

    /**
     * Same reload as the BlankModel handler, triggered by a ToggleConfig event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(addBankEvent: ToggleConfig) {
        try {
            sendAccountRequest(LinkedHashMap())
        } catch (e: Exception) {
        }
    }

    /**
     * Only hides the loader; the current list and adapter stay as they were.
     */
    override fun onResponseFailure(requestTag: String?) {
        progressLayout.visibility = View.GONE
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        // Handles only tags contained in balCnfTag; json!! means a null body with a matching tag
        // throws out of this callback.
        if (requestTag != null && CheckBalanceActivity.balCnfTag.contains(requestTag)) {
            handleAccountListResponse(json!!)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            HomepageUtils.hideKeyboardDelayed(this)
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // FLAG_SECURE is set while the screen is visible and cleared in onStop, keeping the
        // account list out of screenshots and the recents preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        try {
            HomepageUtils.setLightStatusBar(this)
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * In send-money mode a tap picks the target account and returns it through EventBus; otherwise
     * it starts a self-transfer payment to that account.
     */
    override fun onItemAction(selectBankAccount: BankAccount) {
        try {
            if (intent.getBooleanExtra(UpiSendMoneyActivity.sendMoneyTag(), false)) {
                var id: String? = ""
                id =
                    "bundle intent.getStringExtra(ACCID)========" + intent.getStringExtra(
                        UpiSendMoneyActivity.accIdKey()
                    )

                // Rejects a tap on the account already used as the source, with the same exact-id
                // test as the list filter.
                if (accountId != null && accountId!!.isNotEmpty() && accountId!! ==
                        selectBankAccount.accountId!!
                ) {
                    HomepageUtils.showToastSafely(this, "Cannot transfer to the same bank account")
                    return
                }

                var id2: String? = ""
                id2 = "bundle========" + selectBankAccount

                // The caller receives the chosen account in ToggleState with the flag true; finish
                // then returns to it.
                EventBus.getDefault().post(ToggleState(selectBankAccount, true))
                finish()
            } else {
                // The condition reduces to size == 1: with exactly one listed account the user is
                // told to add another, and nothing is started.
                if (bankAccounts != null && bankAccounts!!.size > 0 && bankAccounts!!.size == 1) {
                    HomepageUtils.showToastSafely(this, "Please add a bank account to transfer to self.")
                    return
                }

                val imgPath =
                    "https://static.example/images/icontent/payment_getway/" + selectBankAccount.bankCode + "_ic.png"
                // Packs the tapped account into UPI URI parameters: pn is the account name, an the
                // account id, bn the bank name, and the bank code names both the icon and the
                // image. For bankCode "XYZ" this gives payee_account_icon=XYZ_ic and an image path
                // ending in XYZ_ic.png.
                val qrData =
                    "upi://pay?pn=${Uri.encode(selectBankAccount.accountName)}&an=${Uri.encode(selectBankAccount.accountId)}&payee_account_icon=${selectBankAccount.bankCode}_ic&bn=${Uri.encode(selectBankAccount.bankName)}&img=$imgPath&bn=${Uri.encode(selectBankAccount.bankName)}"

                val intent = Intent(this, UpiSendMoneyActivity::class.java)
                intent.putExtra("upiurl", qrData)
                intent.putExtra("payee_vpa_type", "SP")
                startActivity(intent)
                overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A long press opens SetResetMpinActivity with pin type "appsetmpin" and the account
     * serialised to JSON by formParams.toJson.
     */
    override fun onItemLongPress(selectBankAccount: BankAccount) {
        try {
            val intent = Intent(this@SelfTransferActivity, SetResetMpinActivity::class.java)
            intent.putExtra(SetResetMpinActivity.pinTypeKey, "appsetmpin")
            intent.putExtra(
                "selectBankAccount",
                VectorApp.getInstance().formParams.toJson(selectBankAccount)
            )
            startActivity(intent)
            overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left)
        } catch (e: Exception) {
        }
    }

    /**
     * Hides the loader and stores the raw response under "accountdata", the key
     * UpiDeregisterActivity later removes. The accounts come from data.response[1], a string
     * holding a JSON array. For example, {"data":{"response":[x,"[{..},{..}]"]}} yields two
     * BankAccount. If data or response is missing, JSONArray(null) throws inside the try, and
     * the list and adapter stay unchanged.
     */
    private fun handleAccountListResponse(json: JSONObject) {
        progressLayout.visibility = View.GONE
        var logMsg = " callAcountList json===== $json"
        try {
            PrefUtil.putString2(VectorApp.getInstance(), "accountdata", json.toString())
        } catch (e: Exception) {
        }

        try {
            responseJson = json
            val dataObj: JSONObject? = responseJson!!.optJSONObject("data")
            val responseString: String? = dataObj?.optJSONArray("response")?.optString(1)
            val bankArray = JSONArray(responseString)

            // An empty array leaves the previous list, adapter and add-account button as they
            // were.
            if (bankArray.length() > 0) {
                logMsg = "callSelectbank getbankArray===== $bankArray"
                bankAccounts = arrayListOf()

                if (bankAccounts != null) {
                    bankAccounts!!.clear()
                }

                for (i in 0 until bankArray.length()) {
                    val accountDetail = VectorApp.getInstance().formParams
                        .fromJson(bankArray.get(i).toString(), BankAccount::class.java)

                    // The account already chosen as the source is left out of the list
                    if (accountId != null && accountId!!.isNotEmpty() && accountId!! ==
                            accountDetail.accountId!!
                    ) {
                        continue
                    }
                    bankAccounts!!.add(accountDetail)
                }

                // The add-account button appears only after a non-empty response.
                addAccountButton.visibility = View.VISIBLE
                setBankAdapter()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a new adapter on every call. bankAccounts!! requires a list, which
     * handleAccountListResponse always creates before calling this.
     */
    fun setBankAdapter() {
        var logMsg = " setAdapter is called===== 1 size ==" + bankAccounts!!.size
        val adapter = AccountListAdapter(bankAccounts!!, this)
        bankRecyclerView.adapter = adapter
    }

    /**
     * Binds the remaining views, sets the title, info text and accountId for the current mode,
     * wires the buttons, and sends the first account request.
     */
    fun initViews() {
        backButton = findViewById(R.id.back)
        titleView = findViewById(R.id.title)
        bankRecyclerView = findViewById(R.id.recycler_view)
        addAccountButton = findViewById(R.id.add_acount_txt)

        bankRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        if (intent.getBooleanExtra(UpiSendMoneyActivity.sendMoneyTag(), false)) {
            titleView.text = "Select Bank Account"
            var idLog = ""
            // accountId is copied only when the extra is present and non-empty, so an empty string
            // leaves it null.
            if (intent.getStringExtra(UpiSendMoneyActivity.accIdKey()) != null && intent.getStringExtra(
                    UpiSendMoneyActivity.accIdKey()!!
                )!!.isNotEmpty()
            ) {
                accountId = intent.getStringExtra(UpiSendMoneyActivity.accIdKey())
            }
            idLog = "mAccid----- $accountId"
            infoView.visibility = View.GONE
        } else {
            infoView.visibility = View.VISIBLE
            titleView.text = VectorApp.getInstance().resources.getString(R.string.self_transfer)
        }

        backButton.setOnClickListener {
            onBackPressed()
        }
        addAccountButton.setOnClickListener {
            try {
                val intent = Intent(this@SelfTransferActivity, AddAcoutActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left)
            } catch (e: Exception) {
            }
        }

        // First load of the list; the loader stays visible until a response or failure arrives.
        sendAccountRequest(LinkedHashMap())
    }

    /**
     * The caller's entries go in first and the device data second, so on a shared key putAll lets
     * the device value win. The request goes through fetchOffers with tag balCnfTag and position
     * -1, and its result comes back to onResponseSuccess or onResponseFailure.
     */
    fun sendAccountRequest(bankMap: LinkedHashMap<String, String>) {
        progressLayout.visibility = View.VISIBLE
        val requestParams = LinkedHashMap<String, String>()
        requestParams.putAll(bankMap)
        val deviceData =
            HomepageUtils.buildRequestParams(HomepageUtils.buildDevicePayload(this), this)
        requestParams.putAll(deviceData)
        ResultPageApi.getInstance().fetchOffers(
            HomepageUtils.createSecurePaymentApi2(),
            requestParams,
            this, CheckBalanceActivity.balCnfTag, -1
        )
    }
}
