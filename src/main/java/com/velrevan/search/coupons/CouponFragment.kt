/*
 * Loads the coupons available for one order and lets the user apply one. onCreateView reads the
 * order id from the arguments and starts a fetch. Both the fetch and the apply request report back
 * through onResponseSuccess or onResponseFailure, which tell them apart by request tag. A tap in
 * CouponAdapter arrives at onAddressSelected, which blocks touches and records the tapped index in
 * pendingPosition before sending the apply request; only a successful reply turns that index into
 * appliedPosition and pushes it to the adapter. The fragment and adapter hold the same coupon
 * list, so flag changes made by either are seen by both.
 */
package com.velrevan.search.coupons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ShimmerListBinding2
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.models.coupons.model.CouponCodeModel
import com.velrevan.search.models.coupons.model.CouponList
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.callbacks.AddressSelectListener
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import com.google.gson.Gson
import org.json.JSONObject

class CouponFragment : Fragment(), ResponseListener, AddressSelectListener {

    lateinit var binding: ShimmerListBinding2
    /**
     * Index tapped but not yet confirmed by the server; it stays -1 until the first tap.
     */
    private var pendingPosition = -1
    private var appliedPosition = -1
    lateinit var adapter : CouponAdapter
    lateinit var orderId : String
    lateinit var layoutManager: LinearLayoutManager
    lateinit var coupons : List<CouponList>


    /**
     * Paired with hideProgressBar: FLAG_NOT_TOUCHABLE stays on the whole window until that call
     * or onDestroyView clears it.
     */
    fun showProgressBar(){
        binding.progressBar.visibility = View.VISIBLE
        // Block touches while the coupon request is running
        activity?.window?.setFlags (
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun hideProgressBar(){
        binding.progressBar.visibility = View.GONE
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun hideShimmer(){
        binding.shimmerLayout.visibility = View.GONE
        binding.shimmerLayout.stopShimmer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.shimmer_list_2, container, false)

        // Any exception during setup is logged and swallowed, so the view is still returned in
        // whatever state setup reached.
        try {
            setupViews()
        } catch (e: java.lang.Exception) {
            AppLogger2.logMessage("coupon exception${e.message}")
        }
        return binding.root
    }

    private fun setupViews(){
        val bundle : Bundle? = arguments
        bundle?.let {
            // Without an oid argument, orderId stays uninitialized and no fetch starts. Later
            // requests then fail their isInitialized check and send nothing.
            if (it.containsKey("oid")){
                orderId =  it.getString("oid","")
                showLoading()
                fetchCoupons()
            }
        }

        binding.emptyState.imageView.setOnClickListener{onBackClicked(it)}

        layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager

    }

    private fun onBackClicked(v:View){
        activity?.onBackPressed()
    }

    override fun onResponseFailure(requestTag: String?) {
        DebugLog.logInfo ("response failure", requestTag)
        // Tags are compared case-sensitively here but ignoring case in onResponseSuccess. A failed
        // apply only hides the progress bar, and pendingPosition stays set until the next tap
        // overwrites it.
        if (requestTag.equals("REQUEST_COUPON_RESPONSE")) {
            hideShimmer()
        } else if (requestTag.equals("REQUEST_APPLY_COUPON_RESPONSE")) {
            hideProgressBar()
        }
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {

        if ("REQUEST_COUPON_RESPONSE".equals(requestTag, ignoreCase = true)) {
            hideShimmer()
            DebugLog.logInfo("Coupon data -> ",json.toString())

            // err_code defaults to "1" when absent. If json is null, the safe call yields null and
            // String?.equals returns false, so a null body falls through to the last branch and
            // shows titleText.
            if (json?.optString("err_code", "1").equals("0")) {
                binding.recyclerView.visibility = View.VISIBLE
                binding.titleText.visibility = View.GONE
                if (json != null && json.has("result")){
                    val jsonArray = json.optJSONArray("result")
                    // An err_code of 0 with a missing or empty result array leaves the list
                    // visible but with no adapter set.
                    if (jsonArray != null && jsonArray.length() > 0){
                        showCoupons(json)
                    }
                }
            } else if (json?.optString("err_code", "1").equals("1")
                && json?.optString("message", "").equals("Invalid order id")) {
                HomepageUtils.showBottomToast(
                    activity,
                    json?.optString("message", "Error")
                )
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
            }
        } else if ("REQUEST_APPLY_COUPON_RESPONSE".equals(requestTag, ignoreCase = true)) {
            hideProgressBar()
            DebugLog.logInfo("Apply Coupon data -> ",json.toString())
            if (json?.optString("err_code", "1").equals("0")) {
                // Ensures showCoupons has already built the list and adapter and that a tap was
                // recorded before anything is marked.
                if (this::coupons.isInitialized && this::adapter.isInitialized && pendingPosition != -1) {
                    // Setting the flag on the shared list and then calling updateCoupons makes the
                    // adapter show the badge and remember this index, so a later tap can clear it.
                    coupons[pendingPosition].isCouponApplied = true
                    appliedPosition = pendingPosition
                    adapter.updateCoupons(coupons, appliedPosition)
                }
            } else {
                // Apply errors read their text from msg, while fetch errors above read message.
                HomepageUtils.showBottomToast(
                    activity,
                    json?.optString("msg", "Error")
                )
            }
        }
    }

    private fun fetchCoupons(){
        // Without a connection, the error panel with its retry button replaces the list and no
        // request is sent.
        if (NetworkUtils.getInstance().isConnected (VectorApp.getInstance())) {
            if (this::orderId.isInitialized) {
                val map = LinkedHashMap<String, String>()
                map["oid"] = orderId
                ResultPageApi.getInstance().fetchDataRx(
                    map,
                    this,
                    "REQUEST_COUPON_RESPONSE"
                )
            }
        } else {
            onConnectionError()
        }
    }

    private fun applyCoupon(couponCode:String){
        if (NetworkUtils.getInstance().isConnected (VectorApp.getInstance())) {
            if (this::orderId.isInitialized) {
                val map = LinkedHashMap<String, String>()
                map["oid"] = orderId
                map["coupon_code"] = couponCode
                // The apply request uses fetchMyJdData rather than fetchDataRx. Its reply is
                // routed back by the REQUEST_APPLY_COUPON_RESPONSE tag.
                ResultPageApi.getInstance().fetchMyJdData(
                    map,
                    this,
                    "REQUEST_APPLY_COUPON_RESPONSE"
                )
            }
        } else {
            hideProgressBar()
            Toast.makeText(activity, getString(R.string.toast_msg_no_internet), Toast.LENGTH_SHORT).show()
        }
    }





    override fun onAddressSelected(couponCode: String?, position: Int, previousPosition: Int) {
        showProgressBar()
        // pendingPosition must be set before the request, because onResponseSuccess reads it to
        // learn which coupon was applied. previousPosition is not needed here because the adapter
        // has already cleared that coupon.
        pendingPosition = position
        applyCoupon(couponCode!!)
    }

    private fun showCoupons(json: JSONObject){
        // This empty list is replaced a few lines later by model.result.
        coupons = ArrayList()

        val mapper = Gson()
        var model = mapper.fromJson(json.toString(),CouponCodeModel::class.java)
        coupons = model.result

        // coupons and the adapter receive the same model.result list instance, which lets
        // onResponseSuccess mark a coupon in coupons and have the adapter see the change.
        var couponList: List<CouponList> = model.result
        adapter = CouponAdapter(couponList, requireContext(), this)
        binding.recyclerView.adapter = adapter
    }

    private fun onConnectionError(){
        try {
            binding.rootLayout.visibility = View.VISIBLE
            binding.connectionError.connectivity.visibility= View.VISIBLE
            binding.shimmerLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.connectionError.retryButton.setOnClickListener{onRetryClicked(it)}
        } catch (e:java.lang.Exception){
            DebugLog.logVerbose("Internet Connection${e.message}")
        }
    }

    private fun onRetryClicked(v:View){
        // Retry does nothing while still offline. Once connected, it hides the error panel and
        // restarts the shimmer and the fetch, which checks connectivity again.
        if (NetworkUtils.getInstance ().isConnected (activity)) {
            binding.rootLayout.visibility = View.GONE
            binding.connectionError.connectivity.visibility = View.GONE
            showLoading()
            fetchCoupons()
        }
    }

    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        super.onDestroyView()
    }


    /**
     * Starts the shimmer placeholder and hides the list; hideShimmer reverses this when the fetch
     * reply arrives.
     */
    private fun showLoading(){
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
        binding.recyclerView.visibility = View.GONE
    }


}
