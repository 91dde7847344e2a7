/*
 * Shows the user's linked UPI bank accounts and handles the actions on them: setting a default
 * account, unlinking one, opening balance or PIN screens, and changing the PIN through the NPCI CL
 * service. Every server reply comes back through onResponseSuccess, which picks a handler by the
 * tag passed with the request. The PIN-change path runs in a fixed order. init binds the CL
 * service. checkTokensAndFetch either starts the token chain (GET_TOKEN, then LIST_KEYS, then
 * registerWithNpci, then init again) or requests account details. Those details feed
 * requestCredential, whose result goes to sendNpciResponse and finally handleChangePinResult.
 * Steps share state through selectedAccount, requestType, bankArray and the stored npci_token,
 * xml_payload and challenge preferences.
 */
package com.velrevan.search.jdpayupi

import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.text.ClipboardManager
import android.util.Base64
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.upi.CryptLib
import com.velrevan.search.upi.GlobalClass
import com.velrevan.search.upi.TrustCreator
import com.velrevan.search.webview.PrefUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.npci.upi.security.services.CLRemoteResultReceiver
import org.npci.upi.security.services.CLServices
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

/**
 * Network replies arrive through ResponseListener, CL service binding through
 * ServiceConnectionStatusNotifier, and row actions from BankAccountAdapter through
 * PassbookItemListener; all three routes update the same selectedAccount and requestType fields.
 */
class UpiSettingActivity : AppCompatActivity(), ResponseListener, ServiceConnectionStatusNotifier,
    PassbookItemListener {

    private var recyclerView: RecyclerView? = null
    /**
     * Holds the positional response array from the account-details reply. requestCredential's
     * builders read it by index, and sendNpciResponse reads it again later, so it must be set
     * before the CL credential result arrives.
     */
    private var bankArray: JSONArray? = null
    private var loadingLayout: RelativeLayout? = null
    private var backButton: AppCompatImageView? = null
    private var upiIdText: TextView? = null
    private var upiEditButton: AppCompatImageView? = null
    private var bottomView: View? = null

    /**
     * Rebuilt from scratch on each non-empty account-list reply; stays null until the first such
     * reply.
     */
    private var bankAccounts: ArrayList<BankAccount>? = null
    /**
     * The row the user last acted on. The dialogs and checkTokensAndFetch dereference it with !!,
     * so those paths need a row action to have happened first.
     */
    private var selectedAccount: BankAccount? = null
    private var npciToken = ""
    /**
     * Overwritten each time buildTxnParams, buildDeviceInfo or createTrustToken runs;
     * registerWithNpci reads whatever value was fetched last.
     */
    private var imeiNumber = ""
    private var imSiNumber = ""
    /**
     * The wrapped ResultReceiver posts to the main looper, so handleResultBundle runs on the UI
     * thread and can show toasts directly.
     */
    private var remoteResultReceiver = CLRemoteResultReceiver(object : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            super.onReceiveResult(resultCode, resultData)
            handleResultBundle(resultData)
        }
    })

    /**
     * The two list-keys replies are told apart by these tags: the first with ==, the second with a
     * case-insensitive equals.
     */
    private val listKeysTag = "listKeysService"
    private val listKeysPayloadTag = "listkeypayload"

    /**
     * Stays false during the first onResume, so the loader is left alone while the initial fetch
     * runs; every later resume hides it.
     */
    private var resumed = false
    /**
     * "DA" means set default and "RA" means remove. The dialog sets it before sending the request,
     * and handleRemoveAccountResult reads it again when the reply arrives, so the reply is
     * interpreted by the last action chosen.
     */
    private var requestType = "DA"

    /**
     * These tags go out as the info argument to ResultPageApi calls and are matched with contains
     * in onResponseSuccess.
     */
    companion object {
        private val CHANGE_PIN_CNF_TAG = "change_pin_cnf"
        private val CHANGE_PIN_TAG = "change_pin"
        private val DEFAULT_REMOVE_TAG = "default_remove"
    }

    // ================= LIFECYCLE =================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Any registration exception is swallowed. Because the subscriber is sticky, a
            // ToggleConfig posted earlier is delivered at this point and triggers a second account
            // fetch alongside the one in initViews.
            EventBus.getDefault().register(this)
        } catch (_: Exception) {
        }
        initViews()
    }

    override fun onResume() {
        super.onResume()
        if (resumed) {
            // Non-null here because initViews ran in onCreate.
            loadingLayout!!.visibility = View.GONE
        }
        resumed = true
        try {
            HomepageUtils.onActivityResumed(this)
        } catch (_: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            HomepageUtils.onActivityStarted(this)
        } catch (_: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Stops EventBus from delivering events to a destroyed activity; a failure to
            // unregister is ignored.
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
    }

    /**
     * The event's contents are never read; any ToggleConfig only reloads the account list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(addBankEvent: ToggleConfig) {
        val logMessage = "accountDetail====== $addBankEvent"
        try {
            fetchAccounts(linkedMapOf())
        } catch (_: Exception) {
        }
    }

    // ================= RESPONSE HANDLING =================

    override fun onResponseSuccess(replyDataObject: JSONObject?, info: String, type: Int) {
        // A non-empty error_msg takes priority over tag routing: it shows a toast and closes the
        // screen. optString returns "" for a missing key, so the length test decides. A null reply
        // throws at the !!.
        if (replyDataObject!!.optString("error_msg") != null && replyDataObject
                .optString("error_msg").length > 0
        ) {
            HomepageUtils.showToastSafely(VectorApp.getInstance(), replyDataObject.optString("error_msg"))
            finish()
        } else if (info.contains(CheckBalanceActivity.accountListTag)) {
            handleSelectBankResponse(replyDataObject)
        } else if (info.contains(UpiSettingActivity.DEFAULT_REMOVE_TAG)) {
            handleRemoveAccountResult(replyDataObject)
        } else if (info.contains(UpiSettingActivity.CHANGE_PIN_TAG)) {
            onBankListResponse(replyDataObject)
        } else if (info.contains(UpiSettingActivity.CHANGE_PIN_CNF_TAG)) {
            handleChangePinResult(replyDataObject)
        } else if (info == listKeysTag) {
            // Saves the data object and then reads it back from preferences, so the parse below
            // works on the stored copy.
            val data = replyDataObject.optJSONObject("data")
            val logMessage = "data for listkey ====$data"
            PrefUtil.putString2(this, "Token_data", data.toString())
            if ((PrefUtil.getStringDefault(this, "Token_data", ""
                        )
                        ) != null && (PrefUtil.getStringDefault(this, "Token_data", "")).length > 0
            ) {
                try {
                    val jsonObjectresponse = JSONObject(
                        PrefUtil.getStringDefault(this, "Token_data", "")
                    )
                    // Takes keyValue from the first listKeys entry. An empty array gives a null
                    // entry, and the chained call then throws into the generic catch.
                    val keyValue =
                        jsonObjectresponse.optJSONObject("response").optJSONArray(
                            "listKeys"
                        )
                            .optJSONObject(0).optString("keyValue")
                    // The key comes base64-encoded and is stored as hex, the form encryptData
                    // later turns back into bytes with hexStringToByteArray.
                    val encode64 = Base64.decode(keyValue, Base64.NO_WRAP)
                    val lib = CryptLib()
                    val hexKey = lib.bytesToHexString(encode64)
                    PrefUtil.putString2(this, "npci_token", hexKey)
                    // Only once the token is stored does the chain move on to the LIST_KEYS
                    // request, whose reply is handled in the branch below.
                    requestToken("LIST_KEYS")
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (info.equals(listKeysPayloadTag, ignoreCase = true)) {
            // Stores the payload reply, then decodes its response.xmlResp from base64 into the
            // xml_payload preference that requestCredential passes to getCredential.
            val lib = CryptLib()
            PrefUtil.putString2(
                this,
                "upi_paylod_response",
                replyDataObject.optJSONObject("data").toString()
            )
            if (((PrefUtil.getStringDefault(
                    this,
                    "upi_paylod_response",
                    ""
                )) != null) && ((PrefUtil.getStringDefault(
                    this,
                    "upi_paylod_response",
                    ""
                )).length > 0)
            ) {
                try {
                    val jsonObjectresponse = JSONObject(
                        PrefUtil.getStringDefault(this, "upi_paylod_response", "")
                    )
                    val response = jsonObjectresponse.getJSONObject("response")
                    PrefUtil.putString2(
                        this, "xml_payload", lib.base64Decode(
                            response.optString("xmlResp")
                        )
                    )
                    // Registration runs only after xml_payload is saved. Any parse failure is
                    // printed and ends the chain silently, with no toast.
                    registerWithNpci("initial")
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onResponseFailure(info: String) {}

    // ================= UI =================

    private fun initViews() {
        // The layout must be set before any findViewById below.
        setContentView(R.layout.upisetting_activity)
        // Requires a theme that provides an action bar; otherwise the !! throws.
        supportActionBar!!.hide()

        upiIdText = findViewById(R.id.txt_upi_id)
        upiEditButton = findViewById(R.id.edit)
        bottomView = findViewById(R.id.bottom_view3)

        recyclerView = findViewById(R.id.upisetting_bank_list)
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        loadingLayout = findViewById(R.id.pb_loader)
        (findViewById<View>(R.id.text_title) as TextView).text =
            resources.getString(R.string.text_upi)

        backButton = findViewById(R.id.back)
        backButton!!.setOnClickListener { onBackPressed() }

        // The UPI ID row is set up from stored values before the network list request goes out.
        updateUpiIdView()
        fetchAccounts(linkedMapOf())
    }

    fun updateUpiIdView() {
        // The ID is shown only when the saved VPA is non-blank after trimming and the registered
        // flag is true. bottomView is hidden in both branches.
        if (((PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "justdial_vpa",
                ""
            )).trim()).length > 0 &&
            PrefUtil.getBooleanDefault(
                VectorApp.getInstance(), "is_user_upi_register", false
            )
        ) {
            bottomView!!.visibility = View.GONE
            upiIdText!!.text = "UPI ID : " +
                    PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "")
            // This button copies the saved VPA rather than editing it.
            upiEditButton!!.setOnClickListener {
                copyToClipboard(
                    this,
                    PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "justdial_vpa", ""
                    ),
                    VectorApp.getInstance().resources.getString(R.string.copied)
                )
            }
        } else {
            upiIdText!!.visibility = View.GONE
            upiEditButton!!.visibility = View.GONE
            bottomView!!.visibility = View.GONE
        }
    }

    // ================= ADAPTER CALLBACKS =================

    override fun onItemUpdated(itemClickList: BankAccount) {
        // Stores the row so the options sheet can act on selectedAccount.
        selectedAccount = itemClickList
        showBottomSheet()
    }

    override fun onItemSelected(currentItem: BankAccount) {
        selectedAccount = currentItem
        // The dialog reads selectedAccount, so it must be assigned first.
        showDefaultAccountDialog()
    }

    /**
     * Despite its name, this callback opens SetResetMpinActivity in "appsetmpin" mode and passes
     * the account as JSON under selectBankAccount.
     */
    override fun onItemDeleted(currentItem: BankAccount) {
        try {
            selectedAccount = currentItem
            val intent = Intent(this, SetResetMpinActivity::class.java)
            intent.putExtra(
                SetResetMpinActivity.pinTypeKey,
                "appsetmpin"
            )
            intent.putExtra(
                "selectBankAccount",
                VectorApp.getInstance().formParams.toJson(currentItem)
            )
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } catch (_: Exception) {
        }
    }

    /**
     * Opens CheckBalanceActivity with the account serialized to JSON; position is not used.
     */
    override fun onItemStatusChanged(currentItem: BankAccount, position: Int) {
        selectedAccount = currentItem
        try {
            val intent = Intent(this, CheckBalanceActivity::class.java)
            intent.putExtra(
                "selectBankAccount",
                VectorApp.getInstance().formParams.toJson(
                    currentItem
                )
            )
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } catch (_: Exception) {
        }
    }

    /**
     * When the adapter reports an empty list, sends the user to the add-account screen.
     */
    override fun onListCleared() {
        try {
            startActivity(Intent(this, AddAcoutActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } catch (_: Exception) {
        }
    }

    // ================= DIALOGS =================

    fun showBottomSheet() {
        val bottomSheetFragment = PaymentOptionsSheet()
        bottomSheetFragment.show(supportFragmentManager, "UpiSettingBottomSheet")
    }

    /**
     * The message dereferences selectedAccount!!, so a row must have been chosen first.
     */
    fun showDefaultAccountDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Change Default Account")
        alertDialogBuilder
            .setMessage("Are you sure you want to change deafult account to " + selectedAccount!!.bankName + "?")
            .setPositiveButton("Confirm") { dialog, which ->
                requestType = "DA"
                requestSetDefaultAccount(selectedAccount!!)
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, which -> dialog.dismiss() }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }


    /**
     * Shows the dialog only when a row has been chosen, because the confirm action dereferences
     * selectedAccount!!.
     */
    fun onRemoveAccountRequested() {
        if (selectedAccount != null) {
            showUnlinkDialog()
        }
    }

    fun showUnlinkDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder
            .setMessage("Are you sure you want to unlink this bank account?")
            .setPositiveButton("Confirm") { dialog, which ->
                requestType = "RA"
                requestSetDefaultAccount(selectedAccount!!)
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, which -> dialog.dismiss() }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Replaces the view that updateUpiIdView shows and hides.
     */
    fun setViewbottom(view: View?) {
        bottomView = view
    }

    // ================= BANK / API =================

    fun fetchAccounts(bankMap: LinkedHashMap<String, String>) {
        val linkedHashMap = LinkedHashMap<String, String>()
        linkedHashMap.putAll(bankMap)
        linkedHashMap.putAll(HomepageUtils.buildCommonParams(HomepageUtils.getUserParams(this), this))
        ResultPageApi.getInstance().fetchAccountList(
            HomepageUtils.getUpiServiceUrl(),
            linkedHashMap,
            this,
            CheckBalanceActivity.accountListTag,
            -1
        )
    }

    /**
     * register_vpa is included only when a saved VPA exists. accId uses toString, so a null
     * accountId would be sent as the text "null".
     */
    private fun requestSetDefaultAccount(item: BankAccount) {
        val linkedHashMap = LinkedHashMap<String, String>()
        if (((PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "justdial_vpa",
                "")) != null) && (PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "justdial_vpa",
                ""
            )).length > 0
        ) {
            linkedHashMap["register_vpa"] = PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "justdial_vpa", ""
            )
        }
        linkedHashMap["request_type"] = requestType
        linkedHashMap["accId"] = item.accountId.toString()
        val logMessage = " linkedHashMap===$linkedHashMap"
        requestDefaultAccount(linkedHashMap)
    }

    fun requestDefaultAccount(bankMap: LinkedHashMap<String, String>) {
        // Unlike fetchAccounts, this adds the common params straight into the caller's map.
        bankMap.putAll(HomepageUtils.buildCommonParams(HomepageUtils.getUserParams(this), this))
        ResultPageApi.getInstance().updateDefaultAccount(
            HomepageUtils.getUpiServiceUrl(),
            bankMap,
            this,
            DEFAULT_REMOVE_TAG,
            -1
        )
    }

    /**
     * A new adapter is created on every list reply, with this activity as the listener for row
     * actions.
     */
    private fun setBankAdapter() {
        recyclerView!!.adapter =
            BankAccountAdapter(bankAccounts!!, this)
    }

    fun fetchAccountDetails(bankMap: LinkedHashMap<String, String>) {
        // The reply is tagged CHANGE_PIN and handled by onBankListResponse, which starts the
        // credential capture.
        bankMap.putAll(HomepageUtils.buildCommonParams(HomepageUtils.getUserParams(this), this))
        ResultPageApi.getInstance().requestChangePin(
            HomepageUtils.getUpiServiceUrl(),
            bankMap,
            this,
            UpiSettingActivity.CHANGE_PIN_TAG,
            -1
        )
    }

    /**
     * Needs GlobalClass.clServices bound and xml_payload stored. The service returns its result
     * asynchronously through remoteResultReceiver and not as a return value. Each builder reads
     * positional fields from bankArray, and some of them re-read the SIM and device IDs.
     */
    fun requestCredential(bankArray: JSONArray) {
        val logMessage = "type=========== array=====$bankArray"
        GlobalClass.clServices.getCredential(
            "NPCI",
            PrefUtil.getStringDefault(this, "xml_payload", ""),
            buildCredAllowed(bankArray).toString(),
            buildPayeeInfo(bankArray),
            buildDeviceInfo(bankArray).toString(),
            buildTxnParamList(bankArray),
            createTrustToken(bankArray),
            "en_US",
            remoteResultReceiver
        )
    }

    private fun handleSelectBankResponse(response: JSONObject) {
        try {
            // data.response is positional: index 2 set to "F" marks failure, with index 3 as the
            // message. If the reply has a different shape, the exception is ignored and parsing
            // goes on below.
            val optJSONArray = response.optJSONObject("data").optJSONArray("response")
            if (optJSONArray.optString(2) != null && optJSONArray.optString(2).length > 0 && optJSONArray.optString(
                    2
                ) == "F"
            ) {
                HomepageUtils.showBottomToast(
                    this, optJSONArray.optString(3)
                )
                return
            }
        } catch (_: Exception) {
        }

        // Index 1 holds the account list as a JSON-array string. For example,
        // ["x","[{...},{...}]","S"] yields two BankAccount rows. This line is outside the try, so
        // a missing field throws to the caller.
        val bankArray = JSONArray(response.optJSONObject("data").optJSONArray("response").optString(1))
        // An empty list leaves the existing adapter and its rows in place.
        if (bankArray.length() > 0) {
            val logMessage = "callSelectbank getbankArray===== $bankArray"
            bankAccounts = ArrayList()
            bankAccounts!!.clear()
            for (i in 0 until bankArray.length()) {
                val bankAccount = VectorApp.getInstance().formParams.fromJson(
                    bankArray[i].toString(), BankAccount::class.java
                )
                bankAccounts!!.add(bankAccount)
            }
            setBankAdapter()
        }
    }

    private fun onBankListResponse(response: JSONObject) {
        val array = response.optJSONObject("data").optJSONArray("response")
        // Kept for sendNpciResponse, which reads the reference and transaction IDs from it after
        // the credential callback.
        bankArray = array
        requestCredential(array)
    }

    private fun handleRemoveAccountResult(response: JSONObject) {
        val logMessage = " callRemoveAccountResult===== $response"
        // Success is read from index 1 here, while handleChangePinResult reads index 2.
        val str = response.optJSONObject("data").optJSONArray("response").optString(
            1
        )

        // The same reply is worded by the last action chosen. "DA" failures show a fixed message,
        // and "RA" failures show the server text at index 2.
        if (requestType == "DA") {
            if (str == "S") {
                HomepageUtils.showBottomToast(this, "Default account set")
            } else {
                HomepageUtils.showBottomToast(this, "Default account set fail")
            }
        } else if (requestType == "RA") {
            if (str == "S") {
                HomepageUtils.showBottomToast(this, "Account is removed")
            } else {
                HomepageUtils.showBottomToast(
                    this, response.optJSONObject("data").optJSONArray("response").optString(2)
                )
            }
        }

        // The list is reloaded whatever the outcome, so the default flag and removed rows reflect
        // the server state.
        try {
            if (bankAccounts != null) bankAccounts!!.clear()
            fetchAccounts(linkedMapOf())
        } catch (_: Exception) {
        }
    }

    private fun handleChangePinResult(response: JSONObject) {
        // Hides the loader that checkTokensAndFetch showed when the PIN flow began.
        loadingLayout!!.visibility = View.GONE
        // A missing or empty response array ends the method without a toast.
        if (response.optJSONObject("data") != null
            && response.optJSONObject("data").optJSONArray("response") != null
            && response.optJSONObject("data").optJSONArray("response")
                .length() > 0
        ) {
            if (response.optJSONObject("data").optJSONArray("response")
                    .optString(2) == "S"
            ) {
                HomepageUtils.showBottomToast(this, "Pin Changed Successfully")
            } else {
                HomepageUtils.showBottomToast(this, "Pin Changed Failed")
            }
        }
    }

    // ================= NPCI / CL SERVICES =================

    override fun serviceConnected(appClServices: CLServices?) {
        // Stored globally so init and the request builders can reach the bound service; then the
        // token check continues the flow that init started.
        try {
            GlobalClass.clServices = appClServices
            checkTokensAndFetch()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun serviceDisconnected() {
        try {
            // Clearing this makes the next init bind the service again before continuing.
            GlobalClass.clServices = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkTokensAndFetch() {
        val tokenLog = " token===" + PrefUtil.getStringDefault(VectorApp.getInstance(), "npci_token", "")
        val payloadLog = " token payload===" + PrefUtil.getStringDefault(
            VectorApp.getInstance(), "xml_payload", ""
        )
        // Both the hex token and the decoded XML payload must be non-empty to skip the token
        // chain. On a first run neither exists, so GET_TOKEN starts the chain, which ends in
        // registerWithNpci calling init, and this check passes the second time.
        if ((PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "npci_token",
                ""
            )) != null && (PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "npci_token", ""
            )).length > 0 && (PrefUtil.getStringDefault(
                VectorApp.getInstance(), "xml_payload", ""
            )
                    ) != null && (PrefUtil.getStringDefault(
                VectorApp.getInstance(), "xml_payload", ""
            )).length > 0
        ) {
            // Shown here and hidden in handleChangePinResult. bankCode and accountId are
            // dereferenced with !!, and any exception is absorbed by the caller's catch.
            loadingLayout!!.visibility = View.VISIBLE
            val bankMap = LinkedHashMap<String, String>()
            bankMap["selbankcode"] = selectedAccount!!.bankCode!!
            bankMap["account_id"] = selectedAccount!!.accountId!!
            fetchAccountDetails(bankMap)
        } else {
            requestToken("GET_TOKEN")
        }
    }

    fun retryInit() {
        // Starts the PIN flow only when a row has been chosen, since checkTokensAndFetch
        // dereferences selectedAccount.
        if (selectedAccount != null) {
            init()
        }
    }

    fun init() {
        try {
            if (GlobalClass.clServices == null) {
                // Binding is asynchronous: serviceConnected continues the flow once the service is
                // up.
                CLServices.initService(this, this)
            } else {
                checkTokensAndFetch()
            }
        } catch (_: Exception) {
        }
    }

    fun requestToken(txnName: String) {
        // Both requests go to the same URL with the same parameter builder. They differ only in
        // transaction_type and in the reply tag, which sends each reply to its own branch in
        // onResponseSuccess. Any other name is ignored.
        if (txnName.equals("GET_TOKEN", ignoreCase = true)) {
            ResultPageApi.getInstance().requestListKeys(
                HomepageUtils.getUpiTokenUrl(),
                buildTxnParams(txnName),
                this,
                listKeysTag,
                -1
            )
        } else if (txnName.equals("LIST_KEYS", ignoreCase = true)) {
            ResultPageApi.getInstance().requestListKeys(
                HomepageUtils.getUpiTokenUrl(),
                buildTxnParams(txnName),
                this,
                listKeysPayloadTag,
                -1
            )
        }
    }

    fun buildTxnParams(txnName: String): LinkedHashMap<String, String> {
        val linkedHashMap = LinkedHashMap<String, String>()
        // Any exception is printed and the map is returned as filled so far, possibly empty.
        try {
            imSiNumber = CommonUtilsForUpi.getInstance(this).getImSiNumber(
                this, PrefUtil.getStringDefault(
                    VectorApp.getInstance(), "jd_user_number", ""
                ), false
            )
            // The "nosim" dialog is shown, but building continues in the background.
            if (imSiNumber != null && imSiNumber!!.length > 0 && imSiNumber == "nosim") {
                showNOSim()
            }
            imeiNumber = CommonUtilsForUpi.getInstance(this).getImeiNumber(
                this, PrefUtil.getStringDefault(
                    VectorApp.getInstance(), "jd_user_number", ""
                ), false
            )!!
            val challenge: String

            // A stored challenge is reused; otherwise a new one is fetched from the CL service,
            // which must already be bound.
            if ((PrefUtil.getStringDefault(this, "challenge", "")
                        ) != null && (PrefUtil.getStringDefault(
                    this, "challenge", ""
                )).length > 0
            ) {
                challenge = PrefUtil.getStringDefault(this, "challenge", "")!!
            } else {
                challenge = getChallenge(imeiNumber, "initial")!!
            }
            val logMessage = "challenge===$challenge"
            linkedHashMap["transaction_type"] = txnName
            linkedHashMap["cred_type"] = "CHALLENGE"
            linkedHashMap["cred_subtype"] = "INITIAL"
            linkedHashMap["cred_data_code"] = "NPCI"
            linkedHashMap["cred_data_ki"] = "20150822"
            // Pipe-joined as deviceId|package|91<number>|challenge; the number is the stored user
            // number with 91 prefixed and no plus sign.
            linkedHashMap["cred_data_value"] =
                imeiNumber + "|" + packageName + "|" + "91" +
                        PrefUtil.getStringDefault(
                            VectorApp.getInstance(), "jd_user_number", ""
                        ) + "|" + challenge
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return linkedHashMap
    }

    fun getChallenge(IMEI: String?, COMMAND: String?): String? {
        val logMessage = "clServices===" + GlobalClass.clServices
        // Stored so later buildTxnParams calls reuse the same challenge rather than asking the
        // service again.
        val challenge = GlobalClass.clServices.getChallenge(COMMAND, IMEI)
        PrefUtil.putString2(this, "challenge", challenge)
        return challenge
    }

    private fun registerWithNpci(txnType: String) {
        val packageName = packageName
        // Registration uses a "+91" prefix, while the device info and trust token builders use
        // "91".
        val custType = "+91" + PrefUtil.getStringDefault(
            VectorApp.getInstance(),
            "jd_user_number", ""
        )
        // Uses the ID left by the latest buildTxnParams or builder call.
        val iUid = imeiNumber
        npciToken = if ((PrefUtil.getStringDefault(
                this,
                "npci_token",
                ""
            )
                    ) != null && (PrefUtil.getStringDefault(this, "npci_token", "")).length > 0
        ) {
            PrefUtil.getStringDefault(this, "npci_token", "")!!
        } else {
            ""
        }
        // With no stored token nothing is registered, and init is not called again.
        if (npciToken.length != 0) {
            val utkCloud = encryptData(packageName, custType, npciToken, iUid)
            GlobalClass.clServices.registerApp(packageName, custType, iUid, utkCloud)
            // Calling init after registration sends the flow back through checkTokensAndFetch,
            // which now finds both stored values and requests account details.
            init()
        }
    }

    // Hashes the registration data and encrypts the hash with the hex-decoded token as key
    private fun encryptData(
        appId: String,
        mobile: String,
        sc: String,
        iUid: String
    ): String? {
        // Stays null if any step throws, and that null is what registerApp then receives.
        var result: String? = null
        try {
            val lib = CryptLib()
            var plainText = "$appId|$mobile|$iUid"
            plainText = lib.SHA256(plainText)
            // The key is the hex npci_token turned back into bytes, reversing the conversion done
            // when the listKeys reply was stored.
            val encryptionKey = lib.hexStringToByteArray(sc)
            val encrypted = lib.encrypt(plainText, encryptionKey)
            // NO_WRAP keeps the base64 output on a single line without line breaks.
            result = Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * An absent or empty "error" entry means success.
     */
    fun handleResultBundle(bundle: Bundle) {
        val errorString = bundle.getString("error")
        // Rebuilds the credBlocks map as {"credBlocks":{type:{...}}}, with each value parsed as
        // JSON. An entry that does not parse is skipped, and a missing map throws into the outer
        // catch, so nothing is sent.
        if (errorString == null || errorString.length == 0) {
            try {
                val npciOriginalResponse = JSONObject()
                val npciCredBlocks = JSONObject()
                npciOriginalResponse.put("credBlocks", npciCredBlocks)
                val credMap =
                    bundle.getSerializable("credBlocks") as HashMap<String, String>?
                for (type in credMap!!.keys) {
                    try {
                        val inside = JSONObject(credMap[type])
                        npciCredBlocks.put(type, inside)
                        val logMessage = "type======credBlock object==$inside"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                sendNpciResponse(npciOriginalResponse)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else try {
            // Errors arrive as JSON and are shown as errorCode:errorText. An error that does not
            // parse is dropped without notice.
            val jsonErrorObject = JSONObject(errorString)
            Toast.makeText(
                this,
                jsonErrorObject.getString("errorCode") + ":" + jsonErrorObject.getString(
                    "errorText"
                ), Toast.LENGTH_LONG
            ).show()
        } catch (_: Exception) {
        }
    }

    private fun sendNpciResponse(npciOriginalResponse: JSONObject) {
        val bankMap = LinkedHashMap<String, String>()
        bankMap["npciResponse"] = npciOriginalResponse.toString()
        val callBackParams = JSONObject()
        // bankArray!! requires onBankListResponse to have run first. Index 0 becomes the PSP
        // reference and index 1 the transaction ID.
        callBackParams.put("psp_referenceno", bankArray!!.optString(0))
        callBackParams.put("mpin_npci_txnid", bankArray!!.optString(1))
        bankMap["callBackParams"] = callBackParams.toString()
        bankMap.putAll(HomepageUtils.buildCommonParams(HomepageUtils.getUserParams(this), this))
        // The reply is tagged CHANGE_PIN_CNF for handleChangePinResult.
        ResultPageApi.getInstance().confirmChangePin(
            HomepageUtils.getUpiServiceUrl(),
            bankMap,
            this,
            UpiSettingActivity.CHANGE_PIN_CNF_TAG,
            -1
        )
    }

    // ================= PAYLOAD BUILDERS =================

    fun copyToClipboard(context: Context?, text: String?, name: String?) {
        // Before Honeycomb only the text-based android.text.ClipboardManager exists; from
        // Honeycomb on, a labelled ClipData is used, with name as its label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setText(text)
        } else {
            val clipboard =
                context!!.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = ClipData.newPlainText(name, text)
            clipboard.setPrimaryClip(clip)
        }
        // The toast always shows the copied string resource, whatever name is passed.
        Toast.makeText(
            VectorApp.getInstance(),
            VectorApp.getInstance().resources.getString(R.string.copied),
            Toast.LENGTH_SHORT
        ).show()
    }

    fun buildPayeeInfo(bankArray: JSONArray): String {
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject()
            // Index 4 supplies the payee name and index 8 the bank name. The object is created
            // before any put, so toString never sees null.
            jsonObject.put("payeeName", bankArray.optString(4))
            jsonObject.put("payerBankName", bankArray.optString(8))
            jsonObject.put("backgroundColor", "#FFFFFF")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * Reads bankArray positions 4, 5, 1, 9 and 3 as payeeName, note, refId, refUrl and account, in
     * that list order.
     */
    fun buildTxnParamList(bankArray: JSONArray): String {
        val txnParamList = JSONArray()
        try {
            var txnObjOne = JSONObject()
            txnObjOne.put("name", "payeeName")
            txnObjOne.put("value", bankArray.optString(4))
            txnParamList.put(txnObjOne)

            // The amount entry is built but not added to the list
            txnObjOne = JSONObject()
            txnObjOne.put("name", "txnAmount")
            txnObjOne.put("value", "")

            txnObjOne = JSONObject()
            txnObjOne.put("name", "note")
            txnObjOne.put("value", bankArray.optString(5))
            txnParamList.put(txnObjOne)

            txnObjOne = JSONObject()
            txnObjOne.put("name", "refId")
            txnObjOne.put("value", bankArray.optString(1))
            txnParamList.put(txnObjOne)

            txnObjOne = JSONObject()
            txnObjOne.put("name", "refUrl")
            txnObjOne.put("value", bankArray.optString(9))
            txnParamList.put(txnObjOne)

            txnObjOne = JSONObject()
            txnObjOne.put("name", "account")
            txnObjOne.put("value", bankArray.optString(3))
            txnParamList.put(txnObjOne)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return txnParamList.toString()
    }

    fun buildCredAllowed(bankArray: JSONArray): JSONObject {
        // Index 10 gives the digit type and index 11 the length, shared by both PIN entries. For
        // example, "NUM" and "6" produce two entries that differ only in subtype, MPIN and NMPIN.
        val type = bankArray.optString(10)
        val rightBody = bankArray.optString(11)
        val jsonObject = JSONObject()
        val jsonArrayData = JSONArray()
        try {
            jsonObject.put("CredAllowed", jsonArrayData)

            val credOne = JSONObject()
            credOne.put("type", "PIN")
            credOne.put("subtype", "MPIN")
            credOne.put("dType", type)
            credOne.put("dLength", rightBody)

            val credTwo = JSONObject()
            credTwo.put("type", "PIN")
            credTwo.put("subtype", "NMPIN")
            credTwo.put("dType", type)
            credTwo.put("dLength", rightBody)

            // The explicit positions keep MPIN first and NMPIN second in the array.
            jsonArrayData.put(0, credOne)
            jsonArrayData.put(1, credTwo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    fun buildDeviceInfo(bankArray: JSONArray): JSONObject? {
        // Passes true as the last argument, where buildTxnParams passes false.
        imSiNumber = CommonUtilsForUpi.getInstance(this).getImSiNumber(
            this, PrefUtil.getStringDefault(
                VectorApp.getInstance(), "jd_user_number", ""
            ), true
        )
        if (imSiNumber != null && imSiNumber!!.length > 0 && imSiNumber == "nosim") {
            showNOSim()
        }
        imeiNumber = CommonUtilsForUpi.getInstance(this).getImeiNumber(
            this, PrefUtil.getStringDefault(
                VectorApp.getInstance(), "jd_user_number", ""
            ), true
        )!!
        val packageName = packageName
        val custType = "91" + PrefUtil.getStringDefault(
            VectorApp.getInstance(), "jd_user_number", ""
        )
        val iUid: String? = imeiNumber

        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject()
            // txnId comes from index 1 and payerAddr from index 2, the same fields that
            // createTrustToken hashes.
            jsonObject.put("txnId", bankArray.optString(1))
            jsonObject.put("deviceId", iUid)
            jsonObject.put("appId", packageName)
            jsonObject.put("mobileNumber", custType)
            jsonObject.put("payerAddr", bankArray.optString(2))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    fun createTrustToken(bankArray: JSONArray): String? {
        imSiNumber = CommonUtilsForUpi.getInstance(this).getImSiNumber(
            this, PrefUtil.getStringDefault(
                VectorApp.getInstance(), "jd_user_number", ""
            ), true
        )
        if (imSiNumber != null && imSiNumber!!.length > 0 && imSiNumber == "nosim") {
            showNOSim()
        }
        imeiNumber = CommonUtilsForUpi.getInstance(this).getImeiNumber(
            this, PrefUtil.getStringDefault(
                VectorApp.getInstance(), "jd_user_number", ""
            ), true
        )!!
        val packageName = packageName
        val custType = "91" + PrefUtil.getStringDefault(
            VectorApp.getInstance(), "jd_user_number", ""
        )
        val iUid: String? = imeiNumber
        // Builds txnId|payerAddr|package|91<number>|deviceId, which TrustCreator signs with the
        // stored hex npci_token; any failure returns null to getCredential.
        val sb = StringBuilder(100)
        sb.append(bankArray.optString(1))
            .append("|")
            .append(bankArray.optString(2))
            .append("|")
            .append(packageName)
            .append("|")
            .append(custType)
            .append("|")
            .append(iUid)
        return try {
            TrustCreator.createTrust(
                sb.toString(),
                PrefUtil.getStringDefault(
                    this, "npci_token", ""
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Not cancellable, so the only way out is Confirm, which leaves the screen through the back
     * action.
     */
    private fun showNOSim() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("NO Sim Found")
        builder.setMessage(resources.getString(R.string.msg_using_number_text))
        builder.setCancelable(false)
        builder.setPositiveButton("Confirm") { dialog, which ->
            dialog.dismiss()
            onBackPressed()
        }
        val dialog = builder.create()
        dialog.show()
    }
}
