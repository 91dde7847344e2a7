/*
 * Runs the UPI landing screen. It inflates a welcome layout on a window that blocks screenshots,
 * reads any send-money payload from its arguments, then either handles the non-empty JSON object
 * held by Upi.getInstance() or starts a registration check. Outgoing requests are ordered
 * parameter maps built from device lookups (SIM and IMEI), build fields, location and stored
 * preferences. They are sent through ResultPageApi with this fragment as listener and a string tag
 * that identifies each request. The builders overwrite the simNumber and deviceId fields as a side
 * effect, and the dialog and filter callbacks share one reset, back and abort sequence.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.social.CommentListener
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.upi.Upi
import com.velrevan.search.webview.PrefUtil
import com.scottyab.aescrypt.AESCrypt
import java.security.GeneralSecurityException
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject
import org.npci.upi.security.services.ServiceConnectionStatusNotifier

/**
 * Implements the listener interfaces so the fragment itself can be passed as the callback to
 * ResultPageApi requests, dialogs and the UPI service connection.
 */
class UpiLandingFragment : Fragment(), ResponseListener, CommentListener,BankSelectListener,
    ServiceConnectionStatusNotifier, FilterResultListener, PaymentActionCallback,
    LifecycleObserver, PaymentMarker {


    private var registerNowText: TextView? = null
    /**
     * Kept across view recreation so onCreateView returns the same inflated tree instead of
     * inflating and wiring it again.
     */
    private var rootView: View? = null
    private var messageView: TextView? = null
    private var statusView: TextView? = null
    private var logoView: AppCompatImageView? = null
    /**
     * Filled from the "sendMoneydata" argument. Its upiType becomes pendingAction and its message
     * JSON is applied to the screen.
     */
    private var sendMoneyDialogData: UpiPaymentResponse? = null
    private var topRegisterLayout: RelativeLayout? = null
    private var bottomRegisterLayout: RelativeLayout? = null
    /**
     * Returned as-is by getAccountResponse, so callers get null until it is assigned.
     */
    private var accountResponse: JSONObject? = null
    private var loading = false
    private var payload: JSONObject? = null
    private var selectedBank2: AccountDetails? = null
    private var userNumber: String? = null
    /**
     * deviceId and simNumber are overwritten by buildDeviceInfo, buildPayerParams and
     * buildCredParams, so they hold whatever the last of those calls produced.
     */
    private var deviceId: String? = null
    private var simNumber: String? = null
    private var bankJdPayId: String? = null
    /**
     * These tags are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException. startUpiFlow reads getTokenKey and initialType this
     * way.
     */
    private lateinit var payRequestTag: String
    private lateinit var checkRegistrationTag: String
    private lateinit var getTokenKey: String
    private lateinit var initialType: String
    private lateinit var challengeTag: String
    private var deviceInfo: String? = null
    /**
     * Response tags passed with the two startUpiFlow requests so the listener can tell their
     * results apart.
     */
    private lateinit var listKeysService: String
    private lateinit var listKeysPayload: String
    private var pendingAction: String? = null


    /**
     * Builds the device JSON that buildPayerParams later maps to request fields. The lookups share
     * one try block. If getImSiNumber returns null, its !! throws and the IMEI lookup is skipped
     * too, so deviceId keeps its earlier value. Android's JSONObject.put with a null value removes
     * the key, so a failed lookup leaves "imei", "imsi" and related keys absent rather than null.
     */
    fun buildDeviceInfo(): JSONObject {
        val deviceInfo = JSONObject()

        try {

            simNumber = CommonUtilsForUpi.getInstance(
                activity!!
            )
                .getImSiNumber(
                    activity!!,
                    PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        "jd_user_number", ""
                    ),
                    false
                )!!

            // A "nosim" result shows a dialog but does not stop the build, so the JSON is still
            // returned.
            if (simNumber!!.isNotEmpty() && simNumber == "nosim") {
                showNoSimDialog()
            }
            // On "mis" (any case), an all-empty verification payload is posted, and any exception
            // from that post is dropped so the build continues.
            if ((simNumber?.isNotEmpty() == true) && simNumber!!.equals(
                    "mis",
                    ignoreCase = true
                )
            ) {
                try {
                    postVerificationPayload("", "", "", "", "")
                } catch (e: Exception) {
                }

            }
            deviceId =
                CommonUtilsForUpi.getInstance(
                    activity!!
                )
                    .getImeiNumber(
                        activity!!,
                        PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "jd_user_number", ""
                        ),
                        false
                    )!!
        } catch (e: Exception) {
        }
        // One JSON or crypto failure stops the remaining puts, and the partly filled object is
        // still returned.
        try {
            deviceInfo.put("android", deviceId)
            deviceInfo.put("imei", deviceId)
            deviceInfo.put("imsi", simNumber)
            deviceInfo.put("device_id", deviceId)
            deviceInfo.put("ossdk", android.os.Build.VERSION.SDK)
            deviceInfo.put("device", android.os.Build.DEVICE)
            deviceInfo.put("model", android.os.Build.MODEL)
            deviceInfo.put("product", android.os.Build.PRODUCT)
            // Latitude and longitude are stored as Double values, so buildPayerParams' optString
            // renders them in decimal form.
            deviceInfo.put("lat", VectorApp.getInstance().latitude.toDouble())
            deviceInfo.put("long", VectorApp.getInstance().longitude.toDouble())
            deviceInfo.put(
                "fcm", PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "FIRE_BASE_REGISTER_ID", ""
                )
            )


            deviceInfo.put(
                "name", PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_user_name", ""
                )
            )
            // "string" carries the stored user number encrypted with AESCrypt.encrypt(password,
            // text). A GeneralSecurityException is only printed, which leaves this key out.
            deviceInfo.put(
                "string", AESCrypt.encrypt(
                    "AES_PASSWORD_PLACEHOLDER", PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        "jd_user_number", ""
                    )
                )
            )
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }

        return deviceInfo
    }

    /**
     * Turns a device JSON into ordered request parameters, and LinkedHashMap keeps the insertion
     * order. optString yields "" for missing keys, so with buildDeviceInfo's output, which has no
     * "mobile" key, payer_number and mobile_number come out empty. Any exception returns the
     * entries added so far, so a partial map is possible.
     */
    fun buildPayerParams(deviceIdMap: JSONObject): LinkedHashMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        try {
            headers.put("payer_name", Uri.encode(deviceIdMap.optString("name")))
            headers.put("payer_number", deviceIdMap.optString("mobile"))
            headers.put("message", "test")
            headers.put("androiduniqueid", deviceIdMap.optString("android"))
            headers.put("device_id", deviceIdMap.optString("android"))
            headers.put("type", "MOB")
            headers.put(
                "location", PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_detected_city", ""
                )
            )
            headers.put("packagename", "com.example.payapp")
            headers.put("os", "Android" + Build.VERSION.RELEASE)
            headers.put("mobile_number", deviceIdMap.optString("mobile"))
            // With lat 19.1 and long 72.8, the geocode is "19.1,72.8". With neither key present it
            // is just ",".
            headers.put(
                "geocode",
                deviceIdMap.optString("lat", "") + "," + deviceIdMap.optString("long", "")
            )
            headers.put("systemserial_dual", deviceIdMap.optString("imei"))
            // Writes the IMEI and IMSI from the input back into the fields, replacing values from
            // earlier lookups.
            deviceId = deviceIdMap.optString("imei")
            simNumber = deviceIdMap.optString("imsi")
            deviceIdMap.optString("android")
            headers.put("sim_id", deviceIdMap.optString("imsi"))
            // Uses the activity's Wi-Fi service, so a detached fragment (activity null) throws
            // here. Only the entries before this point are then returned.
            val wifiManager =
                activity!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wInfo = wifiManager.connectionInfo
            val macAddressWIFI = wInfo.macAddress
            val btMAcAddress = HomepageUtils.getBluetoothMacAddress()
            headers.put("bluetoothmac", btMAcAddress)
            headers.put("wifimac", macAddressWIFI)

            // A non-empty stored "justdial_vpa" wins. Otherwise the deviceInfo field is used, and
            // if that is null the !! throws, so the map is returned without virtual_address and
            // request_type.
            if (PrefUtil.getStrPref(activity, "justdial_vpa", "") != null
                && PrefUtil.getStrPref(activity, "justdial_vpa", "").isNotEmpty()
            ) {
                headers.put(
                    "virtual_address",
                    PrefUtil.getStrPref(activity, "justdial_vpa", "")
                )
            } else {
                headers.put("virtual_address", deviceInfo!!)
            }
            headers.put("request_type", deviceIdMap.optString("request_type", ""))
            return headers
        } catch (e: Exception) {
            e.printStackTrace()
            return headers
        }
    }

    fun getAccountResponse(): JSONObject? {
        return accountResponse
    }

    /**
     * Both branches send the same service and credential params, differing only in the response
     * tag. A type matching neither key (compared ignoring case) sends nothing.
     */
    fun startUpiFlow(type: String) {
        if (type.equals(getTokenKey, ignoreCase = true)) {
            ResultPageApi.getInstance().fetchCategoryItems(
                HomepageUtils.buildPaymentApiService(), buildCredParams(type),
                this@UpiLandingFragment, listKeysService, -1
            )
        } else if (type.equals(initialType, ignoreCase = true)) {
            ResultPageApi.getInstance().fetchCategoryItems(
                HomepageUtils.buildPaymentApiService(), buildCredParams(type),
                this@UpiLandingFragment, listKeysPayload, -1
            )
        }
    }

    /**
     * Acts only when "mismatch" is true. It resets UPI state, pops back, and then, if the host
     * JdPayActivity's intent value is exactly "1", reports an aborted result. A failed cast or
     * reset is swallowed so the back step still happens.
     */
    override fun onFilterSelected(json: JSONObject) {
        if (json.optBoolean("mismatch")) {
            try {
                resetUpiState()
            } catch (e: Exception) {
            }

            activity!!.onBackPressed()

            try {
                if ((activity as JdPayActivity).getAppIntentValue() != null && (activity as JdPayActivity).getAppIntentValue()!!
                        .length > 0 &&
                    "1" == (activity as JdPayActivity).getAppIntentValue()
                ) {
                    returnAbortedResult()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Refreshes simNumber and deviceId, picks a challenge, and fills fixed challenge-type
     * credential fields. All params are assigned after the lookups, so any lookup failure returns
     * an empty map.
     */
    fun buildCredParams(type: String): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        return try {
            simNumber = CommonUtilsForUpi.getInstance(
                activity
            ).getImSiNumber(
                activity, PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_user_number", ""
                ),
                false
            )!!
            // As in buildDeviceInfo, the no-SIM dialog does not abort the build.
            if (simNumber!!.isNotEmpty() && simNumber == "nosim") {
                showNoSimDialog()
            }
            deviceId = CommonUtilsForUpi.getInstance(
                activity
            ).getImeiNumber(
                activity,
                PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_user_number", ""
                ),
                false
            )!!
            // A stored non-empty "challenge" preference is reused. Otherwise one is generated from
            // deviceId with "initial", and a null result throws at the !! so an empty map is
            // returned.
            val challenge =
                if (PrefUtil.getStrPref(activity, "challenge", "") != null && PrefUtil.getStrPref(
                        activity,
                        "challenge",
                        ""
                    ).isNotEmpty()
                ) {
                    PrefUtil.getStrPref(activity, "challenge", "")
                } else {
                    generateChallenge(deviceId!!, "initial")
                }!!
            params["transaction_type"] = type
            params["cred_type"] = "CHALLENGE"
            params["cred_subtype"] = "INITIAL"
            params["cred_data_code"] = "NPCI"
            params["cred_data_ki"] = "20150822"
            // Pipe-joined value: deviceId, the package string, the fixed "91" prefix directly
            // followed by the stored user number, then the challenge. For example, deviceId D1,
            // number N and challenge C1 give "D1|com.example.payapp|91N|C1".
            params["cred_data_value"] = deviceId + "|" + "com.example.payapp" +
                    "|" + "91" + PrefUtil.getStrPref(
                VectorApp.getInstance(),
                "jd_user_number", ""
            ) + "|" + challenge
            params
        } catch (e: Exception) {
            e.printStackTrace()
            params
        }
    }

    fun getPendingAction(): String? {
        return pendingAction
    }

    /**
     * An absent or empty "error" string means the bundle carries credential blocks. Otherwise the
     * string is treated as NPCI error JSON.
     */
    fun handleNpciError(data: Bundle) {
        val errorMsgStr = data.getString("error")
        val mType = "type======errorMsgStr===$errorMsgStr"
        if (errorMsgStr == null || errorMsgStr.length == 0) {
            val errorObj = JSONObject()
            try {
                val credObj = JSONObject()
                errorObj.put("credBlocks", credObj)
                // Expects a HashMap of key to JSON string. A missing map makes the !! throw, which
                // the outer catch absorbs. Each block is parsed separately, so one bad JSON string
                // skips only that key.
                val credBlocks = data.getSerializable("credBlocks") as HashMap<String, String>?
                for (key in credBlocks!!.keys) {
                    try {
                        val credObject = JSONObject(credBlocks[key])
                        credObj.put(key, credObject)
                        val dType = "type======credBlock object==$credObject"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val strScriptToExecute = "javascript:npciError($errorMsgStr,$payload)"
                activity!!.runOnUiThread(object  : Runnable {
                    override fun run() {
                    }
                })

            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    return
                }

            }

            // Shows "errorCode:errorText" as a long toast. getString throws if either key is
            // missing, and then no toast appears.
            try {
                val errorJsonStr = JSONObject(errorMsgStr)
                val errorCode = errorJsonStr.getString("errorCode")
                val errorText = errorJsonStr.getString("errorText")
                Toast.makeText(activity, "$errorCode:$errorText", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
            }

        }
    }

    fun parseQueryParams(url: String): HashMap<String, String> {
        val uri = Uri.parse(url)
        val params = HashMap<String, String>()
        for (key in uri.queryParameterNames) {
            if (key != null) {
                val value = uri.getQueryParameter(key)
                if (value != null) {
                    params[key] = value
                }
            }
        }
        return params
    }

    /**
     * The bank code goes in first, so a device parameter with the same key would overwrite it. The
     * response comes back tagged with otpRequestType.
     */
    fun requestAccountDetails(babkid: String) {

        val buildParams = LinkedHashMap<String, String>()
        buildParams["selbankcode"] = babkid

        val devicePayload = HomepageUtils.buildDevicePayload(activity)
        val deviceParams = HomepageUtils.buildRequestParams(
            devicePayload,
            activity
        )
        buildParams.putAll(deviceParams)

        ResultPageApi.getInstance().fetchWithSourceLog(
            HomepageUtils.createSecurePaymentApi2(),
            buildParams,
            this@UpiLandingFragment, otpRequestType, -1
        )
    }

    /**
     * Releases resources and records the selection before the account is registered. The posted
     * accountdetails is {"defaultFlag":"T","accId":<id>}. A null accountName throws at the !!
     * before anything is posted.
     */
    @Throws(JSONException::class)
    override fun onAccountSelected(data: AccountDetails) {
        releaseResources()
        selectedBank2 = data
        notifyPaymentChanged()
        val params = LinkedHashMap<String, String>()
        val accountDetailsObj = JSONObject()
        accountDetailsObj.put("defaultFlag", "T")
        accountDetailsObj.put("accId", data.accountId)
        params["accountdetails"] = accountDetailsObj.toString()
        params["customer_name"] = data.accountName!!
        postBankDetails(params)
    }

    /**
     * Copies the caller's entries first and the device entries after, so device values win on
     * duplicate keys. The result comes back tagged with bankRegisterKey.
     */
    fun postBankDetails(bankMap: LinkedHashMap<String, String>) {

        val parms = LinkedHashMap<String, String>()
        parms.putAll(bankMap)
        val devicePayload = HomepageUtils.buildDevicePayload(activity)
        val request = HomepageUtils.buildRequestParams(
            devicePayload,
            activity
        )
        parms.putAll(request)

        ResultPageApi.getInstance().enqueueRequestWithDetails(
            HomepageUtils.createSecurePaymentApi2(),
            parms,
            this@UpiLandingFragment, bankRegisterKey,-1
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a non-Activity
        // context.
        val attachedActivity = context as Activity
    }

    override fun onAlertDialogCancel() {

        // Runs on the UI thread because it releases resources and pops the back stack, which may
        // be triggered from a non-UI callback.
        activity!!.runOnUiThread {
            releaseResources()
            activity!!.onBackPressed()
        }
    }

    override fun onAlertDialogCancelWithAction(json: JSONObject?) {
        // A null json throws at the !!. Otherwise it repeats onFilterSelected's reset, back and
        // abort order.
        if (json!!.optBoolean("mismatch")) {
            try {
                resetUpiState()
            } catch (e: Exception) {
            }

            activity!!.onBackPressed()

            try {
                if ((activity as JdPayActivity).getAppIntentValue() != null && (activity as JdPayActivity).getAppIntentValue()!!
                        .length > 0 &&
                    "1" == (activity as JdPayActivity).getAppIntentValue()
                ) {
                    returnAbortedResult()
                }
            } catch (e: Exception) {
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observes the whole app process lifecycle rather than the fragment's, so callbacks follow
        // the app moving between foreground and background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Returning the kept view skips inflation, view lookup, argument parsing and the
        // registration check on recreation.
        if (rootView != null) {
            return rootView
        }
        // FLAG_SECURE stops screenshots and non-secure displays from showing the window.
        // onDestroyView clears it again.
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        rootView = inflater.inflate(R.layout.jdpay_screen_02, container, false)

        topRegisterLayout = rootView!!.findViewById(R.id.register_top_layout)
        bottomRegisterLayout = rootView!!.findViewById(R.id.step_after_register)


        logoView = rootView!!.findViewById(R.id.commonHeaderBack)
        registerNowText = rootView!!.findViewById(R.id.registerNow)
        messageView = rootView!!.findViewById(R.id.welcomesubtext)
        statusView = rootView!!.findViewById(R.id.welcomeText)
        statusView!!.text = Html.fromHtml("Welcome to <br/> Unified Payments Interface", Html.FROM_HTML_MODE_LEGACY)
        val registerLayout = rootView!!.findViewById<RelativeLayout>(R.id.registerNowLayout)
        messageView!!.text = Html.fromHtml(
                "100 million users prefer UPI for <br/> their <b>payments</b> <br/> Setup your Virtual Payments Address <br/> in just <b>20 seconds</b>",
                Html.FROM_HTML_MODE_LEGACY
        )
        val wifiManager =
                activity!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        try {
            logoView!!.setOnClickListener {
                activity!!.onBackPressed()
            }
        } catch (e: Exception) {
        }


        try {
            // Missing arguments make the !! throw, and the outer catch then skips the rest of the
            // block, including the registration check and the register click setup.
            if (arguments!!.getSerializable("sendMoneydata") != null) {
                sendMoneyDialogData =
                        arguments!!.getSerializable("sendMoneydata") as UpiPaymentResponse?

                pendingAction = sendMoneyDialogData!!.upiType
                val mType = "mType====$pendingAction"
                val message = " onCheckUpdateDevice=== " + sendMoneyDialogData!!.message
                try {
                    // The success message is read as a URL whose frompgdirect query value is
                    // checked for "1". Parse failures are ignored.
                    val isfrompgdirect = parseQueryParams(sendMoneyDialogData!!.successMessage!!)
                    if (isfrompgdirect["frompgdirect"] != null && (isfrompgdirect["frompgdirect"])!!.isNotEmpty() && isfrompgdirect["frompgdirect"].equals(
                            "1"
                        )
                    ) {
                        val fromPgDirect = isfrompgdirect["frompgdirect"]
                    }

                } catch (e: Exception) {

                }

                // The message must be a JSON string. If parsing or applying it fails, the screen
                // just keeps its defaults.
                if (sendMoneyDialogData != null && sendMoneyDialogData!!.message != null) {
                    try {
                        applySendMoneyData(JSONObject(sendMoneyDialogData!!.message!!))
                    } catch (e: Exception) {
                    }
                }
            }
            // A non-empty object from Upi.getInstance() is handled directly, and only otherwise is
            // registration checked over the network.
            if (Upi.getInstance().getmValidVPaJsonObject() != null &&
                Upi.getInstance().getmValidVPaJsonObject().length() > 0
            ) {
                val response: JSONObject = Upi.getInstance().getmValidVPaJsonObject()
                handleUpdateOrRefreshResponse(response)
            } else {
                checkUserRegistration()
            }
            // Wired after the state calls above, so it runs only if none of them threw.
            setupRegisterNowClick()

        } catch (e: Exception) {
        }

        val mType = "mType====$pendingAction"
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Both unregistrations share one try, so if the first throws, the second is skipped.
            unregisterRegistrationReceiver()
            unregisterSmsReceiver()
        } catch (e: Exception) {
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity window outlives this view, so without clearing FLAG_SECURE later screens in
        // the same activity would stay secure.
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Response tags shared by every instance. They are lateinit, so a request made before they are
     * set throws UninitializedPropertyAccessException.
     */
    companion object {

        private lateinit var otpRequestType: String
        private lateinit var bankRegisterKey: String
    }
}
