/*
 * Shows a bottom sheet where the user picks a service location in one of three ways: a saved
 * address from the list, the device's current location, or a pincode or city chosen on a separate
 * screen opened from the header. Saved addresses are drawn first from the cached "addressdata"
 * preference and then refreshed by a network request. Its reply comes back through
 * onResponseSuccess into showAddresses, which caches it again. Detecting the location runs a
 * permission check, then a location request, then a serviceability call, and only an err_code of 0
 * lets a LocationAddress reach the callback. Every successful choice goes to selectCallback and
 * dismisses the sheet, so setSelectCallback must be called before the user can pick anything.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ActionListener
import com.velrevan.search.activity.AppSessionUtils
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.base.ApiUtils
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil
import com.peldelia.android.R

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements ActionListener and ResponseListener so that location results and API replies come
 * back to this fragment. The lateinit views are bound in onCreateView and must not be touched
 * before it runs.
 */
class OnDemandLocationDialog : BottomSheetDialogFragment(), ActionListener,
    ResponseListener {

    private lateinit var headerText: TextView
    private lateinit var addressList: RecyclerView
    private lateinit var detectLocationButton: TextView
    private lateinit var noServiceText: TextView
    private lateinit var detectLocationLayout: RelativeLayout
    private lateinit var loadingView: View

    /**
     * Holds the inflated tree so that a second onCreateView returns it without binding listeners
     * again or reloading addresses.
     */
    private var rootView: View? = null
    private var addressAdapter: AddressAdapter? = null
    /**
     * The adapter is built over this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private var addressItems: ArrayList<SavedAddress> = ArrayList()
    private var selectCallback: SearchSelectionListener? = null
    /**
     * Set from the "addressid" extra of a request-200 result.
     */
    private var selectedAddressId: String? = null
    private var progressDialog: Dialog? = null
    /**
     * Holds the serviceability subscription made in fetchLocationDetails.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Despite its name, a true "cancelable" argument locks the sheet. Outside touches and
        // cancel are turned off, and the key listener finishes the host activity instead, which
        // closes the sheet along with it.
        if (arguments != null && requireArguments().getBoolean("cancelable", false)) {
            JdMartUtils.log("Alex here dialog ")
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    requireActivity().finish()
                    true
                } else {
                    false
                }
            }
        }

        try {
            // The sheet's frame can be found only after the dialog is shown, so the behavior is
            // looked up in the show listener. Making it non-hideable stops drag-to-dismiss in the
            // locked mode.
            dialog.setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val view = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (view != null) {
                    val behavior = BottomSheetBehavior.from(view)
                    if (arguments != null && requireArguments().getBoolean("cancelable", false)) {
                        behavior.isHideable = false
                    }
                }
            }
        } catch (e: Exception) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog)
        }

        return dialog
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        try {
            val window = dialog.window
            if (window != null) {
                val displayMetrics = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val dimDrawable = GradientDrawable()
                val shapeDrawable = GradientDrawable()
                shapeDrawable.setShape(GradientDrawable.RECTANGLE)
                shapeDrawable.setColor(Color.WHITE)
                val layers = arrayOf<Drawable>(dimDrawable, shapeDrawable)
                val layerDrawable = LayerDrawable(layers)
                layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels)
                window.setBackgroundDrawable(layerDrawable)
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.dialog_detect_location, container, false)
        headerText = rootView!!.findViewById(R.id.header_text)
        addressList = rootView!!.findViewById(R.id.addresslist)
        detectLocationButton = rootView!!.findViewById(R.id.btn_location)
        noServiceText = rootView!!.findViewById(R.id.noservicetext)
        detectLocationLayout = rootView!!.findViewById(R.id.detect_location_layout)
        loadingView = rootView!!.findViewById(R.id.loading_view)

        addressList.layoutManager = LinearLayoutManager(activity)
        // Created once per inflated view and made non-cancelable so the user cannot close it while
        // location or serviceability work is running. showProgress and hideProgress do nothing
        // when it is null.
        progressDialog = DialogUtils.createProgressDialog(activity, VectorApp.getInstance().resources.getString(R.string.loading))
        if (progressDialog != null) {
            progressDialog!!.setCancelable(false)
        }

        // Must run after the findViewById calls above, because it changes the visibility of
        // addressList and noServiceText.
        loadSavedAddresses()

        // Tapping the detect row logs a menu-click analytics event, with failures swallowed so
        // tracking never blocks the tap, and then starts the permission and location flow.
        detectLocationLayout.setOnClickListener {
            Handler().postDelayed({ }, 100L)
            try {
                val bundle = Bundle()
                bundle.putString(AnalyticsEvents.pageType, DeepLinkRouter.xpertsHomeTag)
                bundle.putString("menu_header", "detect location")
                bundle.putString("menu_position", "top_location_select")
                bundle.putString("menu_name", "detect location")
                bundle.putString("sub_menu_name", "")
                com.velrevan.search.util.AppLogger2.logMessage("Alex here bus 2\$bundle")
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
            } catch (e: Exception) {
            }
            JdMartUtils.log("Alex here location search ")
            requestLocation()
        }

        detectLocationButton.setOnClickListener { }

        // The first touch event with ACTION_DOWN opens SelectPincodeOds with request code 999, whose
        // result is handled in onActivityResult, and consuming the event stops further handling.
        // The CITY argument is used if present, otherwise the stored jd_user_city.
        headerText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val intent = Intent(activity, SelectPincodeOds::class.java)
                intent.putExtra("marketplace", true)
                intent.putExtra("CITY", requireArguments().getString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")))
                startActivityForResult(intent, 999)
                return@setOnTouchListener true
            }
            false
        }

        return rootView
    }

    /**
     * Logged-out users see neither the list nor the message, and no request is made. For logged-in
     * users the cached JSON is drawn first so addresses appear at once, then a fresh fetch tagged
     * "ADDRESS_JDMART" replaces it through onResponseSuccess.
     */
    private fun loadSavedAddresses() {
        val isLoggedIn = com.velrevan.search.homepage.HomepageUtils.isLoggedIn()
        if (!isLoggedIn) {
            addressList.visibility = View.GONE
            noServiceText.visibility = View.GONE
            return
        }

        try {
            val addressData = PrefUtil.getStringDefault(VectorApp.getInstance(), "addressdata", "")
            // A blank cache skips parsing. Malformed cached JSON throws into the catch, so the
            // network fetch below still runs.
            if (addressData.trim().length > 0) {
                showAddresses(JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "addressdata", "")))
            }
        } catch (e: Exception) {
        }

        val params = LinkedHashMap<String, String>()
        params["jduid"] = "5550000000000000001"
        params["src"] = ""
        params["addrid"] = ""
        params["city"] = requireArguments().getString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))
        // The pincode is sent only when the argument is non-blank; for example, "  " trims to
        // empty and is left out.
        if (requireArguments().getString("PINCODE", "").trim().length > 0) {
             params["pincode"] = requireArguments().getString("PINCODE", "")
        }
       
        params["data_city"] = ""
        params["type_flag"] = ""
        params["sub_type_flag"] = ""
        params["case"] = "marketplace"

        com.velrevan.search.homepage.HomepageUtils.addCommonParams(params)
        // The reply arrives on onResponseSuccess or onResponseFailure, carrying the
        // "ADDRESS_JDMART" tag given here.
        JdMartApiManager.getInstance().fetchAutosuggest(
            com.velrevan.search.homepage.HomepageUtils.buildApiClientMay2020(),
            params,
            this,
            "ADDRESS_JDMART"
        )
    }

    /**
     * The spinner and location request start only when the permission helper returns true. The
     * request code 4004 given here is the one onRequestPermissionsResult checks, and the location
     * outcome comes back through onLocationReceived or onCancel. Exceptions are only logged.
     */
    private fun requestLocation() {
        try {
            if (AndroidMPermissionSupport.requestLocationPermissionForFragment(this, 4004)) {
                showProgress()
                AppSessionUtils.requestLocationForFragmentDefault(activity, this, this)
            }
        } catch (e: Exception) {
            JdMartUtils.log("TestingLocation  87878798798797897 ${e.message}")
        }
    }

    /**
     * Builds the serviceability query from pincode, data city and city, and passes area and
     * coordinates through for the LocationAddress. A null location throws a NullPointerException
     * at the !! before any request is made.
     */
    fun onLocationReceived(location: Location?, city: String?, area: String?, state: String?, dataCity: String?, pincode: String?) {
        println("TestingLocation 123 == response==")

        val params = LinkedHashMap<String, String?>()
        params["pincode"] = pincode
        params["data_city"] = dataCity
        params["city"] = city
        
        fetchLocationDetails(params, city, dataCity, area, pincode, location!!.latitude.toString(), location.longitude.toString())
    }

    /**
     * Checks isShowing so a second call does not show the dialog again.
     */
    fun showProgress() {
        if (progressDialog == null) return
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * Runs the serviceability request on the io scheduler and handles its result on the main
     * thread, keeping the subscription in disposables. Both outcomes hide the spinner first. On
     * success the user's city, area, pincode and coordinates are written into the JSON and copied
     * into a LocationAddress, which goes to the callback before the sheet is dismissed. Otherwise
     * a bottom toast explains the area is not served, and errors are only logged.
     */
    fun fetchLocationDetails(
        params: LinkedHashMap<String, String?>,
        city: String?,
        dataCity: String?,
        area: String?,
        pincode: String?,
        latitude: String?,
        longitude: String?
    ) {
        disposables.add(
            ApiUtils.getMyJDAPIJSONService()
                .fetchCatLocCheck(params)
                .subscribeOn(Schedulers.io()) 
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideProgress()
                    val json = response.body()
                    if (json != null && json.optInt("err_code", -1) == 0) {
                        json.put("usercity", city)
                        json.put("userarea", area)
                        json.put("userpincode", pincode)
                        json.put("userlat", latitude)
                        json.put("userlon", longitude)
                        val detectedLocation = LocationAddress()
                        detectedLocation.area = area
                        detectedLocation.dataCity = dataCity
                        detectedLocation.city = city
                        detectedLocation.pin = pincode
                        detectedLocation.lat = latitude
                        detectedLocation.lng = longitude
                        selectCallback?.onSuggestionSelected(detectedLocation)
                        dialog!!.dismiss()
                    } else {
                        HomepageUtils.showBottomToast(requireActivity(), "Sorry, we don't serve this location yet . We shall notify you when services are\navailable in your locality")
                    }
                }, { error: Throwable ->
                    hideProgress()
                    JdMartUtils.log("Current Booking -> " + error.message)
                })
        )
    }

    /**
     * All exceptions here are swallowed, so an unset callback or an empty extras list ends
     * silently without dismissing. Request 999 comes from the header's pincode screen, 5005 from
     * the permission-denied dialog and 1234 from the location prompt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // "detecteddata" is checked first, so when both extras are present only the first
            // LocationAddress is used. Otherwise the first LocationInfo under "data" goes to
            // onLocationSelected.
            if (999 == requestCode && data != null) {
                if (data.hasExtra("detecteddata")) {
                    val detectedLocations = data.getParcelableArrayListExtra<LocationAddress>("detecteddata")
                    selectCallback!!.onSuggestionSelected(detectedLocations!![0])
                    dialog!!.dismiss()
                } else if (data.hasExtra("data")) {
                    val locationInfo = data.getParcelableArrayListExtra<LocationInfo>("data")
                    selectCallback!!.onLocationSelected(locationInfo!![0])
                    dialog!!.dismiss()
                }
            } else if (requestCode == 200) {
                selectedAddressId = data!!.getStringExtra("addressid")
                val message = "requestCode====$requestCode $selectedAddressId"
                onAddressPicked()
            } else if (requestCode == 5005) {
                // Retries the location flow only if fine location is now granted; otherwise
                // nothing happens.
                if (AndroidMPermissionSupport.isPermissionGrantedForFragment(
                        this,
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                ) {
                    requestLocation()
                }
            } else if (requestCode == 1234) {
                // The spinner is hidden for every result code and shown again only on the retry
                // path.
                hideProgress()
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(activity, VectorApp.getInstance().resources.getString(R.string.location_on), Toast.LENGTH_SHORT).show()
                    // Waits one second before asking for the location again, showing the spinner
                    // once more because it was hidden above.
                    Handler().postDelayed({
                        showProgress()
                        AppSessionUtils.requestLocationForFragmentDefault(activity, this, this)
                    }, 1000L)
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(activity, VectorApp.getInstance().resources.getString(R.string.location_off), Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only request 4004 is handled. An empty grantResults or a non-zero fine-location result shows
     * the denied dialog, whose outcome returns as 5005 in onActivityResult, while a zero result
     * calls requestLocation again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val permissionResultMap = HashMap<String, Int>()
        if (requestCode == 4004) {
            // Seeds fine location as 0 before copying the real results over it. For example,
            // permissions [ACCESS_FINE_LOCATION] with grants [-1] maps it to -1 and shows the
            // dialog. If the arrays list only other permissions, the seeded 0 stays and location
            // is requested.
            permissionResultMap["android.permission.ACCESS_FINE_LOCATION"] = 0
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    permissionResultMap[permissions[i]] = grantResults[i]
                }
                val result = permissionResultMap["android.permission.ACCESS_FINE_LOCATION"]
                if (result == null || result != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                            this,
                            "Your Location permission is disabled for Justdial, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location",
                            5005, null
                        )
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                            this,
                            "Your Location permission is disabled for Justdial, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location",
                            5005, null
                        )
                    }
                } else {
                    requestLocation()
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                    this,
                    "Your Location permission is disabled for Justdial, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location",
                    5005, null
                )
            }
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * The tag is compared ignoring case, and replies with any other tag are dropped.
     */
    override fun onResponseSuccess(response: JSONObject?, tag: String?, metadata: LinkedHashMap<String, String>?) {
        if ("ADDRESS_JDMART".equals(tag, true)) {
            showAddresses(response)
        }
    }

    /**
     * A failed fetch leaves whatever the cache already drew on screen.
     */
    override fun onResponseFailure(errorTag: String?) {
    }

    /**
     * A null or empty response, or a missing or non-array "results", hides both the list and the
     * message. Otherwise the items are rebuilt from each entry. When at least one address survives
     * parsing, the list is shown and the whole response is cached under "addressdata". Only
     * responses with a parsed address are cached, so an empty reply never overwrites a good cache.
     */
    private fun showAddresses(response: JSONObject?) {
        if (response != null && response.length() > 0) {
            if (response.has("results") && response.optJSONArray("results") != null) {
                val results: JSONArray = response.optJSONArray("results")
                addressList.visibility = View.GONE
                noServiceText.visibility = View.GONE
                if (results.length() > 0) {
                    try {
                        addressItems.clear()
                        addressList.removeAllViews()
                        // With the adapter just set to null, the check below builds a new
                        // AddressAdapter over addressItems. The notify branch is reached only if
                        // this block threw first.
                        addressList.adapter = null
                    } catch (e: Exception) {
                    }

                    // An entry that fails to parse is printed and skipped, so one bad address does
                    // not drop the others.
                    for (i in 0 until results.length()) {
                        val addressJson: JSONObject = results.optJSONObject(i)
                        var addressObj: SavedAddress? = null
                        try {
                            addressObj = Gson().fromJson(addressJson.toString(), SavedAddress::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (addressObj != null) {
                            addressItems.add(addressObj)
                        }
                    }

                    if (addressItems.size > 0) {
                        noServiceText.visibility = View.VISIBLE
                        addressList.visibility = View.VISIBLE
                        loadingView.visibility = View.GONE
                        val app = VectorApp.getInstance()
                        PrefUtil.putString2(app, "addressdata", response.toString())

                        if (addressList.adapter == null) {
                            addressAdapter = AddressAdapter(requireActivity(), this, addressItems)
                            addressList.adapter = addressAdapter
                        } else {
                            addressAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        // When nothing parsed, the list and message stay hidden from the step
                        // above.
                        addressAdapter?.notifyDataSetChanged()
                    }

                    try {
                        // With exactly two addresses the list height is fixed at 180 dp converted
                        // to pixels; for example, density 2.75 gives 495 px. The cast expects a
                        // LinearLayout parent, and any failure leaves the height unchanged.
                        if (addressItems.size == 2) {
                            noServiceText.visibility = View.VISIBLE
                            addressList.visibility = View.VISIBLE
                            val layoutParams = addressList.layoutParams as LinearLayout.LayoutParams
                            val density = VectorApp.getInstance().resources.displayMetrics.density
                            layoutParams.height = (180 * density).toInt()
                            addressList.layoutParams = layoutParams
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    addressList.visibility = View.GONE
                    noServiceText.visibility = View.GONE
                }
            } else {
                addressList.visibility = View.GONE
                noServiceText.visibility = View.GONE
            }
        } else {
            addressList.visibility = View.GONE
            noServiceText.visibility = View.GONE
        }
    }

    override fun onSubmit(city: String?, area: String?, state: String?, dataCity: String?, pincode: String?) {
    }

    /**
     * Hides the spinner that requestLocation started when the location request is cancelled.
     */
    override fun onCancel() {
        hideProgress()
    }

    /**
     * Logs an analytics click with the address's postal code as menu_header, then hands the
     * address to the callback and dismisses. A null address makes the logging throw, which is
     * swallowed, and it is still passed on. selectCallback must be set, or the !! throws.
     */
    fun selectDetectedAddress(address: SavedAddress?) {
        try {
            val bundle = Bundle()
            bundle.putString(AnalyticsEvents.pageType, DeepLinkRouter.xpertsHomeTag)
            bundle.putString("menu_header", address!!.postalCode)
            bundle.putString("menu_position", "top_location_select")
            bundle.putString("menu_name", "detect location")
            bundle.putString("sub_menu_name", "")
            com.velrevan.search.util.AppLogger2.logMessage("Alex here bus 2\$bundle")
            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
        } catch (e: Exception) {
        }

        try {
            val map = LinkedHashMap<String, String>()
            map["click"] = "add_shipping_info"
        } catch (e: Exception) {
        }
        selectCallback!!.onAddressSelected(address)
        dialog!!.dismiss()
    }

    private fun onAddressPicked() {
    }

    /**
     * Dismisses only while the dialog is showing, and does nothing when progressDialog is null.
     */
    fun hideProgress() {
        if (progressDialog == null || progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    /**
     * Must be called before any selection, because the address and activity-result paths
     * dereference selectCallback with !!.
     */
    fun setSelectCallback(callback: SearchSelectionListener) {
        this.selectCallback = callback
    }
}
