/*
 * Shows a bottom sheet over a business detail screen, with content chosen by the "type" argument
 * and built from the "data" and "title" arguments that newInstance packs into a Bundle.
 * onCreateView takes the business record from the hosting OfferDetailActivity or DetailActivity
 * and decides whether the header call button appears. It then parses "data" into dataArray and
 * installs a one-row DetailsAdapter, whose single view holder is filled by the bind method that
 * matches the type. The call button and the hotel own-price row both lead to performCall, which
 * routes a call, posts a call request for a single number, or opens CallOptionsSheet2 for a list
 * of numbers. Hotel rows open CalenderActivity or a value picker so the user can change dates and
 * guest counts.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.calendar.CalenderActivity
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.databinding.DetailsCommonLayBinding
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.QucikInfoData
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean
import com.velrevan.search.detailpage.detailsbean.ResultsBean
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import com.peldelia.android.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Works only inside OfferDetailActivity or DetailActivity. Every path that reaches the host casts
 * to one of the two, and anything that is not an OfferDetailActivity is cast to DetailActivity, so
 * any other host throws ClassCastException (uncaught in onCreateView, swallowed in most other
 * places).
 */
class DetailsBottomSheet : BottomSheetDialogFragment(), ResponseListener, DetailDataSource {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so
     * nothing may touch the header or list before the view exists.
     */
    lateinit var binding: DetailsCommonLayBinding
    /**
     * The same record object the host holds, fetched in onCreateView. Later code dereferences it
     * with !!, so performCall and the adapter binds depend on onCreateView having run first.
     */
    var detailsPojo: NewDetailsPojo? = null
        private set
    /**
     * Read from the "type" argument. onBindViewHolder compares it against fixed strings, and a
     * null or unknown value matches no branch, which leaves the row as inflated.
     */
    var type: String? = null
        private set
    private var layoutManager: LinearLayoutManager? = null
    var hideWhenEmpty = false
        private set
    /**
     * Holds the "data" argument parsed as a JSON array. It stays null when that string is not an
     * array, for example the JSON object used by Key_MultiValues. The hotel bind methods treat
     * null the same as an empty list.
     */
    var dataArray: JSONArray? = null
        private set
    var hotelJson: JSONObject? = null
        private set
    /**
     * Public and set from outside. bindHotelPrices reads dates, the hotel response and the guest
     * count through it, and casts it to the host activity type, so it has to be the host activity
     * itself.
     */
    var hotelCallback: DetailDataSource? = null
    /**
     * A check-in date as a yyyy-MM-dd string. bindHotelPricesResult parses it for display, and the
     * calendar pickers receive it as the current selection.
     */
    var checkin: String? = null
        private set
    var checkout: String? = null
        private set
    private var title: String? = null
    /**
     * The guest count shown by the hotel result row. It starts at 1.
     */
    var count = 1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog that has not yet been created, so it must run here in
        // onCreate, before onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, 2131951886)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The bottom sheet container only exists once the dialog is showing, so expansion is
        // deferred to the show listener. Without it the sheet opens at its collapsed peek height.
        dialog.setOnShowListener { di -> expandSheet(di) }
        // The white navigation bar background is applied only on API 27 (O_MR1) and above, even
        // though setWhiteNavigationBar itself only requires API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root. The
        // container is passed only so that the layout params are resolved against it.
        binding = DataBindingUtil.inflate(inflater, R.layout.detail_page_next_common_lay, container, false)
        // Anything that is not an OfferDetailActivity is cast to DetailActivity, so an unexpected
        // host fails here before any view is set up.
        detailsPojo = if (activity is OfferDetailActivity) {
            (activity as OfferDetailActivity).getNewDetailsPojo()
        } else {
            (activity as DetailActivity).detailsPojo
        }
        // Starts visible, then hides under any of these rules: the type is Hotel_Prices_Result,
        // contactList is null or empty, or closeddown_flag is "2". A click listener is attached
        // only when none of these apply.
        binding.header.callButton.visibility = View.VISIBLE

        if ("Hotel_Prices_Result" == requireArguments().getString("type", "")) {
            binding.header.callButton.visibility = View.GONE
        } else {
            if (detailsPojo!!.results.contactList != null) {
                if (detailsPojo!!.results.contactList.isEmpty()) {
                    binding.header.callButton.visibility = View.GONE
                } else {
                    if (detailsPojo!!.results.closeddown_flag != null && detailsPojo!!.results.closeddown_flag == "2") {
                        binding.header.callButton.visibility = View.GONE
                    } else {
                        binding.header.callButton.setOnClickListener { onCallButtonClick(this, it) }
                    }
                }
            } else {
                binding.header.callButton.visibility = View.GONE
            }
        }

        // Read without a default, so a missing "type" argument gives null. In that case the
        // adapter row binds to nothing.
        type = requireArguments().getString("type")
        // setupHeader also stores the title that performCall later uses to build the
        // "<title>_call" position value.
        setupHeader()
        layoutManager = LinearLayoutManager(activity)
        // Parsing failures are swallowed and leave dataArray null. The non-hotel bind methods
        // never use dataArray; they parse the raw "data" argument again themselves.
        try {
            dataArray = JSONArray(requireArguments().getString("data").toString())
        } catch (e: Exception) {
        }
        binding.recyclerView!!.layoutManager = layoutManager
        // The adapter always has exactly one row, and all of the dynamic content is added inside
        // that row's container views.
        val detailsRecyclerAdapter = DetailsAdapter()
        binding.recyclerView!!.adapter = detailsRecyclerAdapter
        return binding.root
    }

    /**
     * Finds the Material design_bottom_sheet frame inside the dialog and forces its behavior to
     * STATE_EXPANDED, so the whole content shows without the user dragging the sheet up. The cast
     * fails if the dialog is not a BottomSheetDialog, which onCreateDialog guarantees.
     */
    private fun expandSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupHeader() {
        binding.header.titleText.text = requireArguments().getString("title")
        // Kept in a field because performCall appends "_call" to it. A null title produces
        // "null_call" through Kotlin string concatenation.
        title = requireArguments().getString("title")
        binding.header.closeButton.setOnClickListener { dismissDialog(it) }

        try {
            binding.header.backButton.setOnClickListener { onBackClick(it) }
        } catch (e: Exception) {
        }
    }

    private fun onBackClick(view: View) {
    }

    /**
     * dialog is non-null for a shown DialogFragment, which is the only time this close-button
     * listener can fire.
     */
    private fun dismissDialog(view: View) {
        dialog!!.dismiss()
    }

    private fun onCallButtonClick(detailsBottomSheet: DetailsBottomSheet, view: View) {
        detailsBottomSheet.performCall()
    }

    /**
     * Dismisses the sheet first, then measures the host content view and passes that width and
     * height on to the call sheet. It then picks a path. A non-blank callalocation goes to
     * DeepLinkRouter. Exactly one contact posts a call API request and dials that number. More
     * than one contact with an empty or null messageBean opens CallOptionsSheet2. Every other case
     * also opens CallOptionsSheet2, with the same lead data. For example, two numbers and no
     * messages take the third path. The whole body sits in one try, so any failure ends the call
     * attempt silently.
     */
    private fun performCall() {
        try {
            dismiss()
            val width = requireActivity().window.findViewById<View>(android.R.id.content).width
            val height = requireActivity().window.findViewById<View>(android.R.id.content).height
            // Read once from the host's categoryJson. optString returns an empty string when the
            // key is absent, so this never holds null.
            val nationalCatId: String
            if (activity is OfferDetailActivity) {
                nationalCatId = (activity as OfferDetailActivity).jsonData.optString("nationalCatId")
            } else {
                nationalCatId = (activity as DetailActivity).categoryJson.optString("nationalCatId")
            }

            // trim { it <= ' ' } strips spaces and ASCII control characters, so a callalocation
            // made only of whitespace counts as absent and falls through to the contact-list
            // paths.
            if (detailsPojo!!.results.callalocation != null && detailsPojo!!.results.callalocation.trim { it <= ' ' }.isNotEmpty()) {
                val callRequest = CallRequest()
                if (activity is OfferDetailActivity) {
                    if ((activity as OfferDetailActivity).getActionInfo() != null) {
                        callRequest.setActionInfo((activity as OfferDetailActivity).getActionInfo())
                    }
                } else {
                    if ((activity as DetailActivity).reviewPagerAdapter != null) {
                        callRequest.setActionInfo((activity as DetailActivity).reviewPagerAdapter)
                    }
                }
                callRequest.setDocId(detailsPojo!!.docId)
                callRequest.setCompanyName(detailsPojo!!.results.name)
                callRequest.setPaidStatus(detailsPojo!!.results.paidstatus)
                callRequest.setSource("dtlpg")
                // A b2b pageType selects the "b2b_catalogue" page name, and everything else gets
                // "dtlpg". The same rule is repeated in every branch below, so a change here has
                // to be copied to each of them.
                if (detailsPojo!!.results.pageType == "b2b") {
                    callRequest.setPageName("b2b_catalogue")
                } else {
                    callRequest.setPageName("dtlpg")
                }
                callRequest.setLeadType("call")
                callRequest.setPosition(title + "_call")
                // bdApiObject is dereferenced with !!, so a host without one throws here. The
                // catch then leaves bd unset and the request still goes out.
                try {
                    if (activity is OfferDetailActivity) {
                        callRequest.setBd((activity as OfferDetailActivity).getBestDealObject()!!.optString("bd"))
                    } else {
                        callRequest.setBd((activity as DetailActivity).bdApiObject!!.optString("bd"))
                    }
                } catch (e: Exception) {
                }

                try {
                    if (activity is OfferDetailActivity) {
                        callRequest.setNationalCatId((activity as OfferDetailActivity).jsonData.optString("nationalCatId"))
                    } else {
                        callRequest.setNationalCatId((activity as DetailActivity).categoryJson.optString("nationalCatId"))
                    }
                    callRequest.setSearch(detailsPojo!!.results.name)
                } catch (e: Exception) {
                }

                callRequest.setAskMobile(detailsPojo!!.results.ask_mobile)
                callRequest.setSearchReferrer(detailsPojo!!.getSearchreferal())
                val deepLinkRouter = DeepLinkRouter.getInstance()
                // The early return keeps the contact-list branches from running as well, so a
                // routed call never also posts the direct call API.
                deepLinkRouter.placeCall(detailsPojo!!.results.callalocation, callRequest, activity)
                return
            } else {
                // A single-number call. The parameters go into a LinkedHashMap so they are posted
                // in insertion order. A key assigned twice, such as frmpg in the b2b case, keeps
                // its first position but takes the later value.
                if (detailsPojo!!.results.contactList != null && detailsPojo!!.results.contactList.size == 1) {
                    val stringHashMap = LinkedHashMap<String, String>()
                    if (activity is OfferDetailActivity) {
                        stringHashMap["ll"] = (activity as OfferDetailActivity).getLl()
                        stringHashMap["frmpg"] = (activity as OfferDetailActivity).getPageFrom()
                    } else {
                        stringHashMap["ll"] = (activity as DetailActivity).pageName
                        stringHashMap["frmpg"] = (activity as DetailActivity).lastCategory
                    }

                    stringHashMap["pstatus"] = detailsPojo!!.results.paidstatus
                    stringHashMap["contractid"] = detailsPojo!!.docId
                    stringHashMap["companyName"] = detailsPojo!!.results.name
                    stringHashMap["phoneNo"] = detailsPojo!!.results.contactList[0].number
                    // City, area, loginid and name come from preferences and default to an empty
                    // string. concode defaults to "+91".
                    stringHashMap["city"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")
                    // One test drives two values. A virtual-number contact gives vnumber "1" and,
                    // further down, calltype "vn". Any other type gives "0" and "an".
                    stringHashMap["vnumber"] = if (detailsPojo!!.results.contactList[0].region == PhoneNumberData.vNumberType) "1" else "0"
                    stringHashMap["wap"] = "1"
                    stringHashMap["isdcode"] = "isdcode"
                    stringHashMap["mobtyp"] = "2"
                    stringHashMap["source"] = "2"
                    try {
                        stringHashMap["ncatid"] = nationalCatId
                    } catch (e: Exception) {
                    }

                    try {
                        stringHashMap["area"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")
                        try {
                            if (activity is OfferDetailActivity) {
                                stringHashMap["bd"] = (activity as OfferDetailActivity).getBestDealObject()!!.optString("bd")
                            } else {
                                stringHashMap["bd"] = (activity as DetailActivity).bdApiObject!!.optString("bd")
                            }
                        } catch (e: Exception) {
                        }

                        stringHashMap["ask_mobile"] = detailsPojo!!.results.ask_mobile
                    } catch (e: Exception) {
                    }

                    stringHashMap["native"] = "1"
                    stringHashMap["version"] = "1309"
                    stringHashMap["loginid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    stringHashMap["concode"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91")
                    // b2b pages add b2b=1, vid and a catalogue page name, and rewrite frmpg with
                    // the same lastCategory value set above. Other pages only get pagename
                    // "dtlpg".
                    if (detailsPojo!!.results.pageType == "b2b") {
                        stringHashMap["b2b"] = "1"
                        if (activity is OfferDetailActivity) {
                            stringHashMap["frmpg"] = (activity as OfferDetailActivity).getPageFrom()
                        } else {
                            stringHashMap["frmpg"] = (activity as DetailActivity).lastCategory
                        }

                        stringHashMap["vid"] = "311"
                        stringHashMap["pagename"] = "b2b_catalogue"
                    } else {
                        stringHashMap["pagename"] = "dtlpg"
                    }
                    stringHashMap["leadtype"] = "call"
                    stringHashMap["position"] = title + "_call"
                    if (detailsPojo!!.results.contactList[0].region == PhoneNumberData.vNumberType) {
                        stringHashMap["calltype"] = "vn"
                    } else stringHashMap["calltype"] = "an"

                    stringHashMap["name"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                    // The CallApiClient singleton is passed as its own response listener with
                    // CALL_REQUEST_CODE, so this fragment's ResponseListener methods do not
                    // receive the result.
                    CallApiClient.getInstance()!!.postCallApi(CallApiClient.createService(), stringHashMap,
                            CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1)
                    val leadsTracker = LeadsTracker.getInstance()
                    // The first, and only, contact number is handed to LeadsTracker together with
                    // the host activity. This is the step that acts on the number after the API
                    // post.
                    leadsTracker.callNumber(activity, detailsPojo!!.results.contactList[0].number)

                    // The lead JSON is built only when ask_mobile is exactly "1". It is then
                    // merged with the host's bdApiObject and passed to logSmsLink. Despite its
                    // name, gson here is an org.json JSONObject.
                    val gson = JSONObject()
                    try {
                        if ("1" == detailsPojo!!.results.ask_mobile) {
                            if (activity is OfferDetailActivity) {
                                gson.put("frmpg", (activity as OfferDetailActivity).getPageFrom())
                            } else {
                                gson.put("frmpg", (activity as DetailActivity).lastCategory)
                            }

                            gson.put("magicname", "bdcall")
                            val loggedIn = HomepageUtils.isLoggedIn()
                            if (loggedIn) {
                                gson.put("is_verified", "1")
                            }
                            // searchReferrer is added only when it is non-null and not blank after
                            // trimming, so the logged lead never carries an empty referrer.
                            if (detailsPojo!!.getSearchreferal() != null && detailsPojo!!.getSearchreferal().trim { it <= ' ' }.isNotEmpty()) {
                                gson.put("searchReferrer", detailsPojo!!.getSearchreferal())
                            }

                            try {
                                if (detailsPojo!!.results.pageType == "b2b") {
                                    gson.put("pagename", "b2b_catalogue")
                                } else {
                                    gson.put("pagename", "dtlpg")
                                }
                                gson.put("leadtype", "call")
                                gson.put("position", title + "_call")
                            } catch (e: Exception) {
                            }

                            if (activity is OfferDetailActivity) {
                                HomepageUtils.mergeJsonParams(gson, (activity as OfferDetailActivity).getBestDealObject())
                                HomepageUtils.logSmsLink(gson)
                            } else {
                                HomepageUtils.mergeJsonParams(gson, (activity as DetailActivity).bdApiObject)
                                HomepageUtils.logSmsLink(gson)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else if (detailsPojo!!.results.contactList != null && detailsPojo!!.results.contactList.size > 1
                        && (detailsPojo!!.results.messageBean == null || detailsPojo!!.results.messageBean.size == 0)) {
                    val gson = JSONObject()
                    try {
                        if (activity is OfferDetailActivity) {
                            gson.put("frmpg", (activity as OfferDetailActivity).getPageFrom())
                        } else {
                            gson.put("frmpg", (activity as DetailActivity).lastCategory)
                        }

                        gson.put("magicname", "bdcall")
                        val loggedIn = HomepageUtils.isLoggedIn()
                        if (loggedIn) {
                            gson.put("is_verified", "1")
                        }
                        try {
                            if (detailsPojo!!.results.pageType == "b2b") {
                                gson.put("pagename", "b2b_catalogue")
                            } else {
                                gson.put("pagename", "dtlpg")
                            }
                            gson.put("leadtype", "call")
                            gson.put("position", title + "_call")
                        } catch (e: Exception) {
                        }

                        // ncatid and national_catid are first set from the host category. The puts
                        // below replace them with the first catarray entry's ncatid. If
                        // bd_detailshowBean or its list is missing, that lookup throws and the
                        // catch keeps the host values.
                        if (activity != null) {
                            gson.put("ncatid", nationalCatId)
                            gson.put("national_catid", nationalCatId)
                        }

                        gson.put("paidstatus", detailsPojo!!.results.paidstatus)
                        gson.put("search", detailsPojo!!.results.name)
                        gson.put("docid", detailsPojo!!.docId)
                        gson.put("did", detailsPojo!!.docId)
                        gson.put("bd", "1")
                        gson.put("ask_mobile", "1")
                        gson.put("national_catid", detailsPojo!!.results.bd_detailshowBean.getCatarray().get(0).getNcatid())
                        gson.put("ncatid", detailsPojo!!.results.bd_detailshowBean.getCatarray().get(0).getNcatid())
                    } catch (e: Exception) {
                    }

                    // The contact list is copied into a new ArrayList, so the call sheet does not
                    // share the record's own list.
                    if (activity is OfferDetailActivity) {
                        showCallSheet(activity, ArrayList(detailsPojo!!.results.contactList), height, width,
                                detailsPojo!!.docId, (activity as OfferDetailActivity).getLl(),
                                detailsPojo!!.results.paidstatus, gson)
                    } else {
                        showCallSheet(activity, ArrayList(detailsPojo!!.results.contactList), height, width,
                                detailsPojo!!.docId, (activity as DetailActivity).pageName,
                                detailsPojo!!.results.paidstatus, gson)
                    }
                } else {
                    // The fallback branch builds the same lead fields as the multi-number branch,
                    // only in a different put order. Because later puts replace earlier ones, the
                    // catarray ncatid still wins over the host value when it exists.
                    val gson = JSONObject()
                    try {
                        if (activity is OfferDetailActivity) {
                            gson.put("frmpg", (activity as OfferDetailActivity).getPageFrom())
                        } else {
                            gson.put("frmpg", (activity as DetailActivity).lastCategory)
                        }

                        gson.put("magicname", "bdcall")
                        val loggedIn = HomepageUtils.isLoggedIn()
                        if (loggedIn) {
                            gson.put("is_verified", "1")
                        }
                        if (activity != null) {
                            gson.put("ncatid", nationalCatId)
                            gson.put("national_catid", nationalCatId)
                        }
                        try {
                            if (detailsPojo!!.results.pageType == "b2b") {
                                gson.put("pagename", "b2b_catalogue")
                            } else {
                                gson.put("pagename", "dtlpg")
                            }
                            gson.put("leadtype", "call")
                            gson.put("position", title + "_call")
                        } catch (e: Exception) {
                        }

                        gson.put("paidstatus", detailsPojo!!.results.paidstatus)
                        gson.put("search", detailsPojo!!.results.name)
                        gson.put("docid", detailsPojo!!.docId)
                        gson.put("did", detailsPojo!!.docId)
                        gson.put("bd", "1")
                        gson.put("ask_mobile", "1")
                        gson.put("national_catid", detailsPojo!!.results.bd_detailshowBean.getCatarray().get(0).getNcatid())
                        gson.put("ncatid", detailsPojo!!.results.bd_detailshowBean.getCatarray().get(0).getNcatid())
                    } catch (e: Exception) {
                    }

                    if (activity is OfferDetailActivity) {
                        showCallSheet(activity, ArrayList(detailsPojo!!.results.contactList), height, width,
                                detailsPojo!!.docId, (activity as OfferDetailActivity).getLl(),
                                detailsPojo!!.results.paidstatus, gson)
                    } else {
                        showCallSheet(activity, ArrayList(detailsPojo!!.results.contactList), height, width,
                                detailsPojo!!.docId, (activity as DetailActivity).pageName,
                                detailsPojo!!.results.paidstatus, gson)
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Creates CallOptionsSheet2 with the contacts, the screen size, the host's bdApiObject and the
     * lead JSON, and shows it under the tag "CallBottomSheetLayout". The host's own fragment
     * manager is used, so the call sheet outlives this already dismissed sheet. A null or foreign
     * activity fails the DetailActivity cast.
     */
    fun showCallSheet(activity: Activity?, contactList: ArrayList<PhoneNumberData>?, height: Int, width: Int,
                      docId: String?, pageName: String?, paidStatus: String?, leadData: JSONObject?) {
        if (activity is OfferDetailActivity) {
            val callBottomSheetLayout = CallOptionsSheet2.newInstanceWithLeadData(activity, contactList,
                    height, width, docId, pageName, paidStatus, activity.getBestDealObject(), leadData)
            callBottomSheetLayout.show(activity.supportFragmentManager, "CallBottomSheetLayout")
        } else {
            val detailActivity = activity as DetailActivity
            val callBottomSheetLayout = CallOptionsSheet2.newInstanceWithLeadData(activity, contactList,
                    height, width, docId, pageName, paidStatus, detailActivity.bdApiObject, leadData)
            callBottomSheetLayout.show(detailActivity.supportFragmentManager, "CallBottomSheetLayout")
        }
    }

    @RequiresApi(api = 23)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        try {
            val window = dialog.window
            if (window != null) {
                val metrics = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(metrics)
                val dimDrawable = GradientDrawable()
                val navigationBarDrawable = GradientDrawable()
                navigationBarDrawable.shape = GradientDrawable.RECTANGLE
                navigationBarDrawable.setColor(Color.WHITE)
                val layers = arrayOf<Drawable>(dimDrawable, navigationBarDrawable)
                val windowBackground = LayerDrawable(layers)
                windowBackground.setLayerInsetTop(1, metrics.heightPixels)
                window.setBackgroundDrawable(windowBackground)
            }
        } catch (e: Exception) {
        }

    }

    override fun storeDetail(cinDate: String?, coutDate: String?) {
        TODO("Not yet implemented")
    }

    override fun getCityName(): String? {
        TODO("Not yet implemented")
    }

    override fun getResponseJson(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun getDocIdValue(): String? {
        TODO("Not yet implemented")
    }

    override fun getCategoryCount(position: Int): Int {
        TODO("Not yet implemented")
    }

    override fun getPhone(): String? {
        TODO("Not yet implemented")
    }

    override fun onResponseFailure(requestTag: String?) {
        TODO("Not yet implemented")
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        TODO("Not yet implemented")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getAddress(): String? {
        TODO("Not yet implemented")
    }

    override fun getWebsite(): String? {
        TODO("Not yet implemented")
    }

    override fun getRating(): String? {
        TODO("Not yet implemented")
    }

    /**
     * Opens ValuePickerDialogFragment with the given callback and starting value, shown on the
     * host's fragment manager under "NumberPickerBottomSheet". The picker reports back to
     * callback, not to this sheet unless the sheet is passed in.
     */
    fun showNumberPicker(activity: Activity, callback: DetailDataSource?, hotelCount: Int) {
        val dialog = ValuePickerDialogFragment.newInstance(callback, hotelCount)
        if (activity is OfferDetailActivity)
            dialog.show(activity.supportFragmentManager, "NumberPickerBottomSheet")
        else
            dialog.show((activity as DetailActivity).supportFragmentManager, "NumberPickerBottomSheet")
    }

    /**
     * Clears the shared content container and inflates one block with padding taken from dimension
     * resources. The block gets the quick-info name as its title and a vertical list of its value
     * array through QuickLinkAdapter, which is bound to the host activity. Because it is inflated
     * with a null parent, the block's root layout params are dropped and addView applies defaults.
     * Errors are swallowed, which leaves the container empty.
     */
    private fun bindQuickInfo(layoutInflater: LayoutInflater, qucikInfoData: QucikInfoData, viewCon: View) {

        try {
            val parentQListContainer = viewCon.findViewById<LinearLayout>(2131365888)
            parentQListContainer.removeAllViews()
            val childView = layoutInflater.inflate(R.layout.quick_info_row_layout, null, false)
            val paddingLeft = this.resources.getDimensionPixelSize(R.dimen.standard_7)
            val paddingTop = this.resources.getDimensionPixelSize(R.dimen.standard_8)
            val paddingRight = this.resources.getDimensionPixelSize(R.dimen.standard_74)
            val paddingBottom = this.resources.getDimensionPixelSize(R.dimen.standard_6)
            val quikInfoRlayout = childView.findViewById<View>(2131363114) as RelativeLayout
            quikInfoRlayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

            val quikinfortv = childView.findViewById<View>(2131367597) as TextView
            val quickinforcv = childView.findViewById<View>(2131367601) as RecyclerView

            quikinfortv.text = qucikInfoData.getName()
            quickinforcv.layoutManager = LinearLayoutManager(activity)
            val list = qucikInfoData.getValuearr()
            val mAdapter: QuickLinkAdapter
            if (activity is OfferDetailActivity) {
                mAdapter = QuickLinkAdapter(list, activity as OfferDetailActivity)
            } else {
                mAdapter = QuickLinkAdapter(list, activity as DetailActivity)
            }
            quickinforcv.adapter = mAdapter
            parentQListContainer.addView(childView)
        } catch (e: Exception) {
        }

    }

    private fun bindAboutHotel(layoutInflater: LayoutInflater, content: List<QuickinfoBean>, convertView: View) {
    }

    /**
     * Always exactly one item of view type 1. The variety comes from the bind methods adding child
     * views into that item's containers, not from extra adapter rows.
     */
    inner class DetailsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var dayNames: Array<String>
        private var monthNames: Array<String>

        /**
         * Both arrays are loaded once per adapter from application resources. Day names are
         * indexed by DAY_OF_WEEK - 1, so Sunday maps to index 0. Month names are indexed by the
         * zero-based MONTH. The arrays therefore need 7 and 12 entries starting at Sunday and
         * January.
         */
        init {
            dayNames = VectorApp.getInstance().resources.getStringArray(R.array.detaildays)
            monthNames = VectorApp.getInstance().resources.getStringArray(R.array.detailmonths)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // Only type 1 exists. getItemViewType always returns 1, so the throwing branch is
                // reached only if those two methods drift apart.
                1 -> SaveMoneyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.business_details_common_layout, parent, false))
                else -> throw RuntimeException("No match for $viewType.")
            }
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun getItemViewType(position: Int): Int {
            return 1
        }

        /**
         * Dispatches on the sheet's type. Key_Val, Key_MultiValues, quick_info and Direct read the
         * raw "data" argument again. The two hotel types use the already parsed dataArray, and
         * about_hotel uses the record. Exceptions are printed rather than rethrown, so a bad
         * payload leaves a partly filled row.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                when (holder) {
                    is SaveMoneyViewHolder -> {
                        val convertView = holder.root

                        // Key_Val data must be a JSON array of objects with "name" and "val"
                        // fields. bindKeyValue parses it.
                        if ("Key_Val" == type) {
                            val data = arguments!!.getString("data")!!
                            bindKeyValue(activity!!.layoutInflater, data, convertView)
                        } else if ("Key_MultiValues" == type) {
                            val data = arguments!!.getString("data")!!
                            bindMultiValues(activity!!.layoutInflater, data, convertView)
                        } else if ("quick_info" == type) {
                            try {
                                val data = arguments!!.getString("data")!!
                                // quick_info data is parsed with the application's Gson instance
                                // into QucikInfoData. A parse error is swallowed here before
                                // bindQuickInfo runs.
                                val qucikInfoData = VectorApp.getInstance().formParams.fromJson(data, QucikInfoData::class.java)
                                bindQuickInfo(activity!!.layoutInflater, qucikInfoData, convertView)
                            } catch (e: Exception) {
                            }

                        } else if ("Hotel_Prices" == type) {
                            // Both hotel types hide the best-price text first. The jd_price
                            // fallback in the bind methods hides the same view again by its id.
                            holder.bestPriceText.visibility = View.GONE
                            bindHotelPrices(activity!!.layoutInflater, dataArray, convertView, holder)
                        } else if ("Hotel_Prices_Result" == type) {
                            holder.bestPriceText.visibility = View.GONE
                            bindHotelPricesResult(activity!!.layoutInflater, dataArray, convertView, holder)
                        } else if ("Direct" == type) {
                            val content = arguments!!.getString("data")!!
                            bindDirectText(activity!!.layoutInflater, content, holder.root)
                        } else if ("about_hotel" == type) {
                            // A null or empty abouthotel list becomes a fresh empty list, so the
                            // binder never receives null.
                            val list: List<QuickinfoBean> = if (detailsPojo!!.results.abouthotel != null
                                    && detailsPojo!!.results.abouthotel.size > 0) {
                                detailsPojo!!.results.abouthotel
                            } else {
                                ArrayList()
                            }
                            bindAboutHotel(activity!!.layoutInflater, list, holder.root)
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Works in three stages. First the suggested banner from hotelJson, then the date and
         * guest controls from checkin, checkout and count, then either the affiliate price rows
         * from dataArray or the jd_price message. The first stage returns on any exception, so a
         * missing hotelJson or "suggested" object stops the dates and prices from being drawn at
         * all.
         */
        fun bindHotelPricesResult(layoutInflater: LayoutInflater, dataArray: JSONArray?, convertView: View, holder: SaveMoneyViewHolder) {
            var dataNotAvailableView: View? = null
            try {
                val dataLog = "data:$dataArray"
                dataNotAvailableView = convertView.findViewById(2131363553)
                val viewLog = "dataNotAvailableTextView:$dataNotAvailableView"
                dataNotAvailableView?.visibility = View.GONE
                convertView.findViewById<View>(2131364888).visibility = View.VISIBLE

                hotelJson = hotelCallback!!.getResponseJson()
                val suggesteddata = hotelJson!!.optJSONObject("suggested")
                val suggestedLog = "saveMoneyJson:$suggesteddata"

                val title1 = suggesteddata.optString("text", "")
                val iconurl = suggesteddata.optString("icon_url", "")
                val checkintxt = suggesteddata.optString("checkin", "")
                val checkouttxt = suggesteddata.optString("checkout", "")
                if (!title1.isEmpty()) {
                    holder.saveMoneyLayout.visibility = View.VISIBLE
                    holder.saveMoneyTitle.text = Html.fromHtml(title1)
                } else {
                    holder.saveMoneyLayout.visibility = View.GONE
                }

                val iconBuilder = Glide.with(activity).load(iconurl).asBitmap()
                iconBuilder.centerCrop()
                iconBuilder.into(holder.saveMoneyIcon)

                // Tapping the suggested title passes the suggested check-in and check-out strings
                // to hotelCallback.storeDetail. A null hotelCallback throws inside the click
                // handler.
                holder.saveMoneyTitle.setOnClickListener { v: View -> onSuggestedActionClick(this@DetailsBottomSheet, checkintxt, checkouttxt, v) }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            try {
                // Dates are expected as yyyy-MM-dd. The formatter is lenient by default, so an
                // out-of-range value such as month 13 rolls over rather than failing.
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                try {
                    val cal = Calendar.getInstance()
                    // A null checkin throws NullPointerException, not ParseException. It escapes
                    // to the outer catch and skips the checkout line and all the control listeners
                    // below.
                    cal.time = formatter.parse(checkin!!.trim { it <= ' ' })
                    val dayName = dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1]
                    val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
                    val dayOfMonthStr = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
                    // Normalises the day name to one capital letter followed by lowercase, so
                    // "MONDAY" becomes "Monday". Day 5 pads to "05", and the text reads like
                    // "Monday, <month name> 05".
                    val dayOfWeek = dayName.substring(0, 1).uppercase(Locale.getDefault()) + dayName.substring(1).lowercase(Locale.getDefault())
                    val month = monthNames[cal.get(Calendar.MONTH)] + " " + dayOfMonthStr
                    holder.dateText.text = "$dayOfWeek, $month"
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                try {
                    val cal = Calendar.getInstance()
                    cal.time = formatter.parse(checkout!!.trim { it <= ' ' })
                    val dayName = dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1]
                    val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
                    val dayOfMonthStr = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
                    val dayOfWeek = dayName.substring(0, 1).uppercase(Locale.getDefault()) + dayName.substring(1).lowercase(Locale.getDefault())
                    val month = monthNames[cal.get(Calendar.MONTH)] + " " + dayOfMonthStr
                    holder.fromDateText.text = "$dayOfWeek, $month"
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                holder.countText.text = "" + count

                // Both date texts open the same calendar with the sheet's own checkin and
                // checkout, whichever one is tapped.
                holder.dateText.setOnClickListener { v: View -> onCheckinPickerClick(this@DetailsBottomSheet, v) }

                holder.dateText.visibility = View.VISIBLE
                holder.fromDateText.setOnClickListener { v: View -> openDatePicker(this@DetailsBottomSheet, v) }

                holder.fromDateText.visibility = View.VISIBLE
                holder.countText.visibility = View.VISIBLE

                // The guest count opens the number picker with this sheet as its callback.
                holder.countText.setOnClickListener { v: View -> openNumberPicker(this@DetailsBottomSheet, v) }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // When affiliate rows exist, the own-price layout is hidden and the shared
                // container is cleared and refilled with one child per row. The early return means
                // the jd_price message never appears alongside the list.
                if (dataArray != null && dataArray.length() > 0) {
                    holder.ownPriceLayout.visibility = View.GONE
                    val layoutNonJd = convertView.findViewById<LinearLayout>(2131365888)
                    layoutNonJd.removeAllViews()

                    for (i in 0 until dataArray.length()) {
                        val dataObject = dataArray.optJSONObject(i)

                        dataObject.optString("heading", "")
                        val description = dataObject.optString("description", "")
                        val affiliateName = dataObject.optString("affiliate_name", "")
                        val actualPrice = dataObject.optString("actual_price", "")
                        val strikePrice = dataObject.optString("strike_price", "")
                        val offer = dataObject.optString("offer", "")
                        val bookingLink = dataObject.optString("url", "")
                        val bookingLogo = dataObject.optString("icon_url", "")
                        val urlParam = dataObject.optString("urlparam", "")

                        val childHotelView = layoutInflater.inflate(R.layout.detailspage_hotel_price_template, layoutNonJd, false)
                        val affliateLogo = childHotelView.findViewById<ImageView>(2131369525)
                        val logoBuilder = Glide.with(activity).load(bookingLogo).asBitmap()
                        logoBuilder.centerCrop()
                        logoBuilder.listener(BitmapListener())
                        logoBuilder.into(affliateLogo)

                        // Tapping a row opens its booking link through openLinkParams, which
                        // appends urlParam for external hosts.
                        childHotelView.setOnClickListener { v: View -> openLinkParams(bookingLink, this@DetailsBottomSheet, urlParam, v) }

                        if (!affiliateName.isEmpty()) {
                            val affvalueText = childHotelView.findViewById<TextView>(R.id.room_category)
                            affvalueText.text = affiliateName
                            affvalueText.visibility = View.VISIBLE
                        }

                        val descriptionTV = childHotelView.findViewById<TextView>(2131367036)
                        val paint = descriptionTV.paint
                        val readMoreTV = childHotelView.findViewById<TextView>(2131366201)

                        // Measures every prefix of the description from 1 to its full length.
                        // Widths only grow as the prefix lengthens, so the read-more view appears
                        // exactly when the whole text is wider than 280 dp in pixels. For example,
                        // text measuring 900 px on a screen where 280 dp is 840 px shows
                        // read-more.
                        if (!description.isEmpty()) {
                            for (j in 1..description.length) {
                                descriptionTV.text = description
                                descriptionTV.visibility = View.VISIBLE
                                val viewwidth = paint.measureText(description, 0, j)
                                if (viewwidth > HomepageUtils.dpToPx(280f, activity)) {
                                    readMoreTV.visibility = View.VISIBLE
                                }
                            }

                        } else {
                            descriptionTV.visibility = View.GONE
                        }

                        if (!actualPrice.isEmpty()) {
                            val actualPriceTV = childHotelView.findViewById<TextView>(R.id.price)
                            // Only the first row's price, at index 0, gets the highlight colour
                            // resource. Every other row keeps the colour from its layout.
                            if (i == 0) {
                                actualPriceTV.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100028))
                            }
                            HomepageUtils.setHtmlText(actualPrice, actualPriceTV)
                        }

                        if (!strikePrice.isEmpty()) {
                            val strikePriceTV = childHotelView.findViewById<TextView>(2131369184)
                            HomepageUtils.setHtmlText(strikePrice, strikePriceTV)
                        }

                        // The offer uses the same read-more view, found by the same id, as the
                        // description check above. Its click listener is attached only here and
                        // expands the offer text, so a long description with no offer shows a
                        // read-more view that has no listener.
                        if (!offer.isEmpty()) {
                            val offerTV = childHotelView.findViewById<TextView>(2131366842)
                            offerTV.visibility = View.VISIBLE
                            val offerpaint = offerTV.paint
                            HomepageUtils.setHtmlText(offer, offerTV)
                            val readMoreTVoffer = childHotelView.findViewById<TextView>(2131366201)

                            for (j in 1..offer.length) {
                                val offerwidth = offerpaint.measureText(offer, 0, j)
                                if (offerwidth > HomepageUtils.dpToPx(280f, activity)) {
                                    readMoreTVoffer.visibility = View.VISIBLE
                                }
                            }

                            readMoreTVoffer.setOnClickListener { v: View -> expandDescription(offer, offerTV, readMoreTVoffer, v) }
                        }

                        layoutNonJd.addView(childHotelView)
                    }
                    return
                }
                // The fallback when there are no rows. A non-blank jd_price message hides the
                // best-price text, shows the own-price layout with the message rendered as HTML,
                // and returns. A blank or missing message falls through.
                if (hotelJson!!.optJSONObject("jd_price") != null) {
                    val message = hotelJson!!.optJSONObject("jd_price").optString("msg", "")
                    if (message.trim { it <= ' ' }.isNotEmpty()) {
                        holder.root.findViewById<View>(2131362383).visibility = View.GONE
                        holder.ownPriceLayout.visibility = View.VISIBLE
                        holder.ownPriceText.text = Html.fromHtml(hotelJson!!.optJSONObject("jd_price").optString("msg", ""))
                        // the price icon is shown only next to a non-blank price message
                        try {
                            holder.ownPriceIcon.visibility = View.VISIBLE
                            val priceIconUrl = hotelJson!!.optJSONObject("jd_price").optString("icon_url", "")
                            if (priceIconUrl.trim { it <= ' ' }.isNotEmpty()) {
                                val priceIconBuilder = Glide.with(VectorApp.getInstance())
                                        .load(hotelJson!!.optJSONObject("jd_price").optString("icon_url", "")).asBitmap()
                                priceIconBuilder.centerCrop()
                                priceIconBuilder.listener(JdPriceIconListener())
                                priceIconBuilder.into(holder.ownPriceIcon)
                                // The ph_call flag is read from hotelCallback's response. When it
                                // is "1", the own-price row calls performCall. Any other value
                                // hides the price icon even though it was just loaded.
                                if (hotelCallback!!.getResponseJson().optJSONObject("jd_price").optString("ph_call", "") == "1") {
                                    holder.ownPriceLayout.setOnClickListener { v: View -> onCallRoomClick(this@DetailsBottomSheet, v) }
                                } else {
                                    holder.ownPriceIcon.visibility = View.GONE
                                }
                            } else {
                                holder.ownPriceIcon.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }
                        return
                    }
                }
                if (hideWhenEmpty) {
                    dataNotAvailableView!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Forwards the suggested dates to hotelCallback.storeDetail. The view argument exists only
         * to match the click listener signature.
         */
        private fun onHotelActionClick(detailsBottomSheet: DetailsBottomSheet, checkin: String, checkout: String, view: View) {
            detailsBottomSheet.hotelCallback!!.storeDetail(checkin, checkout)
        }

        private fun onSuggestedActionClick(detailsBottomSheet: DetailsBottomSheet, checkin: String, checkout: String, view: View) {
            detailsBottomSheet.hotelCallback!!.storeDetail(checkin, checkout)
        }

        private fun onCallRoomClick(detailsBottomSheet: DetailsBottomSheet, view: View) {
            detailsBottomSheet.performCall()
        }

        /**
         * Opens the calendar with the sheet's own stored checkin and checkout. The check-in picker
         * below behaves exactly the same way.
         */
        private fun openDatePicker(detailsBottomSheet: DetailsBottomSheet, view: View) {
            openCalendar(detailsBottomSheet.checkin, detailsBottomSheet.checkout, detailsBottomSheet)
        }

        private fun onCheckinPickerClick(detailsBottomSheet: DetailsBottomSheet, view: View) {
            openCalendar(detailsBottomSheet.checkin, detailsBottomSheet.checkout, detailsBottomSheet)
        }

        /**
         * The same three stages as bindHotelPricesResult, but every value comes from
         * hotelCallback: date texts, guest count, the suggested banner and jd_price. Each stage
         * has its own try, so a failure in the dates or the banner still lets the price rows
         * render. A null hotelCallback makes the outer try fail at the first line.
         */
        fun bindHotelPrices(layoutInflater: LayoutInflater, dataArray: JSONArray?, convertView: View, holder: SaveMoneyViewHolder) {
            try {
                val arrayLog = "jsonArray=====$dataArray"
                val checkinDay = hotelCallback!!.getRating()
                val checkoutDate = hotelCallback!!.getCityName()
                val checkoutDay = hotelCallback!!.getWebsite()
                val callbackLog = "mHotelCallBack====$checkinDay, $checkoutDate  $checkoutDay, ${hotelCallback!!.getCityName()}"
                val dataLog = "data:$dataArray"
                val dataNotAvailableView = convertView.findViewById<View>(2131363553)

                try {
                    // When the check-in and check-out date texts are equal, both lines show the
                    // checkout date, each with its own day text. Otherwise each line shows its own
                    // day and date.
                    if (hotelCallback!!.getDocIdValue() != null && hotelCallback!!.getCityName() != null
                            && hotelCallback!!.getDocIdValue() == hotelCallback!!.getCityName()) {
                        holder.dateText.text = "${hotelCallback!!.getRating()}, ${hotelCallback!!.getCityName()}"
                        holder.fromDateText.text = "${hotelCallback!!.getWebsite()}, ${hotelCallback!!.getCityName()}"
                    } else {
                        holder.dateText.text = "${hotelCallback!!.getRating()}, ${hotelCallback!!.getDocIdValue()}"
                        holder.fromDateText.text = "${hotelCallback!!.getWebsite()}, ${hotelCallback!!.getCityName()}"
                    }

                    // The guest count comes from hotelCallback cast to the host's type, which is
                    // chosen by the activity check. This only works when hotelCallback is that
                    // same activity.
                    if (activity is OfferDetailActivity) {
                        holder.countText.text = "" + (hotelCallback as OfferDetailActivity).getAdultCount()
                    } else {
                        holder.countText.text = "" + (hotelCallback as DetailActivity).guestCount
                    }

                    // The check-in and check-out taps both open the calendar with the callback's
                    // selected dates rather than the display texts.
                    holder.dateText.setOnClickListener { v: View -> onHotelCheckinClick(this@DetailsBottomSheet, v) }
                    holder.dateText.visibility = View.VISIBLE
                    holder.fromDateText.setOnClickListener { v: View -> onHotelCheckoutClick(this@DetailsBottomSheet, v) }
                    holder.fromDateText.visibility = View.VISIBLE
                    holder.countText.visibility = View.VISIBLE
                    holder.countText.setOnClickListener { v: View -> openGuestPicker(this@DetailsBottomSheet, v) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    val viewLog = "dataNotAvailableTextView:$dataNotAvailableView"
                    dataNotAvailableView?.visibility = View.GONE
                    convertView.findViewById<View>(2131364888).visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    // The banner click stores the suggested check-in and check-out strings through
                    // hotelCallback, the same way the result variant does. Here, though, a failure
                    // only skips the banner.
                    val suggesteddata = hotelCallback!!.getResponseJson().optJSONObject("suggested")
                    val suggestedLog = "saveMoneyJson:$suggesteddata"
                    val title1 = suggesteddata.optString("text", "")
                    val iconurl = suggesteddata.optString("icon_url", "")
                    val checkintxt = suggesteddata.optString("checkin", "")
                    val checkouttxt = suggesteddata.optString("checkout", "")
                    if (!title1.isEmpty()) {
                        holder.saveMoneyLayout.visibility = View.VISIBLE
                        holder.saveMoneyTitle.text = Html.fromHtml(title1)
                    } else {
                        holder.saveMoneyLayout.visibility = View.GONE
                    }
                    val iconBuilder = Glide.with(activity).load(iconurl).asBitmap()
                    iconBuilder.centerCrop()
                    iconBuilder.into(holder.saveMoneyIcon)
                    holder.saveMoneyTitle.setOnClickListener { v: View -> onHotelActionClick(this@DetailsBottomSheet, checkintxt, checkouttxt, v) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Builds the affiliate rows the same way as the result variant, except that clicks
                // go through openLink, logos use AffiliateLogoListener, and offers expand through
                // expandText.
                if (dataArray != null && dataArray.length() > 0) {
                    holder.ownPriceLayout.visibility = View.GONE
                    val layoutNonJd = convertView.findViewById<LinearLayout>(2131365888)
                    layoutNonJd.removeAllViews()

                    for (i in 0 until dataArray.length()) {
                        val dataObject = dataArray.optJSONObject(i)

                        dataObject.optString("heading", "")
                        val description = dataObject.optString("description", "")
                        val affiliateName = dataObject.optString("affiliate_name", "")
                        val actualPrice = dataObject.optString("actual_price", "")
                        val strikePrice = dataObject.optString("strike_price", "")
                        val offer = dataObject.optString("offer", "")
                        val bookingLink = dataObject.optString("url", "")
                        val bookingLogo = dataObject.optString("icon_url", "")
                        val urlParam = dataObject.optString("urlparam", "")

                        val childHotelView = layoutInflater.inflate(R.layout.detailspage_hotel_price_template, layoutNonJd, false)
                        val affliateLogo = childHotelView.findViewById<ImageView>(2131369525)
                        val logoBuilder = Glide.with(activity).load(bookingLogo).asBitmap()
                        logoBuilder.centerCrop()
                        logoBuilder.listener(BitmapListener())
                        logoBuilder.into(affliateLogo)

                        childHotelView.setOnClickListener { v: View -> openLink(bookingLink, this@DetailsBottomSheet, urlParam, v) }

                        if (!affiliateName.isEmpty()) {
                            val affvalueText = childHotelView.findViewById<TextView>(R.id.room_category)
                            affvalueText.text = affiliateName
                            affvalueText.visibility = View.VISIBLE
                        }

                        val descriptionTV = childHotelView.findViewById<TextView>(2131367036)
                        val paint = descriptionTV.paint
                        val readMoreTV = childHotelView.findViewById<TextView>(2131366201)

                        if (!description.isEmpty()) {
                            for (j in 1..description.length) {
                                descriptionTV.text = description
                                descriptionTV.visibility = View.VISIBLE
                                val viewwidth = paint.measureText(description, 0, j)
                                if (viewwidth > HomepageUtils.dpToPx(280f, activity)) {
                                    readMoreTV.visibility = View.VISIBLE
                                }
                            }

                        } else {
                            descriptionTV.visibility = View.GONE
                        }

                        if (!actualPrice.isEmpty()) {
                            val actualPriceTV = childHotelView.findViewById<TextView>(R.id.price)
                            if (i == 0) {
                                actualPriceTV.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100028))
                            }
                            HomepageUtils.setHtmlText(actualPrice, actualPriceTV)
                        }

                        if (!strikePrice.isEmpty()) {
                            val strikePriceTV = childHotelView.findViewById<TextView>(2131369184)
                            HomepageUtils.setHtmlText(strikePrice, strikePriceTV)
                        }

                        if (!offer.isEmpty()) {
                            val offerTV = childHotelView.findViewById<TextView>(2131366842)
                            offerTV.visibility = View.VISIBLE
                            val offerpaint = offerTV.paint
                            HomepageUtils.setHtmlText(offer, offerTV)
                            val readMoreTVoffer = childHotelView.findViewById<TextView>(2131366201)

                            for (j in 1..offer.length) {
                                val offerwidth = offerpaint.measureText(offer, 0, j)
                                if (offerwidth > HomepageUtils.dpToPx(280f, activity)) {
                                    readMoreTVoffer.visibility = View.VISIBLE
                                }
                            }

                            readMoreTVoffer.setOnClickListener { v: View -> expandText(offer, offerTV, readMoreTVoffer, v) }
                        }

                        layoutNonJd.addView(childHotelView)
                    }
                    return
                }
                // getResponseJson is called again for each field. The values stay consistent only
                // if the callback returns the same object each time.
                if (hotelCallback!!.getResponseJson().optJSONObject("jd_price") != null) {
                    val message = hotelCallback!!.getResponseJson().optJSONObject("jd_price").optString("msg", "")
                    if (message.trim { it <= ' ' }.isNotEmpty()) {
                        holder.root.findViewById<View>(2131362383).visibility = View.GONE
                        holder.ownPriceLayout.visibility = View.VISIBLE
                        holder.ownPriceText.text = Html.fromHtml(hotelCallback!!.getResponseJson().optJSONObject("jd_price").optString("msg", ""))
                        // the price icon is shown only next to a non-blank price message
                        try {
                            holder.ownPriceIcon.visibility = View.VISIBLE
                            val priceIconUrl = hotelCallback!!.getResponseJson().optJSONObject("jd_price").optString("icon_url", "")
                            if (priceIconUrl.trim { it <= ' ' }.isNotEmpty()) {
                                val priceIconBuilder = Glide.with(VectorApp.getInstance())
                                        .load(hotelCallback!!.getResponseJson().optJSONObject("jd_price").optString("icon_url", "")).asBitmap()
                                priceIconBuilder.centerCrop()
                                priceIconBuilder.listener(JdPriceIconListener())
                                priceIconBuilder.into(holder.ownPriceIcon)
                                if (hotelCallback!!.getResponseJson().optJSONObject("jd_price").optString("ph_call", "") == "1") {
                                    holder.ownPriceLayout.setOnClickListener { v: View -> onCallPriceClick(this@DetailsBottomSheet, v) }
                                } else {
                                    holder.ownPriceIcon.visibility = View.GONE
                                }
                            } else {
                                holder.ownPriceIcon.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }
                        return
                    }
                }
                if (hideWhenEmpty) {
                    dataNotAvailableView!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        private fun onHotelCheckinClick(detailsBottomSheet: DetailsBottomSheet, view: View) {
            openCalendar(detailsBottomSheet.hotelCallback!!.getAddress(),
                    detailsBottomSheet.hotelCallback!!.getPhone(), detailsBottomSheet)

        }

        private fun onHotelCheckoutClick(detailsBottomSheet: DetailsBottomSheet, view: View) {
            openCalendar(detailsBottomSheet.hotelCallback!!.getAddress(),
                    detailsBottomSheet.hotelCallback!!.getPhone(), detailsBottomSheet)

        }

        /**
         * Starts CalenderActivity with an "IntentActivity" marker and the current dates. Because
         * it starts from the fragment's host activity with request code 678, the result is
         * delivered to the activity's onActivityResult. The two animation resources
         * replace the default enter and exit transition.
         */
        fun openCalendar(checkin: String?, checkout: String?, fragment: Fragment) {
            val intent = Intent(fragment.activity, CalenderActivity::class.java)
            intent.putExtra("IntentActivity", "DetailsRecyclerAdapter")
            intent.putExtra("checkin", checkin)
            intent.putExtra("checkout", checkout)
            fragment.requireActivity().startActivityForResult(intent, 678)
            fragment.requireActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out)
        }

        /**
         * Passes the sheet itself as the picker callback and 4 as the picker's value argument.
         */
        private fun openNumberPicker(detailsBottomSheet: DetailsBottomSheet, view: View) {
            if (detailsBottomSheet.activity is OfferDetailActivity)
                detailsBottomSheet.showNumberPicker(detailsBottomSheet.activity as OfferDetailActivity, detailsBottomSheet, 4)
            else
                detailsBottomSheet.showNumberPicker(detailsBottomSheet.activity as DetailActivity, detailsBottomSheet, 4)
        }

        private fun onCallPriceClick(detailsBottomSheet: DetailsBottomSheet, view: View) {
            detailsBottomSheet.performCall()
        }

        /**
         * Unlike openNumberPicker, this passes hotelCallback as the callback and the host's
         * guestPickerValue as the starting value. Both require hotelCallback to be the host
         * activity.
         */
        private fun openGuestPicker(detailsBottomSheet: DetailsBottomSheet, view: View) {
            if (detailsBottomSheet.activity is OfferDetailActivity) {
                val offerActivity = detailsBottomSheet.activity as OfferDetailActivity
                val callback = detailsBottomSheet.hotelCallback
                detailsBottomSheet.showNumberPicker(offerActivity, callback,
                        (detailsBottomSheet.hotelCallback as OfferDetailActivity).getMaxRooms())
            } else {
                val detailActivity = detailsBottomSheet.activity as DetailActivity
                val callback = detailsBottomSheet.hotelCallback
                detailsBottomSheet.showNumberPicker(detailActivity, callback,
                        (detailsBottomSheet.hotelCallback as DetailActivity).guestPickerValue)
            }
        }

        /**
         * Internal hosts open in the in-app webview tagged "LocalSearch" without urlParam.
         * External links open in the browser with urlParam appended directly, with no separator,
         * so urlParam has to carry its own "?" or "&".
         */
        private fun openLink(bookingLink: String, detailsBottomSheet: DetailsBottomSheet, urlParam: String, view: View) {
            if (HomepageUtils.isInternalHost(Uri.parse(bookingLink))) {
                HomepageUtils.launchInternalWebview(detailsBottomSheet.activity, bookingLink, "LocalSearch")
            } else {
                if (urlParam.isNotEmpty())
                    HomepageUtils.openUrlInBrowser(detailsBottomSheet.activity, bookingLink + urlParam)
                else
                    HomepageUtils.openUrlInBrowser(detailsBottomSheet.activity, bookingLink)
            }
        }

        /**
         * Behaves exactly like openLink. It is used by the hotel result rows, while openLink
         * serves the hotel price rows.
         */
        private fun openLinkParams(bookingLink: String, detailsBottomSheet: DetailsBottomSheet, urlParam: String, view: View) {
            if (HomepageUtils.isInternalHost(Uri.parse(bookingLink))) {
                HomepageUtils.launchInternalWebview(detailsBottomSheet.activity, bookingLink, "LocalSearch")
            } else {
                if (urlParam.isNotEmpty())
                    HomepageUtils.openUrlInBrowser(detailsBottomSheet.activity, bookingLink + urlParam)
                else
                    HomepageUtils.openUrlInBrowser(detailsBottomSheet.activity, bookingLink)
            }
        }

        /**
         * Re-renders the full text as HTML, removes the line limit and hides read-more. Nothing in
         * this class collapses the text again.
         */
        private fun expandText(description: String, descriptionTV: TextView, readMoreTV: TextView, view: View) {
            HomepageUtils.setHtmlText(description, descriptionTV)
            descriptionTV.maxLines = Integer.MAX_VALUE
            readMoreTV.visibility = View.GONE
        }

        private fun expandDescription(description: String, descriptionTV: TextView, readMoreTV: TextView, view: View) {
            HomepageUtils.setHtmlText(description, descriptionTV)
            descriptionTV.maxLines = Integer.MAX_VALUE
            readMoreTV.visibility = View.GONE
        }

        /**
         * Expects a JSON array of {name, val} objects and adds one titled block per entry. A val
         * containing "|~|" is split on "~" with trailing empty pieces dropped, and every "|" is
         * removed from each piece. For example, "A|~|B" splits into "A|" and "|B", which show as
         * "A" and "B". A null or empty content only clears the container.
         */
        fun bindKeyValue(layoutInflater: LayoutInflater, content: String?, viewCon: View) {
            val parent = viewCon.findViewById<LinearLayout>(2131365888)
            parent.removeAllViews()
            if (content != null && content.isNotEmpty()) {
                try {
                    val dataObject = JSONArray(content)
                    val count = dataObject.length()
                    for (i in 0 until count) {
                        // Inflated without a parent, so the XML root's layout params are lost and
                        // addView applies the container's defaults.
                        val childView = layoutInflater.inflate(R.layout.details_key_value_template_layout, null)
                        val mutlipleContainer = childView.findViewById<LinearLayout>(2131370471)
                        val titleTV = childView.findViewById<TextView>(2131364710)
                        val actualObject = dataObject.optJSONObject(i)
                        titleTV.text = actualObject.optString("name")

                        val multidata = actualObject.optString("val")
                        if (multidata.contains("|~|")) {
                            val value = actualObject.optString("val")
                            val arr = value.split("~".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (arr.isNotEmpty()) {
                                for (k in arr.indices) {
                                    val childData = layoutInflater.inflate(R.layout.template1_value_only, null, false)
                                    val valueTV = childData.findViewById<TextView>(2131369404)
                                    if (arr[k].contains("|")) {
                                        valueTV.text = arr[k].replace("|", "")
                                    } else {
                                        valueTV.text = arr[k]
                                    }
                                    mutlipleContainer.addView(valueTV)
                                }
                            }
                        } else {
                            val childData = layoutInflater.inflate(R.layout.template1_value_only, null, false)
                            val valueTV = childData.findViewById<TextView>(2131369404)
                            valueTV.text = actualObject.optString("val")
                            mutlipleContainer.addView(valueTV)
                        }

                        parent.addView(childView)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Expects a JSON object whose keys become section titles and whose values are arrays of
         * {att, val, image}. Each array becomes a two-column grid through ServicesAdapter. A key
         * whose value is not an array still gets its title block, but no grid.
         */
        private fun bindMultiValues(layoutInflater: LayoutInflater, content: String, convertView: View) {
            try {
                val layoutParent = convertView.findViewById<LinearLayout>(2131365888)
                layoutParent.removeAllViews()
                val json = JSONObject(content)
                val keysIterator = json.keys()
                var inflateLayout: LinearLayout
                var titleTV: TextView
                while (keysIterator.hasNext()) {
                    inflateLayout = layoutInflater.inflate(R.layout.detailspage_key_multi_value_template, null, false) as LinearLayout
                    val keys = keysIterator.next()
                    val values = json.optJSONArray(keys)
                    titleTV = inflateLayout.findViewById(2131364710)
                    titleTV.text = keys
                    if (values != null)
                    {
                        try {
                            val parent = inflateLayout.findViewById<LinearLayout>(R.id.key_with_multi_vale_layout)

                            val childView = activity!!.layoutInflater.inflate(R.layout.service_layout, null, false)
                            val childRVServices = childView.findViewById<RecyclerView>(2131368578)

                            val params = childRVServices.layoutParams as LinearLayout.LayoutParams
                            // The 20 left margin is in raw pixels, so it looks different across
                            // screen densities.
                            params.setMargins(20, 0, 0, 0)

                            childRVServices.layoutParams = params
                            childRVServices.layoutManager = GridLayoutManager(activity, 2)

                            val servicesBeanArrayList = ArrayList<ResultsBean.ServicesBean>()
                            for (jObjectIndex in 0 until values.length()) {

                                val servicesBean = ResultsBean.ServicesBean()

                                val messageBeanobject = values.optJSONObject(jObjectIndex)
                                servicesBean.att = messageBeanobject.optString("att", "")
                                servicesBean.setVal(messageBeanobject.optString("val", ""))
                                servicesBean.image = messageBeanobject.optString("image", "")
                                servicesBeanArrayList.add(servicesBean)
                            }
                            val servicesAdapter = ServicesAdapter(servicesBeanArrayList, false)
                            childRVServices.adapter = servicesAdapter


                            parent.addView(childView)

                        } catch (e: Exception) {
                        }

                    }
                    layoutParent.addView(inflateLayout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Expects a JSON array of strings and gives each one its own text view, with 15 dp of
         * padding on the left and top. A non-string element throws ClassCastException, which is
         * caught, so the rows added before it stay and the rest are skipped. Null content leaves
         * the container untouched.
         */
        fun bindDirectText(layoutInflater: LayoutInflater, content: String?, convertView: View) {
            if (content != null) {
                try {
                    if (content.isNotEmpty()) {
                        val parent = convertView.findViewById<LinearLayout>(2131365888)
                        parent.removeAllViews()

                        val dataObject = JSONArray(content)
                        val count = dataObject.length()
                        for (i in 0 until count) {
                            val childData = layoutInflater.inflate(R.layout.template1_value_only, null, false)
                            val valueTV = childData.findViewById<TextView>(2131369404)
                            val horizontalPadding = HomepageUtils.dpToPx(15f, activity).toInt()
                            valueTV.setPadding(horizontalPadding, horizontalPadding, 0, 0)
                            valueTV.text = dataObject.get(i) as String
                            parent.addView(childData)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }


        /**
         * Looks up every view once when the holder is built. These are non-null properties, so
         * each id has to exist in the type-1 layout or construction throws.
         */
        inner class SaveMoneyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
            val root: View = mView
            val saveMoneyTitle: TextView = mView.findViewById(2131368323)
            val saveMoneyIcon: ImageView = root.findViewById(2131368321)
            val saveMoneyLayout: RelativeLayout = root.findViewById(2131368322)
            val dateText: TextView = root.findViewById(2131363572)
            val fromDateText: TextView = root.findViewById(2131364545)
            val countText: TextView = root.findViewById(2131369807)
            val bestPriceText: TextView = root.findViewById(2131362383)
            val ownPriceLayout: RelativeLayout = root.findViewById(R.id.jdpricelay)
            val ownPriceIcon: ImageView = root.findViewById(R.id.jdpriceicon)
            val ownPriceText: TextView = root.findViewById(R.id.jdpricetext)
        }
    }

    companion object {

        /**
         * The only way the sheet gets its arguments. onCreateView and the adapter call
         * requireArguments and arguments!!, so a sheet created without newInstance fails. tabName
         * becomes both the header title and the prefix of the call position value.
         */
        fun newInstance(type: String, data: String, tabName: String): DetailsBottomSheet {
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("data", data)
            bundle.putString("title", tabName)
            val detailsBottomSheet = DetailsBottomSheet()
            detailsBottomSheet.arguments = bundle
            return detailsBottomSheet
        }
    }

}
