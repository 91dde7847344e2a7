/*
 * Runs the marketplace search screen, an Activity with a Products tab and a Sellers tab. Typed
 * text is debounced and sent as a suggestion request. Replies come back through onResponseSuccess,
 * since the Activity is its own ResponseListener, and each request tag carries the text, a
 * sequence number and the tab. Replies are cached per tab and drawn into the shared suggestList
 * through populateSuggestions. When the input is empty the screen shows recent searches, stored in
 * preferences per tab and country, and popular searches, fetched once. City, area, pincode,
 * coordinates and the saved address are first read in onCreate, replaced when the pincode picker
 * returns, and attached to every request and suggestion model.
 */
package com.velrevan.search.marketplace

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.GPSFinder
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.eraserMap.ResultModels.DirectionModel
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.AutoSuggest
import com.velrevan.activity.BaseActivity
import com.velrevan.search.base.ApiUtils
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.utils.FlowLayout
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.model.AutoSuggestModel
import com.velrevan.search.marketplace.adapters.AutoSuggestAdapter
import com.velrevan.search.marketplace.model.AddressUpdateModel
import com.velrevan.search.marketplace.model.PinCodeSearchModel
import com.velrevan.search.marketplace.viewholder.AutoSuggestViewHolder
import com.velrevan.search.newvoice.SpeechActionActivity
import com.velrevan.search.newvoice.VoiceSettings
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Every network call in this class passes `this` as the listener, so suggestion replies and
 * popular-search replies both arrive in onResponseSuccess and are told apart only by their request
 * tag.
 */
class MarketPlaceAutoSuggest : BaseActivity(), ResponseListener {

    private lateinit var rootView: View
    private lateinit var searchInput5: AppCompatMultiAutoCompleteTextView
    private var textWatcher: TextWatcher? = null
    /**
     * Replaced with a fresh Timer on every keystroke because a cancelled Timer cannot schedule
     * again, so at most one suggestion fetch is pending at a time.
     */
    private var searchTimer: Timer = Timer()
    private lateinit var clearButton: ImageView
    /**
     * Stays null until the first non-empty result reaches populateSuggestions, which is why every
     * other caller reaches it with a safe call.
     */
    private var adapter: AutoSuggestAdapter? = null
    private lateinit var suggestRecycler: RecyclerView
    private lateinit var backButton19: AppCompatImageView
    private lateinit var clearRecentButton: TextView
    private lateinit var overlayLayout: RelativeLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var pincodeText: TextView
    private lateinit var pincodeLayout: LinearLayout
    private lateinit var suggestLayout: RelativeLayout
    private lateinit var popularScroll: NestedScrollView

    private lateinit var recentFlow: FlowLayout
    private lateinit var popularFlow: FlowLayout
    private lateinit var recentContainer: LinearLayout
    private lateinit var popularContainer: LinearLayout
    private lateinit var popularHeading: TextView

    private var popularJson: JSONObject? = null
    /**
     * This same list instance is handed to AutoSuggestAdapter, so it is only ever cleared and
     * refilled in place and never reassigned; each change must be followed by
     * notifyDataSetChanged.
     */
    private var suggestList = ArrayList<AutoSuggestModel>()
    /**
     * Rebuilt from preferences by loadRecentSearches; the chip click handlers read it by index
     * when clicked, not when the chip is built.
     */
    private var recentList = ArrayList<AutoSuggestModel>()


    private val vendorNameMap = ArrayList<String?>()



    /**
     * Sent as the "type", "case" and "max" request parameters; maxResults also caps how many rows
     * populateSuggestions draws.
     */
    private val searchType = "auto_both"
    private val maxResults = 15
    private val caseType = "b2b_search"

    /**
     * Holds SUPPLIER_TAB_TYPE (1) or PRODUCT_TAB_TYPE (2) and selects the recent-search preference
     * key, the result cache, the "supplier" flag and the adapter mode.
     */
    var selectedTab: Int = SUPPLIER_TAB_TYPE
    /**
     * 1 while the input is empty and 2 while it has text; the checks against it keep the font from
     * being reloaded on every keystroke.
     */
    private var typefaceState = 1
    private var searchState = 0
    private var city: String? = null
    private var area: String? = null
    private var pincode: String? = null
    /**
     * Only set when the address's postal code matches the current pincode, and reset to null when
     * the picker returns a different pincode.
     */
    private var addressData: SavedAddress? = null
    /**
     * Label shown in place of "Pincode - x"; it is reset to an empty string whenever the location
     * changes, so resolveAddressTag looks it up again.
     */
    private var addressTag: String? = ""
    private var userLat: String? = ""
    private var userLong: String? = ""
    private var fromPage: String? = "others"
    /**
     * Suggestion replies keyed by lowercased search text, one map per tab; both are cleared when
     * the location changes because the results depend on pincode and coordinates.
     */
    private var productResults = HashMap<String, JSONObject>()
    private var supplierResults = HashMap<String, JSONObject>()
    /**
     * Incremented before each network request and each cached draw, so the first request carries
     * sequence 0; lastResponseSeq is the highest sequence already handled, and -1 means none.
     */
    private var requestCounter: Long = -1
    private var lastResponseSeq: Long = -1


    /**
     * Launches speech input with request code 777; onActivityResult adds the tab and module to the
     * returned data and passes it to DeepLinkRouter.
     */
    private fun startVoiceSearch() {
        VoiceSettings.voiceEnabled = true
        val intent = Intent(this, SpeechActionActivity::class.java)
        intent.putExtra("marketplace", true)
        if (PRODUCT_TAB_TYPE == selectedTab) {
            intent.putExtra("marketplacetabtype", PRODUCT_TAB_TYPE)
        } else {
            intent.putExtra("marketplacetabtype", SUPPLIER_TAB_TYPE)
        }
        intent.putExtra("CITY", city)
        intent.putExtra("AREA", area)
        startActivityForResult(intent, 777)
    }

    /**
     * Only empties the list; callers must notify the adapter themselves.
     */
    private fun clearSuggestList() {
        suggestList.clear()
    }



    /**
     * Must run after onCreate has bound the views. It wires the keyboard Go action, loads recent
     * searches, installs the text watcher and applies any voice or search-term text from the
     * intent.
     */
    private fun setupSearchInput() {
        searchInput5.isFocusable = true
        searchInput5.requestFocus()
        searchInput5.requestFocusFromTouch()
        searchInput5.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                try {
                    if (!NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                        HomepageUtils.showBottomToast(
                            this,
                            VectorApp.getInstance().resources.getString(R.string.no_internet)
                        )
                        return@setOnEditorActionListener false
                    }
                    if (searchInput5.text.toString().trim().isEmpty()) {
                        HomepageUtils.showCenteredToast(
                            this,
                            "Please Provide text to search"
                        )
                        return@setOnEditorActionListener false
                    }


                    runOnUiThread {
                        HomepageUtils.hideKeyboardDelayed(this)
                    }
                    runOnUiThread {
                        HomepageUtils.hideKeyboardIfActive(this)
                    }

                    // A free-text entry is flagged with freetext "1"; loadRecentSearches later
                    // uses that flag to send a tapped chip through trackSearch rather than
                    // DeepLinkRouter.
                    val model = AutoSuggestModel()
                    model.setFreetext("1")
                    model.setValue(searchInput5.text.toString().trim())
                    model.setOval(searchInput5.text.toString().trim())
                    saveRecentSearch(model, selectedTab)

                    // Analytics payload; any exception while building it is swallowed, so
                    // trackSearch still runs with whatever fields were added before the failure.
                    val map = JSONObject()
                    try {
                        map.put("marketplace_flag", "1")
                        map.put("editor", "1")
                        map.put("frmautosuggest", "1")
                        map.put("marketplacetabtype", selectedTab)
                        map.put("pincode", pincode)
                        if (addressData != null) {
                            map.put("address", Gson().toJson(addressData!!))
                        }
                        if (!userLat.isNullOrBlank() && !userLong.isNullOrBlank()){
                            map.put("userlat", userLat)
                            map.put("userlong", userLong)
                        }

                        val i = intent
                        try {
                            // pagefrom comes from the caller's PAGE_FROM_EXTRA when it is
                            // non-blank, and otherwise falls back to MP_SEARCH_SOURCE
                            // ("mp_search").
                            if (i != null && intent.getStringExtra(PAGE_FROM_EXTRA) != null && intent.getStringExtra(
                                    PAGE_FROM_EXTRA
                                )!!.trim().isNotEmpty()
                            ) {
                                map.put("pagefrom", intent.getStringExtra(PAGE_FROM_EXTRA))
                            } else {
                                map.put("pagefrom", MP_SEARCH_SOURCE)
                            }
                            if (selectedTab == SUPPLIER_TAB_TYPE) {
                                map.put("supplier", "1")
                            } else {
                                map.put("supplier", "0")
                            }
                            // Free-text searches get the "ft|" prefix while suggestion models get
                            // "auto|"; with the default fromPage this sends "ft|others".
                            map.put("from_page", "ft|$fromPage")
                        } catch (_: Exception) {
                        }
                    } catch (_: Exception) {
                    }

                    try {
                        AnalyticsTracker.getInstance(VectorApp.getInstance()).trackSearch(
                            this,
                            city,
                            area,
                            searchInput5.text.toString().trim(),
                            "0",
                            HomepageUtils.categoryId,
                            map
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@setOnEditorActionListener false
                }
            }
            false
        }


        try {
            loadRecentSearches()
        } catch (e: Exception) {
        }

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Non-empty text hides the icon overlay and popular section, shows the suggestion list
            // and schedules a fetch; empty text hides the clear button and hands over to
            // showEmptyState.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val logBuilder = StringBuilder()
                    logBuilder.append("##onTextChanged:")
                    logBuilder.append(s)
                    JdMartUtils.log(GPSFinder.TAG + " charseuqnce " + s)
                    if (s.isNotEmpty()) {
                        searchState = 1
                        clearButton.visibility = View.VISIBLE
                        overlayLayout.visibility = View.GONE
                        if (s.isNotEmpty()) {

                            suggestLayout.visibility = View.VISIBLE
                            popularScroll.visibility = View.GONE

                            if (typefaceState != 2) {
                                typefaceState = 2
                                searchInput5.typeface =
                                    ResourcesCompat.getFont(
                                        VectorApp.getInstance(),
                                        R.font.jd_medium
                                    )
                            }
                            val sb = StringBuilder(s.length)
                            sb.append(s)
                            // Cancel, purge and recreate form the debounce: typing "s", "h", "o"
                            // within 60 ms of each other cancels the first two tasks, and only
                            // "sho" is fetched.
                            searchTimer.cancel()
                            searchTimer.purge()
                            searchTimer = Timer()
                            // Debounce: fetch suggestions shortly after typing stops
                            searchTimer.schedule(
                                object : TimerTask() {
                                    override fun run() {
                                        // TimerTask runs on the timer's own thread, and
                                        // fetchSuggestions touches views and fields, so the work
                                        // is moved to the UI thread.
                                        runOnUiThread {
                                            fetchSuggestions(s.toString())
                                        }
                                    }
                                }, 60
                            )
                        }
                    } else {
                        clearButton.visibility = View.GONE
                        showEmptyState()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        }



        JdMartUtils.log(GPSFinder.TAG + " charseuqnce " + "7867768" + " 877997")

        // Voice text is set before the watcher is attached, so setText does not start a fetch; the
        // voice reply in "voicedata" is drawn directly instead.
        if (intent != null && intent.getStringExtra("voicetext") != null && intent.getStringExtra("voicetext")!!
                .trim().isNotEmpty() ) {

            searchInput5.setText(intent.getStringExtra("voicetext"))
            searchInput5.setSelection(searchInput5.text.toString().length)

            clearButton.visibility = View.VISIBLE
            overlayLayout.visibility = View.GONE
            if (intent != null && intent.getStringExtra("voicedata") != null && intent.getStringExtra("voicedata")!!
                    .trim().isNotEmpty() ) {
                val sug = JSONObject(intent.getStringExtra("voicedata"))
                // fromApi 0 marks results that came with the intent rather than from a network
                // reply; populateSuggestions treats both the same.
                populateSuggestions(sug, 0, intent.getStringExtra("voicetext")!!)
            }

            // The watcher is attached on both branches, so later edits always trigger fetches.
            searchInput5.addTextChangedListener(textWatcher)
            suggestLayout.visibility = View.VISIBLE
            popularScroll.visibility = View.GONE
            hideKeyboard()
        }else{
            searchInput5.addTextChangedListener(textWatcher)
        }




        // This runs after the watcher is attached, so setting SEARCH_TERM_EXTRA here fires
        // onTextChanged and starts a debounced fetch, unlike the earlier setText in onCreate.
        try {
            if (intent == null || intent.getStringExtra(AutoSuggest.SEARCH_TERM_EXTRA) == null || intent.getStringExtra(
                    AutoSuggest.SEARCH_TERM_EXTRA
                )!!.trim().isEmpty() ) {
                return
            }
            searchInput5.setText(intent.getStringExtra(AutoSuggest.SEARCH_TERM_EXTRA))
            searchInput5.setSelection(searchInput5.text.toString().trim().length)
            clearButton.visibility = View.VISIBLE
            overlayLayout.visibility = View.GONE
        } catch (e: Exception) {
        }

    }



    /**
     * Detaching the watcher around setText stops the new text from starting a network fetch; the
     * given reply is drawn directly and the watcher is put back afterwards.
     */
    fun applyPrefilledSearch(obj: JSONObject, searchText: String) {
        try {
            searchInput5.removeTextChangedListener(textWatcher)
            searchInput5.setText(searchText)
            searchInput5.setSelection(searchInput5.text.toString().length)

            clearButton.visibility = View.VISIBLE
            overlayLayout.visibility = View.GONE

            populateSuggestions(obj, 0, searchText)
            suggestLayout.visibility = View.VISIBLE
            popularScroll.visibility = View.GONE
            searchInput5.addTextChangedListener(textWatcher)
        }catch (e: Exception){

        }

    }


    /**
     * The key pairs the tab with the running country: the Sellers tab with country "in" gives
     * "marketplacesuppliers_in". The same key is built in every recent-search method here and must
     * stay identical.
     */
    fun saveRecentSearch(autoSuggestModel: AutoSuggestModel, selectedTab2: Int) {
        try {
            // country prefix
            val countryPrefix =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")

            val finalKey = if (selectedTab2 == SUPPLIER_TAB_TYPE) {
                "${SUPPLIER_PREF_KEY}_$countryPrefix"
            } else {
                "${PRODUCT_PREF_KEY}_$countryPrefix"
            }

            HomepageUtils.saveAutoSuggestHistory(autoSuggestModel, finalKey)

        } catch (e: Exception) {
        }
    }

    /**
     * Deletes the whole history key for the tab, then rebuilds the chips so the recent section
     * hides at once.
     */
    fun clearRecentSearches(selectedTab2: Int) {
        try {
            val countryPrefix =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")

            val finalKey = if (selectedTab2 == SUPPLIER_TAB_TYPE) {
                "${SUPPLIER_PREF_KEY}_$countryPrefix"
            } else {
                "${PRODUCT_PREF_KEY}_$countryPrefix"
            }
            JdMartUtils.log(
                GPSFinder.TAG + " Alex here clear All recent search 87977987 " + finalKey
            )
            PrefUtil.remove2(VectorApp.getInstance(), finalKey)

            loadRecentSearches() // UI refresh
        } catch (e: Exception) {
            JdMartUtils.log(GPSFinder.TAG + " Alex here clear All recent search")
        }
    }

    /**
     * Deletes the whole history key for the tab, exactly as clearRecentSearches does, then
     * rebuilds the chips.
     */
    fun clearRecentForModel(model: AutoSuggestModel, selectedTab2: Int) {
        try {
            val countryPrefix =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")

            val finalKey = if (selectedTab2 == SUPPLIER_TAB_TYPE) {
                "${SUPPLIER_PREF_KEY}_$countryPrefix"
            } else {
                "${PRODUCT_PREF_KEY}_$countryPrefix"
            }
            JdMartUtils.log(
                GPSFinder.TAG + " Alex here clear All recent search 87977987 " + finalKey
            )
            PrefUtil.remove2(VectorApp.getInstance(), finalKey)

            loadRecentSearches() // refresh UI
        } catch (e: Exception) {
            JdMartUtils.log(GPSFinder.TAG + " Alex here clear All recent search")
        }
    }


    /**
     * Removal of the single entry is done by HomepageUtils under the same tab and country key,
     * followed by a chip rebuild.
     */
    fun removeRecentSearch(model: AutoSuggestModel, selectedTab2: Int) {
        try {
            // country prefix
            val countryPrefix =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")

            val finalKey = if (selectedTab2 == SUPPLIER_TAB_TYPE) {
                "${SUPPLIER_PREF_KEY}_$countryPrefix"
            } else {
                "${PRODUCT_PREF_KEY}_$countryPrefix"
            }

            HomepageUtils.removeRecentSearchItem(model, finalKey)

            // UI refresh
            loadRecentSearches()
        } catch (e: Exception) {
        }
    }

    /**
     * Great-circle distance by the spherical law of cosines. The central angle in degrees is
     * scaled by 60 × 1.1515 to miles, then to km and metres.
     */
    fun distanceMeters(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Double {
        val theta = lon1 - lon2
        // Cosine of the central angle between the two points; acos below turns it back into an
        // angle in radians.
        var dist = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) +
                Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
                Math.cos(toRadians(theta))

        dist = Math.acos(dist)
        dist = toDegrees(dist)
        // Worked example: two points on the equator one degree of longitude apart give 1° → 69.09
        // → 111.19 km → about 111189 m.
        dist *= 60 * 1.1515
        dist *= 1.609344
        return dist * 1000
    }

    private fun toRadians(d: Double): Double {
        return d * Math.PI / 180.0
    }

    // Converts radians value to degrees
    private fun toDegrees(r: Double): Double {
        return r * 180.0 / Math.PI
    }

    /**
     * Sets pincodeText to an address tag when one applies. It uses the tag already held, or else
     * the saved address nearest to the user within 2 km whose pincode matches.
     */
    fun resolveAddressTag() {
        try {

            // Once "jd_user_selected_done" is set, no lookup runs; only an existing tag is shown
            // and the "Pincode - x" label otherwise stays.
            if (PrefUtil.getBooleanDefault(
                    VectorApp.getInstance(),
                    "jd_user_selected_done",
                    false
                )
            ) {
                if (!addressTag.isNullOrBlank()) {
                    pincodeText.setText(addressTag)
                }
                return
            }

            if (!addressTag.isNullOrBlank()) {
                pincodeText.setText(addressTag)
                return
            }

            val addrdata = PrefUtil.getStringDefault(VectorApp.getInstance(), "addressdata", "")
            if (addrdata.trim().isEmpty()) {
                return
            }

            // Keeps saved addresses from the "addressdata" preference whose pincode is contained
            // in the current pincode string; a null pincode keeps none.
            val arr = ArrayList<JSONObject>()
            val body =
                JSONObject(
                    PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "addressdata",
                        ""
                    )
                )
            if (body.length() > 0) {
                if (body.has("results") && body.optJSONArray("results") != null) {
                    val mainarr = body.optJSONArray("results")
                    for (i in 0 until mainarr.length()) {
                        val formOjb = mainarr.optJSONObject(i)
                        val data = if (pincode != null) pincode!!.contains(
                            formOjb.optString(
                                "pincode",
                                ""
                            )
                        ) else false
                        if (data) {
                            arr.add(formOjb)
                        }
                    }
                }
            }

            // Keyed by distance, so two addresses at exactly the same distance keep only the later
            // one.
            val distanceMap = LinkedHashMap<Double, JSONObject>()
            val distanceList = ArrayList<Double>()
            if (arr.size > 0 && userLat != null && userLong != null) {
                var d: Double
                for (i in arr.indices) {
                    try {
                        // Entries with a missing, blank or non-positive lat or lon are skipped. A
                        // value that fails to parse, including a blank userLat, is caught per
                        // entry, leaving no distance for it.
                        if (arr.get(i).optString("lat", "").trim().isEmpty() || arr.get(i)
                                .optString("lon", "").trim().isEmpty() || !(arr.get(i)
                                .optString("lat", "").toDouble() > 0) || !(arr.get(i)
                                .optString("lon", "").toDouble() > 0)
                        ) {
                            continue
                        }
                        d = distanceMeters(
                            userLat!!.toDouble(),
                            userLong!!.toDouble(),
                            arr.get(i).optString("lat", "").toDouble(),
                            arr.get(i).optString("lon", "").toDouble()
                        )
                        distanceMap[d] = arr[i]
                        distanceList.add(d)
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
            val sorteddistArr = distanceList.sortedWith(compareBy<Double> { it })
            // Nearest wins only within 2000 m. With distances 3500 and 1200 the sorted list starts
            // at 1200, and that address's addrTag is used; with only 3500 the label is left alone.
            if (sorteddistArr.isNotEmpty() && sorteddistArr[0] <= 2000) {
                if (distanceMap[sorteddistArr[0]] != null && distanceMap[sorteddistArr[0]]!!.optString(
                        "addrTag",
                        ""
                    ).trim().isNotEmpty()
                ) {
                    addressTag = distanceMap[sorteddistArr[0]]!!.optString("addrTag", "")
                }

                if (!addressTag.isNullOrBlank()) {
                    pincodeText.setText(addressTag)
                }else{
                    pincodeText.setText("Pincode - $pincode")
                }
            }
        } catch (e: Exception) {
        }
    }






    /**
     * When requestRecordAudioPermission returns true, voice search starts now; otherwise the
     * outcome comes back to onRequestPermissionsResult under code 7007.
     */
    fun startVoiceIfPermitted() {
        if (AndroidMPermissionSupport.requestRecordAudioPermission(
                this,
                7007
            )
        ) {
            startVoiceSearch()
        }
    }

    /**
     * Uses hideSoftInputFromWindow with HIDE_NOT_ALWAYS, and only when the input method manager
     * reports itself active.
     */
    fun hideKeyboard() {
        try {
            val imm =
                searchInput5.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(
                    searchInput5.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Enabled removes the bottom margin; disabled reserves 70dp for the bottom view, converted by
     * screen density, for example 70 × 2.75 = 192 px.
     */
    override fun setBottomMarginEnabled(enabled: Boolean) {
        try {
            val msg = "on footerhide gone homeactivity : $enabled"
            if (enabled) {
                val params =
                    findViewById<View>(R.id.rl_autosuggest_root).layoutParams as FrameLayout.LayoutParams
                params.setMargins(0, 0, 0, 0) // no gap
                findViewById<View>(R.id.rl_autosuggest_root).layoutParams = params
            } else {
                val params =
                    findViewById<View>(R.id.rl_autosuggest_root).layoutParams as FrameLayout.LayoutParams
                params.setMargins(0, 0, 0, (70 * VectorApp.getInstance().resources.displayMetrics.density).toInt()) // gap for bottom view
                findViewById<View>(R.id.rl_autosuggest_root).layoutParams = params
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles three request codes: 999 from the pincode picker, 101 after the permission settings
     * dialog, and 777 from speech input.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        run {
            // The picker returns one of two shapes, a detected location under "detecteddata" or a
            // searched pincode under "data"; only the first element of either list is read.
            if (999 == requestCode && data != null) {
                if (data.hasExtra("detecteddata")) {
                    val data2 = data.getParcelableArrayListExtra<DirectionModel>("detecteddata")!!
                    city = data2[0].city
                    area = data2[0].area

                    // The saved address belongs to the old pincode, so it is dropped when the
                    // pincode changes and kept when it is the same.
                    if (data2[0].pincode != pincode) {
                        addressData = null
                    }

                    pincode = data2[0].pincode
                    userLat = data2[0].lat
                    userLong = data2[0].lng
                    addressTag = ""
                    // Cached replies were fetched for the old location, so both caches are cleared
                    // and any current text is fetched again with the new parameters.
                    productResults.clear()
                    supplierResults.clear()
                    if (searchInput5.text != null && searchInput5.text.toString().trim().isNotEmpty()) {
                        fetchSuggestions(searchInput5.text.toString())
                    }
                    // showPincode redraws the label and reruns resolveAddressTag, which finds a
                    // fresh tag because addressTag was just reset.
                    showPincode(city!!)
                    try {
                        // The new location is passed on wrapped in AddressUpdateModel, with the
                        // detected location in the second slot; failures here are ignored and do
                        // not undo the update above.
                        EventBus.getDefault().post(
                            AddressUpdateModel(
                                null,
                                data2[0],
                                null
                            )
                        )
                    } catch (e: java.lang.Exception) {
                    }

                } else if (data.hasExtra("data")) {

                    val dlst = data.getParcelableArrayListExtra<PinCodeSearchModel>("data")!!

                    city = dlst[0].city
                    area = dlst[0].area

                    if (dlst[0].pincode != pincode) {
                        addressData = null
                    }
                    pincode = dlst[0].pincode
                    userLat = dlst[0].lat
                    userLong = dlst[0].`long`
                    addressTag = ""

                    productResults.clear()
                    supplierResults.clear()

                    if (searchInput5.text != null && searchInput5.text.toString().trim().isNotEmpty()) {
                        fetchSuggestions(searchInput5.text.toString())
                    }

                    showPincode(city!!)
                    try {
                        // Same hand-off as the detected-location branch, with the picked pincode
                        // in the first slot of AddressUpdateModel.
                        EventBus.getDefault().post(
                            AddressUpdateModel(
                                dlst[0],
                                null,
                                null
                            )
                        )
                    } catch (e: java.lang.Exception) {
                    }
                }
            } else if (requestCode == 101) {
                // Code 101 is the request code the permission-denied dialogs pass, so on return
                // the permission is checked again and voice search starts if it is now granted.
                if (ContextCompat.checkSelfPermission(
                        VectorApp.getInstance(),
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startVoiceSearch()
                }
            } else if (requestCode == 777 && data != null) {
                // The tab and module are added to the speech result before DeepLinkRouter gets it,
                // so it can route the spoken query as a marketplace search for the current tab.
                if (PRODUCT_TAB_TYPE == selectedTab) {
                    data.putExtra("tabtype", PRODUCT_TAB_TYPE)
                } else if (SUPPLIER_TAB_TYPE == selectedTab) {
                    data.putExtra("tabtype", SUPPLIER_TAB_TYPE)
                }
                data.putExtra("moduletype", MARKETPLACE_MODULE)
                DeepLinkRouter.getInstance().handleVoiceIntent(
                    false,
                    this,
                    data
                )
            }
        }
    }

    /**
     * Shows the keyboard 300 ms later, after onCreate has returned; SHOW_FORCED keeps it open
     * until it is hidden explicitly.
     */
    fun scheduleKeyboard() {
        try {
            Handler().postDelayed({
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )
            }, 300)
        } catch (e: Exception) {
        }
    }

    /**
     * Views must be bound and location state loaded before setupSearchInput runs, because that
     * method and the pincode label read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        // The screen layout is inflated into the base layout's fl_main, and the base header,
        // footer and bottom navigation are hidden.
        val flContent = findViewById<FrameLayout>(R.id.fl_main)
        rootView = layoutInflater.inflate(R.layout.activity_marketplace_search_v2, flContent);

        findViewById<View>(R.id.ll_header).visibility = View.GONE
        findViewById<View>(R.id.footer).visibility = View.GONE
        findViewById<View>(R.id.bottom_navigation).visibility = View.GONE
        findViewById<View>(R.id.fl_main).visibility = View.VISIBLE


        searchInput5 = rootView.findViewById(R.id.seach_autocomplete2)
        suggestRecycler = rootView.findViewById(R.id.suggestion_list)
        backButton19 = rootView.findViewById(R.id.iv_b2b_back)
        overlayLayout = rootView.findViewById(R.id.rl_icons)
        tabLayout = rootView.findViewById(R.id.tab_layout)
        val selectCityLayout = rootView.findViewById<RelativeLayout>(R.id.rl_main5)
        val scanQrLayout = rootView.findViewById<TextView>(R.id.tv_scan_qr)
        pincodeText = rootView.findViewById(R.id.city_title)
        pincodeLayout = rootView.findViewById(R.id.city_area_layout)
        val appBar = rootView.findViewById<AppBarLayout>(R.id.app_bar)
        suggestLayout = rootView.findViewById(R.id.rl_suggest)
        popularScroll = rootView.findViewById(R.id.nested_scroll_popular)
        recentFlow = rootView.findViewById(R.id.flow_recent)
        popularFlow = rootView.findViewById(R.id.flow_popular)
        recentContainer = rootView.findViewById(R.id.ll_recent_searches)
        popularContainer = rootView.findViewById(R.id.ll_popular_container)
        popularHeading = rootView.findViewById(R.id.tv_popular_heading)
        clearRecentButton = rootView.findViewById(R.id.tv_clear_recent_searches)
        val bottomNavFooter = rootView.findViewById<RelativeLayout>(R.id.rl_autosuggest_root)
        suggestRecycler.layoutManager = LinearLayoutManager(this)


        clearButton = rootView.findViewById<ImageView>(R.id.clear_search_button)
        // Tab tags hold the tab type, which the selection listener reads back; tab positions are
        // fixed, with Products at 0 and Sellers at 1.
        tabLayout.addTab(tabLayout.newTab().setText("Products").setTag(PRODUCT_TAB_TYPE))
        tabLayout.addTab(tabLayout.newTab().setText("Sellers").setTag(SUPPLIER_TAB_TYPE))

        if (intent != null) {
            // City and area come from the intent when non-blank, and otherwise from the stored
            // user city and area.
            city = if (intent.getStringExtra("CITY") != null) {
                if (intent.getStringExtra("CITY")!!.trim()
                        .isNotEmpty() ) intent.getStringExtra("CITY") else PrefUtil.getString2(
                    VectorApp.getInstance(),
                    "jd_user_city"
                )
            } else {
                PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            }
            area = if (intent.getStringExtra("AREA") != null) {
                if (intent.getStringExtra("AREA")!!.trim()
                        .isNotEmpty() ) intent.getStringExtra("AREA") else PrefUtil.getString2(
                    VectorApp.getInstance(),
                    "jd_user_area"
                )
            } else {
                PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")
            }

            // A pincode from the intent takes priority, together with optional LAT and LON extras
            // and an ADDRESS JSON.
            if (intent.getStringExtra("PINCODE") != null && intent.getStringExtra("PINCODE")!!
                    .trim().isNotEmpty() ) {
                pincode = intent.getStringExtra("PINCODE")

                if (intent.getStringExtra("LAT") != null && intent.getStringExtra("LAT")!!.trim()
                        .isNotEmpty()
                ) {
                    userLat = intent.getStringExtra("LAT")
                }

                if (intent.getStringExtra("LON") != null && intent.getStringExtra("LON")!!.trim()
                        .isNotEmpty()
                ) {
                    userLong = intent.getStringExtra("LON")
                }
                try {
                    if (intent.getStringExtra("ADDRESS") != null && intent.getStringExtra("ADDRESS")!!.trim().isNotEmpty()) {
                        val body = JSONObject(intent.getStringExtra("ADDRESS"))
                        val addres = VectorApp.getInstance().formParams.fromJson(
                            body.toString(),
                            SavedAddress::class.java
                        )
                        // The address is used only when its postal code is contained in the
                        // pincode; its coordinates and tag then replace any LAT and LON from the
                        // intent.
                        val isTaken = pincode?.contains(addres.postalCode) ?: false
                        if (isTaken) {
                            addressData = addres
                            userLat = addres.latitude
                            userLong = addres.longitude
                            addressTag = addres.addressTag
                        }
                    }
                } catch (e: Exception) {

                }
            } else {
                // Without a pincode extra, the stored "jd_user_pincode" JSON supplies the pincode
                // and, if present, an embedded address whose coordinates and tag are used without
                // a match check.
                val address =
                    PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "")
                if (address.trim().isNotEmpty()) {
                    try {
                        val body = JSONObject(
                            PrefUtil.getStringDefault(
                                VectorApp.getInstance(),
                                "jd_user_pincode",
                                ""
                            )
                        )
                        pincode = body.optString("pincode")
                        val addressDataJson = body.optString("address", "")
                        if (addressDataJson.trim().isNotEmpty()) {
                            val addres = VectorApp.getInstance().formParams.fromJson(
                                addressDataJson.toString(),
                                SavedAddress::class.java
                            )

                            addressData = addres
                            userLat = addres.latitude
                            userLong = addres.longitude
                            addressTag = addres.addressTag
                        }
                    } catch (_: java.lang.Exception) {
                    }
                }
            }
            // fromPage keeps its default "others" unless the caller passes a non-blank
            // "from_page".
            if (intent.getStringExtra("from_page") != null && intent.getStringExtra("from_page")!!
                    .trim().isNotEmpty() ) {
                fromPage = intent.getStringExtra("from_page")
            }
        }



        try {
            // Walks TabLayout's child views to set jd_medium on every tab's text; highlightTab
            // later gives the selected tab semi-bold.
            val tabStrip = tabLayout.getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                val row =
                    tabStrip.getChildAt(i) as ViewGroup
                for (j in 0 until row.childCount) {
                    val tabInfo = row.getChildAt(j)
                    if (tabInfo is TextView) {
                        if (i == 0) {
                            tabInfo.typeface =
                                ResourcesCompat.getFont(
                                    VectorApp.getInstance(),
                                    R.font.jd_medium
                                )
                        } else {
                            tabInfo.typeface =
                                ResourcesCompat.getFont(
                                    VectorApp.getInstance(),
                                    R.font.jd_medium
                                )
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }






        try {
            // A null pincode throws here; the label is then never set and the pincode row gets no
            // click listener.
            showPincode(pincode!!)
        } catch (e: Exception) {
        }

        rootView.findViewById<View>(R.id.ll_pincode_layout).visibility = View.GONE

        // The default of 2 is positive, so with a non-null intent this branch always runs, and a
        // missing extra selects Products with its highlight.
        if ((intent != null && intent.getIntExtra(TAB_TYPE_EXTRA, 2) > 0)) {
            selectedTab = intent.getIntExtra(TAB_TYPE_EXTRA, 2)
            if (selectedTab == SUPPLIER_TAB_TYPE) {
                tabLayout.getTabAt(1)!!.select()
                highlightTab(1)
            } else {
                tabLayout.getTabAt(0)!!.select()
                highlightTab(0)
            }
        } else {
            selectedTab = PRODUCT_TAB_TYPE
            tabLayout.getTabAt(0)!!.select()
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                var isSelected = false
                // The tag is compared as a nullable Int; tabs whose tag is not one of the two
                // types leave selectedTab unchanged.
                if (tab.tag != null && tab.tag as Int? != null && tab.tag as Int? == SUPPLIER_TAB_TYPE) {
                    selectedTab = SUPPLIER_TAB_TYPE
                    highlightTab(tab.position)
                    isSelected = true
                }

                if (!isSelected && tab.tag != null && tab.tag as Int? != null && tab.tag as Int? == PRODUCT_TAB_TYPE) {
                    selectedTab = PRODUCT_TAB_TYPE
                    highlightTab(tab.position)
                }
                try {
                    if (adapter != null) {
                        adapter!!.setMode(selectedTab)
                        adapter!!.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                }

                // Empty input shows the new tab's recent searches. Otherwise the list is emptied
                // first, so the old tab's rows are not shown while the new tab's results are
                // fetched or read from cache.
                if (searchInput5.text != null && searchInput5.text.toString().trim().isEmpty()) {
                    loadRecentSearches()
                }else{
                    suggestList.clear()
                    adapter?.notifyDataSetChanged()
                    fetchSuggestions(searchInput5.text.toString().trim())
                }
                JdMartUtils.log(GPSFinder.TAG + " " + selectedTab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Tapping the icon overlay shown over an empty input hides the keyboard and starts voice
        // search if the microphone permission allows.
        overlayLayout.setOnClickListener {
            HomepageUtils.hideKeyboardDelayed(this)
            HomepageUtils.hideKeyboardIfActive(this)
            HomepageUtils.toggleKeyboard(this)
            startVoiceIfPermitted()
        }

        backButton19.setOnClickListener {
            try {
                HomepageUtils.hideKeyboardDelayed(this)
                // Back runs 300 ms after the keyboard hide is requested.
                Handler().postDelayed({
                    try {
                        onBackPressed()
                    } catch (_: java.lang.Exception) {
                    }
                }, 300)
            } catch (_: java.lang.Exception) {
            }
        }
        // Setting an empty string fires the watcher, which then shows the empty state.
        clearButton.setOnClickListener { searchInput5.setText("") }



        clearRecentButton.setOnClickListener {
            clearRecentSearches(selectedTab)
        }

        // At this point the watcher is not attached, so this setText starts no fetch;
        // setupSearchInput sets the same text again with the watcher attached.
        if (intent != null && intent.getStringExtra(AutoSuggest.SEARCH_TERM_EXTRA) != null && intent.getStringExtra(
                AutoSuggest.SEARCH_TERM_EXTRA
            )!!.trim().isNotEmpty() ) {
            searchInput5.setText(intent.getStringExtra(AutoSuggest.SEARCH_TERM_EXTRA))
            searchInput5.setSelection(searchInput5.text.toString().length)
            clearButton.visibility = View.VISIBLE
        }
        val log = "DicId===897${intent}"
        searchInput5.requestFocus()
        setupSearchInput()
        scheduleKeyboard()
        try {
            HomepageUtils.setLightStatusBar(this)
        } catch (_: Exception) {
        }

        populateMenuBars(this, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            JdMartUtils.log(GPSFinder.TAG + " charseuqnce " + "7867768" + " 877997 destroy ")
            searchTimer.cancel()
            HomepageUtils.hideKeyboardDelayed(this)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 7007) {
            // Seeded with GRANTED, so when RECORD_AUDIO is missing from the returned permissions
            // the code treats it as granted and starts voice search.
            val permHashMap = HashMap<String, Int>()
            permHashMap[Manifest.permission.RECORD_AUDIO] =
                PackageManager.PERMISSION_GRANTED
            // An empty grantResults means the request ended without an answer, and the denial
            // dialog is shown just as for a refusal.
            if (grantResults.size > 0) {
                for (i in permissions.indices) {
                    permHashMap[permissions[i]] = grantResults[i]
                }
                val cameraStorage = permHashMap[Manifest.permission.RECORD_AUDIO]
                if (cameraStorage == null || cameraStorage != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                            101,
                            null
                        )
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(
                            this,
                            "Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                            101,
                            null
                        )
                    }
                } else {
                    startVoiceSearch()
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(
                    this,
                    "Your Microphone permission is disabled for Searchly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                    101,
                    null
                )
            }
        }
    }

    override fun onResponseSuccess(
        jsonObject: JSONObject?,
        requestTag: String?,
        params: LinkedHashMap<String, String>?
    ) {
        JdMartUtils.log(GPSFinder.TAG + " results" + requestTag)
        // Suggestion tags look like "business_auto_suggest$shoes$3$2" and split into the text
        // "shoes", sequence 3 and tab 2; sequence and tab are the last two parts, and the text is
        // everything between.
        if (requestTag != null && requestTag.startsWith("business_auto_suggest\$")) {
            val tagParts =
                Regex("\\$").split(requestTag, 0).toTypedArray()
            try {
                // If the user has cleared the input since the request, the reply is dropped
                // without caching and the empty state is shown.
                if (searchInput5.text.toString().trim().isEmpty()) {
                    showEmptyState()
                    return
                }
                if (tagParts.size > 1) {
                    val searchKey = requestTag.substring(requestTag.indexOf('$') + 1, requestTag.lastIndexOf('$', requestTag.lastIndexOf('$') - 1))
                    val seq = tagParts[tagParts.size - 2].toLong()
                    val tabType = tagParts[tagParts.size - 1].toInt()
                    try {


                        // Caching happens before the stale check, so a late reply is still stored
                        // for later lookups by fetchSuggestions, though it is not drawn.
                        if (PRODUCT_TAB_TYPE == tabType) {
                            productResults.put(searchKey.lowercase(Locale.getDefault()), jsonObject!!)
                        } else if (SUPPLIER_TAB_TYPE == tabType) {
                            supplierResults.put(
                                searchKey.lowercase(Locale.getDefault()),
                                jsonObject!!
                            )
                        }
                    } catch (_: Exception) {
                    }

                    // Out-of-order guard: if reply 5 arrives before reply 4, lastResponseSeq
                    // becomes 5 and reply 4 returns here, so older text never overwrites newer
                    // results.
                    if (seq < lastResponseSeq && lastResponseSeq != -1L) {
                        return
                    }
                    try {


                        if (PRODUCT_TAB_TYPE == tabType) {
                            productResults.put(searchKey.lowercase(Locale.getDefault()), jsonObject!!)
                        } else if (SUPPLIER_TAB_TYPE == tabType) {
                            supplierResults.put(
                                searchKey.lowercase(Locale.getDefault()),
                                jsonObject!!
                            )
                        }
                    } catch (_: Exception) {
                    }

                    // Only a reply for the visible tab is drawn, but lastResponseSeq still
                    // advances for replies to the other tab.
                    if (tabType == selectedTab) {
                        populateSuggestions(jsonObject, 1, searchKey)
                    }

                    lastResponseSeq = seq
                    return
                }

                // Reached only for a tag with no "$" parts; the empty search string makes
                // populateSuggestions clear the list.
                populateSuggestions(jsonObject, 1, "")
                return
            } catch (_: Exception) {
            }
        } else if ("popularsearch".equals(
                requestTag,
                true
            ) && jsonObject != null
        ) {
            try {
                showPopularSearch(jsonObject)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A failed request leaves the current list as it is.
     */
    override fun onResponseFailure(requestTag: String?) {
    }

    override fun onResume() {
        super.onResume()
        updateCartBadgesTop()
    }



    /**
     * Draws at most maxResults rows from a reply's "results" array. A missing or non-array
     * "results", a null reply or a blank searchString all leave an empty list.
     */
    private fun populateSuggestions(jsonArray: JSONObject?, fromApi: Int, searchString: String) {
        try {
            JdMartUtils.log(GPSFinder.TAG + jsonArray.toString())
            if (jsonArray != null) {

                if (jsonArray.has("results") && jsonArray.get("results") is JSONArray) {

                    val maxResults2 = jsonArray.getJSONArray("results")
                    if (maxResults2 != null) {
                        if (searchString.trim().isNotEmpty()) {
                            clearSuggestList()
                            adapter?.notifyDataSetChanged()
                            val suggestionObjects = jsonArray.getJSONArray("results")
                            var len = try {
                                suggestionObjects.length()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0
                            }

                            // A reply with 40 entries draws only the first 15; entries that are
                            // not JSON objects are skipped but still count toward the 15.
                            len = if (len > maxResults) maxResults else len
                            for (i in 0 until len) {
                                try {
                                    val jsonObject = suggestionObjects.optJSONObject(i)
                                    //search json object map and add in suggest list
                                    if (jsonObject != null) {
                                        val autosuggestModel =
                                            VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), AutoSuggestModel::class.java)
                                        try {
                                            // oval is the display text; when it is null or blank
                                            // it falls back to value, so every row has something
                                            // to show.
                                            if (autosuggestModel.getOval() != null) {
                                                val oval = autosuggestModel.getOval()
                                                if (oval.trim().isEmpty()) {
                                                    autosuggestModel.setOval(autosuggestModel.getValue())
                                                }
                                            } else {
                                                autosuggestModel.setOval(autosuggestModel.getValue())
                                            }
                                        } catch (e: java.lang.Exception) {
                                        }
                                        // Each row carries the current location, address and page
                                        // source, so a tap opens results for the same context the
                                        // request used.
                                        autosuggestModel.setPincode(pincode)
                                        autosuggestModel.setAddressdata(addressData)
                                        autosuggestModel.setUserlat(userLat)
                                        autosuggestModel.setUserlong(userLong)
                                        autosuggestModel.setAreaname(area)
                                        autosuggestModel.setFromPage("auto|$fromPage")

                                        if (intent != null && intent.getStringExtra(PAGE_FROM_EXTRA) != null && intent.getStringExtra(
                                                PAGE_FROM_EXTRA
                                            )!!.trim().isNotEmpty() ) {
                                            autosuggestModel.setHk(intent.getStringExtra(PAGE_FROM_EXTRA))
                                        }

                                        suggestList.add(autosuggestModel)
                                    }
                                } catch (e: Exception) {
                                JdMartUtils.log(GPSFinder.TAG+" exception "+e.message)
                                }
                            }

                            // The adapter is created on first use with the shared suggestList;
                            // later calls only update its mode and notify it.
                            if (suggestRecycler.adapter == null) {
                                adapter = AutoSuggestAdapter(this, this, suggestList)
                                adapter!!.setMode(selectedTab)
                                suggestRecycler.adapter = adapter
                            } else {
                                adapter!!.setMode(selectedTab)
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            clearSuggestList()
                            adapter?.notifyDataSetChanged()
                        }

                    }else {
                        clearSuggestList()
                        adapter?.notifyDataSetChanged()
                    }
                }else{
                    clearSuggestList()
                    adapter?.notifyDataSetChanged()
                }
            }else{
                clearSuggestList()
                adapter?.notifyDataSetChanged()
            }
        }catch (e: Exception){
            JdMartUtils.log(GPSFinder.TAG + e.message)
        }

    }

    /**
     * Only the first call sends a request; after showPopularSearch has stored popularJson, later
     * calls redraw from it. A null city, area or pincode is sent as an empty string.
     */
    private fun loadPopularSearch() {
        try {

            if (popularJson == null) {
                val map = LinkedHashMap<String, String>()
                map["searchType"] = "logic_data"
                map["type"] = "discover_more_cat"
                map["city"] = city ?: ""
                map["area"] = area ?: ""
                map["dcity"] =
                    PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "")
                map["darea"] =
                    PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", "")
                map["pincode"] = pincode ?: ""
                try {
                    if (intent != null && intent.getStringExtra(PAGE_FROM_EXTRA) != null && intent.getStringExtra(
                            PAGE_FROM_EXTRA
                        )!!.trim().isNotEmpty() ) {
                        map["hk"] = intent.getStringExtra(PAGE_FROM_EXTRA)!!
                    }
                } catch (e: java.lang.Exception) {
                }
                JdMartApiManager.getInstance().fetchFreetextLaunch(
                    map, this,
                    "popularsearch"
                )
            } else {
                showPopularSearch(popularJson!!)
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Every call first removes the existing chips, so a redraw never duplicates them; a null reply
     * or empty "results" hides the whole popular section.
     */
    private fun showPopularSearch(data: JSONObject?) {
        try {
            popularFlow.removeAllViews()
                if (data != null) {
                    popularJson = data
                    if (data.optJSONArray("results") != null && data.optJSONArray("results").length() > 0) {
                        val heading = data.optString("heading","")
                        if (heading.trim().isNotEmpty()){
                            popularHeading.text = data.optString("heading","")
                        }

                        val popularArray = data.optJSONArray("results")
                        for (i in 0 until popularArray.length()) {
                            //Adding popular search in flowlayout
                            val popularObject = popularArray.optJSONObject(i)
                            if (popularObject != null) {
                                // Each entry becomes a chip showing "disp"; a tap opens results
                                // for its "value" with the current location attached.
                                val itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.supplier_item_v2, popularFlow, false)
                                val textView = itemView.findViewById<TextView>(R.id.type_text)
                                textView.text = popularObject.optString("disp")
                                textView.setOnClickListener {
                                    try {
                                         HomepageUtils.hideKeyboardDelayed(this)
                                            val autoSuggestModel = AutoSuggestModel()
                                            autoSuggestModel.setCity(city)
                                            autoSuggestModel.setAreaname(area)
                                            autoSuggestModel.setPincode(pincode)
                                            autoSuggestModel.setAddressdata(addressData)
                                            autoSuggestModel.setUserlat(userLat)
                                            autoSuggestModel.setUserlong(userLong)
                                            autoSuggestModel.setAutosuggesttype(FLAG_OFF)
                                            autoSuggestModel.setFromPage("auto|$fromPage")
                                            autoSuggestModel.setValue(popularObject.optString("value"))
                                            autoSuggestModel.setOval(popularObject.optString("value"))
                                            autoSuggestModel.setJdmurl(popularObject.optString("jdmid"))
                                            // The type and flag values are sent to DeepLinkRouter
                                            // unchanged for every popular chip.
                                            autoSuggestModel.setType("1".toLong())
                                            autoSuggestModel.setAsflg("1".toLong())
                                            autoSuggestModel.setEnflg("4".toLong())
                                            DeepLinkRouter.getInstance().openFromPage(
                                            this,
                                            autoSuggestModel, selectedTab,HashMap()
                                            )
                                    } catch (e: Exception) {
                                    }
                                }
                                popularFlow.addView(itemView)
                            }
                        }
                        popularContainer.visibility = View.VISIBLE
                    } else {
                        popularContainer.visibility = View.GONE
                        popularFlow.visibility = View.GONE
                        popularFlow.removeAllViews()
                    }
                } else {
                    popularContainer.visibility = View.GONE
                    popularFlow.visibility = View.GONE
                    popularFlow.removeAllViews()
                }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the empty-input view for the current tab: it hides the suggestion list, rebuilds the
     * recent chips from preferences and then loads popular searches.
     */
    private fun loadRecentSearches() {
        try {
            val countryPrefix =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")

            val key = if (selectedTab == SUPPLIER_TAB_TYPE) {
                "${SUPPLIER_PREF_KEY}_$countryPrefix"
            } else {
                "${PRODUCT_PREF_KEY}_$countryPrefix"
            }

            suggestList.clear()
            adapter?.notifyDataSetChanged()

            // UI toggle
            suggestLayout.visibility = View.GONE
            popularScroll.visibility = View.VISIBLE

            // The stored history is a JSON array string; a missing or blank key leaves no recent
            // section, and malformed JSON ends the method through the outer catch before popular
            // searches load.
            val recentSearches = if (PrefUtil.hasKey(
                    VectorApp.getInstance(),
                    key
                ) && PrefUtil.getString2(VectorApp.getInstance(), key) != null && !PrefUtil.getString2(VectorApp.getInstance(), key)!!.trim().isEmpty()
                ) {
                JSONArray(PrefUtil.getString2(VectorApp.getInstance(), key))
            } else {
                null
            }

            var hasRecent = false

            if (recentSearches != null) {
                recentList.clear()
                for (i in 0 until recentSearches.length()) {
                    try {
                        val obj = recentSearches.optJSONObject(i)
                        if (obj != null) {
                            JdMartUtils.log("Alex here recent search $obj")
                            val auto = VectorApp.getInstance()
                                .formParams.fromJson(obj.toString(), AutoSuggestModel::class.java)

                            // The frmRecent flag marks models built from history, and oval falls
                            // back to value as in populateSuggestions.
                            auto.setFrmRecent(true)
                            if (auto.getOval() != null) {
                                val oval = auto.getOval()
                                if (oval.trim().isEmpty()) {
                                    auto.setOval(auto.getValue())
                                }
                            } else {
                                auto.setOval(auto.getValue())
                            }
                            recentList.add(auto)
                            JdMartUtils.log("Alex here recent search data $auto")
                        }
                    } catch (_: Exception) {
                    }
                }

                if (recentList.size > 0) {
                    hasRecent = true
                    recentContainer.visibility = View.VISIBLE
                    recentFlow.visibility = View.VISIBLE
                    recentFlow.removeAllViews()

                    for (k in recentList.indices) {
                        val itemView = LayoutInflater.from(VectorApp.getInstance())
                            .inflate(R.layout.supplier_item_v2, recentFlow, false)


                        val tv = itemView.findViewById<TextView>(R.id.type_text)
                        // Every chip text goes through Formatter2 and setHtmlText2 with the
                        // entry's oval.
                        if ("1".equals(
                                recentList[k].getFreetext(),
                                ignoreCase = true
                            ) && recentList[k].getOval() != null
                        ) {
                            val oval = recentList[k].getOval()
                            if (oval.trim().isNotEmpty()) {
                                HomepageUtils.setHtmlText2(
                                    "" + AutoSuggestViewHolder.Formatter2.format(
                                        recentList[k].getOval()
                                    ), tv
                                )
                            } else {
                                HomepageUtils.setHtmlText2(
                                    AutoSuggestViewHolder.Formatter2.format(
                                        recentList[k].getOval()
                                    ), tv
                                )
                            }
                        } else {
                            HomepageUtils.setHtmlText2(
                                AutoSuggestViewHolder.Formatter2.format(
                                    recentList[k].getOval()
                                ), tv
                            )
                        }
                        // A tap saves the entry again under the current tab and acts after 200 ms.
                        // Free-text entries re-run the search through trackSearch; others get the
                        // current location and open through DeepLinkRouter.
                        tv.setOnClickListener {
                            try {
                                HomepageUtils.hideKeyboardDelayed(this)
                                val recentSearch =
                                    recentList[k]
                                saveRecentSearch(recentSearch, selectedTab)
                                JdMartUtils.log("Alex here jgjhkhkjhkhk on click 6868687  7867768" + recentList[k].getFreetext())
                                Handler().postDelayed({
                                    try {
                                        if ("1" == recentList[k].getFreetext()) {
                                            val map = JSONObject()
                                            var ifnogg = false
                                            var hk: String? = null
                                            try {
                                                map.put("marketplace_flag", "1")
                                                map.put("editor", "1")
                                                map.put("frmautosuggest", "1")
                                                map.put("marketplacetabtype", selectedTab)
                                                map.put("pincode", pincode)
                                                if (addressData != null) {
                                                    map.put("address", Gson().toJson(addressData!!))
                                                }
                                                if (!userLat.isNullOrBlank() && !userLong.isNullOrBlank()){
                                                    map.put("userlat", userLat)
                                                    map.put("userlong", userLong)
                                                }
                                                ifnogg = true
                                                hk = recentList[k].getHk()
                                            } catch (_: Exception) {
                                            }

                                            if (ifnogg) {
                                                try {
                                                    // A stored page source wins over the default
                                                    // MP_SEARCH_SOURCE, mirroring the keyboard Go path,
                                                    // which uses the intent extra instead.
                                                    if (hk != null && recentList[k].getHk().trim().isNotEmpty() ) {
                                                        map.put("pagefrom", recentList[k].getHk())
                                                    } else {
                                                        map.put("pagefrom", MP_SEARCH_SOURCE)
                                                    }

                                                    if (selectedTab == SUPPLIER_TAB_TYPE) {
                                                        map.put("supplier", "1")
                                                    } else {
                                                        map.put("supplier", "0")
                                                    }
                                                    map.put("from_page", "ft|$fromPage")
                                                } catch (_: Exception) {
                                                }
                                            }

                                            AnalyticsTracker.getInstance(VectorApp.getInstance())
                                                .trackSearch(
                                                    this,
                                                    city,
                                                    area,
                                                    recentList[k].getOval(),
                                                    "0",
                                                    HomepageUtils.categoryId,
                                                    map
                                                )
                                        } else {

                                            recentList[k].setCity(city)
                                            recentList[k].setAreaname(area)
                                            recentList[k].setPincode(pincode)
                                            recentList[k].setAddressdata(addressData)
                                            recentList[k].setUserlat(userLat)
                                            recentList[k].setUserlong(userLong)
                                            recentList[k].setAutosuggesttype(FLAG_OFF)
                                            recentList[k].setFromPage("auto|$fromPage")
                                            DeepLinkRouter.getInstance().openFromPage(
                                                this,
                                                recentList[k], selectedTab ,HashMap()
                                            )
                                        }
                                    } catch (_: java.lang.Exception) {
                                    }
                                }, 200)
                            } catch (_: Exception) {
                            }
                        }
                        recentFlow.addView(itemView)
                    }
                }
            }
            if (!hasRecent) {
                recentContainer.visibility = View.GONE
                recentFlow.visibility = View.GONE
                recentFlow.removeAllViews()
            }
            loadPopularSearch()
        } catch (e: Exception) {
        }
    }



    /**
     * Draws a cached reply when the current tab has one for this exact text; otherwise it builds
     * the request and sends it with a tag the reply handler can parse.
     */
    private fun fetchSuggestions(initialSearch: String) {
        if (productResults.containsKey(initialSearch) && PRODUCT_TAB_TYPE == selectedTab) {
            lastResponseSeq = ++requestCounter
            populateSuggestions(productResults[initialSearch], 1, initialSearch)
        } else if (supplierResults.containsKey(initialSearch)&& SUPPLIER_TAB_TYPE == selectedTab) {
            lastResponseSeq = ++requestCounter
            populateSuggestions(supplierResults[initialSearch], 1, initialSearch)
        } else {
            JdMartUtils.log(GPSFinder.TAG + " charseuqnce " + " 948947984" + initialSearch)
            val map = LinkedHashMap<String, String>()
            map["type"] = searchType
            map["case"] = caseType
            map["max"] = maxResults.toString()

            if (AndroidMPermissionSupport.isPermissionGranted(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // Device coordinates are sent only with fine-location permission and are rounded
                // up to three decimals: 19.07612 becomes 19.077 and -72.8779 becomes -72.877. If
                // parsing fails the raw strings are sent.
                if (VectorApp.getInstance().latitude2 != null && VectorApp.getInstance()
                        .longitude2 != null
                ) {
                    try {
                        val lat = VectorApp.getInstance().latitude2.toString()
                        val lng = VectorApp.getInstance().longitude2.toString()
                        try {
                            val latitude = lat.toDouble()
                            var df = DecimalFormat("#.###")
                            df.roundingMode = RoundingMode.CEILING
                            map["dtlat"] = df.format(latitude)

                            val longitude = lng.toDouble()
                            df = DecimalFormat("#.###")
                            df.roundingMode = RoundingMode.CEILING
                            map["dtlon"] = df.format(longitude)
                        } catch (e: java.lang.Exception) {
                            map["dtlat"] = lat
                            map["dtlon"] = lng
                        }
                    } catch (e: java.lang.Exception) {
                        map["dtlat"] = ""
                        map["dtlon"] = ""
                    }
                    map["dtcity"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city")!!
                }
            }
            // A null city, area or pincode is sent as an empty string.
            map["city"] = city ?: ""
            map["area"] = area ?: ""
            map["search"] = initialSearch
            map["dcity"] =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "")

            map["darea"] =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", "")

            map["pincode"] = pincode ?: ""
            if (SUPPLIER_TAB_TYPE == selectedTab) {
                map["supplier"] = "1"
            } else {
                map["supplier"] = "0"
            }


            if (intent != null && intent.getStringExtra(PAGE_FROM_EXTRA) != null && intent.getStringExtra(
                    PAGE_FROM_EXTRA
                )!!.trim().isNotEmpty() ) {
                map["pagefrom"] = intent.getStringExtra(PAGE_FROM_EXTRA)!!
            } else {
                map["pagefrom"] = MP_SEARCH_SOURCE
            }
            map["apiTag"] = "1"
            map["format"] = "1"

            // The counter is bumped before the tag is built, so each request's sequence is unique
            // and increasing within the Activity.
            requestCounter++
            HomepageUtils.addCommonParams(map)
            JdMartApiManager.getInstance().fetchOrdersSecond(
                ApiUtils.getMyJDAPIAUTOSUGGESTJSONService(), map, this,
                "business_auto_suggest\$" + initialSearch + "\$" + requestCounter + "\$" + selectedTab
            )
        }
    }

    /**
     * Restores the empty-input look: it shows the icon overlay, rebuilds recent and popular
     * sections and resets the font state to 1.
     */
    private fun showEmptyState() {
        overlayLayout.visibility = View.VISIBLE
        loadRecentSearches()
        try {
            if (typefaceState != 1) {
                typefaceState = 1
                searchInput5.setTypeface(
                    ResourcesCompat.getFont(
                        VectorApp.getInstance(),
                        R.font.jd_medium
                    )
                )
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }



    /**
     * The city argument is not read; the click opens SelectPincode with the field city under code
     * 999, and the label may then be replaced by resolveAddressTag.
     */
    private fun showPincode(city: String) {
        pincodeText.setText("Pincode - $pincode")
        pincodeLayout.setOnClickListener {
                val intent = Intent(
                    this,
                    SelectPincode::class.java
                )
                intent.putExtra("marketplace",true)
                intent.putExtra("CITY", this.city)
                startActivityForResult(intent, 999)
        }

        resolveAddressTag()
    }

    /**
     * The position is matched against the index of each tab view inside TabLayout's first child;
     * the match gets jd_semi_bold and all others jd_medium.
     */
    private fun highlightTab(position: Int) {
        val tabs = tabLayout.getChildAt(0) as ViewGroup

        for (j in 0 until tabs.childCount) {
            val rows = (tabs.getChildAt(j) as ViewGroup)

            for (k in 0 until rows.childCount) {
                val itemView = rows.getChildAt(k)

                if (itemView is TextView) {
                    if (j == position) {
                        itemView.typeface = ResourcesCompat.getFont(
                            VectorApp.getInstance(),
                            R.font.jd_semi_bold
                        )
                    } else {
                        itemView.typeface = ResourcesCompat.getFont(
                            VectorApp.getInstance(),
                            R.font.jd_medium
                        )
                    }
                }
            }
        }
    }

    /**
     * Shared keys and codes: tab types 1 and 2, preference key prefixes, intent extra names and
     * page-source values used both here and by callers that start this screen.
     */
    companion object {
        var SUPPLIER_TAB_TYPE = 1
        var PRODUCT_TAB_TYPE = 2
        var SUPPLIER_PREF_KEY = "marketplacesuppliers"
        var PRODUCT_PREF_KEY = "marketplaceproducts"
        var TAB_TYPE_EXTRA = "selectedtabType"
        var MP_SEARCH_SOURCE = "mp_search"
        var MP_SUPPLIER_SEARCH_SOURCE = "mp_search_supplier"
        var MARKETPLACE_MODULE = "marketplace"
        var FLAG_OFF = "0"
        var FLAG_ON = "1"
        var PINCODE_PREF_KEY = "mppincode"
        var PAGE_FROM_EXTRA = "autosuggest_page_from"

        /** The screen's parts that SuggestSearchTask reads and drives when its delay runs out. */
        fun getSearchInput(suggest: MarketPlaceAutoSuggest): AppCompatMultiAutoCompleteTextView? = suggest.searchInput5

        fun getClearButton(suggest: MarketPlaceAutoSuggest): ImageView? = suggest.clearButton

        fun fetchSuggestionsFor(suggest: MarketPlaceAutoSuggest, initialSearch: String) {
            suggest.fetchSuggestions(initialSearch)
        }

        fun showEmptyStateFor(suggest: MarketPlaceAutoSuggest) {
            suggest.showEmptyState()
        }
    }

    /**
     * The same values under the names other screens read them by. autosuggesttype "0" marks a
     * suggestion picked on this screen (frmautosuggest), any other value one from the main search.
     */
    object CONSTANTS {
        @JvmStatic
        fun getPincodeKey(): String = PINCODE_PREF_KEY
        @JvmStatic
        fun getSupplierTabType(): Int = SUPPLIER_TAB_TYPE
        @JvmStatic
        fun getMarketplaceAutoSuggestType(): String = FLAG_OFF
        @JvmStatic
        fun getMarketplaceType(): String = FLAG_ON
        @JvmStatic
        fun getPrimarySource(): String = MP_SUPPLIER_SEARCH_SOURCE
        @JvmStatic
        fun getSecondarySource(): String = MP_SEARCH_SOURCE
        @JvmStatic
        fun getSearchSource(): String = MP_SEARCH_SOURCE
    }
}
