/*
 * Shows a screen of product listings for the keyword, city and area passed in the fragment
 * arguments, loaded one page at a time. onCreateView inflates the binding, and initViews reads the
 * arguments, wires the back and search buttons, sends the first request and attaches the scroll
 * listener. onResponseSuccess parses each page into tabListData, picks a list or two-column grid
 * layout on the first page only, then calls bindResults, which appends products to resultList; the
 * adapter holds that same list. Reaching the end of the list calls onScroll, which uses
 * footerPending and footerEnabled to allow one next-page request at a time until totalResults is
 * reached. The scroll listener also records listings that are more than 40% on screen as
 * impressions, and the play and stop methods control the player view found at an adapter position.
 */
package com.velrevan.search.jdmart.filter

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.base.BaseClass
import com.velrevan.search.databinding.BaseContainerBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartAutoSuggest
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.JdmartResultParser
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.adapters.VideoResultsAdapter
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.jdmart.model.TxtButtonData
import com.velrevan.search.marketplace.utils.DividerItemDecoration2
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.resultpage.ResultPageModel
import com.velrevan.search.resultpage.ResultPageView
import com.velrevan.search.resultpage.advancebestdeal.DealForm
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors
import com.velrevan.search.social.PlayerSelector
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import com.google.gson.Gson
import org.json.JSONObject

class IntermediateFragment  : Fragment(), ResponseListener,  VideoPlayerCallback,
    ResultPageView, OnPositionSelectedListener {
    /**
     * Created in onCreateView; every other method reaches the views through it, so none of them
     * may run before onCreateView.
     */
    private lateinit var binding: BaseContainerBinding
    /**
     * Built once, in bindResults, from the first page that has products; after that, later pages
     * only notify it of changes.
     */
    lateinit var adapter: VideoResultsAdapter
    /**
     * Assigned only on the first successful page: a vertical LinearLayoutManager when viewFlag is
     * 0, otherwise a GridLayoutManager, which is a subclass and so fits this type.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    private var isRefreshing = false

    /**
     * These three are refreshed on every onScrolled and handed to onScroll to test whether the end
     * of the list is showing.
     */
    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * Set on the first scroll that has results; while it stays true, onScrolled skips its own
     * impression send.
     */
    var isLoadingMore = false

    /**
     * Taken from the response's view_flag: 0 picks the vertical list, any other value picks the
     * two-column grid.
     */
    private var viewFlag = 0
    private var city = ""
    private var area = ""
    private var keyword = ""
    private var categoryName = ""

    /**
     * Replaced with a fresh instance for every response, so it holds only the latest page;
     * resultList is what accumulates across pages.
     */
    private var tabListData = JdmartTabListData()
    /**
     * -1 means nothing is playing; stopPlaying returns at once while the value is negative.
     */
    private var playingPosition = -1
    /**
     * The same list object is passed to the adapter, so appending here and notifying is enough to
     * show new pages.
     */
    private val resultList = ArrayList<ResultPageData>()
    private val eventMap: MutableMap<String, JSONObject> = LinkedHashMap<String, JSONObject>()

    /**
     * Page number sent as both page_no and page; onScroll increments it before each follow-up
     * request.
     */
    private var pageNo = 1
    /**
     * footerPending and footerEnabled are both cleared once a non-empty page is bound, and both
     * set again when onScroll requests the next page. Requiring both to be false keeps to one page
     * request at a time; an empty page leaves them set, which stops further paging.
     */
    private var footerPending = true
    private var footerEnabled = true
    /**
     * Controls the shimmer and the one-time layout-manager setup; it turns false only when the
     * adapter is first created.
     */
    private var isFirstPage = true
    /**
     * Total result count reported by the server; -1 until a response supplies it, and onScroll
     * compares it with resultList.size to decide whether another page exists.
     */
    private var totalResults = -1
    private var basePath = ""

    private var paramKey = ""
    private var paramValue = ""
    private var searchId = ""
    /**
     * Sent with impressions and passed to the parser. initViews appends "|" plus the home-page
     * tag, and onPause may replace it with a "gen|back|" value.
     */
    private var sourceTag = "gen"

    /**
     * Reused scratch rectangle: getVisiblePercent fills it, and the isFullyHidden,
     * isPartiallyHidden and isTopClipped helpers read it right after.
     */
    private val visibleRect = Rect()

    /**
     * Used only for the grid layout. It removes the list's top and side margins and adds a divider
     * decoration in the light grey colour between cells.
     */
    private fun configureDecoration() {
        val layoutParams = binding.containerView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = 0
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0

        binding.containerView.layoutParams = layoutParams
        val itemDecoration = DividerItemDecoration2(requireActivity(), DividerItemDecoration2.SpacingConfig.defaultSpacing())
        itemDecoration.setDividerColor(ContextCompat.getColor(requireActivity(), com.velrevan.search.R.color.jd_bg_EEEEEE))
        binding.containerView.addItemDecoration(itemDecoration)
    }

    /**
     * Called from onCreateView after the binding exists. It reads the optional arguments, wires
     * both footer buttons, sends the first page request, then extends sourceTag and attaches the
     * scroll listener.
     */
    private fun initViews() {
        if (arguments != null) {
            val arguments = arguments
            // Each key is optional; when a key is present its value is unwrapped with !!, so a key
            // stored with a null value throws here.
            if (arguments!!.containsKey("city")) city = arguments.getString("city")!!
            if (arguments.containsKey("area")) area = arguments.getString("area")!!
            if (arguments.containsKey("keyword")) {
                keyword = arguments.getString("keyword")!!
                JdMartUtils.log("104 keyword =>  $keyword")
            }
            if (arguments.containsKey("catName")) {
                categoryName = arguments.getString("catName")!!
                JdMartUtils.log("category name=>$categoryName")
                // Hyphens become spaces for the title; a later response with a non-empty "hd"
                // field overwrites this text.
                binding.footerPart.titleText.text = categoryName.replace("-", " ")
            }

            // When the tracker-name argument is present, it and the share-title argument become
            // one extra key/value pair that requestResults adds to every request.
            if (arguments.containsKey(HomepageUtils.trackerName)) {
                paramKey = arguments.getString(HomepageUtils.trackerName)!!
                paramValue = arguments.getString(HomepageUtils.shareTitle)!!
            }
        }

        binding.footerPart.searchButton.visibility = View.VISIBLE

        binding.containerView.setPlayerSelector(PlayerSelector.DEFAULT)
        binding.footerPart.backButton.setOnClickListener {
            LeadsTracker.getInstance()
                .trackEvent("back", DeepLinkRouter.b2bInterPage, city, area, searchId, "", "", HomepageUtils.categoryId, 0)
            activity?.onBackPressed()
        }

        binding.footerPart.searchButton.setOnClickListener {

            LeadsTracker.getInstance()
                .trackEvent("searchicon", DeepLinkRouter.b2bInterPage, city, area, searchId, "", "", "", 0)
            // Opens the auto-suggest screen in its jdmart mode, seeded with the user's city and
            // area from saved preferences rather than this fragment's city and area.
            val hamburger = Intent(activity, JdMartAutoSuggest::class.java)
            hamburger.putExtra("jdmart", true)
            hamburger.putExtra("b2bstate", 1)
            hamburger.putExtra("from_page", "b2bhmpge")
            hamburger.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))
            hamburger.putExtra("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"))
            startActivity(hamburger)
        }

        requestResults()



        // Runs after requestResults has been called, so it only affects uses of sourceTag that
        // happen after this point.
        sourceTag = sourceTag + "|" + DeepLinkRouter.b2bHomePage
        attachScrollListener()

    }

    /**
     * Appends the latest parsed page to resultList. The first non-empty page creates and attaches
     * the adapter; later pages only notify it. An empty or missing page disables the footer of an
     * existing adapter and leaves the paging flags as they are.
     */
    private fun bindResults() {
        if (tabListData != null && tabListData.getProductlistdata() != null && tabListData.getProductlistdata()
                .isNotEmpty()
        ) {
            resultList.addAll(tabListData.getProductlistdata().filterIsInstance<ResultPageData>())
            JdMartUtils.log("resultlist => " + resultList.size)
            if (this::adapter.isInitialized) {
                adapter.notifyDataSetChanged()
            } else {
                // Clearing this here means the shimmer and the layout-manager choice in
                // onResponseSuccess happen only for pages before the first one with products.
                isFirstPage = false
                adapter = VideoResultsAdapter(
                    requireActivity(),
                    resultList,
                    this,
                    keyword,
                    this,
                    city,
                    area,
                    viewFlag
                )
                // The adapter serves as the container's cache manager and video-player callback
                // target as well as its data adapter.
                binding.containerView.setCacheManager(adapter)
                binding.containerView.adapter = adapter
                adapter.setVideoPlayerInterface(this)
                adapter.enableFooter(true)
            }
            // Re-arms onScroll so that it may request the next page.
            footerPending = false
            footerEnabled = false
        } else {
            JdMartUtils.log("enable false")
            if (this::adapter.isInitialized) {
                adapter.enableFooter(false)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Adds a listener that does two jobs: it collects impressions and sends them, and it forwards
     * scroll positions to onScroll for paging.
     */
    private fun attachScrollListener() {
        // Keyed by pid, so a listing seen several times is stored once. The same map keeps growing
        // and is passed in full on every send.
        val mImpressionMap = LinkedHashMap<String, ResultPageData>()
        binding.containerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                visibleItemCount = recyclerView.childCount
                totalItemCount = linearLayoutManager.itemCount
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()

                val layoutManager = binding.containerView.getLayoutManager() as LinearLayoutManager
                val firstListItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastListItemPosition = layoutManager.findLastVisibleItemPosition()
                try {
                    // listings shown more than 40% on screen are recorded as impressions
                    for (i in firstListItemPosition..lastListItemPosition) {
                        // Adapter position i maps to resultList[i - 1], so position 0 has no list
                        // entry and is skipped. For example, position 3 reads resultList[2].
                        val index = i - 1
                        if (index >= 0) {
                            if (resultList.size > 0) {
                                val lManager = binding.containerView
                                    .getLayoutManager() as LinearLayoutManager?
                                val view = lManager!!.findViewByPosition(i)!!

                                if (view != null && getVisiblePercent(view) > 40) {
                                    // Only display types "4" and "0" count as impressions; other
                                    // rows are ignored even when visible.
                                    if (resultList.size > 0 && (resultList[index].displayType.equals("4") || resultList[index].displayType.equals("0"))) {
                                        mImpressionMap[resultList[index].pid] = resultList[index]
                                        resultList[index].setImpressionPosition(index)

                                        DebugLog.logInfo(
                                            "impression -> mImpressionMap",
                                            mImpressionMap.toString()
                                        )
                                        DebugLog.logInfo(
                                            "impression -> mEventMap",
                                            eventMap.toString()
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // The first scroll that has results sends the collected impressions once.
                    // Later sends come from the idle-state handler below.
                    if (resultList.size > 0 && !isLoadingMore) {
                        isLoadingMore = true

                        try {
                            if (resultList.size > 0) {
                                LeadsTracker.getInstance().sendIndustryContracts(
                                    mImpressionMap, "", "", city, area,
                                    DeepLinkRouter.impressionEvent, DeepLinkRouter.b2bInterPage, searchId, sourceTag
                                )
                            }
                        } catch (ex: Exception) {
                            DebugLog.logPair("Exception ->", ex.toString())
                        }
                    }
                } catch (ex: Exception) {
                    DebugLog.logPair("Exception ->", ex.toString())
                }

                // Runs outside the try block, so paging checks still happen when the impression
                // code throws.
                onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each time scrolling comes to rest, every impression recorded so far is sent
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (resultList.size > 0) {
                        try {
                            LeadsTracker.getInstance().sendIndustryContracts(
                                mImpressionMap,
                                "",
                                "",
                                city,
                                area,
                                DeepLinkRouter.impressionEvent,
                                DeepLinkRouter.b2bInterPage,
                                searchId,
                                sourceTag
                            )
                        } catch (ex: Exception) {
                            DebugLog.logPair("Exception ->", ex.toString())
                        }
                    }
                }
            }
        })
    }

    /**
     * Sends a request for page pageNo. Without a connection it shows the error panel instead. The
     * shimmer appears only while isFirstPage is true, so later pages load without it.
     */
    fun requestResults() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
        if (isFirstPage) {
            showShimmer()
        }
        binding.topPanel.visibility = View.GONE
        val mHashMap = LinkedHashMap<String, String>()
        mHashMap["searchType"] = "intermediate"
        mHashMap["keyword"] = keyword
        mHashMap["frmtt"] = "1"
        // Ten results are requested per page, which sets how fast resultList grows toward
        // totalResults.
        mHashMap["limit"] = "10"
        mHashMap["tid"] = "1"
        // Putting the same key again replaces the value set above, so the request carries frmtt =
        // 0.
        mHashMap["frmtt"] = "0"
        mHashMap["city"] = city
        mHashMap["area"] = area
        mHashMap["page_no"] = "" + pageNo
        mHashMap["page"] = "" + pageNo
        if (paramKey.isNotEmpty()) {
            mHashMap[paramKey] = paramValue
        }

        JdMartUtils.log("hashmap=>$mHashMap")
        // The result arrives through this fragment's onResponseSuccess or onResponseFailure
        // callbacks.
        JdMartApiManager.getInstance().fetchJdMartBeta(mHashMap, this, "HOME_TAB_DATA_REQUEST_TAG")

        } else {
            onConnectionError()
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding must be assigned before initViews, because initViews and the request path
        // both use it.
        binding = DataBindingUtil.inflate(inflater,
            com.velrevan.search.R.layout.base_container, container, false)
        initViews()
        return binding.root
    }

    /**
     * Failures are logged and the error panel is shown; its retry button requests the same page
     * again, and a successful page then re-arms the paging flags.
     */
    override fun onResponseFailure(requestTag: String?) {
        JdMartUtils.log("response failure")
        onConnectionError()
    }

    /**
     * Reads optional top-level fields only when present and non-empty, parses the product list
     * into a fresh tabListData, sets up the layout on the first page, then hands off to
     * bindResults. A null or empty response does nothing beyond hiding the shimmer.
     */
    override fun onResponseSuccess(
        response: JSONObject?,
        requestTag: String?,
        requestHashMap: LinkedHashMap<String, String>?
    ) {
        JdMartUtils.log("response=> $response")

        if (isFirstPage) {
            hideShimmer()
        }

        if (response != null && response.length() > 0) {
            tabListData = JdmartTabListData()


            if (response.has("totalNumberofResults")) {
                if (response.optString("totalNumberofResults", "").isNotEmpty()) {
                    // Converted from a string, so a value such as "25" gives totalResults = 25,
                    // which onScroll compares with resultList.size.
                    totalResults = response.optString("totalNumberofResults", "").toInt()
                    JdMartUtils.log("totalNumberofResults=> $totalResults")
                }
            }

            if (response.has("search_id")) {
               if( response.optString("search_id", "").isNotEmpty()) {
                   searchId = response.optString("search_id", "")
                   JdMartUtils.log("search_id=> $searchId")
               }
            }

            if (response.has("view_flag")) {
                if(response.optString("view_flag", "").isNotEmpty()) {
                    // Read before layout setup and before the adapter is built, since both depend
                    // on viewFlag.
                    viewFlag = (response.optString("view_flag", "").toInt())
                    JdMartUtils.log("view_flag=> $viewFlag")
                }
            }

            if (response.has("basepath")) {
                if(response.optString("basepath", "").isNotEmpty()) {
                    basePath = response.optString("basepath", "")
                    JdMartUtils.log("view_flag=> $viewFlag")
                }
            }

            JdMartUtils.log("header name=>" + response.optString("hd"))
            if (response.has("hd")) {
                if(response.optString("hd", "").isNotEmpty()) {
                    JdMartUtils.log("header name=>" +  response.optString("hd"))
                    binding.footerPart.titleText.text =  response.optString("hd")
                }
            }


            // Keywords starting with "int6-" are parsed in mode 104; all others use mode 0. Both
            // calls otherwise pass the same sourceTag, basePath and searchId.
            if (keyword.startsWith("int6-")) {
                JdMartUtils.log("mkeyword 104=> $keyword")
                JdmartResultParser.parseProductList(
                    response,
                    tabListData,
                    LinkedHashMap<String, ResultPageModel>(),
                    "",
                    sourceTag,
                    104,
                    basePath,
                    searchId

                )

            } else {
                JdMartUtils.log("mkeyword 0=> $keyword")
                JdmartResultParser.parseProductList(
                    response,
                    tabListData,
                    LinkedHashMap<String, ResultPageModel>(),
                    "",
                    sourceTag,
                    0,
                    basePath,
                    searchId

                )


            }

            JdMartUtils.log("response model=> " + Gson().toJson(tabListData))

            // The layout manager is chosen only while isFirstPage holds, so the list or grid
            // decided by the first page stays fixed for later pages.
            if (isFirstPage) {

                if (viewFlag == 0) {
                    binding.dividerTop.visibility = View.VISIBLE
                    binding.dividerBottom.visibility = View.GONE
                    linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                    if(keyword.startsWith("int6-")){
                        val layoutParams = binding.containerView.layoutParams as ConstraintLayout.LayoutParams
                        // 15 dp converted to pixels on top, left and right: at density 2.0 that
                        // gives 30 px of margin around the list.
                        layoutParams.topMargin = (15 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        layoutParams.leftMargin = (15 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        layoutParams.rightMargin = (15 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                        binding.containerView.layoutParams = layoutParams
                    } else {
                        val layoutParams = binding.containerView.layoutParams as ConstraintLayout.LayoutParams
                        // Multiplying by 0 always gives 0, so the list sits flush with the sides;
                        // the top margin is left as it is.
                        layoutParams.leftMargin = (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        layoutParams.rightMargin = (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                        binding.containerView.layoutParams = layoutParams
                    }
                }
                    else {

                    binding.dividerTop.visibility = View.GONE
                    binding.dividerBottom.visibility = View.VISIBLE
                    // Two columns; configureDecoration then clears the margins and adds cell
                    // dividers.
                    linearLayoutManager = GridLayoutManager(activity, 2)
                    configureDecoration()
                }

                binding.containerView.layoutManager = linearLayoutManager
            }

            // Binding comes last so that the layout manager is set before the adapter is attached.
            bindResults()

        }
    }

    private fun showShimmer() {

        binding.shimmerView.visibility = View.VISIBLE
        binding.shimmerView.startShimmer()
    }

    private fun hideShimmer() {

        binding.shimmerView.visibility = View.GONE
        binding.shimmerView.stopShimmer()
    }

    /**
     * Hides the shimmer and shows the error panel. The retry button checks connectivity again and,
     * only when connected, restores the normal views and requests the same page.
     */
    fun onConnectionError() {
        try {
            hideShimmer()
            binding.topPanel.visibility = View.VISIBLE
            binding.headerPart.errorView.visibility = View.VISIBLE
            binding.footerPart.searchButton.visibility = View.GONE
            binding.headerPart.retryButton.setOnClickListener {
                if (NetworkUtils.getInstance().isConnected(activity)) {
                    binding.headerPart.errorView.visibility = View.GONE
                    binding.topPanel.visibility = View.GONE
                    binding.footerPart.searchButton.visibility = View.VISIBLE
                    // requestResults also starts the shimmer while isFirstPage is true, so on the
                    // first page it is started twice, with no visible difference.
                    showShimmer()
                    requestResults()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.logVerbose("Exception" + Unit)
        }
    }

    /**
     * Stops the player at the previous playingPosition before starting the one at position.
     */
    override fun playVideoAt(position: Int) {
        stopPlaying()
        startPlayingPosition(position)
    }


    /**
     * This and the ResultPageView queries that follow mostly answer with empty strings or null;
     * isPlaybackBlocked and getSortOrder are the exceptions that return this fragment's state.
     */
    override fun getSearchText(): String {
        return ""
    }

    override fun getCategoryId(): String {
        return ""
    }

    override fun getNationalCatId(): String {
        return ""
    }

    fun getFilterParams(): String {
        return ""
    }

    fun getSortType(): String {
        return ""
    }

    override fun getSource(): String {
        return ""
    }

    override fun getTrackingId(): String {
        return ""
    }

    fun getRedirectUrl(): String {
        return ""
    }

    fun getLatitude(): String {
        return ""
    }

    fun getLongitude(): String {
        return ""
    }

    override fun getButtons(): ArrayList<TxtButtonData>? {
        return null
    }

    override fun getBaseActivity(): BaseClass? {
        return null
    }

    fun getCompanyName(): String {
        return ""
    }

    override fun getHighlightedDocIds(): List<String>? {
        return null
    }

    override fun getSponsoredItems(): ArrayList<ThemeColors>? {
        return null
    }



    override fun onPositionSelected(position: Int) {

    }

    override fun getMapBannerUrl(): String? {
        return null
    }

    fun getSelectedFilter(): String? {
        return null
    }

    fun getDataCity(): String {
        return ""
    }

    override fun getTitle(): String {
        return binding.footerPart.titleText.text.toString()
    }

    override fun getAreaName(): String {
        return ""
    }


    fun updateItem(position: Int) {

    }

    fun onViewReady() {

    }

    override fun setSearchQuery(s: String?) {

    }

    override fun startActivityWithExtras(intent: Intent, bundle: Bundle?) {
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun bindItem(item: ResultPageModel?) {

    }

    fun onEnquiryClicked(pData: ResultPageData?) {

    }

    override fun getRequestParams(): JSONObject? {
        return null
    }

    override fun getHeaderInfo(): DealForm? {
        return null
    }

    override fun getPageNumber(): Int {
        return 0
    }



    override fun isPlaybackBlocked(): Boolean {
        return isRefreshing
    }

    fun onDataLoaded() {

    }

    override fun updateFavourite(
        isAdded: Boolean,
        msg: String
    ) {
        TODO("Not yet implemented")
    }

    override fun retry() {
    }

    fun getDeepLink(): String? {
        return null
    }

    override fun getSearchKeyword(): String {
        return keyword
    }

    override fun getCategoryName(): String {
        return categoryName
    }

    override fun getSessionId(): String {
        return ""
    }

    override fun getUserId(): String {
        return ""
    }

    override fun getVersion(): String {
        return ""
    }

    override fun getDealId(): String {
        return ""
    }

    override fun getHint(): String {
        return ""
    }

    override fun getSubCategory(): String {
        return ""
    }

    override fun getCountryCode(): String {
        return ""
    }

    override fun setSelectedTab(pos: Int) {
    }

    override fun refreshList() {
        if (this::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun removeResultItem(model: ResultPageModel?) {
        val index = resultList.indexOfFirst { it === model }
        if (index >= 0) {
            resultList.removeAt(index)
            if (this::adapter.isInitialized) {
                adapter.notifyItemRemoved(index)
            }
        }
    }

    override fun getCallButtonText(): String {
        return ""
    }

    override fun getBestPriceFlag(): String {
        return ""
    }

    override fun getBestPriceButtonText(): String {
        return ""
    }

    override fun getHighlightLabel(): String {
        return ""
    }

    override fun getHighlightBgColor(): String {
        return ""
    }

    override fun getHighlightTextColor(): String {
        return ""
    }

    override fun getCheckIn(): String {
        return ""
    }

    override fun getCheckOut(): String {
        return ""
    }

    override fun getResultType(): Int {
        return 0
    }

    override fun getLayoutMode(): Int {
        return viewFlag
    }

    override fun getAbdFlag(): String {
        return ""
    }

    override fun getBdTextLn(): String {
        return ""
    }

    override fun showProgress() {
        showShimmer()
    }

    override fun hideProgress() {
        hideShimmer()
    }
    /**
     * Answers with the category name from the arguments, not with a sort value.
     */
    override fun getSortOrder(): String {
        return categoryName
    }

    /**
     * Runs on every scroll. When the last item is showing and no request is pending, it either
     * asks for the next page or, once totalResults is reached, turns the footer off. For example,
     * with totalResults 25 and 20 loaded, pageNo goes to 3; when 25 are loaded, the footer is
     * disabled.
     */
    fun onScroll(
        recyclerView: RecyclerView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        if (recyclerView.adapter != null) {
            // The end is reached when the first visible index plus the visible count covers the
            // total: first 8 with 3 visible and 11 items gives 11 >= 11.
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                JdMartUtils.log("resultlistsize => " + resultList.size)
                if (!footerPending && !footerEnabled && resultList.size > 0) {

                    // Set before the request goes out, so scroll events that fire while it is in
                    // flight fail the check above.
                    footerPending = true
                    footerEnabled = true

                    if (totalResults > resultList.size) {

                        pageNo++;

                        requestResults()
                    } else {
                        JdMartUtils.log("isenablefooter =>  false")
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }

    /**
     * Records which adapter position is playing, so that stopPlaying can find that player later.
     */
    override fun onPlaybackStarted(position: Int) {
        playingPosition = position
    }


    // percentage of the view's height that is currently on screen
    fun getVisiblePercent(v: View?): Int {
        // Checks are made in order: top clipped, then bottom clipped, then fully hidden, otherwise
        // 100. For a 200 px view, a visible top of 50 gives (200 - 50) * 100 / 200 = 75, and a
        // visible bottom of 120 gives 60.
        if (v != null) {
            v.getLocalVisibleRect(visibleRect)
            val totalViewHeight = v.height
            val visiblePercentage: Int
            visiblePercentage = if (isTopClipped()) {
                (totalViewHeight - visibleRect.top) * 100 / totalViewHeight
            } else if (isPartiallyHidden(totalViewHeight)) {
                visibleRect.bottom * 100 / totalViewHeight
            } else if (isFullyHidden()) {
                0
            } else {
                100
            }
            return visiblePercentage
        }
        return 0
    }

    /**
     * Both edges of the visible rect are negative, meaning none of the view is on screen.
     */
    private fun isFullyHidden(): Boolean {
        return visibleRect.bottom < 0 && visibleRect.top < 0
    }

    /**
     * A bottom edge between 1 and height - 1 means the lower part of the view is cut off.
     */
    private fun isPartiallyHidden(totalHeight: Int): Boolean {
        return visibleRect.bottom in 1..(totalHeight - 1)
    }
    private fun isTopClipped(): Boolean {
        return visibleRect.top > 0
    }

    /**
     * Finds the player view in the row at pos. If a player is attached, it is resumed or
     * restarted; if not, the row is rebound through notifyItemChanged so the adapter can set it
     * up. Negative positions are ignored, and any exception is swallowed.
     */
    fun startPlayingPosition(pos: Int) {
        try {
            JdMartUtils.log("Intermediate page startPlayingPosition $pos")
            if (pos < 0) return
            JdMartUtils.log("Intermediate position")
            // findViewByPosition returns null for rows not laid out on screen, which leads to the
            // rebind branch.
            val holder = linearLayoutManager.findViewByPosition(pos)
            val playerView = holder?.findViewById<PlayerView>(com.velrevan.search.R.id.player_view)
            val player = playerView?.getPlayer()
            if (player != null) {
                JdMartUtils.log("Intermediate player")
                // Playback has ended, so restart from the beginning
                if (player!!.getPlaybackState() == Player.STATE_ENDED) {
                    JdMartUtils.log("Intermediate playbackState")
                    player!!.seekTo(0)
                    player!!.setPlayWhenReady(true)
                } else {
                    JdMartUtils.log("Intermediate playWhenReady")
                    player!!.setPlayWhenReady(true)
                }
            } else {
                JdMartUtils.log("Intermediate recViewAll")
                binding.containerView.adapter?.notifyItemChanged(pos)
            }
        } catch (e: Exception) {

        }
    }
    /**
     * Pauses the player in the row at playingPosition, or rebinds that row when no player is
     * attached. Exceptions are logged rather than thrown.
     */
    fun stopPlaying() {
        try {
            if (playingPosition < 0) return
            val holder =  linearLayoutManager.findViewByPosition(playingPosition)
            val playerView = holder?.findViewById<PlayerView>(com.velrevan.search.R.id.player_view)
            val player = playerView?.getPlayer()

            if (player != null) {
                JdMartUtils.log("player inside=>")
                player!!.setPlayWhenReady(false)
            } else {
                JdMartUtils.log("player recy inside=>")
                binding.containerView.adapter?.notifyItemChanged(playingPosition)
            }
        } catch (e: Exception) {
            JdMartUtils.log("player Exception=> " + e.message)
        }
    }


    override fun resetResults() {


    }

    fun getPincode(): String {
        return ""
    }

    /**
     * When the shared launch-page value is set, it is folded into sourceTag and then cleared, so
     * it is used only once, at the first pause after it is set.
     */
    override fun onPause() {
        JdMartUtils.log("on pause called")

         if ( DeepLinkRouter.defaultSource.isNotEmpty()) {
             sourceTag = "gen|back|" + DeepLinkRouter.defaultSource
             DeepLinkRouter.defaultSource = ""
         }
        super.onPause()
    }

    override fun onDestroyView() {

        super.onDestroyView()

    }
    /**
     * Records a "Get Best Price" lead and an analytics event, then opens the product URL in the
     * in-app webview. A null pData throws at the first !! and the outer catch swallows it, so
     * nothing opens.
     */
    override fun openItemDetail(model: ResultPageModel?, activity: Activity?) {
        // The items of this page are parsed as ResultPageData.
        val pData = model as ResultPageData?
        try {
            JdMartUtils.log("get best price called")

            val leadsTracker: LeadsTracker = LeadsTracker.getInstance()
            // The lead source is set before trackLeadEvent, so the event is recorded with this
            // item's source.
            leadsTracker.setLeadSource(pData!!.leadSource)
            leadsTracker.setProductId(pData.productId)
            leadsTracker.trackLeadEvent("Get Best Price", DeepLinkRouter.b2bInterPage, pData.cityName, pData.areaName,
               pData.searchId, "", pData.docId, pData.companyName, "", "", 0)

            // Kept in its own try so that an analytics failure does not stop the webview from
            // opening.
            try {
                AnalyticsTracker.getInstance().trackEvent(DeepLinkRouter.b2bInterPage, "Get Best Price")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            HomepageUtils.launchInternalWebview(activity, pData.productUrl, "")

        }
        catch (ex:Exception) {

        }
    }
}
