/*
 * Shows a bottom sheet of safety terms that are loaded from the server, and lets the user continue
 * to the summary screen only after ticking a checkbox. onCreateView inflates the layout once, runs
 * initViews to read the arguments and bind views, starts the shimmer and calls fetchData after 300
 * ms. The response comes back through the ResponseListener callbacks and is matched by
 * REQUEST_TAG_GET_DATA. Success goes through parseAndShow into showContent. Failure, an offline
 * device or an empty body goes to onConnectionError, which shows the error layout with a retry.
 * Proceed opens OdsSummaryFragment, either inside OdsLandingActivity or by launching it, and then
 * dismisses the sheet.
 */
package com.velrevan.search.ondemandservice

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.address.OdsSummaryFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import com.peldelia.android.R

import org.json.JSONObject

class OdsBottomSheetFragment : BottomSheetDialogFragment(), ResponseListener {
    private var city: String? = null
    private var area: String? = null
    private var rootView: View? = null
    /**
     * Both response callbacks compare against this tag ignoring case, so responses carrying any
     * other tag are ignored here.
     */
    private val REQUEST_TAG_GET_DATA: String = "REQUEST_TAG_GET_DATA"
    /**
     * Both ids start as empty strings and are replaced from the "oid" and "ncatid" arguments in
     * initViews. Both are passed on to the summary screen, and businessId is also sent as "oid" in
     * the request.
     */
    private var businessId: String? = ""
    private var categoryId: String? = ""
    private var progressDialog: Dialog? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var loadingLayout: RelativeLayout? = null
    private var contentLayout: RelativeLayout? = null
    private var errorLayout: RelativeLayout? = null
    private var retryButton: TextView? = null
    private var actionText: TextView? = null
    private var headerTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var subTitleTextView: TextView? = null
    private var proceedButton: RelativeLayout? = null
    private var closeIcon: AppCompatImageView? = null
    private var footerText: TextView? = null
    private var checkBoxLayout: RelativeLayout? = null

    private var checkBox: RadioButton? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, for the theme to
        // apply to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The design_bottom_sheet container is looked up only once the dialog is shown. The sheet
        // is then forced fully expanded and dragging is turned off, so it cannot be swiped down.
        dialog.setOnShowListener { dialog ->
            var dialogg: BottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = dialogg!!.findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )!!
            BottomSheetBehavior.from(bottomSheet)
                .state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).setDraggable(false)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached, so a second onCreateView returns the same view without
        // running initViews or fetching again.
        rootView?.let { return it }

        rootView = inflater.inflate(R.layout.fragment_ods_safety_tnc, container, false)

        initViews()

        shimmerLayout?.startShimmer()
        shimmerLayout?.visibility = View.VISIBLE
        // The request is delayed 300 ms after the shimmer starts. The Handler is bound to the
        // calling thread's looper, so fetchData runs on the main thread.
        Handler().postDelayed({
            fetchData()
        }, 300)

        return rootView
    }

    private fun fetchData(){
        // When offline, no request is made and the error layout is shown right away.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            var map: LinkedHashMap<String, String> = LinkedHashMap()


            map.put("oid", businessId!!)

            // The city comes from the "CITY" argument when it is present and from the stored
            // "jd_user_city" preference otherwise. For example, without a CITY argument the map is
            // oid=businessId and data_city set to the stored city.
            if (arguments?.getString("CITY") != null) {
                map.put("data_city", arguments?.getString("CITY")!!)
            }else{
                map.put("data_city", PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city")!!)
            }

            // The result arrives later through onResponseSuccess or onResponseFailure with this
            // tag.
            ResultPageApi.getInstance().fetchSafetyTnc(map, this, REQUEST_TAG_GET_DATA)

        } else {
            onConnectionError()
        }
    }

    private fun initViews() {
        progressDialog = DialogUtils.showProgressDialog(
            activity,
            VectorApp.getInstance().resources.getString(R.string.processing)
        )
        progressDialog?.setCancelable(false)
        // Each value is copied only when its key is present, so a missing key leaves city or area
        // null and the ids as empty strings.
        arguments?.let {
            if (it.containsKey("CITY")) {
                city = arguments!!.getString("CITY")
            }
            if (it.containsKey("AREA")) {
                area = arguments!!.getString("AREA")
            }
            if (it.containsKey("oid")) {
                businessId = arguments!!.getString("oid")
            }
            if (it.containsKey("ncatid")) {
                categoryId = arguments!!.getString("ncatid")
            }
        }


        shimmerLayout = rootView!!.findViewById(R.id.data_shimmer_layout)
        loadingLayout = rootView!!.findViewById(R.id.rl_loading_layout)
        errorLayout = rootView!!.findViewById(R.id.rl_error_layout)
        retryButton = rootView!!.findViewById(R.id.retry_button_txt)
        recyclerView = rootView!!.findViewById(R.id.recycler_view)
        layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager
        contentLayout = rootView!!.findViewById(R.id.rl_main_frame)
        proceedButton = rootView!!.findViewById(R.id.rl_bottom_layout)
        actionText = rootView!!.findViewById(R.id.proceed_txt)
        closeIcon = rootView?.findViewById(R.id.terms_close)
        footerText = rootView?.findViewById(R.id.desc_text)

        headerTextView = rootView?.findViewById(R.id.first_desp)
        titleTextView = rootView?.findViewById(R.id.title_safety)
        checkBox = rootView?.findViewById(R.id.checkBox)
        subTitleTextView = rootView?.findViewById(R.id.option_btn)
        checkBoxLayout = rootView?.findViewById(R.id.chk_box_lay)

        // Proceed starts disabled and is enabled only by the checkbox row below.
        updateProceedButton(false)

        proceedButton!!.setOnClickListener {
            try {

                val fragment = OdsSummaryFragment()
                val bundle = Bundle()
                bundle.putString("oid", businessId)
                bundle.putString("ncatid", categoryId)
                // The city is resolved the same way as in fetchData, so the summary screen gets
                // the same city the terms were requested for.
                if (arguments!!.getString("CITY") != null) {
                    bundle.putString("CITY", arguments!!.getString("CITY"))
                } else {
                    bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))
                }

                val activity = activity
                // Inside OdsLandingActivity the summary fragment is opened in place. Otherwise
                // that activity is started with the bundle and "summaryFragment" as the type, and
                // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
                // one.
                if (activity == null || activity !is OdsLandingActivity) {
                    val intent = Intent(getActivity(), OdsLandingActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    intent.putExtra("fragmenttype", "summaryFragment")
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    getActivity()!!.startActivity(intent)
                    getActivity()!!.overridePendingTransition(R.anim.slide_up, R.anim.no_anim);
                } else {
                    activity.openFragment(fragment, bundle)

                }

                // close the sheet only after the next screen has been started
                Handler().postDelayed({
                    dismiss()
                }, 400)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        closeIcon!!.setOnClickListener(View.OnClickListener{
            try {
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        })
        // The whole row toggles the radio button, because tapping a RadioButton alone never
        // unchecks it. Each toggle also syncs the proceed button with the new checked state.
        checkBoxLayout!!.setOnClickListener(View.OnClickListener{
            try {
                if(checkBox!!.isChecked){
                    checkBox!!.isChecked=false
                    updateProceedButton(checkBox!!.isChecked)
                }else{
                    checkBox!!.isChecked =true
                    updateProceedButton(checkBox!!.isChecked)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        })
    }

    /**
     * The enabled flag and the background drawable change together, so a disabled button always
     * looks disabled.
     */
    private fun updateProceedButton(enabled:Boolean){
        if(enabled){
            proceedButton!!.isEnabled=true
            HomepageUtils.applyBackground(activity, proceedButton, R.drawable.button_dark_blue_without_corner)
        }else{
            proceedButton!!.isEnabled=false
            HomepageUtils.applyBackground(activity, proceedButton, R.drawable.layer_earned_points)
        }
    }


    override fun onResponseSuccess(json: JSONObject?, requesTag: String?, pos: Int) {
        try {
            if (REQUEST_TAG_GET_DATA.equals(requesTag, ignoreCase = true)) {
                AppLogger2.logMessage("SafetyTncFragment response success")
                shimmerLayout?.stopShimmer()
                shimmerLayout?.visibility = View.GONE
                // The loading layout is hidden before parsing, so if parsing throws, the catch
                // below only logs and leaves the content hidden.
                loadingLayout!!.visibility = View.GONE


                parseAndShow(json)

            }
        } catch (e: Exception) {
            AppLogger2.logMessage("Alex here address response exc " + e.message)
        }
    }

    override fun onResponseFailure(requesTag: String?) {

        if (REQUEST_TAG_GET_DATA.equals(requesTag, ignoreCase = true)) {
            onConnectionError()
        }

    }

    private fun parseAndShow(json: JSONObject?) {

        // A null or key-less response is handled the same as a network failure.
        if (json != null && json!!.length() > 0) {

            var y: FilterPageData = FilterPageData()
            // optString with a null fallback gives null for missing keys, and showContent then
            // skips those fields.
            y.headerText= json!!.optString("headerText", null)
            y.title = json.optString("title", null)
            y.titleSubText = json.optString("titleSubText", null)
            y.optionBtnText = json.optString("optionBtnText", null)
            y.btnText = json.optString("btnText", null)
            y.nextPage = json.optString("nextPage", null)
            // Entries that fail HomepageUtils.isNonEmpty are left out. A missing or non-array
            // listText gives a null list, which hides the list.
            if (json!!.has("listText") && json.optJSONArray("listText") != null) {
                    var list = ArrayList<String>()
                    val jsonArray = json!!.optJSONArray("listText")

                    if (jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val data: String = jsonArray!!.optString(i)!!
                            if (HomepageUtils.isNonEmpty(data)) {
                                list.add(data)
                            }
                        }
                    }
                    y.listText = list
                }else{
                    y.listText=null
                }

            showContent(y)
        } else {
            onConnectionError()
        }
    }

    private fun showContent(y: FilterPageData?) {

        try {
            shimmerLayout?.stopShimmer()
            shimmerLayout?.visibility = View.GONE
            loadingLayout!!.visibility = View.GONE

            if (y != null) {

                // The fields are shown in views with different names: title in headerTextView,
                // titleSubText in titleTextView, optionBtnText in subTitleTextView, btnText in
                // footerText and headerText in actionText.
                contentLayout!!.visibility = View.VISIBLE
                var itemList: List<String>? = y.listText

                if(HomepageUtils.isNonEmpty(y.title)){
                    headerTextView!!.text=y.title
                    headerTextView!!.visibility=View.VISIBLE
                }else{
                    headerTextView!!.visibility=View.GONE
                }
                if(HomepageUtils.isNonEmpty(y.titleSubText)){
                    titleTextView!!.text=y.titleSubText
                    titleTextView!!.visibility=View.VISIBLE
                }else{
                    titleTextView!!.visibility=View.GONE
                }

                // These three texts are only overwritten when present; otherwise the layout's own
                // text stays.
                if(HomepageUtils.isNonEmpty(y.optionBtnText)){
                    subTitleTextView!!.text=y.optionBtnText
                }

                if(HomepageUtils.isNonEmpty(y.btnText)){
                    footerText!!.text=y.btnText
                }
                if(HomepageUtils.isNonEmpty(y.headerText)){
                    actionText!!.text=y.headerText
                }

                if (itemList != null && itemList!!.size > 0) {
                    recyclerView!!.visibility = View.VISIBLE
                    // The adapter is created only once and keeps the list it was given. Later
                    // responses only call notifyDataSetChanged on it. If the fragment has no
                    // activity, the adapter stays null.
                    if (recyclerView!!.adapter == null) {
                        val adapter = activity?.let {
                            TncListAdapter(
                                it,
                                itemList,
                                city,
                                area
                            )
                        }
                        recyclerView!!.adapter = adapter
                        recyclerView!!.visibility = View.VISIBLE
                    } else {
                        recyclerView!!.adapter!!.notifyDataSetChanged()
                    }
                } else {
                    recyclerView!!.visibility = View.GONE
                }


            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The content is hidden and the loading and error layouts are shown. The retry listener is set
     * again on each error, replacing the previous one.
     */
    private fun onConnectionError() {

        try {
            shimmerLayout?.stopShimmer()
            shimmerLayout?.visibility = View.GONE
            contentLayout!!.visibility = View.GONE
            loadingLayout!!.visibility = View.VISIBLE
            errorLayout!!.visibility = View.VISIBLE

            retryButton!!.setOnClickListener {

                // Retry does nothing while still offline. When online, it restarts the shimmer,
                // hides the loading layout and requests again.
                if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {

                    if (shimmerLayout != null) {
                        shimmerLayout?.startShimmer()
                        shimmerLayout?.visibility = View.VISIBLE
                    }

                    loadingLayout!!.visibility = View.GONE
                    fetchData()
                }

            }

        } catch (e: Exception) {
        }

    }
    /**
     * The cached rootView is not cleared here, so a later onCreateView reuses it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
