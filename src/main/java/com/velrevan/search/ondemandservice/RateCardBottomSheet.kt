/*
 * Shows a rate card in a bottom sheet that opens fully expanded. It reads city, area, order id and
 * category id from its arguments and requests the rate card through ResultPageApi. The JSON reply
 * becomes a TabSection of ResultGroup and PriceFilterModel entries, which RateCardAdapter
 * displays. The view moves between a shimmer placeholder while loading, the header with either the
 * list or an empty layout on success, and a no-network layout with a retry button on failure.
 * initViews has to run before any fetch, because every display step dereferences the views it
 * looks up.
 */
package com.velrevan.search.ondemandservice

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject

class RateCardBottomSheet : BottomSheetDialogFragment(), ResponseListener {

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var noNetworkLayout: RelativeLayout? = null
    private var retryLayout: RelativeLayout? = null
    private var headerLayout: RelativeLayout? = null
    private var retryButton: TextView? = null
    private var headerText: TextView? = null
    private var subText: TextView? = null
    private var emptyLayout: LinearLayout? = null
    private var closeButton: AppCompatImageView? = null
    private var city: String? = null
    private var area: String? = null
    /**
     * Sent with every fetch; onResponseSuccess and onResponseFailure ignore callbacks whose tag
     * differs from this, compared without regard to case.
     */
    private var requestTag: String = "REQUEST_TAG_GET_LIST"
    /**
     * oid and ncatid start as empty strings, so fetchList still has values to send when the
     * arguments lack these keys.
     */
    private var orderId: String? = ""
    private var categoryId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because a DialogFragment style must be applied before onCreateDialog
        // builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogThemeWithDim)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expanding in the show listener makes the sheet open at full height instead of stopping
        // at its peek height.
        dialog.setOnShowListener { dialogInterface ->
            expandSheet(dialogInterface)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.more_category_sub_content, container, false)

        initViews()

        // The first request is posted on this thread's looper to run 300 ms after onCreateView
        // returns, by which time the inflated views are attached and initViews has filled every
        // field.
        Handler().postDelayed({ retryLoad() }, 300)

        return rootView
    }

    private fun initViews() {
        // Each argument is read only when its key is present, so a missing key keeps the default:
        // null for city and area, an empty string for oid and ncatid.
        if (arguments != null) {
            if (arguments!!.containsKey("CITY")) {
                city = arguments!!.getString("CITY")
            }
            if (arguments!!.containsKey("AREA")) {
                area = arguments!!.getString("AREA")
            }

            if (arguments!!.containsKey("oid")) {
                orderId = arguments!!.getString("oid")
            }

            if (arguments!!.containsKey("ncatid")) {
                categoryId = arguments!!.getString("ncatid")
            }
        }

        // shimmerLayout is null-checked at every later use, while the other views are dereferenced
        // with !! and must exist in more_category_sub_content.
        shimmerLayout = rootView!!.findViewById(R.id.more_category_sub_shimmer)

        noNetworkLayout = rootView!!.findViewById(R.id.no_network_layout)
        retryLayout = rootView!!.findViewById(R.id.retry_layout)
        retryButton = rootView!!.findViewById(R.id.retry_button)

        recyclerView = rootView!!.findViewById(R.id.more_cate_sub_recyclerview)
        layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager

        emptyLayout = rootView!!.findViewById(R.id.empty_layout)

        headerText = rootView!!.findViewById(R.id.sub_cate_header)

        closeButton = rootView?.findViewById(R.id.imageview_close)

        val mHeaderTitle = rootView?.findViewById<TextView>(R.id.sub_category_title_text)

        subText = rootView?.findViewById(R.id.sub_text)

        headerLayout = rootView?.findViewById(R.id.img_header)

        // Tapping the close icon dismisses the sheet; any exception from dismiss is printed
        // instead of propagating.
        closeButton!!.setOnClickListener { view -> onCloseClicked(view) }
    }

    /**
     * While offline this does nothing, so the no-network layout stays up. When online it restarts
     * the shimmer, hides the error layout and sends the request again.
     */
    private fun onRetryClicked(view: View) {
        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
            if (shimmerLayout != null) {
                shimmerLayout!!.startShimmer()
                shimmerLayout!!.visibility = View.VISIBLE
            }

            noNetworkLayout!!.visibility = View.GONE

            fetchList()
        }
    }

    private fun onCloseClicked(view: View) {
        try {
            this.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the Material bottom sheet container inside the dialog and switches its
     * BottomSheetBehavior to STATE_EXPANDED. BottomSheetBehavior.from throws if that view carries
     * no such behavior.
     */
    private fun expandSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only a reply tagged with requestTag is handled. The shimmer stops, the no-network layout
     * hides, and parseResponse builds and shows the data. Any exception while parsing or
     * displaying is logged through AppLogger2 and switches the sheet to the no-network layout
     * with its retry button.
     */
    override fun onResponseSuccess(jsonObject: JSONObject?, tag: String?, id: Int) {
        try {
            if (requestTag.equals(tag, ignoreCase = true)) {
                if (shimmerLayout != null) {
                    shimmerLayout!!.stopShimmer()
                    shimmerLayout!!.visibility = View.GONE
                }

                noNetworkLayout!!.visibility = View.GONE

                parseResponse(jsonObject)

            }
        } catch (exc: Exception) {
            AppLogger2.logMessage("Oscar here address response exc " + exc.message)
            onConnectionError()
        }

    }

    /**
     * A failed request with the matching tag switches the sheet to the no-network layout with its
     * retry button.
     */
    override fun onResponseFailure(tag: String?) {
        if (requestTag.equals(tag, ignoreCase = true)) {
            onConnectionError()

        }
    }

    /**
     * oid and ncatid go into a LinkedHashMap, so they are sent in that order. The reply comes back
     * to this fragment as its ResponseListener, with -1 as the id. When no network is available,
     * no request is made and the error layout shows at once.
     */
    private fun fetchList() {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val params = LinkedHashMap<String, String>()
            params["oid"] = orderId!!
            params["ncatid"] = categoryId!!
            ResultPageApi.getInstance().fetchRateCard(params, this, requestTag, -1)
        } else {
            onConnectionError()
        }
    }

    /**
     * A null or empty reply is treated as a connection error. Otherwise err_code defaults to 1
     * when absent, and missing headerText, subText and subTextBgColor come back as null.
     */
    private fun parseResponse(responseObj: JSONObject?) {

        if (responseObj != null && responseObj.length() > 0) {
            val catDetail = TabSection()
            catDetail.popularErrCode = responseObj.optInt("err_code", 1)

            catDetail.headerText = responseObj.optString("headerText", null)
            catDetail.subText = responseObj.optString("subText", null)
            catDetail.subTextBgColor = responseObj.optString("subTextBgColor", null)

            // A missing or non-array data field sets data to null, which showResult handles like
            // an empty list by showing the empty layout.
            if (responseObj.has("data") && responseObj.optJSONArray("data") != null) {

                val jsonArray = responseObj.optJSONArray("data")

                val groupVlist = ArrayList<ResultGroup>()
                // An empty data array gives an empty list rather than null. Each element becomes a
                // ResultGroup whose key comes from its key field.
                if (jsonArray.length() > 0) {
                    var jsonObject1: JSONObject
                    var groupModel: ResultGroup

                    for (i in 0 until jsonArray.length()) {
                        jsonObject1 = jsonArray.optJSONObject(i)

                        groupModel = ResultGroup()
                        groupModel.key = jsonObject1.optString("key", null)

                        if (jsonObject1.has("result") && jsonObject1.optJSONArray("result") != null) {
                            val jsonArray1 = jsonObject1.optJSONArray("result")

                            val tagModels = ArrayList<PriceFilterModel>()
                            // result is assigned only when the group's result array has at least
                            // one entry. Each entry becomes a PriceFilterModel labelled from lbl.
                            if (jsonArray1.length() > 0) {
                                var jsonObject2: JSONObject
                                var tagModel: PriceFilterModel
                                for (k in 0 until jsonArray1.length()) {
                                    jsonObject2 = jsonArray1.optJSONObject(k)

                                    tagModel = PriceFilterModel()
                                    tagModel.label = jsonObject2.optString("lbl", null)

                                    val jsonArray2 = jsonObject2.optJSONArray("price")
                                    var infoList: ArrayList<String>? = null
                                    var value: String
                                    // infoList is created on the first price that
                                    // HomepageUtils.isNonEmpty accepts. An empty price array
                                    // leaves prices unassigned, and an array where every value is
                                    // rejected sets it to null. Three prices with one rejected
                                    // give a two-item list.
                                    if (jsonArray2 != null && jsonArray2.length() > 0) {
                                        for (l in 0 until jsonArray2.length()) {
                                            value = jsonArray2.optString(l)
                                            if (HomepageUtils.isNonEmpty(value)) {
                                                if (infoList == null) {
                                                    infoList = ArrayList()
                                                }
                                                infoList.add(value)
                                            }
                                        }

                                        tagModel.prices = infoList
                                    }

                                    tagModels.add(tagModel)
                                }

                                groupModel.result = tagModels
                            }

                        }

                        groupVlist.add(groupModel)
                    }
                }

                catDetail.data = groupVlist
            } else {
                catDetail.data = null
            }

            showResult(catDetail)
        } else {
            onConnectionError()
        }
    }

    /**
     * Hides the loading and error states first, then fills the header, the optional highlighted
     * sub text, and either the list or the empty layout.
     */
    private fun showResult(catDetail: TabSection?) {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
            }

            noNetworkLayout!!.visibility = View.GONE

            if (catDetail != null) {

                headerLayout!!.visibility = View.VISIBLE

                if (HomepageUtils.isNonEmpty(catDetail.headerText)) {
                    headerText!!.text = catDetail.headerText
                }

                if (HomepageUtils.isNonEmpty(catDetail.subText)) {
                    subText!!.visibility = View.VISIBLE
                    subText!!.text = catDetail.subText

                    if (HomepageUtils.isNonEmpty(catDetail.subTextBgColor)) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read. The catch at the end then skips the list and empty-layout steps,
                        // so a bad colour leaves them unchanged.
                        subText!!.setBackgroundColor(Color.parseColor(catDetail.subTextBgColor))
                    }

                } else {
                    subText!!.visibility = View.GONE
                }

                if (catDetail.data != null && catDetail.data!!.size > 0) {
                    recyclerView!!.visibility = View.VISIBLE
                    emptyLayout!!.visibility = View.GONE

                    // The adapter is created only on the first successful result. A later call
                    // reuses the existing adapter, which keeps the list it was created with, and
                    // only asks it to redraw.
                    if (recyclerView!!.adapter == null) {
                        var adapter: RateCardAdapter? = null
                        // With no attached activity the recycler view receives a null adapter, so
                        // the next successful result tries to create one again.
                        if (activity != null) {
                            adapter = RateCardAdapter(
                                activity!!,
                                catDetail.data!!,
                                city,
                                area
                            )
                        }
                        recyclerView!!.adapter = adapter
                    } else {
                        val adapter = recyclerView!!.adapter
                        adapter!!.notifyDataSetChanged()
                    }
                } else {
                    recyclerView!!.visibility = View.GONE
                    emptyLayout!!.visibility = View.VISIBLE
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the no-network and retry layouts in place of the header and empty layout. The retry
     * listener is set again on each error and replaces the previous one.
     */
    private fun onConnectionError() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
            }

            headerLayout!!.visibility = View.GONE
            emptyLayout!!.visibility = View.GONE

            noNetworkLayout!!.visibility = View.VISIBLE
            retryLayout!!.visibility = View.VISIBLE
            retryButton!!.setOnClickListener(View.OnClickListener { onRetryClicked(it) })
        } catch (e: Exception) {
        }

    }

    private fun retryLoad() {
        fetchList()
    }

}
