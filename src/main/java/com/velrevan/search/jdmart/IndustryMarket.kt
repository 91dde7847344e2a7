/*
 * Shows an industry-market listing in a two-column grid and reports which items the user has seen
 * while scrolling. onCreate inflates the screen into the base activity's content frame, reads the
 * tracker and source-page extras and the saved city and area, then starts the fetch and attaches
 * the scroll listener. The result comes back through the ResponseListener callbacks, where
 * handleResponse turns each JSON item into a model, appends it to the shared models list, and
 * binds or refreshes the adapter. The scroll listener reads that same list and collects items more
 * than 40 percent visible into a map sent to LeadsTracker, using getVisibleRatio and its helpers
 * on one shared Rect.
 */
package com.velrevan.search.jdmart

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.activity.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.adapters.IndustryMarketAdapter
import com.velrevan.search.jdmart.model.IndustryMarketModel
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.SharedPrefs
import org.json.JSONObject

class IndustryMarket : BaseActivity(), ResponseListener {

    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    /**
     * Passed with the fetch and matched against the callback tag in onResponseSuccess.
     */
    private var requestTag = "INDUSTRY_MARKET"
    /**
     * Shared list: handleResponse appends to it, the adapter displays it, and the scroll listener
     * reads it by index.
     */
    private var models = ArrayList<IndustryMarketModel>()
    /**
     * Optional extra request parameter name; loadData adds trackerKey with trackerValue only when
     * this is non-empty.
     */
    private var trackerKey = ""
    private var trackerValue = ""
    /**
     * Starts as "gen" and onCreate appends "|" plus the source page, for example "gen|X"; it
     * becomes each model's search referrer and the impression additionalTags.
     */
    private var fromPage = "gen"
    private var city = ""
    private var area = ""
    private var firstVisiblePosition: Int = 0
    private var childCount: Int = 0
    private var itemCount: Int = 0
    /**
     * Guards the send inside onScrolled; this class only ever sets it to true, so that send runs
     * once and later sends come from the idle-state branch.
     */
    var loadingMore: Boolean = false
    private lateinit var gridLayoutManager : GridLayoutManager

    // Loading and error layouts
    private var shimmerLayout: ShimmerFrameLayout? = null
    private lateinit var loadingLayout : RelativeLayout
    private lateinit var errorLayout : RelativeLayout
    private lateinit var retryButton : TextView

    /**
     * Reused by getVisibleRatio; getLocalVisibleRect fills it first, and the helper checks read it
     * right after, so they are only meaningful inside that call.
     */
    private val visibleRect = Rect()
    private var contentDivider : View? = null

    private lateinit var backButton13: AppCompatImageView
    lateinit var headerName : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        val container = findViewById<FrameLayout>(R.id.content)
        // With a non-null root, inflate attaches the layout to the container and returns the
        // container, so rootView lookups search the inflated children.
        rootView = layoutInflater.inflate(R.layout.activity_industry_market, container)
        // Hides the base activity's header widgets, because this screen supplies its own back
        // button and header text.
        findViewById<View>(R.id.rel_right).visibility = View.GONE
        findViewById<View>(R.id.titleText).visibility = View.GONE
        findViewById<View>(R.id.iv_favIcon).visibility = View.GONE

        val contentView = findViewById<View>(R.id.content)
        contentView.visibility = View.VISIBLE

        // Initialize views
        recyclerView = rootView.findViewById(R.id.rvItems)
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout)
        loadingLayout = rootView.findViewById(R.id.loading_layout)
        errorLayout = rootView.findViewById(R.id.error_layout)
        retryButton = rootView.findViewById(R.id.retry_button)
        contentDivider = rootView.findViewById(R.id.cv2)
        backButton13 = rootView.findViewById(R.id.backButton13)
        headerName = rootView.findViewById(R.id.header_name)

        gridLayoutManager = GridLayoutManager(this , 2)
        recyclerView.layoutManager = gridLayoutManager

        // Get tracker data from intent
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra(HomepageUtils.trackerName)) {
                trackerKey = getIntent().getStringExtra(HomepageUtils.trackerName)!!
                AppLogger2.logMessage("jdtrackerkey=>$trackerKey")
                trackerValue = getIntent().getStringExtra(HomepageUtils.shareTitle)!!
            }
        }

        // Without a FromPage extra the default B2B home page name is used, so fromPage always has
        // two parts.
        if(intent != null && intent.hasExtra("FromPage")) {
            fromPage = fromPage + "|" + getIntent().getStringExtra("FromPage")!!
        }else{
            fromPage = fromPage + "|" + DeepLinkRouter.b2bHomePage
        }

        JdMartUtils.logDebug("from page=>"+fromPage)

        // Read raw here for impression tracking; loadData reads the same preferences again and
        // URL-encodes them for the request.
        city = SharedPrefs.getString(VectorApp.getInstance(), "jd_user_city")
        area = SharedPrefs.getString(VectorApp.getInstance(), "jd_user_area")

        backButton13.setOnClickListener { onBackPressed() }

        try {
            HomepageUtils.setLightStatusBar(this)
        }catch (e :Exception){}

        // Initialize drawer menu functionality
        populateMenuBars(this, null)

        // Load data and set up scroll listener
        loadData()
        // Attached after the fetch starts; the listener checks models at scroll time, so scrolling
        // before data arrives only finds an empty list and sends nothing.
        setupScrollListener()
    }

    fun setupScrollListener() {
        // Lives across all scroll events and is keyed by model index, so a repeated index
        // overwrites its entry; entries are never removed here, so each send carries every item
        // recorded so far.
        val finalData = LinkedHashMap<Int, IndustryMarketModel>()

        recyclerView?.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(view, dx, dy)

                    // Qualified because inside recyclerView.run an unqualified childCount would
                    // resolve to the RecyclerView's own property rather than this activity's
                    // field.
                    this@IndustryMarket.childCount = view.childCount
                    itemCount = gridLayoutManager.itemCount
                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition()

                    val start = (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                    val end = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()

                    try {

                        // When nothing is laid out both positions are NO_POSITION (-1), so the
                        // loop runs once with i = -1 and the check below skips it.
                        for (i in start..end) {

                            // Adapter position i maps to models[i - 1], so position 0 is never
                            // recorded; for example position 3 reads models[2].
                            if(i - 1 < 0 || models.size <= 0){
                                continue
                            }

                            val index = i - 1

                            val vie: View? = (recyclerView.layoutManager as GridLayoutManager).findViewByPosition(i)!!

                            if (vie != null) {
                                val percentage = getVisibleRatio(vie)

                                // Only items over 40 percent visible whose impression status is
                                // "4" or "0" are recorded; handleResponse sets every new model to
                                // "0".
                                if (percentage > 40 && models.size > 0) {
                                    if (models.get(index).getImpressionjdtracstatus().equals("4") || models.get(index).getImpressionjdtracstatus().equals("0")) {
                                        finalData[index] = models.get(index)
                                        DebugLog.logInfo("impression -> mImpressionMap", finalData.toString())
                                    }

                                }
                            }
                        }

                        if(models.size > 0 && !loadingMore){
                            loadingMore = true
                            try {
                                if(models.size > 0) {
                                    LeadsTracker.getInstance().sendIndustryImpression(
                                        finalData,
                                        "",
                                        "",
                                        city,
                                        area,
                                        DeepLinkRouter.impressionEvent,
                                        DeepLinkRouter.b2bIndustryMarket,
                                        fromPage
                                    )
                                }
                            }catch (e :Exception){
                                DebugLog.logPair("Exception ->", e.toString())
                            }
                        }

                    }catch (e :Exception){
                        DebugLog.logPair("Exception ->", e.toString())
                    }
                }

                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(rv, newState)

                    // Each time scrolling stops, the whole accumulated map is sent again while the
                    // list is non-empty.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        if(models.size > 0){
                            try {
                                LeadsTracker.getInstance().sendIndustryImpression(
                                    finalData,
                                    "",
                                    "",
                                    city,
                                    area,
                                    DeepLinkRouter.impressionEvent,
                                    DeepLinkRouter.b2bIndustryMarket,
                                    fromPage
                                )
                            }catch (e :Exception){
                                DebugLog.logPair("Exception ->", e.toString())
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * An open drawer is closed first and consumes the back press; drawer errors are swallowed so
     * the normal back handling still runs.
     */
    override fun onBackPressed() {
        try {
            val mDrawerLayout = drawerLayout
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
                return
            }
        } catch (e: Exception) { }
        super.onBackPressed()
        try {
            // Applied after super.onBackPressed so the exit uses the swipe animation; a failure
            // here is ignored.
            overridePendingTransition(R.anim.anim_nothing, R.anim.swipe_right_to_left)
        } catch (e: Exception) { }
    }

    /**
     * Builds the search parameters and starts the fetch when online; offline it goes straight to
     * the error state with no request.
     */
    private fun loadData(){
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            val params = LinkedHashMap<String, String>()
            params["searchType"] = "industryMarket"
            params["tid"] = "1"
            params["city"] = Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_city"))
            params["area"] = Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_area"))
            if(!trackerKey.isEmpty()){
                params[trackerKey] = trackerValue
            }
            // The response comes back through onResponseSuccess with requestTag, which routes it
            // to handleResponse.
            JdMartApiManager.getInstance().fetchMoreVideos(params,this,requestTag)
        } else {
            showErrorState()
        }
    }

    /**
     * Stops and hides the shimmer and shows the error views; any exception is swallowed so the
     * screen stays usable.
     */
    private fun showErrorState() {
        try {
            // Hide shimmer
            shimmerLayout?.let { shimmer ->
                shimmer.stopShimmer()
                shimmer.visibility = View.GONE
            }
            // Show error layout
            loadingLayout.visibility = View.VISIBLE
            errorLayout.visibility = View.VISIBLE
            // The retry tap does nothing while still offline; once connected it restarts the
            // shimmer, hides loadingLayout and repeats loadData.
            retryButton.setOnClickListener {
                if (NetworkUtils.getInstance().isConnected(this)) {
                    shimmerLayout?.startShimmer()
                    shimmerLayout?.visibility = View.VISIBLE
                    loadingLayout.visibility = View.GONE
                    loadData()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Uses contains rather than equality, so any tag that includes requestTag is handled.
     */
    override fun onResponseSuccess(response: JSONObject?, tag: String, callMap: LinkedHashMap<String, String>?) {
        try {
            if(tag.contains(requestTag)) {
                JdMartUtils.logDebug("response=>"+response)
                handleResponse(response)
            }

        }catch (e : Exception){
            JdMartUtils.logDebug("Marco here ondemand home response success  ghfghfhgfgh " +e.message)
        }
    }

    /**
     * Failures are ignored, so the shimmer and views stay as they were.
     */
    override fun onResponseFailure(errorMessage: String) { }

    private fun handleResponse(response: JSONObject?) {

        JdMartUtils.logDebug("Marco here ondemand home response success " +response)

        try {
            if (response != null) {
                val data = response.optJSONArray("data")
                val searchId = response.optString("search_id") 

                val hd = response.optString("hd", "")


                // Uses the server's "hd" text when it has non-blank content, otherwise the fixed
                // "Industry Market" title.
                if (hd.trim().isNotEmpty()) {
                    headerName.text = hd
                } else {
                    headerName.text = "Industry Market"
                }

                if (data != null && data.length() > 0) {

                    JdMartUtils.logDebug("Marco here ondemand home response success 3342344 "+response)

                    for (i in 0 until data.length()) {

                        val item = data.optJSONObject(i)

                        JdMartUtils.logDebug("Marco here ondemand home response success 3342344 ghfghfgh "+item)

                        if (item != null) {
                            // Each item's JSON string is converted to an IndustryMarketModel by
                            // formParams.fromJson; its event_data object, when present, is stored
                            // on the model as a string.
                            val model = VectorApp.getInstance().formParams.fromJson(
                                item.toString(),
                                IndustryMarketModel::class.java
                            )
                            val eventDataObject = item.optJSONObject("event_data")
                            if (eventDataObject != null) {
                                model.setEventData(eventDataObject.toString())
                            }

                            // Every model from one response gets the same search_id, which is an
                            // empty string when the key is missing.
                            model.setSearchId(searchId) 

                            model.setSearchReferrer(fromPage)

                            // Both statuses start at "0", which the scroll listener accepts as not
                            // yet reported.
                            model.setClickjdtracstatus("0")
                            model.setImpressionjdtracstatus("0")

                            // Appended rather than replaced, so a later response adds to the items
                            // already shown.
                            models.add(model)

                            JdMartUtils.logDebug("industry tab event data=> "+model.getEventData())
                        }
                    }
                }
            }

            JdMartUtils.logDebug("Marco here ondemand home response success 3342344 "+ models)

            recyclerView.visibility = View.VISIBLE
            // The adapter is created once around the shared list; later responses only notify it,
            // since it already sees the appended models.
            if (recyclerView.adapter == null) {
                val adapter = IndustryMarketAdapter(this,models)
                recyclerView.adapter = adapter
            } else {
                recyclerView.adapter!!.notifyDataSetChanged()
            }

            // Stop and hide shimmer
            shimmerLayout?.let { shimmer ->
                shimmer.stopShimmer()
                shimmer.visibility = View.GONE
            }

        } catch (_: Exception) {
        }
    }

    /**
     * Returns 0 to 100: clipped at the top gives (height - top) * 100 / height, for example height
     * 200 and top 50 give 75; clipped at the bottom gives bottom * 100 / height, for example
     * bottom 80 gives 40, which the 40 percent check then rejects; otherwise 0 if fully hidden,
     * else 100. A null view gives 0.
     */
    fun getVisibleRatio(view: View?): Int {
        var percentage: Int = 0
        if (view != null) {
            view.getLocalVisibleRect(this.visibleRect)
            val totalHeight: Int = view.height
            if (this.hasTopHidden()) {
                percentage = (totalHeight - this.visibleRect.top) * 100 / totalHeight
            } else if (this.isBottomWithin(totalHeight)) {
                percentage = this.visibleRect.bottom * 100 / totalHeight
            } else {
                percentage = if (this.isFullyHidden()) 0 else 100
            }
        }

        return percentage
    }

    /**
     * True when the visible part ends inside the view, meaning its lower part is cut off.
     */
    private fun isBottomWithin(height: Int): Boolean {
        val bottom: Int = this.visibleRect.bottom
        return 1 <= bottom && bottom < height
    }


    /**
     * A positive top means the upper part of the view is cut off.
     */
    private fun hasTopHidden(): Boolean {
        return this.visibleRect.top > 0
    }

    /**
     * Both edges negative means no part of the view is in its visible area.
     */
    private fun isFullyHidden(): Boolean {
        return this.visibleRect.bottom < 0 && this.visibleRect.top < 0
    }

}
