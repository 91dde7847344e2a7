/*
 * Shows a single-choice list of FilterModel options and passes the chosen one on to the next step
 * of the flow. onCreateView inflates once, initializeViews wires the views and buttons, and
 * readSelection reads the arguments. If the arguments carry a "data" list it is shown at once.
 * Otherwise fetchDataFromServer runs after a short delay, and onResponseSuccess, parseSubData and
 * displayResults build a CheckableItemAdapter from the response, while every failure path ends in
 * connectionFailed. selectedItem is shared state: it is set from the arguments, from sticky
 * FlowHolder events, from setSelectedItem and from the adapter that receives this fragment. The
 * proceed button then consumes it.
 */
package com.velrevan.search.ondemandservice

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.myjdflow.FlowCommunicator
import com.velrevan.search.myjdflow.FilterModel
import com.velrevan.search.myjdflow.NextFlowFragment
import com.velrevan.search.myjdflow.UrlParams2
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap

class OnDemandFragment : Fragment(), ResponseListener {

    /**
     * Kept for the fragment's lifetime, so a later onCreateView returns the same view and skips
     * setup, keeping the list and adapter.
     */
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null

    private var progressLayout: ShimmerFrameLayout? = null
    private var cardEmpty: RelativeLayout? = null
    private var cardError: RelativeLayout? = null

    private var btnRetry: TextView? = null
    private var headerTxt: TextView? = null
    private var subTxt: TextView? = null
    private var ivClose: AppCompatImageView? = null
    private var llMain: RelativeLayout? = null
    private var tvProceed: TextView? = null

    /**
     * Read from the arguments and forwarded unchanged in the bundle for the next step.
     */
    private var city: String? = ""
    private var area: String? = ""

    /**
     * The options being shown, either from the "data" argument or rebuilt by parseSubData. Whether
     * it is null at startup decides between showing at once and fetching.
     */
    private var jsonArray: ArrayList<FilterModel>? = null

    /**
     * When non-null, proceed reports the selection through it and refreshes the activity instead
     * of opening the next step.
     */
    private var flowCommunicator: FlowCommunicator? = null
    /**
     * passKey, passValue and catid are the request parameters for fetchDataFromServer; catid is
     * sent only when non-empty.
     */
    private var passKey: String? = ""
    private var passValue: String? = ""
    private var catid: String? = ""

    /**
     * The current choice; proceed refuses to continue while it is null.
     */
    private var selectedItem: FilterModel? = null

    private var mAdapter: CheckableItemAdapter? = null


    /**
     * Needs rootView already inflated; every lookup below dereferences it.
     */
    private fun initializeViews() {
        progressLayout = rootView!!.findViewById(R.id.progressBar4)
        cardEmpty = rootView!!.findViewById(R.id.cardEmpty)
        cardError = rootView!!.findViewById(R.id.no_internet)
        btnRetry = rootView!!.findViewById(R.id.btn_retryselection)

        recyclerView = rootView!!.findViewById(R.id.rv_nextflow)
        layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager
        headerTxt = rootView!!.findViewById(R.id.tv_header)
        subTxt = rootView!!.findViewById(R.id.tv_sub)
        ivClose = rootView?.findViewById(R.id.iv_cross_rfs)
        llMain = rootView!!.findViewById(R.id.ll_main_rfs)

        tvProceed = rootView?.findViewById(R.id.tv_apply)
        // Closing just refreshes the host activity; any exception is printed and ignored.
        ivClose!!.setOnClickListener(View.OnClickListener {
            try {
                VectorApp.getInstance().refreshActivity(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        tvProceed!!.setOnClickListener(View.OnClickListener {
            try {
                if (selectedItem != null) {
                    if (flowCommunicator != null) {
                        flowCommunicator!!.onFilterSelected(selectedItem)
                        VectorApp.getInstance().refreshActivity(activity)

                    } else {
                        // Needs selectedItem.urlParams to be non-null; otherwise the catch below
                        // swallows the exception and nothing opens. The sub key and value are
                        // added only when non-empty.
                        val bundle = Bundle()
                        bundle.putString("CITY", city)
                        bundle.putString("AREA", area)
                        bundle.putString("passKey", selectedItem!!.urlParams!!.passKey)
                        bundle.putString("passValue", selectedItem!!.urlParams!!.passValue)
                        if (HomepageUtils.isNonEmpty(selectedItem!!.urlParams!!.passKeySub))
                            bundle.putString("passKeysub", selectedItem!!.urlParams!!.passKeySub)
                        if (HomepageUtils.isNonEmpty(selectedItem!!.urlParams!!.passValueSub))
                            bundle.putString("passValuesub", selectedItem!!.urlParams!!.passValueSub)
                        bundle.putString("passCatid", catid)
                        // Inside OdsLandingActivity the next fragment is swapped in place. From
                        // any other host the activity is started with the bundle and
                        // "fragmenttype" naming the fragment to open, and REORDER_TO_FRONT brings
                        // an existing instance forward.
                        if (activity != null && activity is OdsLandingActivity?) {
                            (activity as OdsLandingActivity?)!!.openFragment(NextFlowFragment(), bundle)
                        } else {
                            val intent = Intent(activity, OdsLandingActivity::class.java)
                            intent.putExtra("bundle", bundle)
                            intent.putExtra("fragmenttype", "NextFlowFragment")
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            activity!!.startActivity(intent)
                            activity!!.overridePendingTransition(R.anim.wait, R.anim.hold)
                        }
                    }
                } else {
                    HomepageUtils.showBottomToast(activity, VectorApp.getInstance().resources.getString(R.string.please_select_one))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Replaces the current choice that the proceed button will hand on.
     */
    fun setSelectedItem(selectedItem: FilterModel?) {
        this.selectedItem = selectedItem
    }

    /**
     * Registering in onCreate rather than onStart keeps events arriving while the fragment is
     * stopped. Registration errors are ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.fragment_nextselection, container, false)
        initializeViews()
        readSelection()
        return rootView
    }

    /**
     * Pairs with the registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }

    }

    /**
     * Acts only once the list is loaded. An event delivered earlier, such as the sticky replay at
     * registration in onCreate, leaves the selection unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(homeSelEvent: FlowHolder) {
        try {
            if (homeSelEvent.flow != null && HomepageUtils.isNonEmpty(homeSelEvent.flow!!.label) && jsonArray != null && jsonArray!!.size > 0) {
                // Parentheses are stripped on both sides before a case-insensitive compare, so
                // "Plumber (Home)" matches a list label "plumber home".
                var mData = homeSelEvent.flow!!.label!!.replace("(", "").replace(")", "")
                AppLogger2.logMessage("SelLBL", mData)
                for (i in 0 until jsonArray!!.size) {
                    val trueName = jsonArray!![i].label?.replace("(", "")?.replace(")", "") ?: continue
                    AppLogger2.logMessage("SelLBL$i", trueName)
                    if (mData.equals(trueName, ignoreCase = true)) {
                        AppLogger2.logMessage("SelLBL11", "true")
                        // The event's own model becomes the selection, not the matching list
                        // element, and only the first match counts.
                        selectedItem = homeSelEvent.flow
                        if (mAdapter != null) {
                            mAdapter!!.setSelected(homeSelEvent.flow)
                            mAdapter!!.notifyDataSetChanged()
                        }
                        break
                    }
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Call after initializeViews, because the "header" argument is written straight into
     * headerTxt.
     */
    private fun readSelection() {
        if (arguments != null) {
            val bundle: Bundle = arguments!!
            if (bundle.containsKey("CITY")) city = bundle.getString("CITY")
            if (bundle.containsKey("AREA")) area = bundle.getString("AREA")
            if (bundle.containsKey("passKey")) passKey = bundle.getString("passKey")
            if (bundle.containsKey("passValue")) passValue = bundle.getString("passValue")
            // The catid argument is read under a different key from the one the proceed bundle
            // writes, and only when its value is non-null.
            if (bundle.getString("passCatidValue") != null) catid = bundle.getString("passCatidValue")
            if (bundle.containsKey("CITY")) city = bundle.getString("CITY")
            if (bundle.containsKey("AREA")) area = bundle.getString("AREA")
            // The first item whose checked equals 1 becomes the preselected choice; without one,
            // selectedItem stays null.
            if (bundle.containsKey("data")) {
                jsonArray = bundle.getParcelableArrayList("data")
                if (jsonArray != null && jsonArray!!.size > 0) {
                    for (i in 0 until jsonArray!!.size) {
                        if (jsonArray!![i].checked != null && 1 == jsonArray!![i].checked) {
                            selectedItem = jsonArray!![i]
                            break
                        }
                    }
                }
            }
            if (bundle.containsKey("header")) {
                headerTxt!!.text = bundle.getString("header")
            }
        }
        if (jsonArray != null) {
            displayResults()
        } else {
            if (progressLayout != null) {
                progressLayout!!.startShimmer()
                progressLayout!!.visibility = View.VISIBLE
            }
            // The shimmer shows first and the request starts 300 ms later on the main looper.
            Handler().postDelayed({ fetchDataFromServer() }, 300)
        }
    }

    /**
     * Offline goes straight to the error state. When online, data_city comes from the CITY
     * argument, or from the saved "jd_user_city" preference when there are no arguments or no
     * CITY.
     */
    private fun fetchDataFromServer() {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            val mRequestParams = LinkedHashMap<String, String?>()
            if (arguments != null) {
                if (arguments!!.getString("CITY") != null)
                    mRequestParams["data_city"] = arguments!!.getString("CITY")
                else
                    mRequestParams["data_city"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            } else {
                mRequestParams["data_city"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            }

            mRequestParams["passKey"] = passKey
            mRequestParams["passValue"] = passValue
            if (HomepageUtils.isNonEmpty(catid))
                mRequestParams["passCatid"] = catid
            // The reply arrives through onResponseSuccess or onResponseFailure carrying
            // REQUEST_TAG_GET_DATA.
            ResultPageApi.getInstance().fetchXpertsFlow(mRequestParams, this, REQUEST_TAG_GET_DATA)
        } else {
            connectionFailed()
        }
    }

    override fun onResponseFailure(reqType: String?) {
        if (REQUEST_TAG_GET_DATA.equals(reqType, ignoreCase = true)) {
            connectionFailed()
        }
    }

    /**
     * cachedResp is not used, so cached and fresh replies are parsed the same way. Parse
     * exceptions are only logged here.
     */
    override fun onResponseSuccess(result: JSONObject?, requestTag: String?, cachedResp: Int) {
        try {
            if (REQUEST_TAG_GET_DATA.equals(requestTag, ignoreCase = true)) {
                parseSubData(result)
            }

        } catch (e: Exception) {
            AppLogger2.logException("Sam here select home exc " + e.message)
        }
    }

    /**
     * Shows the empty and error cards, hides the list and attaches the retry handler. Any
     * exception, such as a view that is still null, is ignored.
     */
    private fun connectionFailed() {
        try {
            if (progressLayout != null) {
                progressLayout!!.stopShimmer()
                progressLayout!!.visibility = View.GONE
            }
            llMain!!.visibility = View.GONE
            cardEmpty!!.visibility = View.VISIBLE
            cardError!!.visibility = View.VISIBLE
            btnRetry!!.setOnClickListener(View.OnClickListener { v -> onRetrySubCat(v) })
        } catch (e: Exception) {
        }

    }

    /**
     * Each non-empty object in "data" becomes a FilterModel. Missing strings stay null, checked
     * defaults to 0, and only the urlparams keys that are present are copied. For example,
     * {"data":[{"lbl":"A","checked":1,"urlparams":{"passKey":"k"}}]} gives one model labelled A
     * with checked 1 and passKey k, and the other params null. selectedItem is not recomputed from
     * checked here.
     */
    private fun parseSubData(response: JSONObject?) {
        try {
            // clearing all data in adapter
            jsonArray?.clear()
            if (response != null && response.length() > 0 && response.has("data")
                    && response.optJSONArray("data") != null) {

                if (response.has("header") && HomepageUtils.isNonEmpty(response.optString("header", null)))
                    headerTxt!!.text = response.getString("header")
                if (response.has("subText") && HomepageUtils.isNonEmpty(response.optString("subText", null)))
                    subTxt!!.text = response.getString("subText")
                val jobjDataArrayMaster = response.optJSONArray("data")
                // An empty "data" array, like a missing one, falls through to connectionFailed.
                if (jobjDataArrayMaster.length() > 0) {
                    // set the data in model
                    for (r in 0 until jobjDataArrayMaster.length()) {
                        val model = FilterModel()
                        val jObj = jobjDataArrayMaster.optJSONObject(r)
                        if (jObj.length() > 0) {
                            model.label = jObj.optString("lbl", null)
                            model.api = jObj.optString("api", null)
                            model.checked = jObj.optInt("checked", 0)
                            model.link = jObj.optString("link", null)
                            if (jObj.has("urlparams") && jObj.optJSONObject("urlparams") != null) {
                                val urlOption = UrlParams2()
                                if (jObj.getJSONObject("urlparams").has("passKey"))
                                    urlOption.passKey = jObj.getJSONObject("urlparams").optString("passKey", null)
                                if (jObj.getJSONObject("urlparams").has("passValue"))
                                    urlOption.passValue = jObj.getJSONObject("urlparams").optString("passValue", null)
                                if (jObj.getJSONObject("urlparams").has("passKeySub"))
                                    urlOption.passKeySub = jObj.getJSONObject("urlparams").optString("passKeySub", null)
                                if (jObj.getJSONObject("urlparams").has("passValueSub"))
                                    urlOption.passValueSub = jObj.getJSONObject("urlparams").optString("passValueSub", null)
                                model.urlParams = urlOption
                            }
                            if (jsonArray == null) {
                                jsonArray = ArrayList()
                            }
                            jsonArray!!.add(model)
                        }
                    }

                    displayResults()

                    // Returning skips the connectionFailed call below, which covers every path
                    // that built nothing.
                    return
                }
            }
            connectionFailed()

        } catch (e: Exception) {
            e.printStackTrace()
            connectionFailed()
        }

    }

    /**
     * Builds a new adapter on each call, handing it the list, the current selection and this
     * fragment. With no activity attached, mAdapter stays null and the list gets no adapter.
     */
    private fun displayResults() {
        if (jsonArray != null && jsonArray!!.size > 0) {
            if (progressLayout != null) {
                progressLayout!!.stopShimmer()
                progressLayout!!.visibility = View.GONE
            }
            cardEmpty!!.visibility = View.GONE
            llMain!!.visibility = View.VISIBLE

            // The adapter shares the same jsonArray instance, so a later parseSubData clears and
            // refills the list the adapter holds.
            mAdapter = activity?.let { CheckableItemAdapter(it, jsonArray, selectedItem, this@OnDemandFragment) }
            recyclerView!!.adapter = mAdapter
        } else {
            connectionFailed()
        }
    }

    /**
     * Does nothing while offline, so the error state stays on screen.
     */
    private fun onRetrySubCat(v: View) {
        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
            if (progressLayout != null) {
                progressLayout!!.startShimmer()
                progressLayout!!.visibility = View.VISIBLE
            }
            cardEmpty!!.visibility = View.GONE
            fetchDataFromServer()
        }
    }

    /**
     * rootView is not cleared here, which is what lets onCreateView reuse it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Tags the list request; replies are matched to it case-insensitively.
         */
        private val REQUEST_TAG_GET_DATA = "REQUEST_TAG_GET_DATA"
    }
}
