/*
 * Shows a detail page's property listings as a vertical, paged list, with a horizontal filter bar
 * above it. onCreateView sets up the view model and calls fetchProperties, which builds the query
 * parameters from the page number, the selected tab's filters and extraParams. observeData passes
 * every galleryData emission to handlePropertiesResponse. That method appends rows to properties,
 * records each row's view type in itemViewTypes, reads filters and tabs from the first response
 * only, and adds banner rows and carousel requests once every page has arrived. Filter callbacks
 * clear all of this shared state and fetch again; scrolling to the end loads the next page.
 */
package com.velrevan.search.detailpage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.ListingItem
import com.velrevan.search.R
import com.velrevan.search.SearchCard
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ShimmerListBinding5
import com.velrevan.search.detailpage.model.FilterSpecs
import com.velrevan.search.detailpage.model.PropertyTab
import com.velrevan.search.detailpage.model.SpecsProp
import com.velrevan.search.detailpage.model.ValPropSpec
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.justdialcarousel.BusinessListing
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject

/**
 * Implements FilterCallback so that FilterAdapter and DetailSectionAdapter can report filter
 * picks, bulk filter updates and wishlist changes back here. It casts activity to DetailActivity
 * wherever it needs ids, the pager or a context, so it assumes that host. properties and
 * itemViewTypes must grow together, one key per row, because the list adapter receives both
 * collections.
 */
class PropertiesFragment : Fragment(), FilterCallback {

    private lateinit var binding: ShimmerListBinding5
    private lateinit var repository: NewDetailsRepository
    /**
     * True while a page fetch or a filter refetch is outstanding. It stops onScroll from asking
     * for another page and keeps carousel responses from adding rows. handlePropertiesResponse
     * clears it once the data loop has ended, even when the loop fails.
     */
    private var isLoading: Boolean = false
    private var firstVisibleItem: Int = 0
    /**
     * False until the first response of the current query has been handled. Filter specs and tabs
     * are parsed only while it is false, and every filter change resets it.
     */
    private var isResponseReceived: Boolean = false
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Comes from the first response's datacount, or 0 when that response added no rows.
     * properties.size is compared with it to decide on paging, the footer and whether sections
     * load.
     */
    private var totalCount: Int = 0
    lateinit var propertiesAdapter: DetailSectionAdapter
    lateinit var newDetailsViewModel: DetailsViewModel
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Rows of the vertical list. The same instance goes to DetailSectionAdapter, so any clear or
     * add here changes the adapter's data, and the adapter is then told to refresh.
     */
    private var properties: ArrayList<ListingItem> = ArrayList()
    private var filterSpecsList = ArrayList<FilterSpecs>()
    private var propertyTabs = ArrayList<PropertyTab>()
    private var pageNumber = 1
    private var sectionTabs = ArrayList<SearchCard>()
    /**
     * Fallback filter map, used when the selected tab has no entry in filtersByTab. On the first
     * sale_type change it becomes that tab's map as the same instance, not as a copy.
     */
    private var pendingFilters = LinkedHashMap<String, String>()
    /**
     * Filter selections per tab, keyed by the selectedTab path. The map for the current tab goes
     * to FilterAdapter by reference, so the adapter and this fragment share it.
     */
    private var filtersByTab = LinkedHashMap<String, MutableMap<String, String>>()
    /**
     * Added to every request after the filters, so a key here overrides a filter with the same
     * name. onFilterChanged stores the sale_type value here.
     */
    private var extraParams = LinkedHashMap<String, String>()
    /**
     * Maps a row position to its view type. Each key is the map's current size, taken before the
     * matching row is added to properties. Example: after ten properties, keys 0 to 9 hold
     * typeProperty, and the next banner gets key 10.
     */
    private var itemViewTypes = LinkedHashMap<Int, Int>()
    private val typeProperty = 1
    private val typeBanner = 2
    /**
     * View type for the single placeholder row added at position 0 when the query returns no
     * properties.
     */
    private val typeEmpty = -1
    /**
     * Path of the tab marked sel "1" in the first response, or the value of the last sale_type
     * change. It stays an empty string until then, and that empty string is still used as a map
     * key.
     */
    private var selectedTab = ""
    /**
     * Position of the section whose carousel request is in flight, or -1 when there is none.
     * Filter changes set it back to -1.
     */
    private var pendingCarouselPosition = -1
    /**
     * Section card stored while a carousel request is in flight. Each new call replaces the
     * previous one. handleCarouselResponse passes it to fetchSectionCarousel once its own response
     * arrives.
     */
    private var pendingSectionTab = SearchCard()
    private var hasPendingSection = false
    private val filterHandler = Handler(Looper.getMainLooper())

    /**
     * Sends a GET to a wishlist action URL, tagged with name. The response is ignored and any
     * error is shown as a toast. With no network it only shows a toast. The policy uses a
     * 40-second timeout, one retry and a backoff multiplier of 1.
     */
    private fun postWishlistRequest(name: String, url: String) {

        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val msg: String =
                VectorApp.getInstance().resources.getString(R.string.str_check_internet)
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), msg)
        } else {
            AppLogger2.logMessage("doctore response url  $url")
            val socketTimeout = 40000
            val policy: DefaultRetryPolicy =
                DefaultRetryPolicy(
                    socketTimeout, 1, 1f
                )
            var url = url
            // upgrade plain http links to https
            if (!url.contains("https") && url.contains("http")) url = url.replace("http", "https")
            val itemsrequest = WishlistRequest(
                url,
                Response.Listener<JSONObject> { response -> ignoreResponse(response) },
                Response.ErrorListener { error -> showErrorToast(error) })
            itemsrequest.setRetryPolicy(policy)
            try {
                itemsrequest.setShouldCache(false)
                // publishEvent and the call that follows sit inside a try block, so an exception
                // there is only printed, and the request is still queued below.
                VectorApp.getInstance().publishEvent(name)
                VectorApp.getInstance().getRequestQueue().getCache().clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            VectorApp.getInstance().addToTaggedQueue(itemsrequest, name)
        }
    }

    /**
     * Empty on purpose: addToWishlist has already set the row's wishlist state before this request
     * is sent.
     */
    private fun ignoreResponse(response: JSONObject) {
        //do nothing
    }

    private fun showErrorToast(error: VolleyError) {
        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), error.message)
    }

    /**
     * Hides the loading placeholder and stops its animation. handlePropertiesResponse calls it
     * first, even when the response is null.
     */
    private fun hideShimmer() {
        binding.shimmerLayout.visibility = View.GONE
        binding.shimmerLayout.stopShimmer()
    }

    /**
     * Runs when the 300 ms delay posted by onFilterChanged ends. fetchProperties does not read key
     * or value; it builds the request from filtersByTab, pendingFilters and extraParams instead.
     */
    private fun refreshFiltersDelayed(key: String, value: String) {
        fetchProperties(key, value)
    }

    private fun fetchDefaultProperties() {
        fetchProperties("", "")
    }

    /**
     * Requests the carousel for the section at position, after adding the location parameters to
     * its URL. A response goes to handleCarouselResponse. Example: the first call with position 1
     * sets pendingCarouselPosition to 1. A later call for position 2 only stores its card in
     * pendingSectionTab.
     */
    private fun fetchCarousel(url: String, position: Int, sectiontab: SearchCard) {

        // only one carousel request at a time; later sections are queued
        if (pendingCarouselPosition >= 0) {
            pendingSectionTab = sectiontab
            hasPendingSection = true
            return
        }

        val socketTimeout = 40000
        val policy: DefaultRetryPolicy = DefaultRetryPolicy(
            socketTimeout, 1, 1f
        )
        pendingCarouselPosition = position
        var url = StringBuilder(url)
        HomepageUtils.appendLocationParams(url, false)
        val urlType = "url:-$url"

        val itemsrequest = CarouselRequest(
            url.toString(),
            Response.Listener<JSONObject> { response -> handleCarouselResponse(sectiontab, response) },
            Response.ErrorListener { error -> logCarouselError(error) })

        itemsrequest.setRetryPolicy(policy)
        try {
            itemsrequest.setShouldCache(false)
            // The event name and the queue tag include the position, so each section's request
            // carries its own tag.
            VectorApp.getInstance().publishEvent("carouse_model$position")
            VectorApp.getInstance().getRequestQueue().getCache().clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        VectorApp.getInstance().addToTaggedQueue(itemsrequest, "carouse_model$position")
    }

    /**
     * Turns one carousel response into a list row. For the horizontal-scroll type, the results
     * object itself becomes the row's extra. For other types, the parsed listings are stamped with
     * ids from DetailActivity and fields from the response, and all of them go into one carousel
     * row. It then refreshes the list and, unless a refetch is running, requests a queued
     * pendingSectionTab through fetchSectionCarousel.
     */
    private fun handleCarouselResponse(sectiontab: SearchCard, response: JSONObject) {

        val serverDataTemp = ArrayList<BusinessListing>()

        if (sectiontab.type.equals("rlesthorizontalscroll", ignoreCase = true)) {

            // isLoading is true after a filter change until the new page arrives. Checking it
            // stops a response for the old query from adding a row to the cleared list.
            if (response.optJSONObject("results").optJSONArray("data") != null && !isLoading) {
                // view type of the horizontal scroll row
                itemViewTypes[itemViewTypes.size] = 148
                val rlestScard = ListingItem()
                rlestScard.extra = response.optJSONObject("results")
                properties.add(rlestScard)
                AppLogger2.logMessage("Tobin::API Response::" + itemViewTypes.size)
            }
        } else {

            // parseResultRows fills serverDataTemp from the response rows, passing the
            // "details_horizontal" string.
            HomepageUtils.parseResultRows(response, serverDataTemp, "details_horizontal")
            for (j in serverDataTemp.indices) {
                // The try is per item, so a failed cast or field error only stops the stamping of
                // that one listing.
                try {
                    serverDataTemp[j].extraA = ((activity as DetailActivity).secondaryId)
                    serverDataTemp[j].searchId = response.optString("search_id")
                    serverDataTemp[j].categoryId = response.optString("national_catid")
                    serverDataTemp[j].pincode = response.optString("spincode")
                    serverDataTemp[j].shareUrl = (activity as DetailActivity).shareUrl
                    serverDataTemp[j].extraC = ((activity as DetailActivity).pageName)
                    serverDataTemp[j].extraF = "carousel_more options"
                    serverDataTemp[j].extraH = "0"
                    var actionUrl = serverDataTemp[j].actionUrl
                    if (actionUrl != null) {
                        // A non-null action URL goes through appendFromPageParam with the
                        // "dtpg-carsl" string before it is stored back.
                        actionUrl = DeepLinkRouter.getInstance()
                            .appendFromPageParam(actionUrl, "dtpg-carsl")
                        serverDataTemp[j].actionUrl = actionUrl
                    }
                } catch (e: java.lang.Exception) {
                }
            }
            // A carousel row is added only when at least one listing was parsed and no refetch is
            // running.
            if (!isLoading && serverDataTemp.size > 0) {
                // view type of the carousel row
                itemViewTypes[itemViewTypes.size] = 4
                val carouselOnDetail = ListingItem()
                carouselOnDetail.carouselItems = serverDataTemp
                properties.add(carouselOnDetail)
            }
        }
        if (binding.secondaryList.adapter != null) {
            binding.secondaryList.adapter!!.notifyDataSetChanged()
        }
        // This chains the second, queued section request, but only while the current query is
        // still the active one.
        if (!isLoading && hasPendingSection) {
            hasPendingSection = false
            fetchSectionCarousel(pendingSectionTab)
        }
    }

    private fun logCarouselError(error: VolleyError) {
        val errorLog = "Error Message:" + error.message
    }

    /**
     * Requests the queued section's api URL with the location parameters added. Every call uses
     * the same fixed event name and tag, and a response goes to handleSectionResponse.
     */
    private fun fetchSectionCarousel(sectiontab: SearchCard) {

        val socketTimeout = 40000
        val policy: DefaultRetryPolicy = DefaultRetryPolicy(
            socketTimeout, 1, 1f
        )
        var url = StringBuilder(sectiontab.api)
        HomepageUtils.appendLocationParams(url, false)
        val urlType = "url:-$url"
        val itemsrequest = SectionCarouselRequest(
            url.toString(),
            Response.Listener<JSONObject> { response ->
                handleSectionResponse(
                    sectiontab,
                    response
                )
            },
            Response.ErrorListener { error -> logSectionError(error) })

        itemsrequest.setRetryPolicy(policy)
        try {
            itemsrequest.setShouldCache(false)
            VectorApp.getInstance().publishEvent("carouse_model1$")
            VectorApp.getInstance().getRequestQueue().getCache().clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        VectorApp.getInstance().addToTaggedQueue(itemsrequest, "carouse_model1$")
    }

    /**
     * Builds a row the same way handleCarouselResponse does, but starts no further requests. It
     * ends by refreshing the list so that the new rows appear.
     */
    private fun handleSectionResponse(sectiontab: SearchCard, response: JSONObject) {

        if (sectiontab.type.equals("rlesthorizontalscroll", ignoreCase = true)) {

            if (response.optJSONObject("results").optJSONArray("data") != null && !isLoading) {
                // view type of the horizontal scroll row
                itemViewTypes[itemViewTypes.size] = 148
                val rlestScard = ListingItem()
                rlestScard.extra = response.optJSONObject("results")
                properties.add(rlestScard)
            }
        } else {

            val serverDataTemp = ArrayList<BusinessListing>()
            HomepageUtils.parseResultRows(response, serverDataTemp, "details_horizontal")
            for (j in serverDataTemp.indices) {
                try {
                    serverDataTemp[j].extraA = ((activity as DetailActivity).secondaryId)
                    serverDataTemp[j].searchId = response.optString("search_id")
                    serverDataTemp[j].categoryId = response.optString("national_catid")
                    serverDataTemp[j].pincode = response.optString("spincode")
                    serverDataTemp[j].shareUrl = (activity as DetailActivity).shareUrl
                    serverDataTemp[j].extraC = ((activity as DetailActivity).pageName)
                    serverDataTemp[j].extraF = "carousel_more options"
                    serverDataTemp[j].extraH = "0"
                    var actionUrl = serverDataTemp[j].actionUrl
                    if (actionUrl != null) {
                        actionUrl = DeepLinkRouter.getInstance()
                            .appendFromPageParam(actionUrl, "dtpg-carsl")
                        serverDataTemp[j].actionUrl = actionUrl
                    }
                } catch (e: java.lang.Exception) {
                }
            }
            if (!isLoading && serverDataTemp.size > 0) {
                // view type of the carousel row
                itemViewTypes[itemViewTypes.size] = 4
                val carouselOnDetail = ListingItem()
                carouselOnDetail.carouselItems = serverDataTemp
                properties.add(carouselOnDetail)
            }
        }
        if (binding.secondaryList.adapter != null) {
            binding.secondaryList.adapter!!.notifyDataSetChanged()
        }
    }

    private fun logSectionError(error: VolleyError) {
        val errorLog = "Error Message:" + error.message
    }

    /**
     * Handles one page of the properties API. First it appends one typeProperty row for each data
     * element. On the first response of a query it also reads the total count, the filter specs
     * and the tabs. Once properties.size equals totalCount, it adds banners and starts carousel
     * requests. Finally it rebuilds the adapters and sets isResponseReceived.
     */
    private fun handlePropertiesResponse(response: JSONObject?) {

        hideShimmer()
        if (response != null) {
            AppLogger2.logMessage("QNA Fragment::API Response::$response")
            try {
                // Each data element is turned into a ListingItem through gson, and its view type
                // goes in at the next free key. An exception here ends the loop early, and
                // isLoading is still reset below.
                for (i in 0 until response.optJSONArray("data").length()) {
                    val jsonObject = response.optJSONArray("data").get(i)
                    val gson = VectorApp.getInstance().formParams
                    val sectiontab: ListingItem =
                        gson.fromJson(jsonObject.toString(), ListingItem::class.java)
                    itemViewTypes[itemViewTypes.size] = typeProperty
                    properties.add(sectiontab)
                }
            } catch (e: Exception) {
            }
            isLoading = false
            try {
                // Filters are parsed only once per query, so later pages do not add duplicate
                // specs.
                if (!isResponseReceived) {
                    if (properties.size > 0) {
                        // Example: datacount 25 with a limit of 10 means pages 1 to 3, with 10, 20
                        // and then 25 rows.
                        totalCount = response.optInt("datacount", 0)
                    } else {
                        totalCount = 0
                    }
                    for (i in 0 until response.optJSONArray("filter").length()) {
                        val jsonObject = response.optJSONArray("filter").get(i)
                        val gson = VectorApp.getInstance().formParams
                        val sectiontab: FilterSpecs =
                            gson.fromJson(jsonObject.toString(), FilterSpecs::class.java)

                        val filterlist = ArrayList<SpecsProp>()

                        // A spec's val can be a JSON array or a single object, and either is
                        // turned into a list of ValPropSpec. When it is neither, valProp is left
                        // unset.
                        for (j in 0 until (jsonObject as JSONObject).optJSONArray("spec").length()) {
                            val specsProp = SpecsProp()
                            specsProp.key =
                                jsonObject.optJSONArray("spec").optJSONObject(j).optString("key")
                            if (jsonObject.optJSONArray("spec").optJSONObject(j)
                                    .optJSONArray("val") != null
                            ) {
                                val valPropSpecsList = ArrayList<ValPropSpec>()
                                for (k in 0 until jsonObject.optJSONArray("spec").optJSONObject(j)
                                    .optJSONArray("val").length()
                                ) {
                                    val rowData =
                                        jsonObject.optJSONArray("spec").optJSONObject(j)
                                            .optJSONArray("val").get(
                                                k
                                            )
                                    valPropSpecsList.add(
                                        VectorApp.getInstance().formParams.fromJson(
                                            (rowData as JSONObject).toString(), ValPropSpec::class.java
                                        )
                                    )
                                }
                                specsProp.valProp = valPropSpecsList
                            } else if (jsonObject.optJSONArray("spec").optJSONObject(j)
                                    .optJSONObject("val") != null
                            ) {
                                val valPropSpecsList = ArrayList<ValPropSpec>()
                                val rowData =
                                    jsonObject.optJSONArray("spec").optJSONObject(j)
                                        .optJSONObject("val")
                                valPropSpecsList.add(
                                    VectorApp.getInstance().formParams.fromJson(
                                        rowData.toString(), ValPropSpec::class.java
                                    )
                                )
                                specsProp.valProp = valPropSpecsList
                            }
                            filterlist.add(specsProp)
                        }
                        // Replaces whatever spec list gson built with the list assembled above.
                        sectiontab.setSpec(filterlist)
                        filterSpecsList.add(sectiontab)
                    }
                }
            } catch (e: Exception) {
            }

            if (!isResponseReceived) {
                try {
                    // The tab with sel "1" becomes selectedTab. If more than one tab has it, the
                    // last one wins.
                    for (i in 0 until response.optJSONArray("tab").length()) {
                        val jsonObject = response.optJSONArray("tab").get(i)
                        val gson = VectorApp.getInstance().formParams
                        val propertyTab: PropertyTab =
                            gson.fromJson(jsonObject.toString(), PropertyTab::class.java)
                        if (propertyTab.getSel().equals("1")) {
                            selectedTab = propertyTab.getPath()
                        }
                        propertyTabs.add(propertyTab)
                    }

                } catch (e: Exception) {
                }
            }

            // sections are loaded only once every property page has arrived
            if (totalCount == properties.size) {
                // Example: datacount 0 gives a totalCount of 0, which equals the empty size. One
                // placeholder row is then added with typeEmpty at key 0.
                if (properties.size == 0) {
                    val noBusy = ListingItem()
                    properties.add(noBusy)
                    itemViewTypes[0] = typeEmpty
                }
                // A banner section becomes a row straight away. Any other section starts a
                // carousel request unless a refetch is running. Every section, whatever its type,
                // is recorded in sectionTabs.
                for (i in 0 until response.optJSONArray("sections").length()) {
                    try {
                        val jsonObject = response.optJSONArray("sections").get(i)
                        val gson = VectorApp.getInstance().formParams
                        val sectiontab: SearchCard =
                            gson.fromJson(jsonObject.toString(), SearchCard::class.java)
                        if (sectiontab.type.equals("banner")) {
                            val jdaScard = ListingItem()
                            jdaScard.detail = sectiontab
                            properties.add(jdaScard)
                            itemViewTypes[itemViewTypes.size] = typeBanner
                            AppLogger2.logMessage("Tobin::API Response::" + itemViewTypes.size)
                        } else {
                            if (!isLoading) {
                                val api: String = sectiontab.api
                                // The loop index is passed as the position, and fetchCarousel uses
                                // it in the request tag.
                                fetchCarousel(api, i, sectiontab)
                            }
                        }
                        sectionTabs.add(sectiontab)
                    } catch (e: Exception) {
                    }
                }
            }
            AppLogger2.logMessage("Tobin::API Response::" + properties.size)
            // Set after the adapters are rebuilt, so the next page's response skips parsing
            // filters and tabs.
            setupAdapters()
            isResponseReceived = true
        }
    }

    /**
     * Shows and animates the placeholder while a query is being loaded from scratch.
     */
    private fun showShimmer() {
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    /**
     * Builds the properties query and hands it to the view model. The result comes back through
     * galleryData, which observeData watches. Parameters go in this order: fixed keys and page,
     * then the selected tab's filters or pendingFilters, then extraParams, then the common
     * parameters. Later keys override earlier ones. With no network nothing is sent.
     */
    fun fetchProperties(key: String, value: String) {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            val current_params = LinkedHashMap<String, String>()
            current_params["apiTag"] = "fetchProperties"
            current_params["docid"] = ((activity as DetailActivity).docId2)
            current_params["pageName"] = "properties"
            current_params["city"] = PrefUtil.getStrPref(
                VectorApp.getInstance(),
                "jd_user_city",
                ""
            )
            current_params["area"] = PrefUtil.getStrPref(
                VectorApp.getInstance(),
                "jd_user_area",
                ""
            )
            current_params["page"] = pageNumber.toString()
            // Page size 10, used together with pageNumber, which onScroll increases by one for
            // each further page.
            current_params["limit"] = 10.toString()

            val tab: String = selectedTab
            DebugLog.logPair("Orin ", "selected tab $tab$filtersByTab")
            // The selected tab's own map takes precedence; pendingFilters is used only when the
            // tab has no entry.
            if (filtersByTab.containsKey(tab)) {
                val HashMap = filtersByTab[tab]
                for (entry in HashMap!!.keys) {
                    current_params[entry] = HashMap[entry].toString()
                }
            } else {
                for (entry in pendingFilters.keys) {
                    current_params[entry] = pendingFilters[entry].toString()
                }
            }
            for (entry in extraParams.keys) {
                current_params[entry] = extraParams[entry].toString()
            }
            HomepageUtils.addCommonParams(current_params)

            val winApiService = HomepageUtils.getRestAdapterInterface01march2023()

            newDetailsViewModel.getOverview(current_params, winApiService)
        }
    }

    /**
     * Marks the row as wishlisted ("1") right away, then posts its add action URL through
     * onValueChanged. After that it shows a toast and refreshes the list. position must be a valid
     * index in properties.
     */
    fun addToWishlist(position: Int) {
        properties[position].wishlist = "1"
        onValueChanged(
            properties[position].wishlist,
            properties[position].wishlistApi.add.actionUrl
        )
        HomepageUtils.showBottomToast(
            requireActivity(),
            "Property Added to Favorite"
        )
        if (binding.secondaryList.adapter != null) {
            binding.secondaryList.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * There are three cases. "clear" empties the current tab's map, or pendingFilters if the tab
     * has none. "sale_type" switches the tab: it first saves pendingFilters as the old tab's map
     * if that tab has none, then stores the value in extraParams. Any other key sets the key on
     * the tab's map, or removes it when the value is empty. Example: key "k", value "" drops "k".
     * Every case then clears state and fetches again.
     */
    override fun onFilterChanged(value: String, key: String) {
        val tab: String = selectedTab
        if (key == "clear") {
            if (filtersByTab.containsKey(tab)) {
                filtersByTab[tab]!!.clear()
            } else {
                pendingFilters.clear()
            }
        } else if (key == "sale_type") {
            if (!filtersByTab.containsKey(tab)) {
                DebugLog.logPair("Orin ", "selected map $pendingFilters $tab")
                // The assignment stores the same map instance, so later changes to pendingFilters
                // also show under this tab.
                filtersByTab[tab] = pendingFilters
                DebugLog.logPair("Orin ", "selected map1 $filtersByTab $tab")
            }
            DebugLog.logPair("Orin ", "selected map2 $filtersByTab $pendingFilters")
            selectedTab = value
            extraParams[key] = value
        } else {
            if (filtersByTab.containsKey(tab)) {
                DebugLog.logPair(
                    "Property ",
                    "hash map0 " + filtersByTab[tab] + " " + value + " " + key
                )
                if (value == "") {
                    filtersByTab[tab]!!.remove(key)
                    DebugLog.logPair("Property ", "hash map1 " + filtersByTab[tab] + " " + value)
                } else {
                    filtersByTab[tab]!!.put(key, value)
                }
                DebugLog.logPair("Property ", "hash map " + filtersByTab[tab])
            } else {
                val filters = LinkedHashMap<String, String>()
                filters[key] = value
                filtersByTab[tab] = filters
            }
        }
        // Clears the collections shared with both adapters so that they are rebuilt from the next
        // response. Setting isLoading blocks scroll paging and late carousel rows until that
        // response arrives.
        properties.clear()
        propertyTabs.clear()
        isResponseReceived = false
        pendingCarouselPosition = -1
        hasPendingSection = false
        pageNumber = 1
        filterSpecsList.clear()
        sectionTabs.clear()
        itemViewTypes.clear()
        showShimmer()
        isLoading = true
        // The fetch runs 300 ms later on the main thread, after the shimmer is shown.
        filterHandler.removeCallbacksAndMessages(null)
        filterHandler.postDelayed(
            { refreshFiltersDelayed(key, value) },
            300
        )
    }

    /**
     * Each galleryData emission goes to handlePropertiesResponse. Observing with
     * viewLifecycleOwner ties delivery to the fragment's view.
     */
    fun observeData() {

        newDetailsViewModel.getGalleryData().observe(viewLifecycleOwner) {
            handlePropertiesResponse(it)
        }
    }

    /**
     * Creates a new FilterAdapter on every call, using the current tab's map, and creates an empty
     * map first if the tab has none. After this call filtersByTab always holds selectedTab. The
     * pager touch helper is attached only the first time. The list adapter is created once, and
     * its footer stays on while properties.size is below totalCount.
     */
    fun setupAdapters() {
        if (binding.primaryList.adapter == null) {
            if (filtersByTab.containsKey(selectedTab)) {
                binding.primaryList.adapter = FilterAdapter(
                    (activity as DetailActivity), filterSpecsList, propertyTabs, this,
                    filtersByTab[selectedTab]!!
                )
            } else {
                val filters = LinkedHashMap<String, String>()
                filtersByTab[selectedTab] = filters

                binding.primaryList.adapter = FilterAdapter(
                    (activity as DetailActivity), filterSpecsList, propertyTabs, this,
                    filtersByTab[selectedTab]!!
                )
            }
            val viewPager: ViewPager2 =
                (activity as DetailActivity).mBinding.detailpager
            RecyclerViewPagerTouchHelper.attachPagerTouchHandler(binding.primaryList, viewPager)
        } else {
            // The old adapter is removed before the new FilterAdapter is set, so the new one is
            // bound from scratch.
            binding.primaryList.adapter = null
            if (filtersByTab.containsKey(selectedTab)) {
                binding.primaryList.adapter = FilterAdapter(
                    (activity as DetailActivity), filterSpecsList, propertyTabs, this,
                    filtersByTab[selectedTab]!!
                )
            } else {
                val filters = LinkedHashMap<String, String>()
                filtersByTab[selectedTab] = filters
                binding.primaryList.adapter = FilterAdapter(
                    (activity as DetailActivity), filterSpecsList, propertyTabs, this,
                    filtersByTab[selectedTab]!!
                )
            }
        }
        // The root layout is shown only when there are no rows at all. An empty result still has
        // its placeholder row, so this mostly happens before any data has arrived.
        if (properties.size > 0) {
            binding.rootLayout.visibility = View.GONE
            if (binding.secondaryList.adapter == null) {
                propertiesAdapter =
                    DetailSectionAdapter(
                        activity as DetailActivity,
                        properties,
                        this,
                        itemViewTypes
                    )
                binding.secondaryList.adapter = propertiesAdapter
                // Example: with a totalCount of 25 and 10 rows, the footer is shown.
                if (properties.size < totalCount) {
                    propertiesAdapter.enableFooter(true)
                    propertiesAdapter.notifyDataSetChanged()
                }
            } else {
                if (properties.size < totalCount) {
                    propertiesAdapter.enableFooter(true)
                    propertiesAdapter.notifyDataSetChanged()
                } else {
                    propertiesAdapter.enableFooter(false)
                    propertiesAdapter.notifyDataSetChanged()
                }
            }
        } else {
            binding.rootLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates the view, creates the view model through its factory, sets a horizontal layout for
     * the filter bar and a vertical one for the list, and then starts the first fetch. The
     * layoutManager field is the one the scroll listener reads, so it must be the list's manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ShimmerListBinding5.inflate(inflater, container, false)

        repository = NewDetailsRepository()
        newDetailsViewModel = ViewModelProvider(this, DetailsViewModelFactory(repository)).get(DetailsViewModel::class.java)

        binding.primaryList.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        layoutManager = LinearLayoutManager(activity)
        binding.secondaryList.layoutManager = layoutManager

        showShimmer()
        fetchProperties("", "")
        addScrollListener()
        observeData()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On every scroll event it reads the child count, the item count and the first visible
     * position, and passes them to onScroll.
     */
    private fun addScrollListener() {
        binding.secondaryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = recyclerView.childCount
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount)
            }
        })
    }

    /**
     * Loads the next page when the last item is visible, no load is running and properties.size is
     * below totalCount. Example: with 10 items, the first visible at 6 and 4 visible, 6 + 4 >= 10,
     * so page 2 is requested. isLoading is set before the fetch so that further scroll events do
     * not request the page again.
     */
    fun onScroll(
        recyclerView: RecyclerView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        try {
            if (binding.secondaryList.adapter != null) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (!isLoading) {
                        if (properties.size < totalCount) {

                            isLoading = true
                            pageNumber += 1
                            fetchProperties("", "")
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            JdMartUtils.logDebug("CatalogueProduct:: Exception::$e")
        }
    }

    /**
     * value is not used; url is posted under the "wishlist" tag.
     */
    override fun onValueChanged(
        value: String,
        url: String
    ) {
        postWishlistRequest("wishlist", url)
    }

    /**
     * Merges every entry of map into the current tab's map, creating the map if it is missing.
     * Values must not be null, because of the non-null assertion. It then clears state like
     * onFilterChanged and fetches again with the default call after 300 ms.
     */
    override fun onFiltersUpdated(map: HashMap<String, String>) {
        for (key in map.keys) {
            val value = map[key]
            if (filtersByTab.containsKey(selectedTab)) {
                filtersByTab[selectedTab]!!.put(key, value!!)
            } else {
                val filters = LinkedHashMap<String, String>()
                filters.put(key, value!!)
                filtersByTab[selectedTab] = filters
            }
        }
        DebugLog.logPair("Property ", "hash map " + pendingFilters)
        properties.clear()
        propertyTabs.clear()
        pendingCarouselPosition = -1
        hasPendingSection = false
        pageNumber = 1
        isResponseReceived = false
        filterSpecsList.clear()
        sectionTabs.clear()
        itemViewTypes.clear()
        showShimmer()
        isLoading = true
        filterHandler.removeCallbacksAndMessages(null)
        filterHandler.postDelayed(
            { fetchDefaultProperties() },
            300
        )
    }

    /**
     * Plain GET with no body. Its headers come from getHeaderDataNew, which is also used by the
     * two carousel request classes below.
     */
    private class WishlistRequest(url: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) :
        JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener) {
        @kotlin.jvm.Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    /**
     * GET request for one section's carousel, with the same headers as WishlistRequest.
     */
    private class CarouselRequest(url: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) :
        JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener) {
        @kotlin.jvm.Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    /**
     * GET request for the queued second section, with the same headers as the other request
     * classes.
     */
    private class SectionCarouselRequest(url: String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) :
        JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener) {
        @kotlin.jvm.Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }
}
