/*
 * Loads a service catalogue page from the server and shows its sections in a vertical list, with a
 * horizontal list of section titles above it, a cart price footer and a few banners. fetchPage
 * sends the page query with the tag "default", and onResponseSuccess passes the result to
 * bindPageData, which parses it into nextPageData and feeds both adapters. Item taps from the
 * adapters come back through onResultClicked or onOptionSelected and go to addToCart, whose
 * "cart_key" response updates quantities, prices and the footer, or opens RepairPopUpDialog when
 * the server asks for an option first. nextPageData and prevOrder are the shared state read by
 * nearly every method. The scroll listener keeps the title list highlighted in step with the main
 * list, using currentPosition, isScrollingToPosition and shouldScrollToTop to avoid fighting
 * programmatic scrolls.
 */
package com.velrevan.search.myjdflow

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.AutoSuggest
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.HeaderViewHolder2
import com.velrevan.search.ondemandservice.OdsBottomSheetFragment
import com.velrevan.search.ondemandservice.OdsLandingActivity
import com.velrevan.search.ondemandservice.OdsServiceListFragment
import com.velrevan.search.ondemandservice.RateCardBottomSheet
import com.velrevan.search.ondemandservice.ServiceViewHolder
import com.velrevan.search.address.OdsSummaryFragment
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.social.video.CenterLayoutManager
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the ResponseListener for both server requests, which are told apart by their tag string,
 * and as the callback target handed to the two adapters and the cart popup dialog.
 */
class NextFlowFragment : Fragment(), ResponseListener, FlowCommunicator, SelectionListener {
    /**
     * The primary key/value pair sent with every page fetch: read from the fragment arguments in
     * onCreateView and replaced when a filter is chosen in onFilterSelected.
     */
    private var passKey: String? = ""
    private var passValue: String? = ""
    /**
     * Assigned only inside bindPageData after a successful Gson parse, so any method that reads it
     * must run after the first page response has been bound.
     */
    lateinit var nextPageData: ServiceListResponse

    /**
     * Optional secondary query pair; fetchPage sends both only when passKeySub is non-empty, and
     * onFilterSelected resets both to "" when the chosen filter has no sub key.
     */
    private var passKeySub: String? = ""
    private var passValueSub: String? = ""
    /**
     * Sent as passCatid only when it is non-empty; it is set solely from the fragment arguments.
     */
    private var passCatid: String? = ""
    /**
     * Option type picked in the cart popup; addToCart sends it once as "popupinfo" and then resets
     * it to "" so later requests do not carry it.
     */
    private var popupInfo: String? = ""

    // UI components, bound in onCreateView
    private lateinit var mainRecyclerView: RecyclerView
    /**
     * Cart footer, shown only when the current order's mainCnt is non-empty and not "0"; tapping
     * it moves the order to its next step.
     */
    private lateinit var priceFooter: RelativeLayout
    private lateinit var cntLayout: RelativeLayout
    private lateinit var countText: TextView
    private lateinit var totalPriceText: TextView
    private lateinit var buttonText: TextView
    /**
     * Offline panel shown by fetchPage when there is no network; its retry button calls fetchPage
     * again.
     */
    private lateinit var networkLayout: RelativeLayout
    private lateinit var searchIcon: AppCompatImageView
    private lateinit var backIcon: AppCompatImageView
    private lateinit var jdLogo: AppCompatImageView
    private lateinit var headerText: TextView
    private lateinit var mRecycler: RecyclerView
    /**
     * Nullable views are still always assigned in onCreateView, before any code that dereferences
     * them can run through the normal flow.
     */
    private var footerLayout: RelativeLayout? = null
    private var rateCardButton: TextView? = null
    private var footerTextView: TextView? = null
    private var bottomStripView: TextView? = null
    /**
     * The banner and divider are shown or hidden together, depending on whether the response
     * carries a banner object with a non-empty "img".
     */
    private lateinit var jdCashBanner: ImageView
    private lateinit var divider: View
    /**
     * Loading placeholder shown only on the first fetch; later fetches leave the current list
     * visible.
     */
    private lateinit var shimmerViewContainer: ShimmerFrameLayout

    // State variables
    private var currentPosition: Int = 0
    /**
     * True from a title tap in onItemClicked until the main list goes idle; while it is set
     * onScrolled ignores events, so the title list is not pulled to the intermediate sections
     * passed during the smooth scroll.
     */
    private var isScrollingToPosition: Boolean = false
    /**
     * Lets onScrolled skip its very first callback, which RecyclerView also fires after layout
     * with no user scroll.
     */
    private var hasScrolled: Boolean = false
    /**
     * Set by onFilterSelected; bindPageData scrolls both lists to the top and clears it 200 ms
     * later, and until then onScrolled does not scroll the title list.
     */
    private var shouldScrollToTop: Boolean = false
    /**
     * Becomes true after the first successful page response; from then on fetchPage no longer
     * shows the shimmer, so refreshes in onResume do not blank the screen.
     */
    private var comingBackFromBack: Boolean = false
    /**
     * Popup payload parsed from a cart response that asked for an option; it is passed to
     * RepairPopUpDialog.
     */
    private var cartData: ResultSection? = null
    /**
     * Snapshot of the current order; updatePriceFooter reloads it from
     * VectorApp.getInstance().previousOrder and bindPageData overwrites it with the page's
     * previousOrder. Its oid is attached to page fetches, cart requests and navigation bundles.
     */
    private var prevOrder: OrderSummary? = null
    /**
     * Value of the "CITY" argument; when that argument is missing, requests fall back to the user
     * city stored in preferences.
     */
    private var city: String? = null
    /**
     * Item from the last onResultClicked, reused by onOptionSelected because the popup callback
     * reports only the option, positions and quantity, not the item.
     */
    private var lastSelectedItem: ServiceItem? = null

    // Layout managers
    private lateinit var horizontalLayoutManager: LinearLayoutManager
    /**
     * Vertical manager for the section list; onItemClicked and getVisiblePosition cast the list's
     * layout manager to LinearLayoutManager, which holds because of this assignment.
     */
    private lateinit var verticalLayoutManager: LinearLayoutManager

    /**
     * Kept so that onCreateView can return the same view when it is called again, preserving the
     * bound views, adapters and scroll position.
     */
    private var rootView: View? = null

    // Scroller
    private val smoothScroller: RecyclerView.SmoothScroller
    /**
     * Held in a field so that the listener created in onCreateView stays referenced for the life
     * of the fragment.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        object : LinearLayoutManager(activity) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
                val smoothScroller = object : LinearSmoothScroller(this@NextFlowFragment.activity) {
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                }
                smoothScroller.setTargetPosition(position)
                startSmoothScroll(smoothScroller)
            }
        }

        // SNAP_TO_START makes a smooth scroll end with the target row aligned to the top of the
        // list instead of just brought into view; the application instance is used because the
        // fragment has no activity while it is being constructed.
        this.smoothScroller = object : LinearSmoothScroller(VectorApp.getInstance()) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
    }

    /**
     * Builds the request map and calls fetchXpertsFlow with the tag "default", so the answer
     * arrives in onResponseSuccess; when offline it only swaps the list for the network panel.
     * Example: passKey "k", passValue "v", no sub key and no order sends passValue, passKey and
     * data_city only.
     */
    private fun fetchPage(passKey: String?, passValue: String?) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val comingBackMessage = " isComingBackFromBack====" + comingBackFromBack
            // The shimmer appears only before the first successful response.
            if (!comingBackFromBack) {
                shimmerViewContainer.startShimmer()
                shimmerViewContainer.visibility = View.VISIBLE
            }

            println("Alex next flow fragment arguments : " + arguments)

            val params = LinkedHashMap<String, String?>()
            params["passValue"] = passValue
            params["passKey"] = passKey

            // A null or empty sub key drops both sub parameters, even when passValueSub holds a
            // value.
            if (passKeySub?.isNotEmpty() == true) {
                params["passKeySub"] = passKeySub
                params["passValueSub"] = passValueSub
            }

            if (HomepageUtils.isNonEmpty(passCatid)) {
                params["passCatid"] = passCatid
            }

            // Checks the raw argument but sends the city field captured in onCreateView; without a
            // "CITY" argument the stored user city is sent instead.
            if (HomepageUtils.isNonEmpty(arguments!!.getString("CITY", ""))) {
                params["data_city"] = city
            } else {
                params["data_city"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            }

            try {
                // Sending the order id lets the page come back with the quantities and footer of
                // an order already in progress.
                if (prevOrder != null && HomepageUtils.isNonEmpty(prevOrder!!.oid)) {
                    params["oid"] = prevOrder!!.oid
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            ResultPageApi.getInstance().fetchXpertsFlow(params, this, "default")
        } else {
            // Offline branch: the shimmer is stopped and the list hidden so only the retry panel
            // remains visible.
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
            mainRecyclerView.visibility = View.GONE
            networkLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The search screen is started from the host activity with request code 111, so its result
     * goes to the activity's onActivityResult, not to this fragment; any failure is ignored.
     */
    private fun openAutoSuggest() {
        try {
            val intent = Intent(activity, AutoSuggest::class.java)
            activity!!.startActivityForResult(intent, 111)
            activity!!.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out)
        } catch (e: Exception) {
        }
    }

    /**
     * Binds in a fixed order: banner, stored prevOrder and footer, bottom strip, footer text, then
     * the parsed page and both adapters. Each block has its own try so that one malformed part
     * does not stop the others; a null response changes nothing.
     */
    private fun bindPageData(data: JSONObject?) {
        if (data != null) {
            // The banner needs both an object under that key and a non-empty "img"; anything else
            // hides the banner and the divider.
            if (data.has("jdcash") && data.optJSONObject("jdcash") != null) {
                val jsonObject = data.getJSONObject("jdcash")
                val url: String = jsonObject.optString("img", "")
                if (url.isNotEmpty()) {
                    jdCashBanner.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    val j = ImageLoader.getInstance()
                    j.loadBlurImage(activity, jdCashBanner, jsonObject.optString("img", ""), 0, 0, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL)
                } else {
                    jdCashBanner.visibility = View.GONE
                    divider.visibility = View.GONE
                }
            } else {
                jdCashBanner.visibility = View.GONE
                divider.visibility = View.GONE
            }

            // Stores the order JSON under "prevOrder", or null when it is missing or empty, and
            // then refreshes the footer from VectorApp.getInstance().previousOrder.
            val prevOrderJson = data.optJSONObject("prevOrder")
            try {
                if (prevOrderJson != null && prevOrderJson.length() > 0) {
                    PrefUtil.putString2(VectorApp.getInstance(), "prevOrder", prevOrderJson.toString())
                } else {
                    PrefUtil.putString2(VectorApp.getInstance(), "prevOrder", null)
                }
                updatePriceFooter()
            } catch (e: Exception) { }

            try {
                // When the response has no "prevOrder", the non-null assertion throws and the
                // exception is swallowed, so the strip keeps whatever state it had.
                if (prevOrderJson!!.has("bottomStrip") && prevOrderJson.optJSONObject("bottomStrip") != null) {
                    val jsonObject = prevOrderJson.optJSONObject("bottomStrip")!!
                    bottomStripView!!.visibility = View.VISIBLE
                    bottomStripView!!.text = jsonObject.getString("text")
                    // getString throws on a missing key, which aborts the rest of this block;
                    // colours go through Color.parseColor, e.g. "#FF5722".
                    if (HomepageUtils.isNonEmpty(jsonObject.getString("textColor"))) {
                        bottomStripView!!.setTextColor(Color.parseColor(jsonObject.getString("textColor")))
                    }
                    if (HomepageUtils.isNonEmpty(jsonObject.getString("backgroundColor"))) {
                        bottomStripView!!.setBackgroundColor(Color.parseColor(jsonObject.getString("backgroundColor")))
                    }
                } else {
                    bottomStripView!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            // The footer text row is shown only for a non-empty "footerText".
            if (data.has("footerText") && HomepageUtils.isNonEmpty(data.getString("footerText"))) {
                footerLayout!!.visibility = View.VISIBLE
                footerTextView!!.text = data.getString("footerText")
            } else {
                footerLayout!!.visibility = View.GONE
            }

            try {
                // The whole response is parsed again with Gson into ServiceListResponse; if this fails,
                // the adapters keep their previous data.
                nextPageData = VectorApp.getInstance().formParams.fromJson(data.toString(), ServiceListResponse::class.java)

                // Apply the updated prices sent with each item
                try {
                    // A non-empty updated price replaces the displayed one; for example,
                    // updatedOfferPrice "449" overwrites offerPrice "499", while null or "" keeps
                    // "499". A section with null items throws and stops the loop for the remaining
                    // sections.
                    for (i in nextPageData.data!!.indices) {
                        for (j in nextPageData.data!![i].result!!.indices) {
                            val serviceItem = nextPageData.data!![i].result!![j]

                            if (serviceItem.updatedMrpPrice != null && serviceItem.updatedMrpPrice!!.isNotEmpty()) {
                                serviceItem.mrpPrice = nextPageData.data!![i].result!![j].updatedMrpPrice
                            }

                            if (serviceItem.updatedOfferPrice != null && serviceItem.updatedOfferPrice!!.isNotEmpty()) {
                                serviceItem.offerPrice = nextPageData.data!![i].result!![j].updatedOfferPrice
                            }
                        }
                    }
                } catch (e: Exception) {
                }

                // Update prevOrder reference
                try {
                    // When the page has no previousOrder, the assertion throws and prevOrder keeps
                    // its earlier value.
                    prevOrder = nextPageData.previousOrder!!
                } catch (e: Exception) {
                }

                // Bind header
                try {
                    bindHeader(nextPageData)
                } catch (e: Exception) {
                }

                // Update footer based on prevOrder state
                try {
                    // With proceed equal to 1 the button text and the two backgrounds switch to
                    // the same pair that updatePriceFooter uses for a proceedable order.
                    val proceed = nextPageData.previousOrder!!.proceed
                    if (proceed != null && proceed == 1) {
                        println("sam here prevOrder 1 $prevOrder")
                        buttonText.text = nextPageData.previousOrder!!.btnText
                        priceFooter.background = resources.getDrawable(2131231189)
                        cntLayout.background = resources.getDrawable(2131231188)
                    }
                } catch (e: Exception) {
                }

                // Handle header RecyclerView for grid/list header
                if (nextPageData.view.equals("Grid-List")) {
                    // The title list is used only for the "Grid-List" view type and only with at
                    // least two sections, since one section has nothing to jump between; other
                    // view types leave it untouched.
                    if (nextPageData.data!!.size > 1) {
                        mRecycler.visibility = View.VISIBLE
                        mRecycler.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white))

                        // The adapter is created once; later responses go through setData and a
                        // full refresh, so the list keeps its scroll state.
                        if (mRecycler.adapter == null) {
                            val filterAdapter = activity?.let {
                                FilterAdapter(it, nextPageData, this)
                            }
                            mRecycler.adapter = filterAdapter
                        } else {
                            if (mRecycler.adapter is FilterAdapter) {
                                val filterAdapter = mRecycler.adapter as FilterAdapter
                                filterAdapter.setData(nextPageData)
                                (mRecycler.adapter as FilterAdapter).notifyDataSetChanged()
                            }
                        }
                    } else {
                        mRecycler.visibility = View.GONE
                    }
                }

                // Handle main RecyclerView items
                if (mainRecyclerView.adapter == null) {
                    // Created only while an activity is attached; otherwise the adapter stays null
                    // and the next response tries again. Later responses reuse it through
                    // updateData.
                    val adapter = activity?.let {
                        SectionAdapter(
                            it,
                            nextPageData.data,
                            nextPageData.view,
                            this
                        )
                    }
                    mainRecyclerView.adapter = adapter
                } else {
                    if (mainRecyclerView.adapter is SectionAdapter) {
                        val adapter = mainRecyclerView.adapter as SectionAdapter
                        adapter.updateData(nextPageData.data, nextPageData.view)
                        (mainRecyclerView.adapter as SectionAdapter).notifyDataSetChanged()
                    }
                }

                // Scroll to top if needed
                try {
                    // After a filter change the main list jumps straight to the top and the title
                    // list scrolls smoothly there; the flag is cleared 200 ms later so the scroll
                    // events caused by the jump do not move the title list.
                    if (shouldScrollToTop) {
                        mainRecyclerView.scrollToPosition(0)
                        mRecycler.smoothScrollToPosition(0)
                        Handler().postDelayed({ shouldScrollToTop = false }, 200)
                    }
                } catch (e: Exception) { }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Non-null is asserted; the caller wraps this in a try.
     */
    private fun bindHeader(d: ServiceListResponse?) {
        headerText.text = d!!.header
    }

    /**
     * pos and viewPos are the section and child indexes of the tapped item, passed on so the
     * dialog's answer can be matched back. setListener(this) routes the dialog's callbacks to this
     * fragment; the dialog is shown only when a fragment manager is available.
     */
    private fun showCartDialog(g: ResultSection, pos: Int, viewPos: Int, cartCount: Int) {
        val q = RepairPopUpDialog.newInstance(g, pos, viewPos, cartCount)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            q.setEnterTransition(Slide(Gravity.BOTTOM))
            q.setExitTransition(Slide(Gravity.TOP))
        }
        q.setListener(this)

        val ft = fragmentManager
        if (ft != null) {
            q!!.show(ft, RepairPopUpDialog::class.java.simpleName)
        }
    }

    /**
     * Reloads prevOrder from VectorApp.getInstance().previousOrder and redraws the footer from it:
     * count, total price text and button text, and one of two background pairs depending on
     * proceed. Any exception, including views not yet bound, leaves the footer as it was.
     */
    private fun updatePriceFooter() {
        try {
            if (VectorApp.getInstance().previousOrder != null) {
                prevOrder = VectorApp.getInstance().previousOrder

                val footerMessage = "mPrevOrder.mainCnt====" + prevOrder!!.mainCnt + " mPrevOrder.totMainPrice" + prevOrder!!.totMainPrice
                countText.text = prevOrder!!.mainCnt
                if (HomepageUtils.isNonEmpty(prevOrder!!.pageTotalPriceText)) {
                    totalPriceText.text = prevOrder!!.pageTotalPriceText
                } else {
                    totalPriceText.text = ""
                }

                val proceed = prevOrder!!.proceed
                // proceed must be exactly 1 to use the first pair; null or any other value uses
                // the second pair.
                if (proceed != null && proceed == 1) {
                    buttonText.text = prevOrder!!.btnText
                    priceFooter.background = resources.getDrawable(2131231189)
                    cntLayout.background = resources.getDrawable(2131231188)
                } else {
                    buttonText.text = prevOrder!!.btnText
                    priceFooter.background = resources.getDrawable(2131231802)
                    cntLayout.background = resources.getDrawable(2131231805)
                }

                // Example: mainCnt "2" shows the footer, while "0", "" or null hides it.
                if (HomepageUtils.isNonEmpty(prevOrder!!.mainCnt) && !"0".equals(prevOrder!!.mainCnt, ignoreCase = true)) {
                    priceFooter.visibility = View.VISIBLE
                } else {
                    priceFooter.visibility = View.GONE
                }
            } else {
                // No stored order means there is nothing in the cart, so the local snapshot is
                // dropped as well.
                prevOrder = null
                priceFooter.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies a filter by replacing the query pair, clearing the stored order and footer, marking
     * the list to return to the top, and refetching. Does nothing when the filter or its urlParams
     * is null.
     */
    override fun onFilterSelected(filterModel: FilterModel?) {
        if (filterModel != null && filterModel.urlParams != null) {
            val urlParams = filterModel.urlParams

            // Set passKey & passValue
            passKey = urlParams!!.passKey
            passValue = urlParams.passValue

            // Sub key and sub value are taken only when a sub key is present
            passKeySub = if (HomepageUtils.isNonEmpty(urlParams.passKeySub)) urlParams.passKeySub else ""
            // The sub value is kept only when the sub key is non-empty, so the pair is always set
            // or cleared together.
            passValueSub = if (HomepageUtils.isNonEmpty(urlParams.passKeySub)) urlParams.passValueSub else ""

            try {
                // Clearing the stored order first hides the footer until the new page response
                // brings its own order state.
                PrefUtil.putString2(VectorApp.getInstance(), "prevOrder", null)
                updatePriceFooter()
            } catch (e: Exception) {
            }

            // Flag to indicate we want to go top after load
            shouldScrollToTop = true

            fetchPage(passKey, passValue)
        }
    }

    /**
     * Opens the service list for the chosen category, passing the order id, city, service id and
     * page header. Inside OdsLandingActivity the fragment is opened in place; otherwise that
     * activity is started with the "servicedetailfragment" type, and REORDER_TO_FRONT brings an
     * existing instance forward instead of stacking a new one.
     */
    override fun onKeyValueSelected(ncatID: String, s: String?) {
        val args = Bundle()
        if (VectorApp.getInstance().previousOrder != null && HomepageUtils.isNonEmpty(VectorApp.getInstance().previousOrder.oid))
            args.putString("oid", VectorApp.getInstance().previousOrder.oid)
        // A null "CITY" argument falls back to the stored user city.
        if (arguments!!.getString("CITY") != null)
            args.putString("CITY", arguments!!.getString("CITY"))
        else
            args.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))

        args.putString("sId", s)
        args.putString("ncatid", ncatID)
        args.putString("header", nextPageData.header)

        if (activity != null && activity is OdsLandingActivity)
            (activity as OdsLandingActivity).openFragment(OdsServiceListFragment(), args)
        else {
            val intent = Intent(activity, OdsLandingActivity::class.java)
            intent.putExtra("bundle", args)
            intent.putExtra("fragmenttype", "servicedetailfragment")
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            activity!!.startActivity(intent)
            activity!!.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out)
        }
    }

    /**
     * Sets the quantity of the first item whose serviceId equals sID to i, then redraws the whole
     * list. The flag stops the outer loop after the first match, so a service listed in two
     * sections is updated only in the first. Example: sID "S1" and i 3 set quantity 3 on the first
     * "S1" found.
     */
    fun updateCartCount(sID: String, i: Int) {
        try {
            // The footer is refreshed first, so it updates even when the page has no sections.
            updatePriceFooter()
            if (nextPageData.data == null || nextPageData.data!!.size <= 0) {
                return
            }
            var flag = false
            for (sectionIndex in nextPageData.data!!.indices) {
                if (flag) break

                if (nextPageData.data!![sectionIndex] == null || nextPageData.data!![sectionIndex].result == null || nextPageData.data!![sectionIndex].result!!.size <= 0) continue

                for (j in nextPageData.data!![sectionIndex].result!!.indices) {
                    if (nextPageData.data!![sectionIndex].result!![j] != null && sID == nextPageData.data!![sectionIndex].result!![j].getsId()) {
                        nextPageData.data!![sectionIndex].result!![j].quantity = i
                        flag = true
                        break
                    }
                }
            }
            if (mainRecyclerView.adapter != null) {
                mainRecyclerView.adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A title tap: the title list scrolls to sectionPos while the main list smooth-scrolls so that
     * row childPos ends at the top. isScrollingToPosition keeps onScrolled from reacting until the
     * list is idle, and currentPosition is set so the next onScrolled does not treat this section
     * as new.
     */
    override fun onItemClicked(d: ServiceListResponse?, sectionPos: Int?, childPos: Int?, v: View) {
        if (sectionPos != null && childPos != null) {
            try {
                val headerIndex = sectionPos
                mRecycler.smoothScrollToPosition(headerIndex)
                isScrollingToPosition = true
                smoothScroller.setTargetPosition(childPos)
                (mainRecyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
                currentPosition = headerIndex
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Remembering the item lets a later popup choice in onOptionSelected add the same item.
     */
    override fun onResultClicked(x1: ServiceItem?, ncatID: String, quantity: Int, pos: Int, viewPos: Int?) {
        lastSelectedItem = x1
        addToCart(x1, ncatID, quantity, pos, viewPos)
    }

    /**
     * A popup option was chosen: the option type is sent once as popupinfo, and the category is
     * taken from the first section.
     */
    override fun onOptionSelected(type: String, pos: Int, viewPos: Int, quantity: Int) {
        popupInfo = type
        addToCart(lastSelectedItem, nextPageData.data!![0].ncatId, quantity, pos, viewPos)
    }

    /**
     * Sends one cart line with the tag "cart_key". Example: serviceId "S1", quantity 2, category
     * "10" produce sDetail [{"sId":"S1","qty":2,"ncatid":"10"}]. The service id, quantity and
     * positions are handed to the API as well, and pos comes back with the response, which uses it
     * as the section index.
     */
    private fun addToCart(item: ServiceItem?, categoryId: String, quantity: Int, pos: Int, viewPos: Int?) {
        // Refreshing the footer first reloads prevOrder, so the oid attached below is the latest
        // one.
        updatePriceFooter()
        val ps = mutableMapOf<String, String>()
        val arr = JSONArray()
        val cartLine = JSONObject()
        try {
            cartLine.put("sId", item!!.getsId())
            cartLine.put("qty", quantity)
            cartLine.put("ncatid", categoryId)
            arr.put(cartLine)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ps["sDetail"] = arr.toString()
        ps["ncatid"] = categoryId
        if (prevOrder != null && HomepageUtils.isNonEmpty(prevOrder!!.oid)) {
            ps["oid"] = prevOrder!!.oid
        }
        if (popupInfo != null && popupInfo!!.length > 0) {
            ps["popupinfo"] = popupInfo!!
        }
        // Both city keys carry the same value, taken from the argument when present, otherwise
        // from the stored user city.
        if (arguments!!.getString("CITY") != null) {
            ps["data_city"] = city!!
            ps["city"] = city!!
        } else {
            ps["data_city"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            ps["city"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
        }
        ResultPageApi.getInstance().addToCart(ps, this, "cart_key", item!!.getsId(), quantity, pos, viewPos)
        // Cleared after sending, so only the request that follows a popup choice carries it.
        popupInfo = ""
    }

    /**
     * Maps the main list's scroll position to an index in the title list: it takes the first
     * visible row, or the first fully visible row when that comes later, and adds one when filters
     * occupy position 0 of the title list. Example: filters present, first visible 2 and first
     * fully visible 3 give 4.
     */
    private fun getVisiblePosition(view: RecyclerView): Int {
        // When filters are present the positions are shifted by one
        val headerOffset = if (nextPageData.discounts != null && nextPageData.discounts!!.size > 0) 1 else 0

        var newPosition = (view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + headerOffset
        // A first fully visible position of -1 (none fully visible) is ignored and the partly
        // visible row is used.
        if ((view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() >= 0 && (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() + headerOffset > newPosition) {
            newPosition = (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() + headerOffset
        }

        return newPosition
    }

    /**
     * Inflates and binds the views once, reads the query arguments and wires the click and scroll
     * listeners; the page itself is fetched from onResume.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A repeated call returns the cached view with the shimmer hidden, so fields bound the
        // first time remain valid.
        if (rootView != null) {
            shimmerViewContainer.visibility = View.GONE
            return rootView
        }

        rootView = inflater.inflate(R.layout.flow_two_fragment, container, false)

        mainRecyclerView = rootView!!.findViewById(R.id.flow2recycler)
        verticalLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mainRecyclerView.layoutManager = verticalLayoutManager

        val loadingView: ProgressBar = rootView!!.findViewById(R.id.loadingView)
        priceFooter = rootView!!.findViewById(R.id.footer_price)
        cntLayout = rootView!!.findViewById(R.id.cntLay)
        countText = rootView!!.findViewById(R.id.cnt)
        totalPriceText = rootView!!.findViewById(R.id.totPrice)
        buttonText = rootView!!.findViewById(R.id.btn_text)
        networkLayout = rootView!!.findViewById(R.id.network)
        searchIcon = rootView!!.findViewById(R.id.search)
        backIcon = rootView!!.findViewById(R.id.back_icon)
        jdCashBanner = rootView!!.findViewById(R.id.ivJdCashBanner)
        divider = rootView!!.findViewById(R.id.divider)

        // The sub keys are read under "passKeysub" and "passValuesub"; absent values keep the ""
        // defaults.
        passKey = arguments!!.getString("passKey")
        passValue = arguments!!.getString("passValue")
        if (arguments!!.getString("passKeysub") != null) {
            passKeySub = arguments!!.getString("passKeysub")
        }
        if (arguments!!.getString("passValuesub") != null) {
            passValueSub = arguments!!.getString("passValuesub")
        }
        if (arguments!!.containsKey("passCatid") && HomepageUtils.isNonEmpty(arguments!!.getString("passCatid"))) {
            passCatid = arguments!!.getString("passCatid")
        }
        city = arguments!!.getString("CITY")

        jdLogo = rootView!!.findViewById(R.id.jd_logo)
        headerText = rootView!!.findViewById(R.id.headerText)
        val serviceName: TextView = rootView!!.findViewById(R.id.serviceName)
        mRecycler = rootView!!.findViewById(R.id.flow2recyclerheader)
        footerLayout = rootView!!.findViewById<RelativeLayout>(R.id.footer_layout)
        rateCardButton = rootView!!.findViewById<TextView>(R.id.rateCard)
        footerTextView = rootView!!.findViewById<TextView>(R.id.footerText)
        bottomStripView = rootView!!.findViewById<TextView>(R.id.bottomStrip)
        shimmerViewContainer = rootView!!.findViewById(R.id.shimmer_view_container)

        // CenterLayoutManager is used for the title list, which smoothScrollToPosition in
        // onItemClicked and onScrolled scrolls.
        horizontalLayoutManager = CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        mRecycler.layoutManager = horizontalLayoutManager

        // The page title is shown instead of the logo, and the search icon is hidden although its
        // listener is still attached.
        headerText.visibility = View.VISIBLE
        jdLogo.visibility = View.GONE
        searchIcon.visibility = View.GONE

        // The analytics event has its own try, so a missing order only skips the event. Navigation
        // then needs an order with proceed equal to 1: a nextPage of "covid_pg" opens a bottom
        // sheet, and any other value with an order id opens the order summary.
        priceFooter.setOnClickListener(View.OnClickListener {
            try {
                val args = Bundle()
                args.putString("page_type", AnalyticsEvents.expertsCataloguePage)
                args.putString("cta_header", "Continue")
                args.putString("cta_position", "Footer")
                args.putString("cta_name", "continue_" + prevOrder!!.ncatid)
                AnalyticsEvents.trackEvent("cta_click", args)
            } catch (e: Exception) {
            }

            try {
                if (prevOrder == null) return@OnClickListener

                val proceed = prevOrder!!.proceed
                if (proceed == null || proceed != 1) return@OnClickListener

                // This branch returns after showing the sheet, so the summary below is reached
                // only for other nextPage values.
                if ("covid_pg".equals(prevOrder!!.nextPage, ignoreCase = true)) {
                    val args = Bundle()
                    if (prevOrder != null && prevOrder!!.oid != null && prevOrder!!.oid.length > 0) {
                        args.putString("oid", prevOrder!!.oid)
                        args.putString("ncatid", prevOrder!!.ncatid)
                    }
                    if (arguments!!.getString("CITY") != null)
                        args.putString("CITY", arguments!!.getString("CITY"))
                    else
                        args.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))

                    val sheet = OdsBottomSheetFragment()
                    sheet.setArguments(args)
                    // STYLE_NORMAL, combined with the given theme
                    // resource.
                    sheet.setStyle(DialogFragment.STYLE_NORMAL, 2131951895)
                    sheet.show(activity!!.supportFragmentManager, OdsBottomSheetFragment::class.java.simpleName)
                    return@OnClickListener
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@OnClickListener
            }

            try {
                // The summary needs an order id; without one the tap does nothing after the
                // analytics event.
                if (prevOrder != null && prevOrder!!.oid != null && prevOrder!!.oid.length > 0) {
                    OdsSummaryFragment()
                    val args = Bundle()
                    if (arguments!!.getString("CITY") != null)
                        args.putString("CITY", arguments!!.getString("CITY"))
                    else
                        args.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))

                    args.putString("oid", prevOrder!!.oid)
                    args.putString("ncatid", prevOrder!!.ncatid)

                    // Same routing as onKeyValueSelected: in place inside OdsLandingActivity,
                    // otherwise by starting it with the "summaryFragment" type.
                    if (activity != null && activity is OdsLandingActivity)
                        (activity as OdsLandingActivity).openFragment(OdsSummaryFragment(), args)
                    else {
                        val intent = Intent(activity, OdsLandingActivity::class.java)
                        intent.putExtra("bundle", args)
                        intent.putExtra("fragmenttype", "summaryFragment")
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        activity!!.startActivity(intent)
                        activity!!.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out)
                    }
                }
            } catch (e: Exception) {
            }
        })

        // Logs the search tap and then opens the search screen; a logging failure does not block
        // it.
        searchIcon.setOnClickListener(View.OnClickListener {
            try {
                AnalyticsTracker.getInstance().logEvent("b2bcatalogue", "Search")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            openAutoSuggest()
        })

        backIcon.setOnClickListener(View.OnClickListener {
            try {
                VectorApp.getInstance().refreshActivity(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        // Retry refetches with the current query pair only when both key and value are non-null.
        networkLayout.findViewById<View>(R.id.retry).setOnClickListener(View.OnClickListener { _: View? ->
            val key = passKey
            if (key != null) {
                val value = passValue
                if (value != null) fetchPage(key, value)
            }
        })

        // Keeps the title list in step with the section visible in the main list, except while a
        // title-tap scroll or a return to the top is in progress.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once the list settles, scroll events are again treated as user scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (isScrollingToPosition) {
                            isScrollingToPosition = false
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    // The first callback is swallowed; the flag is never reset, so this happens
                    // only once per fragment instance.
                    if (!hasScrolled) {
                        hasScrolled = true
                        return
                    }

                    if (isScrollingToPosition) return

                    val visiblePosition = getVisiblePosition(recyclerView)
                    // Nothing changes when there is no valid position or the section is already
                    // highlighted.
                    if (visiblePosition < 0 || currentPosition == visiblePosition) return

                    if (mRecycler.adapter != null) {
                        // With filters the main positions are shifted by one, so visiblePosition 3
                        // selects the key of items[2]; without filters it selects items[3].
                        if (nextPageData.discounts != null && nextPageData.discounts!!.size > 0) {
                            nextPageData.data?.get(visiblePosition - 1)?.key?.let { key ->
                                (mRecycler.adapter as FilterAdapter).setSelectedTitle(key)
                            }
                        } else {
                            nextPageData.data?.get(visiblePosition)?.key?.let { key ->
                                (mRecycler.adapter as FilterAdapter).setSelectedTitle(key)
                            }
                        }

                        // Clear the highlight of the previously selected header
                        val previousHolder = mRecycler.findViewHolderForAdapterPosition(currentPosition)
                        // Only holders that are currently laid out are found; an off-screen
                        // previous title is left for its adapter to redraw.
                        if (previousHolder != null && previousHolder is HeaderViewHolder2) {
                            previousHolder.setHighlighted(false)
                        } else if (previousHolder != null && previousHolder is FilterAdapter.FilterTitleHolder) {
                            previousHolder.setSelected(false)
                        }
                    }

                    // While a return to the top is pending, the title list is not scrolled, so it
                    // is not moved away from the start.
                    if (!shouldScrollToTop) {
                        mRecycler.smoothScrollToPosition(visiblePosition)
                    }
                    currentPosition = visiblePosition

                    // Highlights the new title and records it as current, so the next event for
                    // the same section returns early.
                    val viewHolder = mRecycler.findViewHolderForAdapterPosition(visiblePosition)
                    if (viewHolder != null && viewHolder is HeaderViewHolder2) {
                        viewHolder.setHighlighted(true)
                    } else if (viewHolder != null && viewHolder is FilterAdapter.FilterTitleHolder) {
                        viewHolder.setSelected(true)
                    }
                } catch (e: Exception) {
                }
            }
        }
        mainRecyclerView.addOnScrollListener(scrollListener!!)

        // Logs a menu event, then opens the rate card sheet with the category id and an order id,
        // preferring the page's previousOrder id over the local snapshot.
        rateCardButton!!.setOnClickListener(View.OnClickListener {
            try {
                val args = Bundle()
                args.putString("page_type", AnalyticsEvents.expertsCataloguePage)
                args.putString("menu_header", "rate card")
                args.putString("menu_position", "bottom")
                args.putString("sub_menu_name", "")
                args.putString("menu_name", nextPageData.ncatid)
                AnalyticsEvents.trackEvent("menu_click", args)
            } catch (e: Exception) {
            }

            val rateCardBottomSheet = RateCardBottomSheet()
            val bundle = Bundle()
            if (HomepageUtils.isNonEmpty(nextPageData.ncatid))
                bundle.putString("ncatid", nextPageData.ncatid)
            if (nextPageData.previousOrder != null && nextPageData.previousOrder!!.oid != null && nextPageData.previousOrder!!.oid.length > 0)
                bundle.putString("oid", nextPageData.previousOrder!!.oid)
            else if (prevOrder != null && HomepageUtils.isNonEmpty(prevOrder!!.oid))
                bundle.putString("oid", prevOrder!!.oid)

            rateCardBottomSheet.setArguments(bundle)
            rateCardBottomSheet.setStyle(DialogFragment.STYLE_NORMAL, 2131951895)
            rateCardBottomSheet.setCancelable(true)
            rateCardBottomSheet.show(activity!!.supportFragmentManager, RateCardBottomSheet::class.java.simpleName)
        })

        return rootView
    }

    /**
     * Only cart failures are handled: the list is redrawn from the unchanged model, which reverts
     * any quantity the row showed optimistically, and a message is shown.
     */
    override fun onResponseFailure(requestTag: String) {
        if ("cart_key".equals(requestTag, ignoreCase = true)) {
            if (mainRecyclerView.adapter != null) {
                mainRecyclerView.adapter!!.notifyDataSetChanged()
            }
            HomepageUtils.showToastSafely(activity, VectorApp.getInstance().resources.getString(R.string.some_error))
        }
    }

    /**
     * Dispatches on the request tag. "default" binds a page; "cart_key" either opens the option
     * popup or applies the new order state, prices and quantities. Other tags are ignored.
     */
    override fun onResponseSuccess(json: JSONObject, requestTag: String, pos: Int) {
        if ("default".equals(requestTag, ignoreCase = true)) {
            AppLogger2.logMessage("NextFlowFragment:: ON response::$json")
            try {
                // Set before binding, so later fetches skip the shimmer even if binding throws.
                comingBackFromBack = true

                shimmerViewContainer.stopShimmer()
                shimmerViewContainer.visibility = View.GONE

                networkLayout.visibility = View.GONE
                mainRecyclerView.visibility = View.VISIBLE
                bindPageData(json)
            } catch (e: Exception) {
            }

            return
        }

        if ("cart_key".equals(requestTag, ignoreCase = true)) {
            try {
                // optString returns "" for a missing key, so only an explicit "1" opens the popup.
                if (json.optString("popUp") != null && "1".equals(json.optString("popUp"), ignoreCase = true)) {
                    // The server asks for an option to be chosen before adding to cart
                    try {
                        cartData = Gson().fromJson(json.toString(), ResultSection::class.java)
                        showCartDialog(cartData!!, pos, json.optInt("view_pos"), json.getInt("cart_count"))
                        if (mainRecyclerView.adapter == null) {
                            return
                        }
                        try {
                            // pos is the section row and view_pos the child row inside that
                            // section; resetting the tapped item's holder returns its add control
                            // to the state it had before the request.
                            val sectionHolder = mainRecyclerView.findViewHolderForAdapterPosition(pos)
                            if (sectionHolder is SectionAdapter.SectionViewHolder) {
                                val itemHolder = sectionHolder.nestedRecyclerView.findViewHolderForAdapterPosition(json.getInt("view_pos"))
                                if (itemHolder is ServiceViewHolder) {
                                    itemHolder.resetCartButtons()
                                } else if (itemHolder is FlowAdapter.ListItemViewHolder) {
                                    itemHolder.enableButtons()
                                } else if (itemHolder is FlowAdapter.GridItemViewHolder) {
                                    itemHolder.enableButtons()
                                }
                            }
                        } catch (e: Exception) {
                            // If the holders cannot be reached, the whole list is redrawn instead.
                            mainRecyclerView.adapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                    }
                    return
                }

                // The returned order replaces the stored one, or a response without "prevOrder"
                // clears it, and the footer is redrawn from the result below.
                if (json.has("prevOrder")) {
                    val prevOrderJson = json.optJSONObject("prevOrder")
                    try {
                        if (prevOrderJson != null) {
                            PrefUtil.putString2(VectorApp.getInstance(), "prevOrder", prevOrderJson.toString())
                        } else {
                            PrefUtil.putString2(VectorApp.getInstance(), "prevOrder", null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // As in bindPageData, a missing bottom strip or colour key leaves the
                        // strip unchanged through the swallowed exception.
                        if (prevOrderJson!!.has("bottomStrip") && prevOrderJson.optJSONObject("bottomStrip") != null) {
                            val jsonObject = prevOrderJson.optJSONObject("bottomStrip")!!
                            bottomStripView!!.visibility = View.VISIBLE
                            bottomStripView!!.text = jsonObject.getString("text")
                            if (HomepageUtils.isNonEmpty(jsonObject.getString("textColor"))) {
                                bottomStripView!!.setTextColor(Color.parseColor(jsonObject.getString("textColor")))
                            }
                            if (HomepageUtils.isNonEmpty(jsonObject.getString("backgroundColor"))) {
                                bottomStripView!!.setBackgroundColor(Color.parseColor(jsonObject.getString("backgroundColor")))
                            }
                        } else {
                            bottomStripView!!.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }

                } else {
                    PrefUtil.putString2(VectorApp.getInstance(), "prevOrder", null)
                }

                prevOrder = VectorApp.getInstance().previousOrder
                updatePriceFooter()

                try {
                    // Applied only when the returned offer price differs from the shown one.
                    // Example: shown "499" and updatedOfferprice "449" replace the offer price and
                    // the MRP and then refresh section pos only.
                    if (json.has("dynamicPrice")) {
                        val priceJson = json.optJSONObject("dynamicPrice")!!
                        if (nextPageData.data!![pos].result!![json.getInt("view_pos")].offerPrice!! != priceJson.optString("updatedOfferprice")) {
                            nextPageData.data!![pos].result!![json.getInt("view_pos")].offerPrice = priceJson.optString("updatedOfferprice")
                            nextPageData.data!![pos].result!![json.getInt("view_pos")].mrpPrice = priceJson.optString("updatedMrp")

                            if (priceJson.has("dynamicDiscnt") && priceJson.optJSONObject("dynamicDiscnt") != null) {
                                val textColorItem = VectorApp.getInstance().formParams.fromJson(priceJson.optJSONObject("dynamicDiscnt")!!.toString(), TextColorItem::class.java)
                                // A discount with empty text keeps the previous discount; a
                                // missing or null "dynamicDiscnt" clears it.
                                if (!textColorItem.text.equals("")) {
                                    nextPageData.data!![pos].result!![json.getInt("view_pos")].dynamicDiscnt = textColorItem
                                }
                            } else {
                                nextPageData.data!![pos].result!![json.getInt("view_pos")].dynamicDiscnt = null
                            }

                            if (mainRecyclerView.adapter != null) {
                                mainRecyclerView.adapter!!.notifyItemChanged(pos)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // err_code "1" shows the server's message and stops; "0" stores cart_count on the
                // first item matching both cart_ncatid and cart_sID, updates the visible holder
                // directly and reports the count to OdsLandingActivity. Any other code leaves the
                // list unchanged.
                if (json.optString("err_code") != null && json.optString("err_code").length > 0) {
                    if (json.optString("err_code") == "1") {
                        HomepageUtils.showToast2(VectorApp.getInstance(), json.optString("msg"))
                        return
                    } else if (json.optString("err_code") == "0") {
                        var flag = false
                        if (nextPageData.data != null && nextPageData.data!!.size > 0) {
                            for (sectionIndex in nextPageData.data!!.indices) {
                                if (!flag) {
                                    // The section is matched on ncatid before services are
                                    // compared, so the same service id in another category is not
                                    // touched.
                                    if (json.getString("cart_ncatid") == nextPageData.data!![sectionIndex].ncatId) {
                                        if (nextPageData.data!![sectionIndex] != null && nextPageData.data!![sectionIndex].result != null && nextPageData.data!![sectionIndex].result!!.size > 0) {
                                            for (j in nextPageData.data!![sectionIndex].result!!.indices) {
                                                if (nextPageData.data!![sectionIndex].result!![j] != null) {
                                                    if (json.getString("cart_sID") == nextPageData.data!![sectionIndex].result!![j].getsId()) {
                                                        nextPageData.data!![sectionIndex].result!![j].quantity = json.getInt("cart_count")
                                                        flag = true
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (mainRecyclerView.adapter != null) {
                            try {
                                // Updating the holder directly changes only that row; the full
                                // redraw is the fallback when the lookup or cast fails.
                                val sectionHolder = mainRecyclerView.findViewHolderForAdapterPosition(pos)
                                if (sectionHolder is SectionAdapter.SectionViewHolder) {
                                    val itemHolder = sectionHolder.nestedRecyclerView.findViewHolderForAdapterPosition(json.getInt("view_pos"))
                                    if (itemHolder is ServiceViewHolder) {
                                        itemHolder.setCartCount(json.getInt("cart_count"))
                                    } else if (itemHolder is FlowAdapter.ListItemViewHolder) {
                                        val newCount = json.getInt("cart_count")
                                        itemHolder.updateQuantity(newCount)
                                    } else if (itemHolder is FlowAdapter.GridItemViewHolder) {
                                        val newCount = json.getInt("cart_count")
                                        itemHolder.updateQuantity(newCount)
                                    }
                                }
                            } catch (e: Exception) {
                                try {
                                    mainRecyclerView.adapter!!.notifyDataSetChanged()
                                } catch (e1: Exception) {
                                }
                            }
                        }

                        // Passes the new count to the host activity only when it is
                        // OdsLandingActivity.
                        if (activity is OdsLandingActivity) {
                            (activity as OdsLandingActivity).updateFragmentCount(json.getString("cart_sID"), json.getInt("cart_count"))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return
        }
    }

    /**
     * Every resume refetches the page after 300 ms, so changes made on other screens appear on
     * return, and the footer is redrawn at once from the stored order.
     */
    override fun onResume() {
        super.onResume()
        try {
            Handler().postDelayed({ fetchPage(passKey, passValue) }, 300)
            updatePriceFooter()
        } catch (e: Exception) {
        }
    }
}
