/*
 * Shows a paged list of sellers for a product: it reads a see-more action URL, product detail and
 * location from its arguments, rebuilds that URL with the current page and location, and requests
 * it with Volley. onCreateView inflates the layout, reads arguments, binds views and shows the
 * shimmer placeholder, then posts fetchData after 300 ms. handleResponse clears the list on page
 * 1, parses the "data" array, builds or refreshes the MarketPlaceMoreSellersAdapter and switches
 * between the list, the empty text and the error views. The scroll listener calls onScroll, which
 * requests the next page only after a full page has cleared the hasMore and loading flags. A
 * failed request with an empty list goes to onConnectionError, whose retry button fetches again.
 */
package com.velrevan.search.marketplace.ui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.adapters.MarketPlaceMoreSellersAdapter
import com.velrevan.search.marketplace.productdetail.model.ProductDetail
import com.velrevan.search.marketplace.productdetail.model.SeeMoreData
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.util.NetworkUtils
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder

class MoreSellersFragment : Fragment() {
    /**
     * Root view inflated in onCreateView; every lookup in initViews goes through it, so initViews
     * must run after inflation.
     */
    private var rootView: View? = null
    private var backButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var errorLayout: RelativeLayout? = null
    private var retryLayout: RelativeLayout? = null
    private var retryButton: TextView? = null
    private var emptyText: TextView? = null
    /**
     * Argument under "action_data"; its actionUrl is the base of every request, so fetchData needs
     * it to be set.
     */
    private var seeMoreData: SeeMoreData? = null
    /**
     * Argument under "pd_data", passed unchanged to the adapter.
     */
    private var productDetail: ProductDetail? = null

    /**
     * This same list instance is passed to the adapter constructor, so clearing it and then
     * calling notifyDataSetChanged updates the rows without building a new adapter.
     */
    private var items: ArrayList<ResultPageData> = ArrayList()
    /**
     * Location values default to empty strings and are overwritten from the CITY, AREA and PINCODE
     * arguments; fetchData writes them into the URL in place of any city, area or pincode in the
     * action URL.
     */
    private var city: String? = ""
    private var area: String? = ""
    private var pincode: String? = ""
    /**
     * Sent as the page parameter; it starts at 1 and only onScroll increments it, so retries
     * refetch the same page.
     */
    private var page = 1
    /**
     * Page size. It is replaced by the action URL's limit parameter when that parses as an Int,
     * and it is compared with the returned array length to decide whether more pages exist.
     */
    private var limit = 10
    /**
     * Both flags start true, which keeps onScroll from paging until handleResponse sees a full
     * page and clears them; onScroll sets both back to true before each next-page request, so only
     * one runs at a time.
     */
    private var hasMore = true
    private var loading = true

    /**
     * Binds views from rootView and installs the scroll listener; the whole body is one try, so a
     * failed lookup or cast leaves every later view field null.
     */
    private fun initViews() {
        try {
            backButton = rootView!!.findViewById<View>(R.id.ivProductDetailBackButton) as ImageView
            backButton!!.setOnClickListener { activity!!.onBackPressed() }

            closeButton = rootView!!.findViewById<View>(R.id.ivProductDetailSearch) as ImageView
            closeButton!!.setOnClickListener { }

            shimmerLayout = rootView!!.findViewById<View>(R.id.mcsShimmerLayout) as ShimmerFrameLayout
            errorLayout = rootView!!.findViewById<View>(R.id.rlErrorWindow) as RelativeLayout
            retryLayout = rootView!!.findViewById<View>(R.id.rlShowRetryLayout) as RelativeLayout
            retryButton = rootView!!.findViewById<View>(R.id.tvRetryButton) as TextView
            emptyText = rootView!!.findViewById<View>(R.id.tvMoreSellersEmpty) as TextView
            recyclerView = rootView!!.findViewById<View>(R.id.rvMoreSellersFeed) as RecyclerView
            // A layout manager set in the XML is kept; a vertical LinearLayoutManager is added
            // only when none is set, and the scroll listener's casts need one.
            if (recyclerView!!.layoutManager == null) {
                recyclerView!!.layoutManager = LinearLayoutManager(activity)
            }

            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Turns each scroll event into the first visible position, the attached child
                    // count and the total item count, which onScroll uses to detect the end of the
                    // list.
                    val pastVisibleItems =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val visibleItemCount = recyclerView.childCount
                    val totalItemCount =
                        (recyclerView.layoutManager as LinearLayoutManager).itemCount
                    onScroll(recyclerView, pastVisibleItems, visibleItemCount, totalItemCount)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each key is read only when present, so a missing CITY, AREA or PINCODE keeps the
     * empty-string default, and a missing action_data leaves seeMoreData null.
     */
    private fun readArguments() {
        try {
            val bundle = arguments
            if (bundle != null) {
                bundle.containsKey("data")
                if (bundle.containsKey("action_data")) {
                    seeMoreData = bundle.getSerializable("action_data") as SeeMoreData?
                }
                if (bundle.containsKey("pd_data")) {
                    productDetail = bundle.getSerializable("pd_data") as ProductDetail?
                }
                if (bundle.containsKey("CITY")) {
                    city = bundle.getString("CITY")
                }
                if (bundle.containsKey("AREA")) {
                    area = bundle.getString("AREA")
                }
                if (bundle.containsKey("PINCODE")) {
                    pincode = bundle.getString("PINCODE")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the shimmer and the list with the error and retry layouts; it is called only from
     * the request's error listener, and only when no items are shown.
     */
    private fun onConnectionError() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
            }
            recyclerView!!.visibility = View.GONE
            errorLayout!!.visibility = View.VISIBLE
            retryLayout!!.visibility = View.VISIBLE

            retryButton!!.setOnClickListener(View.OnClickListener {
                // A tap while offline does nothing and leaves the error views up; when online it
                // restores the shimmer and refetches the current page.
                if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                    if (shimmerLayout != null) {
                        shimmerLayout!!.startShimmer()
                        shimmerLayout!!.visibility = View.VISIBLE
                    }
                    errorLayout!!.visibility = View.GONE
                    retryLayout!!.visibility = View.GONE
                    fetchData()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on Volley's success callback; the shimmer and error views are hidden first, so any
     * response ends the loading state whatever it contains.
     */
    private fun handleResponse(response: JSONObject?) {
        try {
            errorLayout!!.visibility = View.GONE
            retryLayout!!.visibility = View.GONE
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
            }

            // Page 1 starts from an empty list, so a retry or refetch of the first page does not
            // repeat rows; later pages keep the rows already there.
            if (page == 1 && items!!.isNotEmpty()) items!!.clear()

            var resultData: JSONArray? = null

            // Looks under results for a key equal to "data", ignoring case, and uses it only when
            // it holds a JSONArray; otherwise resultData stays null, which the footer and paging
            // checks below treat like an empty page.
            val results = response?.optJSONObject("results")
            if (results != null) {
                val itemKeys = results.keys()
                while (itemKeys.hasNext()) {
                    val key = itemKeys.next() as String
                    if ("data".equals(key, ignoreCase = true)) {
                        if (results[key] is JSONArray) {
                            resultData = results.optJSONArray(key)
                            if (resultData != null && resultData.length() > 0) {
                                val resultDataLen = resultData.length()
                                for (i in 0 until resultDataLen) {
                                    // Each element is turned back into a string and mapped into
                                    // ResultPageData with the app's shared Gson instance.
                                    val obj = resultData.optJSONObject(i)
                                    val resultPageData =
                                        VectorApp.getInstance().formParams.fromJson(
                                            obj.toString(),
                                            ResultPageData::class.java
                                        ) as ResultPageData
                                    items.add(resultPageData)
                                }
                            }
                        }
                    }
                }
            }
            // When there are rows, the list is shown; the adapter is created once and afterwards
            // only notified.
            if (items!!.size > 0) {
                recyclerView!!.visibility = View.VISIBLE
                emptyText!!.visibility = View.GONE

                if (recyclerView!!.adapter == null) {
                    var ra: MarketPlaceMoreSellersAdapter? = null
                    val hostActivity = activity
                    if (hostActivity != null) ra = MarketPlaceMoreSellersAdapter(
                        hostActivity,
                        items!!,
                        productDetail,
                        city,
                        area,
                        pincode,
                        this
                    )
                    // The footer stays on only when this page returned at least limit entries:
                    // with limit 10, 10 entries enable it, while 7 entries or a missing array
                    // disable it and mark the last page.
                    if (resultData == null || resultData.length() == 0 || resultData.length() < limit) ra!!.enableFooter(
                        false
                    ) else ra!!.enableFooter(true)
                    recyclerView!!.adapter = ra
                } else {
                    if (recyclerView!!.adapter is MarketPlaceMoreSellersAdapter) {
                        val ra = recyclerView!!.adapter as MarketPlaceMoreSellersAdapter
                        if (resultData == null || resultData.length() == 0 || resultData.length() < limit) ra.enableFooter(
                            false
                        ) else ra.enableFooter(true)
                        ra.notifyDataSetChanged()
                    }
                }
            } else {
                // With no rows, any attached adapter loses its footer and redraws before the list
                // is hidden behind the empty text.
                if (recyclerView!!.adapter is MarketPlaceMoreSellersAdapter) {
                    val ra = recyclerView!!.adapter as MarketPlaceMoreSellersAdapter
                    ra.enableFooter(false)
                    ra.notifyDataSetChanged()
                }
                recyclerView!!.visibility = View.GONE
                emptyText!!.visibility = View.VISIBLE
            }

            // A full page clears both flags, so the next scroll to the bottom makes onScroll
            // fetch; a short or missing page leaves them true, which stops paging.
            if (resultData != null && resultData.length() != 0 && resultData.length() >= limit) {
                hasMore = false
                loading = false
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the list or the empty text according to items and creates the adapter when none is
     * attached; unlike handleResponse, it does not change the footer.
     */
    private fun refreshList() {
        try {
            if (items!!.size > 0) {
                emptyText!!.visibility = View.GONE
                recyclerView!!.visibility = View.VISIBLE
                if (recyclerView!!.adapter == null) {
                    // No adapter is set when the fragment has no activity, because let then yields
                    // null.
                    val recyclerAdapter = activity?.let {
                        MarketPlaceMoreSellersAdapter(
                            it, items!!, productDetail, city,
                            area, pincode, this
                        )
                    }
                    recyclerView!!.adapter = recyclerAdapter
                } else {
                    recyclerView!!.adapter?.notifyDataSetChanged()
                }
            } else {
                emptyText!!.visibility = View.VISIBLE
                recyclerView!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * End detection example: with the first visible position at 5, 5 attached children and 10
     * items, 5 + 5 >= 10, so the bottom has been reached.
     */
    private fun onScroll(
        recyclerView: RecyclerView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        try {
            if (null != recyclerView.adapter) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Pages only after handleResponse has cleared both flags and the list is
                    // non-empty; setting both flags first keeps later scroll events from starting
                    // a second request before the next response.
                    if (!hasMore && !loading) {
                        if (items!!.size > 0) {
                            hasMore = true
                            loading = true
                            page++
                            fetchData()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds seeMoreData.actionUrl with the current page and location and queues a GET; when the
     * network check fails, nothing is requested and no view changes.
     */
    private fun fetchData() {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            // Scheme and host are taken separately and rejoined, then the decoded path segments
            // are appended one at a time; a URL without a scheme or host throws at the null
            // assertions.
            val uri: Uri = Uri.parse(seeMoreData!!.actionUrl)
            var apiUrl = uri.host!!
            val scheme = uri.scheme!!
            val query = uri.encodedQuery
            val url = scheme + "://"
            apiUrl = url + "" + apiUrl
            val pathSegments = uri.pathSegments
            val paramsMap = LinkedHashMap<String, String>()

            //Adding path
            val urlBuilder = StringBuilder()
            urlBuilder.append(apiUrl)
            var i = 0
            val len = pathSegments.size
            while (i < len) {
                urlBuilder.append("/" + pathSegments[i])
                i++
            }
            urlBuilder.append("?")

            //Adding params
            if (query != null && query.isNotEmpty()) {
                try {
                    // Splits the raw query on & and decodes each key and value as UTF-8 into an
                    // insertion-ordered map, so parameters keep the action URL's order, and a
                    // repeated key keeps its last value in its first position. A parameter without
                    // = makes substring throw, and the catch then drops it and every parameter
                    // after it.
                    val params = query.split("&".toRegex()).toTypedArray()
                    for (param in params) {
                        val index = param.indexOf("=")
                        val key = URLDecoder.decode(param.substring(0, index), "UTF-8").trim { it <= ' ' }
                        val value = URLDecoder.decode(param.substring(index + 1).trim { it <= ' ' }, "UTF-8")
                        paramsMap[key] = value
                    }
                } catch (e: Exception) {
                }
            }

            //Added common keys
            HomepageUtils.addAllAppParameter(paramsMap)

            // i counts the parameters already written, so only the first one goes without a
            // leading &.
            i = 0
            for ((paramKey, paramValue) in paramsMap) {
                //Updating limit
                try {
                    // A limit that does not parse as an Int leaves the previous limit unchanged.
                    if (paramKey.equals("limit", ignoreCase = true)) {
                        limit = paramValue.toInt()
                    }
                } catch (e: Exception) {
                }
                if (i == 0) {
                    // page, city, area and pincode, matched ignoring case, are written with the
                    // fragment's values instead of the URL's; every other key keeps its value,
                    // encoded. For example, page=1&limit=20&q=x on page 2 becomes
                    // page=2&limit=20&q=x.
                    if (paramKey.equals("page", ignoreCase = true)) urlBuilder.append("page=" + page) else if (paramKey.equals(
                            "city",
                            ignoreCase = true
                        )
                    ) urlBuilder.append("city=${Uri.encode(city)}") else if (paramKey.equals(
                            "area",
                            ignoreCase = true
                        )
                    ) urlBuilder.append("area=${Uri.encode(area)}") else if (paramKey.equals(
                            "pincode",
                            ignoreCase = true
                        )
                    ) urlBuilder.append(
                        "pincode=${Uri.encode(pincode)}"
                    ) else urlBuilder.append("${Uri.encode(paramKey)}=${Uri.encode(paramValue)}")
                } else {
                    if (paramKey.equals("page", ignoreCase = true)) urlBuilder.append("&page=" + page) else if (paramKey.equals(
                            "city",
                            ignoreCase = true
                        )
                    ) urlBuilder.append("&city=${Uri.encode(city)}") else if (paramKey.equals(
                            "area",
                            ignoreCase = true
                        )
                    ) urlBuilder.append("&area=${Uri.encode(area)}") else if (paramKey.equals(
                            "pincode",
                            ignoreCase = true
                        )
                    ) urlBuilder.append(
                        "&pincode=${Uri.encode(pincode)}"
                    ) else urlBuilder.append("&${Uri.encode(paramKey)}=${Uri.encode(paramValue)}")
                }
                i++
            }

            // Location keys the map lacks are appended after the loop; unlike the replacement
            // above, this lookup is case-sensitive.
            if (!paramsMap.containsKey("city")) urlBuilder.append("&city=${Uri.encode(city)}")

            if (!paramsMap.containsKey("area")) urlBuilder.append("&area=${Uri.encode(area)}")

            if (!paramsMap.containsKey("pincode")) urlBuilder.append("&pincode=${Uri.encode(pincode)}")

            val url2 = urlBuilder.toString()
            var _url = url2

            // Volley policy of a 40000 ms timeout, one retry and a backoff multiplier of 1, so the
            // retry also waits up to 40000 ms.
            val retryPolicy = DefaultRetryPolicy(40000, 1, 1f)

            // Success goes to handleResponse; an error shows the error screen only when the list
            // is empty, so a failed later page keeps the rows already shown.
            val request: JsonObjectRequest = object : JsonObjectRequest(
                Request.Method.GET, _url,
                null,
                Response.Listener { response -> handleResponse(response) },
                Response.ErrorListener {
                    if (items!!.size == 0) onConnectionError()
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    // Every request carries the headers from HomepageUtils.getHeaderDataNew.
                    return HomepageUtils.getHeaderDataNew()
                }
            }
            request.setRetryPolicy(retryPolicy)
            try {
                // The response is not cached, and the whole cache of the shared request queue is
                // cleared before this request is queued, which also drops cached responses of
                // other requests on that queue.
                request.setShouldCache(false)
                val cache = VectorApp.getInstance().requestQueue.cache
                cache.clear()

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Queued on the app-wide queue under the tag marketplacemoresellers.
            VectorApp.getInstance().addToTaggedQueue(request, "marketplacemoresellers")
        }
    }

    /**
     * Order matters: arguments and views must be set before refreshList runs and before the
     * delayed fetchData reads seeMoreData.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            rootView = inflater.inflate(R.layout.more_sellers_layout, container, false)
            readArguments()
            initViews()

            refreshList()

            // The shimmer runs only while there are no rows to show.
            val shimmer = shimmerLayout
            if (items!!.size == 0) {
                if (shimmer != null) {
                    shimmer.startShimmer()
                    shimmer.visibility = View.VISIBLE
                }
            } else {
                if (shimmer != null) {
                    shimmer.stopShimmer()
                    shimmer.visibility = View.GONE
                }
            }

            // Handler() binds to the current thread's looper, which is the main thread here, so
            // fetchData runs there about 300 ms after the view is created.
            val handler = Handler()
            handler.postDelayed(Runnable {
                fetchData()
            }, 300)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    /**
     * Public entry point that, when the network is available, marks the adapter connected, redraws
     * it and refetches the current page; page is not changed, and setting loading keeps onScroll
     * from starting another fetch meanwhile.
     */
    fun retry() {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                if (recyclerView!!.adapter is MarketPlaceMoreSellersAdapter) {
                    (recyclerView!!.adapter as MarketPlaceMoreSellersAdapter).isConnected(true)
                    (recyclerView!!.adapter as MarketPlaceMoreSellersAdapter).notifyDataSetChanged()
                }
                loading = true
                loading = true
                fetchData()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * tag exposes the private TAG string to other classes.
     */
    companion object {
        private const val TAG = "MarketPlaceMoreSellersFragment"

        val tag: String
            get() = TAG

        /** The "fragmenttype" under which DefaultSearchTabActivity shows this screen: its tag. */
        fun getFragmentType(): String {
            return tag
        }
    }
}
