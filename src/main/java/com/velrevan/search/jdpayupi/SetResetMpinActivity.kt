/*
 * Runs the screen where a user sets or changes the UPI PIN for one bank account by typing card
 * digits and expiry, then drives a chain of server calls and CLServices calls. Submitting first
 * makes sure the shared GlobalClass.clServices is bound. sendCardDetails then either starts the
 * PIN request, or, when the stored npci_token or xml_payload is missing, fetches a token
 * (GET_TOKEN), then a key payload (LIST_KEYS), registers the app and comes back. The mpin_init
 * reply is kept in responseArray; its positions feed the builders passed to getCredential, and the
 * returned credential blocks are posted with the mpin_cnf request. Steps hand data on through
 * PrefUtil keys (npci_token, xml_payload, challenge) and this activity's fields, and every network
 * reply arrives in onResponseSuccess keyed by its tag.
 */
package com.velrevan.search.jdpayupi

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Priority
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.upi.CryptLib
import com.velrevan.search.upi.GlobalClass
import com.velrevan.search.upi.TrustCreator
import com.velrevan.search.webview.PrefUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.npci.upi.security.services.CLRemoteResultReceiver
import org.npci.upi.security.services.CLServices
import org.npci.upi.security.services.ServiceConnectionStatusNotifier
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Implements ResponseListener so every API reply comes back to onResponseSuccess, and
 * ServiceConnectionStatusNotifier so CLServices.initService can report binding through
 * serviceConnected and serviceDisconnected.
 */
class SetResetMpinActivity : AppCompatActivity(), ResponseListener,
    ServiceConnectionStatusNotifier {

    /**
     * Holds the data.response array of the mpin_init reply; handleInitResponse sets it and
     * sendMpinConfirm reads it, so reading it before that reply arrives throws as an uninitialised
     * lateinit.
     */
    private lateinit var responseArray: org.json.JSONArray
    private lateinit var cardNumberField: AppCompatMultiAutoCompleteTextView
    private lateinit var expiryMonthField: AppCompatMultiAutoCompleteTextView
    private lateinit var expiryYearField: AppCompatMultiAutoCompleteTextView
    private lateinit var bankLogoView: AppCompatImageView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var submitButton: TextView
    private lateinit var loadingLayout: RelativeLayout
    /**
     * Parsed from the selectBankAccount extra in initViews; sendCardDetails reads its accountId
     * when building the mpin_init request.
     */
    private lateinit var bankAccount: BankAccount
    private lateinit var backButton: AppCompatImageView
    /**
     * Gate for the submit button; only the expiry-year watcher sets it: true once a four-digit
     * year not below currentYear is typed, false when an earlier four-digit year is typed.
     */
    private var cardValid = false

    companion object {
        /**
         * Intent extra name under which callers pass the pin type; onCreate reads it into pinType.
         */
        val pinTypeKey = "pin_type" // to get pin type
    }

    /**
     * Expected to be appsetmpin or appchangempin, compared ignoring case; the builders pick
     * response-array positions by it, and any other value leaves their type-specific entries out.
     */
    private var pinType: String? = ""

    /**
     * Request tags; onResponseSuccess routes a reply by checking whether one of these starts with
     * the tag it gets back.
     */
    private val mpinConfirmTag = "mpin_cnf"
    private val mpinInitTag = "mpin_init"
    private val accountListTag = "account_list"

    /**
     * initViews runs before pinType is read, which works because pinType is only used after the
     * user submits and the server replies.
     */
    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()

        pinType = intent.getStringExtra(pinTypeKey)
    }

    private fun initViews() {
        setContentView(R.layout.activity_set_reset_mpin)
        supportActionBar!!.hide()
        // The title is the same for both pin types.
        findViewById<TextView>(R.id.tv_title_text).setText("SET UPI PIN")

        backButton = findViewById<AppCompatImageView>(R.id.iv_back_button)
        backButton.setOnClickListener { onBackPressed() }

        cardNumberField = findViewById(R.id.card_number_edit_text)
        submitButton = findViewById(R.id.submit_button_text)
        expiryMonthField = findViewById(R.id.expiry_month_edit_text)
        expiryYearField = findViewById(R.id.expiry_year_edit_text)
        bankLogoView = findViewById(R.id.bank_logo_image_view)
        titleView = findViewById(R.id.title_text)
        subtitleView = findViewById(R.id.subtitle_text)
        loadingLayout = findViewById(R.id.card_progressBar_layout)
        try {
            // Focus is followed, after 200 ms on the main looper, by a synthetic ACTION_DOWN and
            // ACTION_UP pair at (0,0), so the card field handles it as a real tap; any failure
            // here is ignored.
            cardNumberField.requestFocus()
            Handler(Looper.getMainLooper()).postDelayed({
                cardNumberField.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        0f,
                        0f,
                        0
                    )
                )
                cardNumberField.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        0f,
                        0f,
                        0
                    )
                )
            }, 200)
        } catch (e: Exception) {
        }
        try {
            // The selected account arrives as a JSON string extra. If parsing or any later step in
            // this block throws, the error is swallowed and bankAccount stays unset, and
            // sendCardDetails reads it later.
            bankAccount = VectorApp.getInstance().formParams.fromJson(
                intent.getStringExtra("selectBankAccount"), BankAccount::class.java
            )
            titleView.text = bankAccount.bankName
            subtitleView.text = bankAccount.accountNumber
            var bankCode = bankAccount.bankCode
            // The logo address is built from the bank code; ImageLoader falls back to
            // default_list_item_icon.
            var imgLink =
                "https://images.example/images/icontent/payment_getway/" + bankCode + "_ic.png"

            ImageLoader.getInstance()
                .loadImageWithDefaultListener(
                    bankLogoView,
                    imgLink,
                    0, 0,
                    ImageLoader.SCALE_BLUR,
                    R.drawable.default_list_item_icon, Priority.NORMAL
                )

        } catch (e: Exception) {

        }
        // Submit only starts the flow once cardValid is true and the month is not above 12;
        // otherwise it shows the invalid-card toast and does nothing else.
        submitButton.setOnClickListener {
            val month = expiryMonthField.text.toString().trim().toIntOrNull()
            if (cardValid && (month == null || month <= 12)) {
                // init binds CLServices if needed and then runs sendCardDetails.
                init()
                try {
                    HomepageUtils.hideKeyboardDelayed(this@SetResetMpinActivity)
                } catch (ignore: java.lang.Exception) {
                }
            } else {
                HomepageUtils.showToastSafely(
                    this,
                    "Invalid debit card information.Please try again."
                )
            }

        }


        expiryYearField.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Checks only when exactly four characters are present. A year below currentYear
                // shows the toast and sets cardValid to false; an equal or later year sets it
                // to true.
                if (s != null && s.length == 4) {
                    if (s.toString().trim().toInt() < getCurrentYear()) {
                        cardValid = false
                        HomepageUtils.showToastSafely(
                            this@SetResetMpinActivity,
                            "Invalid debit card information.Please try again."
                        )
                    } else {
                        cardValid = true
                    }
                }

            }

        })
        expiryMonthField.addTextChangedListener(object : TextWatcher {


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Moves focus to the year field as soon as the month holds two characters.
                if (expiryMonthField.text.toString().length == 2) {
                    expiryMonthField.clearFocus()
                    expiryYearField.requestFocus()
                    expiryYearField.isCursorVisible = true

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {

                    if (s.length == 2) {
                        // A two-digit month above 12, such as 13, shows the toast; this watcher
                        // does not change cardValid.
                        if (s.toString().trim().toInt() > 12) {
                            HomepageUtils.showToastSafely(
                                this@SetResetMpinActivity,
                                "Invalid debit card information.Please try again."
                            )
                        }

                    }
                }

            }

        })
        cardNumberField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(oldText: CharSequence?, start: Int, before: Int, count: Int) {
                // After six characters in the card field, focus moves on to the month field.
                if (cardNumberField.text.toString().length == 6) {
                    cardNumberField.clearFocus()
                    expiryMonthField.requestFocus()
                    expiryMonthField.isCursorVisible = true

                }
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })



    }


    private fun encryptCredential(
        packageName: String?,
        mobileNumber: String?,
        npciToken: String?,
        imeiNumber: String?
    ): String? {
        var encryptedValue: String? = null
        try {
            val cryptLib = CryptLib()
            val stringToBeHashed: String = packageName + "|" + mobileNumber + "|" + imeiNumber
            val hexBytes = cryptLib.hexStringToByteArray(npciToken)
            val sha256 = cryptLib.SHA256(stringToBeHashed)
            val cred = cryptLib.encrypt(sha256, hexBytes)
            encryptedValue = Base64.encodeToString(cred, Base64.NO_WRAP)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return encryptedValue
    }

    private var registered = false

    override fun onPause() {
        super.onPause()

    }

    open override fun onResume() {
        super.onResume()

    }

    /**
     * Hides the keyboard after the normal back handling; the back arrow and the Confirm button in
     * showNOSim both come through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        try {
            HomepageUtils.hideKeyboardDelayed(this)
        } catch (e: Exception) {
        }
    }

    private var isServicePresent: Boolean = false

    /**
     * Called once CLServices.initService has bound. The service is stored in the shared
     * GlobalClass.clServices so later calls reuse it, and the card flow continues straight away.
     */
    override fun serviceConnected(remoteService: CLServices) {
        try {
            GlobalClass.clServices = remoteService
            sendCardDetails()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponseFailure(requesttag: String?) {

    }

    /**
     * Routes each API reply by its tag, trying branches in the order written. The first three
     * match when the stored tag starts with callfrom, so an exact tag like mpin_init selects
     * handleInitResponse. listKeysService must match exactly, and listkeypayload matches ignoring
     * case.
     */
    override fun onResponseSuccess(response: JSONObject?, callfrom: String?, curPos: Int) {
        if (callfrom != null && accountListTag.startsWith(callfrom))
            handleAccountList(response!!)
        else if (callfrom != null && mpinInitTag.startsWith(callfrom)) {
            handleInitResponse(response)
        } else if (callfrom != null && mpinConfirmTag.startsWith(callfrom)) {
            var s = "BAL_CNF response== " + response
            handleMpinConfirmResponse(response!!)
        } else if (callfrom == listKeysServiceTag) {
            // GET_TOKEN reply: the data object is saved under Token_data and then read back before
            // it is parsed.
            var data: JSONObject = response!!.optJSONObject("data")
            var k = "data for listkey ====" + data
            PrefUtil.putString2(this@SetResetMpinActivity, "Token_data", data.toString())
            if (PrefUtil.getStringDefault(
                    this@SetResetMpinActivity,
                    "Token_data",
                    ""
                ) != null && PrefUtil.getStringDefault(this@SetResetMpinActivity, "Token_data", "").length > 0
            ) {
                try {
                    val cryptlib = CryptLib()
                    var npci_token: String? = null
                    var jsonObject = JSONObject(
                        PrefUtil.getStringDefault(
                            this@SetResetMpinActivity,
                            "Token_data", ""
                        )
                    )
                    // The first listKeys entry's keyValue is Base64. Its decoded bytes are stored
                    // as a hex string under npci_token, the form encryptCredential decodes, and
                    // the LIST_KEYS request follows.
                    var rsponsearrrList = jsonObject.optJSONObject("response")
                        .optJSONArray("listKeys").optJSONObject(0).optString("keyValue")
                    val plainTextByte = Base64.decode(rsponsearrrList, Base64.NO_WRAP)
                    npci_token = cryptlib.bytesToHexString(plainTextByte)
                    PrefUtil.putString2(this@SetResetMpinActivity, "npci_token", npci_token)
                    sendTokenRequest(listKeysType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (callfrom.equals(listKeyPayloadTag, ignoreCase = true)) {
            val cryptlib = CryptLib()
            // LIST_KEYS reply: data is saved under upi_paylod_response. Its response.xmlResp is
            // then Base64-decoded and stored as xml_payload, which getCredential later receives.
            PrefUtil.putString2(this@SetResetMpinActivity, "upi_paylod_response", response!!.optJSONObject("data").toString())
            if (PrefUtil.getStringDefault(
                    this@SetResetMpinActivity,
                    "upi_paylod_response", ""
                ) != null && PrefUtil.getStringDefault(this@SetResetMpinActivity, "upi_paylod_response", "").length > 0
            ) {
                try {
                    var jsonObject = JSONObject(
                        PrefUtil.getStringDefault(
                            this@SetResetMpinActivity,
                            "upi_paylod_response", ""
                        )
                    )
                    val plainTextByte = cryptlib.base64Decode(
                        jsonObject.getJSONObject(
                            "response"
                        ).optString("xmlResp")
                    )
                    PrefUtil.putString2(this@SetResetMpinActivity, "xml_payload", plainTextByte)
                    // Registration ends by calling init, which re-enters sendCardDetails now that
                    // both npci_token and xml_payload are stored.
                    registerWithNpci("initial")                                 //call RegisterApp
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //NPCI REGISTER ... initial
    private fun registerWithNpci(type: String?) {
        // Registers the app with CLServices only when npci_token is stored; with an empty token
        // nothing happens and the flow stops here. The mobile number here carries a +91 prefix,
        // unlike the 91 used in buildTxnJson and createTrustToken.
        val packageName = this@SetResetMpinActivity.packageName
        val mobileNumber = "+91" + PrefUtil.getStringDefault(
            VectorApp.getInstance(),
            "jd_user_number", ""
        )
        val imeiNumber = this.imeiNumber
        if (PrefUtil.getStringDefault(this@SetResetMpinActivity, "npci_token", "") != null && PrefUtil.getStringDefault(
                this@SetResetMpinActivity,
                "npci_token",
                ""
            ).length > 0
        ) {
            npci_token = PrefUtil.getStringDefault(this@SetResetMpinActivity, "npci_token", "")
        } else {
            npci_token = ""
        }
        if (!npci_token.isEmpty()) {
            val credblocks = encryptCredential(packageName, mobileNumber, npci_token, imeiNumber)
            // registerApp receives the encrypted credential, and its Boolean result is kept in
            // registered. init then leads back to sendCardDetails, which finds npci_token and
            // xml_payload present and sends mpin_init.
            registered = GlobalClass.clServices.registerApp(
                packageName,
                mobileNumber,
                imeiNumber,
                credblocks
            )
            val k = "clInitialized===" + registered
            //Now we call Card Adding
            init()
        }
    }

    /**
     * Decides between the two paths. With both npci_token and xml_payload stored, it builds the
     * mpin_init parameters and sends them. Otherwise it starts the GET_TOKEN, LIST_KEYS and
     * registration chain, which returns here through init.
     */
    fun sendCardDetails() {
        var k = " token===" + PrefUtil.getStringDefault(VectorApp.getInstance(), "npci_token", "")
        var k1 = " token payload===" + PrefUtil.getStringDefault(VectorApp.getInstance(), "xml_payload", "")
        if ((PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                    "npci_token", ""
                )) != null && (PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "npci_token", ""
            )).length > 0 && (PrefUtil.getStringDefault(
                VectorApp.getInstance(),
                "xml_payload", ""
            )) != null &&
            (PrefUtil.getStringDefault(VectorApp.getInstance(), "xml_payload", "")).length > 0
        ) {
            // LinkedHashMap keeps insertion order. Card and expiry entries are added only when
            // their fields are non-empty, so a blank field leaves its key out.
            var params = LinkedHashMap<String, String>()

            params["senders_mobile"] =
                PrefUtil.getStringDefault(this@SetResetMpinActivity, "jd_user_number", "")
            params["register_vpa"] =
                PrefUtil.getStringDefault(this@SetResetMpinActivity, "justdial_vpa", "")
            params["accId"] = bankAccount.accountId.toString()
            if (cardNumberField.text != null && cardNumberField.text.length > 0)
                params["card_numnber"] = cardNumberField.text.toString()
            if (expiryMonthField.text != null && expiryMonthField.text.length > 0)
                params["expirymonth"] = expiryMonthField.text.toString()
            if (expiryYearField.text != null && expiryYearField.text.length > 0)
                params["expiryyear"] = expiryYearField.text.toString()
            // The overlay stays up until mpin_init is rejected, onCredBlocksReceived reports an
            // error or the mpin_cnf reply is handled.
            showLoading()
            requestMpinInit(params)
        } else {
            sendTokenRequest(getTokenType)
        }


    }

    /**
     * CLServices reports the entered credentials through this receiver. The wrapped ResultReceiver
     * runs onReceiveResult on the main looper, so the UI work in onCredBlocksReceived happens on
     * the main thread.
     */
    private var cReceiver = CLRemoteResultReceiver(object : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            super.onReceiveResult(resultCode, resultData)
            onCredBlocksReceived(resultData)
        }
    })

    fun onCredBlocksReceived(data: Bundle) {

        // An empty or missing error key means success. Each entry of the credBlocks HashMap is
        // parsed as JSON and nested under its own key, giving {credBlocks:{type:{...}}}, which
        // sendMpinConfirm posts. A block that fails to parse is skipped on its own. An error only
        // hides the loading overlay and leaves the screen open.
        val error = data.getString("error")

        if (error == null || error.length == 0) {
            try {
                val params = JSONObject()
                val credBlocks = JSONObject()
                params.put("credBlocks", credBlocks)

                val cb = data.getSerializable("credBlocks") as HashMap<String, String>
                for (type in cb.keys) {
                    try {
                        val jsonBlock = JSONObject(cb[type].toString())
                        credBlocks.put(type, jsonBlock)
                        var k = "type======credBlock object==" + jsonBlock

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }
                sendMpinConfirm(params)

            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }

        } else {
            try {
                hideLoading()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun requestCredential(response: org.json.JSONArray) {


        var k = "type===========" + " array=====" + response

        // Asks CLServices to collect the PIN and other credentials from the user. It passes
        // xml_payload plus the CredAllowed, payee, transaction, parameter and trust values built
        // from the mpin_init array. The answer arrives later through cReceiver, not as a return
        // value.
        GlobalClass.clServices.getCredential(
            "NPCI",
            (PrefUtil.getStringDefault(this@SetResetMpinActivity, "xml_payload", "")),
            buildCredAllowed(response).toString(),
            buildPayeeInfo(response),
            buildTxnJson(response).toString(),
            buildTransactionParams(response),
            createTrustToken(response),
            "en_US",
            cReceiver
        )

    }

    fun showLoading() {
        // Shows the overlay with an empty click listener so taps on it are consumed, and makes the
        // submit text transparent while the spinner shows; failures are ignored.
        try {
            loadingLayout.visibility = View.VISIBLE
            // consume touches on the overlay while loading
            loadingLayout.setOnClickListener { }
            progressBar.visibility = View.VISIBLE
            submitButton.setTextColor(ContextCompat.getColor(this, com.peldelia.R.color.transparent))
        } catch (ex: Exception) {

        }
    }


    /**
     * Looked up on first use, which comes after setContentView in initViews.
     */
    private val progressBar: CircularProgressIndicator by lazy {
        findViewById<CircularProgressIndicator>(R.id.receipt_progressBar)
    }

    fun hideLoading() {
        // Reverses showLoading and sets the submit text back to white.
        try {
            loadingLayout.visibility = View.GONE
            progressBar.visibility = View.GONE
            submitButton.setTextColor(ContextCompat.getColor(this, `in`.juspay.hypersdk.R.color.white))
        } catch (ex: Exception) {

        }
    }

    /**
     * CommonUtilsForUpi refreshes these before each use, from buildTxnJson, createTrustToken and
     * buildRequestParams; whichever call ran last decides the value.
     */
    private var imeiNumber: String = ""
    private var imsiNumber: String = ""

    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Read once when the activity is constructed, so the expiry check compares against the year at
     * that moment.
     */
    private val currentYear = calendar.get(Calendar.YEAR)

    /*======================NPCI Token ================================*/
    private var npci_token: String = ""
    /**
     * Request types for sendTokenRequest, compared ignoring case.
     */
    private var getTokenType = "GET_TOKEN"
    private val listKeysType = "LIST_KEYS"

    /*========================FETCH CHALLENGE========================*/
    fun fetchChallenge(message: String?, type: String?): String? {
        var k2 = "clServices===" + GlobalClass.clServices
        var challenge: String? = null
        // Asks CLServices for a challenge, passing type first and message second. The result is
        // stored under challenge, so buildRequestParams reuses it on later calls instead of
        // fetching again.
        challenge = GlobalClass.clServices.getChallenge(type, message)
        PrefUtil.putString2(this@SetResetMpinActivity, "challenge", challenge)
        return challenge
    }

    /**
     * Builds the name/value array for getCredential, appended in this order. With appsetmpin the
     * values come from positions 5 (payeeName), 6 (note), 1 (refId), 10 (refUrl) and 4 (account).
     * appchangempin uses one position lower for each, except refId, which stays at 1. Absent
     * positions give empty strings through optString.
     */
    fun buildTransactionParams(response: org.json.JSONArray): String? {
        val params = JSONArray()
        try {
            val payee = JSONObject()
            payee.put("name", "payeeName");

            if (pinType.equals("appsetmpin", ignoreCase = true)) {
                payee.put("value", response.optString(5));
            } else if (pinType.equals("appchangempin", ignoreCase = true)) {
                payee.put("value", response.optString(4));
            }


            params.put(payee)

            val amount = JSONObject()
            amount.put("name", "txnAmount");
            if (pinType.equals("appsetmpin", ignoreCase = true)) {
                amount.put("value", "");
            } else if (pinType.equals("appchangempin", ignoreCase = true)) {
                amount.put("value", "");
            }
            var note = JSONObject()
            note.put("name", "note");
            if (pinType.equals("appsetmpin", ignoreCase = true)) {
                note.put("value", response.optString(6));
            } else if (pinType.equals("appchangempin", ignoreCase = true)) {
                note.put("value", response.optString(5));
            }
            params.put(note);

            var refId = JSONObject()
            refId.put("name", "refId");
            if (pinType.equals("appsetmpin", ignoreCase = true)) {
                refId.put("value", response.optString(1));
            } else if (pinType.equals("appchangempin", ignoreCase = true)) {
                refId.put("value", response.optString(1));
            }
            params.put(refId);

            val refUrl = JSONObject()
            refUrl.put("name", "refUrl");
            if (pinType.equals("appsetmpin", ignoreCase = true)) {
                refUrl.put("value", response.optString(10));
            } else if (pinType.equals("appchangempin", ignoreCase = true)) {
                refUrl.put("value", response.optString(9));
            }
            params.put(refUrl);

            val bankaccination = JSONObject()
            bankaccination.put("name", "account");
            if (pinType.equals("appsetmpin", ignoreCase = true)) {
                bankaccination.put("value", response.optString(4));
            } else if (pinType.equals("appchangempin", ignoreCase = true)) {
                bankaccination.put("value", response.optString(3));
            }
            params.put(bankaccination);

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return params.toString()
    }


    /**
     * Gives the payee display JSON. payeeName and payerBankName come from positions 5 and 9 for
     * appsetmpin, or 4 and 8 for appchangempin, and a white backgroundColor is always added.
     */
    fun buildPayeeInfo(response: org.json.JSONArray): String? {
        var payee: JSONObject? = null
        try {
            payee = JSONObject()
            if (pinType.equals("appsetmpin", ignoreCase = true)) {
                payee.put("payerBankName", response.optString(9));
                payee.put("payeeName", response.optString(5));

            } else if (pinType.equals("appchangempin", ignoreCase = true)) {
                payee.put("payeeName", response.optString(4));
                payee.put("payerBankName", response.optString(8));

            }

            payee.put("backgroundColor", "#FFFFFF");
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return payee.toString()
    }


    fun buildTxnJson(response: org.json.JSONArray): JSONObject? {
        // Refreshes the IMSI and IMEI with the flag set to true. A nosim IMSI shows the blocking
        // dialog, but the JSON is still built. txnId and payerAddr come from positions 2 and 3 for
        // appsetmpin, or 1 and 2 for appchangempin, and mobileNumber is 91 followed by the stored
        // number.
        imsiNumber = CommonUtilsForUpi.getInstance(this@SetResetMpinActivity).getImSiNumber(
            this@SetResetMpinActivity,
            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true
        )
        if (imsiNumber != null && imsiNumber.length > 0 && imsiNumber == "nosim") {
            showNOSim()
        } // if no sim found
        imeiNumber = CommonUtilsForUpi.getInstance(this@SetResetMpinActivity).getImeiNumber(
            this@SetResetMpinActivity,
            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true
        )
        val packageName = this@SetResetMpinActivity.packageName
        val mobileNumber = "91" + PrefUtil.getStringDefault(
            VectorApp.getInstance(),
            "jd_user_number", ""
        )
        val imeiNumber = this.imeiNumber
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject()
            if (pinType.equals("appsetmpin", ignoreCase = true)) {
                jsonObject!!.put("txnId", response.optString(2));
                jsonObject!!.put("deviceId", imeiNumber);
                jsonObject!!.put("appId", packageName);
                jsonObject!!.put("mobileNumber", mobileNumber);
                jsonObject!!.put("payerAddr", response.optString(3));
            } else if (pinType.equals("appchangempin", ignoreCase = true)) {
                jsonObject!!.put("txnId", response.optString(1))
                jsonObject!!.put("deviceId", imeiNumber)
                jsonObject!!.put("appId", packageName)
                jsonObject!!.put("mobileNumber", mobileNumber)
                jsonObject!!.put("payerAddr", response.optString(2));

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }


    fun createTrustToken(response: org.json.JSONArray): String? {

        // Joins txnId, payerAddr, packageName, the 91-prefixed mobile number and the IMEI with
        // pipes, for example T|A|pkg|91N|I. The first two come from positions 2 and 3 (appsetmpin)
        // or 1 and 2 (appchangempin), matching buildTxnJson. The string goes with the stored
        // npci_token to TrustCreator.createTrust, and any exception gives null.
        imsiNumber = CommonUtilsForUpi.getInstance(this@SetResetMpinActivity).getImSiNumber(
            this@SetResetMpinActivity,
            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true
        )
        if (imsiNumber != null && imsiNumber.length > 0 && imsiNumber == "nosim") {
            showNOSim()
        } // if no sim found
        imeiNumber = CommonUtilsForUpi.getInstance(this@SetResetMpinActivity).getImeiNumber(
            this@SetResetMpinActivity,
            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), true
        )

        val packageName = this@SetResetMpinActivity.packageName
        val mobileNumber = "91" + PrefUtil.getStringDefault(
            VectorApp.getInstance(),
            "jd_user_number", ""
        )
        val imeiNumber = this.imeiNumber
        var trustBuilder = StringBuilder(100);
        var trustToken: String? = null;
        try {
            if (pinType.equals("appsetmpin", ignoreCase = true)) {
                trustBuilder.append(response.optString(2)).append("|");
                trustBuilder.append(response.optString(3)).append("|");
                trustBuilder.append(packageName).append("|");
                trustBuilder.append(mobileNumber).append("|");
                trustBuilder.append(imeiNumber);
            } else if (pinType.equals("appchangempin", ignoreCase = true)) {
                trustBuilder.append(response.optString(1)).append("|");
                trustBuilder.append(response.optString(2)).append("|");
                trustBuilder.append(packageName).append("|");
                trustBuilder.append(mobileNumber).append("|");
                trustBuilder.append(imeiNumber);
            }
            trustToken = TrustCreator.createTrust(
                trustBuilder.toString(),
                PrefUtil.getStringDefault(this@SetResetMpinActivity, "npci_token", "")
            );
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
            trustToken = null;
        }

        return trustToken;
    }


    /**
     * Returns {CredAllowed:[...]}, which lists the credentials the user must enter. For
     * appsetmpin, the MPIN digit type and length come from positions 11 and 12. If position 15
     * contains FORMAT2, a 4-digit ATMPIN is added between the MPIN and a 6-digit SMS OTP;
     * otherwise only the MPIN and OTP are listed. For appchangempin, positions 10 and 11 describe
     * both the current MPIN and the new NMPIN. Any other pinType returns an empty object.
     */
    fun buildCredAllowed(response: org.json.JSONArray): JSONObject? {
        var credFormat = ""
        var resetMpinMpin_type = ""
        var resetMpinMpin_length = ""

        if (pinType.equals("appsetmpin", ignoreCase = true)) {
            credFormat = response.optString(15);
            resetMpinMpin_type = response.optString(11);
            resetMpinMpin_length = response.optString(12);
        } else if (pinType.equals("appchangempin", ignoreCase = true)) {
            resetMpinMpin_type = response.optString(10);
            resetMpinMpin_length = response.optString(11);
        }

        val mainPayload: JSONObject? = JSONObject()
        val credAllowedArray: org.json.JSONArray = JSONArray()
        if (pinType.equals("appsetmpin", ignoreCase = true)) {
            //Set MPIN
            if (credFormat.contains("FORMAT2")) {
                try {
                    mainPayload!!.put("CredAllowed", credAllowedArray)

                    val mpinJsonObject: JSONObject? = JSONObject()
                    mpinJsonObject!!.put("type", "PIN")
                    mpinJsonObject!!.put("subtype", "MPIN")
                    mpinJsonObject!!.put("dType", resetMpinMpin_type)
                    mpinJsonObject!!.put("dLength", resetMpinMpin_length)

                    val atmJsonObject: JSONObject? = JSONObject()
                    atmJsonObject!!.put("type", "PIN")
                    atmJsonObject!!.put("subtype", "ATMPIN")
                    atmJsonObject!!.put("dType", "NUM")
                    atmJsonObject!!.put("dLength", "4")

                    val otpJsonObject: JSONObject? = JSONObject()
                    otpJsonObject!!.put("type", "OTP")
                    otpJsonObject!!.put("subtype", "SMS")
                    otpJsonObject!!.put("dType", "NUM")
                    otpJsonObject!!.put("dLength", "6")
                    credAllowedArray.put(0, mpinJsonObject)
                    credAllowedArray.put(1, atmJsonObject)
                    credAllowedArray.put(2, otpJsonObject)
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            } else {

                try {
                    mainPayload!!.put("CredAllowed", credAllowedArray)
                    val mpinJsonObject: JSONObject? = JSONObject()
                    mpinJsonObject!!.put("type", "PIN")
                    mpinJsonObject!!.put("subtype", "MPIN")
                    mpinJsonObject!!.put("dType", resetMpinMpin_type)
                    mpinJsonObject!!.put("dLength", resetMpinMpin_length)

                    val otpJsonObject = JSONObject()
                    otpJsonObject!!.put("type", "OTP")
                    otpJsonObject!!.put("subtype", "SMS")
                    otpJsonObject!!.put("dType", "NUM")
                    otpJsonObject!!.put("dLength", "6")

                    credAllowedArray.put(0, mpinJsonObject)
                    credAllowedArray.put(1, otpJsonObject)
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }





        } else if (pinType.equals("appchangempin", ignoreCase = true)) {
            //Change MPIN
            try {
                mainPayload!!.put("CredAllowed", credAllowedArray)
                val oldMpinJsonObject = JSONObject()
                oldMpinJsonObject!!.put("type", "PIN")
                oldMpinJsonObject!!.put("subtype", "MPIN")
                oldMpinJsonObject!!.put("dType", resetMpinMpin_type)
                oldMpinJsonObject!!.put("dLength", resetMpinMpin_length)
                val newMpinJsonObject = JSONObject()
                newMpinJsonObject!!.put("type", "PIN")
                newMpinJsonObject!!.put("subtype", "NMPIN")
                newMpinJsonObject!!.put("dType", resetMpinMpin_type)
                newMpinJsonObject!!.put("dLength", resetMpinMpin_length)
                credAllowedArray.put(0, oldMpinJsonObject)
                credAllowedArray.put(1, newMpinJsonObject)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        return mainPayload
    }


    fun sendTokenRequest(tokenRequestType: String) {
        // GET_TOKEN replies come back tagged listKeysService and LIST_KEYS replies tagged
        // listkeypayload; any other type, or an empty parameter map, sends nothing.
        if (tokenRequestType.equals(getTokenType, ignoreCase = true)) {
            val params = buildRequestParams(tokenRequestType)
            if (params.isEmpty()) return
            ResultPageApi.getInstance().fetchCategoryItems(
                HomepageUtils.buildPaymentApiService(),
                params, this@SetResetMpinActivity, listKeysServiceTag, -1
            )
        } else if (tokenRequestType.equals(listKeysType, ignoreCase = true)) {
            val params = buildRequestParams(tokenRequestType)
            if (params.isEmpty()) return
            ResultPageApi.getInstance().fetchCategoryItems(
                HomepageUtils.buildPaymentApiService(),
                params, this@SetResetMpinActivity, listKeyPayloadTag, -1
            )
        }
    }

    /**
     * Builds the CHALLENGE/INITIAL credential request. The IMSI and IMEI are looked up with the
     * flag false. The challenge is reused from PrefUtil when stored, or else fetched with the IMEI
     * as message. cred_data_value joins the IMEI, package name, 91-prefixed number and challenge
     * with pipes, for example I|pkg|91N|C. A null challenge throws at challenge!!, and the catch
     * absorbs it, leaving the map empty because nothing was added yet.
     */
    fun buildRequestParams(type: String): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        try {
            imsiNumber = CommonUtilsForUpi.getInstance(this@SetResetMpinActivity)
                .getImSiNumber(
                    this@SetResetMpinActivity,
                    PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""),
                    false
                )

            if (imsiNumber != null && imsiNumber.length > 0 && imsiNumber == "nosim") {
                //if no sim found call showNOSim()
                showNOSim()
            }
            //call method to get IMEI Number
            imeiNumber = CommonUtilsForUpi.getInstance(this@SetResetMpinActivity)
                .getImeiNumber(
                    this@SetResetMpinActivity,
                    PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""),
                    false
                )
            var challenge: String? = null
            if (PrefUtil.getStringDefault(
                    this@SetResetMpinActivity,
                    "challenge",
                    ""
                ) != null && PrefUtil.getStringDefault(
                    this@SetResetMpinActivity,
                    "challenge", ""
                ).length > 0
            ) {
                challenge =
                    PrefUtil.getStringDefault(this@SetResetMpinActivity, "challenge", "");
            } else {
                challenge = fetchChallenge(imeiNumber, "initial")
            }

            var k2 = "challenge===" + challenge!!
            params.put("transaction_type", type)
            params.put("cred_type", "CHALLENGE")
            params.put("cred_subtype", "INITIAL")
            params.put("cred_data_code", "NPCI")
            params.put("cred_data_ki", "20150822")
            params.put(
                "cred_data_value",
                imeiNumber + "|" + this@SetResetMpinActivity.packageName + "|" + "91" + PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                    "jd_user_number", ""
                ) + "|" + challenge
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return params
    }

    private val listKeysServiceTag = "listKeysService"
    private val listKeyPayloadTag = "listkeypayload"

    /**
     * Shows a dialog that cannot be cancelled; its only button dismisses it and calls
     * onBackPressed, leaving the screen. Callers keep running after the dialog is shown.
     */
    private fun showNOSim() {
        var noSim = AlertDialog.Builder(this)
        noSim.setTitle("NO Sim Found")
        noSim.setMessage(resources.getString(R.string.noSimFound))
        noSim.setCancelable(false)
        noSim.setPositiveButton(
            "Confirm",
            DialogInterface.OnClickListener { dialog, i ->
                dialog.dismiss()
                onBackPressed()
            })
        val dialog = noSim.create()
        dialog.show()
    }

    /**
     * Entry to the flow from submit and from registerWithNpci. With no bound service, it starts
     * CLServices.initService with this activity as notifier, and serviceConnected then calls
     * sendCardDetails. With a service already bound, it calls sendCardDetails directly. Exceptions
     * are swallowed.
     */
    fun init() {
        var k =
            "type======GlobalClass.clServices====" + GlobalClass.clServices + " isServicePresent==" + isServicePresent

        try {
            if (GlobalClass.clServices == null) {
                //Call init to initialise CL services again
                CLServices.initService(this, this@SetResetMpinActivity)

            } else {

                sendCardDetails()

            }
        } catch (ex: Exception) {

        }

    }

    /**
     * Posts the collected credential blocks as npciResponse. With them go callBackParams from
     * positions 0, 1 and 2 of the mpin_init array and the device parameters, all under the
     * mpin_cnf tag. handleInitResponse must have set responseArray first.
     */
    private fun sendMpinConfirm(request: JSONObject) {
        showLoading()
        var parameters = LinkedHashMap<String, String>()
        parameters["npciResponse"] = request.toString()
        var payload = JSONObject()
        payload.put("psp_referenceno", responseArray.optString(0))
        payload.put("otp_npci_txnid", responseArray.optString(1))
        payload.put("mpin_npci_txnid", responseArray.optString(2))
        parameters["callBackParams"] = payload.toString()
        val macObject: JSONObject =
            HomepageUtils.buildDevicePayload(this@SetResetMpinActivity)
        parameters.putAll(HomepageUtils.buildRequestParams(macObject, this@SetResetMpinActivity))
        ResultPageApi.getInstance().fetchResultsUrl(
            (HomepageUtils.createSecurePaymentApi2()),
            parameters,
            this@SetResetMpinActivity,
            mpinConfirmTag,
            -1
        )
    }

    /**
     * Returns the year captured at construction; the expiry-year watcher compares against it.
     */
    fun getCurrentYear(): Int {
        return currentYear
    }

    /**
     * Adds device parameters to the caller's map in place, then sends it under mpin_init; the
     * reply reaches handleInitResponse.
     */
    private fun requestMpinInit(
        parameters: LinkedHashMap<String, String>
    ) {
        val macObject: JSONObject =
            HomepageUtils.buildDevicePayload(this@SetResetMpinActivity)
        parameters.putAll(HomepageUtils.buildRequestParams(macObject, this@SetResetMpinActivity))
        ResultPageApi.getInstance().fetchJsonWithCallback(
            (HomepageUtils.createSecurePaymentApi2()),
            (parameters),
            this@SetResetMpinActivity,
            mpinInitTag, -1
        )
    }

    /**
     * Stores data.response for the later confirm step. An F at position 13 shows the message at
     * position 14 and stops there. Any other value, compared case-sensitively, goes on to
     * requestCredential.
     */
    private fun handleInitResponse(response: JSONObject?) {
        responseArray = response!!.optJSONObject("data").optJSONArray("response")
        if (responseArray != null && responseArray.length() > 0) {
            if (responseArray.optString(13).equals("F")) {
                hideLoading()
                HomepageUtils.showToastSafely(
                    VectorApp.getInstance(),
                    responseArray.optString(14)
                )
            } else {
                requestCredential(responseArray)
            }

        }
    }

    private fun handleAccountList(response: JSONObject) {

        var k = " callAcountList json===== " + response

    }

    /**
     * Clears the shared service, so the next init binds again instead of calling a disconnected
     * one.
     */
    override fun serviceDisconnected() {
        try {
            GlobalClass.clServices = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * An S at position 2 of the confirm reply shows the success toast and posts an AddBankEvent on
     * the default EventBus for any subscriber; any other value shows the retry toast. Both cases
     * hide the overlay and close the screen with a fade.
     */
    private fun handleMpinConfirmResponse(response: JSONObject) {

        var k="cnfmMpin JSONObject=="+response
        var responseArray =
            response.optJSONObject("data").optJSONArray("response")
        if (responseArray.optString(2).equals("S")) {
            HomepageUtils.showToastSafely(VectorApp.getInstance(), "MPIN Changed Successfully")
            var addbank= BlankModel();
            EventBus.getDefault().post(addbank)
        } else {
            HomepageUtils.showToastSafely(
                VectorApp.getInstance(),
                "MPIN was not changed, please retry"
            )
        }

        hideLoading()
        finish()
        this.overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out)
    }

    override fun onStart() {
        super.onStart()

        // FLAG_SECURE is set while the screen is started, so Android blocks screenshots and
        // display on non-secure outputs while card details and PIN entry are visible; onStop
        // clears it.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        );
    }

    override fun onStop() {
        super.onStop()
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

}
