/*
 * Shows a bottom sheet where the user either types a place name or taps a current-location row,
 * and hands the resolved place to a ServiceActionListener as a DirectionModel. Typing goes through
 * a TextWatcher into a short Timer debounce, then into a suggestions request whose reply fills a
 * RecyclerView. fetchPlaceDetail is public and takes a place id; it requests that place's details,
 * and the detail reply is parsed into a DirectionModel. The current-location path runs through
 * runtime permission, location settings and activity results, and onLocationDetected forwards
 * coordinates to requestLocationArea, whose reply goes through the same parser. All network
 * replies return through the ResponseListener callbacks and are told apart by request tag, while
 * the search token and the latest query are state shared between these calls.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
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
import com.velrevan.search.eraserMap.ResultModels.DirectionModel
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResultPageFragment
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.peldelia.android.R

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import org.json.JSONObject

/**
 * Serves as ResponseListener for its own network requests and as the ActionListener passed into
 * the location helpers, so replies and location outcomes both come back into this instance.
 */
class NearMeBottomSheet : BottomSheetDialogFragment(), ResponseListener, ActionListener {
    /**
     * Receives the parsed place; while it is null, parsed results are dropped and the sheet is not
     * dismissed.
     */
    private var callback: ServiceActionListener? = null
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var searchEditText: EditText? = null
    private var emptyText: TextView? = null
    private var clearButton: ImageView? = null
    /**
     * Read from the CITY and AREA arguments; in this class they are only passed on to the
     * suggestion adapter.
     */
    private var city: String? = null
    private var area: String? = null
    private var progressDialog: Dialog? = null
    private var textWatcher: TextWatcher? = null
    /**
     * Latest non-empty text seen by the watcher, or empty; it forms part of the tag a suggestion
     * reply must match to be shown.
     */
    private var query: String? = null
    /**
     * Pending debounce timer; replaced on every scheduled search.
     */
    private var timer: Timer? = null
    private var titleText: TextView? = null
    private var backButton: AppCompatImageView? = null
    /**
     * Random id made fresh for each suggestion search and reused by fetchPlaceDetail, which
     * asserts it non-null, so details can only be requested after at least one search has run.
     */
    private var token: String? = null
    /**
     * From the fromAddr argument; when true the sheet stays open after a place is delivered.
     */
    private var fromAddress = false
    private var bottomLayout: RelativeLayout? = null
    /**
     * These tags route replies in onResponseSuccess and onResponseFailure; all comparisons ignore
     * case.
     */
    private var searchTag = "REQUEST_TAG_SEARCH"
    private var detailTag = "REQUEST_TAG_DETAIL"
    private var areaLocationTag = "REQUEST_TAG_AREA_FROM_LOCATION"
    /**
     * One backing list for suggestions, kept for the life of the sheet; it is cleared and refilled
     * on each reply that has entries.
     */
    private var resultItems = ArrayList<PlaceSuggestion>()

    /**
     * Sends the typed text with a new random token. Without network it only shows a bottom toast,
     * and the previous suggestions stay on screen.
     */
    private fun fetchAreaSuggestions(s: String) {
        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
            val headers = LinkedHashMap<String, String>()
            token = UUID.randomUUID().toString()
            headers["token"] = token!!
            headers["area"] = s
            // The reply arrives in onResponseSuccess and is parsed only if its tag equals
            // searchTag plus the current query.
            ResultPageApi.getInstance().postGooglePlaces(headers, this@NearMeBottomSheet, searchTag, s)
        } else {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.no_internet_connection)
            )
        }
    }

    // Restarts the timer on every change so that only the latest input is searched
    private fun scheduleSearch() {
        // Network is checked on every text change, so typing while offline shows the toast each
        // time and schedules nothing.
        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
            // Cancelling the earlier timer drops its pending task, so changes typed within 60 ms
            // of each other lead to a single request.
            if (timer != null) {
                timer!!.cancel()
                timer!!.purge()
            }
            timer = Timer()
            // The task runs on the Timer's background thread, so it moves to the UI thread before
            // touching views; it does nothing once the fragment has no activity.
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread {
                        // The text is read again when the timer fires rather than taken from the
                        // watcher, so the request uses whatever is in the field at that time.
                        val search = searchEditText!!.text.toString()
                        // Whitespace-only text, for example three spaces, counts as empty here and
                        // hides the list, even though the watcher saw a non-empty length and
                        // scheduled the task.
                        if (search.trim { it <= ' ' }.length > 0) {
                            callAreaSearch(searchEditText!!.text.toString())
                        } else {
                            clearButton!!.visibility = View.GONE
                            query = ""
                            recyclerView!!.visibility = View.GONE
                            emptyText!!.visibility = View.GONE
                        }
                    }
                }
            }, 60)
        } else {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.no_internet_connection)
            )
        }
    }

    /**
     * Must run after rootView is inflated, since every view lookup goes through it; onCreateView
     * calls it right after inflation.
     */
    private fun setupViews() {
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // Any non-empty text, spaces included, stores the query and schedules a search; an
                // emptied field hides the results at once without a request.
                if (charSequence.length > 0) {
                    clearButton!!.visibility = View.VISIBLE
                    query = charSequence.toString()
                    scheduleSearchTask()
                } else {
                    clearButton!!.visibility = View.GONE
                    query = ""
                    recyclerView!!.visibility = View.GONE
                    emptyText!!.visibility = View.GONE
                }
            }
        }
        // Not cancelable, so back presses cannot close it while a request is pending; only
        // hideProgress or the response handlers dismiss it.
        progressDialog = DialogUtils.createProgressDialog(
            activity, VectorApp.getInstance().resources.getString(R.string.please_wait)
        )
        progressDialog?.setCancelable(false)
        // Missing arguments or keys leave city, area and fromAddress at their defaults.
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("CITY")) {
                city = bundle.getString("CITY")
            }
            if (bundle.containsKey("AREA")) {
                area = bundle.getString("AREA")
            }
            if (bundle.containsKey("fromAddr")) {
                fromAddress = bundle.getBoolean("fromAddr")
            }
        }
        emptyText = rootView!!.findViewById(2131366661)
        clearButton = rootView!!.findViewById(R.id.clear_text_icon)
        searchEditText = rootView!!.findViewById(2131368400)
        recyclerView = rootView!!.findViewById(R.id.recyclerview)
        layoutManager = LinearLayoutManager(activity)
        recyclerView!!.setLayoutManager(layoutManager)
        titleText = rootView!!.findViewById(2131363178)
        backButton = rootView!!.findViewById(2131363168)
        // The watcher is attached but no text is set here, so no search starts until the user
        // types.
        searchEditText!!.addTextChangedListener(textWatcher)
        clearButton!!.setOnClickListener(View.OnClickListener { view -> clearSearchText(view) })
        backButton!!.setOnClickListener(View.OnClickListener { view -> closeSheet(view) })
        titleText!!.text = VectorApp.getInstance().resources.getString(R.string.select_location)
        searchEditText!!.requestFocus()
    }

    /**
     * Clearing the text fires onTextChanged with an empty sequence, which hides this button again
     * along with the list, so the VISIBLE set just before is overridden.
     */
    private fun clearSearchText(view: View) {
        clearButton!!.visibility = View.VISIBLE
        searchEditText!!.text.clear()
    }

    /**
     * Keyboard hiding is requested before dismiss; an exception from either is printed and
     * swallowed.
     */
    private fun closeSheet(view: View) {
        try {
            HomepageUtils.hideKeyboardDelayed(activity)
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Request code 4004 must match the check in onRequestPermissionsResult. Only when the router
     * call returns true is location requested through AppSessionUtils, with this sheet passed as
     * both fragment and listener.
     */
    private fun requestLocationPermission() {
        if (DeepLinkRouter.requestFragmentLocationPermission(
                this,
                4004
            )
        ) {
            JdMartUtils.log("Kiran here result page near me 2")
            AppSessionUtils.requestLocationForFragmentDefault(
                activity,
                this,
                this
            )
        }
    }

    /**
     * Shows the progress dialog first; hideProgress in the listener callbacks or the location
     * response handlers is what closes it.
     */
    private fun retryLocationPermission() {
        JdMartUtils.log("Kiran here result page near me 4")
        showProgress()
        AppSessionUtils.requestLocationForFragmentDefault(
            activity,
            this,
            this
        )
    }

    /**
     * Uses ResultPageFragment's request code, so the outcome lands in the last branch of
     * onActivityResult.
     */
    private fun requestLocationSettings() {
        AppSessionUtils.requestLocationForFragment(
            activity, this,
            ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, this
        )
    }

    private fun noop() {}
    /**
     * Runs each time the dialog is shown. Setting skipCollapsed and STATE_EXPANDED opens the sheet
     * at full height and skips the collapsed state when dragged down. The design_bottom_sheet view
     * must exist, or the non-null assertion throws.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val frameLayout =
            (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        BottomSheetBehavior.from<FrameLayout>(frameLayout!!).setSkipCollapsed(true)
        BottomSheetBehavior.from<FrameLayout>(frameLayout)
            .setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Wired to bottomLayout. The delayed post runs an empty function, so the effect of a tap is
     * the permission request below.
     */
    private fun onCurrentLocationClick(view: View) {
        Handler().postDelayed({
            noop()
        }, 100)
        JdMartUtils.log("Kiran here location search ")
        requestLocationPermission()
    }

    /**
     * Shared by place-detail and coordinate replies. Each field under result is copied only when
     * present and non-empty, and the DirectionModel is created on the first such field. So a
     * result holding only city and pin yields a model with just those two set, and a result with
     * none of the fields yields no model and no callback.
     */
    private fun parseLocationResult(response: JSONObject?) {
        var directionModel: DirectionModel?
        if (response != null) {
            // A null reply, a reply without result, or an empty result object ends quietly with no
            // callback and no dismiss.
            if (response.length() > 0 && response.has("result")) {
                val placeJson = response.getJSONObject("result")
                if (placeJson.length() > 0) {
                    directionModel = null
                    if (placeJson.has("street") && HomepageUtils.isNonEmpty(
                            placeJson.optString("street", null as String?)
                        )
                    ) {
                        directionModel = DirectionModel()
                        directionModel.setStreet(placeJson.getString("street"))
                    }
                    if (placeJson.has("area") && HomepageUtils.isNonEmpty(
                            placeJson.optString("area", null as String?)
                        )
                    ) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setArea(placeJson.getString("area"))
                    }
                    if (placeJson.has("city") && HomepageUtils.isNonEmpty(
                            placeJson.optString("city", null as String?)
                        )
                    ) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setCity(placeJson.getString("city"))
                    }
                    if (placeJson.has("state") && HomepageUtils.isNonEmpty(
                            placeJson.optString("state", null as String?)
                        )
                    ) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setState(placeJson.getString("state"))
                    }
                    if (placeJson.has("country") && HomepageUtils.isNonEmpty(
                            placeJson.optString("country", null as String?)
                        )
                    ) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setCountry(placeJson.getString("country"))
                    }
                    if (placeJson.has("pin") && HomepageUtils.isNonEmpty(
                            placeJson.optString("pin", null as String?)
                        )
                    ) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setPin(placeJson.getString("pin"))
                    }
                    if (placeJson.has("lat") && HomepageUtils.isNonEmpty(
                            placeJson.optString("lat", null as String?)
                        )
                    ) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setLat(placeJson.getString("lat"))
                    }
                    if (placeJson.has("lng") && HomepageUtils.isNonEmpty(
                            placeJson.optString("lng", null as String?)
                        )
                    ) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setLng(placeJson.getString("lng"))
                    }
                    if (placeJson.has("formatted_address") && HomepageUtils.isNonEmpty(
                            placeJson.optString("formatted_address", null as String?)
                        )
                    ) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setFormattedAddress(placeJson.getString("formatted_address"))
                    }
                    if (placeJson.has("data_city") && HomepageUtils.isNonEmpty(
                            placeJson.optString("data_city", null as String?)
                        )
                    ) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setDataCity(placeJson.getString("data_city"))
                    }
                    // Dismissal comes before the callback unless fromAddress is set, in which case
                    // the sheet stays visible while the listener handles the place.
                    if (directionModel != null && callback != null) {
                        if (!fromAddress) {
                            dismiss()
                        }
                        callback!!.onPlaceSelected(directionModel)
                    }
                }
            }
        }
    }

    /**
     * Expects a data array of objects with text and place_id. An entry is added even when both
     * fields are missing, and a missing or empty array falls through to the empty-state view.
     */
    private fun parseSuggestions(response: JSONObject?) {
        try {
            if (response != null) {
                // Because has checks presence first, getJSONArray can throw here only when data is
                // not an array; the catch then leaves the views as they were.
                if (response.length() > 0 && response.has("data") && response.getJSONArray(
                        "data"
                    ) != null
                ) {
                    val suggestions = response.getJSONArray("data")
                    if (suggestions.length() > 0) {
                        // Clearing happens only once an array with entries is seen; an empty array
                        // shows the empty text but leaves the old items in the list.
                        resultItems.clear()
                        val length = suggestions.length()
                        for (i in 0 until length) {
                            // optJSONObject yields null for a non-object entry, which throws on
                            // has and ends the whole parse through the catch, after earlier
                            // entries were already added.
                            val optJSONObject = suggestions.optJSONObject(i)
                            val suggestion = PlaceSuggestion()
                            if (optJSONObject.has("text") && HomepageUtils.isNonEmpty(
                                    optJSONObject.optString("text", null as String?)
                                )
                            ) {
                                suggestion.text = optJSONObject.getString("text")
                            }
                            if (optJSONObject.has("place_id") && HomepageUtils.isNonEmpty(
                                    optJSONObject.optString("place_id", null as String?)
                                )
                            ) {
                                suggestion.placeId = optJSONObject.getString("place_id")
                            }
                            resultItems.add(suggestion)
                        }
                        if (resultItems.size > 0) {
                            emptyText!!.visibility = View.GONE
                            recyclerView!!.visibility = View.VISIBLE
                            // The adapter is built once, with this fragment as its listener; later
                            // replies refill resultItems and call notifyDataSetChanged. If the
                            // activity is gone, no adapter is set, and the next reply tries to
                            // build one again.
                            if (recyclerView!!.adapter == null) {
                                val activity = activity
                                recyclerView!!.adapter = if (activity != null)
                                    PlaceSuggestionAdapter(
                                        activity,
                                        resultItems,
                                        city, area,
                                        this
                                    )
                                else
                                    null
                                recyclerView!!.visibility = View.VISIBLE
                            } else {
                                recyclerView!!.adapter!!.notifyDataSetChanged()
                            }
                            // Returning here skips the empty-state lines below.
                            return
                        }
                    }
                }
            }
            // Reached for a null reply, an empty reply, a reply without data, or a data array with
            // no entries.
            emptyText!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callAreaSearch(searchText: String) {
        fetchAreaSuggestions(searchText)
    }

    private fun scheduleSearchTask() {
        scheduleSearch()
    }

    /**
     * Must be set before a place is resolved, or parseLocationResult delivers nothing.
     */
    fun setCallback(callback: ServiceActionListener) {
        this.callback = callback
    }

    /**
     * Dismisses when the dialog is showing. A null dialog also makes the condition true, but the
     * ?. call then does nothing.
     */
    fun hideProgress() {
        if (progressDialog == null || progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    /**
     * A null location throws on the assertion and is swallowed, so nothing is requested and the
     * progress dialog is left as it was. Otherwise any showing dialog is closed and shown again,
     * and latitude and longitude go out as decimal strings, for example 12.5 and 77.25.
     */
    fun onLocationDetected(location: Location?) {
        try {
            JdMartUtils.log("Kiran here onLocationDetected area " + location!!.latitude)
            JdMartUtils.log("Kiran here result page near me 9 ")
            hideProgress()
            showProgress()
            requestLocationArea(location.latitude.toString(), location.longitude.toString())
        } catch (unused: Exception) {
        }
    }

    /**
     * Uses its own fresh token rather than the search token, with case set to location. The reply
     * is routed by areaLocationTag to parseLocationResult, and a failure shows a toast.
     */
    fun requestLocationArea(str: String, str2: String) {
        val linkedHashMap = LinkedHashMap<String, String>()
        val uuid = UUID.randomUUID().toString()
        linkedHashMap["token"] = uuid
        linkedHashMap["case"] = "location"
        linkedHashMap["lat"] = str
        linkedHashMap["lng"] = str2
        ResultPageApi.getInstance().fetchGooglePlaces(
            HomepageUtils.createMarchApi(),
            linkedHashMap,
            this,
            areaLocationTag
        )
    }

    /**
     * Hides the keyboard first, then sends the given place id with the stored search token and
     * case set to detail. The token must already be set by fetchAreaSuggestions, or the assertion
     * throws. Progress is shown after the request call and is closed by the detail success or
     * failure handler.
     */
    fun fetchPlaceDetail(str: String) {
        HomepageUtils.hideKeyboardDelayed(activity)
        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
            val linkedHashMap = LinkedHashMap<String, String>()
            linkedHashMap["token"] = token!!
            linkedHashMap["place_id"] = str
            linkedHashMap["case"] = "detail"
            ResultPageApi.getInstance().fetchGooglePlaces(
                HomepageUtils.buildApiClientMarch2023(),
                linkedHashMap,
                this,
                detailTag
            )
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        } else {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.no_internet_connection)
            )
        }
    }

    /**
     * Shows this sheet's own dialog again if it exists and is hidden; used before location
     * settings are requested again. Exceptions are printed and swallowed.
     */
    fun showDialog() {
        try {
            val alertDialog = dialog
            if (alertDialog != null && !alertDialog.isShowing) {
                alertDialog.show()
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
     * ActionListener result: the values are unused here, and only the progress dialog is closed.
     */
    override fun onSubmit(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?
    ) {
        hideProgress()
    }

    override fun onCancel() {
        hideProgress()
    }

    /**
     * Three request codes arrive here: 5005 from the permission-denied dialog, 1234, and the
     * ResultPageFragment code used by requestLocationSettings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // After the denied dialog, location is requested again only if fine location is now
        // granted; otherwise nothing happens.
        if (requestCode == 5005) {
            if (DeepLinkRouter.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                JdMartUtils.log("Kiran here result page near me 3")
                requestLocationPermission()
            }
        } else if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(
                    activity,
                    VectorApp.getInstance().resources.getString(R.string.gps_enabled),
                    Toast.LENGTH_SHORT
                ).show()
                try {
                    // After a 2 s delay, location is requested again with progress showing; an
                    // exception while posting is ignored.
                    Handler().postDelayed({ retryLocationPermission() }, 2000)
                } catch (unused: Exception) {
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(
                    activity,
                    VectorApp.getInstance().resources.getString(R.string.gps_cancelled),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(
                    activity,
                    VectorApp.getInstance().resources.getString(R.string.gps_enabled),
                    Toast.LENGTH_SHORT
                ).show()
                try {
                    JdMartUtils.log("Kiran here result page near me 5")
                    showDialog()
                    // The dialog is shown first, and settings are requested 1 s later.
                    Handler().postDelayed({ requestLocationSettings() }, 1000)
                } catch (unused2: Exception) {
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(
                    activity,
                    VectorApp.getInstance().resources.getString(R.string.gps_cancelled),
                    Toast.LENGTH_SHORT
                ).show()
                // Unlike the 1234 branch, a cancel here also calls setActive(false) on VectorApp.
                VectorApp.getInstance().setActive(false)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The second argument is a theme resource id.
        setStyle(DialogFragment.STYLE_NORMAL, 2131951886)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The show listener expands the sheet every time it appears, not just the first time.
        val bottomSheetDialog = super.onCreateDialog(bundle) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(DialogInterface.OnShowListener { dialogInterface ->
            expandBottomSheet(dialogInterface)
        })
        return bottomSheetDialog
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Inflated without attaching. Views are bound in setupViews before the location row gets
        // its click listener.
        rootView = layoutInflater.inflate(R.layout.layout_select_area, viewGroup, false)
        bottomLayout = rootView!!.findViewById(2131366556)
        setupViews()
        bottomLayout!!.setOnClickListener(View.OnClickListener { view -> onCurrentLocationClick(view) })
        return rootView
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    /**
     * Hides the keyboard on every dismissal, whether from closeSheet, a swipe, or a delivered
     * place.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        HomepageUtils.hideKeyboardDelayed(activity)
    }

    /**
     * Handles only request code 4004, which comes from requestLocationPermission; other codes are
     * ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        strArr: Array<String?>,
        iArr: IntArray
    ) {
        val hashMap = HashMap<String?, Int>()
        if (requestCode == 4004) {
            // Fine location starts as granted and is overwritten by the real result, so if it was
            // not among the requested permissions it counts as granted.
            hashMap["android.permission.ACCESS_FINE_LOCATION"] = PackageManager.PERMISSION_GRANTED
            val length = iArr.size
            // An empty result array, which Android delivers when the request is interrupted, goes
            // straight to the denied dialog.
            if (length > 0) {
                for (index in strArr.indices) {
                    hashMap[strArr[index]] = iArr[index]
                }
                val num = hashMap["android.permission.ACCESS_FINE_LOCATION"]
                if (num == null || num != PackageManager.PERMISSION_GRANTED) {
                    // Both branches show the same dialog with code 5005, so the rationale check
                    // does not change what the user sees; the dialog's result comes back through
                    // onActivityResult.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!,
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    ) {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                            this,
                            "Your Location permission is disabled for Localio, please enable it to access near me & maps feature, Go to Settings --->" + " Permission ---> Location",
                            5005, null
                        )
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                            this,
                            "Your Location permission is disabled for Localio, please enable it to access near me & maps feature, Go to Settings --->" + " Permission ---> Location",
                            5005, null
                        )
                    }
                } else {
                    JdMartUtils.log("Kiran here result page near me 7")
                    // When granted, location is requested again, now through the branch that calls
                    // AppSessionUtils.
                    requestLocationPermission()
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                    this,
                    "Your Location permission is disabled for Localio, please enable it to access near me & maps feature, Go to Settings --->" + " Permission ---> Location",
                    5005, null
                )
            }
        }
    }

    /**
     * Only detail and location failures are handled here; a failed suggestion search changes
     * nothing on screen.
     */
    override fun onResponseFailure(tag: String?) {
        if (detailTag.equals(tag, ignoreCase = true)) {
            if (progressDialog == null || progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.something_went_wrong)
            )
        } else if (areaLocationTag.equals(tag, ignoreCase = true)) {
            hideProgress()
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.something_went_wrong)
            )
        }
    }

    /**
     * A suggestion reply must carry searchTag, an underscore and the current query, compared
     * ignoring case. For example, a reply tagged REQUEST_TAG_SEARCH_pun is dropped once query has
     * become pune, so results for older text are not shown. Any exception while parsing is
     * swallowed.
     */
    override fun onResponseSuccess(response: JSONObject?, tag: String?, i: Int) {
        try {
            if ((searchTag + "_" + query).equals(tag, ignoreCase = true)) {
                parseSuggestions(response)
            } else if (detailTag.equals(tag, ignoreCase = true)) {
                if (progressDialog == null || progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                parseLocationResult(response)
            } else if (areaLocationTag.equals(tag, ignoreCase = true)) {
                if (progressDialog == null || progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                parseLocationResult(response)
            }
        } catch (unused: Exception) {
        }
    }
}
