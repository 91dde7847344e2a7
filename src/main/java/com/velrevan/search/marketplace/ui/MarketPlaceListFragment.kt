/*
 * Shows a paged marketplace result screen: it reads launch arguments, requests results over the
 * network, and feeds one adapter from four lists. Which list a response fills depends on a layout
 * code, the fourth character of the keyword argument. parseArguments runs from onCreateView,
 * builds the adapter on the shared list instances, attaches the scroll listener and starts the
 * first fetch. Responses come back through onResponseSuccess into handleResponse, which appends
 * rows and reopens the paging flags that onScroll checks before asking for the next page. The same
 * scroll listener records rows at least 40 percent visible and sends them to LeadsTracker with
 * per-item event data from eventDataMap, and fromJdMart switches the endpoint, decorations,
 * tracking calls and search screen.
 */
package com.velrevan.search.marketplace.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.GPSFinder
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ShimmerListBinding4
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartAutoSuggest
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest
import com.velrevan.search.marketplace.adapters.MarketPlaceAdapter
import com.velrevan.search.marketplace.filter.ServiceWrapper
import com.velrevan.search.marketplace.model.CatFilterDataModel
import com.velrevan.search.marketplace.model.CategoryList
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.utils.DividerItemDecoration2
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Implements ResponseListener so JdMartApiManager can call back into onResponseSuccess and
 * onResponseFailure with the name passed at request time. The location and referral properties
 * below can be read from outside but are only assigned inside this class.
 */
class MarketPlaceListFragment : Fragment(), ResponseListener {
    /**
     * Set after the first response that carries a results object, so later pages never overwrite
     * the toolbar title.
     */
    private var titleSet = false
    private lateinit var binding: ShimmerListBinding4
    /**
     * These four lists are handed to MarketPlaceAdapter by reference in parseArguments, so rows
     * must be added to these same instances; assigning a new list to a property would leave the
     * adapter holding the old one.
     */
    private var productList: ArrayList<MarketPlaceResultPageListModel> = arrayListOf()
    private var productListSecondary: ArrayList<MarketPlaceResultPageListModel> = arrayListOf()
    private var categoryList: ArrayList<CategoryList> = arrayListOf()
    private var categoryFilterList: ArrayList<CatFilterDataModel> = arrayListOf()
    private lateinit var adapter: MarketPlaceAdapter
    /**
     * Snapshot of the scroll position taken on every onScrolled and passed straight to onScroll
     * for the load-more check.
     */
    private var firstVisible = 0
    private var visibleCount = 0
    private var totalCount = 0
    /**
     * Gates the impression send inside onScrolled; nothing in this class sets it back to false, so
     * later sends from this class happen only when scrolling goes idle.
     */
    var loadingMore = false
    var fromJdMart = false
        private set
    var addressData: SavedAddress? = null
        private set

    var city = ""
        private set
    var area = ""
        private set
    var pincode = ""
        private set
    var lat = ""
        private set
    var lon = ""
        private set
    private var keyword = ""
    private var pageId = ""
    private var addressId = ""
    private var page = 1
    /**
     * Two columns; shared with the adapter. onScrolled casts the RecyclerView's layout manager to
     * LinearLayoutManager, which holds because GridLayoutManager extends it.
     */
    val gridLayoutManager = GridLayoutManager(activity, 2)
    /**
     * Both flags start true so onScroll cannot ask for page 2 before the first response; the
     * append paths set them false once a page with data has been added, and onScroll sets them
     * true again before fetching, keeping at most one page request in flight.
     */
    private var loadComplete = true
    private var responseComplete = true
    private var catName = ""
    private var layoutType = ""
    private var basePath = ""
    /**
     * Placeholder until a response supplies page_layout; the value decides which decoration
     * applyBorderLayout or applyNoBorderLayout adds.
     */
    private var pageLayout = "cat_grid_witout_border"
    /**
     * Replaced by a non-empty from_page argument and then appended to searchReferral in
     * parseArguments.
     */
    private var FromPage = "others"

    /** The page this list was opened from (from_page), the branch its leads report. */
    fun getBranch(): String {
        return FromPage
    }

    var searchReferral = ""
        private set
    var searchReferralPage = ""
        private set
    var searchId = ""
        private set
    /**
     * Keyed by product pid or by category catId as a string; filled while parsing responses, sent
     * with every impression batch and read back by getEventData.
     */
    private var eventDataMap = LinkedHashMap<String, JSONObject>()
    /**
     * One extra request parameter copied from the trackerName and shareTitle arguments;
     * fetchMarketplaceData adds it only on the fromJdMart path.
     */
    private var extraParamKey = ""
    private var extraParamValue = ""

    /**
     * The two maps are local to this call but captured by the listener, so they keep growing over
     * the fragment's life; entries are keyed by pid or catId, so seeing a row again replaces its
     * entry rather than duplicating it. Each call adds another listener with its own maps, so this
     * is called once, from parseArguments.
     */
    fun attachScrollListener() {
        var impressionMap = LinkedHashMap<String, MarketPlaceResultPageListModel>()
        var impressionCatMap = LinkedHashMap<String, CategoryList>()
        binding.resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // childCount is the number of attached child views, which onScroll adds to the
                // first visible position to detect the end of the list.
                visibleCount = recyclerView.childCount
                totalCount = gridLayoutManager.getItemCount()
                firstVisible = gridLayoutManager.findFirstVisibleItemPosition()
                // Any failed cast, null view or out-of-range index stops impression work for this
                // scroll event only; onScroll below still runs because it sits outside this try.
                try {
                    var vm: LinearLayoutManager =
                        binding.resultList.layoutManager as LinearLayoutManager
                    var firstItem = vm.findFirstVisibleItemPosition()
                    var lastItem =
                        (binding.resultList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    var k: Int = firstItem
                    // Walks the inclusive range of visible adapter positions. With first 0 and
                    // last 3, position 0 is skipped by the k - 1 check and positions 1, 2, 3 map
                    // to list indices 0, 1, 2. When nothing is visible both ends are -1, the
                    // single pass is skipped for the same reason.
                    if (firstItem <= lastItem) {
                        do {
                            // the list index lags the adapter position by one
                            if (k - 1 >= 0 && (productList.size > 0 || productListSecondary.size > 0
                                    || categoryList.size > 0)
                            ) {
                                // The non-null assertion throws if the position has no laid-out
                                // view, which lands in the outer catch.
                                val view: View = vm.findViewByPosition(k)!!
                                val percent = getVisiblePercent(view)
                                // Strictly above 40: an item 200 px tall with 90 px showing gives
                                // 45 and is recorded, while 80 px gives exactly 40 and is not.
                                if (percent > 40) {
                                    // Only one list is looked at per position, in the order
                                    // products, secondary products, categories, so positions are
                                    // always indexed against the first non-empty list.
                                    if (productList.size > 0) {
                                        // Rows enter the map only while their status is "0" or
                                        // "4"; the parsing code sets every new row to "0", so
                                        // fresh rows qualify on their first sighting.
                                        if (productList[k - 1].getImpressionjdtracstatus().equals(
                                                "4"
                                            ) || productList[k - 1].getImpressionjdtracstatus().equals(
                                                "0"
                                            )
                                        ) {

                                            impressionMap.put(
                                                productList[k - 1].getPid(),
                                                productList[k - 1]
                                            )
                                            // Stores the zero-based list index on the row so the
                                            // tracker can report where it appeared.
                                            productList[k - 1].setListPos(k - 1)
                                            AppLogger.logInfo(
                                                "impression -> mImpressionMap", impressionMap.toString()
                                            )
                                            AppLogger.logInfo(
                                                "impression -> mEventMap", eventDataMap.toString()
                                            )
                                        }
                                    } else if (productListSecondary.size > 0) {
                                        if (productListSecondary[k - 1].impressionjdtracstatus.equals("4") || productListSecondary[k - 1].impressionjdtracstatus.equals("0")) {
                                            // A null pid would make a null map key, so such rows
                                            // get the status check but are never recorded.
                                            if (productListSecondary[k - 1].pid != null) {
                                                impressionMap.put(
                                                    productListSecondary[k - 1].pid,
                                                    productListSecondary[k - 1]
                                                )
                                                productListSecondary[k - 1].listPos =
                                                    (k - 1)
                                            }
                                            AppLogger.logInfo(
                                                "impression -> mImpressionMap", impressionMap.toString()
                                            )
                                            AppLogger.logInfo(
                                                "impression -> mEventMap", eventDataMap.toString()
                                            )

                                        }
                                    } else if (categoryList.size > 0) {
                                        // Category rows go into impressionCatMap keyed by catId,
                                        // kept apart from the product map so the two are sent
                                        // through different tracker methods.
                                        JdMartUtils.log("sam here category "+categoryList[k - 1].impressionjdtracstatus)
                                        if (categoryList[k - 1].impressionjdtracstatus.equals("4") || categoryList[k - 1].impressionjdtracstatus.equals("0")) {
                                            impressionCatMap.put(
                                                categoryList[k - 1].catId!!,
                                                categoryList[k - 1]
                                            )
                                            categoryList[k - 1].listpos = (k - 1)
                                            JdMartUtils.log("sam here category1 "+impressionCatMap.size+" "+eventDataMap)
                                            AppLogger.logInfo(
                                                "impression -> mImpressionMap", impressionCatMap.toString()
                                            )
                                            AppLogger.logInfo(
                                                "impression -> mEventMap", eventDataMap.toString()
                                            )
                                        }
                                    }
                                }
                            }
                            // The do-while has no loop condition; this break after handling
                            // lastItem is what ends it.
                            if (k == lastItem) {
                                break
                            }
                            k++
                        } while (true)
                    }
                    // Sends whatever has been recorded, at most once from here because of
                    // loadingMore; the product map is chosen whenever either product list has
                    // rows, and the category map only otherwise.
                    if (productList.size > 0 || productListSecondary.size > 0 || categoryList.size > 0) {
                        if (!loadingMore) {
                            loadingMore = true
                            try {
                                if (productList.size > 0 || productListSecondary.size > 0) {
                                    var listener: LeadsTracker = LeadsTracker.getInstance()
                                    listener.setPincode(pincode)
                                    // fromJdMart picks the B2B tracking method with the
                                    // DeepLinkRouter event and page constants; the other path
                                    // passes the literal "impression" with sfInterPageTag.
                                    if(fromJdMart) {
                                        listener.sendB2bMarketplaceImpressions(
                                            impressionMap,
                                            "",
                                            "",
                                            city,
                                            area,
                                       DeepLinkRouter.impressionEvent,
                                           DeepLinkRouter.b2bInterPage, eventDataMap)
                                    }else{
                                        listener.sendMarketplaceImpressions(impressionMap,
                                            "",
                                            "",
                                            city,
                                            area,
                                            "impression",
                                            DeepLinkRouter.sfInterPageTag,eventDataMap)
                                    }
                                } else if (categoryList.size > 0) {
                                    // The category variants also take searchReferral and searchId,
                                    // which handleResponse sets from the response's search_id.
                                    JdMartUtils.log("sam here categor")
                                        var listener: LeadsTracker = LeadsTracker.getInstance()
                                        listener.setPincode(pincode)
                                    if(fromJdMart) {
                                        listener.sendCategoryImpressions(
                                            impressionCatMap,
                                            "",
                                            "",
                                            city,
                                            area,
                                            DeepLinkRouter.impressionEvent,
                                            DeepLinkRouter.b2bInterPage, eventDataMap,
                                            searchReferral,
                                            searchId
                                        )
                                    }else{
                                        listener.sendCategoryImpressions2(impressionCatMap,
                                            "",
                                            "",
                                            city,
                                            area,
                                            "impression",
                                            DeepLinkRouter.sfInterPageTag,eventDataMap,searchReferral,searchId)
                                    }

                                }
                            } catch (e: Exception) {
                                AppLogger.logPair("Exception ->", e.toString())
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logPair("Exception ->", e.toString())
                }
                // Runs after impression handling whether or not it failed, so paging never depends
                // on tracking succeeding.
                onScroll(recyclerView, firstVisible, visibleCount, totalCount)
            }

            // Each time scrolling stops, the accumulated map is sent again; the maps are not
            // cleared in this listener, so every send carries all entries recorded so far.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Same priority as in onScrolled: product impressions win, and the category
                    // map is sent only when both product lists are empty.
                    if (productList.size > 0 || productListSecondary.size > 0) {
                        try {
                            var listener: LeadsTracker = LeadsTracker.getInstance()
                            listener.setPincode(pincode)
                            if(fromJdMart) {
                                listener.sendB2bMarketplaceImpressions(
                                    impressionMap,
                                    "",
                                    "",
                                    city,
                                    area,
                                    DeepLinkRouter.impressionEvent,
                                    DeepLinkRouter.b2bInterPage, eventDataMap)
                            }else{
                                listener.sendMarketplaceImpressions(impressionMap,
                                    "",
                                    "",
                                    city,
                                    area,
                                    "impression",
                                    DeepLinkRouter.sfInterPageTag,eventDataMap)
                            }

                        } catch (e: Exception) {
                            AppLogger.logPair("Exception ->", e.toString())
                        }
                    } else if (categoryList.size > 0) {
                        try {
                            var listener: LeadsTracker = LeadsTracker.getInstance()
                            listener.setPincode(pincode)
                            if(fromJdMart) {
                                listener.sendCategoryImpressions(
                                    impressionCatMap,
                                    "",
                                    "",
                                    city,
                                    area,
                                    DeepLinkRouter.impressionEvent,
                                    DeepLinkRouter.b2bInterPage, eventDataMap,
                                    searchReferral,
                                    searchId
                                )
                            }else{
                                listener.sendCategoryImpressions2(impressionCatMap,
                                    "",
                                    "",
                                    city,
                                    area,
                                    "impression",
                                    DeepLinkRouter.sfInterPageTag,eventDataMap,searchReferral,searchId)
                            }
                        } catch (e: Exception) {
                            AppLogger.logPair("Exception ->", e.toString())
                        }
                    }
                }
            }
        })
    }

    /**
     * Used on the fromJdMart path. Zeroes the top, left and right margins, which needs the list's
     * parent to be a RelativeLayout because of the cast, then adds a decoration. Each call adds
     * another decoration to the RecyclerView, and handleResponse calls this for every page it
     * handles with a layout value.
     */
    private fun applyBorderLayout(pageLayout: String) {
        val spacing: Int
        val resultView = binding.resultList
        // Any other layout string leaves margins and decorations as they are.
        when (pageLayout) {
            "cat_grid_border", "product_grid" -> {
                val lp = resultView.getLayoutParams() as RelativeLayout.LayoutParams
                lp.topMargin = 0
                lp.leftMargin = 0
                lp.rightMargin = 0
                resultView.setLayoutParams(lp)
                // Grid layouts get DividerItemDecoration2 with the shared spacing value and the df
                // colour; lists get the platform vertical divider.
                spacing = DividerItemDecoration2.SpacingConfig.getSpacing()
                val itemDecoration: DividerItemDecoration2 =
                    DividerItemDecoration2(requireActivity(), spacing)
                itemDecoration.setColor(ContextCompat.getColor(requireActivity(), R.color.df))
                resultView.addItemDecoration(itemDecoration)
            }
            "product_list" -> {
                val lp = resultView.getLayoutParams() as RelativeLayout.LayoutParams
                lp.topMargin = 0
                lp.leftMargin = 0
                lp.rightMargin = 0
                resultView.setLayoutParams(lp)
                resultView.addItemDecoration(
                    DividerItemDecoration(
                        requireActivity(),
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
        }
    }

    /**
     * Same as applyBorderLayout except that the first branch matches "cat_grid_witout_border"
     * instead of "cat_grid_border", so on the non-JdMart path a "cat_grid_border" response gets no
     * decoration at all.
     */
    private fun applyNoBorderLayout(pageLayout: String) {
        val spacing: Int
        val resultView = binding.resultList
        when (pageLayout) {
            "cat_grid_witout_border", "product_grid" -> {
                val lp = resultView.getLayoutParams() as RelativeLayout.LayoutParams
                lp.topMargin = 0
                lp.leftMargin = 0
                lp.rightMargin = 0
                resultView.setLayoutParams(lp)
                spacing = DividerItemDecoration2.SpacingConfig.getSpacing()
                val itemDecoration: DividerItemDecoration2  =
                    DividerItemDecoration2(requireActivity(), spacing)
                itemDecoration.setColor(ContextCompat.getColor(requireActivity(), R.color.df))
                resultView.addItemDecoration(itemDecoration)
            }
            "product_list" -> {
                val lp = resultView.getLayoutParams() as RelativeLayout.LayoutParams
                lp.topMargin = 0
                lp.leftMargin = 0
                lp.rightMargin = 0
                resultView.setLayoutParams(lp)
                resultView.addItemDecoration(
                    DividerItemDecoration(
                        requireActivity(),
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
        }
    }

    /**
     * Builds the request parameter map for the current page and hands it to one of two
     * JdMartApiManager calls. The name "marketplacedata" is the key onResponseSuccess matches to
     * route the answer into handleResponse. The limit of 10 pairs with the check in handleResponse
     * and the append methods, where fewer than 10 rows switches the footer off.
     */
    private fun fetchMarketplaceData() {
        if (NetworkUtils.getInstance()
                .isNetworkAvailable(VectorApp.getInstance())
        ) {
            val headers = LinkedHashMap<String, String>()
            headers["searchType"] = "intermediate"
            // The keyword is lower-cased with the default locale before sending; city and page go
            // as given.
            headers["keyword"] = keyword.lowercase(Locale.getDefault())
            headers["city"] = city
            headers["page"] = page.toString()
            headers["limit"] = "10"
            // The lambda trim removes every character up to and including a space, as Java's trim
            // does; coordinates are sent only when both are non-blank, so a single missing value
            // drops both.
            if (lat.trim { it <= ' ' }.isNotEmpty() && lon.trim { it <= ' ' }
                    .isNotEmpty()) {
                headers["lat"] = lat
                headers["long"] = lon
            }
            if (fromJdMart) {
                if (extraParamKey.length > 0) {
                    headers[extraParamKey] = extraParamValue
                }
                JdMartApiManager.getInstance()
                    .fetchJdMartBeta(headers, this, "marketplacedata")
            } else {
                JdMartApiManager.getInstance()
                    .fetchMarketplaceList(headers, this, "marketplacedata")
            }

        } else {
            // Offline: no request is made and the error layout with a retry button is shown
            // instead.
            onConnectionError()
        }
    }


    /**
     * Hides the placeholder and stops its animation; called before each response is parsed and on
     * connection error.
     */
    private fun hideShimmer() {
        binding.shimmerLayout.visibility = View.GONE
        binding.shimmerLayout.stopShimmer()
    }

    /**
     * Reads the launch bundle into fields, then builds the adapter, wires the list and starts the
     * first fetch. requireArguments throws IllegalStateException when no bundle was supplied; an
     * empty bundle keeps every default, including an empty keyword and so an empty layoutType.
     */
    private fun parseArguments() {
        val arg = requireArguments()
        if (!arg.isEmpty) {
            // searchReferralPage is built here, before from_page is appended below, so it never
            // contains the from_page value.
            searchReferral = HomepageUtils.SEARCH_REFERRAL_AUTOSUGGEST_TYPE
            searchReferralPage = searchReferral + "|" + DeepLinkRouter.sfInterPageTag
            city = arg.getString("city", "")
            area = arg.getString("area", "")
            pincode = arg.getString("PINCODE", "")
            keyword = arg.getString("keyword", "")

            catName = arg.getString("catName", "")
            // Only an explicit fromJDmart key changes the flag; otherwise it stays false.
            if (arg.containsKey("fromJDmart")) {
                fromJdMart = arg.getBoolean("fromJDmart", false)
            }

            try {
                addressId = arg.getString("ADDRESSID", "");
            } catch (e: Exception) {
            }
            try {
                lat = arg.getString("LAT", "");
            } catch (e: Exception) {
            }
            try {
                lon = arg.getString("LON", "");
            } catch (e: Exception) {
            }

            // An absent or empty from_page keeps the default "others".
            if (arg.getString("from_page") != null) {
                if (arg.getString("from_page")!!.length > 0)
                    FromPage = arg.getString("from_page")!!;
            }
            if (arg.containsKey(HomepageUtils.trackerName)) {
                extraParamKey = arg.getString(HomepageUtils.trackerName)!!
                extraParamValue = arg.getString(HomepageUtils.shareTitle)!!
            }
            // Appends the source page unless it is blank or "google" in any letter case. With no
            // from_page on the non-JdMart path, searchReferral becomes
            // SEARCH_REFERRAL_AUTOSUGGEST_TYPE followed by "|others".
            if (FromPage.trim { it <= ' ' }
                    .isNotEmpty() && !FromPage.equals("google", true)) {

                if (fromJdMart) {
                    if (FromPage.isEmpty()) {
                        searchReferral = DeepLinkRouter.b2bHomePage
                    } else {
                        searchReferral = searchReferral + "|" + FromPage
                    }
                } else {
                    searchReferral = searchReferral + "|" + FromPage
                }

            }
            try {
                // A saved address given as JSON is used only when its postalCode equals the
                // PINCODE argument; then its id and coordinates replace the LAT, LON and ADDRESSID
                // values read above. Parse errors are logged and the argument values stay.
                if (arg.getString("ADDRESS", "").trim { it <= ' ' }.isNotEmpty()) {
                    try {
                        val addressStr = arg.getString("ADDRESS", "")
                        val address: SavedAddress = VectorApp.getInstance().formParams.fromJson(
                            JSONObject(addressStr).toString(),
                            SavedAddress::class.java
                        )
                        if (pincode.equals(address.postalCode)) {
                            addressData = address
                            addressId = address.addressId
                            lat = address.latitude
                            lon = address.longitude
                        }
                    } catch (e: java.lang.Exception) {
                        AppLogger.logPair("Address error->", e.message)
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLogger.logPair("Address error->", e.message)
            }
        }
        // pageId is everything after the first hyphen; with no hyphen indexOf gives -1, so pageId
        // is the whole keyword. For "abc2-15" pageId is "15".
        if (!keyword.isNullOrEmpty()) {
            val pos = keyword.indexOf("-")
            pageId = keyword.substring(pos + 1);
            AppLogger.logInfo("pageID from home page", "" + pageId);

        }
        // The layout code is the single character at index 3; for "abc2-15" it is "2". Keywords of
        // three characters or fewer leave it empty, which sends responses to the category filter
        // branch of handleResponse.
        if (!keyword.isNullOrEmpty() && keyword.length > 3) {
            layoutType = "" + keyword[3];
            AppLogger.logInfo("spanCount from home page", "" + layoutType);
        }
        AppLogger.logInfo("spanCount from home page catan", "" + catName);
        // Placeholder title from catName with hyphens shown as spaces, until the first response
        // may replace it with results.hd.
        binding.shimmerBinding.titleText.setText(catName.replace("-", " "));
        AppLogger.logInfo("spanCount from home page catn", "" + catName);

        binding.shimmerBinding.backButton.setOnClickListener(View.OnClickListener {
            onBackClick(it);
        })
        binding.shimmerBinding.searchButton.setOnClickListener { v: View -> onSearchIconClick(v) }
        // basePath is still empty here; the value parsed from a response reaches the adapter later
        // through updateLayout.
        adapter = MarketPlaceAdapter(
            requireActivity(),
            productList,
            productListSecondary,
            categoryList,
            categoryFilterList,
            gridLayoutManager,
            basePath,
            this,
            fromJdMart)
        // Layout "2" shows the body container and hides the header; "5" hides both and shows the
        // footer; every other code keeps the layout file's defaults.
        if (layoutType == (("2"))) {
            binding.bodyContainer.visibility = View.VISIBLE
            binding.headerContainer.visibility = View.GONE
        }else if(layoutType == (("5"))){
            binding.bodyContainer.visibility = View.GONE
            binding.headerContainer.visibility = View.GONE
            binding.footerContainer.visibility = View.VISIBLE

        }
        // Layout manager and adapter are attached before the scroll listener and the first fetch,
        // so scroll callbacks always find both.
        binding.resultList.layoutManager = gridLayoutManager
        binding.resultList.adapter = adapter
        attachScrollListener()
        showShimmer()
        fetchMarketplaceData()
    }

    /**
     * One Rect reused for every visibility check; getVisiblePercent fills it and the three helpers
     * read it, so they must run right after it, on the main thread.
     */
    private val visibleRect = Rect()

    /**
     * Asks for the next page when the last visible position reaches the item count; with the first
     * visible at 8, 4 visible and 12 items, 12 >= 12 triggers. The long condition reduces to both
     * flags being false and any of the four lists having rows.
     */
    fun onScroll(
        recyclerView: RecyclerView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        if (recyclerView.getAdapter() != null) {
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                if ((!loadComplete && !responseComplete && productList.size > 0) || (!loadComplete && !responseComplete && categoryList.size > 0) || (!loadComplete && !responseComplete && categoryFilterList.size > 0) || (!loadComplete && !responseComplete && productListSecondary.size > 0)) {
                    // Both flags go true before the request so further scroll events cannot send a
                    // duplicate. They are reopened only when a page with rows is appended; an
                    // empty or failed page leaves them true, which ends paging for this screen.
                    loadComplete = true
                    responseComplete = true
                    page++
                    fetchMarketplaceData()
                }
            }
        }
    }

    /**
     * Copies the current location, address, referral and source page into a JdmartTabListData and
     * lets DeepLinkRouter route the given URL with it.
     */
    fun openJdMartTab(url: String) {
        val tabList =
            JdmartTabListData()
        tabList.area = area
        tabList.city = city
        tabList.pincode = pincode
        tabList.addressid = addressId
        tabList.addressdata = addressData
        tabList.lat = lat
        tabList.lon = lon
        tabList.frompage = FromPage
        tabList.ll = DeepLinkRouter.sfInterPageTag
        tabList.searchrefferal = searchReferral
        DeepLinkRouter.getInstance().routeUrl(activity, url, JdMartTabListItemData(), tabList)
    }

    /**
     * Sends a "back" tracking event only on the fromJdMart path, then lets the activity handle
     * back.
     */
    private fun onBackClick(v: View) {
        if(fromJdMart) {
            var listener: LeadsTracker = LeadsTracker.getInstance()
            listener.setPincode(pincode)
            listener.sendClickLead(
                "back",
                DeepLinkRouter.b2bInterPage,
                city,
                area,
                searchId,
                "",
                "",
                searchReferral,
                0
            )
        }
        activity?.onBackPressed()
    }

    /**
     * The fromJdMart path tracks the tap and opens JdMartAutoSuggest with city and area from saved
     * preferences, not from this screen's fields. The other path opens MarketPlaceAutoSuggest with
     * this screen's location and, if one was accepted, the address serialised under the same
     * ADDRESS key parseArguments reads.
     */
    private fun onSearchIconClick(v: View) {
        if(fromJdMart) {
            var listener: LeadsTracker = LeadsTracker.getInstance()
            listener.setPincode(pincode)
            listener.sendClickLead("searchicon",
                DeepLinkRouter.b2bInterPage,
                city,
                area,
                searchId,
                "",
                "",
                searchReferral, 0)
            val intent = Intent(requireActivity(), JdMartAutoSuggest::class.java)
            intent.putExtra("jdmart", true)
            intent.putExtra("b2bstate", 1)
            intent.putExtra("from_page", "b2bhmpge")
            intent.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            intent.putExtra("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
            startActivity(intent);


        }else{
            val intent = Intent(requireActivity(), MarketPlaceAutoSuggest::class.java)
            intent.putExtra("marketplace", true)
            intent.putExtra("b2bstate", 1)
            intent.putExtra("CITY", city)
            intent.putExtra("AREA", area)
            intent.putExtra("PINCODE", pincode)
            intent.putExtra("LAT", lat)
            intent.putExtra("LON", lon)
            if (addressData != null) {
                intent.putExtra("ADDRESS", Gson().toJson(addressData))
            }
            intent.putExtra("from_page", DeepLinkRouter.shopInterPage)
            startActivity(intent);
        }

    }

    /**
     * Does nothing while still offline, leaving the error layout up; once online it hides the
     * error, restores the search button and fetches the same page again.
     */
    private fun onRetryClick(v: View) {
        if (NetworkUtils.getInstance()
                .isNetworkAvailable(activity)
        ) {
            binding.toolbarBinding.errorLayout.visibility = View.GONE
            binding.rootContainer.visibility = View.GONE
            binding.shimmerBinding.searchButton.visibility = View.VISIBLE
            showShimmer()
            fetchMarketplaceData()
        }
    }


    private fun showShimmer() {
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }


    /**
     * Routes a response by layout code: "3", "4", or "5" with fromJdMart fill categoryList; "2"
     * fills productList; "1" fills productListSecondary; anything else, including "5" without
     * fromJdMart, fills categoryFilterList. A missing required key throws inside the outer try,
     * which logs it and leaves the paging flags as they were.
     */
    private fun handleResponse(json: JSONObject?) {
        if (json == null) return
        try {
            // The title comes from results.hd when it is non-blank, otherwise from catName, and is
            // set only once.
            if ((json.optJSONObject("results") != null) && !titleSet) {
                AppLogger.logInfo("spanCount from home page0", "" + binding.shimmerBinding.titleText.text);
                if ((json.optJSONObject("results").has("hd"))
                    && (json.optJSONObject("results").optString("hd") != null) && (json.optJSONObject("results").optString("hd").trim { it <= ' ' }.isNotEmpty()))
                        binding.shimmerBinding.titleText.setText(
                        "" + json.optJSONObject("results").optString("hd")
                    ) else {
                    binding.shimmerBinding.titleText.setText(catName.replace("-", " "))
                    AppLogger.logInfo("spanCount from home page2", "" + binding.shimmerBinding.titleText.text);
                }
                titleSet = true
            }


            if (layoutType == "3" || layoutType == "4" || (fromJdMart && layoutType == "5")) {
                if (json.has("results")) {
                    AppLogger.logInfo("response", json.getJSONObject("results").toString())
                }
                // getJSONObject and getJSONArray throw when results or data are absent, ending
                // handling of this response.
                val resultArray = json.getJSONObject("results").getJSONArray("data");
                searchId = json.getJSONObject("results").optString("search_id");
                var dataArrayLength = 0;
                try {
                    dataArrayLength = resultArray.length();
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                // A top-level page_layout or basepath takes precedence over one inside results; if
                // neither exists the previous value stays.
                if (json.has("page_layout"))
                    pageLayout = json.getString("page_layout");
                else if (json.getJSONObject("results").has("page_layout"))
                    pageLayout = json.getJSONObject("results").getString("page_layout");

                if (json.has("basepath"))
                    basePath = json.getString("basepath");
                else if (json.getJSONObject("results").has("basepath"))
                    basePath = json.getJSONObject("results").getString("basepath");

                if (fromJdMart)
                    applyBorderLayout(pageLayout)
                else
                    applyNoBorderLayout(pageLayout);

                AppLogger.logInfo("pageLayout", pageLayout);
                if (dataArrayLength > 0) {
                    for (i in 0 until dataArrayLength) {
                        try {
                            val dataObj: JSONObject?
                            dataObj = resultArray.optJSONObject(i)
                            if (dataObj != null) {
                                val catobject: CategoryList =
                                    VectorApp.getInstance()
                                        .formParams
                                        .fromJson(
                                            dataObj.toString(),
                                            CategoryList::class.java
                                        )
                                JdMartUtils.log("sam here event data rr " + catobject)
                                // Event data is stored in eventDataMap under the catId string for
                                // the tracking calls and also copied onto the row as a JSON
                                // string.
                                if (dataObj.optJSONObject("event_data") != null) {
                                    eventDataMap[catobject.catId.toString()] =
                                        dataObj.optJSONObject(
                                            "event_data"
                                        )
                                    catobject.eventData =
                                        dataObj.optJSONObject("event_data").toString()
                                    JdMartUtils.log("sam here event data " + catobject.eventData)
                                }
                                // Sets the status the scroll listener accepts, so every new
                                // category can be recorded once it is visible.
                                catobject.impressionjdtracstatus ="0"
                                JdMartUtils.log("sam here event data rr 1 " + catobject)

                                categoryList.add(catobject)

                                JdMartUtils.log("sam here event data rr 2 " + categoryList)
                            }
                        } catch (e: Exception) {
                            JdMartUtils.log(GPSFinder.TAG + " exception " + e.message)
                        }
                    }

                    AppLogger.logDebug("PageId " + pageId + " " + categoryList.size)
                    if (::adapter.isInitialized) {
                        adapter.updateLayout(pageLayout, basePath)
                        // A full page of 10 rows implies more may follow and keeps the footer on;
                        // a page of 7 rows switches it off.
                        if (dataArrayLength < 10) adapter.enableFooter(false) else adapter.enableFooter(
                            true
                        )
                    }
                    // Reopens paging so onScroll may request the following page.
                    loadComplete = false
                    responseComplete = false
                } else {
                    if (::adapter.isInitialized) {
                        adapter.enableFooter(false)
                        adapter.notifyDataSetChanged()
                    }
                }
            } else if (layoutType == "2") {
                AppLogger.logInfo("response", json.getJSONObject("results").toString())
                val resultArray = json.getJSONObject("results").getJSONArray("data");

                if(resultArray.length() >0) {
                    // In this branch page_layout and basepath must be top-level because getString
                    // throws when they are missing.
                    pageLayout = json.getString("page_layout")
                    if (fromJdMart)
                        applyBorderLayout(pageLayout)
                    else
                        applyNoBorderLayout(pageLayout);


                basePath = json.getString("basepath")
                // This local value shadows the searchId property, so the property keeps its
                // earlier value while the appended products carry this id.
                val searchId = json.getJSONObject("results").optString("search_id");
                appendProducts(resultArray, searchId)
                }else{
                    // An empty page only switches the footer off; the paging flags stay true, so
                    // no further pages are requested.
                    adapter.enableFooter(false)
                }
            } else if (layoutType == "1") {
                // Here page_layout is optional and keeps the previous decoration when absent, but
                // basepath is still required.
                val resultArray = json.getJSONObject("results").getJSONArray("data");

                if (json.has("page_layout")) {
                    pageLayout = json.getString("page_layout")
                    if (fromJdMart)
                        applyBorderLayout(pageLayout)
                    else
                        applyNoBorderLayout(pageLayout);
                }
                basePath = json.getString("basepath")
                val searchId = json.getJSONObject("results").optString("search_id");
                appendProductsSecondary(resultArray, searchId)
            } else {
                AppLogger.logInfo("response", json.getJSONObject("results").toString())
                val resultArray = json.getJSONObject("results").getJSONArray("data");
                searchId = json.getJSONObject("results").optString("search_id");
                var dataArrayLength = 0;
                try {
                    dataArrayLength = resultArray.length();
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                // Unlike the category branch, page_layout is required here and must be top-level.
                pageLayout = json.getString("page_layout")
                if (fromJdMart)
                    applyBorderLayout(pageLayout)
                else
                    applyNoBorderLayout(pageLayout);
                json.has("image_path")
                // optString returns an empty string, not null, for a missing key, so basePath
                // becomes empty when image_path is absent.
                if (json.optString("image_path") != null)
                    basePath = json.optString("image_path")
                AppLogger.logInfo("pageLayout", pageLayout);
                if (dataArrayLength > 0) {
                    for (i in 0 until dataArrayLength) {
                        try {
                            val dataObj: JSONObject?
                            dataObj = resultArray.optJSONObject(i)
                            if (dataObj != null) {
                                val catobject =
                                    VectorApp.getInstance()
                                        .formParams
                                        .fromJson(
                                            dataObj.toString(),
                                            CatFilterDataModel::class.java
                                        )
                                categoryFilterList.add(catobject)

                            }
                        } catch (e: Exception) {
                            JdMartUtils.log(GPSFinder.TAG + " exception " + e.message)
                        }
                    }

                    if (::adapter.isInitialized) {
                        adapter.updateLayout(pageLayout, basePath)
                        if (dataArrayLength < 10) adapter.enableFooter(false) else adapter.enableFooter(
                            true
                        )
                    }
                    loadComplete = false
                    responseComplete = false
                } else {
                    if (::adapter.isInitialized) {
                        adapter.enableFooter(false)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logVerbose("Exception$Unit")
        }
    }
    /**
     * Parses each product row, tags it with the referral values and search id, and appends it to
     * productList. The row is added before its statuses are set, which is fine because the list
     * holds the same object. Rows that fail to parse are logged and skipped without stopping the
     * rest of the page.
     */
    private fun appendProducts(results: JSONArray, searchId:String) {
        var length = 0;
        try {
            length = results.length()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppLogger.logInfo("pageLayout", pageLayout);
        if (length > 0) {
            for (i in 0 until length) {
                try {
                    val dataObj: JSONObject?
                    dataObj = results.optJSONObject(i)
                    if (dataObj != null) {
                        val prodobject: MarketPlaceResultPageListModel =
                            VectorApp.getInstance().formParams.fromJson(
                                dataObj.toString(),
                                MarketPlaceResultPageListModel::class.java
                            );
                        prodobject.setSearchrefferal(searchReferral)
                        prodobject.setSearchrefferalpage(searchReferralPage);
                        prodobject.searchid = searchId
                        productList.add(prodobject);
                        prodobject.impressionjdtracstatus =("0");
                        prodobject.clickjdtracstatus = ("0");
                        // Event data is stored only when it contains a product object, keyed by
                        // pid, which is what getEventData and the impression sends look up.
                        if (dataObj.optJSONObject("event_data") != null
                            && dataObj.optJSONObject("event_data")
                                .optJSONObject("product") != null
                        ) eventDataMap[prodobject.pid] =
                            dataObj.optJSONObject("event_data")

                    }
                } catch (e: java.lang.Exception) {
                    JdMartUtils.log(GPSFinder.TAG + " exception " + e.message)
                }
            }


            AppLogger.logDebug("PageId " + pageId + " " + productList.size)
            if (::adapter.isInitialized) {
                adapter.updateLayout(pageLayout, basePath);
                // Same 10-row footer rule as the category branch.
                if (length < 10) adapter.enableFooter(false) else adapter.enableFooter(true);
            }
            loadComplete = false
            responseComplete = false
        } else {
            if (::adapter.isInitialized) {
                adapter.enableFooter(false);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Same as appendProducts but fills productListSecondary, which the adapter receives separately
     * and the scroll listener checks second.
     */
    private fun appendProductsSecondary(results: JSONArray, searchId : String) {
        var length = 0;
        try {
            length = results.length()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppLogger.logInfo("pageLayout", pageLayout);
        if (length > 0) {
            for (i in 0 until length) {
                try {
                    val dataObj: JSONObject?
                    dataObj = results.optJSONObject(i)
                    if (dataObj != null) {
                        val prodobject: MarketPlaceResultPageListModel =
                            VectorApp.getInstance().formParams.fromJson(
                                dataObj.toString(),
                                MarketPlaceResultPageListModel::class.java
                            );
                        prodobject.searchid=(searchId)
                        prodobject.setSearchrefferal(searchReferral)
                        prodobject.setSearchrefferalpage(searchReferralPage);
                        productListSecondary.add(prodobject);
                        prodobject.impressionjdtracstatus =("0");
                        prodobject.clickjdtracstatus = ("0");
                        if (dataObj.optJSONObject("event_data") != null
                            && dataObj.optJSONObject("event_data")
                                .optJSONObject("product") != null
                        ) eventDataMap[prodobject.pid] =
                            dataObj.optJSONObject("event_data")

                    }
                } catch (e: java.lang.Exception) {
                    JdMartUtils.log(GPSFinder.TAG + " exception " + e.message)
                }
            }


            AppLogger.logDebug("PageId " + pageId + " " + productListSecondary.size)
            if (::adapter.isInitialized) {
                adapter.updateLayout(pageLayout, basePath);
                if (length < 10) adapter.enableFooter(false) else adapter.enableFooter(true);
            }
            loadComplete = false
            responseComplete = false
        } else {
            if (::adapter.isInitialized) {
                adapter.enableFooter(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the error layout and hides the search button; the retry button is wired here each
     * time, replacing any earlier listener.
     */
    private fun onConnectionError() {
        try {
            hideShimmer()
            binding.rootContainer.visibility = View.VISIBLE
            binding.toolbarBinding.errorLayout.visibility = View.VISIBLE
            binding.shimmerBinding.searchButton.visibility = View.GONE
            binding.toolbarBinding.retryButton.setOnClickListener { onRetryClick(it) }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLogger.logVerbose("Exception$Unit")
        }
    }

    /**
     * The binding must be inflated before parseArguments, which writes to its views and attaches
     * the adapter.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.shimmer_list4, container, false)

        parseArguments()
        return binding.root
    }
    /**
     * Returns the event data stored for the row's pid, or a new empty object when none was stored.
     */
    fun getEventData(data: MarketPlaceResultPageListModel) : JSONObject {
       return eventDataMap[data.pid] ?: JSONObject()
    }

    /**
     * The type check keeps these calls to hosts that are DefaultSearchTabActivity; other hosts
     * skip the tab change.
     */
    override fun onResume() {
        super.onResume()
        if(activity is DefaultSearchTabActivity)
            (requireActivity() as DefaultSearchTabActivity).selectTab(21)

    }
    override fun onStop() {
        super.onStop()
        if(activity is DefaultSearchTabActivity)
            (requireActivity() as DefaultSearchTabActivity).selectTab(4)
    }

    /**
     * getLocalVisibleRect fills visibleRect in the view's own coordinates. Top clipped: height 200
     * and top 120 give (200 - 120) * 100 / 200 = 40. Bottom clipped: bottom 150 gives 75. Integer
     * division truncates. A null view or an offscreen one returns 0; a fully shown view returns
     * 100.
     */
    fun getVisiblePercent(v: View?): Int {
        var finalHeight = 0
        if (v != null) {
            v.getLocalVisibleRect(visibleRect)
            val height: Int = v.getHeight()
            if (isTopClipped()) {
                finalHeight = (height - visibleRect.top) * 100 / height
            } else if (isBottomClipped(height)) {
                finalHeight = visibleRect.bottom * 100 / height
            } else if (!isOffscreen()) {
                finalHeight = 100
            }
        }
        return finalHeight
    }

    private fun isTopClipped(): Boolean {
        // A positive top means the part of the view above that line is hidden.
        return visibleRect.top > 0
    }

    private fun isBottomClipped(height: Int): Boolean {
        // A bottom from 1 up to but not including the height means the lower part is cut off; a
        // bottom equal to the height means nothing is cut below.
        return visibleRect.bottom in 1..<height
    }

    private fun isOffscreen(): Boolean {
        // Treated as offscreen only when both edges are negative.
        return visibleRect.bottom < 0 && visibleRect.top < 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Only responses named "marketplacedata", in any letter case, are handled; the shimmer is
     * hidden before parsing, even when json is null and handleResponse returns at once.
     */
    override fun onResponseSuccess(
        json: JSONObject?,
        jsonFileName: String,
        callMap: LinkedHashMap<String, String>
    ) {
        when {
            "marketplacedata".equals(jsonFileName, true) -> {
                hideShimmer()
                handleResponse(json)
            }

        }
    }

    /**
     * Failures are only logged: the shimmer keeps running, no error layout appears and the paging
     * flags are unchanged.
     */
    override fun onResponseFailure(jsonFileName: String) {
        AppLogger.logPair("Response Failure", jsonFileName)
    }

    /**
     * Sticky delivery means a ServiceWrapper posted before this subscriber registers is still
     * handed over on registration, on the main thread. When its selected address has the same
     * addrid as the one in use, that address and its id are cleared so later search intents and
     * routed tabs no longer carry it; lat and lon keep their values.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceWrapper) {
        try {
            var address: SavedAddress? = addressData
            var selectData: SavedAddress? = event.service

            if (address != null
                && selectData != null
                && address.addressId.equals(selectData.addressId)
            ) {
                addressData = null;
                addressId = "";
            }
        } catch (e: java.lang.Exception) {

        }
    }

}
