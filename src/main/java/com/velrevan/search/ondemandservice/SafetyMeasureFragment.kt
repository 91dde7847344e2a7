/*
 * Loads a city's list of safety-measure categories from the network and shows them in a vertical
 * list, with a shimmer placeholder while waiting and an error panel with a retry button on
 * failure. onCreateView inflates once and calls initViews to bind the view fields, then posts the
 * first loadData call. loadData sends the request through ResultPageApi with this fragment as
 * listener. Only callbacks carrying requestTag are handled: success parses the JSON into
 * ServiceListResponse and binds it, and every failure path ends in onConnectionError. The view
 * fields are set only by initViews, so callbacks assume it has already run.
 */
package com.velrevan.search.ondemandservice

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import com.visa.R
import org.json.JSONObject

class SafetyMeasureFragment : Fragment(), ResponseListener {

    /**
     * Cached inflated view: when it is non-null, onCreateView returns it as is, so initViews and
     * the first request run only once per fragment instance.
     */
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var errorLayout: RelativeLayout? = null
    private var contentLayout: RelativeLayout? = null
    private var retryLayout: RelativeLayout? = null
    private var retryButton: TextView? = null
    private var headerText: TextView? = null
    /**
     * city and area are copied from the arguments in initViews and passed only to the adapter;
     * loadData reads the CITY argument again itself.
     */
    private var city: String? = null
    private var area: String? = null
    private var locationButton: AppCompatImageView? = null
    private var emptyLayout: LinearLayout? = null
    /**
     * Sent with every request and compared case-insensitively in both callbacks, so responses
     * carrying other tags are ignored.
     */
    private var requestTag: String? = "REQUEST_TAG_SAFETY_MEASURE"

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // When the view is recreated, for example on return from the back stack, the cached view
        // is reused and no new request is sent.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.safety_measure_fragment, container, false)
        initViews()

        // the first request is sent shortly after the view is built
        Handler().postDelayed({
            fetchDelayed()
        }, 300)

        return rootView
    }

    /**
     * Does nothing without network, so the error panel stays up; otherwise it shows the shimmer
     * and hides the error layout before loading again.
     */
    private fun onRetryClicked(view: View) {
        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
            shimmerLayout?.startShimmer()
            shimmerLayout?.visibility = View.VISIBLE
            errorLayout!!.visibility = View.GONE
            loadData()
        }
    }

    private fun fetchDelayed() {
        loadData()
    }

    /**
     * Builds a ServiceListResponse from err_code, header and a "result" array of categories (cid,
     * ctid, cdpos), each with an optional "data" array of tiles (img, subImg, text, subText);
     * missing keys become null. A null or empty object, or any exception, leads to
     * onConnectionError. Otherwise bindResponse runs even without "result", so {"header":"X"} sets
     * the header text and shows the empty layout.
     */
    private fun parseResponse(result: JSONObject?) {
        try {
            if (result != null && result.length() > 0) {
                val listResponse = ServiceListResponse()
                listResponse.errCode = result.optString("err_code", null)
                listResponse.header = result.optString("header", null)

                if (result.has("result") && result.optJSONArray("result") != null) {
                    val resultArray = result.optJSONArray("result")
                    val entryList = ArrayList<CategoryData>()
                    if (resultArray.length() > 0) {
                        for (i in 0 until resultArray.length()) {
                            val entry = resultArray.optJSONObject(i)
                            // A non-object element makes optJSONObject return null; the exception
                            // this raises is caught below, and the whole response is shown as an
                            // error.
                            if (entry.length() > 0) {
                                val cat = CategoryData()
                                cat.cid = entry.optString("cid", null)
                                cat.ctid = entry.optString("ctid", null)
                                cat.cdPosition = entry.optString("cdpos", null)

                                if (entry.has("data") && entry.optJSONArray("data") != null) {
                                    val data = entry.optJSONArray("data")
                                    val dataList = ArrayList<ServiceTile>()
                                    if (data.length() > 0) {
                                        for (j in 0 until data.length()) {
                                            val dat = data.optJSONObject(j)
                                            if (dat.length() > 0) {
                                                val tile = ServiceTile()
                                                tile.imageUrl = dat.optString("img", null)
                                                tile.subImageUrl = dat.optString("subImg", null)
                                                tile.text = dat.optString("text", null)
                                                tile.subText = dat.optString("subText", null)
                                                dataList.add(tile)
                                            }
                                            // The same dataList instance is set on each pass, so
                                            // after the loop the category holds every non-empty
                                            // tile.
                                            cat.dataList = dataList
                                        }
                                    }
                                }
                                // Categories are kept even when they have no "data" array or it is
                                // empty.
                                entryList.add(cat)
                            }
                        }
                        listResponse.result = entryList
                    }
                }
                bindResponse(listResponse)
                return
            }
        } catch (e: Exception) { }
        onConnectionError()
    }

    /**
     * The header is replaced only when non-empty; otherwise the layout's text stays. A null
     * response, a null result or an empty list shows emptyLayout and hides the list.
     */
    private fun bindResponse(listResponse: ServiceListResponse?) {
        if (listResponse != null && HomepageUtils.isNonEmpty(listResponse.header)) {
            headerText!!.text = listResponse.header
        }
        if (listResponse != null && listResponse.result != null) {
            val listData = listResponse.result!!

            if (listData.size > 0) {
                recyclerView!!.visibility = View.VISIBLE
                emptyLayout!!.visibility = View.GONE
                // The adapter is built on the first non-empty bind; later binds only call
                // notifyDataSetChanged on that existing adapter.
                if (recyclerView!!.adapter == null) {
                    val activity = activity
                    // If the fragment has no activity, a null adapter is set and the list stays
                    // blank.
                    val adapter =
                            if (activity != null) ServiceItemAdapter(
                                    activity,
                                    listResponse.result,
                                    city,
                                    area
                            ) else null
                    recyclerView!!.adapter = adapter
                } else {
                    val adapter = recyclerView!!.adapter
                    adapter!!.notifyDataSetChanged()
                }
                return
            }
        }
        recyclerView!!.visibility = View.GONE
        emptyLayout!!.visibility = View.VISIBLE
    }

    /**
     * Stops and hides the shimmer, hides the content, shows the error and retry layouts and
     * attaches the retry listener again on each call. Exceptions, such as those from fields that
     * are still null, are swallowed.
     */
    private fun onConnectionError() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout?.stopShimmer()
                shimmerLayout?.visibility = View.GONE
            }
            contentLayout!!.visibility = View.GONE
            errorLayout!!.visibility = View.VISIBLE
            retryLayout!!.visibility = View.VISIBLE
            retryButton!!.setOnClickListener(View.OnClickListener { view -> onRetryClicked(view) })
        } catch (e: Exception) { }
    }

    /**
     * The network check uses the application instance, so it works without an attached activity.
     * The CITY argument takes precedence over the stored "jd_user_city" preference, and the chosen
     * value is sent as data_city. The result arrives later through onResponseSuccess or
     * onResponseFailure.
     */
    private fun loadData() {
        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            onConnectionError()
            return
        }
        val addnlParams = LinkedHashMap<String, String>()
        if (arguments != null && arguments!!.getString("CITY") != null) {
            addnlParams.put("data_city", arguments!!.getString("CITY")!!)
        } else {
            val city_ = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            addnlParams.put("data_city", city_)
        }

        val resultPageApi = ResultPageApi.getInstance()
        resultPageApi.fetchSafetyMeasure(addnlParams, this, requestTag)
    }

    /**
     * Must run after rootView is inflated, because every lookup dereferences it. CITY and AREA are
     * read only when their keys are present. A LinearLayoutManager is added only if the layout set
     * none.
     */
    private fun initViews() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("CITY")) {
                city = bundle.getString("CITY")
            }
            if (bundle.containsKey("AREA")) {
                area = bundle.getString("AREA")
            }
            if (bundle.containsKey("oid")) {
                // read but not kept
                bundle.getString("oid")
            }
        }
    shimmerLayout = rootView!!.findViewById(R.id.shimmerLayout) as ShimmerFrameLayout?
    errorLayout = rootView!!.findViewById(R.id.errorLayout) as RelativeLayout?
    retryLayout = rootView!!.findViewById(R.id.retryLayout) as RelativeLayout?
    retryButton = rootView!!.findViewById(R.id.retryButton) as TextView?
        recyclerView = rootView!!.findViewById(R.id.recyclerView) as RecyclerView
        if (recyclerView!!.layoutManager == null) {
            recyclerView!!.layoutManager = LinearLayoutManager(activity)
        }
    contentLayout = rootView!!.findViewById(R.id.contentLayout) as RelativeLayout?
    headerText = rootView!!.findViewById(R.id.headerText) as TextView?
    locationButton = rootView?.findViewById(R.id.locationButton) as AppCompatImageView?
    emptyLayout = rootView!!.findViewById(R.id.emptyLayout) as LinearLayout?
        locationButton!!.setOnClickListener(View.OnClickListener { view -> openLocation(view) })
    }
    /**
     * Asks VectorApp to refresh the hosting activity; any exception is printed.
     */
    private fun openLocation(view: View) {
        try {
            VectorApp.getInstance().refreshActivity(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponseFailure(tag: String?) {
        if (requestTag.equals(tag, ignoreCase = true)) {
            onConnectionError()
        }
    }
    /**
     * The shimmer and error panel are cleared before parsing, so a successful retry removes the
     * error state; parseResponse can still switch back to it.
     */
    override fun onResponseSuccess(responseJson: JSONObject?, tag: String?, arg: Int) {
        try {
            if (requestTag.equals(tag, ignoreCase = true) == true) {
                if (shimmerLayout != null) {
                    shimmerLayout?.stopShimmer()
                    shimmerLayout?.visibility = View.GONE
                }
                errorLayout!!.visibility = View.GONE
                contentLayout!!.visibility = View.VISIBLE
                parseResponse(responseJson)
            }
        } catch (e: java.lang.Exception) {
            AppLogger2.logMessage("Alex here saftety m response exc ${e.message}")
        }
    }

    /**
     * Only calls super; rootView and the view fields stay set, so the next onCreateView reuses
     * them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
