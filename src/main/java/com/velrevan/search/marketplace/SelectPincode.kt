/*
 * Lets the user pick a pincode, or a city when launched in price mode, either from typed
 * suggestions or from the current location, and hands the choice back to the caller through
 * setResult. Each keystroke goes to a TextWatcher that restarts a short Timer. When the timer
 * fires, the task hops to the UI thread and calls fetchAutoSuggest, which tags each request with
 * the query and a rising counter. onResponseSuccess reads that tag back, drops stale replies and
 * refills the shared models list behind PinCodeAdapter. While the field is empty, recent searches
 * from preferences fill the same list. The near-me path checks permission, runs location
 * detection, sends a coordinate lookup request and finishes with a DirectionModel built by
 * parseLocationResponse.
 */
package com.velrevan.search.marketplace

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.GPSFinder
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ActionListener
import com.velrevan.search.activity.AppSessionUtils
import com.velrevan.search.eraserMap.ResultModels.DirectionModel
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.location.LocationHelper
import com.velrevan.search.marketplace.adapters.PinCodeAdapter
import com.velrevan.search.marketplace.model.PinCodeSearchModel
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as ResponseListener for both the suggestion requests and the location lookup, which it
 * tells apart by request tag, and as ActionListener, whose onCancel and onSubmit only dismiss the
 * progress dialog.
 */
class SelectPincode : AppCompatActivity(), ResponseListener, ActionListener {
    /**
     * Built in onCreate as non-cancelable. It is shown around location detection and lookup, and
     * hidden when a location response or ActionListener callback arrives.
     */
    private var progressDialog: Dialog? = null
    /**
     * Created lazily on the first onLocationFound call and reused for later lookups.
     */
    private var geocoder: Geocoder? = null
    
    /**
     * These lazy views resolve on first access, so nothing may touch them before setContentView in
     * onCreate.
     */
    private val backButton: AppCompatImageView by lazy { findViewById(R.id.back) }
    private val searchEditText: AppCompatMultiAutoCompleteTextView by lazy { findViewById(R.id.search_src_text) }
    private val nearMeLayout: RelativeLayout by lazy { findViewById(R.id.merchant_near_me) }
    private val pinCodeRecycler: RecyclerView by lazy { findViewById(R.id.result_context_list) }
    
    /**
     * Assigned in setupSearchTextWatcher; because it is lateinit, reading it before that call
     * throws.
     */
    private lateinit var searchWatcher: TextWatcher
    private var adapter: PinCodeAdapter? = null
    /**
     * Taken from the "fromprice" extra. It changes the hint, the request endpoint and parameters,
     * and the JSON shape that parseBusinessResponse expects.
     */
    private var fromPriceMode = false
    /**
     * Replaced on every keystroke, because a cancelled Timer cannot schedule new tasks.
     */
    private var searchTimer = Timer()
    /**
     * 1 means the idle font is applied and 2 means the typing font is applied. Checking the value
     * lets the font load only on a change of state, not on every character.
     */
    private var searchState = 1
    /**
     * Sent as the "city" parameter in both kinds of suggestion request.
     */
    private var cityName = ""
    /**
     * Keyed by the lowercased query taken from the response tag. It is written for every tagged
     * response that has at least three tag parts, stale ones included.
     */
    private val resultCache: HashMap<String, JSONObject> = hashMapOf()
    /**
     * Pre-incremented before each request, so the first request carries id 0.
     */
    private var requestCounter = -1L
    /**
     * Id of the last response applied to the list; -1 means no response has been applied yet.
     */
    private var latestRequestId = -1L
    /**
     * The same list instance is handed to PinCodeAdapter, so it is always cleared and refilled in
     * place and never reassigned; a new list would leave the adapter showing the old one.
     */
    private var models = ArrayList<PinCodeSearchModel>()
    private lateinit var clearIcon: ImageView
    /**
     * Compared case-insensitively against incoming tags to route location lookup replies and
     * failures.
     */
    private var locationRequestTag = "REQUEST_TAG_AREA_FROM_LOCATION"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.layout_select_pincode)
        
        clearIcon = findViewById(R.id.empty_text)
        pinCodeRecycler.layoutManager = LinearLayoutManager(this)

        // Callers must pass a CITY extra. A value that is empty after trimming characters up to
        // space falls back to the stored user city.
        intent?.let {
            cityName = if (it.getStringExtra("CITY")!!.trim { ch -> ch <= ' ' }.isEmpty()) {
                PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            } else {
                it.getStringExtra("CITY")!!
            }
            fromPriceMode = it.getBooleanExtra("fromprice", false)
        }

        if (fromPriceMode) {
            searchEditText.hint = "Search City"
        }

        clearIcon.setOnClickListener { clearSearchText(it) }
        backButton.setOnClickListener { onBackClicked(it) }
        nearMeLayout.setOnClickListener { onNearMeClicked(it) }

        // The dialog must exist before any location flow starts, because show and hide only act
        // when it is non-null.
        progressDialog = DialogUtils.createProgressDialog(this, VectorApp.getInstance().resources.getString(R.string.loading_text))
        progressDialog?.setCancelable(false)

        onInitViews()
        // The watcher is attached before the recent list loads, so the initial list comes from
        // loadRecentSearches and not from a text change.
        setupSearchTextWatcher()
        loadRecentSearches()

        // A failure to style the status bar is ignored so that the screen still opens.
        try {
            HomepageUtils.setLightStatusBar(this)
        } catch (e: Exception) {
        }
    }

    fun onInitViews() {
    }

    /**
     * The keyboard hide is requested first. The result, code 999 with back=true, is set and the
     * activity finished 200 ms later on the main looper.
     */
    private fun onBackClicked(view: View) {
        clearSessionData()
        Handler(Looper.getMainLooper()).postDelayed({ 
            val resultIntent = Intent().apply { putExtra("back", true) }
            setResult(999, resultIntent)
            finish()
        }, 200)
    }

    /**
     * The near-me tap goes straight into the permission check. The delayed empty runnable has no
     * effect on the flow.
     */
    private fun onNearMeClicked(view: View) {
        Handler().postDelayed({ }, 100)
        JdMartUtils.log("Karan here location search ")
        checkLocationPermission()
    }

    override fun onCancel() {
        hideProgressDialog()
    }

    /**
     * The location values passed here are not used; only the dialog is closed.
     */
    override fun onSubmit(city: String, state: String, lat: String, lng: String, area: String) {
        hideProgressDialog()
    }

    /**
     * Both keyboard-hide helpers run in separate try blocks, so a failure in one neither skips the
     * other nor blocks super.onDestroy.
     */
    override fun onDestroy() {
        try {
            HomepageUtils.hideKeyboardDelayed(this)
        } catch (e: Exception) {
        }
        try {
            HomepageUtils.hideKeyboardIfActive(this)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * This mirrors onDestroy, so the keyboard is also dismissed when the screen goes to the
     * background.
     */
    override fun onStop() {
        try {
            HomepageUtils.hideKeyboardDelayed(this)
        } catch (e: Exception) {
        }
        try {
            HomepageUtils.hideKeyboardIfActive(this)
        } catch (e: Exception) {
        }
        super.onStop()
    }

    fun setupSearchTextWatcher() {
        try {
            // The field takes focus before the watcher is attached, so typing can start at once.
            searchEditText.isFocusable = true
            searchEditText.requestFocus()
            searchEditText.requestFocusFromTouch()

            searchWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                
                // Non-empty text shows the clear icon and the list and schedules a suggestion
                // request. Empty text hides the icon and falls back to recent searches.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    try {
                        val logMsg = StringBuilder()
                        logMsg.append("##onTextChanged:").append(s)
                        JdMartUtils.log(GPSFinder.TAG + " charseuqnce " + s)
                        
                        if (s.isNotEmpty()) {
                            clearIcon.visibility = View.VISIBLE
                            if (s.isNotEmpty()) {
                                pinCodeRecycler.visibility = View.VISIBLE
                                // The font changes only on the idle-to-typing transition, so later
                                // keystrokes skip the font lookup.
                                if (searchState != 2) {
                                    searchState = 2
                                    searchEditText.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.text_font1)
                                }
                                
                                val sb = StringBuilder(s.length).append(s)
                                // debounce: restart the timer on every keystroke
                                searchTimer.cancel()
                                searchTimer.purge()
                                searchTimer = Timer()
                                // Only a pause of 60 ms without typing lets the task run. For
                                // example, typing "5", "56" and "560" in quick succession cancels
                                // the first two tasks and sends one request. The task reads the
                                // field again when it runs, so the captured text serves only its
                                // log line.
                                searchTimer.schedule(SearchTimerTask(this@SelectPincode, s), 60)
                            }
                        } else {
                            clearIcon.visibility = View.GONE
                            // Clearing the text drops suggestions and reloads recent searches
                            // through resetSearchView.
                            resetSearchView()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            }
            JdMartUtils.log(GPSFinder.TAG + " charseuqnce 7867768 877997")
            searchEditText.addTextChangedListener(searchWatcher)
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the Timer's background thread. It skips work once the activity is finishing and
     * posts the real work to the UI thread, because it reads and changes views.
     */
    internal inner class SearchTimerTask(private val pincode: SelectPincode, private val query: CharSequence) : TimerTask() {
        override fun run() {
            if (pincode != null && !pincode.isFinishing) {
                JdMartUtils.log(GPSFinder.TAG + " charseuqnce 887465" + query.toString())
                pincode.runOnUiThread { searchAfterDelay(pincode) }
            }
        }

        /**
         * The emptiness check uses trimmed text, but the request sends the untrimmed text, so "
         * 560" goes out with its leading space. Whitespace-only text resets the list instead.
         */
        private fun searchAfterDelay(pincode: SelectPincode) {
            val searchText = pincode.searchEditText.text.toString().trim { it <= ' ' }
            if (searchText.isNotEmpty()) {
                pincode.fetchAutoSuggest(pincode.searchEditText.text.toString())
            } else {
                pincode.resetSearchView()
            }
        }
    }

    /**
     * Clears the suggestions, hides the list and restores the idle font. It then reloads recent
     * searches, which makes the list visible again if any history exists.
     */
    private fun resetSearchView() {
        models?.clear()
        adapter?.notifyDataSetChanged()
        pinCodeRecycler.visibility = View.GONE
        
        try {
            if (searchState != 1) {
                searchState = 1
                searchEditText.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.text_font)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        loadRecentSearches()
    }

    /**
     * Dismisses only when the dialog is showing, so repeated calls are harmless; any exception is
     * swallowed.
     */
    fun hideProgressDialog() {
        try {
            progressDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows only when the dialog is not already visible, so overlapping flows do not stack calls.
     */
    fun showProgressDialog() {
        try {
            progressDialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * With fine location granted, detection starts with this activity as both context and
     * listener. Otherwise the permission is requested with code 1, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun checkLocationPermission() {
        if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationHelper.getInstance().beginLocationDetection(this, this)
        } else {
            AndroidMPermissionSupport.requestLocationPermission(this, 1)
        }
    }

    /**
     * Used only from onActivityResult, after a one-second delay.
     */
    private fun startLocationDetection(pincode: SelectPincode) {
        LocationHelper.getInstance().startLocationDetection(pincode, pincode)
    }

    /**
     * Only location lookup failures are acted on. A failed suggestion request leaves the current
     * list unchanged.
     */
    override fun onResponseFailure(requestTag: String?) {
        if (locationRequestTag.equals(requestTag, true)) {
            hideProgressDialog()
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().resources.getString(R.string.try_again_text))
        }
    }

    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, postId: Int) {
        requestTag?.let { tag ->
            if (tag.startsWith("business_auto_suggest\$")) {
                // tag format: business_auto_suggest$<query>$<request counter>
                val parts = tag.split("\\$".toRegex()).toTypedArray()
                try {
                    // Trims characters with codes up to 32 from both ends of the current field
                    // text. For example, "  560 " becomes "560". If the field has been emptied
                    // since the request was sent, the reply is discarded and the view reset.
                    var text = searchEditText.text.toString()
                    var start = 0
                    while (start <= text.length - 1 && text[start].code <= 32) {
                        start++
                    }
                    
                    var end = text.length - 1
                    while (end >= start && text[end].code <= 32) {
                        end--
                    }
                    
                    text = text.subSequence(start, end + 1).toString()
                    
                    if (text.isNotEmpty()) {
                        // Tags built by fetchAutoSuggest always have three parts: prefix, query
                        // and counter. The shorter branch covers tags with no query or id.
                        if (parts.size > 1) {
                            val searchKey = parts[1]
                            val requestId = parts[2].toLong()
                            try {
                                // This first write caches the reply before the staleness check, so
                                // even a reply that is then dropped is stored under its query.
                                this.resultCache[searchKey.lowercase(Locale.getDefault())] = response!!
                            } catch (e: Exception) {
                            }
                            // ignore responses older than the one already shown
                            if (requestId < latestRequestId && latestRequestId != -1L) {
                                // For example, requests 3 and 4 are sent, and 4 arrives first and
                                // sets latestRequestId to 4. When 3 arrives, 3 < 4, so it returns
                                // here without touching the list.
                                return
                            }
                            this.resultCache[searchKey.lowercase(Locale.getDefault())] = response!!
                            parseBusinessResponse(response, 1, searchKey)
                            // Updated only after parsing, so a reply counts as latest only once it
                            // has actually been applied.
                            latestRequestId = requestId
                        } else {
                            parseBusinessResponse(response!!, 1, "")
                        }
                    } else {
                        resetSearchView()
                    }
                } catch (e: Exception) {
                }
            } else if (locationRequestTag.equals(requestTag, true)) {
                hideProgressDialog()
                parseLocationResponse(response)
            }
        }
    }

    /**
     * Stored history is a JSON array string under the pincode key. A blank or missing value leaves
     * the list empty, and a parse failure is swallowed.
     */
    private fun loadRecentSearches() {
        try {
            models.clear()
            adapter?.notifyDataSetChanged()
            
            if (PrefUtil.hasKey(VectorApp.getInstance(), MarketPlaceAutoSuggest.CONSTANTS.getPincodeKey()) &&
                PrefUtil.getString2(VectorApp.getInstance(), MarketPlaceAutoSuggest.CONSTANTS.getPincodeKey()) != null) {
                
                if (PrefUtil.getString2(VectorApp.getInstance(), MarketPlaceAutoSuggest.CONSTANTS.getPincodeKey()).trim { it <= ' ' }.isNotEmpty()) {
                    val jsonArray = JSONArray(PrefUtil.getString2(VectorApp.getInstance(), MarketPlaceAutoSuggest.CONSTANTS.getPincodeKey()))
                    
                    for (i in 0 until jsonArray.length()) {
                        try {
                            val jsonObject = jsonArray.optJSONObject(i)
                            jsonObject?.let {
                                JdMartUtils.log("Karan here recent search $it")
                                // The header row, marked by setRecent("1"), is added only when
                                // element 0 is a JSON object. Later entries never add another
                                // header.
                                if (i == 0) {
                                    // header row for the recent searches section
                                    val model = PinCodeSearchModel()
                                    model.setRecent("1")
                                    models.add(model)
                                }
                                // Each stored object maps straight onto PinCodeSearchModel, which
                                // is the same shape that saveRecentSearch writes.
                                val recentModel = VectorApp.getInstance().formParams.fromJson(it.toString(), PinCodeSearchModel::class.java)
                                models.add(recentModel)
                                JdMartUtils.log("Karan here recent search data $recentModel")
                            }
                        } catch (e: Exception) {
                        }
                    }
                    
                    // The adapter is created once, around the shared models list. Later loads only
                    // notify it, because it already holds that list.
                    if (models.size > 0) {
                        pinCodeRecycler.visibility = View.VISIBLE
                        if (pinCodeRecycler.adapter == null) {
                            JdMartUtils.log("Pinceode search1 $fromPriceMode")
                            adapter = PinCodeAdapter(this, this, models, fromPriceMode)
                            pinCodeRecycler.adapter = adapter
                        } else {
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * In price mode, more than one entry in "results" means each entry is a city object, for
     * example [{...},{...}] gives two rows. Exactly one entry means that entry is an array of city
     * objects, for example [[{...},{...},{...}]] gives three rows. Otherwise results[0] is an
     * array of pincode objects.
     */
    private fun parseBusinessResponse(response: JSONObject, page: Int, searchQuery: String) {
        JdMartUtils.log("Karan here parseBusinessResponse $response")
        try {
            val results = response.optJSONArray("results")
            // A missing "results" array throws inside the try, and the list stays as it was.
            if (results.length() > 0) {
                // The list is emptied before refilling, so rows from the previous query never mix
                // with the new ones.
                clearResults()
                adapter?.notifyDataSetChanged()
                
                if (fromPriceMode) {
                    if (results.length() > 1) {
                        for (i in 0 until results.length()) {
                            try {
                                val obj = results.optJSONObject(i)
                                obj?.let {
                                    val cityModel = VectorApp.getInstance().formParams.fromJson(it.toString(), PinCodeSearchModel::class.java)
                                    models.add(cityModel)
                                }
                            } catch (e: Exception) {
                                JdMartUtils.log(GPSFinder.TAG + " exception " + e.message)
                            }
                        }
                    } else {
                        val cityArray = results.optJSONArray(0)
                        for (i in 0 until cityArray.length()) {
                            try {
                                val obj = cityArray.optJSONObject(i)
                                obj?.let {
                                    val cityModel = VectorApp.getInstance().formParams.fromJson(it.toString(), PinCodeSearchModel::class.java)
                                    models.add(cityModel)
                                }
                            } catch (e: Exception) {
                                JdMartUtils.log(GPSFinder.TAG + " exception " + e.message)
                            }
                        }
                    }
                } else {
                    var resultCount = 0
                    val pincodeArray: JSONArray = results.optJSONArray(0)
                    try {
                        resultCount = pincodeArray.length()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    
                    // Only entries with a non-blank "pincode" become rows. For example,
                    // [[{"pincode":"400001"},{"pincode":" "}]] yields one row.
                    for (i in 0 until resultCount) {
                        try {
                            val obj = pincodeArray.optJSONObject(i)
                            obj?.let {
                                val pinCode = it.optString("pincode", "")
                                if (pinCode.trim().isNotEmpty()) {
                                    val pincodeModel = VectorApp.getInstance().formParams.fromJson(it.toString(), PinCodeSearchModel::class.java)
                                    models.add(pincodeModel)
                                }
                            }
                        } catch (e: Exception) {
                            JdMartUtils.log(GPSFinder.TAG + " exception " + e.message)
                        }
                    }
                }
                
                // List visibility is not changed here; onTextChanged already made the list visible
                // before the request went out.
                if (models.size > 0) {
                    if (pinCodeRecycler.adapter == null) {
                        adapter = PinCodeAdapter(this, this, models, fromPriceMode)
                        pinCodeRecycler.adapter = adapter
                    } else {
                        adapter!!.notifyDataSetChanged()
                    }
                } else {
                    clearResults()
                    adapter?.notifyDataSetChanged()
                }
            } else {
                clearResults()
                adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fills a DirectionModel from the non-empty fields of response.result. The model is created on
     * the first such field and each later field reuses it, so at least one non-empty field is
     * required for a result.
     */
    private fun parseLocationResponse(response: JSONObject?) {
        try {
            if (response != null && response.length() > 0 && response.has("result")) {
                val result = response.getJSONObject("result")
                if (result.length() > 0) {
                    var directionModel: DirectionModel? = null
                    
                    if (result.has("street") && HomepageUtils.isNonEmpty(result.optString("street", null))) {
                        directionModel = DirectionModel()
                        directionModel.setStreet(result.getString("street"))
                    }
                    
                    if (result.has("area") && HomepageUtils.isNonEmpty(result.optString("area", null))) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setArea(result.getString("area"))
                    }
                    
                    if (result.has("city") && HomepageUtils.isNonEmpty(result.optString("city", null))) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setCity(result.getString("city"))
                    }
                    
                    if (result.has("state") && HomepageUtils.isNonEmpty(result.optString("state", null))) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setState(result.getString("state"))
                    }
                    
                    if (result.has("country") && HomepageUtils.isNonEmpty(result.optString("country", null))) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setCountry(result.getString("country"))
                    }
                    
                    if (result.has("pin") && HomepageUtils.isNonEmpty(result.optString("pin", null))) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setPin(result.getString("pin"))
                    }
                    
                    if (result.has("lat") && HomepageUtils.isNonEmpty(result.optString("lat", null))) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setLat(result.getString("lat"))
                    }
                    
                    if (result.has("lng") && HomepageUtils.isNonEmpty(result.optString("lng", null))) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setLng(result.getString("lng"))
                    }
                    
                    if (result.has("formatted_address") && HomepageUtils.isNonEmpty(result.optString("formatted_address", null))) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setFormattedAddress(result.getString("formatted_address"))
                    }
                    
                    if (result.has("data_city") && HomepageUtils.isNonEmpty(result.optString("data_city", null))) {
                        if (directionModel == null) {
                            directionModel = DirectionModel()
                        }
                        directionModel.setDataCity(result.getString("data_city"))
                    }
                    
                    val locationList = ArrayList<DirectionModel>()
                    // If no field qualified, the model is null and this throws. The exception is
                    // swallowed, no result is set, and the activity stays open.
                    locationList.add(directionModel!!)
                    
                    val resultIntent = Intent()
                    // Returned under "detecteddata", while a picked suggestion uses "data", so the
                    // caller can tell the two outcomes apart.
                    resultIntent.putParcelableArrayListExtra("detecteddata", locationList)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun clearSearchText(view: View) {
        // Setting empty text fires onTextChanged, which hides the clear icon and restores recent
        // searches.
        searchEditText.setText("")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1 is also the permission request code; here it handles the result of an activity
        // started by another component.
        if (requestCode == 1) {
            when (resultCode) {
                RESULT_OK -> {
                    try {
                        Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().resources.getString(R.string.location_detecting_tost_text), Toast.LENGTH_SHORT).show()
                        showProgressDialog()
                        // Detection starts one second after the success toast, while the progress
                        // dialog is already showing.
                        Handler().postDelayed({ startLocationDetection(this) }, 1000)
                    } catch (e: Exception) {
                    }
                }
                RESULT_CANCELED -> {
                    try {
                        Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().resources.getString(R.string.gps_is_must_tost_text), Toast.LENGTH_SHORT).show()
                        // When the user cancels, the toast and the setActive(false) call run, and
                        // no detection starts.
                        VectorApp.getInstance().setActive(false)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // Fine location defaults to GRANTED and is overwritten by the actual results. So a
            // non-empty result that does not list fine location is treated as granted.
            val permissionResults: HashMap<String, Int> = hashMapOf()
            permissionResults[Manifest.permission.ACCESS_FINE_LOCATION] = PackageManager.PERMISSION_GRANTED
            
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices) {
                    permissionResults[permissions[i]] = grantResults[i]
                }
                
                // The rationale and no-rationale branches show the same denied dialog with code
                // 5005.
                if (permissionResults[Manifest.permission.ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED) {
                    AppSessionUtils.requestLocationFromActivityDefault(this, this)
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, 
                        "Your Location permission is disabled for Quickfind, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null)
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, 
                        "Your Location permission is disabled for Quickfind, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null)
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(this, 
                    "Your Location permission is disabled for Quickfind, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null)
            }
        }
    }

    /**
     * Price mode calls loadAutosuggest with act=citygrp; otherwise enqueueRequest is called with
     * act=gcity and country=in. Both tag the request as business_auto_suggest$<query>$<counter>.
     * For example, the third request for "560" is tagged business_auto_suggest$560$2, because the
     * counter starts at -1.
     */
    private fun fetchAutoSuggest(query: String) {
        if (fromPriceMode) {
            val params = linkedMapOf<String, String?>()
            params.put("act", "citygrp")
            params.put("string", query)
            params.put("city", cityName)
            params.put("version", "1")
            params.put("pagefrom", "mp_search")
            params.put("format", "1")
            
            ++requestCounter
            ResultPageApi.getInstance().loadAutosuggestSimple(HomepageUtils.createResultPageService(), params, this, 
                "business_auto_suggest\$" + query + "\$" + requestCounter, 0)
        } else {
            val params = linkedMapOf<String, String?>()
            params.put("country", "in")
            params.put("city", cityName)
            params.put("search", query)
            params.put("act", "gcity")
            params.put("pagefrom", "mp_search")
            params.put("format", "1")
            
            ++requestCounter
            ResultPageApi.getInstance().enqueueRequest(HomepageUtils.createAutoSuggestApi(), params, this, 
                "business_auto_suggest\$" + query + "\$" + requestCounter, 0)
        }
    }

    /**
     * Writes under the same preference key that loadRecentSearches and clearRecentHistory use;
     * failures are swallowed.
     */
    fun saveRecentSearch(model: PinCodeSearchModel?) {
        try {
            HomepageUtils.savePinCodeHistory(model, MarketPlaceAutoSuggest.CONSTANTS.getPincodeKey())
        } catch (e: Exception) {
        }
    }

    /**
     * Only hides the keyboard before the delayed back result.
     */
    private fun clearSessionData() {
        HomepageUtils.hideKeyboardDelayed(this)
    }

    /**
     * Hides the keyboard, then returns the chosen model as a single-element list under "data" with
     * RESULT_OK and finishes.
     */
    fun returnSelectedPincode(model: PinCodeSearchModel) {
        try {
            HomepageUtils.hideKeyboardDelayed(this)
        } catch (e: Exception) {
        }
        try {
            HomepageUtils.hideKeyboardIfActive(this)
        } catch (e: Exception) {
        }
        
        val selectedPincodes = ArrayList<PinCodeSearchModel>()
        selectedPincodes.add(model)
        
        val resultIntent = Intent()
        resultIntent.putParcelableArrayListExtra("data", selectedPincodes)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Removes the stored history and empties the shared list, so the adapter redraws with no rows.
     */
    fun clearRecentHistory() {
        try {
            PrefUtil.remove2(VectorApp.getInstance(), MarketPlaceAutoSuggest.CONSTANTS.getPincodeKey())
            models.clear()
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Each lookup carries a fresh random token. Both coordinates must be non-null, and the reply
     * returns through onResponseSuccess under locationRequestTag.
     */
    fun requestLocationLookup(latitude: String?, longitude: String?) {
        val params = linkedMapOf<String, String?>()
        val token = UUID.randomUUID().toString()
        params.put("token", token)
        params.put("case", "location")
        params.put("lat", latitude!!)
        params.put("lng", longitude!!)
        ResultPageApi.getInstance().fetchGooglePlaces(HomepageUtils.createMarchApi(), params, this, locationRequestTag)
    }

    /**
     * Clears in place, so the adapter keeps its reference to the same list.
     */
    private fun clearResults() {
        models?.clear()
    }

    /**
     * Hides the dialog, reverse-geocodes one address, then shows the dialog again for the remote
     * lookup. A reverse-geocoding failure or an empty address list does not stop the lookup. A null
     * location returns before the lookup, and the dialog stays hidden.
     */
    fun onLocationFound(location: Location?) {
        try {
            JdMartUtils.log("Karan here result page near me 9")
            hideProgressDialog()
            val loc = location ?: return
            
            // The Geocoder is built once and reused across calls.
            if (geocoder == null) {
                geocoder = Geocoder(this)
            }

            try {
                val addresses = geocoder!!.getFromLocation(loc.latitude, loc.longitude, 1) as List<Address>
                addresses[0].locality
                addresses[0].adminArea
                addresses[0].postalCode
            } catch (e: Exception) {
            }

            showProgressDialog()
            // Coordinates are sent as decimal strings, for example 12.97 and 77.59 become "12.97"
            // and "77.59".
            requestLocationLookup(loc.latitude.toString(), loc.longitude.toString())
        } catch (e: Exception) {
        }
    }
}
