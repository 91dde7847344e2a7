/*
 * Lets the user pick a new date and time slot for an existing order, with an optional address
 * change and a chosen expert, and sends the reschedule, cancel or booking request that follows.
 * The fragment starts one of three ways, chosen by its arguments: it binds a prebuilt JSON payload
 * directly, it runs a service-schedule request, or it runs a plain reschedule request. Every
 * network call goes through ResultPageApi with this fragment as listener, and onResponseSuccess
 * routes each reply by its request tag to the code that fills dates, slots, the price footer or
 * cancel reasons, or that navigates away. The current choices (date, time, vendor, tech, address)
 * live in fields that click handlers and sheet callbacks update and that the request builders
 * later copy into their parameter maps.
 */
package com.velrevan.search.bookingsheets

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.base.BaseFragment
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.listing.OrderDetailsFragment
import com.velrevan.search.ondemandservice.OdsLandingActivity
import com.velrevan.search.ondemandservice.AddressBottomSheet
import com.velrevan.search.ondemandservice.SelectionListener
import com.velrevan.search.ondemandservice.ItemState
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import com.velrevan.search.myjdflow.OrderSummary

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Acts as the single listener for its own network replies and for three bottom sheets: it passes
 * itself to the reason sheet, the expert sheet and the address sheet, and their results come back
 * through onSubmit, onItemSelected and onSelected. Most views are nullable fields bound once in
 * onCreateView and dereferenced with !! afterwards, so the handlers below assume the view has been
 * inflated.
 */
class RescheduleFragment : BaseFragment(), ResponseListener, CancelSubmitListener, ProfessionListener, SelectionListener {
    private var backButton: AppCompatImageView? = null
    /**
     * Original booking date and time from the arguments. They keep the empty default unless a
     * non-blank value is passed. bookingDate preselects a day in every DateAdapter built here and
     * goes out as the date of cancel requests; bookingTime preselects a slot only when the plain
     * reschedule reply builds the time adapter.
     */
    private var bookingDate: String? = ""
    private var bookingTime: String? = ""
    private var header1: String? = null
    private var addressButton: TextView? = null
    private lateinit var countText: TextView
    private lateinit var buttonText: TextView
    private lateinit var jdCashIcon: ImageView
    private lateinit var priceFooter: RelativeLayout
    private lateinit var mCntLayout: RelativeLayout
    private lateinit var jdCashLayout: RelativeLayout
    private var progressBar: ProgressBar? = null
    private var footerLayout: RelativeLayout? = null
    private var loadingLayout: RelativeLayout? = null
    private var errorLayout: RelativeLayout? = null
    private var selectedVendor: String? = ""
    private var header2: String = ""

    private var subHeaderText: TextView? = null
    private var titleText: TextView? = null
    private var techNameText: TextView? = null
    private var addressText: TextView? = null
    private var addressTagText: TextView? = null
    private lateinit var totalPriceText: TextView
    private var rescheduleButton: TextView? = null
    private var cancelButton: TextView? = null
    private var techButton: TextView? = null
    private var retryButton: TextView? = null
    private var noDataLayout: LinearLayout? = null
    private var selectedSubVendors: List<VendorParam>? = null
    private lateinit var jdCashText: TextView
    private var contentLayout: RelativeLayout? = null
    private var techLayout: ConstraintLayout? = null
    private var detailsLayout: RelativeLayout? = null
    /**
     * Sent as the case of submit and cancel requests. The reschedule button sets it to
     * submit_reschedule and the cancel button to cancel_anyway, and submitReschedule picks its
     * request tag from it.
     */
    private var action: String? = ""
    /**
     * Holds the inflated layout. onDestroyView leaves it set, so a later onCreateView returns this
     * same view and skips argument handling, the initial request and listener setup.
     */
    private var rootView: View? = null

    private var dateAdapter: DateAdapter? = null
    private var timeAdapter: TimeAdapter? = null
    private var dateRecycler: RecyclerView? = null
    private var timeRecycler: RecyclerView? = null
    private var progressDialog: Dialog? = null
    private var orderId: String? = null
    /**
     * The case argument. When it contains service_shedule the screen runs the service-schedule
     * flow; when it equals cancel, ignoring case, the cancel button is shown. In the
     * prebuilt-payload path it keeps its empty default.
     */
    private var caseType: String? = ""
    private var addressId: String? = ""
    private var ncatId: String? = ""
    /**
     * "1" while an expert is chosen, "0" otherwise; onItemSelected and bindDetails switch it. Only
     * fetchServiceSchedule sends it.
     */
    private var autoAssign: String? = "0"
    /**
     * Each request carries one of these tags, and the shared onResponseSuccess and
     * onResponseFailure callbacks compare against them, ignoring case, to tell replies apart.
     */
    private val timeDetailsTag = "REQUEST_TAG_TIME_DETAILS"
    private val serviceScheduleTag = "REQUEST_TAG_SERVICE_SCHEDULE"



    private val rescheduleTag = "REQUEST_TAG_RESCHEDULE"
    private val submitRescheduleTag = "REQUEST_TAG_SUBMITRESCHEDULE"
    private val cancelTag = "REQUEST_TAG_CANCEL"
    private val submitCancelTag = "REQUEST_TAG_SUBMITCANCEL"
    private val createBookingTag = "REQUEST_TAG_CREATEBOOKING"

    /**
     * Filled by the first cancel reply. Once it has items, later cancel taps open the reason sheet
     * straight from this list without another request.
     */
    private val cancelReasons = ArrayList<ReasonItem>()

    /**
     * Refilled in place from replies. dates drives the day strip and timeSlots the slot grid;
     * onDateClicked and onTimeClicked index into them by the adapter position.
     */
    private val dates = ArrayList<DateOption>()
    private val timeSlots = ArrayList<TimeSlot>()
    /**
     * An empty selectedTime means no slot has been chosen. It blocks submitting, decides the
     * footer colour, and is cleared on each date tap or address change.
     */
    private var selectedTime: String? = ""
    private var selectedDate: String? = ""
    /**
     * When an expert is chosen, selectedDocId and selectedVendor both hold its vendor id and
     * selectedTech its tech id. All three are empty when none is chosen; they go into the timing,
     * schedule and booking requests.
     */
    private var selectedDocId: String? = ""
    private var selectedTech: String? = ""
    /**
     * Expert list parsed from techpopup when a reply has showtechpopup equal to "1". It stays null
     * until then, and while null the expert button opens nothing.
     */
    private var techPopupData: ServiceSection? = null
    /**
     * JSON string from the RE_BOOK_EXTRA argument. When present, the screen binds it directly and
     * makes no initial request.
     */
    private var reBookExtra: String? = ""
    /**
     * True from a date tap that starts a timing request until a matching timing reply or a timing
     * failure; isLoading exposes it.
     */
    private var progressShowing = false
    /**
     * Index of the last tapped date, -1 until the first tap. The timing reply realigns the date
     * adapter from selectedDate.
     */
    private var selectedDateIndex = -1

    /**
     * Overrides BaseFragment's one-argument hook with an empty body; all view setup happens in the
     * standard three-argument onCreateView below.
     */
    override fun onCreateView(savedInstanceState: Bundle) {

    }

    /**
     * Only defers to super. rootView stays set here, which is what lets onCreateView hand back the
     * same view later.
     */
    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Returning the cached view means a fragment shown again keeps its selections and loaded
        // data, and no new request is sent.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.reschedule_layout_reschedule, container, false)
        dateRecycler = rootView!!.findViewById(R.id.rsDatesRv)
        timeRecycler = rootView!!.findViewById(R.id.rsTimeRv)
        loadingLayout = rootView!!.findViewById(R.id.loading)
        errorLayout = rootView!!.findViewById(R.id.error)
        noDataLayout = rootView!!.findViewById(R.id.noData)
        contentLayout = rootView!!.findViewById(R.id.contentLayout)
        detailsLayout = rootView!!.findViewById(R.id.detailsLayout)
        retryButton = rootView!!.findViewById(R.id.retryButton)

        subHeaderText = rootView!!.findViewById(R.id.rsHeaderTxt)
        titleText = rootView!!.findViewById(R.id.rsTitleTxt)
        backButton = rootView!!.findViewById(R.id.rsBack)
        rescheduleButton = rootView!!.findViewById(R.id.btnReschedule)
        cancelButton = rootView!!.findViewById(R.id.btnCancel)
        addressText = rootView!!.findViewById(R.id.rsAddressTxt)
        addressTagText = rootView!!.findViewById(R.id.rsAddressTagTxt)
        addressButton = rootView!!.findViewById(R.id.changeAddressBtn)
        techNameText = rootView!!.findViewById(R.id.expNameTxt)
        val techPph = rootView!!.findViewById<TextView>(R.id.tvConsultWith)
        techButton = rootView!!.findViewById(R.id.changeExpBtn)
        footerLayout = rootView!!.findViewById(R.id.footerLayout)
        techLayout = rootView!!.findViewById(R.id.tech_layout)
        priceFooter = rootView!!.findViewById<RelativeLayout>(R.id.priceFooter)!!
        countText = rootView!!.findViewById<TextView>(R.id.ind_mem)!!
        totalPriceText = rootView!!.findViewById<TextView>(R.id.text_tot)!!
        buttonText = rootView!!.findViewById(R.id.btn_text)
        mCntLayout = rootView!!.findViewById(R.id.cntLay)
        progressBar = rootView!!.findViewById(R.id.progress_bar)
        jdCashLayout = rootView!!.findViewById(R.id.rlJdCash)
        jdCashIcon = rootView!!.findViewById(R.id.ivJdcash)
        jdCashText = rootView!!.findViewById(R.id.tvJdCash)

        // Without arguments no request is made and the screen shows only the inflated layout.
        if (arguments != null) {

            // orderId is read before the branch because both paths need it; the non-payload branch
            // reads it again from the same key.
            reBookExtra = requireArguments().getString("RE_BOOK_EXTRA")
            orderId = requireArguments().getString("oid")

            // No prebuilt payload, so the case argument decides which request fills the screen.
            if (reBookExtra == null) {
                caseType = arguments?.getString("case")
                orderId = arguments?.getString("oid")
                ncatId = arguments?.getString("mNcatid")


                // A missing or blank value leaves the empty default in place; for example a
                // bookingdate of two spaces trims to empty and is ignored.
                try {
                    if (arguments?.getString("bookingdate") != null) {
                        if (arguments?.getString("bookingdate")!!.trim().isNotEmpty())
                            bookingDate = arguments?.getString("bookingdate")
                    }
                    if (arguments?.getString("bookingtime") != null) {
                        if (arguments?.getString("bookingtime")!!.trim().isNotEmpty())
                            bookingTime = arguments?.getString("bookingtime")
                    }
                } catch (e: Exception) {
                }



                // Service-schedule flow: the address id comes from the arguments, the content
                // layout is shown while the reply is awaited, and fetchServiceSchedule loads days,
                // slots, price footer and the expert list.
                if (caseType!!.contains("service_shedule")) {
                    addressId = requireArguments().getString("addrId")

                    AppLogger2.logMessage("alex here addrid 01" + requireArguments().getString("addrId"))
                    contentLayout!!.visibility = View.VISIBLE
                    detailsLayout!!.visibility = View.GONE
                    fetchServiceSchedule()

                } else {
                    // Plain reschedule flow. The footer stays hidden because confirming goes
                    // through the reschedule button instead of the price footer.
                    fetchReschedule(bookingDate!!)
                    footerLayout!!.visibility = View.GONE
                }
            } else {

                // The payload has the same shape as a service-schedule reply and is bound directly
                // by bindDetails, with the address id taken from the arguments.
                val resBookObject = JSONObject(reBookExtra!!)
                val responseString = resBookObject.toString()
                addressId = requireArguments().getString("addrId")

                bindDetails(resBookObject)
            }
        }


        // This runs only on first inflation, since the cached path returns earlier.
        setupClickListeners()
        return rootView
    }


    private fun setupClickListeners() {
        // Time slots sit in a two-column grid.
        timeRecycler!!.layoutManager = GridLayoutManager(activity, 2)
        // The cancel button appears only for the cancel case, so the other cases never reach
        // onCancelClick.
        if (caseType!!.equals("cancel", true)) {
            cancelButton!!.visibility = View.VISIBLE
        }


        rescheduleButton!!.setOnClickListener { onRescheduleClick(it) }
        backButton!!.setOnClickListener { onBackClick(it) }
        cancelButton!!.setOnClickListener { onCancelClick(it) }
        addressButton!!.setOnClickListener { onAddressClick(it) }
        techButton!!.setOnClickListener { onTechClick(it) }

        // Keeps any layout manager already on the date list; otherwise it becomes a horizontal
        // strip.
        if (dateRecycler!!.layoutManager == null)
            dateRecycler!!.layoutManager =
                LinearLayoutManager(
                    activity,
                    RecyclerView.HORIZONTAL,
                    false
                )

    }

    /**
     * In the service-schedule case nothing happens here, because that flow confirms through the
     * price footer and submitBooking. Errors are swallowed.
     */
    private fun onRescheduleClick(v: View) {
        try {

            if (!caseType!!.contains("service_shedule")) {
                action = "submit_reschedule"
                submitReschedule()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Delegates to VectorApp.refreshActivity with the hosting activity; any exception is only
     * printed.
     */
    private fun onBackClick(v: View) {

        try {
            VectorApp.getInstance().refreshActivity(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marks the action as cancel_anyway. With cached reasons the reason sheet opens at once;
     * otherwise requestCancelOrder fetches them and the cancelTag reply opens the sheet. Either
     * way the chosen reason returns through onSubmit.
     */
    private fun onCancelClick(v: View) {
        try {
            action = "cancel_anyway"
            if (cancelReasons.size > 0) {
                val objCancelSheetFragment = ReasonSheetFragment()
                objCancelSheetFragment.setCancelSubmitInterface(this)
                val mBargs = Bundle()
                mBargs.putSerializable("reason", cancelReasons)
                objCancelSheetFragment.arguments = mBargs

                objCancelSheetFragment.show(
                    requireActivity().supportFragmentManager,
                    "CancelBottomsheetdialog"
                )
            } else {

                requestCancelOrder()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Opens the address sheet for this order and category. The chosen address comes back through
     * onSelected, which reloads the schedule for it.
     */
    private fun onAddressClick(v: View) {
        try {
            val args = Bundle()
            args.putString("oid", orderId)
            args.putString("ncatid", ncatId)

            // City rule used by every request here: the CITY argument when present, otherwise the
            // jd_user_city preference.
            if (requireArguments().getString("CITY") != null)
                args.putString("CITY", requireArguments().getString("CITY"))
            else
                args.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))


            val sheet = AddressBottomSheet()
            sheet.setAddressListener(this)
            sheet.arguments = args
            sheet.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.AppBottomSheetDialogTheme1
            )
            sheet.show(requireActivity().supportFragmentManager, "dialog")
        } catch (e: Exception) {

        }
    }

    /**
     * The expert sheet gets a snapshot of techPopupData taken at tap time and reports the pick
     * through onItemSelected.
     */
    private fun onTechClick(v: View) {
        try {
            val proffessional = PopupSheetFragment()
            proffessional.setProfessionListener(this)
            val mBargs = Bundle()
            mBargs.putSerializable("popdata", techPopupData)
            proffessional.arguments = mBargs

            // A zero delay still posts the show call to the looper of the clicking thread, so the
            // sheet opens after the click handler has returned.
            Handler().postDelayed({
               showTechSheet(proffessional)
            }, 0)

        } catch (e: Exception) {

        }
    }

    /**
     * Nothing is shown until a reply has filled techPopupData.
     */
    private fun showTechSheet(proffessional: PopupSheetFragment){
        if (techPopupData != null) {

            proffessional.show(
                requireActivity().supportFragmentManager,
                "ProffesionalSelectionBottomSheetFragment"
            )

        }

    }

    /**
     * Wired only by onConnectionError. When still offline it does nothing. When online it hides
     * the loading layout and either reloads slots for the chosen date or, when no date is chosen
     * yet, repeats the initial reschedule request.
     */
    private fun onRetryClick(v: View) {
        val networkUtils =
            NetworkUtils
                .getInstance()

        if (networkUtils.isConnected(requireActivity())) {
            loadingLayout!!.visibility = View.GONE
            if (HomepageUtils.isNonEmpty(selectedDate))
                fetchTimeDetails()
            else if (caseType!!.contains("service_shedule"))
                fetchServiceSchedule()
            else
                fetchReschedule("")
        }

    }

    /**
     * Sends the chosen date, time and expert with the current action as case. In the
     * submit_reschedule case a time must be picked first, otherwise a toast asks for one and
     * nothing is sent.
     */
    private fun submitReschedule() {
        try {

            if (action.equals("submit_reschedule", true) && !HomepageUtils.isNonEmpty(selectedTime)) {
                HomepageUtils.showBottomToast(
                    activity,
                    VectorApp.getInstance().resources.getString(R.string.dt_time)
                )
                return
            }

            val map = LinkedHashMap<String, String?>()
            val networkUtils =
                NetworkUtils
                    .getInstance()

            if (networkUtils.isConnected(requireActivity())) {
                map["oid"] = orderId
                map["case"] = action
                map["date"] = selectedDate
                map["time"] = selectedTime
                map["selvendor"] = selectedVendor
                map["seltech"] = selectedTech

                if (HomepageUtils.isNonEmpty(requireArguments().getString("CITY", "")) ) {

                    map["data_city"] = requireArguments().getString("CITY")
                    map["city"] = requireArguments().getString("CITY")

                } else {

                    map["data_city"] =
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                    map["city"] =
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                }

                // cancel_anyway goes out under cancelTag so the reply opens the reason sheet; any
                // other action goes under submitRescheduleTag, whose reply navigates to order
                // details.
                if (action.equals("cancel_anyway", true)) {
                    ResultPageApi
                        .getInstance()
                        .fetchCategoryTabs(
                            map,
                            this,
                            cancelTag
                        )
                } else {
                    ResultPageApi
                        .getInstance()
                        .fetchCategoryTabs(
                            map,
                            this,
                            submitRescheduleTag
                        )
                }

                // The blocking dialog appears after the request has been queued; it closes at the
                // start of onResponseSuccess or in onResponseFailure.
                showProgress()
            } else {
                HomepageUtils.showBottomToast(
                    activity,
                    VectorApp.getInstance().resources.getString(R.string.cat_txt_noInternet)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fills the price footer from the prevOrder summary and makes it the confirm control in place
     * of the reschedule button. A null summary hides the footer.
     */
    private fun bindPrevOrder(prevOrder: OrderSummary?) {
        if (prevOrder != null) {
            if (prevOrder.getBtnText() != null)
                buttonText.text = prevOrder.getBtnText()

            if (prevOrder.getMainCnt() != null) {
                // The count text is set from getMainCnt only when getCnt is non-empty; with an
                // empty count the old text stays.
                if (prevOrder.getCnt().length > 0)
                    countText.text = prevOrder.getMainCnt()
            }
            // The total gets a rupee sign before a US-style formatted number, falling back to the
            // raw value when formatting throws. A null total hides the price view.
            if (prevOrder.getTotMainPrice() != null) {
                try {
                    totalPriceText.text =
                        "₹" + HomepageUtils.formatUsNumber(prevOrder.getTotMainPrice())
                } catch (e: Exception) {
                    totalPriceText.text = "₹" + prevOrder.getTotMainPrice()
                }

                totalPriceText.visibility = View.VISIBLE
            } else
                totalPriceText.visibility = View.GONE

            // This runs after the price branch, so what finally shows is the page total text, or
            // an empty string when that is blank; the branch above only decides visibility.
            if (HomepageUtils.isNonEmpty(prevOrder.getPageTotalPriceText())) {
                totalPriceText.text = prevOrder.getPageTotalPriceText()
            } else
                totalPriceText.text = ""

            // The footer looks active (filled backgrounds) only when proceed is 1 and a time is
            // already chosen; proceed absent or any other value keeps it gray.
            val proceed = prevOrder.getProceed()
            if (proceed != null && proceed.toInt() == 1) {
                buttonText.text = prevOrder.getBtnText()

                if (HomepageUtils.isNonEmpty(selectedTime)) {
                    priceFooter.background = resources.getDrawable(R.drawable.ods_filled_smooth_view)
                    mCntLayout.background = resources.getDrawable(R.drawable.ods_filledcnt_layout_bg)

                } else {
                    priceFooter.background = resources.getDrawable(R.drawable.ods_gray_smooth_view)
                    mCntLayout.background = resources.getDrawable(R.drawable.ods_grey_layout_bg)
                }
            } else {
                buttonText.text = prevOrder.getBtnText()
                priceFooter.background = resources.getDrawable(R.drawable.ods_gray_smooth_view)
                mCntLayout.background = resources.getDrawable(R.drawable.ods_grey_layout_bg)
            }
            rescheduleButton!!.visibility = View.GONE
            priceFooter.visibility = View.VISIBLE
            priceFooter.setOnClickListener { v -> onFooterClick(v) }
        } else {
            priceFooter.visibility = View.GONE
        }
    }

    /**
     * Checks only that a slot is chosen; a date always exists because the first returned day is
     * selected on load.
     */
    private fun onFooterClick(v: View) {
        if (!HomepageUtils.isNonEmpty(selectedTime)) {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.dt_time)
            )
            return
        }
        submitBooking()
    }

    /**
     * Shows the jdcash strip only when the reply has a jdcash object. Its text is HTML rendered to
     * spans; its image loads only for a non-empty img. A blank text leaves whatever text the view
     * held before.
     */
    private fun bindJdCash(response: JSONObject) {
        if (response.has("jdcash")) {
            if (response.optJSONObject("jdcash") != null) {
                jdCashLayout.visibility = View.VISIBLE
                val jdCashInfo = response.getJSONObject("jdcash")
                if (jdCashInfo.optString("text", "").trim().isNotEmpty()) {
                    val spanned = HtmlCompat.fromHtml(
                        jdCashInfo.optString("text", ""),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    // HTML conversion can leave whitespace such as newlines at either end, which
                    // trimWhitespace removes while keeping the spans.
                    val result = trimWhitespace(spanned)
                    jdCashText.text = result
                }
                if (jdCashInfo.optString("img", "").isNotEmpty()) {
                    val glideImageLoader =
                            ImageLoader
                                    .getInstance()
                    glideImageLoader.loadImageWithDefaultListener(
                            jdCashIcon,
                            jdCashInfo.optString("img"),
                            0,
                            0,
                            ImageLoader.SCALE_CENTER_CROP,
                            0,
                            Priority.NORMAL
                    )
                }
            } else {
                jdCashLayout.visibility = View.GONE
            }
        } else {
            jdCashLayout.visibility = View.GONE
        }
    }

    /**
     * Does nothing unless the dialog exists and is showing; any exception is ignored, so it can be
     * called for every reply.
     */
    private fun dismissProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog?.cancel()
                    progressDialog?.dismiss()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Creates the booking for the chosen slot and expert. No dialog is shown for this request, and
     * when offline the content is swapped for the error layout.
     */
    private fun submitBooking() {
        try {
            val map = LinkedHashMap<String, String?>()
            val networkUtils =
                    NetworkUtils
                            .getInstance()

            if (networkUtils.isConnected(requireActivity())) {
                map["oid"] = orderId
                map["addrId"] = addressId
                map["schedule_date"] = selectedDate
                map["schedule_time"] = selectedTime
                map["docid"] = selectedDocId
                map["selvendor"] = selectedVendor
                map["seltech"] = selectedTech
                // Each sub-vendor param becomes its own map entry. A param whose key matches an
                // earlier key, say seltech, replaces that value, because LinkedHashMap keeps one
                // value per key.
                selectedSubVendors?.forEach { v ->
                    map.put(
                            v.key,
                            v.value
                    )
                }

                if (HomepageUtils.isNonEmpty(requireArguments().getString("CITY", "")) ) {

                    map["data_city"] = requireArguments().getString("CITY")
                    map["city"] = requireArguments().getString("CITY")

                } else {

                    map["data_city"] =
                            PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                    map["city"] =
                            PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                }

                // The reply comes back under createBookingTag and, on success, opens the payment
                // page.
                ResultPageApi
                        .getInstance()
                        .fetchCategoryDataV2(
                                map,
                                this,
                                createBookingTag
                        )
            } else {
                onConnectionError()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The dialog is created once, made non-cancelable so back cannot dismiss it mid-request, and
     * reused; show is skipped when it is already visible.
     */
    private fun showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(activity, "Please wait..")
                progressDialog!!.setCancelable(false)
            }
            if (!progressDialog!!.isShowing) progressDialog!!.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Sent after the user picks a reason in the reason sheet. The reply under submitCancelTag
     * opens order details on success.
     */
    private fun submitCancel(cancelReason: String?) {
        try {
            val map = LinkedHashMap<String, String?>()
            val networkUtils =
                    NetworkUtils
                            .getInstance()

            if (networkUtils.isConnected(requireActivity())) {
                map["oid"] = orderId
                map["case"] = "submit_cancel"
                // The original booking date goes out here, not the date chosen on this screen,
                // together with whatever time is currently chosen.
                map["date"] = bookingDate
                map["time"] = selectedTime
                map["reason"] = cancelReason

                if (HomepageUtils.isNonEmpty(requireArguments().getString("CITY", "")) ) {

                    map["data_city"] = requireArguments().getString("CITY")
                    map["city"] = requireArguments().getString("CITY")

                } else {

                    map["data_city"] =
                            PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                    map["city"] =
                            PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                }

                ResultPageApi
                        .getInstance()
                        .fetchCategoryTabs(
                                map,
                                this,
                                submitCancelTag
                        )
                showProgress()
            } else {
                onConnectionError()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Asks for cancel reasons with the current action as case. Unlike the other requests it shows
     * no dialog, and when offline it shows a toast instead of the error layout.
     */
    private fun requestCancelOrder() {
        try {
            val map = LinkedHashMap<String, String?>()
            val networkUtils =
                    NetworkUtils
                            .getInstance()

            if (networkUtils.isConnected(requireActivity())) {
                map["oid"] = orderId
                map["case"] = action
                map["date"] = bookingDate
                map["time"] = selectedTime

                if (HomepageUtils.isNonEmpty(requireArguments().getString("CITY", "")) ) {

                    map["data_city"] = requireArguments().getString("CITY")
                    map["city"] = requireArguments().getString("CITY")

                } else {

                    map["data_city"] =
                            PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                    map["city"] =
                            PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                }

                ResultPageApi
                        .getInstance()
                        .fetchCategoryTabs(
                                map,
                                this,
                                cancelTag
                        )
            } else {
                HomepageUtils.showBottomToast(
                        activity,
                        VectorApp.getInstance().resources.getString(R.string.cat_txt_noInternet)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same colour rule as the footer in bindPrevOrder, minus the proceed check: filled once a time
     * is chosen, gray otherwise.
     */
    private fun updateFooterBackground() {
        if (HomepageUtils.isNonEmpty(selectedTime)) {
            priceFooter.background = resources.getDrawable(R.drawable.ods_filled_smooth_view)
            mCntLayout.background = resources.getDrawable(R.drawable.ods_filledcnt_layout_bg)
        } else {
            priceFooter.background = resources.getDrawable(R.drawable.ods_gray_smooth_view)
            mCntLayout.background = resources.getDrawable(R.drawable.ods_grey_layout_bg)
        }
    }

    /**
     * Replaces the content with the loading and error layouts and arms the retry button; the retry
     * handler then decides what to reload.
     */
    private fun onConnectionError() {
        try {
            contentLayout!!.visibility = View.GONE
            loadingLayout!!.visibility = View.VISIBLE
            errorLayout!!.visibility = View.VISIBLE
            retryButton!!.setOnClickListener { v -> onRetryClick(v) }
        } catch (e: Exception) {

        }
    }

    /**
     * Binds a schedule payload (the prebuilt argument JSON) into headers, address, price footer,
     * days, slots and the expert list. A null payload changes nothing.
     */
    private fun bindDetails(response: JSONObject?) {
        if (response != null) {

            try {
                contentLayout!!.visibility = View.GONE
                detailsLayout!!.visibility = View.VISIBLE


                header1 = response.optString("header1")
                header2 = response.optString("header2")
                if (HomepageUtils.isNonEmpty(header2))
                    subHeaderText!!.text = header2

                if (HomepageUtils.isNonEmpty(header1))
                    titleText!!.text = header1

                // optString returns an empty string for a missing key, never null, so these null
                // checks always pass. For example, without addressBtn the button is still shown,
                // with empty text.
                if (response.optString("addressTag") != null) {
                    if (response.optString("addressTag").length > 0) {
                        addressTagText!!.visibility = View.VISIBLE
                        addressTagText!!.text = response.optString("addressTag") + " : "
                    } else
                        addressTagText!!.visibility = View.GONE


                }

                if (response.optString("address") != null)
                    addressText!!.text = response.optString("address")

                if (response.optString("addressBtn") != null) {
                    addressButton!!.text = response.optString("addressBtn")
                    addressButton!!.visibility = View.VISIBLE
                }


                rescheduleButton!!.text = response.optString("btnText")
                rescheduleButton!!.visibility = View.GONE
                // The prevOrder object is mapped to OrderSummary by Gson and drives the price
                // footer.
                val prevOrderObj = response.optJSONObject("prevOrder")
                if (prevOrderObj != null) {
                    val prevOrderStr = prevOrderObj.toString()
                    val mapper = Gson()
                    val summary = mapper.fromJson<OrderSummary>(
                            prevOrderStr,
                            OrderSummary::class.java
                    )
                    bindPrevOrder(summary)
                }
                // Days replace the list only when the array has entries. The first day becomes the
                // selected date, so the footer check always has a date.
                val daysArray = response.optJSONArray("day")
                if (daysArray != null && daysArray.length() > 0) {
                    dates.clear()
                    val mapper = Gson()
                    val daysCount = daysArray.length()

                    for (i in 0 until daysCount) {
                        val dayObj = daysArray.optJSONObject(i)
                        val dayStr = dayObj.toString()
                        val date = mapper.fromJson<DateOption>(
                                dayStr,
                                DateOption::class.java
                        )
                        if (i == 0)
                            selectedDate = date.date
                        dates.add(date)
                    }
                    dateAdapter = activity?.let {
                        DateAdapter(
                                it,
                                dates,
                                this,
                                bookingDate
                        )
                    }
                    // A new DateAdapter is attached only when the list has none; otherwise the
                    // adapter already attached is notified instead.
                    if (dateRecycler!!.adapter == null)
                        dateRecycler!!.adapter = dateAdapter
                    else
                        dateRecycler!!.adapter!!.notifyDataSetChanged()
                }

                // Slots come from the timimgs array inside the timings object and are kept only
                // when non-empty. A fresh adapter starts with no slot chosen; an existing one has
                // its selection cleared before the refresh.
                val timingsObj =
                        response.optJSONObject("timings")
                val timingsArr =
                        timingsObj.optJSONArray("timimgs")
                if (timingsArr != null && timingsArr.length() > 0) {
                    timeSlots.clear()
                    val mapper = Gson()

                    val timeslotCount = timingsArr.length()
                    for (i in 0 until timeslotCount) {

                        val slotObj = timingsArr.optJSONObject(i)
                        val time = mapper.fromJson<TimeSlot>(
                                slotObj.toString(),
                                TimeSlot::class.java
                        )
                        timeSlots.add(time)

                    }
                    if (timeRecycler!!.adapter == null) {
                        timeAdapter = TimeAdapter(
                                timeSlots,
                                "",
                                this
                        )
                        timeRecycler!!.adapter = timeAdapter
                    } else {
                        timeAdapter?.clearSelectedTime()
                        timeRecycler!!.adapter!!.notifyDataSetChanged()
                    }
                }

                // The expert list is stored only when showtechpopup is "1" and techpopup is an
                // object. This path stores it without opening the sheet.
                if (response.optString("showtechpopup") != null) {

                    if (response.optString("showtechpopup") == "1") {
                        val popupDataObj = response.optJSONObject("techpopup")
                        if (popupDataObj != null) {
                            val popupDataStr = popupDataObj.toString()
                            val mapper = Gson()
                            val sections =
                                    mapper.fromJson<ServiceSection>(
                                            popupDataStr,
                                            ServiceSection::class.java
                                    )
                            techPopupData = sections
                        }
                    }
                }


            } catch (e: Exception) {
                // Returning here skips the expert preselection below when any binding step has
                // failed.
                e.printStackTrace()
                return
            }

            try {

                // A preselected vendor in the payload fills the expert row and marks the choice as
                // auto-assigned; its sub-vendor params come from the matching expert list entry.
                // With no expert list, the lookup throws into the empty catch after the fields
                // above are set.
                if (response.has("selvendor") && response.optString("selvendor") != "") {
                    techButton!!.text = getString(R.string.ods_change_expert)
                    techNameText!!.text = response.optString("seltechname")
                    selectedDocId = response.optString("selvendor")
                    selectedVendor = response.optString("selvendor")
                    selectedTech = response.optString("seltech")
                    autoAssign = "1";
                    techLayout!!.visibility = View.VISIBLE

                    for (i in techPopupData!!.items!!) {

                        if (selectedVendor!! == i!!.docId) {

                            selectedSubVendors = i.vendorParams
                            break
                        }
                    }
                } else {
                    // No preselected vendor: the expert row is hidden and every expert field is
                    // reset.
                    techLayout!!.visibility = View.GONE
                    selectedDocId = ""
                    selectedVendor = ""
                    selectedTech = ""
                    autoAssign = "0"
                    selectedSubVendors = null
                }


            } catch (e: Exception) {
            }

        }
    }

    /**
     * Loads days and slots for the plain reschedule case. Date and time always go out empty,
     * whatever the date parameter holds; the reply is handled under rescheduleTag.
     */
    private fun fetchReschedule(date: String) {
        val networkUtils = NetworkUtils.getInstance()
        if (networkUtils.isConnected(VectorApp.getInstance())) {
            contentLayout!!.visibility = View.VISIBLE
            detailsLayout!!.visibility = View.GONE
            val map = LinkedHashMap<String, String?>()
            map["oid"] = orderId
            map["case"] = caseType
            map["date"] = ""
            map["oid"] = orderId
            map["ncatid"] = ncatId
            map["time"] = ""

            if (HomepageUtils.isNonEmpty(requireArguments().getString("CITY", "")) ) {

                map["data_city"] = requireArguments().getString("CITY")
                map["city"] = requireArguments().getString("CITY")

            } else {
                map["data_city"] =
                        PrefUtil.getString2(
                                VectorApp.getInstance(),
                                "jd_user_city"
                        )
                map["city"] =
                        PrefUtil.getString2(
                                VectorApp.getInstance(),
                                "jd_user_city"
                        )
            }

            ResultPageApi.getInstance().fetchCategoryTabs(
                    map, this, rescheduleTag
            )
        } else {
            onConnectionError()
        }
    }

    /**
     * Loads the full schedule payload for the current address and expert choice. It runs at
     * start-up and after each address change; the reply under serviceScheduleTag binds much like
     * bindDetails and can open the expert sheet.
     */
    private fun fetchServiceSchedule() {
        val networkUtils =
                NetworkUtils
                        .getInstance()

        if (networkUtils.isConnected(VectorApp.getInstance())) {
            val map = LinkedHashMap<String, String?>()
            map["oid"] = orderId
            map["addrId"] = addressId
            map["ncatid"] = ncatId
            map["autoassign"] = autoAssign
            map["selvendor"] = selectedVendor
            map["seltech"] = selectedTech

            if (HomepageUtils.isNonEmpty(requireArguments().getString("CITY", "")) ) {

                map["data_city"] = requireArguments().getString("CITY")
                map["city"] = requireArguments().getString("CITY")

            } else {

                map["data_city"] =
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
                map["city"] =
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            }

            ResultPageApi
                    .getInstance()
                    .rescheduleAppointment(
                            map,
                            this,
                            serviceScheduleTag
                    )
        } else {
            onConnectionError()
        }
    }

    /**
     * Loads the slots for selectedDate and the current expert. It does no connectivity check
     * itself; every caller checks first. The reply under timeDetailsTag replaces the slot grid.
     */
    private fun fetchTimeDetails() {
        val map = LinkedHashMap<String, String?>()
        map["oid"] = orderId
        map["date"] = selectedDate
        map["time"] = ""
        map["docid"] = selectedDocId
        map["addrId"] = addressId
        map["selvendor"] = selectedVendor
        map["seltech"] = selectedTech

        if (HomepageUtils.isNonEmpty(requireArguments().getString("CITY", "")) ) {

            map["data_city"] = requireArguments().getString("CITY")
            map["city"] = requireArguments().getString("CITY")

        } else {

            map["data_city"] =
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            map["city"] =
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
        }

        ResultPageApi
                .getInstance()
                .fetchTimings(
                        map,
                        this,
                        timeDetailsTag
                )
    }

    /**
     * True while a date tap's timing request is pending.
     */
    fun isLoading(): Boolean {
        return progressShowing
    }

    /**
     * Logs a catalogue interaction with the tapped date or time as cta name and the chosen vendor
     * as seller; failures are ignored.
     */
    fun trackCta(li: String) {
        try {
            val args = Bundle()
            args.putString("page_type", AnalyticsEvents.expertsSlotsPage)
            args.putString("cta_name", li)
            args.putString("seller_name", selectedVendor)
            AnalyticsEvents.trackEvent("catalouge_page_interaction", args)
        } catch (e: Exception) {
        }
    }

    /**
     * Called by the address sheet with the new address. The date strip returns to its first day
     * with the original booking date, the time is cleared, and the schedule is reloaded for the
     * new address. selectedDateIndex keeps its old value.
     */
    override fun onSelected(addressId: String?) {

        try {

            if (dateRecycler!!.adapter is DateAdapter) {
                (dateRecycler!!.adapter as DateAdapter).setSelectedDate(bookingDate)
                (dateRecycler!!.adapter as DateAdapter).setSelectedPosition(0)
            }

            selectedTime = ""
            if (dates.size > 0) {
                selectedDate = dates.get(0).date
            }

            this.addressId = addressId
            fetchServiceSchedule()

        } catch (e: Exception) {
        }
    }



    // Trims leading and trailing whitespace while keeping the spans of the text
    fun trimWhitespace(s: CharSequence): CharSequence {
        // Moves start forward and end back past whitespace. For "  ab \n", start stops at 2 and
        // end at 4, giving "ab". An all-whitespace input ends with start equal to end and returns
        // an empty sequence.
        var end = s.length
        var start = 0
        while (start < end && Character.isWhitespace(s[start])) start++
        while (end > start && Character.isWhitespace(s[end - 1])) end--
        return s.subSequence(start, end)
    }


    /**
     * Called by the expert sheet. A non-negative position picks that entry of techPopupData's
     * items; a negative one clears the choice. Both reload slots for the selected date, or show
     * the error layout when offline. Nothing happens when no expert list has been loaded.
     */
    override fun onItemSelected(position: Int) {

        if (techPopupData != null) {

            techLayout!!.visibility = View.VISIBLE
            selectedTime = ""
            updateFooterBackground()
            if (position >= 0) {

                techButton!!.text = getString(R.string.ods_change_expert)


                val sections = techPopupData!!.items!!
                techNameText!!.text = sections[position]!!.name
                // Doc id and vendor both take the entry's vendor id, and the sub-vendor params are
                // later added to the booking request.
                selectedDocId = sections.get(position)!!.docId
                selectedVendor = sections.get(position)!!.docId
                selectedTech = sections.get(position)!!.techId
                selectedSubVendors = sections.get(position)!!.vendorParams
                autoAssign = "1"

                val networkUtils =
                    NetworkUtils
                        .getInstance()

                if (networkUtils.isConnected(VectorApp.getInstance())) {

                    fetchTimeDetails()

                } else {

                    onConnectionError()
                }


            } else {
                // Back to no expert: empty ids, the list's default text, the select-expert label
                // and autoAssign "0".
                selectedDocId = ""
                selectedVendor = ""
                selectedTech = ""
                techNameText!!.text = techPopupData!!.linkText
                techButton!!.text = getString(R.string.ods_select_Expert)
                autoAssign = "0"
                selectedSubVendors = null

                val networkUtils =
                    NetworkUtils
                        .getInstance()

                if (networkUtils.isConnected(VectorApp.getInstance())) {

                    fetchTimeDetails()

                } else {
                    onConnectionError()
                }
            }
        }

    }


    /**
     * Called by the date adapter. It records the index and date, clears the chosen time, grays the
     * footer and clears the slot grid's selection. It then starts a timing request with the inline
     * progress bar. When offline only a toast appears, and the earlier selection stays.
     */
    fun onDateClicked(position: Int) {
        if (NetworkUtils.getInstance().isConnected(activity)) {
            selectedDateIndex = position
            selectedDate = dates[position].date

            selectedTime = ""
            updateFooterBackground()
            trackCta(selectedDate!!)

            // The cleared time is pushed to the adapter so no slot stays highlighted for the new
            // date.
            if (timeRecycler!!.adapter != null) {
                if (timeRecycler!!.adapter is TimeAdapter) {

                    (timeRecycler!!.adapter as TimeAdapter).applySelectedTime(selectedTime!!)
                }
            }

            // A blank date string sends no request, so the progress bar stays hidden.
            if (selectedDate!!.trim().isNotEmpty()) {
                progressBar!!.visibility = View.VISIBLE
                progressShowing = true
                fetchTimeDetails()
            }
        } else {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.cat_txt_noInternet)
            )
        }
    }

    /**
     * The reason sheet hands back the chosen reason, which is sent at once as the cancel request.
     */
    override fun onSubmit(reason: String?) {
        submitCancel(reason)
    }

    /**
     * Takes the slot's time text, highlights it in the grid, turns the footer active and logs the
     * tap. An index outside timeSlots throws and is ignored, leaving the earlier choice.
     */
    fun onTimeClicked(position: Int) {
        try {
            selectedTime = timeSlots[position].time.toString()
            timeAdapter!!.applySelectedTime(selectedTime!!)
            updateFooterBackground()
            trackCta(selectedTime!!)
        } catch (e: Exception) {

        }
    }

    /**
     * Any open dialog is closed first for every reply, then the reply is routed by its request
     * tag.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String, pos: Int) {
        dismissProgress()
        AppLogger2.logMessage("RescheduleFragment:: JSON::$json")

        // Plain reschedule reply: headers, days and slots, with the original booking time
        // preselected in a new slot grid.
        if (requestTag.equals(rescheduleTag, true)) {
            if (json != null) {
                try {
                    contentLayout!!.visibility = View.GONE
                    detailsLayout!!.visibility = View.VISIBLE

                    // A null default means a missing key sets the title to null, which TextView
                    // shows as empty; a missing subtitle gives an empty string.
                    header1 = json.optString("headerText", null)
                    header2 = json.optString("subText", "")
                    val rescheduleBtnText = json.optString("rescheduleBtn", null)
                    val reschedule_message = json.optString("")
                    subHeaderText!!.text = header2
                    titleText!!.text = header1

                    val daysArray = json.optJSONArray("day")
                    if (daysArray != null && daysArray.length() > 0) {
                        dates.clear()
                        val mapper = Gson()
                        val daysCount = daysArray.length()

                        for (i in 0 until daysCount) {
                            val dayObj = daysArray.optJSONObject(i)
                            val dayStr = dayObj.toString()
                            val date = mapper.fromJson<DateOption>(
                                    dayStr,
                                    DateOption::class.java
                            )
                            if (i == 0)
                                selectedDate = date.date
                            dates.add(date)
                        }
                        dateAdapter = activity?.let {
                            DateAdapter(
                                    it,
                                    dates,
                                    this,
                                    bookingDate
                            )
                        }
                        // This branch attaches the date adapter only when none is set and never
                        // notifies an existing one.
                        if (dateRecycler!!.adapter == null) {
                            println("alex here dates s")

                            dateRecycler!!.adapter = dateAdapter
                        }
                    }

                    val timingsObj =
                            json.optJSONObject("timings")
                    val timingsArr =
                            timingsObj.optJSONArray("timimgs")
                    if (timingsArr != null && timingsArr.length() > 0) {
                        timeSlots.clear()
                        val mapper = Gson()

                        val timeslotCount = timingsArr.length()
                        for (i in 0 until timeslotCount) {

                            val slotObj = timingsArr.optJSONObject(i)
                            val time = mapper.fromJson<TimeSlot>(
                                    slotObj.toString(),
                                    TimeSlot::class.java
                            )
                            timeSlots.add(time)

                        }
                        // Passing bookingTime preselects the original slot in the grid; a later
                        // slot grid built by the timing reply starts empty.
                        if (timeRecycler!!.adapter == null) {
                            timeAdapter = TimeAdapter(
                                    timeSlots,
                                    bookingTime,
                                    this
                            )
                            timeRecycler!!.adapter = timeAdapter
                        } else
                            timeRecycler!!.adapter!!.notifyDataSetChanged()
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // A null reply shows the no-data layout over the screen.
                noDataLayout!!.visibility = View.VISIBLE
            }
        } else if (requestTag.equals(timeDetailsTag, true)) {
            // Timing reply for a date. It is accepted only when selectedDate contains the reply's
            // date; contains, not equality, so a reply date that is part of the selected string
            // also passes.
            if (json != null) {

                // Timings of a date that is no longer selected are ignored
                if (!selectedDate!!.contains(json.optString("date", ""))) {
                    val dateChangeMessage = "change in date " + selectedDate + ",," + json.optString("date", "")
                    return
                }
                // A stale reply returns above, leaving progressBar and progressShowing as they
                // are; they clear when the reply for the current date arrives.
                progressShowing = false
                progressBar!!.visibility = View.GONE
                timeSlots.clear()

                val timingsArr =
                        json.optJSONArray("timimgs")
                if (timingsArr != null && timingsArr.length() > 0) {
                    val mapper = Gson()

                    val timeslotCount = timingsArr.length()
                    for (i in 0 until timeslotCount) {

                        val slotObj = timingsArr.optJSONObject(i)
                        val time = mapper.fromJson<TimeSlot>(
                                slotObj.toString(),
                                TimeSlot::class.java
                        )

                        timeSlots.add(time)
                    }

                    // Realigns the date strip with the position of selectedDate in dates; when
                    // selectedDate is not in the list the strip is left as it is.
                    if ( dateRecycler != null) {
                        if ( dateRecycler!!.adapter != null) {
                            if ( dateRecycler!!.adapter is DateAdapter) {
                                val dateIndex = dates.indexOfFirst { it.date == selectedDate }
                                if (dateIndex >= 0 && dateIndex != (dateRecycler!!.adapter as DateAdapter).getSelectedPosition()) {
                                    (dateRecycler!!.adapter as DateAdapter).setSelectedPosition(dateIndex)
                                }
                            }
                        }
                    }
                }
                // A new slot adapter with nothing selected replaces the old one every time, so an
                // empty timimgs array leaves an empty grid.
                timeAdapter = TimeAdapter(
                        timeSlots,
                        "",
                        this
                )
                timeRecycler!!.adapter = timeAdapter
            }
        } else if (requestTag.equals(cancelTag, true)) {
            // Cancel reply: the reasons are rebuilt as unselected items, cached in cancelReasons
            // and shown in the reason sheet. A reply without reasons shows nothing.
            if (json != null) {
                if (json.has("reason")) {
                    val reasonsArr =
                            json.optJSONArray("reason")
                    if (reasonsArr != null && reasonsArr.length() > 0) {
                        cancelReasons.clear()
                        val reasonCount = reasonsArr.length()

                        for (i in 0 until reasonCount) {
                            var reason = ReasonItem()
                            reason.setReason(reasonsArr.optString(i));
                            reason.setSelected(false);
                            cancelReasons.add(reason);
                        }
                        val objCancelSheetFragment =
                                ReasonSheetFragment()
                        objCancelSheetFragment.setCancelSubmitInterface(this)
                        val mBargs = Bundle()
                        mBargs.putSerializable("reason", cancelReasons)
                        val objCancelReasonFragment =
                                objCancelSheetFragment
                        objCancelReasonFragment.arguments = mBargs

                        objCancelSheetFragment.show(
                                requireActivity().supportFragmentManager,
                                "CancelBottomsheetdialog"
                        )
                    }
                }
            }
        } else if (requestTag.equals(submitCancelTag, true)) {

            // Success is err_code equal to the string "0"; the screen then hands off to
            // DeepLinkRouter.openOrderDetail for this order. Otherwise the server msg is toasted,
            // or a generic error when msg is blank.
            if (json != null) {
                if (json.has("err_code") && "0" == json.optString("err_code", "")) {
                    DeepLinkRouter
                            .getInstance()
                            .openOrderDetail(
                                    activity,
                                    orderId
                            )

                    // Posts ItemState(1) on the default EventBus so any subscriber learns the
                    // order changed.
                    val mState = ItemState(1)
                    EventBus.getDefault().post(mState)
                } else {
                    if (HomepageUtils.isNonEmpty(json.optString("msg"))) {
                        HomepageUtils.showBottomToast(activity, json.getString("msg"))
                    } else {
                        HomepageUtils.showBottomToast(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.somting_wrg)
                        )
                    }
                }
            } else {
                HomepageUtils.showBottomToast(
                        activity,
                        VectorApp.getInstance().resources.getString(R.string.somting_wrg)
                )
            }
        } else if (requestTag.equals(submitRescheduleTag, true)) {

            // Reschedule submit reply with the same success rule. On success the screen moves to
            // order details for this order.
            if (json != null) {
                if (json.has("err_code") && "0" == json.optString("err_code", "")) {


                    val args = Bundle()
                    args.putString("oid", orderId)

                    // Inside OdsLandingActivity the details fragment replaces this one in place;
                    // from any other host the activity is started with the bundle and a fragment
                    // type.
                    if (activity is OdsLandingActivity) {

                        val activityInstance =
                            activity as OdsLandingActivity

                        activityInstance.openFragment(OrderDetailsFragment(), args)
                    } else {
                        val intent = Intent(activity, OdsLandingActivity::class.java)
                        intent.putExtra("bundle", args)
                        intent.putExtra("fragmenttype", "orderdetailfragment")
                        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an OdsLandingActivity already in
                        // the task to the front instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        requireActivity().startActivity(intent)
                        requireActivity().overridePendingTransition(
                            R.anim.slide_in_up, R.anim.slide_out_down
                        )
                    }

                    val mState = ItemState(1)
                    EventBus.getDefault().post(mState)
                } else {
                    if (HomepageUtils.isNonEmpty(json.optString("msg"))) {
                        HomepageUtils.showBottomToast(activity, json.getString("msg"))
                    } else {
                        HomepageUtils.showBottomToast(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.somting_wrg)
                        )
                    }
                }
            } else {
                HomepageUtils.showBottomToast(
                        activity,
                        VectorApp.getInstance().resources.getString(R.string.somting_wrg)
                )
            }
        } else if (requestTag.equals(serviceScheduleTag, true)) {
            // Service-schedule reply. It binds like bindDetails, but it also fills the jdcash
            // strip and keeps the address tag without the " : " suffix. It does no expert
            // preselection and opens the expert sheet itself when the list has entries.
            if (json != null) {
                try {

                    bindJdCash(json)
                    contentLayout!!.visibility = View.GONE
                    detailsLayout!!.visibility = View.VISIBLE

                    header1 = json.optString("header1")
                    header2 = json.optString("header2")
                    if (HomepageUtils.isNonEmpty(header2))
                        subHeaderText!!.text = header2

                    if (HomepageUtils.isNonEmpty(header1))
                        titleText!!.text = header1

                    if (json.optString("addressTag") != null) {
                        if (json.optString("addressTag").length > 0) {
                            addressTagText!!.visibility = View.VISIBLE
                            addressTagText!!.text = json.optString("addressTag")
                        } else
                            addressTagText!!.visibility = View.GONE


                    }

                    if (json.optString("address") != null)
                        addressText!!.text = json.optString("address")

                    if (json.optString("addressBtn") != null) {
                        addressButton!!.text = json.optString("addressBtn")
                        addressButton!!.visibility = View.VISIBLE
                    }


                    rescheduleButton!!.text = json.optString("btnText")
                    rescheduleButton!!.visibility = View.GONE
                    val prevOrderObj = json.optJSONObject("prevOrder")
                    if (prevOrderObj != null) {
                        val prevOrderStr = prevOrderObj.toString()
                        val mapper = Gson()
                        val summary = mapper.fromJson<OrderSummary>(
                                prevOrderStr,
                                OrderSummary::class.java
                        )
                        bindPrevOrder(summary)
                    }
                    val daysArray = json.optJSONArray("day")
                    if (daysArray != null && daysArray.length() > 0) {
                        dates.clear()
                        val mapper = Gson()
                        val daysCount = daysArray.length()

                        for (i in 0 until daysCount) {
                            val dayObj = daysArray.optJSONObject(i)
                            val dayStr = dayObj.toString()
                            val date = mapper.fromJson<DateOption>(
                                    dayStr,
                                    DateOption::class.java
                            )
                            if (i == 0)
                                selectedDate = date.date
                            dates.add(date)
                        }
                        dateAdapter = activity?.let {
                            DateAdapter(
                                    it,
                                    dates,
                                    this,
                                    bookingDate
                            )
                        }
                        if (dateRecycler!!.adapter == null)
                            dateRecycler!!.adapter = dateAdapter
                        else
                            dateRecycler!!.adapter!!.notifyDataSetChanged()
                    }

                    val timingsObj =
                            json.optJSONObject("timings")
                    val timingsArr =
                            timingsObj.optJSONArray("timimgs")
                    // An existing slot adapter has its selection cleared before the refresh.
                    if (timingsArr != null && timingsArr.length() > 0) {
                        timeSlots.clear()
                        val mapper = Gson()

                        val timeslotCount = timingsArr.length()
                        for (i in 0 until timeslotCount) {

                            val slotObj = timingsArr.optJSONObject(i)
                            val time = mapper.fromJson<TimeSlot>(
                                    slotObj.toString(),
                                    TimeSlot::class.java
                            )
                            timeSlots.add(time)

                        }
                        if (timeRecycler!!.adapter == null) {
                            timeAdapter = TimeAdapter(
                                    timeSlots,
                                    "",
                                    this
                            )
                            timeRecycler!!.adapter = timeAdapter
                        } else {
                            timeAdapter?.clearSelectedTime()
                            timeRecycler!!.adapter!!.notifyDataSetChanged()
                        }
                    }

                    if (json.optString("showtechpopup") != null) {

                        if (json.optString("showtechpopup") == "1") {
                            val popupDataObj =
                                    json.optJSONObject("techpopup")
                            if (popupDataObj != null) {


                                val popupDataStr = popupDataObj.toString()
                                val mapper = Gson()
                                val sections = mapper.fromJson<ServiceSection>(
                                        popupDataStr,
                                        ServiceSection::class.java
                                )
                                techPopupData = sections
                                val proffessional = PopupSheetFragment()
                                proffessional.setProfessionListener(this)
                                val mBargs = Bundle()
                                mBargs.putSerializable("popdata", techPopupData)
                                proffessional.arguments = mBargs

                                // The sheet opens automatically only for a non-empty expert list;
                                // an empty list just replaces techPopupData.
                                if (techPopupData != null) {
                                    if (techPopupData!!.items != null) {
                                        if (techPopupData!!.items!!.size > 0) {
                                            proffessional.show(
                                                    requireActivity().supportFragmentManager,
                                                    "ProffesionalSelectionBottomSheetFragment"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestTag.equals(createBookingTag, true)) {

            // Booking reply. Success needs an err_code of 0, read with optInt so a numeric string
            // also counts, and a non-empty pgUrl. Otherwise msg or a generic error is toasted.
            if (json != null) {
                try {
                    if (json.optInt("err_code", -1) == 0 && HomepageUtils.isNonEmpty(json.optString("pgUrl", ""))) {

                        val params: MutableMap<String?, String?> =
                                HashMap<String?, String?>()
                        params["id"] = json.optString("id")

                        // The payment URL is passed through addJdliteAndVersion and gets
                        // hide_header=1 appended.
                        val  pgUrl = HomepageUtils.addJdliteAndVersion(json.optString("pgUrl"), activity)+"&hide_header=1"
                        if (pgUrl.trim().isNotEmpty()) {
                            // Extra options for openUrl: the footer is hidden and the booking id
                            // goes as a post parameter.
                            val extra = JSONObject()
                            try {
                                extra.put("hidefooter", true)
                                extra.put("post_params", JSONObject(params as Map<*, *>))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            HomepageUtils.openUrl(activity, pgUrl, null, extra);
                        }

                    } else {
                        if (HomepageUtils.isNonEmpty(json.optString("msg"))) {
                            HomepageUtils.showBottomToast(activity, json.getString("msg"))
                        } else {
                            HomepageUtils.showBottomToast(
                                    activity,
                                    VectorApp.getInstance().resources.getString(R.string.somting_wrg)
                            )
                        }

                    }
                } catch (e: Exception) {
                }
            } else {
                HomepageUtils.showBottomToast(
                        activity,
                        VectorApp.getInstance().resources.getString(R.string.somting_wrg)
                )
            }
        }
    }

    /**
     * Only a failed timing request gets its own handling: the inline progress is cleared and a
     * connectivity toast appears. Failures of other requests only close the dialog, with no
     * message.
     */
    override fun onResponseFailure(requestTag: String) {
        if (requestTag.equals(timeDetailsTag, true)) {
            try {
                progressShowing = false
                progressBar!!.visibility = View.GONE

                HomepageUtils.showToastSafely(
                        activity,
                        VectorApp.getInstance().resources.getString(R.string.err_connectivity)
                )
            } catch (e: Exception) {
            }
        }

        // Closes the blocking dialog for every failed request, so a failed submit does not leave
        // the screen locked.
        dismissProgress()

    }
}
