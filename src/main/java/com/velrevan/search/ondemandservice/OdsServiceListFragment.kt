/*
 * Shows a store's service tabs, fetched from the server, along with a card for the user's previous
 * order, and sends add-to-cart requests when an item is tapped. Each resume posts requestDetails.
 * Its reply comes back through onResponseSuccess under viewDetailsTag and goes to
 * handleResultsResponse. That method saves the prevOrder JSON to prefs, refreshes the card through
 * updatePrevOrderView, and parses the results into tabList for TabListAdapter2. Item taps arrive
 * in onResultClicked, which calls addToCart under cartUpdateTag. The cart reply writes the
 * returned count into the matching thumbnail in tabList, redraws that row and passes the count to
 * the host activity.
 */
package com.velrevan.search.ondemandservice

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.address.OdsSummaryFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.myjdflow.FilterModel
import com.velrevan.search.myjdflow.FlowCommunicator
import com.velrevan.search.myjdflow.OrderSummary
import com.velrevan.search.myjdflow.ServiceListResponse
import com.velrevan.search.myjdflow.ServiceItem as FlowServiceItem
import com.velrevan.search.newvoice.service.TabListParser
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Both network requests report to this one ResponseListener, and the request tag decides which
 * branch runs. Of the FlowCommunicator callbacks, only onResultClicked does any work.
 */
class OdsServiceListFragment : Fragment(), ResponseListener, FlowCommunicator {

    /**
     * Kept across onCreateView calls, so the inflated layout and its listeners are reused when the
     * view is asked for again.
     */
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var errorLayout: RelativeLayout? = null
    private var errorDetailLayout: RelativeLayout? = null
    private var retryButton: TextView? = null

    private var prevOrderLayout: RelativeLayout? = null
    private var checkoutLayout: RelativeLayout? = null
    private var titleText: TextView? = null
    private var addressText: TextView? = null
    private var statusText: TextView? = null

    /**
     * Filled from the "sId" and "ncatid" arguments in initViews and sent unchanged in every
     * details and cart request.
     */
    private var storeId: String? = ""
    private var ncatId: String? = ""
    /**
     * Passed to TabListAdapter2 and to row rebinds only; the data_city request parameter is read
     * from the "CITY" argument each time instead.
     */
    private var city: String? = null
    private var area: String? = null
    private var backButton: AppCompatImageView? = null


    /**
     * The two tags are compared case-insensitively in onResponseSuccess and onResponseFailure to
     * tell the details reply from the cart reply.
     */
    private var viewDetailsTag: String = "REQUEST_TAG_VIEW_DETAILS"

    private var cartUpdateTag: String = "REQUEST_TAG_CART_UPDATE"

    /**
     * Filled in place by TabListParser and handed to TabListAdapter2 and the row view holders;
     * cart replies change quantities and prices on its thumbnails.
     */
    private var tabList: ArrayList<TabListData> = ArrayList()

    /**
     * Copy of VectorApp's previous order, taken in updatePrevOrderView; its oid, when non-empty,
     * is added to details and cart requests.
     */
    private var prevOrder: OrderSummary? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning the cached view skips initViews, so views, listeners and arguments are bound
        // only on the first call.
        if (rootView != null) {
            return rootView
        }
        // Must come before initViews, which reads every view through rootView!!.
        rootView = inflater.inflate(R.layout.fragment_homepage2, container, false)
        initViews()
        updatePrevOrderView()
        return rootView
    }

    private fun initViews() {
        shimmerLayout = rootView!!.findViewById(R.id.shimmerLayout)
        errorLayout = rootView!!.findViewById(R.id.connErrorRelativeLayout)
        errorDetailLayout = rootView!!.findViewById(R.id.oopsLayout)
        retryButton = rootView!!.findViewById(R.id.retryButton)

        recyclerView = rootView!!.findViewById(R.id.recycler_view)
        layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager
        backButton = rootView?.findViewById(R.id.back_arrow)

        val layout = rootView!!.findViewById<LinearLayout>(R.id.orders_layout_id)

        prevOrderLayout = rootView!!.findViewById(R.id.my_orders_layout)
        checkoutLayout = rootView!!.findViewById(R.id.checkout_layout)
        titleText = rootView!!.findViewById(R.id.title_tv)
        addressText = rootView!!.findViewById(R.id.totalprice_tv)
        statusText = rootView!!.findViewById(R.id.status)

        backButton!!.setOnClickListener { onBackClick(it) }
        // Each key is read only when present, so a missing key leaves the field at its default: ""
        // for the ids and null for city and area.
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("CITY")) {
                city = bundle.getString("CITY")
            }
            if (bundle.containsKey("AREA")) {
                area = bundle.getString("AREA")
            }
            if (bundle.containsKey("oid")) {
                val oid = bundle.getString("oid")
            }
            if (bundle.containsKey("sId")) {
                storeId = bundle.getString("sId")
            }
            if (bundle.containsKey("ncatid")) {
                ncatId = bundle.getString("ncatid")
            }
        }

        prevOrderLayout!!.setOnClickListener { onPrevOrderClick(it) }
    }

    /**
     * Asks VectorApp to refresh the hosting activity; any exception is printed and the click then
     * does nothing.
     */
    private fun onBackClick(it: View?) {
        try {
            VectorApp.getInstance().refreshActivity(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only when a previous order with a non-empty oid exists. When nextPage equals "covid_pg"
     * (any case) it opens OdsBottomSheetFragment as a dialog; otherwise it opens
     * OdsSummaryFragment. Both get oid, ncatid and CITY in their bundle.
     */
    private fun onPrevOrderClick(it: View?) {
        try {
            if (prevOrder != null) {
                if (HomepageUtils.isNonEmpty(prevOrder!!.oid)) {
                    if ("covid_pg".equals(prevOrder!!.nextPage, ignoreCase = true)) {
                        val bundle = Bundle()
                        bundle.putString("oid", prevOrder!!.oid)
                        bundle.putString("ncatid", ncatId)
                        // arguments!! throws when the fragment has no arguments; the outer catch
                        // then swallows it and nothing opens.
                        val fragmentArgs: Bundle = this.arguments!!
                        if (fragmentArgs.getString("CITY") != null) {
                            bundle.putString("CITY", fragmentArgs.getString("CITY"))
                        } else {
                            // With no CITY argument, falls back to the "jd_user_city" preference.
                            val city: String? = PrefUtil.getString2(
                                VectorApp.getInstance(),
                                "jd_user_city"
                            )
                            bundle.putString("CITY", city)
                        }
                        val dialogFragment = OdsBottomSheetFragment()
                        dialogFragment.setArguments(bundle)
                        dialogFragment.setStyle(
                            DialogFragment.STYLE_NORMAL, R.style.AppTheme
                        )
                        dialogFragment.show(
                            activity!!.supportFragmentManager,
                            OdsBottomSheetFragment::class.java.simpleName
                        )
                    } else {
                        val fragment = OdsSummaryFragment()
                        val bundle = Bundle()
                        bundle.putString("oid", prevOrder!!.oid)
                        bundle.putString("ncatid", ncatId)
                        val fragmentArgs: Bundle = this.arguments!!
                        if (fragmentArgs.getString("CITY") != null) {
                            bundle.putString("CITY", fragmentArgs.getString("CITY"))
                        } else {
                            val city2: String? = PrefUtil.getString2(
                                VectorApp.getInstance(),
                                "jd_user_city"
                            )
                            bundle.putString("CITY", city2)
                        }

                        // Inside OdsLandingActivity the summary is swapped in directly. Otherwise
                        // the activity is started with the bundle and a "summaryFragment" type,
                        // and REORDER_TO_FRONT brings an existing instance of it forward instead
                        // of stacking a new one.
                        if (activity != null && activity is OdsLandingActivity) {
                            (activity as OdsLandingActivity?)!!.openFragment(
                                OdsSummaryFragment(), bundle
                            )
                        } else {
                            val intent =
                                Intent(activity, OdsLandingActivity::class.java)
                            intent.putExtra("bundle", bundle)
                            intent.putExtra("fragmenttype", "summaryFragment")
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            activity!!.startActivity(intent)
                            activity!!.overridePendingTransition(
                                R.anim.flow_activity_enter,
                                R.anim.flow_activity_exit
                            )
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the previous order from VectorApp and shows or hides the card. Any exception, such as
     * a view still null before initViews, is swallowed, and the card is left as it was.
     */
    private fun updatePrevOrderView() {
        try {
            if (VectorApp.getInstance().getPreviousOrder() != null) {
                prevOrder = VectorApp.getInstance().getPreviousOrder()
                titleText!!.text = prevOrder!!.mainCnt
                if (HomepageUtils.isNonEmpty(prevOrder!!.pageTotalPriceText)) {
                    addressText!!.text = prevOrder!!.pageTotalPriceText
                } else {
                    addressText!!.text = ""
                }

                // proceed is nullable. Only proceed == 1 shows the card with the active drawables;
                // 0 or null hides it and applies the inactive drawables.
                if (prevOrder!!.proceed != null && prevOrder!!.proceed == 1) {
                    prevOrderLayout!!.visibility = View.VISIBLE
                    statusText!!.text = prevOrder!!.btnText
                    prevOrderLayout!!.background = resources.getDrawable(R.drawable.active_status_card)
                    checkoutLayout!!.background = resources.getDrawable(R.drawable.order_check_out)
                } else {
                    prevOrderLayout!!.visibility = View.GONE
                    statusText!!.text = prevOrder!!.btnText
                    prevOrderLayout!!.background = resources.getDrawable(R.drawable.in_active_status_card)
                    checkoutLayout!!.background = resources.getDrawable(R.drawable.order_check_out_dis)
                }
            } else {
                // Clearing prevOrder here stops later requests from sending a stale oid.
                prevOrder = null
                prevOrderLayout!!.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Refreshes the order card, then sets qty on the first thumbnail in any tab whose
     * getSelectedId equals sID. For example, a match at tab 1 thumbnail 2 stops both loops there.
     * The whole list is redrawn even when nothing matched.
     */
    fun updateCartQuantity(sID: String, qty: Int) {

        updatePrevOrderView()

        if (tabList.size > 0) {
            var isUpdated = false
            for (i in 0 until tabList.size) {
                // The inner break only leaves the thumbnail loop, so this flag ends the tab loop
                // too.
                if (isUpdated) break
                if (tabList[i] != null && tabList[i].thumbnails != null && tabList[i].thumbnails?.size!! > 0) {
                    for (j in 0 until tabList[i].thumbnails?.size!!) {
                        if (tabList[i].thumbnails!![j] != null) {
                            if (sID.equals(tabList[i].thumbnails!![j]!!.getSelectedId())) {
                                tabList[i].thumbnails!![j]!!.setQuantity(qty)
                                isUpdated = true
                                break
                            }
                        }
                    }
                }

            }
        }
        if (recyclerView!!.adapter != null) {
            recyclerView!!.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing while offline. Otherwise it restarts the shimmer, hides both error layouts and
     * fetches again.
     */
    private fun onRetryClick(v: View?) {
        if (NetworkUtils.getInstance().isOnline(activity)) {
            shimmerLayout?.let {
                it.startShimmer()
                shimmerLayout!!.visibility = View.VISIBLE
            }
            errorLayout!!.visibility = View.GONE
            errorDetailLayout!!.visibility = View.GONE
            requestDetails()
        }
    }

    /**
     * No-op; this screen has no key/value selection.
     */
    override fun onKeyValueSelected(ncatID: String, value: String?) {
    }

    override fun onItemClicked(
        obj: ServiceListResponse?,
        adapterPosition: Int?,
        itemPos: Int?,
        view: View
    ) {
    }

    override fun onFilterSelected(filterModel: FilterModel?) {
    }

    /**
     * Builds the add-to-cart request. sDetail is a one-element JSON array built from storeId,
     * item_qty and ncatId, for example [{"sId":"s1","qty":2,"ncatid":"n7"}]. The oid of a current
     * previous order and data_city are added, and the reply arrives under cartUpdateTag.
     */
    override fun onResultClicked(
        obj: FlowServiceItem?,
        ncatID: String,
        item_qty: Int,
        item_pos: Int,
        position: Int?
    ) {
        // Re-reads the previous order first, so the oid sent matches the latest stored order.
        updatePrevOrderView()
        val params: MutableMap<String, String> = LinkedHashMap()
        val array = JSONArray()
        val `object` = JSONObject()
        `object`.put("sId", storeId)
        `object`.put("qty", item_qty)
        `object`.put("ncatid", ncatId)
        array.put(`object`)
        params["sDetail"] = array.toString()
        // ncatId!! throws if the "ncatid" argument held null.
        params["ncatid"] = ncatId!!
        try {
            if (prevOrder != null) {
                if (HomepageUtils.isNonEmpty(prevOrder!!.oid)) {
                    params["oid"] = prevOrder!!.oid!!
                }
            }
        } catch (e: Exception) {
        }

        // data_city comes from the CITY argument, else from "jd_user_city". The pref value is
        // force-unwrapped, so a missing pref throws here.
        val bundle: Bundle? = this.arguments
        if (bundle != null) {
            if (bundle.getString("CITY") != null) {
                params["data_city"] = bundle.getString("CITY")!!
            } else {
                val city: String? = PrefUtil.getString2(
                    VectorApp.getInstance(),
                    "jd_user_city"
                )
                params["data_city"] = city!!
            }
        } else {
            val city: String? =
                PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            params["data_city"] = city!!
        }

        val trace = "api count" + item_qty
        ResultPageApi.getInstance().addToCart(
            params, this,
            this.cartUpdateTag, this.storeId,
            item_qty,
            item_pos,
            position
        )
    }

    /**
     * Details replies stop the shimmer, hide the errors and go to handleResultsResponse. Cart
     * replies persist prevOrder, act on err_code and apply dynamicPrice. Any exception escaping
     * the inner handling is only logged.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, position: Int) {
        try {
            if (viewDetailsTag.equals(requestTag, ignoreCase = true)) {
                shimmerLayout?.let {
                    it.stopShimmer()
                    shimmerLayout!!.visibility = View.GONE
                }
                errorLayout!!.visibility = View.GONE
                errorDetailLayout!!.visibility = View.GONE
                handleResultsResponse(json)
            } else if (requestTag.equals(cartUpdateTag, ignoreCase = true)) {
                if (json != null) {

                    // optJSONObject gives null when prevOrder is not an object. Both that and {}
                    // store "" under the key, so the card refresh sees no order.
                    if (json.has("prevOrder")) {
                        val prevOrderJson = json.optJSONObject("prevOrder")
                        if (prevOrderJson != null && prevOrderJson.length() > 0) {
                            PrefUtil.putString2(
                                VectorApp.getInstance(),
                                "prevOrder",
                                prevOrderJson.toString()
                            )
                        } else {
                            PrefUtil.putString2(
                                VectorApp.getInstance(),
                                "prevOrder",
                                ""
                            )
                        }
                        updatePrevOrderView()
                    }

                    // optString returns "" rather than null for a missing key, so the length check
                    // decides. "1" shows msg as a toast; "0" applies cart_count to the thumbnail
                    // whose selected id equals cart_sID.
                    if (json.optString("err_code") != null && json.optString("err_code").length > 0) {
                        if (json.optString("err_code").equals("1")) {
                            HomepageUtils.showToastLowOffset(
                                VectorApp.getInstance(),
                                json.optString("msg")
                            )
                        } else if (json.optString("err_code").equals("0")) {


                            if (tabList.size > 0) {
                                var isUpdated = false
                                for (i in 0 until tabList.size) {
                                    if (isUpdated) break
                                    if (tabList[i] != null && tabList[i].thumbnails != null && tabList[i].thumbnails?.size!! > 0) {
                                        for (j in 0 until tabList[i].thumbnails?.size!!) {
                                            if (tabList[i].thumbnails!![j] != null) {
                                                // getString and getInt throw when cart_sID or
                                                // cart_count is missing, which skips the rest of the
                                                // reply up to the outer catch.
                                                if (json.getString("cart_sID")
                                                        .equals(tabList[i].thumbnails!![j]!!.getSelectedId())
                                                ) {
                                                    tabList[i].thumbnails!![j]!!.setQuantity(
                                                        json.getInt(
                                                            "cart_count"
                                                        )
                                                    )
                                                    isUpdated = true
                                                    break
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            // Rebinds only the row at position. findViewHolderForAdapterPosition
                            // returns null for a row that is not laid out, so such a row is not
                            // redrawn; a full notify happens only when binding throws.
                            if (recyclerView!!.adapter != null) {
                                try {
                                    val itemVh =
                                        recyclerView!!.findViewHolderForAdapterPosition(position)
                                    if (itemVh is ServiceItemViewHolder2) {
                                        itemVh.bindItem(
                                            activity, tabList, city, area, this, position
                                        )
                                    }
                                } catch (e: Exception) {
                                    try {
                                        recyclerView!!.adapter!!.notifyDataSetChanged()
                                    } catch (ex: Exception) {
                                    }
                                }
                            }

                            // Lets the host activity track the new count for this service id.
                            if(activity is OdsLandingActivity) {
                                (activity as OdsLandingActivity).updateFragmentCount(json.getString("cart_sID"), json.getInt("cart_count"))
                            }


                        }


                    }

                    // Runs for any cart reply that carries dynamicPrice, whatever err_code was.
                    // position indexes the tab and view_pos the thumbnail. If the offer differs,
                    // for example stored "499" against a returned "449", both new prices are saved
                    // and that row is redrawn. Errors stay in this block.
                    try{
                        if (json.has("dynamicPrice")) {
                            val dynamicPriceObj = json.optJSONObject("dynamicPrice")
                            val updatedOfferPrice = dynamicPriceObj.optString("updatedOfferprice")
                            if (updatedOfferPrice != tabList[position].thumbnails!![json.getInt("view_pos")].selectedOfferPrice) {
                                tabList[position].thumbnails!![json.getInt("view_pos")].selectedMrpPrice = dynamicPriceObj.optString("updatedMrp")
                                tabList[position].thumbnails!![json.getInt("view_pos")].updatedOfferPrice = dynamicPriceObj.optString("updatedOfferprice")
                                if (recyclerView!!.adapter != null) {
                                    recyclerView!!.adapter!!.notifyItemChanged(position)
                                }
                            }
                        }
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger2.printMessage("Anil here REQUEST_TAG_VIEW_DETAILS exc " + e.message)
        }
    }

    /**
     * A failed details fetch shows the error screen. A failed cart update redraws the list from
     * tabList, which that request did not change, and shows a generic error toast.
     */
    override fun onResponseFailure(requestTag: String?) {
        if (viewDetailsTag.equals(requestTag, ignoreCase = true)) {
            onConnectionError()
        } else if (cartUpdateTag.equals(requestTag, ignoreCase = true)) {
            if (recyclerView!!.adapter != null) {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }
            HomepageUtils.showToastSafely(
                activity,
                VectorApp.getInstance().getResources().getString(R.string.fetching_wrong)
            )
        }
    }

    /**
     * Sends oid (when a previous order exists), sId (when non-empty) and data_city. The reply
     * comes back under viewDetailsTag. Offline, it goes straight to the error screen.
     */
    private fun requestDetails() {
        if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
            val params: MutableMap<String, String> = LinkedHashMap()
            if (prevOrder != null) {
                if (HomepageUtils.isNonEmpty(prevOrder!!.oid)) {
                    params["oid"] = prevOrder!!.oid!!
                }
            }
            if (HomepageUtils.isNonEmpty(storeId)) {
                params["sId"] = storeId!!
            }

            val bundle: Bundle? = this.arguments
            if (bundle != null) {
                if (bundle.getString("CITY") != null) {
                    params["data_city"] = bundle.getString("CITY")!!
                } else {
                    val city: String? =
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                    params["data_city"] = city!!
                }
            } else {
                val city: String? =
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                params["data_city"] = city!!
            }

            ResultPageApi.getInstance().fetchViewDetails(params, this, viewDetailsTag)
        } else {
            onConnectionError()
        }
    }

    /**
     * Hides the shimmer and the list and shows both error layouts. Setting the retry listener
     * again each time just replaces the previous one.
     */
    private fun onConnectionError() {
        try {
            shimmerLayout?.let {
                it.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
            }
            recyclerView!!.visibility = View.GONE

            errorLayout!!.visibility = View.VISIBLE
            errorDetailLayout!!.visibility = View.VISIBLE

            retryButton!!.setOnClickListener { onRetryClick(it) }
        } catch (e: Exception) {
        }
    }


    /**
     * The details request is posted 300 ms after every resume, so returning to this screen always
     * fetches fresh data.
     */
    override fun onResume() {
        super.onResume()
        Handler().postDelayed({
            requestDetails()
        }, 300)
    }

    /**
     * Works in two phases. The first persists prevOrder and refreshes the card. The second parses
     * results into tabList, or shows the error screen when the reply is empty or has no results.
     */
    private fun handleResultsResponse(response: JSONObject?) {
        try {
            if (response != null) {
                if (response.has("prevOrder")) {
                    val prevOrderObj = response.optJSONObject("prevOrder")
                    if (prevOrderObj != null && prevOrderObj.length() > 0) {
                        PrefUtil.putString2(
                            VectorApp.getInstance(),
                            "prevOrder",
                            prevOrderObj.toString()
                        )
                    } else {
                        PrefUtil.putString2(
                            VectorApp.getInstance(),
                            "prevOrder",
                            ""
                        )
                    }
                    updatePrevOrderView()
                }
            }
        } catch (e: Exception) {
            // The early return runs only if printing itself throws; otherwise parsing still goes
            // ahead.
            try {
                e.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
                return
            }
        }

        try {
            // Wraps the array into the shape TabListParser reads: [a,b] becomes
            // {"results":{"data":[a,b]}}.
            if (response != null && response.length() > 0) {
                if (response.has("results")) {
                    val resultsArray: JSONArray = response.optJSONArray("results")
                    val dataObj = JSONObject()
                    dataObj.put("data", resultsArray)
                    val s = JSONObject()
                    s.put("results", dataObj)

                    //parse tab
                    tabList.clear()
                    // tabList is cleared just before this call. When parsing returns false,
                    // visibility and the adapter are left unchanged.
                    if (TabListParser.parseTabResults(s, tabList)) {
                        recyclerView!!.visibility = View.VISIBLE
                        if (recyclerView!!.adapter == null) {
                            // The adapter is created once, and only while an activity is attached;
                            // later replies reuse it through notifyDataSetChanged.
                            recyclerView!!.adapter = activity?.let {
                                TabListAdapter2(
                                    it,
                                    tabList,
                                    city,
                                    area,
                                    this
                                )
                            }
                        } else {
                            recyclerView!!.adapter!!.notifyDataSetChanged()
                        }
                    }
                } else {
                    //Oops HeadLine
                    onConnectionError()
                }
            } else {
                //Oops HeadLine
                onConnectionError()
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
