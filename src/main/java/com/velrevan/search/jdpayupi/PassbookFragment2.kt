/*
 * Shows a paged passbook list in a RecyclerView, fetching 25 entries per page from the payment API
 * with case, subfilter, vendor, sort and search parameters, and switching between shimmer, list,
 * empty-state and error views. Requests go out through fetchPassbook. Responses come back through
 * onResponseSuccess, which passes only the one tagged with the callback's current search text to
 * handleResponse; that method parses the entries and the total page count into items and refreshes
 * the FooterAdapter. Scrolling to the end bumps pageNumber and fetches again, but only after
 * handleResponse has cleared both load flags, which it does only when more pages remain. For the
 * unsearched default subfilter, the loaded list is also kept in pageCache so that clearing a
 * search can restore it without a request.
 */
package com.velrevan.search.jdpayupi

import com.velrevan.search.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import retrofit2.Call
import org.json.JSONArray
import org.json.JSONObject

/**
 * Receives API results as a ResponseListener and hands itself to FooterAdapter; several overridden
 * callbacks do nothing here.
 */
class PassbookFragment2 : Fragment(), ResponseListener, FilterCallback {

    /**
     * Kept after the first inflation so onCreateView can return the same layout without reading
     * arguments or fetching again.
     */
    private var rootView: View? = null
    private var errorLayout: RelativeLayout? = null
    private var errorDetailLayout: RelativeLayout? = null
    private var retryButton: TextView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyStateLayout: RelativeLayout? = null

    private var adapter: FooterAdapter? = null
    /**
     * Taken from the "case" argument; sent as the "case" parameter and embedded in every request
     * tag.
     */
    private var caseType: String? = null
    /**
     * One-based page last requested; a response for page 1 replaces the list, and later pages
     * append to it.
     */
    private var pageNumber: Int = 1
    /**
     * The same list instance is handed to FooterAdapter, so it is always mutated in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private val items = ArrayList<TransactionDetails>()

    // Both flags must be false before scrolling to the end loads the next page
    private var canScrollLoad: Boolean = true
    private var canPageLoad: Boolean = true
    /**
     * Chooses how failures are shown: before the first load they bring up the full error screen,
     * and afterwards only the adapter's offline state.
     */
    private var hasLoadedOnce: Boolean = false

    /**
     * A JSON array string; equality with PassbookFragment.DEFAULT_CATEGORY decides whether
     * results are cached or restored.
     */
    private var subfilter: String? = null
    private var vendorDocId: String? = null
    /**
     * Sort key and type default to empty, so the cache key for the unsorted list is "_".
     */
    private var sortKey: String? = ""
    private var sortType: String? = ""
    private var searchTerm: String? = ""

    /**
     * The previous call is cancelled before each new request, so at most one passbook request is
     * in flight.
     */
    private var pendingCall: Call<JSONObject>? = null
    /**
     * Without a callback, onResponseSuccess discards every response, so it must be set before the
     * first response arrives.
     */
    private var callback: FilterCallback? = null

    // Loaded pages of the unsearched default list, keyed by "sortKey_sortType"
    private val pageCache = HashMap<String, PassbookStoreModel>()


    /**
     * Needs rootView already inflated; the scroll listener hands onScroll the first visible
     * position, the attached child count and the total item count.
     */
    private fun initViews() {
        try {
            errorLayout = rootView!!.findViewById<RelativeLayout>(R.id.errorLayout)
            errorDetailLayout = rootView!!.findViewById<RelativeLayout>(R.id.error_detail_layout)
            shimmerLayout = rootView!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout)

            recyclerView = rootView!!.findViewById<RecyclerView>(R.id.rv_passbook)
            recyclerView!!.layoutManager = LinearLayoutManager(activity)

            retryButton = rootView!!.findViewById<TextView>(R.id.retry_text)
            emptyStateLayout = rootView!!.findViewById<RelativeLayout>(R.id.ll_no_data_found_old)

            val s = recyclerView
            s!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: first visible 20 plus 6 children gives 26, which is at least the 26
                    // items, so onScroll may load the next page.
                    onScroll(recyclerView, (recyclerView.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition(), recyclerView.getChildCount(), (recyclerView.getLayoutManager() as LinearLayoutManager).getItemCount())
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Key names in the response are not checked: every JSONArray value is read as entries, and any
     * JSONObject holding "total_pages" supplies the page count.
     */
    private fun handleResponse(json: JSONObject?) {
        try {
            hideProgressBar()
            errorLayout!!.setVisibility(View.GONE)
            errorDetailLayout!!.setVisibility(View.GONE)

            var responseArray: JSONArray? = null
            if (pageNumber == 1) {
                items.clear()
            }

            var totalPagesFromJson = 0
            val ins = json
            if (ins != null) {
                val it = json!!.keys()
                while (it.hasNext()) {
                    val k = it.next()
                    // If several arrays are present, all of them are appended, and responseArray
                    // ends up as the last one seen, which drives the footer decision.
                    if (json.get(k) is JSONArray) {
                        responseArray = json.optJSONArray(k)
                        if (responseArray != null && responseArray.length() > 0) {
                            var i = 0
                            val count = responseArray.length()
                            while (i < count) {
                                val item: JSONObject? = responseArray.optJSONObject(i)
                                // Each array element is turned back into text and deserialized
                                // into a TransactionDetails with the app-wide Gson instance.
                                val passbookData = VectorApp.getInstance().formParams.fromJson(item.toString(), TransactionDetails::class.java)
                                items.add(passbookData)
                                i++
                            }
                        }
                    } else if (json.get(k) is JSONObject) {
                        val paginationObj = json.optJSONObject(k)
                        if (paginationObj != null && paginationObj.length() > 0 && paginationObj.has("total_pages")) {
                            totalPagesFromJson = paginationObj.optInt("total_pages")
                        }
                    }
                }
            }

            if (items.size > 0) {
                val cb = callback
                if (cb != null) {
                    // Caching happens only when the callback reports no search text and the
                    // subfilter is the default one.
                    if (!HomepageUtils.isNonEmpty(cb.getSearchQuery()) && PassbookFragment.DEFAULT_CATEGORY == subfilter) {
                        var ps = PassbookStoreModel()
                        // The cache model for this sort is reused, and its entries are replaced
                        // with the whole accumulated list, not just the new page.
                        if (pageCache.containsKey(sortKey + "_" + sortType) && pageCache[sortKey + "_" + sortType] != null)
                            ps = pageCache[sortKey + "_" + sortType]!!
                        if (ps.entries != null)
                            ps.entries!!.clear()
                        else
                            ps.entries = ArrayList()

                        var j = 0
                        val a1 = items.size - 1
                        while (j <= a1) {
                            ps.entries!!.add(items[j])
                            j++
                        }
                        // Storing the last loaded page and the total lets restoreFromCache resume
                        // paging from that point.
                        ps.pageNum = pageNumber
                        ps.totalPageNo = totalPagesFromJson
                        pageCache[sortKey + "_" + sortType] = ps
                    }
                }


                val s = recyclerView!!
                s.setVisibility(View.VISIBLE)
                emptyStateLayout!!.setVisibility(View.GONE)

                val s1 = recyclerView!!
                if (s1.adapter == null) {
                    adapter = FooterAdapter(activity, items, this)
                    // The footer shows while the page returned entries and is not the last one.
                    // Example: total 4 on page 2 shows it, and page 4 hides it. With no
                    // "total_pages", the total stays 0, so the footer shows whenever entries came
                    // back.
                    if (responseArray != null && responseArray.length() != 0 && totalPagesFromJson != pageNumber)
                        adapter!!.enableFooter(true)
                    else
                        adapter!!.enableFooter(false)
                    adapter!!.setQuery(searchTerm)
                    recyclerView!!.adapter = adapter
                } else {
                    if (responseArray != null && responseArray.length() != 0 && totalPagesFromJson != pageNumber)
                        adapter!!.enableFooter(true)
                    else
                        adapter!!.enableFooter(false)
                    adapter!!.setQuery(searchTerm)
                    adapter!!.notifyDataSetChanged()
                }
            } else {
                // No entries at all: the adapter's footer is dropped and the empty-state view
                // replaces the list.
                val s1 = recyclerView!!
                if (s1.adapter != null && adapter != null) {
                    adapter!!.enableFooter(false)
                    adapter!!.setQuery(searchTerm)
                    adapter!!.notifyDataSetChanged()
                }
                recyclerView!!.setVisibility(View.GONE)
                emptyStateLayout!!.setVisibility(View.VISIBLE)
            }
            hasLoadedOnce = true
            // Clearing both flags is what lets onScroll request the next page; on the last page
            // they stay true, so no further page loads happen.
            if (responseArray != null && responseArray.length() != 0 && totalPagesFromJson != pageNumber) {
                canScrollLoad = false
                canPageLoad = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Does nothing if there is no cache entry for the current sort; otherwise it rebuilds items,
     * pageNumber and the footer and load flags as handleResponse would.
     */
    private fun restoreFromCache() {
        try {
            val ps = pageCache[sortKey + "_" + sortType]
            if (ps != null) {
                items.clear()
                if (ps.entries != null && ps.entries!!.size > 0) {
                    var j = 0
                    val a1 = ps.entries!!.size - 1
                    while (j <= a1) {
                        items.add(ps.entries!![j])
                        j++
                    }
                }
                pageNumber = ps.pageNum

                if (items.size > 0) {
                    val s2 = recyclerView!!
                    s2.setVisibility(View.VISIBLE)
                    emptyStateLayout!!.setVisibility(View.GONE)

                    val s3 = recyclerView!!
                    if (s3.adapter == null) {
                        adapter = FooterAdapter(activity, items, this)
                        // The footer is hidden once the cached page equals the cached total.
                        if (ps.totalPageNo == pageNumber)
                            adapter!!.enableFooter(false)
                        else
                            adapter!!.enableFooter(true)
                        adapter!!.setQuery(searchTerm)
                        recyclerView!!.adapter = adapter
                    } else {
                        if (ps.totalPageNo == pageNumber)
                            adapter!!.enableFooter(false)
                        else
                            adapter!!.enableFooter(true)
                        adapter!!.setQuery(searchTerm)
                        adapter!!.notifyDataSetChanged()
                    }
                } else {
                    val s2 = recyclerView!!
                    if (s2.adapter != null && adapter != null) {
                        adapter!!.enableFooter(false)
                        adapter!!.setQuery(searchTerm)
                        adapter!!.notifyDataSetChanged()
                    }
                    recyclerView!!.setVisibility(View.GONE)
                    emptyStateLayout!!.setVisibility(View.VISIBLE)
                }
                hasLoadedOnce = true
                // As in handleResponse, paging is re-enabled only if the cached state was not on
                // the last page.
                if (ps.totalPageNo != pageNumber) {
                    canScrollLoad = false
                    canPageLoad = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns to a first-page loading state with the shimmer showing; both flags are set true, so
     * scrolling cannot load until a response clears them.
     */
    private fun resetList() {
        try {
            hasLoadedOnce = false
            pageNumber = 1
            items.clear()
            recyclerView!!.setVisibility(View.GONE)
            emptyStateLayout!!.setVisibility(View.GONE)
            showProgressBar()
            canScrollLoad = true
            canPageLoad = true
        } catch (e: Exception) {
        }

    }

    /**
     * The vendor falls back to the stored "jd_user_number" preference, and the default subfilter
     * is a one-element array whose status, catagory, startdate and enddate fields are all JSON
     * null.
     */
    private fun readArguments() {
        try {
            if (arguments != null) {
                if (arguments!!.containsKey("case")) {
                    caseType = arguments!!.getString("case")
                }
            }

            if (arguments != null) {
                if (arguments!!.containsKey("vendor_docid")) {
                    vendorDocId = arguments!!.getString("vendor_docid")
                } else {
                    vendorDocId = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                }
            } else {
                vendorDocId = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
            }

            if (arguments != null && arguments!!.containsKey("subfilter")) {
                subfilter = arguments!!.getString("subfilter")
            } else {
                val jObjDefaultSubfilter = JSONObject()
                jObjDefaultSubfilter.put("status", JSONObject.NULL)
                jObjDefaultSubfilter.put("catagory", JSONObject.NULL)
                jObjDefaultSubfilter.put("startdate", JSONObject.NULL)
                jObjDefaultSubfilter.put("enddate", JSONObject.NULL)
                val jArrDefaultSubfilter = JSONArray()
                jArrDefaultSubfilter.put(jObjDefaultSubfilter)
                subfilter = jArrDefaultSubfilter.toString()
            }

            if (arguments != null) {
                if (arguments!!.containsKey("sort_key")) {
                    sortKey = arguments!!.getString("sort_key")
                }
            }

            if (arguments != null) {
                if (arguments!!.containsKey("sort_type")) {
                    sortType = arguments!!.getString("sort_type")
                }
            }

            if (arguments != null) {
                if (arguments!!.containsKey("search")) {
                    searchTerm = arguments!!.getString("search")
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * An empty value is ignored, so the current subfilter is kept.
     */
    private fun setSubfilter(value: String) {
        if (HomepageUtils.isNonEmpty(value)) {
            subfilter = value
        }
    }

    private fun setVendorDocId(value: String) {
        vendorDocId = value
    }

    private fun setSearchTerm(value: String) {
        searchTerm = value
    }

    private fun setSort(key: String, type: String) {
        sortKey = key
        sortType = type
    }

    private fun hideProgressBar() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
        }

    }

    private fun showProgressBar() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.startShimmer()
                shimmerLayout!!.setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Hides the list and shows the full error screen; retry hides the error again, restarts the
     * shimmer and re-requests the same pageNumber.
     */
    private fun onConnectionError() {
        try {
            hideProgressBar()
            emptyStateLayout!!.setVisibility(View.GONE)
            errorLayout!!.setVisibility(View.VISIBLE)
            errorDetailLayout!!.setVisibility(View.VISIBLE)
            recyclerView!!.setVisibility(View.GONE)
            retryButton!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    errorLayout!!.setVisibility(View.GONE)
                    errorDetailLayout!!.setVisibility(View.GONE)
                    showProgressBar()
                    fetchPassbook()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads the next page only when the end is visible, both flags are false and items is
     * non-empty. Setting both flags true before fetching stops further scroll events from firing
     * duplicate requests while this one is pending.
     */
    private fun onScroll(recyclerView: RecyclerView, pastVisibleItems: Int, visibleItemCount: Int, totalItemCount: Int) {
        try {
            if (recyclerView.adapter != null && pastVisibleItems + visibleItemCount >= totalItemCount && !canScrollLoad && !canPageLoad) {
                if (items.size > 0) {
                    canScrollLoad = true
                    canPageLoad = true
                    pageNumber++
                    fetchPassbook()
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * The request tag is "passbooklist" + caseType + "_" + searchTerm, for example
     * "passbooklistabc_" when the case is "abc" and the search is empty; onResponseSuccess matches
     * against this form.
     */
    private fun fetchPassbook() {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                val params = LinkedHashMap<String, String?>()
                params["page"] = pageNumber.toString()
                params["case"] = caseType
                params["subfilter"] = subfilter
                params["vendor_docid"] = vendorDocId
                params["sort"] = sortKey
                params["sort_type"] = sortType
                params["search"] = searchTerm
                params["server"] = "prod"
                params["device_source"] = "1"
                params["limit"] = "25"
                if (pendingCall != null) {
                    pendingCall!!.cancel()
                }
                pendingCall = ResultPageApi.getInstance().fetchTransactionCall(HomepageUtils.getPaymentApiUrl(), params, this, "passbooklist" + caseType + "_" + searchTerm, -1)
            } else if (hasLoadedOnce) {
                if (adapter != null) {
                    adapter!!.isConnected(false)
                    adapter!!.notifyDataSetChanged()
                }
                canPageLoad = false
                canPageLoad = false
            } else {
                onConnectionError()
            }
        } catch (e: Exception) {
        }

    }

    private fun clearCache() {
        pageCache.clear()
    }


    /**
     * Starts over completely for a new vendor: default subfilter, no sort, no search, an empty
     * cache and page 1.
     */
    fun startWithVendor(mVendorDocID: String) {
        try {
            setVendorDocId(mVendorDocID)
            setSubfilter(PassbookFragment.DEFAULT_CATEGORY)
            setSort("", "")
            setSearchTerm("")
            clearCache()
            resetList()
            fetchPassbook()
        } catch (e: Exception) {
        }

    }

    fun getSearchTerm(): String? {
        return searchTerm
    }

    /**
     * The cache is kept because its keys hold only the sort, and entries are written only for the
     * default subfilter.
     */
    fun applySubfilter(value: String) {
        resetList()
        setSubfilter(value)
        fetchPassbook()
    }

    /**
     * The cache is cleared because its keys do not include the vendor, so entries for the previous
     * vendor would otherwise be restored.
     */
    fun applyVendorDocId(value: String) {
        resetList()
        setVendorDocId(value)
        clearCache()
        fetchPassbook()
    }

    /**
     * A non-empty search refetches page 1 without clearing items; the page-1 response replaces
     * them. An empty search restores the cached default list if one exists. Otherwise it refetches
     * page 1, showing the shimmer only when the list is already empty.
     */
    fun applySearchTerm(searchTerm: String) {
        try {
            setSearchTerm(searchTerm)
            if (HomepageUtils.isNonEmpty(searchTerm)) {
                pageNumber = 1
                canScrollLoad = true
                canPageLoad = true
                fetchPassbook()
            } else {
                canScrollLoad = true
                canPageLoad = true
                if (PassbookFragment.DEFAULT_CATEGORY == subfilter && pageCache.containsKey(sortKey + "_" + sortType)) {
                    restoreFromCache()
                } else {
                    hasLoadedOnce = false
                    pageNumber = 1
                    if (items.size == 0) {
                        recyclerView!!.setVisibility(View.GONE)
                        emptyStateLayout!!.setVisibility(View.GONE)
                        showProgressBar()
                    }
                    fetchPassbook()
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * The sort changes only when both key and type are non-empty; otherwise the list reloads with
     * the previous sort.
     */
    fun applySort(sortKey: String, sortType: String) {
        try {
            resetList()
            if (HomepageUtils.isNonEmpty(sortKey) && HomepageUtils.isNonEmpty(sortType)) {
                setSort(sortKey, sortType)
            }
            fetchPassbook()
        } catch (e: Exception) {
        }

    }

    /**
     * On the first call this reads the arguments, binds the views, starts the shimmer and fetches
     * page 1; later calls just return the kept rootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            if (rootView != null) {
                return rootView
            }
            rootView = inflater.inflate(R.layout.fragment_passbook_2, container, false)
            readArguments()
            initViews()
            showProgressBar()
            fetchPassbook()
            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * For a matching tag, a failure brings up the error screen only before the first successful
     * load, and afterwards the list is left as it is.
     */
    override fun onResponseFailure(requestTag: String?) {
        if (HomepageUtils.isNonEmpty(requestTag) && requestTag.equals("passbooklist" + caseType + "_" + searchTerm, ignoreCase = true)) {
            if (!hasLoadedOnce) {
                onConnectionError()
            }
        }
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        // The prefix check drops responses for other cases, and the exact match below drops
        // responses for a search text that has since changed.
        if (HomepageUtils.isNonEmpty(requestTag) && requestTag!!.contains("passbooklist" + caseType)) {
            val cb = callback
            if (cb != null) {
                val query = cb.getSearchQuery()
                // Only the response for the current search text is shown
                if (requestTag.equals("passbooklist" + caseType + "_" + query)) {
                    handleResponse(json)
                }
            }
        }
    }

    /**
     * When online, clears the adapter's offline state and re-requests the current pageNumber,
     * which onScroll may already have advanced.
     */
    override fun retry() {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                adapter!!.isConnected(true)
                adapter!!.notifyDataSetChanged()
                canPageLoad = true
                canPageLoad = true
                fetchPassbook()
            }
        } catch (e: Exception) {
        }

    }

    fun setCallback(callback: FilterCallback) {
        this.callback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Always reports an empty query; this fragment's own search text is available through
     * getSearchTerm.
     */
    override fun getSearchQuery(): String {
        return ""
    }

    /**
     * These remaining callbacks are no-ops in this fragment.
     */
    override fun onFilterSelected(docID: String, compname: String) {

    }

    override fun onFiltersApplied(value: String, isSearchingVisible: Boolean) {

    }

    override fun onCategorySelected(category: String) {

    }
}
