/*
 * A bottom sheet for picking an area. Typed text is debounced and sent as a place-suggestion
 * request, fetchPlaceDetail asks for the full record of a chosen place, and tapping the header
 * resolves the device location to an address instead. Every request goes through ResultPageApi
 * with this sheet as ResponseCallback and a tag, and onResponseSuccess and onResponseFailure route
 * each reply by that tag. Both the detail and location paths end in handleLocationDetail, which
 * builds an Address2, hands it to the AddressCallback and dismisses the sheet. Two pieces of state
 * are shared: the session token, which a suggestion request creates and a detail request reuses,
 * and the current query, which decides whether a suggestion reply is still current.
 */
package com.velrevan.search.areasearch

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.FeedActionHandler
import com.velrevan.search.JdCustomTextView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.SelectionCallback
import com.velrevan.search.activity.SessionHelper
import com.velrevan.search.eraserMap.model.Address2
import com.velrevan.search.homepage.HomepageHelper
import com.velrevan.search.resultpage.ResponseCallback
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResultPageFragment
import com.velrevan.search.util.ConnectivityChecker
import com.velrevan.search.util.LoadingDialog
import com.velrevan.search.webview.AndroidMPermissionSupport

import java.util.Timer
import java.util.UUID

import org.json.JSONObject

class AreaSearchSheet : BottomSheetDialogFragment(), ResponseCallback, SelectionCallback {

    /**
     * Built in setupViews. Until then it is null, and the show and dismiss helpers do nothing.
     */
    private var progressDialog: Dialog? = null

    /**
     * Base tag for suggestion requests. The sent tag appends an underscore and the current query,
     * so onResponseSuccess can drop replies to text that has since changed.
     */
    private val searchTag = "REQUEST_TAG_SEARCH"

    /**
     * Tag for place-detail requests, whose replies go to handleLocationDetail.
     */
    private val detailTag = "REQUEST_TAG_DETAIL"

    /**
     * Session token set by each suggestion request and reused by fetchPlaceDetail. It stays null
     * until the first search, and until then the token!! in a detail request throws.
     */
    private var token: String? = null

    private lateinit var rootView: View

    private var searchInput: EditText? = null

    private var recyclerView: RecyclerView? = null

    private var clearButton: ImageView? = null

    private var emptyText: JdCustomTextView? = null

    private var headerLayout: RelativeLayout? = null

    private var titleText: JdCustomTextView? = null

    private var closeButton: AppCompatImageView? = null

    /**
     * Set through setCallback. Without it, a resolved address is dropped and the sheet stays open.
     */
    private var callback: AddressCallback? = null

    private var textWatcher: TextWatcher? = null

    /**
     * City and area come from the CITY and AREA arguments and are handed to SuggestionAdapter.
     */
    private var city: String? = null

    private var area: String? = null

    /**
     * Latest non-empty search text, or empty after the field is cleared. It is both the suffix of
     * each outgoing suggestion tag and the value a reply's tag is matched against.
     */
    private var query: String? = null

    /**
     * Replaced on every keystroke. Cancelling the old Timer also ends its background thread.
     */
    private var debounceTimer: Timer? = null

    private var layoutManager: LinearLayoutManager? = null

    private var cache: HashMap<*, *>? = null

    /**
     * Tag for the reverse lookup of the device location, answered through handleLocationDetail
     * like a detail reply.
     */
    private val areaTag = "REQUEST_TAG_AREA_FROM_LOCATION"

    fun setCallback(callback: AddressCallback) {
        this.callback = callback
    }

    /**
     * The check is true when the dialog is showing or still null. In the null case the safe call
     * does nothing, so the dialog is only dismissed when it is on screen.
     */
    fun dismissProgress() {
        if (progressDialog?.isShowing != false) {
            progressDialog?.dismiss()
        }
    }

    /**
     * Uses a fresh token that is not stored in token, so it leaves the suggestion session alone. A
     * null lat or lng throws here, and onLocationReceived catches that. The reply comes back
     * tagged areaTag.
     */
    fun requestLocationArea(lat: String?, lng: String?) {
        val query = LinkedHashMap<String, String>()
        val requestToken = UUID.randomUUID().toString()
        query["token"] = requestToken
        query["case"] = "location"
        query["lat"] = lat!!
        query["lng"] = lng!!
        ResultPageApi.getInstance().fetchGooglePlaces(HomepageHelper.createResultApi(), query, this, areaTag)
    }

    /**
     * Any exception here dismisses the progress dialog and shows an error toast, including the one
     * thrown for a null location.
     */
    fun onLocationReceived(location: Location?) {
        try {
            dismissProgress()
            // The Locating dialog stays up until onResponseSuccess or onResponseFailure sees
            // areaTag.
            showProgress()
            requestLocationArea(location!!.latitude.toString(), location.longitude.toString())
        } catch (e: Exception) {
            dismissProgress()
            HomepageHelper.showToastLow(activity, VectorApp.getInstance().resources.getString(R.string.We_are_unable_to_process_your_request_at_the_moment))
        }
    }

    /**
     * Offline, only a toast is shown and nothing is sent. Online, the loading dialog stays until
     * the detailTag reply or failure arrives.
     */
    fun fetchPlaceDetail(placeId: String?) {
        HomepageHelper.hideKeyboardDelayed(activity)
        if (ConnectivityChecker.getInstance().isConnected(activity)) {
            val query = LinkedHashMap<String, String>()
            query["token"] = token!!
            query["place_id"] = placeId!!
            query["case"] = "detail"
            ResultPageApi.getInstance()
                .fetchGooglePlaces(HomepageHelper.createDefaultDealsApi(), query, this, detailTag)
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        } else {
            HomepageHelper.showToastLow(activity, VectorApp.getInstance().resources.getString(R.string.Please_check_your_internet_settings))
        }
    }

    /**
     * Shows the sheet's own dialog again if it was hidden, which is used when returning from GPS
     * settings. Errors are only printed.
     */
    fun showDialogIfHidden() {
        try {
            val dialog = dialog
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showProgress() {
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * 5005 is the code given to the permission rationale dialog, so coming back from it retries
     * only if fine location is now granted. 1234 and ResultPageFragment's
     * LOCATION_PERMISSION_REQUEST_CODE are results of GPS settings requests.
     */
    override fun onActivityResult(reqcode: Int, resultcode: Int, data: Intent?) {
        super.onActivityResult(reqcode, resultcode, data)
        if (reqcode == 5005) {
            // Coming back from the rationale dialog retries only when fine location is now
            // granted; otherwise nothing happens.
            if (FeedActionHandler.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocationPermission()
            }
        } else {
            when (reqcode) {
                1234 -> when (resultcode) {
                    Activity.RESULT_OK -> {
                        Toast.makeText(activity, VectorApp.getInstance().resources.getString(R.string.Your_GPS_is_ON), Toast.LENGTH_SHORT).show()
                        try {
                            // After a one-second delay the loading dialog is shown and the default
                            // location is requested, with this sheet passed as both of the last
                            // two arguments.
                            Handler().postDelayed({
                                showProgress()
                                SessionHelper.requestDefaultLocationAccessFromFragment(activity, this@AreaSearchSheet, this@AreaSearchSheet)
                            }, 1000)
                        } catch (e: Exception) {
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        Toast.makeText(activity, VectorApp.getInstance().resources.getString(R.string.GPS_is_still_OFF_Activate_it_or_Allow_app_to_access_to_your_location), Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                    }
                }
                ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE -> when (resultcode) {
                    Activity.RESULT_OK -> {
                        Toast.makeText(activity, VectorApp.getInstance().resources.getString(R.string.Your_GPS_is_ON), Toast.LENGTH_SHORT).show()
                        try {
                            // The sheet is made visible before the delayed request, which passes
                            // LOCATION_PERMISSION_REQUEST_CODE, the same code this branch handles.
                            showDialogIfHidden()
                            Handler().postDelayed({ SessionHelper.requestLocationAccessFromFragment(activity, this, ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, this) }, 1000)
                        } catch (e: Exception) {
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        Toast.makeText(activity, VectorApp.getInstance().resources.getString(R.string.GPS_is_still_OFF_Activate_it_or_Allow_app_to_access_to_your_location), Toast.LENGTH_SHORT).show()
                        VectorApp.getInstance().setDarkMode(false)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    // Requests the location once the location permission is available.
    private fun requestLocationPermission() {
        // 4004 is the request code handled in onRequestPermissionsResult, so a prompt started here
        // returns there. The location is requested only when the helper returns true.
        if (FeedActionHandler.requestLocationPermission(this, 4004)) {
            SessionHelper.requestDefaultLocationAccessFromFragment(activity, this, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the AreaSearchBottomSheet style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AreaSearchBottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The shared listener expands the sheet fully each time it is shown.
        dialog.setOnShowListener(ExpandOnShowListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setupViews reads rootView, so rootView must be assigned before that call.
        rootView = inflater.inflate(R.layout.layout_area_search_sheet, container, false)
        headerLayout = rootView.findViewById(R.id.peldelia_header)
        setupViews()
        // Tapping the header starts the current-location path: a permission check, then the
        // location request.
        headerLayout!!.setOnClickListener {
            Handler().postDelayed(NoOpRunnable, 100)
            requestLocationPermission()
        }
        return rootView
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Fine location is preset to granted, so if the returned permissions leave it out, the
        // result counts as granted and the location is requested.
        val permissionStates = HashMap<String, Int>()
        when (requestCode) {
            4004 -> {
                permissionStates[Manifest.permission.ACCESS_FINE_LOCATION] = PackageManager.PERMISSION_GRANTED
                // An empty grantResults, as with an interrupted prompt, is treated as a denial.
                if (grantResults.size > 0) {
                    for (i in permissions.indices) {
                        // grantResults is read in step with permissions, and a later entry for the
                        // same permission overwrites an earlier one.
                        permissionStates[permissions[i]] = grantResults[i]
                    }
                    val locationState = permissionStates[Manifest.permission.ACCESS_FINE_LOCATION]
                    // Both branches below show the same rationale with code 5005, whose result
                    // comes back through onActivityResult.
                    if (locationState == null || locationState != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            val rationale = ("Your Location permission is disabled for Placefinder, please enable it to access near me & maps feature, "
                                    + "Go to Settings ---> Permission ---> Location")
                            AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, rationale, 5005, null)
                        } else {
                            val rationale = ("Your Location permission is disabled for Placefinder, please enable it to access near me & maps feature, "
                                    + "Go to Settings ---> Permission ---> Location")
                            AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, rationale, 5005, null)
                        }
                    } else {
                        // Granted: goes back through requestLocationPermission, which makes the
                        // location request when the helper returns true.
                        requestLocationPermission()
                    }
                } else {
                    val rationale = ("Your Location permission is disabled for Placefinder, please enable it to access near me & maps feature, "
                            + "Go to Settings ---> Permission ---> Location")
                    AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(this, rationale, 5005, null)
                }
            }
        }
    }

    private fun setupViews() {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Non-empty text shows the clear button, stores the query and restarts the
                // debounce. For example, typing "kor" with each key under 60 ms apart sends one
                // request, for "kor".
                if (HomepageHelper.isNotEmptyString(s.toString())) {
                    clearButton!!.visibility = View.VISIBLE
                    query = s.toString()
                    debounceSearch(query!!)
                } else {
                    // Setting query to empty means a suggestion reply still in flight no longer
                    // matches the current tag and is ignored. The list and the empty message are
                    // both hidden.
                    clearButton!!.visibility = View.GONE
                    query = ""
                    recyclerView!!.visibility = View.GONE
                    emptyText!!.visibility = View.GONE
                }
            }
        }

        // setCancelable(false) stops back press from closing it, so the response and selection
        // handlers are what dismiss it.
        progressDialog = LoadingDialog.createLoadingDialog(
            activity, VectorApp.getInstance().resources.getString(R.string.Locating))
        progressDialog?.setCancelable(false)

        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("CITY")) {
                city = bundle.getString("CITY")
            }
            if (bundle.containsKey("AREA")) {
                area = bundle.getString("AREA")
            }
        }

        emptyText = rootView.findViewById(R.id.Ao_noAddressAlert)
        clearButton = rootView.findViewById(R.id.clearButton)
        searchInput = rootView.findViewById(R.id.Ao_searchEditText)
        recyclerView = rootView.findViewById(R.id.Ao_list)
        layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager
        titleText = rootView.findViewById(R.id.jdAreaAlertHeader)
        closeButton = rootView.findViewById(R.id.closeClick)
        // The watcher is assigned at the start of setupViews, so it exists by this point.
        searchInput!!.addTextChangedListener(textWatcher)
        clearButton!!.setOnClickListener {
            clearButton!!.visibility = View.VISIBLE
            // Clearing the text runs the watcher's empty branch, which resets query and hides the
            // list.
            searchInput!!.text.clear()
        }
        closeButton!!.setOnClickListener {
            try {
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        titleText!!.text = VectorApp.getInstance().resources.getString(R.string.Select_Your_Area)
        searchInput!!.requestFocus()
    }

    /**
     * Each object entry becomes a PlaceItem. text and place_id are copied only when non-empty, so
     * an item may lack either. The adapter is created on the first non-empty result and reused
     * afterwards through setItems. A missing or empty data array, or one that yields no items,
     * falls through to show the empty message and hide the list.
     */
    private fun handleSuggestions(jObjResult: JSONObject?) {
        try {
            if (jObjResult != null && jObjResult.length() > 0) {
                if (jObjResult.has("data") && jObjResult.getJSONArray("data") != null) {
                    val placeArray = jObjResult.getJSONArray("data")
                    if (placeArray != null && placeArray.length() > 0) {
                        val items = ArrayList<PlaceItem>()
                        for (i in 0 until placeArray.length()) {
                            val jsonObject: JSONObject = placeArray.optJSONObject(i)
                            if (jsonObject != null) {
                                val item = PlaceItem()
                                if (jsonObject.has("text") && HomepageHelper.isNotEmptyString(jsonObject.optString("text", null))) {
                                    item.text = jsonObject.getString("text")
                                }
                                if (jsonObject.has("place_id") && HomepageHelper.isNotEmptyString(jsonObject.optString("place_id", null))) {
                                    item.placeId = jsonObject.getString("place_id")
                                }
                                items.add(item)
                            }
                        }
                        if (items.size > 0) {
                            emptyText!!.visibility = View.GONE
                            recyclerView!!.visibility = View.VISIBLE
                            // The adapter is built only when an activity is attached. If activity
                            // is null it stays unset, and the next reply tries again.
                            if (recyclerView!!.adapter == null) {
                                val adapter = if (activity != null) {
                                    SuggestionAdapter(activity!!, items, city, area, this@AreaSearchSheet)
                                } else null
                                recyclerView!!.adapter = adapter
                                recyclerView!!.visibility = View.VISIBLE
                            } else {
                                val adapter = recyclerView!!.adapter as SuggestionAdapter?
                                adapter!!.setItems(items)
                                adapter.notifyDataSetChanged()
                            }
                            // Returning here skips the empty-state lines below, which every other
                            // path reaches.
                            return
                        }
                    }
                }
            }
            emptyText!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Serves both detail and location replies. The Address2 is created on the first non-empty
     * field, so a result with no usable field leaves it null and nothing happens. With an address
     * and a callback, the callback receives it and the sheet is dismissed. Every field, lat and
     * lng included, is copied as a string. JSON errors go up to onResponseSuccess, whose catch
     * drops them.
     */
    private fun handleLocationDetail(jObjResult: JSONObject?) {
        if (jObjResult != null && jObjResult.length() > 0 && jObjResult.has("result")) {
            val result = jObjResult.getJSONObject("result")
            if (result != null && result.length() > 0) {
                var address: Address2? = null
                if (result.has("street") && HomepageHelper.isNotEmptyString(result.optString("street", null))) {
                    address = Address2()
                    address.setStreet(result.getString("street"))
                }
                if (result.has("area") && HomepageHelper.isNotEmptyString(result.optString("area", null))) {
                    if (address == null) address = Address2()
                    address.setArea(result.getString("area"))
                }
                if (result.has("city") && HomepageHelper.isNotEmptyString(result.optString("city", null))) {
                    if (address == null) address = Address2()
                    address.setCity(result.getString("city"))
                }
                if (result.has("state") && HomepageHelper.isNotEmptyString(result.optString("state", null))) {
                    if (address == null) address = Address2()
                    address.setState(result.getString("state"))
                }
                if (result.has("country") && HomepageHelper.isNotEmptyString(result.optString("country", null))) {
                    if (address == null) address = Address2()
                    address.setCountry(result.getString("country"))
                }
                if (result.has("pin") && HomepageHelper.isNotEmptyString(result.optString("pin", null))) {
                    if (address == null) address = Address2()
                    address.setPin(result.getString("pin"))
                }
                if (result.has("lat") && HomepageHelper.isNotEmptyString(result.optString("lat", null))) {
                    if (address == null) address = Address2()
                    address.setLatitude(result.getString("lat"))
                }
                if (result.has("lng") && HomepageHelper.isNotEmptyString(result.optString("lng", null))) {
                    if (address == null) address = Address2()
                    address.setLongitude(result.getString("lng"))
                }
                if (result.has("formatted_address") && HomepageHelper.isNotEmptyString(result.optString("formatted_address", null))) {
                    if (address == null) address = Address2()
                    address.setFormattedAddress(result.getString("formatted_address"))
                }
                if (result.has("data_city") && HomepageHelper.isNotEmptyString(result.optString("data_city", null))) {
                    if (address == null) address = Address2()
                    address.setDataCity(result.getString("data_city"))
                }
                if (address != null && callback != null) {
                    callback!!.onAddressSelected(address)
                    dismiss()
                }
            }
        }
    }

    /**
     * Search failures have no branch, so a failed suggestion request leaves the list unchanged.
     * Detail and location failures close the loading dialog and show an error toast.
     */
    override fun onResponseFailure(TAG: String?) {
        if (detailTag.equals(TAG, ignoreCase = true)) {
            if (progressDialog?.isShowing != false) {
                progressDialog?.dismiss()
            }
            HomepageHelper.showToastLow(activity, VectorApp.getInstance().resources.getString(R.string.We_are_unable_to_process_your_request_at_the_moment))
        } else if (areaTag.equals(TAG, ignoreCase = true)) {
            dismissProgress()
            HomepageHelper.showToastLow(activity, VectorApp.getInstance().resources.getString(R.string.We_are_unable_to_process_your_request_at_the_moment))
        }
    }

    /**
     * Routes each reply by its tag, ignoring case. The suggestion tag is rebuilt from the current
     * query. For example, a reply tagged REQUEST_TAG_SEARCH_ko that arrives after the text became
     * kor is compared with REQUEST_TAG_SEARCH_kor and ignored. Any exception from the handlers is
     * swallowed.
     */
    override fun onResponseSuccess(jObjResult: JSONObject?, TAG: String?, Type: Int) {
        try {
            val requestTag = "$searchTag" + "_" + query
            if (requestTag.equals(TAG, ignoreCase = true)) {
                handleSuggestions(jObjResult)
            } else if (detailTag.equals(TAG, ignoreCase = true)) {
                if (progressDialog?.isShowing != false) {
                    progressDialog?.dismiss()
                }
                handleLocationDetail(jObjResult)
            } else if (areaTag.equals(TAG, ignoreCase = true)) {
                dismissProgress()
                handleLocationDetail(jObjResult)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The selection callbacks only close the loading dialog.
     */
    override fun onFilterSelected(recordId: String?, recordName: String?, type: String?) {
        dismissProgress()
    }

    override fun onFilterCleared() {
        dismissProgress()
    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * Cancelling the timer keeps a pending search from firing after the view is gone, since
     * SearchDelayTask reads activity!! when it runs.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        debounceTimer?.cancel()
        debounceTimer = null
        clearCache()
    }

    /**
     * Entry point for SearchRunnable, which calls it on the UI thread.
     */
    internal fun searchOnUiThread(query: String?) {
        requestAreaSuggestions(query)
    }

    /**
     * Each suggestion request starts a new session token, and the next fetchPlaceDetail reuses it.
     * The area parameter is the query passed in, while the tag suffix comes from the query field.
     */
    private fun requestAreaSuggestions(query: String?) {
        val mParms = LinkedHashMap<String, String>()
        token = UUID.randomUUID().toString()
        mParms["token"] = token!!
        mParms["area"] = query!!
        ResultPageApi.getInstance().fetchGooglePlaces(
            HomepageHelper.createDefaultDealsApi(), mParms, this, "$searchTag" + "_" + this.query)
    }

    // Restarts a short timer on every change so only the latest input is searched.
    private fun debounceSearch(query: String) {
        // Offline, no timer is scheduled, and a toast appears for each non-empty change.
        if (ConnectivityChecker.getInstance().isConnected(activity)) {
            if (debounceTimer != null) {
                debounceTimer!!.cancel()
                debounceTimer!!.purge()
            }
            debounceTimer = Timer()
            // After 60 ms the task runs on the timer thread and moves to the UI thread through
            // SearchDelayTask and SearchRunnable.
            debounceTimer!!.schedule(SearchDelayTask(this, query), 60L)
        } else {
            HomepageHelper.showToastLow(activity, VectorApp.getInstance().resources.getString(R.string.Please_check_your_internet_settings))
        }
    }
}
