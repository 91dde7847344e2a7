/*
 * Searches within one business's catalogue as the user types. Each text change restarts a 60 ms
 * timer. When the timer fires, the task reads the field's current text, and if it holds anything
 * besides spaces and control characters it sends a request tagged with requestTag. The API manager
 * calls back onResponseSuccess, which passes matching responses to handleSearchResponse; that
 * method rebuilds the suggestions list and either creates or refreshes the recycler's adapter.
 * Picking a suggestion goes through openProductDetail, which forwards location and item extras to
 * the product detail screen. The launching intent must carry DOCID and may also carry name,
 * location and from_page extras.
 */
package com.velrevan.search.b2b

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.GPSFinder
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.model.AutoSuggestModelNew
import com.velrevan.search.marketplace.adapters.SearchSuggestionAdapter
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import org.json.JSONArray
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class SearchInStoreActivity : AppCompatActivity(), ResponseListener
{
    // Filled in place by handleSearchResponse and handed to the adapter when the adapter is first
    // created; it is cleared rather than replaced, and every change is followed by
    // notifyDataSetChanged.
    private var suggestions = ArrayList<AutoSuggestModelNew>()
    // Stays null until the first response with a results array arrives, so the null-safe refresh
    // calls do nothing before then.
    private var adapter: SearchSuggestionAdapter? = null
    private var textState = 0
    // Replaced on every keystroke, since a cancelled Timer cannot schedule tasks again.
    private var searchTimer = Timer()
    private lateinit var searchTextWatcher: TextWatcher
    // Sent as the max parameter of every search request.
    private val maxResults = 10
    // Incremented before each request, so it reads 0 after the first one, and when the field is
    // cleared, so no earlier response is accepted.
    private var requestCount: Long = -1
    // 1 after the field is emptied or a search finds only blank text, 2 once text has been typed;
    // resetTypeface and the watcher compare it so the font is set only when the mode changes.
    private var searchMode = 1
    // With requestCount it makes the request tag; onResponseSuccess accepts only the latest one.
    private val requestTag = "search_in_store"

    // Views of activity_search_in_store, looked up on first use (after setContentView).
    private val search_edit_text_autosuggest: EditText by lazy { findViewById(R.id.search_edit_text_autosuggest) }
    private val autosuggestrecycler: RecyclerView by lazy { findViewById(R.id.autosuggestrecycler) }
    private val jdmartautosuggestback: View by lazy { findViewById(R.id.jdmartautosuggestback) }
    private val compname: TextView by lazy { findViewById(R.id.compname) }
    private val clear_text_icon: View by lazy { findViewById(R.id.clear_text_icon) }
    private val recyclerviewlay: View by lazy { findViewById(R.id.recyclerviewlay) }


    // Empties the list only; callers must notify the adapter themselves.
    private fun clearSuggestions() {
        suggestions.clear()
    }

    private fun resetTypeface() {
        try {
            // Skips the font lookup when already in mode 1, which is the case on repeated
            // empty-text events.
            if (this.searchMode != 1) {
                this.searchMode = 1
                search_edit_text_autosuggest.typeface = ResourcesCompat.getFont(
                    VectorApp.getInstance(),
                    R.font.droid_serif_regular

                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }



    // Every path clears the list and notifies the adapter. A null response, a missing or non-array
    // results value, or an empty array all leave the screen with no suggestions.
    private fun handleSearchResponse(response: JSONObject?, type: Int) {
        try {
            JdMartUtils.log(GPSFinder.TAG + response)
            if (!(response == null)) {
                // has is checked first so the indexed get does not throw on a missing key; any
                // non-array value takes the clearing branch below.
                if (response.has("results") && response["results"] is JSONArray && !(response.getJSONArray(
                        "results"
                    ) == null)
                ) {
                    clearSuggestions()
                    if (adapter != null) {
                        adapter?.notifyDataSetChanged()
                    }
                    val array = response.getJSONArray("results")
                    var arraysize = 0
                    try {
                        arraysize = array.length()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    for (i in 0 until arraysize) {
                        // Each entry has its own try, so an entry that fails to convert is logged
                        // and skipped while the rest are still added.
                        try {
                            val jsonObject = array.optJSONObject(i)

                            if (jsonObject != null) {
                                val objdet = VectorApp.getInstance().formParams.fromJson(
                                    jsonObject.toString(),
                                    AutoSuggestModelNew::class.java
                                )
                                try {
                                    // oval falls back to value when it is null or only whitespace;
                                    // for example, an oval of "  " is replaced by the value text.
                                    if (objdet.oval != null) {
                                        if (objdet.oval.trim().isEmpty()) objdet.oval =
                                            objdet.value
                                    } else objdet.oval = objdet.value
                                } catch (e: java.lang.Exception) {
                                }
                                // If the launching intent has no from_page extra, Kotlin string
                                // concatenation yields "auto|null".
                                objdet.fromPage = "auto|" + intent.getStringExtra("from_page")


                                suggestions.add(objdet)
                            }
                        }catch (ex: Exception){
                        JdMartUtils.log(GPSFinder.TAG+" exception "+ex.message)
                    }
                    }

                    // The adapter is created once, on the first batch of results; later batches
                    // only refresh it.
                    if (autosuggestrecycler.adapter == null) {
                        adapter = SearchSuggestionAdapter(this, suggestions)
                        autosuggestrecycler.adapter = adapter
                    } else {
                        adapter!!.notifyDataSetChanged()
                    }
                } else {
                    clearSuggestions()
                    if (adapter != null) {
                        adapter?.notifyDataSetChanged()
                    }
                }


            } else {
                clearSuggestions()

                if (adapter != null) {
                    adapter?.notifyDataSetChanged()
                }
            }
        } catch (e: java.lang.Exception) {

            JdMartUtils.log(GPSFinder.TAG + e.message)
        }
    }

    // Runs the search for the current text once typing has paused.
    private class SearchDelayTask(
        private val activity: SearchInStoreActivity,
        private val sequence: CharSequence
    ) : TimerTask() {
        /**
         * Reads the edit text at run time instead of the captured sequence, so a task that fires
         * after further typing, or after the clear icon, uses the latest text.
         */
        override fun run() {
            // Does nothing once the activity is finishing; this runs on the timer thread, so the
            // UI work is posted with runOnUiThread.
            if (!activity.isFinishing) {
                JdMartUtils.log(GPSFinder.TAG+" charseuqnce 887465"+sequence.toString())
                activity.runOnUiThread(Runnable {
                    val searchText = activity.search_edit_text_autosuggest.text.toString()
                    val len = searchText.length
                    var st = 0
                    var end = len - 1
                    var check = false
                    // trims characters up to and including space from both ends
                    while (st <= end) {
                        // check is false while st advances from the front, then true while end
                        // moves back. For example, "  ab " stops with st=2 and end=3, giving "ab";
                        // "" or all spaces gives an empty result.
                        val charType = if (!check) searchText[st] else searchText[end]
                        val lessThanSpace = charType.code <= 0x20
                        if (!check) {
                            if (!lessThanSpace) check = true else st++
                        } else {
                            if (!lessThanSpace) break else end--
                        }
                    }
                    val charSequ = searchText.subSequence(st, end + 1)

                    if (charSequ.toString().isNotEmpty()) {
                        // The untrimmed text is sent; the trimmed copy only decides whether to
                        // search at all.
                        activity.requestSearch(activity.search_edit_text_autosuggest.text.toString())

                    } else {
                        activity.resetTypeface()
                    }
                })
            }
        }

    }

    // Builds the parameters in insertion order and adds the common parameters before sending; the
    // intent must carry DOCID, since the !! throws when it is absent.
    private fun requestSearch(text: String) {
        val reqParams = LinkedHashMap<String, String>()
        reqParams["max"] = maxResults.toString()
        reqParams["docid"] = intent.getStringExtra("DOCID")!!
        reqParams["search"] = text
        reqParams["act"] = "mpproduct_doc"
        reqParams["apiTag"] = "1"
        reqParams["format"] = "1"
        requestCount++
        HomepageUtils.addCommonParams(reqParams)


        // The result comes back through this activity's ResponseListener methods and is matched by
        // requestTag.
        JdMartApiManager.getInstance().fetchBusinessList(
            HomepageUtils.createResultPageService(),
            reqParams,
            this,
            "$requestTag#$requestCount#"
        )

    }


    // Only the response to the latest request is accepted; it replaces the whole list.
    override fun onResponseSuccess(response: JSONObject?, tag: String, reqCallMap: LinkedHashMap<String, String>?) {
        if(tag.contains("$requestTag#$requestCount#")){
            handleSearchResponse(
                response,
                1
            )
        }
    }

    override fun onResponseFailure(tag: String) {
    }

    // CITY, AREA and PINCODE are always copied, even when null. ADDRESS comes from this activity's
    // intent only when the chosen item has addressdata, and LAT and LON are copied only when
    // non-blank.
    fun openProductDetail(objdet: AutoSuggestModelNew) {
        val intent = Intent(this, MPProductDetailActivity::class.java)
        intent.putExtra("CITY", this.intent.getStringExtra("CITY"))
        intent.putExtra("AREA", this.intent.getStringExtra("AREA"))
        intent.putExtra("PINCODE", this.intent.getStringExtra("PINCODE"))
        if (objdet.addressdata != null) intent.putExtra(
            "ADDRESS",
            this.intent.getStringExtra("ADDRESS")
        )
        if (this.intent.getStringExtra("LAT")!=null && !this.intent.getStringExtra(
                "LAT"
            )!!.trim().isEmpty()) intent.putExtra(
            "LAT",
            this.intent.getStringExtra("LAT")
        )
        if (this.intent.getStringExtra("LON")!=null&&!this.intent.getStringExtra(
                "LON"
            )!!.trim().isEmpty()) intent.putExtra(
            "LON",
            this.intent.getStringExtra("LON")
        )
        intent.putExtra("from_page", "auto|" + this.intent.getStringExtra("from_page"))
        intent.putExtra("asflg", objdet.getAsflg().toString())
        intent.putExtra("enflg", objdet.getEnflg().toString())
        // The item's enid is sent under both enid and pid.
        intent.putExtra("enid", objdet.getEnid())
        intent.putExtra("pid", objdet.getEnid())
        intent.putExtra("fromcatalogue", true)
        intent.putExtra("DOCID",this.intent.getStringExtra("DOCID"))
        startActivity(intent)

        // Called right after startActivity so the animations apply to this transition.
        overridePendingTransition(
            R.anim.animation_left_to_right,
            R.anim.animation_right_to_left
        );


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_in_store)
        // The !! requires the theme to provide an action bar; otherwise onCreate throws.
        supportActionBar!!.hide()
        window.statusBarColor = getColor(R.color.transparent)

        jdmartautosuggestback.setOnClickListener {

            onBackPressed()

        }

        // Shows the name extra when it is non-empty; a missing or empty extra hides the view.
        if (intent.getStringExtra("name")!= null && !intent.getStringExtra("name")!!.isEmpty() && intent.getStringExtra("name")!!.length>0 ) {
            compname.text = intent.getStringExtra("name")
        }else{
            compname.visibility = View.GONE

        }

        search_edit_text_autosuggest.requestFocus()

        // simulates a tap on the search field
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            // Posted 200 ms later on the main looper, so it runs after onCreate returns; it sends
            // a down event followed by an up event at (0,0) with the current uptime.
            search_edit_text_autosuggest.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    0f,
                    0f,
                    0
                )
            )
            search_edit_text_autosuggest.dispatchTouchEvent(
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



        autosuggestrecycler.layoutManager = LinearLayoutManager(this)
        searchTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val aoutosuggestcharSequence = "##onTextChanged:$s"

                    JdMartUtils.log(
                        GPSFinder.TAG + " charseuqnce " + s
                    )
                    // Non-empty text shows the clear icon and the list, switches to mode 2 and
                    // restarts the delay. Empty text hides the icon and returns to mode 1 but
                    // leaves the current suggestions in place.
                    if(s!= null && s.isNotEmpty()) {
                        textState = 1
                        clear_text_icon.setVisibility(View.VISIBLE)
                        if (s.length > 0) {
                            recyclerviewlay.setVisibility(View.VISIBLE);
                            if (searchMode != 2) {
                                searchMode = 2
                                search_edit_text_autosuggest.typeface = ResourcesCompat.getFont(
                                    VectorApp.getInstance(),
                                    R.font.droid_serif_regular
                                )

                            }

                            val builder = StringBuilder(s.length).append(s)

                            // Cancelling drops the pending task, so only the last keystroke within
                            // 60 ms triggers a search; typing "abc" quickly schedules three tasks,
                            // and only the one scheduled for "c" runs.
                            searchTimer.cancel()
                            searchTimer.purge()
                            searchTimer = Timer()
                            searchTimer.schedule(SearchDelayTask(this@SearchInStoreActivity, s), 60)

                        }
                    }
                    else
                    {
                        clear_text_icon.visibility = View.GONE

                        resetTypeface()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }
        search_edit_text_autosuggest.addTextChangedListener(searchTextWatcher)

        // setText("") runs the watcher's empty branch first, and then the list is cleared. A task
        // already scheduled still fires, but it finds empty text and only resets the typeface.
        clear_text_icon.setOnClickListener {
            try {
                search_edit_text_autosuggest.setText("")
                requestCount++
                clearSuggestions()
                adapter?.notifyDataSetChanged()
            } catch (e: java.lang.Exception) {

            }
        }

    }

    override fun onDestroy() {
        searchTimer.cancel()
        super.onDestroy()
    } }
