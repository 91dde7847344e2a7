/*
 * Shows one booking's details. It reads an order id and a "pg" flag from the fragment arguments,
 * shows a shimmer placeholder and, after a 300 ms delay, asks ResultPageApi for the order. The
 * JSON reply comes back to onResponseSuccess under the tag "default", where Gson maps it into a
 * BookingInfo and a list of WeatherDay items, and a ListingAdapter renders them. The same callback
 * pair also receives the "pay_now", "needhelp" and "rateapp" requests, so the tag string decides
 * which branch handles each reply. A "pg" argument equal to "1" marks the screen as reached after
 * a payment, which changes where the back button and the continue-search link lead.
 */
package com.velrevan.search.listing

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.base.BaseFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.social.events.ReviewUpdateEvent
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * ResultCallback2 delivers every API reply to onResponseSuccess or onResponseFailure. The fragment
 * also passes itself as the listener to ListingAdapter and RateAppDialog.
 */
class OrderDetailsFragment : BaseFragment(), ResultCallback2, BookingActionListener {

    /**
     * Once this is non-null, every view field below is bound, and onCreateView returns this same
     * view instead of inflating a new one.
     */
    private var rootView: View? = null
    private var titleText: TextView? = null
    private var backButton: AppCompatImageView? = null
    private var errorLayout: RelativeLayout? = null
    private var retryLayout: RelativeLayout? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var retryButton: TextView? = null
    private var bottomImage: AppCompatImageView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Read from the "oid" argument. It is sent as "oid" in the detail and pay requests and as
     * "booking_id" in the help request.
     */
    private var orderId: String? = null
    /**
     * Null until the first "default" reply is parsed. updateRating changes this object in place.
     */
    private var details: BookingInfo? = null
    private var adapter: ListingAdapter? = null
    /**
     * Filled from the "checkup" array of each "default" reply. The adapter is given this same list
     * instance.
     */
    private val checkupItems = ArrayList<WeatherDay>()
    private var ratingCard: CardView? = null
    private var ratingLine: View? = null
    private var statusBackground: RelativeLayout? = null
    private var secondaryLayout: RelativeLayout? = null
    private var tertiaryLayout: RelativeLayout? = null
    private var statusText: TextView? = null
    /**
     * Both are assigned in onCreateView before anything reads them. Touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var txtContinueSearch: TextView
    private lateinit var viewLine: View
    private var progressBar: ProgressBar? = null



    /**
     * With showToast true it only shows a toast and leaves the views alone. With false it swaps
     * the list for the error and retry layouts, stops the shimmer and wires the retry button.
     */
    private fun showError(showToast: Boolean) {

        if (showToast) {
            HomepageUtils.showToastLowOffset(
                VectorApp.getInstance(),
                VectorApp.getInstance().resources.getString(R.string.error_msg)
            )
        } else {
            try {

                errorLayout!!.visibility = View.VISIBLE
                retryLayout!!.visibility = View.VISIBLE
                recyclerView!!.visibility = View.GONE

                hideProgressBar()
                // The listener is replaced on every call, so repeated failures leave a single
                // listener. It refetches only when a network is available and otherwise keeps the
                // error screen up and shows a toast.
                retryButton!!.setOnClickListener {
                    if (NetworkUtils.getInstance().isNetworkAvailable(activity))
                    {
                        errorLayout!!.visibility = View.GONE
                        retryLayout!!.visibility = View.GONE
                        recyclerView!!.visibility = View.VISIBLE

                        // The shimmer restarts before the fetch so the placeholder covers the
                        // wait. The reply then ends it through hideProgressBar, or through another
                        // showError(false).
                        showProgressBar()
                        fetchOrderDetails()
                    } else {
                        HomepageUtils.showToastLowOffset(
                            VectorApp.getInstance(),
                            VectorApp.getInstance().resources.getString(R.string.error_msg)
                        )
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Fills the status strip from the amount-paid button. Non-blank text shows statusText and
     * blank or null text hides it. A colour string such as "#FF5722" goes through
     * Color.parseColor. A malformed colour only prints a stack trace and leaves the previous
     * background in place.
     */
    private fun bindBanner(amountPaidButton: ActionButton?) {
        try {

            var value = amountPaidButton?.btnText
            if (null != value && value.trim { it <= ' ' }.isNotEmpty()) {
                statusText!!.visibility = View.VISIBLE
                statusText!!.setText(value)
            } else {
                statusText!!.visibility = View.GONE
            }

            value = amountPaidButton?.btnColor
            if (null != value && value.trim { it <= ' ' }.isNotEmpty()) {
                try {
                    statusBackground!!.setBackgroundColor(Color.parseColor(value))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Tapping the card sends a "pay_now" request with the order id. Its success branch in
            // onResponseSuccess opens the payment page, and offline taps only show a toast.
            ratingCard!!.setOnClickListener {
                try {
                    val map = LinkedHashMap<String, String?>()
                    if (NetworkUtils.getInstance().isNetworkAvailable(activity!!)) {
                        map.put("oid", orderId)
                        ResultPageApi.getInstance()
                            .loadCategoryData(map, this, "pay_now")


                    } else {
                        showError(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the order request under the tag "default". A non-blank "pg" argument is forwarded and
     * adds afterPG=1. For example, pg="1" sends {oid, pg=1, afterPG=1}, while a missing or blank
     * pg sends only oid.
     */
    private fun fetchOrderDetails() {
        val params: MutableMap<String, String?> =
            LinkedHashMap()
        params["oid"] = orderId

        arguments?.apply {

            val value = getString("pg")
            if (null != value && value
                    .trim { it <= ' ' }.isNotEmpty()
            ) {
                params["pg"] = getString("pg")
                params["afterPG"] = "1"
            }


        }

        ResultPageApi.getInstance()
            .fetchOrderDetailsRx(params, this, "default")


    }

    /**
     * True only when the "pg" argument is exactly "1". Missing arguments, a missing or blank
     * value, any other value, or a swallowed exception all give false.
     */
    val isPaymentDone: Boolean
        get() {
            try {

                // Because apply is inline, the return inside it returns from the getter itself,
                // not just from the lambda.
                arguments?.apply {

                    val value = getString("pg")
                    if (null != value && value
                            .trim { it <= ' ' }.isNotEmpty()
                    ) {

                        if (value == "1") {
                            return true
                        }
                    }


                }


            } catch (e: java.lang.Exception) {

            }
            return false
        }

    /**
     * Applies the same test as isPaymentDone, except that any exception's stack trace is printed
     * before returning false.
     */
    val isPaymentDoneLogged: Boolean
        get() {
            try {
                arguments?.apply {

                    val value = getString("pg")
                    if (null != value && value
                            .trim { it <= ' ' }.isNotEmpty()
                    ) {

                        if (value == "1") {
                            return true

                        }
                    }


                }

            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            return false
        }

    /** Back from an order reached after a payment goes to the home screen. */
    fun shouldOpenHome(): Boolean = isPaymentDone

    /**
     * Copies "review_rate" from the result into the Rating held by details, clears the JD cash
     * value, reassigns the adapter's data and redraws it. optString yields "" when the key is
     * absent. Nothing happens for a null result, or when details or its vehicle details are null.
     */
    fun updateRating(result: JSONObject?) {
        if (result != null) {
            try {
                val rating_str = result.optString("review_rate")
                if (details != null && details?.vehicleDetails != null) {
                    val ratings: ReviewRating? = details?.ratings
                    if (ratings != null) {
                        ratings.rating = rating_str
                    }
                    AppLogger2.logMessage("OrderDetailsFragment::set to null")
                    details?.jdCash = null
                    if (recyclerView!!.getAdapter() != null) {
                        (recyclerView!!.getAdapter() as ListingAdapter).setData(details)
                        recyclerView!!.getAdapter()?.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stops the shimmer animation and hides it. It does nothing while the shimmer view is not yet
     * bound.
     */
    fun hideProgressBar() {

        shimmerLayout?.apply {
            stopShimmer()
            visibility = View.GONE
        }


    }

    /**
     * An empty reason sends a vote with the rating, and a non-empty reason sends only the feedback
     * text, dropping the rating. For example, ("", "4") sends mode=vote and vote=4. Offline calls
     * only show a toast, and a null reason throws inside the try and is caught.
     */
    override fun onItemAction(reason: String?, rating: String?) {
        try {
            val map = LinkedHashMap<String, String?>()
            if (NetworkUtils.getInstance().isNetworkAvailable(requireActivity())) {
                if (0 == reason!!.length) {
                    map.put("mode", "vote")
                    map.put("vote", rating)
                } else {
                    map.put("mode", "feedback")
                    map.put("feedback", reason)
                }
                // No branch in onResponseSuccess or onResponseFailure matches "rateapp", so the
                // reply to this request is not acted on here.
                ResultPageApi.getInstance().fetchRating(map, this, "rateapp")
            } else {
                showError(true)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every returned intent is treated the same way, whatever its request or result code. The
     * "updated_rating" extra is parsed as JSON and applied through updateRating.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            AppLogger2.logMessage("OrderDetailsFragment::onActivityResult")
            val result = data?.getStringExtra("updated_rating") ?: return
            val json = JSONObject(result)
            AppLogger2.logMessage("OrderDetailsFragment::onActivityResult::$json")
            updateRating(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // On reuse the shimmer is hidden and the event bus registration is restored. The early
        // return skips all the other binding below, including the delayed fetch.
        if (rootView != null) {
            shimmerLayout?.setVisibility(View.GONE)
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            return rootView
        }


        rootView = inflater.inflate(R.layout.fragment_pay_confirm, container, false)

        titleText = rootView?.findViewById(R.id.order_header);
        ratingCard = rootView!!.findViewById(R.id.rating_card);
        ratingLine = rootView!!.findViewById(R.id.rating_card_separator);
        statusBackground = rootView!!.findViewById(R.id.status_background);
        secondaryLayout = rootView!!.findViewById(R.id.secondary_layout);
        tertiaryLayout = rootView!!.findViewById(R.id.tertiary_layout);
        statusText = rootView!!.findViewById(R.id.status_text);
        backButton = rootView?.findViewById(R.id.back_button)
        errorLayout = rootView?.findViewById(R.id.error_layout)
        retryLayout = rootView?.findViewById(R.id.retryAgainLayout)
        shimmerLayout = rootView?.findViewById(R.id.shimmerLayout)
        retryButton = rootView?.findViewById(R.id.try_again_btn)
        txtContinueSearch = rootView!!.findViewById(R.id.txt_continue_search);
        viewLine = rootView!!.findViewById(R.id.view1);
        progressBar = rootView!!.findViewById(R.id.progress_bar);

        // After a payment (pg exactly "1"), going back relaunches the home screen and finishes
        // this activity. In every other case it calls refreshActivity.
        backButton?.setOnClickListener {
            try {


                arguments?.apply {


                    val value = getString("pg")


                    if (null != value && value
                            .trim { it <= ' ' }.isNotEmpty()
                    ) {


                        // after a payment, going back returns to the home screen
                        if (value == "1") {
                            HomepageUtils.relaunchHomeActivityAlt(activity);
                            activity!!.finish();
                            return@setOnClickListener
                        }


                    }
                }


                VectorApp.getInstance().refreshActivity(activity);
            } catch (e: java.lang.Exception) {
                e.printStackTrace();
            }
        }


        // The continue-search link and its separator show only when pg is exactly "1". A missing,
        // blank or different value hides both.
        val value = arguments?.getString("pg")


        if (arguments?.containsKey("pg") == true) {


            if (null != value && value
                    .trim { it <= ' ' }.isNotEmpty()
            ) {


                if (value == "1") {
                    txtContinueSearch.visibility = View.VISIBLE
                    viewLine.visibility = View.VISIBLE
                } else {
                    viewLine.visibility = View.GONE
                    txtContinueSearch.visibility = View.GONE
                }


            } else {
                viewLine.visibility = View.GONE
                txtContinueSearch.visibility = View.GONE
            }
        } else {
            viewLine.visibility = View.GONE
            txtContinueSearch.visibility = View.GONE
        }


        // Does the same as the back button does after a payment: relaunch home, then finish.
        txtContinueSearch.setOnClickListener {


            HomepageUtils.relaunchHomeActivityAlt(activity);
            activity!!.finish();
        }





        // The order id must be set before the delayed fetch runs. A missing "oid" leaves it null,
        // and it is then sent as a null value.
        arguments?.apply {

            orderId = getString("oid")
        }

        bottomImage = rootView?.findViewById(R.id.bottom_image)
        bottomImage?.visibility = View.GONE


        recyclerView = rootView?.findViewById(R.id.order_details_list)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        showProgressBar()


        // The no-argument Handler binds to the current thread's looper, here the main thread. The
        // fetch therefore runs 300 ms after this view has been returned.
        val handler9 = Handler()
        handler9.postDelayed(Runnable {

            fetchOrderDetails()
        }, 300)




        // Registration is needed for the sticky ReviewUpdateEvent. Because the event is sticky,
        // one posted before this point is delivered on registration. onDestroyView pairs this with
        // an unregister.
        EventBus.getDefault().register(this)

        return rootView


    }






    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread and takes sticky events. After reading the result it removes the
     * sticky event so that a later registration does not receive it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(unsaveSaveList: ReviewUpdateEvent) {


        try {

            requireActivity().runOnUiThread {
                AppLogger2.logMessage("OrderDetailsFragment:: On event received::")
                updateRating(unsaveSaveList.getResult())
            }
            EventBus.getDefault().removeStickyEvent(unsaveSaveList)

        } catch (e: Exception) {

        }

    }


    /**
     * "default" shows the full error screen with retry, "pay_now" only shows a toast, and
     * "needhelp" hides the spinner. Tags are matched ignoring case, and any other tag, such as
     * "rateapp", or a null tag matches no branch.
     */
    override fun onResponseFailure(requestTag: String?) {


        if ("default".equals(requestTag, ignoreCase = true)) {

            showError(false)
        }


        else if ("pay_now".equals(requestTag, ignoreCase = true)) {
            showError(true)
        }else if ("needhelp".equals(requestTag, ignoreCase = true)) {
            progressBar!!.visibility = View.GONE


        }


    }

    /**
     * Routes each reply by its tag. "default" renders the order, "pay_now" opens the payment page
     * and "needhelp" opens the help page.
     */
    override fun onResponseSuccess(
        response: JSONObject?,
        requestTag: String?,
        totalResultsCount: Int
    ) {


        if ("default".equals(requestTag, ignoreCase = true)) {
            hideProgressBar()

            val mJsonMapper = Gson()
            // A "default" reply must be non-null. The checkup entries are mapped one by one before
            // the whole response is mapped again below.
            val checkupData = response!!.optJSONArray("checkup")

            if (checkupData != null && checkupData.length() > 0) {
                val checkupMapper = Gson()

                for (i in 0 until checkupData.length()) {

                    val checkupJson = (checkupData.optJSONObject(i))

                    val item = checkupMapper.fromJson(
                        checkupJson.toString(),
                        WeatherDay::class.java
                    )


                    checkupItems.add(item)

                }


            }




            // The entire response, including the checkup array, is mapped into a single
            // BookingInfo.
            details = mJsonMapper.fromJson(
                response.toString(),
                BookingInfo::class.java
            )


            //check for payment amount paid button

            var showRating = (null != details && null != details!!.amountPaidButton && details!!.amountPaidButton!!.btnText != null && details!!.amountPaidButton!!.btnText!!.trim { it <= ' ' }
                .isNotEmpty())

            // The card appears only when the amount-paid button has non-blank text. In that case
            // the secondary and tertiary layouts are hidden and the list gets a 68 dp bottom
            // margin so the card does not cover its last rows. Otherwise the card is hidden and
            // the margin is 0.
            if (showRating){
                try {
                    ratingLine!!.visibility = View.VISIBLE
                    ratingCard!!.visibility = View.VISIBLE
                    tertiaryLayout!!.visibility = View.GONE
                    secondaryLayout!!.visibility = View.GONE


                    try {
                        // The cast requires the list's parent to be a RelativeLayout. A
                        // ClassCastException is caught and leaves the margins as they were.
                        val params = recyclerView!!.layoutParams as RelativeLayout.LayoutParams

                        params.setMargins(
                            0,
                            0,
                            0,
                            HomepageUtils.dpToPx(68f, activity).toInt()
                        )


                        recyclerView!!.layoutParams = params
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }


                    bindBanner(details?.amountPaidButton)


                } catch (e: java.lang.Exception) {

                    e.printStackTrace()
                }

            }else{
                try {
                    ratingLine!!.visibility = View.GONE
                    ratingCard!!.visibility = View.GONE


                    try {

                        val params = recyclerView!!.layoutParams as RelativeLayout.LayoutParams

                        params.setMargins(
                            0,
                            0,
                            0,
                            0
                        )


                        recyclerView!!.layoutParams = params
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }


                } catch (e: java.lang.Exception) {

                    e.printStackTrace()
                }
            }





            if (null != details) {
                val value = details!!.headerText
                if (null != value && value
                        .trim { it <= ' ' }.isNotEmpty()
                ) {
                    titleText?.text = value
                }


                // The first successful reply creates the adapter. Later replies, for example after
                // a retry, only notify the existing one. If the fragment has no activity, the
                // adapter stays null and the list keeps no adapter.
                if (recyclerView!!.adapter == null) {
                    val fragmentActivity = activity
                    adapter = (if (fragmentActivity != null) ListingAdapter(
                        fragmentActivity,
                        details,
                        checkupItems,
                        this
                    ) else null)
                    recyclerView!!.adapter = adapter
                } else {
                    adapter?.notifyDataSetChanged()
                }

            }



            // The rating popup opens only when showRatingPopup is exactly "1". The dialog is given
            // this fragment as its callback.
            if ("1" == details!!.showRatingPopup) {
                val appRatings = RateAppDialog()
                val bundle = Bundle()




                appRatings.setCallbackActivity(this, requireActivity())
                appRatings.arguments = bundle
                appRatings.show(activity!!.supportFragmentManager, "AppRatings")
            }
        }


        else if ("pay_now".equals(requestTag, ignoreCase = true)) {
            try {


                // The pay reply proceeds only when err_code is 0, and a missing code reads as -1
                // and is ignored. The app parameters and hide_header=1 are appended to pgUrl, and
                // "id" is posted as post_params with the footer hidden.
                if (null != response && response.optInt(
                        "err_code",
                        -1
                    ) == 0
                ) {

                    val inputMap: MutableMap<String, Any?> = HashMap()
                    inputMap["id"] = response.optString("id")


                    var url = response.optString("pgUrl")
                    url = HomepageUtils.addJdliteAndVersion(url, activity)
                    url += "&hide_header=1"
                    if (null != url && url
                            .trim { it <= ' ' }.isNotEmpty()
                    ) {


                        val padol = JSONObject()
                        try {
                            padol.put("hidefooter", true)
                            padol.put("post_params", JSONObject(inputMap))
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                        HomepageUtils.openUrl(activity, url, null, padol)
                    }


                }
            } catch (e: java.lang.Exception) {

            }
        }

        else if ("needhelp".equals(requestTag, ignoreCase = true)) {
            // Hides the spinner, then appends the reply's "result" field to the base query URL. It
            // adds the app parameters and hide_header=1 and opens the result in the internal
            // webview.
            progressBar!!.visibility = View.GONE

            var url = "https://usermsg.example/query?params=";



            var rs = response.toString()

            DebugLog.logVerbose("Devan here " + (rs + " " + response!!.optString("result").toString()))
            url += response.optString("result").toString()

            url = HomepageUtils.addJdliteAndVersion(url, activity)


            url += "&hide_header=1"


            HomepageUtils.launchInternalWebview(activity, url, "")

        }


    }

    /**
     * Redraws the rows each time the fragment starts again. An example is returning from another
     * screen that changed the shared data.
     */
    override fun onStart() {
        super.onStart();
        if (recyclerView!!.adapter != null) {
            recyclerView!!.adapter?.notifyDataSetChanged();
        }
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
    }

     /**
      * Does the inverse of hideProgressBar: it starts the shimmer and makes it visible.
      */
     fun showProgressBar() {
        shimmerLayout?.apply {
            startShimmer()
            visibility = View.VISIBLE
        }

    }






    /**
     * Does nothing, not even a toast, when no network is available. Otherwise it shows the spinner
     * and sends the booking id with fixed vertical, category, user_type and bot values. The reply
     * arrives under "needhelp".
     */
    fun requestHelp(){

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            progressBar!!.visibility = View.VISIBLE
            val map = LinkedHashMap<String, String?>()
            map.put("booking_id", orderId)

            map.put("vertical", "XPERTS")
            map.put("category", "CS")
            map.put("user_type", "USER")
            map.put("bot", "true")
            ResultPageApi.getInstance().fetchHelpRx(map, this, "needhelp")

        }


    }

}
