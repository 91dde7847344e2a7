/*
 * Shows a bottom sheet that fetches a seller list from the URL passed in its arguments and
 * switches between a shimmer loading state, the list, an empty state and a no-connection panel
 * with a retry button. onCreateView builds the repository and view model once, then runs
 * initViews, observeViewModel and loadData in that order, so the views and the observer exist
 * before any fetch starts. Results arrive through the view model's emiSellers LiveData, where a
 * null list is handled as a connection failure. The sheet is handed to the list adapter as its
 * StringValueCallback, and the doc id it is given goes back to the caller's callback when the
 * sheet is dismissed.
 */
package com.velrevan.search.marketplace.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.StringValueCallback
import com.velrevan.search.marketplace.adapters.SellerListAdapter
import com.velrevan.search.marketplace.repository.MarketPlaceApi
import com.velrevan.search.marketplace.repository.MpRepository
import com.velrevan.search.marketplace.repository.RetrofitProvider
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModel
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModelFactory
import com.velrevan.search.util.NetworkUtils

class MarketPlaceListBottomSheet : BottomSheetDialogFragment(), StringValueCallback {

    private var rootView: View? = null
    private var backButton: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var headerText: TextView? = null
    private var divider: View? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var errorLayout: RelativeLayout? = null
    private var errorDetailLayout: RelativeLayout? = null
    private var emptyStateLayout: LinearLayout? = null
    private var retryButton: TextView? = null

    private var repository: MpRepository? = null
    /**
     * Assigned in onCreateView before observeViewModel and loadData run, so reading it any earlier
     * throws.
     */
    lateinit var marketPlaceViewModel: MarketPlaceViewModel
    private var callback: StringValueCallback? = null
    /**
     * If the arguments carry a null action_url, this becomes null and loadData starts no fetch.
     */
    private var actionUrl: String? = ""
    /**
     * Stays empty unless a non-empty id is preset or set through setSearchHint, and an empty value
     * means onDismiss reports nothing.
     */
    private var selectedDocId = ""

    private fun initViews() {
        try {
            if (arguments != null) {
                if (requireArguments().containsKey("action_url")) {
                    actionUrl = requireArguments().getString("action_url")
                }
                if (requireArguments().containsKey("selected_docid")) {
                    // Only a non-empty preset id replaces the default, so an empty selected_docid
                    // leaves this as "".
                    if (HomepageUtils.isNonEmpty(requireArguments().getString("selected_docid", ""))) {
                        selectedDocId = requireArguments().getString("selected_docid")!!
                    }
                }
                if (requireArguments().containsKey("CITY")) {
                    requireArguments().getString("CITY")
                }
                if (requireArguments().containsKey("AREA")) {
                    requireArguments().getString("AREA")
                }
                if (requireArguments().containsKey("PINCODE")) {
                    requireArguments().getString("PINCODE")
                }
                if (requireArguments().containsKey("LAT")) {
                    requireArguments().getString("LAT")
                }
                if (requireArguments().containsKey("LON")) {
                    requireArguments().getString("LON")
                }
            }

            // Each cast throws if the layout lacks the id or has another view type. The catch then
            // skips the remaining lookups, so the later fields stay null.
            backButton = rootView!!.findViewById<View>(R.id.iv_slt_back) as ImageView
            backButton!!.setOnClickListener { dismissSheet() }

            emptyStateLayout = rootView!!.findViewById<View>(R.id.emptyState) as LinearLayout
            shimmerLayout = rootView!!.findViewById<View>(R.id.shimmer_frame) as ShimmerFrameLayout
            errorLayout = rootView!!.findViewById<View>(R.id.no_internet_layout) as RelativeLayout
            errorDetailLayout = rootView!!.findViewById<View>(R.id.no_int_detail_layout) as RelativeLayout
            retryButton = rootView!!.findViewById<View>(R.id.no_internet_btn) as TextView

            headerText = rootView!!.findViewById<View>(R.id.tv_bs_list_header) as TextView
            divider = rootView!!.findViewById(R.id.list_divider)

            recyclerView = rootView!!.findViewById<View>(R.id.rv_bs_seller_list) as RecyclerView
            // A layout manager is only added when the inflated layout did not already declare one.
            if (recyclerView!!.layoutManager == null) {
                recyclerView!!.layoutManager = LinearLayoutManager(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeViewModel() {
        try {
            // Every emission stops the shimmer first, whether it holds a list, an empty list or
            // null.
            marketPlaceViewModel.emiSellers.observe(this) { sellers ->
                if (shimmerLayout != null) {
                    shimmerLayout!!.stopShimmer()
                    shimmerLayout!!.visibility = View.GONE
                }
                if (sellers != null) {
                    if (sellers.size > 0) {
                        emptyStateLayout!!.visibility = View.GONE
                        recyclerView!!.visibility = View.VISIBLE
                        headerText!!.visibility = View.VISIBLE
                        divider!!.visibility = View.VISIBLE
                        // The adapter is built from the first non-empty list. Later emissions only
                        // call notifyDataSetChanged on that adapter, which still holds the list it
                        // was built with.
                        if (recyclerView!!.adapter == null) {
                            recyclerView!!.adapter = activity?.let {
                                // Passes this sheet as the adapter's callback, which is how
                                // setSearchHint gets a selected doc id.
                                SellerListAdapter(it, sellers, this)
                            }
                        } else {
                            recyclerView!!.adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        // Refreshes an existing adapter so that it does not keep showing stale
                        // rows behind the empty state.
                        if (recyclerView!!.adapter != null) {
                            recyclerView!!.adapter!!.notifyDataSetChanged()
                        }
                        emptyStateLayout!!.visibility = View.VISIBLE
                        recyclerView!!.visibility = View.GONE
                        headerText!!.visibility = View.GONE
                        divider!!.visibility = View.GONE
                    }
                } else {
                    // A null list from the view model gets the same error panel as having no
                    // network.
                    recyclerView!!.visibility = View.GONE
                    headerText!!.visibility = View.GONE
                    divider!!.visibility = View.GONE
                    onConnectionError()
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun onConnectionError() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
            }
            recyclerView!!.visibility = View.GONE
            headerText!!.visibility = View.GONE
            divider!!.visibility = View.GONE
            errorLayout!!.visibility = View.VISIBLE
            errorDetailLayout!!.visibility = View.VISIBLE
            // The listener is replaced on each call. A tap while still offline does nothing, so
            // the error panel stays on screen.
            retryButton!!.setOnClickListener {
                if (NetworkUtils.getInstance().isInternetAvailable(activity)) {
                    if (shimmerLayout != null) {
                        shimmerLayout!!.startShimmer()
                        shimmerLayout!!.visibility = View.VISIBLE
                    }
                    errorLayout!!.visibility = View.GONE
                    errorDetailLayout!!.visibility = View.GONE
                    // Calls loadData again with the same actionUrl, and the observer set up
                    // earlier handles the new result.
                    loadData()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadData() {
        try {
            if (NetworkUtils.getInstance().isInternetAvailable(activity)) {
                // The request is sent with an empty parameter map, so the URL alone decides what
                // is fetched.
                val params: LinkedHashMap<String, String> = LinkedHashMap()
                val url = actionUrl
                if (url != null) {
                    marketPlaceViewModel.fetchEmiSellersList(url, params)
                }
            } else {
                // With no network, the shimmer is stopped and the retry panel is shown right away,
                // with no request made.
                onConnectionError()
            }
        } catch (e: Exception) {
        }
    }

    private fun dismissSheet() {
        try {
            dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the translucent app theme to the dialog window before it is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_TranslucentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached. If onCreateView runs again, the same view is returned and
        // the repository, view model, observer and fetch are not set up a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.inflator_marketplace_bottomsheet, container, false)
            // The repository wraps a MarketPlaceApi service built from RetrofitProvider, and the
            // factory passes it to the view model.
            repository = RetrofitProvider().buildRxRetrofit().create(
                MarketPlaceApi::class.java
            ).let { MpRepository(it) }
            val factory = MarketPlaceViewModelFactory(repository!!)
            marketPlaceViewModel = ViewModelProvider(this, factory)[MarketPlaceViewModel::class.java]
            initViews()
            observeViewModel()
            loadData()
        }
        return rootView
    }

    // Hands the chosen doc id back to the caller when the sheet closes
    override fun onDismiss(dialog: DialogInterface) {
        try {
            // Reports only a non-empty id, and only when setCallback was called. Any exception
            // here is swallowed so the dismiss still finishes.
            if (callback != null && HomepageUtils.isNonEmpty(selectedDocId)) {
                callback!!.setSearchQuery(selectedDocId)
            }
        } catch (e: Exception) {
        }
        // Called after the callback so that the result is handed over before the dialog is torn
        // down.
        super.onDismiss(dialog)
    }

    /**
     * Gives back the currently selected doc id, or "" when none has been chosen.
     */
    override fun getSearchQuery(): String {
        return selectedDocId
    }

    /**
     * Incoming values are ignored, because the sheet sends its choice outward only through
     * onDismiss.
     */
    override fun setSearchQuery(docID: String) {
    }

    /**
     * For example, setSearchHint("123") stores "123" and dismisses the sheet. onDismiss then calls
     * callback.setSearchQuery("123").
     */
    override fun setSearchHint(docID: String) {
        selectedDocId = docID
        dismissSheet()
    }

    /**
     * Must be set before the sheet is dismissed, or the selected id is not delivered anywhere.
     */
    fun setCallback(callback: StringValueCallback) {
        this.callback = callback
    }
}
