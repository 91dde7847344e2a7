/*
 * Loads one tab of mandates and shows them through a MandateAdapter inside a shimmer-wrapped
 * RecyclerView. The tab is active, pending or completed, for listType 0, 1 or anything else.
 * onCreateView inflates the layout, builds the adapter and calls loadData. loadData checks the
 * network and either shows the connection-error view or posts a request through ResultPageApi,
 * with this fragment as the listener. The loading flag is raised before each request and lowered
 * in both callbacks, so loadIfIdle can skip a refetch while one is in flight. The reply is
 * unwrapped from data.response and parsed into MandateDtl objects for the adapter, or turned into
 * a text message in titleText.
 */
package com.velrevan.search.jdpayupi.mandate

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ShimmerRecyclerBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdpayupi.mandate.model.MandateDtl
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * listType picks the adapter's row layout and the tab name sent to the server. Its string form is
 * also the request tag that onResponseSuccess switches on.
 */
class MandateListFragment2(private val listType: Int) : Fragment(), ResponseListener {
    lateinit var mBinding: ShimmerRecyclerBinding
    lateinit var listAdapter: MandateAdapter
    /**
     * True from loadMandates until a success or failure callback arrives. loadData itself does not
     * check it; only loadIfIdle does.
     */
    private var loading = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.shimmer_recycler, container, false)
        setupAdapter()
        loadData()
        return mBinding.getRoot()
    }

    private fun setupAdapter() {
        // activity is cast without a null check, so this must run while the fragment is attached,
        // as it does from onCreateView.
        listAdapter = MandateAdapter(listType, activity as Activity)
        mBinding.recyclerView.adapter = listAdapter
    }

    /**
     * Shows the error container and hides the shimmer. The retry button reloads only when the
     * network is available again; otherwise a tap leaves the error showing.
     */
    private fun onConnectionError() {
        try {
            mBinding.rootLayout.visibility = View.VISIBLE
            mBinding.connectionError.errorContainer.visibility = View.VISIBLE
            hideShimmer()
            mBinding.connectionError.retryButton.setOnClickListener { v: View? ->
                if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                    mBinding.connectionError.errorContainer.visibility = View.GONE
                    mBinding.rootLayout.visibility = View.GONE
                    loadData()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Replaces the list with a single text line. It is used for both empty and failed results.
     */
    private fun showMessage(message: String) {
        mBinding.titleText.text = message
        mBinding.titleText.visibility = View.VISIBLE
        mBinding.recyclerView.visibility = View.GONE
        hideShimmer()
    }

    private fun hideEmptyMessage() {
        mBinding.titleText.visibility = View.GONE
    }

    fun loadIfIdle() {
        if (!loading) loadData()
    }

    /**
     * Clears any earlier message or error views before choosing the tab name. 0 gives active, 1
     * gives pending, and every other value gives completed.
     */
    fun loadData() {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            mBinding.titleText.visibility = View.GONE
            mBinding.connectionError.errorContainer.visibility = View.GONE
            mBinding.rootLayout.visibility = View.GONE
            when (listType) {
                0 -> loadMandates("active")
                1 -> loadMandates("pending")
                else -> loadMandates("completed")
            }
        } else {
            onConnectionError()
        }
    }

    private fun loadMandates(tab: String) {
        // Set before the request so that loadIfIdle skips further calls until a callback resets
        // it.
        loading = true
        showShimmer()
        val postObj: MutableMap<String, String> = LinkedHashMap()
        val devicePayload = HomepageUtils.buildDevicePayload(activity)
        // Device and request parameters are added first. tab and page are put after them, so they
        // replace any same-named keys, and page is always 1.
        postObj.putAll(HomepageUtils.buildRequestParams(devicePayload, activity))
        postObj["tab"] = tab
        postObj["page"] = "1"
        // The log runs before the fixed entries below are added, so those entries are not written
        // to the log.
        JdMartUtils.log("UpiMandateListFragment::Params:: $postObj")
        // Fixed values sent with every request
        postObj["androiduniqueid"] = "0123456789abcdef"
        postObj["device_id"] = "0123456789abcdef"
        postObj["type"] = "MOB"
        postObj["location"] = "Mumbai"
        postObj["packagename"] = "com.velrevan.search"
        postObj["os"] = "Android11"
        postObj["mobile_number"] = "9000000000"
        postObj["geocode"] = "19.0760000,72.8777000"
        postObj["systemserial_dual"] = "0123456789abcdef"
        postObj["sim_id"] = "0123456789abcdef1"
        postObj["virtual_address"] = "9000000000.021@examplebank"
        // listType is sent as text for the tag, which comes back as str in onResponseSuccess. It
        // is also passed as the int argument.
        ResultPageApi.getInstance().fetchDetails2(
            HomepageUtils.createSecurePaymentApi(),
            postObj,
            this,
            listType.toString(),
            listType
        )
    }

    /**
     * Clears loading so that a later loadIfIdle can request again. The failure detail goes only to
     * the log; the user sees a generic message.
     */
    override fun onResponseFailure(str: String?) {
        loading = false
        JdMartUtils.log("UpiMandateListFragment:: inside failure $str ")
        hideShimmer()
        showMessage("Something went wrong, please try after sometime!!")
    }

    fun hideShimmer() {
        mBinding.shimmerLayout.stopShimmer()
        mBinding.shimmerLayout.visibility = View.GONE
        mBinding.recyclerView.visibility = View.VISIBLE
    }

    fun showShimmer() {
        mBinding.shimmerLayout.startShimmer()
        mBinding.shimmerLayout.visibility = View.VISIBLE
        mBinding.recyclerView.visibility = View.GONE
    }

    /**
     * The tag is parsed with toInt, and only 0, 1 and 2 are handled. Any other tag leaves the view
     * with only the shimmer hidden and titleText cleared.
     */
    override fun onResponseSuccess(response: JSONObject?, str: String, i: Int) {
        JdMartUtils.log("UpiMandateListFragment::Inside success response :: Request Tag :: $str :: $response ")
        loading = false
        mBinding.titleText.visibility = View.GONE
        hideShimmer()
        when (str.toInt()) {
            0, 1, 2 -> {
                response?.let {
                    // Each level is checked with has and opt calls. A missing or null data object
                    // or response array therefore ends in "No Data Available" instead of an
                    // exception.
                    if (it.has("data")
                        && it.optJSONObject("data") != null
                        && it.optJSONObject("data")!!.has("response")
                        && it.optJSONObject("data")!!.optJSONArray("response") != null
                    ) {

                        val responseArray = it.optJSONObject("data")!!.getJSONArray("response")
                        // Expects index 1 to hold a status string and index 3 the mandate list as
                        // JSON text. For example, [a, "S", b, "[{..},{..}]"] yields two rows.
                        // Fewer than four elements is treated as failure.
                        if (responseArray.length() >= 4) {
                            val statusCode = responseArray.get(1) as String
                            // The status match ignores case, so "s" also counts as success. Any
                            // other status shows Failure.
                            if ("S".equals(statusCode, true)) {
                                val responseBody = responseArray.get(3) as String
                                // An empty body string is shown as no data rather than as an
                                // error.
                                if (responseBody.isNotEmpty()) {
                                    val mandateArray = JSONArray(responseBody)
                                    JdMartUtils.log("UpiMandateListFragment::Inside success responseArray:: $mandateArray")

                                    val mandateList = ArrayList<MandateDtl>()
                                    // Each element is turned back into a JSON string and passed,
                                    // with MandateDtl's class, to Gson().fromJson. Its result becomes one
                                    // row.
                                    for (i in 0 until mandateArray.length()) {
                                        val mandateObject = mandateArray.getJSONObject(i)
                                        mandateList.add(
                                            Gson().fromJson(
                                                mandateObject.toString(),
                                                MandateDtl::class.java
                                            )
                                        )
                                    }

                                    // The check skips the adapter if setupAdapter has not run. A
                                    // body of "[]" still reaches setMandates and shows an empty
                                    // list rather than a message.
                                    if (this::listAdapter.isInitialized) {
                                        listAdapter.setMandates(mandateList)
                                    }
                                    hideEmptyMessage()

                                } else {
                                    showMessage("No Data Available")
                                }
                            } else {
                                showMessage("Failure")
                            }
                        } else {
                            showMessage("Failure")
                        }

                    } else {
                        showMessage("No Data Available")
                    }
                } ?: showMessage("No Data Available")
            }
        }
    }

    /**
     * Adds nothing beyond the superclass call. mBinding keeps referring to the old views
     * afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
