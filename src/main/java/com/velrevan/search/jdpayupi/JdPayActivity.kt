/*
 * Runs the payment home screen: a list of action tiles on top and a draggable bottom sheet listing
 * payment shortcuts, recent people, recent businesses and a closing account row, all built from
 * one footer JSON response. That response is shown from the preferences cache first and then
 * refreshed over the network. Every request carries a string tag, and onResponseSuccess and
 * onResponseFailure dispatch on that tag to the matching handler, so a new request type needs a
 * new branch there. Sub-screens are fragments stacked into frameLayout under tags made of a name
 * plus a counter; backStackIds mirrors that stack so receivers and back handling can find the
 * topmost fragment by tag. The isResumed and wasPaused flags decide whether a fragment is added at
 * once or held until onResume, and whether a refresh event reloads the footer.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.format.DateFormat
import android.view.Gravity
import android.view.PixelCopy
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.activity.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdpayupi.mandate.MandateListFragment
import com.velrevan.search.justdialconatctdatabse.ContactListModel
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.social.CommentListener
import com.velrevan.search.social.events.LoginResultEvent
import com.velrevan.search.social.events.PaymentRefreshEvent
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.upi.Upi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.InternalWebview
import com.velrevan.search.webview.PrefUtil
import com.scottyab.aescrypt.AESCrypt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Date

/**
 * Implements the listener interfaces so that API calls, dialogs and list adapters can report back
 * to this activity. As a LifecycleObserver it is also added to the process lifecycle in onCreate.
 */
class JdPayActivity : BaseActivity(), ResponseListener, BankSelectListener, PaymentCallback, CommentListener, LifecycleObserver {


    companion object {
        /**
         * Request code whose result is forwarded to the calling activity: onActivityResult copies
         * the "response" extra into this activity's own intent, sets RESULT_OK and finishes.
         */
        val resultRequestCode = 111
        /**
         * Data type of the row that renderFooterSections always appends as the last footer entry,
         * after every server-built section.
         */
        val accountDetailsTag = "accountdetails"
        val inviteTag = "invite"
        val upiRegisterTag = "upiregister"

        val peopleToPayTag = "peopletopay"
        /**
         * Passed to Upi.onResponseOfMobileStatusRecent when handling the "mobilestatusrecent"
         * reply.
         */
        val recentFlag = 1
        val secondaryFlag = 2
        /**
         * Intent extra that holds a deep link URL. onCreate routes on it and then removes it, so a
         * later pass over the same intent does not run the same action again.
         */
        val deepLinkUrlKey = "deeplinkingurl"
        val contactSyncNotStarted = "contactsyncnotstarted"
        val contactSyncStarted = "contactsyncstarted"
        val contactSyncDone = "contactsyncdone"
        val iconIds = intArrayOf(R.drawable.ic_icon_request, R.drawable.ic_icon_register, R.drawable.ic_icon_check_balance, R.drawable.ic_icon_account_block, R.drawable.ic_icon_reset, R.drawable.ic_icon_virtual_address, R.drawable.ic_icon_block)

        /**
         * Copies the on-screen pixels of [view] into a bitmap and hands it to [callback] when the copy succeeds.
         */
        @RequiresApi(26)
        fun captureViewBitmap(view: View, activity: Activity, callback: (Bitmap) -> Unit) {
            // PixelCopy reads from the window surface, so without a window there is nothing to
            // copy and the callback is never called.
            val window = activity.window
            if (window != null) {
                // The bitmap matches the view's current laid-out size, so the view must already be
                // measured.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val location = IntArray(2)
                // The source rectangle is given in window coordinates. For example, a 300x100 view
                // at window position (40, 200) gives Rect(40, 200, 340, 300).
                view.getLocationInWindow(location)
                try {
                    PixelCopy.request(
                        window,
                        Rect(location[0], location[1], location[0] + view.width, location[1] + view.height),
                        bitmap,
                        { copyResult ->
                            if (copyResult == PixelCopy.SUCCESS) {
                                // Any result other than SUCCESS is dropped without telling the
                                // caller, so callers can't tell a failed copy from one still
                                // pending.
                                callback(bitmap)
                            }
                        },
                        Handler()
                    )
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Saves the drawing cache of [view] into the app's pictures folder and returns a shareable uri.
         */
        fun saveViewImage(view: View, filename: String): Uri? {
            DateFormat.format("yyyy-MM-dd_hh:mm:ss", Date())
            try {
                // The current time in milliseconds goes into the file name, so each call writes a
                // new file in the app's external pictures folder instead of overwriting the last
                // one.
                val file = File(
                    VectorApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".jpg"
                )
                val stream = FileOutputStream(file)
                // The drawing cache is on only long enough to copy it.
                view.isDrawingCacheEnabled = true
                // Bitmap.createBitmap makes a separate copy, so turning the cache off on the next
                // line doesn't affect the bitmap that gets saved.
                val bitmap = Bitmap.createBitmap(view.drawingCache)
                view.isDrawingCacheEnabled = false
                // The copy is compressed at quality 50 straight into the file stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                stream.flush()
                stream.close()
                // Above API 21 the file is exposed through FileProvider. The authority string must
                // match the provider declared in the manifest, or getUriForFile throws.
                return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                    FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", file)
                else
                    Uri.fromFile(file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Reached only when opening or writing the file fails; callers must handle a null uri.
            return null
        }

    }
    /**
     * Assigned in onCreate from the bottomSheet view before setupBottomSheet runs. Stays null
     * until then, which is why its users check for null or use !!.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * The "nkey" entry of the home response. Clicking the notification layout passes it to
     * Upi.UpiItemClick.
     */
    private var notificationData: JdPayKeyData? = null
    /**
     * Set by onEvent when a refresh event starts a footer reload, and cleared when any footer
     * request answers, whether it succeeded or failed.
     */
    var syncPending: Boolean = false
    /**
     * True once onPause has run or a fragment has been added, and cleared at the end of onResume.
     * onEvent reloads only when this is set, and onResume refreshes the home header only when it
     * is set.
     */
    private var wasPaused = false
    /**
     * Gates launchFragment. onResume sets it, and onPause clears it.
     */
    private var isResumed = false
    private var isMultiWindow = false
    /**
     * Tracks the sheet's slide position against a 0.3 threshold in onSlide, not the behavior's
     * settled state.
     */
    private var isSheetExpanded = false
    private var isFooterHidden: Boolean = false
    /**
     * Created on first use and reused. Every response, success or failure, dismisses it.
     */
    private var progressDialog : Dialog? = null
    /**
     * Suffix given to the next added fragment's tag and back stack name. It only grows, except
     * when onBackPressed resets it after the stack empties.
     */
    private var backStackCounter: Int = 0
    /**
     * Held by launchFragment while the activity is not resumed. onResume adds it only if
     * both the bundle and a non-blank pendingTag are present.
     */
    private var pendingFragment : Fragment? = null
    private var pendingBundle : Bundle? = null
    private var pendingTag: String? = null
    /**
     * Set to "1" only by an "appintent=1" deep link parameter. In that case the home content is
     * hidden behind the progress layout, and showFooterError returns without showing the retry
     * panel.
     */
    private var appIntentValue: String? = ""
    /**
     * Backing list for the top TabListAdapter. The adapter keeps a reference to it, so changes go
     * into this same list, followed by notifyDataSetChanged.
     */
    private val homeSections = ArrayList<SelectionBundle>()
    /**
     * Backing list for the bottom JdPayListAdapter, cleared and rebuilt on each
     * renderFooterSections call.
     */
    private val footerSections = ArrayList<ContactPaymentInfo>()
    private val checkDeviceInfoTag = "checkdevieinfo"
    /**
     * A UPI link saved for later; onResume sends it once and clears it.
     */
    private var pendingUpiUrl: String = ""
    private var imeiNumber = ""
    private var imsiNumber = ""
    /**
     * Counter values of the fragments on the back stack, oldest first. The last entry is the
     * suffix of the topmost fragment's tag. The receivers, notifySendMoneyFragment and
     * onBackPressed read the last entry, which throws when the list is empty; each of them catches
     * or avoids that.
     */
    private val backStackIds = ArrayList<Int>()
    /**
     * Lazy view lookups resolve on first access, so none of these may be touched before onCreate
     * has inflated the pay home layout.
     */
    private val headerText: TextView by lazy {findViewById<TextView>(R.id.header_text2)}
    private val headerLayout: View by lazy {findViewById<View>(R.id.mainHeaderLayout2)}
    private val divider_1: View by lazy {findViewById<View>(R.id.divider_view)}

    private val mainContentLayout: View by lazy {findViewById<View>(R.id.main_content)}
    private val frame: FrameLayout by lazy {findViewById<FrameLayout>(R.id.frameLayout)}


    private val back: AppCompatImageView by lazy {findViewById<AppCompatImageView>(R.id.backButton)}

    private val homesubheader: View by lazy {findViewById<View>(R.id.subheader_layout)}



    private val recycerlview: RecyclerView by lazy {findViewById<RecyclerView>(R.id.recyclerview36)}
    private val recyclerViewbottom: RecyclerView by lazy {findViewById<RecyclerView>(R.id.bottom_recycler_view)}



    private val notificationLayout: RelativeLayout by lazy {findViewById<RelativeLayout>(R.id.notification_layout)}
    private val jdpaylay: RelativeLayout by lazy {findViewById<RelativeLayout>(R.id.jdpay_main_layout)}
    private val sendMoney: RelativeLayout by lazy {findViewById<RelativeLayout>(R.id.send_money_bs_layout)}
    private val progressLayout: RelativeLayout by lazy {findViewById<RelativeLayout>(R.id.paymobile_progress_layout)}

    private val coordinatorLayout: CoordinatorLayout by lazy {findViewById<CoordinatorLayout>(R.id.coordinatorLayout39)}



    private val notifIcon: ImageView by lazy {findViewById<ImageView>(R.id.notif_image)}
    private val notifTextView: TextView by lazy {findViewById<TextView>(R.id.txt_noti_count)}
    private val bottomSheet: ConstraintLayout by lazy {findViewById<ConstraintLayout> (R.id.bottomSheet)}

    private val homeshimmer: ShimmerFrameLayout by lazy {findViewById<ShimmerFrameLayout>(R.id.shi_home)}
    private val bottomshimmer: ShimmerFrameLayout by lazy {findViewById<ShimmerFrameLayout>(R.id.shi_bottom)}

    private val mConnectionPayLay: RelativeLayout by lazy {findViewById<RelativeLayout>(R.id.tab1_layout)}
    private val mConnectionPay: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.tab1) }
    private val mRetryPay: TextView by lazy {findViewById<TextView>(R.id.txt_tab1)}

    /**
     * Forwards a friend-sync-ready broadcast to the top fragment only if it is a
     * SendMoneyFragment2 added under the "sendmoney" tag prefix. An empty backStackIds or a
     * different top fragment ends in a swallowed exception or a failed type check.
     */
    private val friendSyncReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("FRIEND_SYN_AND_DATABASE_READY", false)) {
                try {
                    val fragment =
                        supportFragmentManager.findFragmentByTag("sendmoney" + backStackIds[backStackIds.size - 1])
                    if (fragment is SendMoneyFragment2) {
                        fragment.onFriendSyncReady(intent)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Keeps the notification badge in sync. A non-blank "notifcount" extra sets the count
     * directly, and "0" hides the badge. Without it, a "collectlist" flag adds one to the count
     * shown: a visible "3" becomes "4", and a hidden badge becomes "1". Badge text that isn't a
     * number makes toInt throw, and the exception is swallowed.
     */
    private val collectListReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.getStringExtra("notifcount") != null) {
                    if (intent.getStringExtra("notifcount")!!.trim { it <= ' ' }.length > 0) {
                        if ("0" == intent.getStringExtra("notifcount")) {
                            notifTextView.visibility = View.GONE
                            return
                        }
                        notifTextView.text = intent.getStringExtra("notifcount")
                        notifTextView.visibility = View.VISIBLE
                        return
                    }
                }
                if (intent.getBooleanExtra("collectlist", false)) {
                    if (notifTextView.visibility == View.VISIBLE) {
                        val count = notifTextView.text.toString().toInt() + 1
                        notifTextView.text = "" + count
                        notifTextView.visibility = View.VISIBLE
                    } else {
                        notifTextView.text = "1"
                        notifTextView.visibility = View.VISIBLE
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Collects device identifiers, location and account data into the JSON that checkDeviceInfo
     * turns into request parameters. As a side effect it stores the IMSI and IMEI values in the
     * imsiNumber and imeiNumber fields, which getGetDeviceInfoMap overwrites again later.
     */
    fun getDeviceJsonObject(): JSONObject {
        val jsonObject = JSONObject()

        val imSiNumberNew: String = CommonUtilsForUpi.getInstance(this).getImSiNumberNew(
            this,
            PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", ""),
            false
        )
        imsiNumber = imSiNumberNew

        // a "mis" result means the SIM does not match the account's mobile number
        if (imSiNumberNew != null && imSiNumberNew.length > 0 && imsiNumber.equals("mis", ignoreCase = true)) {
            try {
                // All five arguments are empty, so the mismatch dialog gets a payload with only
                // the mismatch and isUpi flags filled in. Any failure is ignored, and building the
                // device JSON continues.
                reportMobileMismatch("", "", "", "", "")
            } catch (e: Exception) {
            }
        }


        val imeiNumber: String = CommonUtilsForUpi.getInstance(this).getImeiNumber(
            this,
            PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", ""),
            false
        )

        this.imeiNumber = imeiNumber

        try {

            // The same IMEI lookup result fills the "android", "imei" and "device_id" keys.
            jsonObject.put("android", imeiNumber)
            jsonObject.put("imei", this.imeiNumber)
            jsonObject.put("imsi", this.imsiNumber)
            jsonObject.put("device_id", this.imeiNumber)
            jsonObject.put("ossdk", Build.VERSION.SDK)
            jsonObject.put("device", Build.DEVICE)
            jsonObject.put("model", Build.MODEL)
            jsonObject.put("product", Build.PRODUCT)
            val latitude = DoubleArray(1)
            // Latitude and longitude come from the app singleton's current values, converted to
            // Double before being stored.
            latitude[0] = (VectorApp.getInstance().getLatitude()).toDouble()
            jsonObject.put("lat", latitude[0])
            val longitude = DoubleArray(1)
            longitude[0] = (VectorApp.getInstance().getLongitude()).toDouble()
            jsonObject.put("long", longitude[0])

            jsonObject.put(
                "fcm",
                PrefUtil.getStrPref(VectorApp.getInstance(), "FIRE_BASE_REGISTER_ID", "")
            )
            jsonObject.put(
                "name",
                PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_name", "")
            )

            // The stored account mobile number is sent encrypted with AESCrypt. If encryption
            // fails, the GeneralSecurityException catch below skips this key, and the object is
            // returned without it.
            jsonObject.put(
                "string",
                AESCrypt.encrypt(
                    "AES_PASSWORD_PLACEHOLDER",
                    PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", "")
                )
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }

        // After a JSON or encryption error, the object still holds every key put before the
        // failure.
        return jsonObject

    }


        /**
         * Maps the device JSON onto the device-info request parameters; LinkedHashMap keeps them
         * in insertion order. optString gives "" for any missing key, as with "mobile" when the
         * JSON comes from getDeviceJsonObject. Any exception, such as a failed Wi-Fi lookup,
         * returns the map filled so far.
         */
        fun getGetDeviceInfoMap(deviceIdMap: JSONObject): LinkedHashMap<String, String> {
            val hashMet = LinkedHashMap<String, String>()
            try {
                // Only the payer name is URL-encoded here; every other value goes in raw.
                hashMet["payer_name"] = Uri.encode(deviceIdMap.optString("name"))
                hashMet["payer_number"] = deviceIdMap.optString("mobile")
                hashMet["message"] = "test"
                hashMet["androiduniqueid"] = deviceIdMap.optString("android")
                hashMet["device_id"] = deviceIdMap.optString("android")
                hashMet["type"] = "MOB"
                hashMet["location"] = PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_detected_city",
                    ""
                )
                hashMet["packagename"] = this.packageName
                hashMet["os"] = "Android" + Build.VERSION.RELEASE
                hashMet["mobile_number"] = deviceIdMap.optString("mobile")
                // Joins latitude and longitude with a comma, for example "19.07,72.87". If both
                // are missing the value is just ",".
                hashMet["geocode"] =
                    deviceIdMap.optString("lat", "") + "," + deviceIdMap.optString("long", "")


                hashMet["systemserial_dual"] = deviceIdMap.optString("imei")
                // Reloads the identifier fields from the JSON passed in, so they always match the
                // request being built.
                imeiNumber = deviceIdMap.optString("imei")
                imsiNumber = deviceIdMap.optString("imsi")
                val imeiList = deviceIdMap.optString("android")
                hashMet["sim_id"] = deviceIdMap.optString("imsi")


                // The Wi-Fi MAC comes from the current connection info, and the Bluetooth MAC
                // comes from HomepageUtils.
                val wifiManager: WifiManager =
                    getSystemService(WIFI_SERVICE) as WifiManager
                val info = wifiManager.connectionInfo
                val address = info.macAddress
                hashMet["bluetoothmac"] = HomepageUtils.getBluetoothMacAddress()
                hashMet["wifimac"] = address
                var jdVPAID = PrefUtil.getStrPref(
                    VectorApp.getInstance(), "justdial_vpa", ""
                )
                hashMet["virtual_address"] = jdVPAID
                hashMet["request_type"] = deviceIdMap.optString("request_type", "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hashMet
        }

        /**
         * Sends the device-info request with checkDeviceInfoTag. onResponseSuccess stores the
         * reply in Upi and saves any update_info. A null JSON sends null parameters, and all
         * exceptions are swallowed.
         */
        fun checkDeviceInfo(deviceIdMap: JSONObject?) {
            try {
                ResultPageApi.getInstance().fetchBanners(
                    HomepageUtils.buildPaymentApiService(),
                    if (deviceIdMap != null) getGetDeviceInfoMap(deviceIdMap) else null,
                    this,
                    checkDeviceInfoTag,
                    -1
                )
            } catch (e: Exception) {
            }
        }

        /**
         * Returns to the bare home screen. With fragments on the stack it pops all of them and
         * collapses an expanded sheet. Without fragments it only collapses an expanded sheet.
         */
        fun resetToHome() {
            try {
                if (this.supportFragmentManager.backStackEntryCount > 0) {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and
                    // popBackStackImmediate does it before returning, so the visibility and id
                    // reset below see an empty stack.
                    this.supportFragmentManager.popBackStackImmediate(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )

                    findViewById<View>(R.id.frameLayout).visibility =
                        View.GONE
                    // Calling onResume directly reruns its work: pending UPI URLs or fragments,
                    // the header refresh if the activity was paused, and the collect-list request.
                    onResume()
                    // Only the ids are cleared here; backStackCounter keeps counting, so new tags
                    // stay unique.
                    backStackIds.clear()

                    if (bottomSheetBehavior != null) {
                        if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                            recyclerViewbottom.scrollToPosition(0)
                        }
                    }
                    HomepageUtils.setStatusBar(this, "#0769cb")
                } else {
                    if (bottomSheetBehavior != null) {
                        if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                            recyclerViewbottom.scrollToPosition(0)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

    /**
     * Only the invite result has an effect: it sends a one-to-one UPI invite using the response
     * token. The primary and secondary results are accepted and ignored.
     */
    override fun onSendMoneyResult(sendmoneydialogdata: UpiPaymentResponse, type: String) {
        try {
            val keyData = SendMoneySelectBankDialog.Companion
            if (keyData.primaryKey.equals(type)){
                // nothing to do for this type
            } else if (keyData.inviteKey.equals(type)){
                Upi.getInstance().upiInviteOneToOne(this,sendmoneydialogdata.getToken())
            }
            else if (keyData.secondaryKey.equals(type)){

            }
        } catch (e: Exception) {

        }
    }

    /**
     * Tells the top send-money fragment to reload its footer from cache. As with
     * friendSyncReceiver, a different top fragment or an empty id list means nothing happens.
     */
    fun notifySendMoneyFragment() {
        try {
            val sendMoneyFragment =
                supportFragmentManager.findFragmentByTag("sendmoney" + backStackIds[backStackIds.size - 1])
            if (sendMoneyFragment is SendMoneyFragment2) {
                sendMoneyFragment.loadFooterFromCache()
            }
        } catch (ignored: Exception) {

        }
    }

/**
 * Handles the "mobilelistassociated" reply. With error code "0" and a non-empty result array, each
 * entry is parsed into MobileBusinessData, and entries that fail to parse are skipped. If any
 * entry parsed, a selection dialog opens. Without a result array, the payee comes from
 * "searchdata" and the confirmation screen opens directly. Any other error code shows the server's
 * "msg", or the generic error string when it is blank.
 */
fun handleMobileListResponse(object1: JSONObject?){
    try {
        if (object1 != null){
        val errorObj = object1.optJSONObject("error")
        if (errorObj != null) {
            if ("0" == errorObj.optString("code", "")){
                val arrayResult = object1.optJSONArray("result")
                if (arrayResult != null &&  arrayResult.length()>0){
                        val oe1 = UpiAccountDetails()
                        val list = ArrayList<MobileBusinessData>()
                        val l = arrayResult.length()
                        for (i in 0 until l){
                        val arrayItem = arrayResult.optJSONObject(i)
                        if (arrayItem != null){
                            try {
                                    // Parse errors are caught per entry, so one bad element drops
                                    // only itself and the rest of the list still loads.
                                    val ne: MobileBusinessData = VectorApp.getInstance().formParams.fromJson(arrayItem.toString(), MobileBusinessData::class.java)
                                    list.add(ne)
                            } catch (ignored: Exception) {}
                        }
                    }
                        oe1.setBusinesses(list)
                        if (list.size > 0) {
                            val af1 = UpiPaymentResponse()
                            af1.setContacts(oe1.getBusinesses())
                            val cf1 = SendMoneySelectBankDialog()
                            val b1 = Bundle()
                            val keyData = SendMoneySelectBankDialog.Companion
                            // The dialog receives the businesses wrapped in a UpiPaymentResponse
                            // under the dialog's own data key. Its choice comes back through
                            // onSendMoneyAction or onSendMoneyResult, because this
                            // activity is set as the listener.
                            b1.putSerializable(keyData.afDataKey, af1)
                            b1.putString(keyData.labelKey, keyData.labelValue)
                            cf1.setArguments(b1)
                            cf1.setListener(this);
                            cf1.show(supportFragmentManager, "sendmoneyonselectiondialog");
                        } else {
                            HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.jd_pay_error_msg))
                        }
                    } else {
                    // A successful reply with no usable result list still identifies one payee, by
                    // docid and company name from "searchdata", with an empty area name.
                    val ne1 = MobileBusinessData()
                    ne1.setDocId(object1.optJSONObject("searchdata").optString("docid"))
                    ne1.setMainCompname(object1.optJSONObject("searchdata").optString("company_name"))
                    ne1.setAreaname("")
                    openSendMoneyConfirmation(ne1)
                }
                } else {
                    val errorObject = object1.optJSONObject("error")
                    if (errorObject != null) {
                        val msg = errorObject.optString("msg", "")
                        if (msg.trim().isNotEmpty()) {
                            HomepageUtils.showBottomToast(this, errorObject.optString("msg", ""))
                        } else {
                            HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.jd_pay_error_msg))
                        }
                    } else {
                        HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.jd_pay_error_msg))
                    }
                }
        } else {
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.jd_pay_error_msg))
        }

    } else {
        HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.jd_pay_error_msg))
    }
    } catch (ignored: Exception) {
    }
}



    /**
     * Passes the mobile-status reply to Upi, with this activity as both the context and the
     * listener for its follow-up.
     */
    fun handleMobileStatus(object1: JSONObject?) {
        Upi.getInstance().onResponseOfMobileStatus(
            object1,
            this,
            this,
            false
        )
    }

    /**
     * Same as handleMobileStatus, but uses Upi's recent-status handler and passes recentFlag.
     */
    fun handleRecentMobileStatus(object1: JSONObject?) {
        Upi.getInstance().onResponseOfMobileStatusRecent(
            object1,
            this,
            this,
            false,
            recentFlag
        )
    }

    /**
     * Handles the "oldqrcode" reply. With error code "0" and a "results" object holding a
     * non-blank docid, it opens the send-money confirmation with the QR flag set. A blank docid
     * does nothing. A missing "results" object or any other code shows the server's "msg", or the
     * generic error when "msg" is blank. A reply with no "error" object shows the generic error.
     */
    fun handleOldQr(object1: JSONObject?){
        try {
            if (object1 != null){
                val errorObj = object1.optJSONObject("error")
                if (errorObj != null) {
                if ("0" == errorObj.optString("code")){
                    val object2 = object1.optJSONObject("results")
                    if (object2 != null){
                        val docId = object2.optString("docid", "")
                        if (docId.trim().isNotEmpty()) {
                            val ne1 = MobileBusinessData()
                            ne1.setDocId(docId)
                            ne1.setMainCompname(object2.optString("companyname"))
                            ne1.setAreaname("")
                            // This flag makes openSendMoneyConfirmation add the "qrcode" extra.
                            ne1.setQrCode("1")
                            openSendMoneyConfirmation(ne1)
                        }
                    }
                    else {
                        val msg = errorObj.optString("msg", "")
                        if (msg.trim().isNotEmpty()) {
                            HomepageUtils.showBottomToast(this, errorObj.optString("msg", ""));
                        } else {
                            HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.jd_pay_error_msg));
                        }
                    }
                } else {
                    if (errorObj != null) {
                        val msg = errorObj.optString("msg", "")
                        if (msg.trim().isNotEmpty()) {
                            HomepageUtils.showBottomToast(this, errorObj.optString("msg", ""));
                            return
                        }
                    }
                    HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.jd_pay_error_msg));
                }
            }else {
                HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.jd_pay_error_msg));
            }
            } else {
                HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.jd_pay_error_msg));
            }

        } catch (ignored: Exception) {

        }

    }

    fun openDrawer(){
        if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START)
        }
    }

    /**
     * Builds the top tile section from the "key" array under "homepage". Shimmers are always
     * hidden first, even when the data turns out unusable. With refresh set, the old section list
     * and adapter are discarded so a new adapter is created. A null argument throws at the !!
     * below; the outer catch swallows it, leaving the previous tiles in place.
     */
    fun renderHomeSections(object1: JSONObject?, refresh: Boolean) {
        try {
            hideShimmers()
            val home = object1!!.optJSONObject("homepage")
            if (home != null && home.optJSONArray("key") != null && home.optJSONArray("key").length() > 0) {
                val keys = home.keys()
                // Detaching the adapter here makes the adapter == null branch below build a new
                // TabListAdapter instead of only notifying the old one.
                if (refresh) {
                    try {
                        homeSections.clear()
                        recycerlview.adapter!!.notifyDataSetChanged()
                        recycerlview.removeAllViews()
                        recycerlview.adapter = null
                    } catch (ignored: Exception) {
                    }
                }
                val keyarray = home.optJSONArray("key")
                val keyhalfData = ArrayList<JdPayKeyData>()
                val l = keyarray.length()
                // Every array entry is parsed with Gson into JdPayKeyData. A null entry or a parse
                // error aborts the whole render through the outer catch.
                for (i in 0 until l) {
                    val idx = keyarray.optJSONObject(i)
                        val u: JdPayKeyData = VectorApp.getInstance().formParams.fromJson(idx.toString(), JdPayKeyData::class.java)
                        keyhalfData.add(u)
                }
                    // All tiles go into a single section titled "key".
                    if (keyhalfData.size > 0) {
                        val zc1 = SelectionBundle()
                        zc1.setTitle("key")
                        zc1.setItems(keyhalfData)
                        homeSections.add(zc1)
                    }
                        // The optional "nkey" object feeds the notification layout click; a reply
                        // without it keeps the previous notificationData.
                        if (home.optJSONObject("nkey") != null) {
                        notificationData = VectorApp.getInstance().formParams.fromJson(home.optJSONObject("nkey").toString(), JdPayKeyData::class.java)
                    }
                    updateNotificationBell()
                    if (recycerlview.adapter == null) {
                        val yc1 = TabListAdapter(this, homeSections)
                        recycerlview.adapter = yc1
                        recycerlview.visibility = View.VISIBLE
                    } else {
                        recycerlview.adapter!!.notifyDataSetChanged();

                    }
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * Builds the bottom sheet list from the footer response, whatever isRefresh says. It
         * clears the list and adapter, then adds sections in a fixed order: the "mkey" shortcuts,
         * "upi" people and "business" entries, each only when its array is non-empty, and then the
         * account-details row. A null response leaves the current list untouched.
         */
        fun renderFooterSections(resultFooter: JSONObject?, isRefresh: Boolean) {
            if(resultFooter != null) {
                try {
                    footerSections.clear()
                    recyclerViewbottom.adapter!!.notifyDataSetChanged()
                    recyclerViewbottom.removeAllViews()
                    recyclerViewbottom.adapter = null
                } catch (ignored: Exception) {
                }
                try {
                    val homekeysObject = resultFooter.optJSONObject("homepage")
                    if (homekeysObject != null && homekeysObject.optJSONArray("mkey") != null && homekeysObject.optJSONArray("mkey")
                            .length() > 0)
                    {
                        val mkeyArray = homekeysObject.optJSONArray("mkey")
                        val mkeyList = ArrayList<JdPayKeyData>()
                        val l = mkeyArray.length()
                        for (i in 0 until l) {
                            val idx = mkeyArray.optJSONObject(i)
                            val u: JdPayKeyData = VectorApp.getInstance().formParams.fromJson(idx.toString(), JdPayKeyData::class.java)
                            mkeyList.add(u)
                        }
                        val rc1 = ContactPaymentInfo()
                            rc1.setTitle("mkey")
                            rc1.setDescription("Travel, Bills & Recharge")
                            rc1.setEntries(mkeyList)
                            footerSections.add(rc1)
                    }
                    // A "vpa" object with "results" is stored in Upi as the current validated-VPA
                    // JSON, before the rest of the footer is parsed.
                    if (resultFooter.optJSONObject("vpa") != null) {
                        val vpaObject: JSONObject = resultFooter.optJSONObject("vpa")
                        val vpaLog = "vpaObj======$vpaObject"
                        if (vpaObject.optJSONObject("results") != null) {
                            Upi.getInstance().setmValidVPaJsonObject(vpaObject)
                            if ("0" == vpaObject.optJSONObject("results").optString("isvalid", "")) {
                                val vpa: String = vpaObject.optJSONObject("results").optString("vpa", "")
                                if (vpa.trim().isNotEmpty()) {
                                }
                            }
                        }
                    }
                    if (resultFooter.optJSONArray("upi") != null && resultFooter.optJSONArray("upi").length() > 0) {
                        val upiArray: JSONArray = resultFooter.optJSONArray("upi")
                        if (upiArray.length() > 0) {
                            val upiTransList = ArrayList<PaymentHistoryItem>()
                            val l = upiArray.length()
                            for (i in 0 until l) {
                                // As in the home tiles, one null or unparseable entry aborts the
                                // rest of the footer build through the outer catch. That also
                                // skips the cache write and the account row.
                                val idx = upiArray.optJSONObject(i)
                                val u: PaymentHistoryItem = VectorApp.getInstance().formParams.fromJson(idx.toString(), PaymentHistoryItem::class.java)
                                upiTransList.add(u)
                            }
                            if (upiTransList.size > 0) {
                                val rc1 = ContactPaymentInfo()
                                rc1.setTitle("upi")
                                rc1.setDescription("People")
                                rc1.setTransactions(upiTransList)
                                footerSections.add(rc1)
                            }
                        }
                    }
                    if (resultFooter.optJSONArray("business") != null && resultFooter.optJSONArray("business").length() > 0) {
                        val businessArray: JSONArray = resultFooter.optJSONArray("business")
                        if (businessArray.length() > 0) {
                            val businessList = ArrayList<PaymentHistoryItem>()
                            val l = businessArray.length()
                            for (i in 0 until l) {
                                val idx = businessArray.optJSONObject(i)
                                val u: PaymentHistoryItem = VectorApp.getInstance().formParams.fromJson(idx.toString(), PaymentHistoryItem::class.java)
                                businessList.add(u)
                            }
                            if (businessList.size > 0) {
                                val rc1 = ContactPaymentInfo()
                                rc1.setTitle("business")
                                rc1.setDescription("Businesses")
                                rc1.setTransactions(businessList)
                                footerSections.add(rc1)
                            }
                        }
                    }
                    // The raw response is cached only when at least one server section was built;
                    // the account row is added afterwards and doesn't count. For example, a
                    // response with only a "vpa" object leaves the previous cache in place.
                    // onCreate and loadFooter read this cached value on the next launch.
                    if (footerSections.size > 0) {
                        PrefUtil.setStrPref(
                            VectorApp.getInstance(),
                            "jdpayhomefooterdata",
                            resultFooter.toString()
                        )
                    }

                    // The account-details row is always last, so the sheet has at least one row
                    // even when the server sends no sections.
                    val rc1 = ContactPaymentInfo()
                    val vc1 = PaymentHistoryItem()
                    vc1.setDataType(accountDetailsTag)
                    rc1.setTransaction(vc1)
                    footerSections.add(rc1)
                    // The adapter was set to null at the top of this method, so on a normal run
                    // this creates a new JdPayListAdapter with this activity as its listener.
                    if (recyclerViewbottom.adapter == null) {
                        val sc1 = JdPayListAdapter(this, footerSections,this)
                        recyclerViewbottom.adapter = sc1
                        recyclerViewbottom.visibility = View.VISIBLE
                    } else {
                        recyclerViewbottom.adapter!!.notifyDataSetChanged();

                    }
                } catch (ignored: Exception) {
                }
            }
        }

        /**
         * Runs the action picked in SendMoneySelectBankDialog. The landing key opens
         * UpiLandingFragment with the response. The bank-pay key builds a UPI pay link from the
         * header VPA. The selection key reopens the dialog with the header's business list. The
         * none and other keys do nothing.
         */
        override fun onSendMoneyAction(sendmoneydialogdata: UpiPaymentResponse, type: String) {
            try {
                val keyData = SendMoneySelectBankDialog.Companion
                if (keyData.upiLandingKey.equals(type)) {
                    val fragment = UpiLandingFragment();
                    val b1 = Bundle();
                    b1.putSerializable("sendMoneydata", sendmoneydialogdata)

                    addFragment(this, fragment, b1, "UpiLandingFragment()")
                } else if (keyData.bankPayKey.equals(type)) {
                    val vpaDetails = sendmoneydialogdata.header.vpa

                    val upiLink = "upi://pay?pa=" + vpaDetails.vpa + "&pn=" + Uri.encode(vpaDetails.name) + "&vmobile=" + sendmoneydialogdata.getToken() + "&img=" + Uri.encode(vpaDetails.image) + "&vpa=1"
                    Upi.getInstance().upiSendMoney(this, upiLink)
                } else if (keyData.selectionKey.equals(type)) {
                    val af1 = UpiPaymentResponse()
                    af1.setContacts(sendmoneydialogdata.header.businesses)
                    val cf1 = SendMoneySelectBankDialog()
                    val b1 = Bundle()
                    b1.putSerializable(keyData.afDataKey, af1)
                    b1.putString(keyData.labelKey, keyData.labelValue)
                    cf1.arguments = b1
                    cf1.setListener(this)
                    cf1.show(supportFragmentManager, "sendmoneyonselectiondialog")
                } else if (keyData.noneKey.equals(type)) {

                } else if (keyData.otherKey.equals(type)) {

                }
            } catch (ignored: Exception) {
            }
        }

    /**
     * Opens the confirmation screen with slide-up animation for the given payee. The "qrcode"
     * extra is added only when the payee came from a QR lookup.
     */
    fun openSendMoneyConfirmation(sendmoneydialogdata: MobileBusinessData) {
        try {
            val scrollDownIntent = Intent(this, JdPaySendMoneyConfirmationActivity::class.java)
            scrollDownIntent.putExtra("docid", sendmoneydialogdata.getDocId())
            scrollDownIntent.putExtra("compname", sendmoneydialogdata.getMainCompname())
            scrollDownIntent.putExtra("areaname", sendmoneydialogdata.getAreaname())
            if ("1" == sendmoneydialogdata.getQrCode())
                scrollDownIntent.putExtra("qrcode", "1")
            startActivity(scrollDownIntent)
            overridePendingTransition(R.anim.bottom_up, R.anim.stay)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shows the mismatch alert. The five arguments and two fixed flags are packed into the JSON
     * handed to the dialog as extra data. runOnUiThread lets callers invoke this from any thread.
     * A JSON error is only logged, and then no dialog appears.
     */
    fun reportMobileMismatch(s1: String, s2: String, s3: String, s4: String, s5:String){
        try{
                    val fullData = JSONObject()
                    fullData.put("senderDetails", s1)
                    fullData.put("msgsTosend", s2)
                    fullData.put("checkInfo", s3)
                    fullData.put("deviceInfo", s4)
                    fullData.put("key", s5)
                    fullData.put("mismatch", true)
                    fullData.put("isUpi", false)

                    runOnUiThread {
                        DialogManager.showAlertDialogWithJson(
                            this,
                            "Mobile Number Mismatch",
                            "Sorry but we are unable to match the mobile number on your Acme account to the mobile number on this device .please login using the mobile number on this device to proceed with device registration for Upi ",
                            -1,-1, this, false,-1, fullData
                        )
                    }
        } catch (j: JSONException) {
            j.printStackTrace()
        }
    }

            /**
             * Called when the footer adapter reports a tapped entry. For isJadoo "1", an entry
             * with a stored UPI id skips the network: it builds a reply that passes validation and
             * hands it to handleRecentVpaResponse, while entries without an id are validated
             * through validateRecentVpa. For isJadoo "2", it starts a bank-account UPI transfer
             * and then shows a toast even if the transfer call failed. Any other value does
             * nothing.
             */
            override fun onAccountAdded(financialEntityData: PaymentHistoryItem) {
            if ("1" == financialEntityData.getIsJadoo()) {
                if (financialEntityData.txnUpiId != null && financialEntityData.txnUpiId.trim().isNotEmpty()) {
                    try {
                        val objDataValidate = JSONObject()
                        val objectResults = JSONObject()
                        // "0" is the value handleRecentVpaResponse accepts as a valid VPA, so this
                        // reply goes straight to the payment link.
                        objectResults.put("isvalid", "0")
                        objectResults.put("vpa", financialEntityData.txnUpiId)
                        objectResults.put("name", financialEntityData.getCompanyName())
                        objectResults.put("image", financialEntityData.getProfilePic())
                        objDataValidate.put("results", objectResults)
                        objDataValidate.put("usermobile", financialEntityData.getVendorMobile())
                        objDataValidate.put("userpic", financialEntityData.getProfilePic())
                        handleRecentVpaResponse(objDataValidate)
                    } catch (ignored: Exception) {
                    }

                } else {
                    validateRecentVpa(financialEntityData)
                }
            }else if ("2" == financialEntityData.getIsJadoo()) {
                try {
                    // Bank transfers use a UPI link that identifies the account by bank doc id,
                    // the "JDAC" payee type and the stored account digits instead of a VPA.
                    val upiurl = "upi://pay?pn=" + Uri.encode(financialEntityData.getCompanyName()) + "&bankdocid=" + financialEntityData.getDocId() + "&jd_payee_vpa_type=JDAC&jd_account_four=" + financialEntityData.getAccountNo()
                    Upi.getInstance().upiSendMoney(
                        this,
                        upiurl
                    )

                } catch (ignored: Exception) {

                }
                HomepageUtils.showBottomToast(this, "bank transfer")
            }
        }

        /**
         * Tracks screen name
         * @param formName
         * @param formOption
         * @param pageType
         */
        fun trackPageView(formName: String, formOption: String, pageType: String) {
            val bundle = Bundle()
            bundle.putString(AnalyticsEvents.formName, formName)
            bundle.putString(AnalyticsEvents.formOption, formOption)
            bundle.putString(AnalyticsEvents.pageType, pageType)
            AnalyticsEvents.trackEvent(AnalyticsEvents.footerPage, bundle)
        }
        fun setSheetExpanded(expanded : Boolean)
        {

            isSheetExpanded = expanded
        }

        fun isSheetExpanded(): Boolean {
            return isSheetExpanded
        }

        fun isFooterHidden(): Boolean {
            return isFooterHidden
        }

        fun isMultiWindow(): Boolean {
            return isMultiWindow
        }

        fun isActivityResumed(): Boolean {
            return isResumed
        }

        fun getAppIntentValue(): String? {
            return appIntentValue
        }

        /**
         * Sets up the home sheet. The collapsed peek leaves 300dp of the screen above it: on a
         * 2400px-tall screen at density 3 that is 2400 − 900 = 1500px. Fully expanded, the sheet
         * stops 26dp (78px at density 3) below the top. Turning off isFitToContents is what lets
         * expandedOffset apply.
         */
        fun setupBottomSheet() {
            try {
                bottomSheetBehavior!!.peekHeight = VectorApp.getInstance().resources.displayMetrics.heightPixels - (300 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                bottomSheetBehavior!!.isFitToContents = false
                bottomSheetBehavior!!.expandedOffset = (26 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                bottomSheetBehavior!!.setBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {

                    override fun onStateChanged(view: View, state: Int) {

                    }

                    // slideOffset runs from 0 when collapsed to 1 when expanded; negative values
                    // below the peek are ignored. Crossing 0.3 upward marks the sheet expanded and
                    // hides the send-money button. Dropping back below 0.3 only clears the flag
                    // and leaves the button hidden.
                    override fun onSlide(view: View, v: Float) {
                        if (v > 0) {
                            v.compareTo(0.9f)
                            if (v >= 0.3f) {
                                if (!isSheetExpanded) {
                                    setSheetExpanded(true)
                                    sendMoney.visibility = View.GONE
                                }
                            } else {
                                if (isSheetExpanded) {
                                    setSheetExpanded(false)
                                }
                            }
                        }
                    }
                })
            } catch (ignored: Exception) {
            }
        }

        /**
         * Looks up a mobile number's payment status. The request tag decides which handler gets
         * the reply: "mobilestatus", "mobilestatusqrcode", "mobilestatusrecent" or
         * "mobilelistassociated". The progress dialog shown here is dismissed by whichever
         * response callback runs. Offline, it shows a toast and sends nothing.
         */
        fun requestMobileStatus(number: String, requestTag: String?) {
            try {
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    showProgressDialog()
                    val hmap = LinkedHashMap<String, String>()
                    hmap["usermobile"] = number
                    hmap["server"] = "prod"
                    ResultPageApi.getInstance().sendMessageToUser(
                        HomepageUtils.createJdPayApiFromApp(),
                        hmap,
                        this,
                        requestTag,
                        -1,
                        ""
                    )
                } else {
                    HomepageUtils.showBottomToast(
                        this,
                        VectorApp.getInstance().getResources().getString(R.string.end_conversation)
                    )
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * Stores a UPI link for onResume to send. A null argument throws at the !!.
         */
        fun setPendingUpiUrl(url: String?) {
            this.pendingUpiUrl = url!!
        }

        /**
         * Opens the confirmation screen for a footer entry, passing its profile picture as well.
         * Unlike openSendMoneyConfirmation, the area name is always empty, and no QR flag is set.
         */
        override fun onHistoryItemSelected(vc1: PaymentHistoryItem) {
            try {
                val scrollDownIntent = Intent(this, JdPaySendMoneyConfirmationActivity::class.java)
                scrollDownIntent.putExtra("docid", vc1.docId)
                scrollDownIntent.putExtra("compname", vc1.companyName)
                scrollDownIntent.putExtra("areaname", "")
                scrollDownIntent.putExtra("comppic", vc1.profilePic)
                startActivity(scrollDownIntent)
                overridePendingTransition(R.anim.bottom_up, R.anim.stay)
            } catch (ignored: Exception) {
            }
        }

        fun requestMobileStatusWithTag(number: String, requestTag: String) {
            requestMobileStatus(number, requestTag)
        }

        /**
         * Creates the dialog once with the pay-home label and reuses it. Calling this while it is
         * already showing has no effect.
         */
        fun showProgressDialog() {
            try {
                if (progressDialog == null) {
                    progressDialog =
                        DialogUtils.createProgressDialog(
                            this,
                            VectorApp.getInstance().getResources()
                                .getString(R.string.jd_pay_home) + " ..."
                        )
                }
                if (progressDialog != null && !progressDialog!!.isShowing) {
                    progressDialog!!.show()
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * Brings back the home chrome after the last fragment is popped: unlocks the drawer, shows
         * the bottom bar and sets a 70dp bottom margin on the pay layout (210px at density 3) so
         * content clears the bar.
         */
        fun restoreHomeLayout() {
            try {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                bottomBar.visibility = View.VISIBLE
                val params1 =
                    jdpaylay.layoutParams as FrameLayout.LayoutParams
                params1.setMargins(
                    0,
                    0,
                    0,
                    (70 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                )
                jdpaylay.layoutParams = params1
            } catch (ignored: Exception) {
            }
        }

        fun startShimmers() {
            try {
                homeshimmer.visibility = View.VISIBLE
                homeshimmer.startShimmer()
                bottomshimmer.visibility = View.VISIBLE
                bottomshimmer.startShimmer()
            } catch (ignored: Exception) {
            }
        }

        /**
         * Handles the "validatevpa" reply. When "isvalid" is "0", it parses the results and starts
         * a UPI payment with an empty vmobile. Otherwise the "name" field is shown as the error
         * text, falling back to a fixed invalid-address message. A missing "results" object shows
         * that same message.
         */
        fun handleVpaResponse(object1: JSONObject?) {
            try {
                if (object1 != null && object1.optJSONObject("results") != null) {
                    if ("0" == object1.optJSONObject("results").optString("isvalid")) {
                        val vpaDetails: VpaDetails = VectorApp.getInstance().formParams
                            .fromJson(
                                object1.optJSONObject("results").toString(),
                                VpaDetails::class.java
                            )
                        val upiLink =
                            "upi://pay?pa=" + vpaDetails.vpa + "&pn=" + Uri.encode(vpaDetails.name) + "&vmobile=" + "" + "&img=" + Uri.encode(
                                vpaDetails.image
                            ) + "&vpa=1"
                        Upi.getInstance().upiSendMoney(this,upiLink)
                    } else {
                        val name: String = object1.optJSONObject("results").optString("name", "")
                        if (name.trim().isNotEmpty()) {
                            HomepageUtils.showBottomToast(
                                this,
                                object1.optJSONObject("results").optString("name", "")
                            );
                        } else {
                            HomepageUtils.showBottomToast(this, "Invalid Vpa Address")

                        }
                    }
                } else {
                    HomepageUtils.showBottomToast(this, "Invalid Vpa Address")
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * Handles "validatevparecent" replies and the reply onAccountAdded builds locally. It
         * works like handleVpaResponse, but takes vmobile from "usermobile", and it prefers a
         * non-blank "userpic" over the VPA's own image for the link's img value.
         */
        fun handleRecentVpaResponse(object1: JSONObject?) {
            try {
                if (object1 != null && object1.optJSONObject("results") != null) {
                    if ("0" == object1.optJSONObject("results").optString("isvalid")) {
                        val vpaDetails: VpaDetails = VectorApp.getInstance().formParams
                            .fromJson(
                                object1.optJSONObject("results").toString(),
                                VpaDetails::class.java
                            )
                        val userPic: String = object1.optString("userpic", "")
                        val profilePic: String =
                            if (userPic.trim().isNotEmpty()) object1.optString(
                                "userpic",
                                ""
                            ) else vpaDetails.image
                        val upiLink =
                            "upi://pay?pa=" + vpaDetails.vpa + "&pn=" + Uri.encode(vpaDetails.name) + "&vmobile=" + object1.optString(
                                "usermobile",
                                ""
                            ) + "&img=" + Uri.encode(profilePic) + "&vpa=1"
                        Upi.getInstance().upiSendMoney(this, upiLink)
                    } else {
                        val name: String = object1.optJSONObject("results").optString("name", "")
                        if (name.trim().isNotEmpty()) {
                            HomepageUtils.showBottomToast(
                                this,
                                object1.optJSONObject("results").optString("name", "")
                            )
                        } else {
                            HomepageUtils.showBottomToast(this, "Invalid Vpa Address")

                        }
                    }
                } else {
                    HomepageUtils.showBottomToast(this, "Invalid Vpa Address")
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * Validates a VPA typed in by the user. The reply comes back tagged "validatevpa" and goes
         * to handleVpaResponse on success, or a generic error toast on failure.
         */
        fun validateVpa(vpa: String?) {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                showProgressDialog()
                val hmap = LinkedHashMap<String, String?>()
                hmap["upi_vpa"] = vpa
                ResultPageApi.getInstance().fetchPlainData(
                    HomepageUtils.createSecurePaymentApi2(),
                    hmap,
                    this,
                    "validatevpa",
                    -1
                )
            } else {
                HomepageUtils.showBottomToast(
                    this,
                    VectorApp.getInstance().getResources()
                        .getString(R.string.end_conversation)
                )
            }
        }

        override fun onBankSelected(bankListModel: BankListModel) {
        }

        override fun onTabSelected(selected: ContactPaymentInfo) {
        }

        /**
         * The isFooterHidden flag always follows the argument. The margin of the pay layout
         * changes only when no fragment is on the back stack: hidden sets it to 0, shown sets it
         * to 70dp, so home content fills the space the footer leaves.
         */
        override fun onFooterVisibilityChanged(hidden: Boolean) {
            try {
                if (hidden) {
                    isFooterHidden = true
                } else {
                    isFooterHidden = false
                }
                if (supportFragmentManager.backStackEntryCount == 0) {
                    if (hidden) {
                        val params1 = jdpaylay.layoutParams as FrameLayout.LayoutParams
                        params1.setMargins(0, 0, 0, 0)
                        jdpaylay.layoutParams = params1
                        isFooterHidden = true
                    } else {
                        val params1 = jdpaylay.layoutParams as FrameLayout.LayoutParams
                        params1.setMargins(
                            0,
                            0,
                            0,
                            (70 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        )
                        jdpaylay.layoutParams = params1
                        isFooterHidden = false
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * Passes the selected business to Upi to start payment, with this activity as context.
         */
        override fun onBusinessSelected(sendmoneydialogdata: MobileBusinessData) {
            Upi.getInstance().processJdPayPayment(sendmoneydialogdata, this)
        }

        /**
         * Waits 300 ms so that frame visibility set by addFragment is in place when
         * bottomSheetBehaviorLayoutMargin checks it. Handler() uses the calling thread's looper,
         * so this must be called from the main thread.
         */
        fun applyFragmentLayoutDelayed() {
            try {
                Handler().postDelayed({ bottomSheetBehaviorLayoutMargin() }, 300L)
            } catch (ignored: Exception) {
            }
        }



        /**
         * Runs only while the fragment container is visible: it locks the drawer closed so it
         * cannot open over a fragment, and keeps the 70dp bottom margin.
         */
        private fun bottomSheetBehaviorLayoutMargin() {
            if (frame.visibility == View.VISIBLE) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                val params1 =
                    jdpaylay.layoutParams as FrameLayout.LayoutParams
                params1.setMargins(
                    0,
                    0,
                    0,
                    (70 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                )
                jdpaylay.layoutParams = params1
            }
        }

        fun onVpaSubmitted(vpa: String) {
            validateVpa(vpa)
        }

        /**
         * Validates a recent payee. The entry's docId is sent as the VPA, along with its picture
         * and vendor mobile. The reply is tagged "validatevparecent" and goes to
         * handleRecentVpaResponse.
         */
        fun validateRecentVpa(vc1: PaymentHistoryItem?) {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                showProgressDialog()
                val hmap = LinkedHashMap<String, String>()
                hmap["upi_vpa"] = vc1!!.docId
                hmap["userpic"] = vc1.profilePic
                hmap["usernumber"] = vc1.vendorMobile
                ResultPageApi.getInstance().fetchUserContact(
                    HomepageUtils.createSecurePaymentApi2(),
                    hmap,
                    this,
                    "validatevparecent",
                    -1
                )
            } else {
                HomepageUtils.showBottomToast(
                    this,
                    VectorApp.getInstance().getResources().getString(R.string.end_conversation)
                )
            }
        }

        fun hideShimmers() {
            try {
                homeshimmer.visibility = View.GONE
                homeshimmer.stopShimmer()
                bottomshimmer.visibility = View.GONE
                bottomshimmer.stopShimmer()
            } catch (ignored: Exception) {
            }
        }

        /**
         * Sends a Volley GET for the footer URL. On success the body is parsed as JSON and routed
         * through onResponseSuccess under the same tag. A body that isn't valid JSON, or a network
         * error, goes to onResponseFailure instead. Both paths clear syncPending.
         */
        fun sendFooterRequest(url: String?, tag: String?) {


                val sr = object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        syncPending = false
                        try {
                            onResponseSuccess(JSONObject(response), tag, -1)
                        } catch (e: Exception) {
                            onResponseFailure(tag)
                        }
                    }
                }
                val sec = Response.ErrorListener { error ->
                    try {
                        syncPending = false
                    } catch (ignored: Exception) {
                    }
                    onResponseFailure(tag)
                }
                val req = StringRequest(url, sr, sec)
                req.retryPolicy = VectorApp.longRetryPolicy
                try {
                    // Cancelling queued requests with the same tag means only the latest footer
                    // request of each tag gets delivered. Clearing the shared Volley cache makes
                    // the response come from the network rather than a cached copy; it applies to
                    // all requests on the queue.
                    VectorApp.getInstance().cancelPendingRequests(tag)
                    VectorApp.getInstance().getRequestQueue().cache.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                VectorApp.getInstance().addToTaggedQueue(req, tag)


        }

        /**
         * Device info is sent only after phone-state permission is granted, since building it
         * reads IMSI and IMEI; otherwise nothing is sent.
         */
        fun checkPhonePermission() {
            if (AndroidMPermissionSupport.isPermissionGranted(
                    this,
                    "android.permission.READ_PHONE_STATE"
                )
            ) {
                checkDeviceInfo(getDeviceJsonObject())
            }
        }

        fun dismissProgressDialog() {
            try {
                if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
            } catch (ignored: Exception) {
            }
        }

        fun getBackStackCount(): Int {
            return supportFragmentManager.backStackEntryCount
        }

        /**
         * Fetches pending collect requests with parameters built from the device payload. The
         * "collectlist" reply sets the notification badge count in onResponseSuccess.
         */
        private fun requestCollectList(params: LinkedHashMap<String, String>) {
            val p = LinkedHashMap<String, String>()
            p.putAll(params)
            p.putAll(
                HomepageUtils.buildRequestParams(
                    HomepageUtils.buildDevicePayload(
                        this
                    ), this
                )
            )
            ResultPageApi.getInstance().fetchCallbackItems(
                HomepageUtils.createSecurePaymentApi2(),
                p,
                this,
                "collectlist",
                -1
            )
        }

        /**
         * Sends a scanned business QR string for lookup. No progress dialog is shown. On success
         * with a non-null body, the reply tagged "bizqrcode" is passed to Upi to start payment. On
         * failure a generic error toast appears.
         */
        fun requestBizQrCode(qrString: String) {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                val hmapParams = LinkedHashMap<String, String>()
                hmapParams["wap"] = "1"
                hmapParams["source"] = "1"
                val pmData = LinkedHashMap<String, String>()
                pmData["qrstring"] = qrString
                ResultPageApi.getInstance().sendSearchRequest(
                    "https://wap.example/jdpay2/services/home/scanQrData?", hmapParams,
                    pmData, this,
                    "bizqrcode", -1, ""
                )
            } else {
                HomepageUtils.showBottomToast(
                    this,
                    VectorApp.getInstance().getResources()
                        .getString(R.string.no_internet_toast)
                )
            }
        }

        /**
         * Looks up a scanned QR code. The reply tagged "oldqrcode" goes to handleOldQr, which
         * opens the confirmation screen when the code maps to a business.
         */
        fun requestOldQr(qrcode: String) {
            try {
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    showProgressDialog()
                    val hmap = LinkedHashMap<String, String>()
                    hmap["qrstring"] = qrcode
                    hmap["server"] = "prod"
                    ResultPageApi.getInstance().fetchDetailsResponse(
                        HomepageUtils.createJdPayApiFromApp(),
                        hmap,
                        this,
                        "oldqrcode",
                        -1
                    )
                } else {
                    HomepageUtils.showBottomToast(
                        this,
                        VectorApp.getInstance().getResources().getString(R.string.end_conversation)
                    )
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Every scan reported here goes through the QR lookup; the business-QR request is a
         * separate path.
         */
        fun onQrCodeScanned(code: String) {
            requestOldQr(code)
        }

        /**
         * Shows the cached footer right away, then calls loadFooterCache to refresh it in the
         * background under the "jdpayfootercache" tag. A blank cache, or a cached value that isn't
         * valid JSON, goes straight to fetchFooter, which uses the "jdpayfooter" tag and can show
         * the retry panel.
         */
        fun loadFooter() {
            val cacheData = PrefUtil.getStrPref(
                VectorApp.getInstance(),
                "jdpayhomefooterdata",
                ""
            )
            if (cacheData.trim().isNotEmpty()) {
                try {
                    val cacheObject = JSONObject(
                        PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "jdpayhomefooterdata",
                            ""
                        )
                    )
                    renderFooterSections(cacheObject, false)
                    loadFooterCache()
                } catch (e: Exception) {
                    fetchFooter()
                }
            } else {
                fetchFooter()
            }
        }

        /**
         * Fetches the latest 25 transactions, with location parameters added by HomepageUtils.
         * Offline, it shows the retry panel instead.
         */
        fun fetchFooter() {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                val sb = StringBuilder()
                sb.append("https://wap.example/jdpay2/ajax.php?/services/home/fetch_recent_txn&limit=25&upi=0&server=prod")
                HomepageUtils.appendLocationParams(sb, false)
                sendFooterRequest(sb.toString(), "jdpayfooter")
            } else {
                showFooterError()
            }
        }

        /**
         * Background refresh behind the cached footer. It does nothing when offline, and
         * onResponseFailure ignores its tag, so a failed refresh leaves the cached footer on
         * screen.
         */
        fun loadFooterCache() {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                val sb = StringBuilder()
                sb.append("https://wap.example/jdpay2/ajax.php?/services/home/fetch_recent_txn&limit=25&upi=0&server=prod")
                HomepageUtils.appendLocationParams(sb, false)
                sendFooterRequest(sb.toString(), "jdpayfootercache")
            }
        }

        /**
         * Swaps the loading shimmers for the retry panel, unless the screen was opened through an
         * appintent deep link. Retry works only while the network is up: it hides the panel,
         * restarts the shimmers and fetches again; taps while offline do nothing.
         */
        fun showFooterError() {
            try {
                if ("1" == appIntentValue) {
                    return
                }
            } catch (ignored: Exception) {
            }
            try {
                hideShimmers()
                mConnectionPayLay.visibility = View.VISIBLE
                mConnectionPay.visibility = View.VISIBLE
                mRetryPay.setOnClickListener {
                    if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
                        mConnectionPayLay.visibility = View.GONE
                        startShimmers()
                        fetchFooter()
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        override fun onBankInfoSelected(data: BankInfo) {

        }

        override fun onAccountSelected(data: BankAccount) {
        }

    override fun onAlertDialogCancel() {
    }

    override fun onAlertDialogCancelWithAction(extraData: JSONObject?) {
    }

    override fun onContactChosen(it: ContactListModel) {
    }

    private fun updateNotificationBell() {
        if (notificationData != null) {
            val actionName: String = notificationData!!.actionName
            if ("nitificationbell".equals(actionName.trim(), ignoreCase = true)) {
                notificationLayout.visibility = View.VISIBLE
                return
            }
        }
        notificationLayout.visibility = View.GONE
    }

    /**
     * Refreshes the first tile row only if its view holder is currently bound.
     * findViewHolderForAdapterPosition returns null for an unlaid-out position, and that fails the
     * type check.
     */
    private fun refreshHomeHeader() {
        try {
            if (recycerlview != null && recycerlview.adapter != null) {
                if (recycerlview.adapter!!.itemCount > 0) {
                    val holder = recycerlview.findViewHolderForAdapterPosition(0)
                    if (holder is TabRowViewHolder) {
                        holder.scrollToStart()
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Adds a fragment over the home screen, tagging it and its back stack entry with tag plus
     * counter: tag "sendmoney" with counter 3 becomes "sendmoney3", and 3 is appended to
     * backStackIds. The four animation resources are passed in enter, exit, pop-enter, pop-exit
     * order. It shows the container, schedules the margin and drawer lock, and switches the status
     * bar.
     */
    fun addFragment(activity: Activity?, fragment: Fragment, bundle: Bundle?, tag: String) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            fragment.arguments = bundle
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            transaction.add(R.id.frameLayout, fragment, tag + backStackCounter).addToBackStack(tag + backStackCounter)
            transaction.commit()
            pendingTag = null
            backStackIds.add(backStackCounter)
            backStackCounter++
            frame.visibility = View.VISIBLE
            applyFragmentLayoutDelayed()
            HomepageUtils.setFragmentStatusBar(this)
            // Setting wasPaused makes the next onResume refresh the header and lets refresh
            // events reload the footer. isResumed stays set so further fragments can still be
            // added at once.
            wasPaused = true
            isResumed = true
        } catch (e: Exception) {
            println("Sam here exception 8768787  66757 66565" + e.message)
        }
    }

    /**
     * Adds the fragment right away while the activity is resumed, otherwise keeps it until the next resume.
     */
    fun launchFragment(activity: Activity?, fragment: Fragment, bundle: Bundle?, tag: String) {
        try {
            println("Sam here exception 8768787  66757 66565" + wasPaused + " " + isResumed)
            // While resumed, it takes the same steps as addFragment.
            if (isResumed) {
                val transaction = supportFragmentManager.beginTransaction()
                fragment.arguments = bundle
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                transaction.add(R.id.frameLayout, fragment, tag + backStackCounter).addToBackStack(tag + backStackCounter)
                transaction.commit()
                pendingTag = null
                backStackIds.add(backStackCounter)
                backStackCounter++
                applyFragmentLayoutDelayed()
                frame.visibility = View.VISIBLE
                HomepageUtils.setFragmentStatusBar(this)
                wasPaused = true
            } else {
                // Not resumed: the fragment, bundle and tag are saved for onResume. A newer call
                // replaces the stored ones, so only the last deferred fragment is added.
                pendingFragment = fragment
                pendingBundle = bundle
                pendingTag = tag
            }
        } catch (e: Exception) {
            println("Sam here exception 8768787  66757 66565" + e.message)
        }
    }

    /**
     * The numeric codes are the follow-up codes that onRequestPermissionsResult gives to the
     * settings dialog. When the user comes back from settings, the blocked action is retried, but
     * only if the permission is now granted and Upi still holds the saved data. A login result is
     * posted on EventBus before this activity finishes. With no data intent, the exception is
     * swallowed and the activity stays open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3333) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                Upi.getInstance().startScanQrCode(this, null)
            }
        } else if (requestCode == 1213) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                && Upi.getInstance().mJdPaykeyData != null) {
                Upi.getInstance().UpiItemClick(this, Upi.getInstance().mJdPaykeyData)
            }
        } else if (requestCode == 1219) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                && Upi.getInstance().sendMoneyUpiUrl != null) {
                Upi.getInstance().upiSendMoney(this, Upi.getInstance().sendMoneyUpiUrl)
            }
        } else if (requestCode == 1249) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                && Upi.getInstance().validatejson != null) {
                Upi.getInstance().upiRequestMoney(this, Upi.getInstance().validatejson, "")
            }
        } else if (requestCode == 2) {
            try {
                val response = data!!.getStringExtra("response")
                EventBus.getDefault().post(LoginResultEvent(response))
                finish()
            } catch (ignored: Exception) {
            }
        } else if (requestCode == resultRequestCode) {
            try {
                val resultIntent = intent
                resultIntent.putExtra("response", data!!.getStringExtra("response"))
                setResult(RESULT_OK, resultIntent)
                finish()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Back is handled in this order: close an open drawer; collapse an expanded sheet when no
     * fragment is showing; pop the top fragment; else use the default back behavior and its exit
     * animation.
     */
    override fun onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
            return
        }
        if (bottomSheetBehavior != null) {
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED && findViewById<View>(R.id.frameLayout) != null) {
                if (findViewById<View>(R.id.frameLayout).visibility == View.GONE) {
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                    recyclerViewbottom.scrollToPosition(0)
                    return
                }
            }
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            // A business QR fragment on top can block back by returning false from collapseBusinessListIfOpen, and
            // then nothing is popped.
            val fragment =
                supportFragmentManager.findFragmentByTag("businessqr" + backStackIds[backStackIds.size - 1])
            if (fragment != null && fragment is QrCodeFragment && !fragment.collapseBusinessListIfOpen()) {
                return
            }
            supportFragmentManager.popBackStackImmediate()
            // After the last fragment is popped, the ids are reset to [0] and the counter to 1.
            // This keeps backStackIds non-empty for later lookups of its last element. onResume is
            // then called directly to replay pending work and refresh the header.
            if (supportFragmentManager.backStackEntryCount == 0) {
                try {
                    HomepageUtils.resetSystemBars(this)
                    frame.visibility = View.GONE
                    backStackIds.clear()
                    backStackCounter = 0
                    backStackIds.add(0)
                    backStackCounter++
                    onResume()
                } catch (ignored: Exception) {
                }
                try {
                    restoreHomeLayout()
                    HomepageUtils.setStatusBar(this, "#0769cb")
                } catch (ignored: Exception) {
                }
            } else {
                // With fragments still on the stack, only the popped id is removed, for example
                // [0, 1, 2] becomes [0, 1]. If that empties the list it is reseeded with 0, as
                // after a full reset.
                if (backStackIds.size > 0) {
                    backStackIds.removeAt(backStackIds.size - 1)
                    if (backStackIds.size == 0) {
                        backStackCounter = 0
                        backStackIds.add(0)
                        backStackCounter++
                    }
                } else {
                    backStackCounter = 0
                    backStackIds.add(0)
                    backStackCounter++
                }
            }
            return
        }
        super.onBackPressed()
        try {
            overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out)
        } catch (ignored: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets up the drawer from the base activity before the pay content is inflated, since
        // openDrawer and the layout methods use drawerLayout.
        populateMenuBars(this, null)
        // Observes the whole app process going to the foreground and background, not just this
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // inflate the pay home content into the base activity's container
        val layout = findViewById<FrameLayout>(2131365885)
        layoutInflater.inflate(R.layout.jdpay, layout)
        headerText.text = "Jd Pay"
        headerLayout.visibility = View.GONE
        divider_1.visibility = View.GONE
        mainContentLayout.visibility = View.GONE
        layout.visibility = View.GONE
        homesubheader.visibility = View.GONE
        layout.visibility = View.VISIBLE
        // The behavior must exist before setupBottomSheet, which uses it with !!.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        recycerlview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerViewbottom.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        setupBottomSheet()
        notificationLayout.visibility = View.GONE
        notificationLayout.setOnClickListener {
            if (notificationData != null) {
                Upi.getInstance().UpiItemClick(this, notificationData)
            }
        }
        back.setOnClickListener { openDrawer() }
        // The cached footer response also contains the "homepage" tiles, so both sections can
        // render from cache before the network answers. Cached text that isn't valid JSON throws
        // in the constructor and falls back to shimmers and a fresh load.
        val cacheData = PrefUtil.getStrPref(VectorApp.getInstance(), "jdpayhomefooterdata", "")
        if (cacheData.trim().isNotEmpty()) {
            try {
                renderHomeSections(JSONObject(PrefUtil.getStrPref(VectorApp.getInstance(), "jdpayhomefooterdata", "")), false)
                loadFooter()
            } catch (e: Exception) {
                startShimmers()
                loadFooter()
            }
        } else {
            startShimmers()
            loadFooter()
        }
        trackPageView("JdPay home", "jdpay", "JDPay HomePage")
        sendMoney.visibility = View.GONE
        // The floating send-money button starts send money through Upi the same way a tile with
        // action "sendmoney" would.
        sendMoney.setOnClickListener {
            try {
                AnalyticsTracker.getInstance().trackEvent("jdpayhome", "floatsendmoney")
            } catch (ignored: Exception) {
            }
            try {
                val keyData = JdPayKeyData()
                keyData.actionName = "sendmoney"
                Upi.getInstance().UpiItemClick(this, keyData)
            } catch (ignored: Exception) {
            }
        }
        // After deregistration the UPI landing fragment opens further down instead, so the
        // device-info check is skipped.
        if (!intent.getBooleanExtra(UpiDeregisterActivity.getRequestTag(), false)) {
            checkPhonePermission()
        }
        try {
            // Routes the deep link. "appintent=1" hides the home content behind a progress layout.
            // The first path segment picks the flow: "jdpay" with a second segment such as
            // "sendmoney", "sendmoney:<oid>", "requestmoney" or "kyc:<oid>"; a last segment
            // containing "JDPay-PASSBOOK"; "jdpay2" matched on its page parameter; or
            // "JDUPI"/"JDUPIV2" ending in "TransactionDetails".
            if (intent != null && intent.getStringExtra(deepLinkUrlKey) != null
                && intent.getStringExtra(deepLinkUrlKey)!!.trim().length > 0) {
                val queryParams = DeepLinkRouter.getInstance().getQueryParams(this, intent.getStringExtra(deepLinkUrlKey))
                if (queryParams["appintent"] != null) {
                    if (queryParams["appintent"]!!.length > 0 && "1" == queryParams["appintent"]) {
                        appIntentValue = queryParams["appintent"]
                        progressLayout.visibility = View.VISIBLE
                        coordinatorLayout.visibility = View.GONE
                    }
                }
                val params = Uri.parse(intent.getStringExtra(deepLinkUrlKey)).pathSegments
                val linkParams = DeepLinkRouter.getInstance().getQueryParams(this, intent.getStringExtra(deepLinkUrlKey))
                if (params != null && params.size > 0 && params[0].equals("jdpay", ignoreCase = true)) {
                    if (params.size > 1 && params[1].equals("sendmoney", ignoreCase = true)) {
                        try {
                            val keyData = JdPayKeyData()
                            keyData.actionName = "sendmoney"
                            Upi.getInstance().UpiItemClick(this, keyData)
                        } catch (ignored: Exception) {
                        }
                    } else if (params.size > 1 && params[1].contains("sendmoney:")) {
                        try {
                            // A link with path ".../jdpay/sendmoney:ABC" gives the segments
                            // ["jdpay", "sendmoney:ABC"], so "ABC" is passed as the order id to
                            // the confirmation screen.
                            val oid = params[1].replace("sendmoney:", "", ignoreCase = true)
                            val sendMoneyIntent = Intent(this, JdPaySendMoneyConfirmationActivity::class.java)
                            sendMoneyIntent.putExtra("oid", oid)
                            sendMoneyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(sendMoneyIntent)
                        } catch (ignored: Exception) {
                        }
                    } else if (params.size > 1 && params[1].equals("requestmoney", ignoreCase = true)) {
                        try {
                            val keyData = JdPayKeyData()
                            keyData.actionName = "receivemoney"
                            Upi.getInstance().UpiItemClick(this, keyData)
                        } catch (ignored: Exception) {
                        }
                    } else if (params.size > 1 && params[1].contains("kyc:")) {
                        try {
                            val kycUrl = "https://wap.example/jdpay2/?hide_header=1&oid=" +
                                    params[1].replace("kyc:", "", ignoreCase = true).trim() +
                                    "&page=KYC&name=" + PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_name", "") +
                                    HomepageUtils.sourceParams + HomepageUtils.versionParams + HomepageUtils.appParams +
                                    "jdliteversion=1309&isdcode=" + HomepageUtils.isdCode
                            val webIntent = Intent(this, InternalWebview::class.java)
                            webIntent.putExtra("url", kycUrl)
                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(webIntent)
                            overridePendingTransition(R.anim.bottom_up, R.anim.stay)
                        } catch (ignored: Exception) {
                        }
                    }
                } else if (params != null && params.size > 0 && params[params.size - 1].contains("JDPay-PASSBOOK")) {
                    val keyData = JdPayKeyData()
                    keyData.actionName = "accountpassbook"
                    Upi.getInstance().UpiItemClick(this, keyData)
                } else if (params != null && params.size > 0 && params[0].equals("jdpay2", ignoreCase = true)) {
                    // For "jdpay2" links the whole URL is searched for the page parameter, so it
                    // matches wherever "page=sendmoney" or "page=receive_money" appears.
                    if (intent.getStringExtra(deepLinkUrlKey)!!.contains("page=sendmoney")) {
                        val keyData = JdPayKeyData()
                        keyData.actionName = "sendmoney"
                        Upi.getInstance().UpiItemClick(this, keyData)
                    } else if (intent.getStringExtra(deepLinkUrlKey)!!.contains("page=receive_money")) {
                        val keyData = JdPayKeyData()
                        keyData.actionName = "receivemoney"
                        Upi.getInstance().UpiItemClick(this, keyData)
                    }
                } else if (params != null && params.size > 0
                    && (params[0].equals("JDUPI", ignoreCase = true) || params[0].equals("JDUPIV2", ignoreCase = true))
                    && params[params.size - 1].equals("TransactionDetails", ignoreCase = true)) {
                    try {
                        val detailsDialog = UpiPaymentStatusDialog()
                        val bundle = Bundle()
                        // The reference number comes from the link's query parameters, not the
                        // path, and the dialog reads it from its arguments.
                        bundle.putString("upi_trans_ref_no", linkParams["upi_trans_ref_no"])
                        detailsDialog.arguments = bundle
                        detailsDialog.show(supportFragmentManager, "JdPaySendMoneyConfirmationFragment")
                    } catch (ignored: Exception) {
                    }
                }
                // Removing the extra stops the same link from being routed again if this intent is
                // handled a second time.
                intent.removeExtra(deepLinkUrlKey)
            } else if (intent != null && intent.getStringExtra("action") != null) {
                // The "action" extra is checked only when no deep link URL is present; the scan
                // action opens the QR scanner through Upi.
                if ("android.intent.action.VIEW.SCANUPIQR" == intent.getStringExtra("action")) {
                    val keyData = JdPayKeyData()
                    keyData.actionName = "scanqr"
                    Upi.getInstance().UpiItemClick(this, keyData)
                }
                intent.removeExtra("action")
            }
        } catch (ignored: Exception) {
        }
        // swallow clicks so they don't reach the home views underneath the fragment container
        frame.setOnClickListener { }
        try {
            EventBus.getDefault().register(this)
        } catch (ignored: Exception) {
        }
        try {
            // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts from inside this app.
            // onDestroy unregisters them.
            HomepageUtils.registerNotExportedReceiver(this, collectListReceiver, IntentFilter("UPI_COLLECT_LIST_RECEIVER_INTENT"))
        } catch (ignored: Exception) {
        }
        try {
            HomepageUtils.registerNotExportedReceiver(this, friendSyncReceiver, IntentFilter("FRIEND_SYN_RECEIVER_INTENT"))
        } catch (ignored: Exception) {
        }
        // Coming from deregistration, the UPI landing fragment opens at once with the flag passed
        // on, and the flag is then removed from the intent.
        if (intent.getBooleanExtra(UpiDeregisterActivity.getRequestTag(), false)) {
            val fragment = UpiLandingFragment()
            val bundle = Bundle()
            bundle.putBoolean(
                UpiDeregisterActivity.getRequestTag(),
                intent.getBooleanExtra(UpiDeregisterActivity.getRequestTag(), false)
            )
            addFragment(this, fragment, bundle, "UpiLandingFragment()")
        }
        intent.removeExtra(UpiDeregisterActivity.getRequestTag())
        // Records the starting multi-window state; onMultiWindowModeChanged keeps it current.
        if (isInMultiWindowMode) {
            isMultiWindow = true
        } else {
            isMultiWindow = false
        }
    }

    /**
     * Each unregister is wrapped separately, so a failure for one doesn't stop the others.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (ignored: Exception) {
        }
        try {
            unregisterReceiver(collectListReceiver)
        } catch (ignored: Exception) {
        }
        try {
            unregisterReceiver(friendSyncReceiver)
        } catch (ignored: Exception) {
        }
        try {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sticky delivery means an event posted before registration still arrives. A footer reload
     * happens only once the activity has been paused at least once; the first delivery during
     * onCreate finds wasPaused false and does nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(updateHomePage: PaymentRefreshEvent) {
        try {
            if (wasPaused) {
                syncPending = true
                loadFooter()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Updates isMultiWindow and shows a toast with the new state each time the mode changes.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        if (isInMultiWindowMode) {
            isMultiWindow = true
            Toast.makeText(this, "It is In Multi Window Mode ", Toast.LENGTH_LONG).show()
        } else {
            isMultiWindow = false
            Toast.makeText(this, "It is NOT In Multi Window Mode ", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * setIntent makes later intent reads see the new intent. Only the deregistration flag is acted
     * on here: it clears all fragments, then opens a fresh UPI landing fragment. Deep link extras
     * in a new intent are not routed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        try {
            if (intent!!.getBooleanExtra(UpiDeregisterActivity.getRequestTag(), false)) {
                resetToHome()
                val fragment = UpiLandingFragment()
                val bundle = Bundle()
                bundle.putBoolean(
                    UpiDeregisterActivity.getRequestTag(),
                    intent.getBooleanExtra(UpiDeregisterActivity.getRequestTag(), false)
                )
                addFragment(this, fragment, bundle, "UpiLandingFragment()")
            }
            intent.removeExtra(UpiDeregisterActivity.getRequestTag())
        } catch (ignored: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        isResumed = false
    }

    /**
     * Each branch seeds the map with 0 (PERMISSION_GRANTED) for the permission it needs, then
     * overwrites it from the arrays, and does nothing when grantResults is empty. For example,
     * READ_PHONE_STATE with result −1 under code 1212 opens the settings dialog with follow-up
     * code 1213, which onActivityResult handles on return. A grant resumes the saved Upi action
     * directly: scan, key-data click, send money or request money.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val perms = HashMap<String, Int>()
        if (requestCode == 2222) {
            perms["android.permission.CAMERA"] = 0
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    perms[permissions[i]] = grantResults[i]
                }
                if (perms["android.permission.CAMERA"] != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                            3333,
                            null
                        )
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                            3333,
                            null
                        )
                    }
                } else {
                    Upi.getInstance().startScanQrCode(this, null)
                }
            }
        } else if (requestCode == 1212) {
            perms["android.permission.READ_PHONE_STATE"] = 0
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    perms[permissions[i]] = grantResults[i]
                }
                if (perms["android.permission.READ_PHONE_STATE"] != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Please enable Phone permission to make sure that the SIM card in your phone matches with registered mobile number, Go to Settings ---> Permission ---> Telephone",
                            1213,
                            null
                        )
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Please enable Phone permission to make sure that the SIM card in your phone matches with registered mobile number, Go to Settings ---> Permission ---> Telephone",
                            1213,
                            null
                        )
                    }
                } else {
                    println("Sam here UpiItemClick 123")
                    if (Upi.getInstance().mJdPaykeyData != null) {
                        Upi.getInstance().UpiItemClick(this, Upi.getInstance().mJdPaykeyData)
                    }
                }
            }
        } else if (requestCode == 1217) {
            perms["android.permission.READ_PHONE_STATE"] = 0
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    perms[permissions[i]] = grantResults[i]
                }
                if (perms["android.permission.READ_PHONE_STATE"] != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Please enable Phone permission to make sure that the SIM card in your phone matches with registered mobile number, Go to Settings ---> Permission ---> Telephone",
                            1219,
                            null
                        )
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Please enable Phone permission to make sure that the SIM card in your phone matches with registered mobile number, Go to Settings ---> Permission ---> Telephone",
                            1219,
                            null
                        )
                    }
                } else if (Upi.getInstance().sendMoneyUpiUrl != null) {
                    val sendMoneyUpiUrl: String = Upi.getInstance().sendMoneyUpiUrl
                    if (sendMoneyUpiUrl.trim().length > 0) {
                        Upi.getInstance().upiSendMoney(this, Upi.getInstance().sendMoneyUpiUrl)
                    }
                }
            }
        } else if (requestCode == 1247) {
            perms["android.permission.READ_PHONE_STATE"] = 0
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    perms[permissions[i]] = grantResults[i]
                }
                if (perms["android.permission.READ_PHONE_STATE"] != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Please enable Phone permission to make sure that the SIM card in your phone matches with registered mobile number, Go to Settings ---> Permission ---> Telephone",
                            1249,
                            null
                        )
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Please enable Phone permission to make sure that the SIM card in your phone matches with registered mobile number, Go to Settings ---> Permission ---> Telephone",
                            1249,
                            null
                        )
                    }
                } else if (Upi.getInstance().validatejson != null) {
                    val validateJson = Upi.getInstance().validatejson.toString()
                    if (validateJson.trim().length > 0) {
                        Upi.getInstance().upiRequestMoney(this, Upi.getInstance().validatejson, "")
                    }
                }
            }
        } else if (requestCode == UpiMenuFragment.upiRequestId) {
            // These three codes have no settings fallback: a denial just leaves the action undone.
            perms["android.permission.READ_PHONE_STATE"] = 0
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    perms[permissions[i]] = grantResults[i]
                }
                if (perms["android.permission.READ_PHONE_STATE"] == 0) {
                    try {
                        Upi.getInstance().upiRequestPay(this)
                    } catch (ignored: Exception) {
                    }
                }
            }
        } else if (requestCode == UpiMenuFragment.bankAccountId) {
            perms["android.permission.READ_PHONE_STATE"] = 0
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    perms[permissions[i]] = grantResults[i]
                }
                if (perms["android.permission.READ_PHONE_STATE"] == 0) {
                    try {
                        // A registered user with a stored VPA goes to UPI settings. Anyone else
                        // gets the UPI landing fragment to register first.
                        val vpa: String = PrefUtil.getStrPref(VectorApp.getInstance(), "justdial_vpa", "")
                        if (vpa.trim().length > 0) {
                            val isRegistered: Boolean =
                                PrefUtil.getBoolPref(VectorApp.getInstance(), "is_user_upi_register", false)
                            if (isRegistered) {
                                startActivity(Intent(this, UpiSettingActivity::class.java))
                                overridePendingTransition(R.anim.bottom_up, R.anim.stay)
                                return
                            }
                        }
                        addFragment(this, UpiLandingFragment(), Bundle(), "UpiLandingFragment()")
                    } catch (ignored: Exception) {
                    }
                }
            }
        } else if (requestCode == UpiMenuFragment.mandateId) {
            perms["android.permission.READ_PHONE_STATE"] = 0
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    perms[permissions[i]] = grantResults[i]
                }
                if (perms["android.permission.READ_PHONE_STATE"] == 0) {
                    try {
                        addFragment(this, MandateListFragment(), Bundle(), "jdpayupimandate")
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Every failure dismisses the progress dialog. The three validation and QR tags show a generic
     * error toast, and "jdpayfooter" shows the retry panel. Other tags, including
     * "jdpayfootercache", fail silently, so cached content stays on screen.
     */
    override fun onResponseFailure(requestTag: String?) {
        dismissProgressDialog()
        if (requestTag != null && "validatevpa" == requestTag) {
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().resources.getString(R.string.jd_pay_error_msg))
        } else if (requestTag != null && "validatevparecent" == requestTag) {
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().resources.getString(R.string.jd_pay_error_msg))
        } else if (requestTag != null && "bizqrcode" == requestTag) {
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().resources.getString(R.string.jd_pay_error_msg))
        } else if ("jdpayfooter" == requestTag) {
            showFooterError()
        }
    }

    /**
     * Dismisses the progress dialog and then sends the reply to the handler for its tag. A tag
     * with no branch is ignored, and any exception thrown by a handler is swallowed here.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        try {
            dismissProgressDialog()
            if (requestTag != null && "validatevpa" == requestTag) {
                handleVpaResponse(json)
            } else if (requestTag != null && "validatevparecent" == requestTag) {
                handleRecentVpaResponse(json)
            } else if (requestTag != null && "oldqrcode" == requestTag) {
                handleOldQr(json)
            } else if (requestTag != null && "mobilestatusqrcode" == requestTag) {
                try {
                    // The QR variant of the mobile status reply is marked with "qrcode" "1" before
                    // going to the same handler, so Upi can tell the two apart.
                    json!!.put("qrcode", "1")
                } catch (ignored: Exception) {
                }
                handleMobileStatus(json)
            } else if (requestTag != null && "mobilestatus" == requestTag) {
                handleMobileStatus(json)
            } else if (requestTag != null && "mobilestatusrecent" == requestTag) {
                handleRecentMobileStatus(json)
            } else if ("jdpayfootercache" == requestTag) {
                // The background refresh re-renders the home tiles with refresh set, discarding
                // the tiles rendered from cache. The direct fetch renders them without clearing,
                // since the cache was empty or unreadable.
                renderHomeSections(json, true)
                renderFooterSections(json, true)
            } else if ("jdpayfooter" == requestTag) {
                renderHomeSections(json, false)
                renderFooterSections(json, false)
            } else if ("mobilelistassociated" == requestTag) {
                handleMobileListResponse(json)
            } else if (checkDeviceInfoTag == requestTag) {
                // The device-info reply is stored in Upi keyed by the time it arrived. A non-empty
                // "update_info" object under "data" is also handed to the app singleton.
                val deviceInfo = HashMap<Long, JSONObject?>()
                deviceInfo[System.currentTimeMillis()] = json
                try {
                    if (json!!.optJSONObject("data")!!.has("update_info")) {
                        if (json.optJSONObject("data")!!.optJSONObject("update_info") != null) {
                            if (json.optJSONObject("data")!!.optJSONObject("update_info").length() > 0) {
                                VectorApp.getInstance().setUpdateInfo(json.optJSONObject("data")!!.optJSONObject("update_info"))
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
                Upi.getInstance().setCheckDeviceInfo(deviceInfo)
            } else if ("collectlist".equals(requestTag, ignoreCase = true)) {
                // The badge is hidden first and shown only when the JSON array stored as a string
                // at index 3 of data.response is non-empty. For example, a two-element array sets
                // the badge to "2".
                notifTextView.visibility = View.GONE
                val responseList: String = json!!.optJSONObject("data").optJSONArray("response").optString(3)
                val array = JSONArray(json.optJSONObject("data").optJSONArray("response").optString(3))
                if (array.length() > 0) {
                    notifTextView.text = "" + array.length()
                    notifTextView.visibility = View.VISIBLE
                }
            } else if ("bizqrcode" == requestTag && json != null) {
                try {
                    // Tracks the page view before the QR payment starts; a tracking failure
                    // doesn't block the payment.
                    trackPageView("sendmoneyqr", "jdpay_businessqr_send", "JDPay Proceed to Amount")
                } catch (ignored: Exception) {
                }
                Upi.getInstance().processJdPayPaymentFromBizQrCode(json, this)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * On each resume, a saved UPI link takes priority over a deferred fragment, so at most one of
     * them runs per resume. The link is cleared before it is sent so a re-entrant resume cannot
     * send it twice.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        try {
            highlightTabs(this, 3)
        } catch (ignored: Exception) {
        }
        try {
            if (pendingUpiUrl.trim().length > 0) {
                val upiUrl = pendingUpiUrl
                pendingUpiUrl = ""
                Upi.getInstance().upiSendMoney(this, upiUrl)
            } else if (pendingFragment != null && pendingBundle != null) {
                if (pendingTag != null && pendingTag!!.trim().length > 0) {
                    val tag = pendingTag!!
                    pendingTag = null
                    addFragment(this, pendingFragment!!, pendingBundle, tag)
                }
            }
        } catch (ignored: Exception) {
        }
        // The header refresh runs only after a pause, such as returning from a launched screen.
        // The flag is then cleared so a repeat resume does not refresh again.
        if (wasPaused) {
            refreshHomeHeader()
        }
        wasPaused = false
        try {
            // With phone permission granted and the user registered for UPI, pending collect
            // requests are refetched on every resume to keep the badge current.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                val isRegistered: Boolean =
                    PrefUtil.getBoolPref(VectorApp.getInstance(), "is_user_upi_register", false)
                if (isRegistered) {
                    requestCollectList(LinkedHashMap())
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The system bars are reset first, then get the home status bar color when no fragment is
     * stacked, or the fragment style otherwise.
     */
    override fun onStart() {
        super.onStart()
        try {
            HomepageUtils.resetSystemBars(this)
            if (supportFragmentManager.backStackEntryCount == 0) {
                HomepageUtils.setStatusBar(this, "#0769cb")
            } else {
                HomepageUtils.setFragmentStatusBar(this)
            }
        } catch (ignored: Exception) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
    }


}
