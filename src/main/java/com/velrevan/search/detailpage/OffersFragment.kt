/*
 * Shows the voucher and offer sections of a detail page and runs a small cart flow for vouchers.
 * onCreateView fetches the offer data, onResponseSuccess parses it into numbered sections for
 * OfferSectionAdapter, and the adapter calls back into onCartCountChanged. Increments and
 * decrements are validated by the server, and payNow sends a proceed-to-pay request whose reply
 * opens an in-app web view. Every request shares the one ResponseListener and is told apart by a
 * request tag. The progress bar's visibility works as the "request in flight" flag that blocks
 * overlapping cart calls.
 */
package com.velrevan.search.detailpage

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ProgressListBinding3
import com.velrevan.search.detailpage.detailsbean.CommonOfferData
import com.velrevan.search.detailpage.detailsbean.DetailsPageJdCash
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.InternalWebview

import org.json.JSONObject

/**
 * Acts as the network callback for all four request tags and as the adapter's listener for cart
 * button taps.
 */
class OffersFragment : Fragment(), ResponseListener, VoucherAdapter2.VoucherActionListener {
    /**
     * Assigned only when the host is a DetailActivity; any other host leaves it uninitialized, and
     * the first access throws inside the try blocks below.
     */
    private lateinit var detailActivity: DetailActivity
    lateinit var binding: ProgressListBinding3
    /**
     * Holds the "results" object from the last successful cart change so the host can read it
     * through getResultsJson.
     */
    private var resultsJson: JSONObject? = null
    private val VoucherData: String = "VoucherData"
    private val AddToCartPlus: String = "AddToCartPlus"
    private val AddToCartMinus: String = "AddToCartMinus"
    /**
     * Holds only the voucher list (section 1), so every adapter position passed back to this
     * fragment indexes into it.
     */
    private var vendorOffers: List<DetailsVendorOfferData> = ArrayList()
    /**
     * Index of the one voucher that has items in the cart, or -1 when none does; only one voucher
     * may be in the cart at a time.
     */
    private var selectedPosition: Int = -1
    private val ProceedToBuy: String = "ProceedToBuy"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DetailActivity) {
            detailActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding must exist before loadVoucherData runs, because that method shows the
        // progress bar and the retry view.
        binding = ProgressListBinding3.inflate(inflater, container, false)
        loadVoucherData()
        return binding.root
    }

    /**
     * Starts the offer fetch when a network is available; otherwise it shows a retry view whose
     * button calls this method again.
     */
    private fun loadVoucherData() {
        try {
            val networkUtils = NetworkUtils.getInstance()
            if (networkUtils.isNetworkAvailable(detailActivity)) {
                binding.progressBar.visibility = View.VISIBLE
                val params = linkedMapOf<String, String>()
                params["docid"] = detailActivity.getDocId2()
                val pid = detailActivity.getUserImageUrl()
                // Sends pid only when it holds more than whitespace, so a blank value is left out
                // of the request.
                if (pid != null && !pid.trim().isEmpty()) {
                    params["pid"] = pid
                }
                params["searchReferrer"] = detailActivity.getShareUrl()
                params["enc"] = "1"
                // Assumes the host already has its details loaded; a null pojo or results throws
                // here, and the catch below ends the load with nothing sent.
                params["docid_city"] = detailActivity.getDetailsPojo()!!.results!!.city
                detailActivity.getDetailsPojo()!!.results!!.hot_cnid?.let { params["hotcatid"] = it }
                // The reply comes back through onResponseSuccess or onResponseFailure under the
                // VoucherData tag.
                ResultPageApi.getInstance().fetchOffers(
                    HomepageUtils.buildApiClientMarch2023(), params, this@OffersFragment, VoucherData, 0
                )
                binding.retryBinding.root.visibility = View.GONE
            } else {
                binding.retryBinding.root.visibility = View.VISIBLE
                binding.retryBinding.retryButton.setOnClickListener {
                    loadVoucherData()

                }
            }
        } catch (e: Exception) {
            ("getVoucherData: " + e.message).also { }
            e.printStackTrace()
        }
    }

    /**
     * Sends each reply by its request tag; pos is the adapter position given with a cart request,
     * and 0 for the other requests.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String, pos: Int) {
        // Hiding the spinner first reopens onCartCountChanged for new taps, whichever tag the
        // reply carries.
        binding.progressBar.visibility = View.GONE
        try {
            when (requestTag) {
                VoucherData -> {

                    (json ?: return)
                    try {
                        // Section keys are 1 for vouchers, 2 for the cash block, 3 for vendor
                        // offers and 4 for online offers; a key is added only when its data
                        // exists.
                        val sectionDataMap = HashMap<Int, List<DetailsVendorOfferData>>()
                        val parsedData = VectorApp.getInstance().formParams.fromJson(json.toString(), CommonOfferData::class.java)

                        // Parse JD Cash data if exists
                        val jsonJdCash = json.optJSONObject("jdcash")
                        // The cash section is registered with an empty list as a marker, and its
                        // content goes to the adapter separately as parsedJdCashData.
                        val parsedJdCashData: DetailsPageJdCash? =
                            if (jsonJdCash != null && jsonJdCash.optString("heading") != null) {
                                sectionDataMap.put(2, emptyList())
                                VectorApp.getInstance().formParams.fromJson(jsonJdCash.toString(), DetailsPageJdCash::class.java)
                            } else null

                        // Vouchers
                        if (parsedData.voucher.size > 0) {
                            // Vouchers replace the earlier list only when the new list is
                            // non-empty, so a reply with no vouchers keeps the old positions.
                            vendorOffers = parsedData.voucher
                            sectionDataMap.put(1, parsedData.voucher)
                        }
                        if (parsedData.vendor_offers.size > 0) {
                            sectionDataMap.put(3, parsedData.vendor_offers)
                            val jsonArray = json.optJSONArray("vendor_offers")
                            for (i in 0 until jsonArray.length()) {
                                // Reads the raw array next to the parsed list, matching by index:
                                // an offer with event_data gets status "0" and the JSON text of
                                // that data, and an offer without it gets status "3".
                                if (jsonArray.optJSONObject(i).optJSONObject("event_data") != null) {
                                    parsedData.vendor_offers[i].impressionjdtracstatus = "0"
                                    parsedData.vendor_offers[i].eventData =
                                        jsonArray.optJSONObject(i).optJSONObject("event_data").toString()
                                } else {
                                    parsedData.vendor_offers[i].impressionjdtracstatus = "3"
                                }
                            }
                        }

                        if (parsedData.online_offers.size > 0) {
                            sectionDataMap.put(4, parsedData.online_offers)
                            val jsonArray = json.optJSONArray("online_offers")
                            for (i in 0 until jsonArray.length()) {
                                if (jsonArray.optJSONObject(i).optJSONObject("event_data") != null) {
                                    parsedData.online_offers[i].impressionjdtracstatus = "0"
                                    parsedData.online_offers[i].eventData =
                                        jsonArray.optJSONObject(i).optJSONObject("event_data").toString()
                                } else {
                                    parsedData.online_offers[i].impressionjdtracstatus = "3"
                                }
                            }
                        }

                        // Created only after all parsing succeeds; any exception while parsing
                        // leaves the old adapter in place, because the empty catch below swallows
                        // it.
                        binding.recyclerView.adapter = OfferSectionAdapter(
                            sectionDataMap,
                            parsedData,
                            detailActivity,
                            detailActivity.getDetailsPojo()!!,
                            parsedJdCashData,
                            this
                        )

                        // If a parent id was passed in, add that voucher to the cart
                        highlightParentOffer()

                    } catch (_: Exception) {

                    }
                }

                // On success, any other voucher that had items is cleared first, which keeps the
                // one-voucher rule. For example, with selectedPosition 2 and pos 4, voucher 2 is
                // reset to 0, then voucher 4 goes from 0 to 1 and becomes the selection.
                AddToCartPlus -> {
                    if (json != null && json.optBoolean("success")) {
                        if (selectedPosition != -1 && selectedPosition != pos) {
                            vendorOffers[selectedPosition].cartCount = 0
                            (binding.recyclerView.adapter as OfferSectionAdapter).refreshVouchers(
                                selectedPosition
                            )
                        }
                        selectedPosition = pos
                        vendorOffers[pos].cartCount = vendorOffers[pos].cartCount + 1
                        (binding.recyclerView.adapter as OfferSectionAdapter).refreshVouchers(pos)
                        // The host reads this result through getResultsJson when it refreshes its
                        // voucher section.
                        resultsJson = json.optJSONObject("results")
                        detailActivity.showVoucherSection()
                    } else {
                        // A failed reply changes no count; the server message is shown only if it
                        // is non-empty, 60dp plus 50px from the bottom.
                        val msg = json?.optString("message")
                        if (!msg.isNullOrEmpty()) {
                            HomepageUtils.showToastWithYOffset(
                                detailActivity,
                                msg,
                                HomepageUtils.dpToPx(60f, requireContext()).toInt() + 50
                            )
                        }
                    }
                }

                AddToCartMinus -> {
                    if (json != null && json.optBoolean("success")) {
                        // Lowering the selected voucher's count to 0 clears selectedPosition.
                        vendorOffers[pos].cartCount = vendorOffers[pos].cartCount - 1
                        if (vendorOffers[pos].cartCount <= 0 && selectedPosition == pos) selectedPosition = -1
                        (binding.recyclerView.adapter as OfferSectionAdapter).refreshVouchers(pos)
                        resultsJson = json.optJSONObject("results")
                        detailActivity.showVoucherSection()
                    } else {
                        val msg = json?.optString("message")
                        if (!msg.isNullOrEmpty()) {
                            HomepageUtils.showToastWithYOffset(
                                detailActivity,
                                msg,
                                HomepageUtils.dpToPx(60f, requireContext()).toInt() + 50
                            )
                        }
                    }
                }

                // Opens the payment page only when the reply has success set and a results object;
                // otherwise the server message is shown.
                ProceedToBuy -> {
                    val resultsJson = json?.optJSONObject("results")
                    if (json != null && json.optBoolean("success") && resultsJson != null) {
                        var urltemp = resultsJson.optString("url", "")
                        // Adds the header and back-call flags before baseUrl is taken, so the
                        // title URL also starts from them.
                        urltemp += "?&hide_header=1&backcall=1"
                        val baseUrl = urltemp
                        urltemp += "&pnm=" + Uri.encode("Payment Options")
                        urltemp += "&cnm=" + Uri.encode("Order Confirmation")
                        // The timestamp differs on each call, so every payment URL is unique.
                        urltemp += "&timestamp=" + System.currentTimeMillis()
                        urltemp += "&id=" + resultsJson.optString("jorder_id")
                        urltemp = HomepageUtils.addJdliteAndVersion(urltemp, detailActivity)

                        val intent = Intent(detailActivity, InternalWebview::class.java)
                        // Takes out the query separators to build the title value: a url P becomes
                        // P?&hide_header=1&backcall=1 as base and then Pbackcall=1.
                        var titleurl = baseUrl.replace("&hide_header=1", "")
                            .replace("?&hide_header=1", "").replace("?", "").replace("&", "")
                        "originalUrl:$titleurl".also { }
                        "url:$urltemp".also { }
                        intent.putExtra("originalUrl", titleurl)
                        intent.putExtra("url", urltemp)
                        intent.putExtra("header", "Findly")
                        startActivity(intent)
                    } else {
                        val msg = json?.optString("message")
                        if (!msg.isNullOrEmpty()) {
                            HomepageUtils.showToastWithYOffset(
                                detailActivity,
                                msg,
                                HomepageUtils.dpToPx(60f, requireContext()).toInt() + 50
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only hides the spinner, so a failed cart request leaves the counts unchanged and lets the
     * user tap again.
     */
    override fun onResponseFailure(requestTag: String) {
        binding.progressBar.visibility = View.GONE
    }

    private fun onConnectionError() {
        HomepageUtils.showToastWithYOffset(
            VectorApp.getInstance(),
            VectorApp.getInstance().resources.getString(R.string.err_no_internet),
            HomepageUtils.dpToPx(60f, requireContext()).toInt() + 50
        )
    }

    /**
     * Asks the server to check the new quantity; the local count changes only when the matching
     * success reply arrives.
     */
    override fun onCartCountChanged(position: Int, isIncrement: Boolean) {
        try {
            // Ignores taps while any request is in flight, so rapid taps cannot queue up
            // conflicting quantities.
            if (binding.progressBar.visibility == View.VISIBLE) {
                return
            }
            // Adding a second, different voucher is refused with a toast; decrements of any
            // position still go through.
            if (selectedPosition != -1 && selectedPosition != position && isIncrement) {
                HomepageUtils.showToastWithYOffset(
                    VectorApp.getInstance(),
                    getString(R.string.only_one_coupon),
                    HomepageUtils.dpToPx(60f, requireContext()).toInt() + 50
                )
                return
            }
            // Shown before the network check so that the guard above holds right away; the offline
            // and error paths hide it again.
            binding.progressBar.visibility = View.VISIBLE
            val networkUtils = NetworkUtils.getInstance()
            if (networkUtils.isNetworkAvailable(detailActivity)) {
                val params = linkedMapOf<String, String>()
                // The planned quantity is one step from the current count, for example 2 becomes 3
                // on increment or 1 on decrement.
                val cartCount = if (isIncrement) {
                    vendorOffers[position].cartCount + 1
                } else {
                    vendorOffers[position].cartCount - 1
                }
                params["amount"] = vendorOffers[position].amount
                params["product_price"] = vendorOffers[position].product_price
                params["discount"] = vendorOffers[position].discount
                params["prod_id"] = vendorOffers[position].offerid
                params["quantity"] = cartCount.toString()
                params["actionname"] = "productValidation"
                params["docid"] = detailActivity.getDocId2()
                params["docid_city"] = detailActivity.getDetailsPojo()!!.results!!.city
                detailActivity.getDetailsPojo()!!.results!!.hot_cnid?.let { params["hotcatid"] = it }


                // Both directions send the same productValidation parameters; only the tag
                // differs, and it picks the branch in onResponseSuccess.
                if (isIncrement) {
                    ResultPageApi.getInstance().fetchReviews(
                        HomepageUtils.buildApiClientMarch2023(), params, this@OffersFragment, AddToCartPlus,
                        position
                    )
                } else {
                    ResultPageApi.getInstance().fetchReviews(
                        HomepageUtils.buildApiClientMarch2023(), params, this@OffersFragment, AddToCartMinus,
                        position
                    )
                }
            } else {
                binding.progressBar.visibility = View.GONE
                onConnectionError()
            }
        } catch (e: Exception) {
            binding.progressBar.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * When a result with both expected codes comes back and the user is logged in, it replays an
     * increment for the position carried in the VERIFICATIONOBJ JSON extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 7) {
            val isEligibleToDirectRedirect: Boolean = HomepageUtils.isLoggedIn()
            if (isEligibleToDirectRedirect && requestCode == 994) {
                try {
                    val data = data!!.getStringExtra("VERIFICATIONOBJ")!!
                    val jsonObject = JSONObject(data)
                    onCartCountChanged(jsonObject.getInt("position"), true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Expects selectedPosition to point at a voucher; at -1 the list lookup throws, and the catch
     * hides the spinner without sending anything.
     */
    fun payNow() {
        AnalyticsTracker.getInstance().trackEvent((activity as DetailActivity).getPageName(), "gc_paynow")

        binding.progressBar.visibility = View.VISIBLE
        try {
            val networkUtils = NetworkUtils.getInstance()
            if (networkUtils.isNetworkAvailable(detailActivity)) {
                val params = linkedMapOf<String, String>()
                params["amount"] = vendorOffers[selectedPosition].amount
                params["product_price"] = vendorOffers[selectedPosition].product_price
                params["discount"] = vendorOffers[selectedPosition].discount
                params["prod_id"] = vendorOffers[selectedPosition].offerid
                params["quantity"] = vendorOffers[selectedPosition].cartCount.toString()
                // The quantity and buy_for values both carry the current cart count of the
                // selected voucher.
                params["buy_for"] = vendorOffers[selectedPosition].cartCount.toString()
                params["actionname"] = "proceedToPay"
                params["docid"] = detailActivity.getDocId2()
                params["docid_city"] = detailActivity.getDetailsPojo()!!.results!!.city
                detailActivity.getDetailsPojo()!!.results!!.hot_cnid?.let { params["hotcatid"] = it }

                ResultPageApi.getInstance().fetchReviews(
                    HomepageUtils.buildApiClientMarch2023(), params, this@OffersFragment, ProceedToBuy, 0
                )
            } else {
                binding.progressBar.visibility = View.GONE
                onConnectionError()
            }
        } catch (e: Exception) {
            binding.progressBar.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Lets the host set the selection from outside, which changes the one-voucher check in
     * onCartCountChanged and which voucher payNow buys.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition =position
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called after each successful offer load. When the host carries a parent id, it increments
     * the first voucher whose parent_id matches and then clears the host's search keyword.
     */
    fun highlightParentOffer() {
        try {
            if (detailActivity.getParentId().isNotEmpty()) {
                // indexOfFirst gives -1 when nothing matches, and that position then reaches
                // onCartCountChanged.
                var position = vendorOffers.indexOfFirst {
                    it.parent_id == detailActivity.getParentId()
                }
                onCartCountChanged(position, true)
                detailActivity.setSearchKeyword("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null until an add-to-cart or remove-from-cart request succeeds.
     */
    fun getResultsJson(): JSONObject? {
        return resultsJson;
    }
}
