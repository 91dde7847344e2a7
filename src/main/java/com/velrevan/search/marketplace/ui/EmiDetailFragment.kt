/*
 * Shows EMI (instalment) details for one product in a fragment. The fragment reads location fields
 * and a request URL from its arguments and asks MarketPlaceViewModel to fetch the data. An
 * observer then fills in the heading, price, EMI table, terms list and a "more options" button.
 * That button opens MarketPlaceListBottomSheet with this fragment as its StringValueCallback, and
 * a docid sent back through setSearchQuery or setSearchHint triggers a fresh fetch. A shimmer
 * covers each load, and a connection-error view with a retry button replaces it when the device is
 * offline. onCreateView must run first, because it builds the repository and view model that
 * onViewCreated and loadData use.
 */
package com.velrevan.search.marketplace.ui

import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.FragmentEmiBinding
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.marketplace.StringValueCallback
import com.velrevan.search.marketplace.productdetail.adapter.EmiTenureAdapter
import com.velrevan.search.marketplace.productdetail.model.emimodel.Data
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIMainModel
import com.velrevan.search.marketplace.repository.MarketPlaceApi
import com.velrevan.search.marketplace.repository.MpRepository
import com.velrevan.search.marketplace.repository.RetrofitProvider
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModel
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModelFactory
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent
import com.velrevan.search.social.events.HomeEvent
import com.velrevan.search.util.NetworkUtils
import org.greenrobot.eventbus.EventBus
import java.util.LinkedHashMap

class EmiDetailFragment : Fragment(), StringValueCallback {
    lateinit var binding: FragmentEmiBinding
    private var adapter: EmiTenureAdapter? = null
    private var errorLayout: RelativeLayout? = null
    private var retryButton: TextView? = null
    /**
     * This URL comes from moreData in the latest response, not from the arguments. showEmiDialog
     * forwards it to the bottom sheet under "action_url".
     */
    private var actionUrl: String = ""
    /**
     * This URL is filled from the "actionurl" argument and read by loadData. When it is null or
     * empty, loadData skips the fetch but still leaves the shimmer showing.
     */
    private var requestUrl: String? = ""
    private var city: String? = ""
    private var area: String? = ""
    private var pincode: String? = ""
    private var latitude: String? = ""
    private var longitude: String? = ""
    /**
     * This holds the document id passed along with each fetch. It starts from the "docid" argument
     * and is replaced whenever the bottom sheet calls back.
     */
    private var docId: String? = ""

    lateinit var marketPlaceViewModel: MarketPlaceViewModel
    /**
     * A new repository and Retrofit API instance are built on every onCreateView.
     */
    private lateinit var repository: MpRepository

    override fun onResume() {
        super.onResume()
        try {
            // The call is skipped while the host is finishing, so no visibility event is sent
            // during teardown.
            if (activity != null && !activity!!.isFinishing) {
                if (activity is HomeActivity) {
                    // onResume sends true and onStop sends false, a paired signal to the host
                    // through EventBus.getDefault().post. Hosts of any other type receive nothing.
                    EventBus.getDefault().post(HomeEvent(true))
                } else if (activity is DefaultSearchTabActivity) {
                    EventBus.getDefault().post(DefaultSearchVisibilityEvent(true))
                }
            }
        } catch (ignored: Exception) { }
    }

    override fun onStop() {
        super.onStop()
        try {
            if (activity != null && !activity!!.isFinishing) {
                if (activity is HomeActivity) {
                    EventBus.getDefault().post(HomeEvent(false))
                } else if (activity is DefaultSearchTabActivity) {
                    EventBus.getDefault().post(DefaultSearchVisibilityEvent(false))
                }
            }
        } catch (ignored: Exception) { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentEmiBinding>(
            inflater, R.layout.fragment_emi, container, false
        )
        // The error views are looked up by id rather than through binding fields, so they are
        // nullable and checked before each use.
        errorLayout = binding.root.findViewById(R.id.error_layout)
        retryButton = binding.root.findViewById(R.id.retry_button)
        repository = MpRepository(
            RetrofitProvider().buildRxRetrofit().create(MarketPlaceApi::class.java)
        )
        val factory = MarketPlaceViewModelFactory(repository)
        // The view model is scoped to this fragment. The factory is only used when no instance is
        // already stored for it.
        marketPlaceViewModel = ViewModelProvider(this,factory)[MarketPlaceViewModel::class.java]


        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Each value is read only when its key is present, so any missing key keeps the
            // field's "" default.
            if (getArguments()?.containsKey("CITY") == true) {
                city = getArguments()?.getString("CITY")
            }
            if (getArguments()?.containsKey("AREA") == true) {
                area = getArguments()?.getString("AREA")
            }
            if (getArguments()?.containsKey("PINCODE") == true) {
                pincode = getArguments()?.getString("PINCODE")
            }
            if (getArguments()?.containsKey("LAT") == true) {
                latitude = getArguments()?.getString("LAT")
            }
            if (getArguments()?.containsKey("LON") == true) {
                longitude = getArguments()?.getString("LON")
            }
            if (getArguments()?.containsKey("docid") == true) {
                docId = getArguments()?.getString("docid")
            }
            // The fetch starts only when "actionurl" exists and is non-null. Its value is cast to
            // String.
            if (getArguments()?.containsKey("actionurl") == true) {
                if (getArguments()?.get("actionurl") != null) {
                    requestUrl = getArguments()?.get("actionurl") as String
                    loadData(docId)
                }
            }
            setClickListeners()
            // The adapter must exist before the observer runs, because the observer silently skips
            // setBanks while the adapter is null.
            setupTable() // Initialize before observing
            // LiveData hands its latest value to an observer once it becomes active, so a result
            // from the fetch above is not lost.
            observeModel()
        } catch (ignored: Exception) {
        }
    }

    private fun setClickListeners() {
        try {
            binding.tvMoreOptions.setOnClickListener { v: View? -> showEmiDialog(v) }
            binding.closeButton.setOnClickListener { v: View? -> onCloseClicked(v) }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The sheet receives the current location fields, the latest actionUrl and docId as
     * "selected_docid". Registering this fragment as the callback routes the user's choice back
     * through setSearchQuery or setSearchHint.
     */
    private fun showEmiDialog(v: View?) {
        try {
            val args: Bundle = Bundle()
            args.putString("CITY", city)
            args.putString("AREA", area)
            args.putString("PINCODE", pincode)
            args.putString("LAT", latitude)
            args.putString("LON", longitude)
            args.putString("action_url", actionUrl)
            args.putSerializable("selected_docid", docId)
            val dialogFragment: MarketPlaceListBottomSheet = MarketPlaceListBottomSheet()
            dialogFragment.setCallback(this)
            dialogFragment.setArguments(args)
            dialogFragment.setStyle(
                BottomSheetDialogFragment.STYLE_NORMAL,
                R.style.DefaultSearchBottomDialogThemeWithStatusBar
            )
            dialogFragment.show(requireActivity().getSupportFragmentManager(), "dialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupTable() {
        // A single adapter is created per view and refilled through setBanks on every emission.
        adapter = EmiTenureAdapter(requireActivity())
        binding.emiTable.setAdapter(adapter)
        binding.emiTable.setNestedScrollingEnabled(false)
        // The CHANGING transition animates contentContainer's size changes as table rows and terms
        // arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            binding.contentContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    private fun observeModel() {
        try {
            marketPlaceViewModel.getEmiBanksList().observe(
                this,
                Observer { model: EMIMainModel? ->
                    hideShimmer()
                    // Every emission, even a null one, ends the shimmer first. A null model or
                    // results then returns early and leaves the previous content on screen.
                    if (model == null || model.results == null) return@Observer
                    val results = model.results!!
                    // The heading is replaced only by non-empty text; otherwise the current text
                    // stays.
                    if (results.hdtext != null && results.hdtext!!.length > 0) {
                        binding.tvHeading.setText(results.hdtext)
                    }
                    if (results.data != null && !results.data.isEmpty()) {
                        // Only the first entry is shown. If data holds three entries, entries 1
                        // and 2 are ignored.
                        val emiBankData: Data = results.data.get(0)
                        binding.tvPrice.text = (emiBankData.dpprice)
                        binding.tvCompanyName.text = (emiBankData.companyname)

                        if (emiBankData.demi != null) {
                            binding.tvEmiAmount.text = (emiBankData.demi!!.value)
                            // The subtext gets a leading slash. For example, value "1,200" with
                            // subtxt "month" shows "1,200" and "/month".
                            binding.tvEmiSubText.text = ("/" + emiBankData.demi!!.subtxt)
                        }

                        val headers = emiBankData.emiColumn
                        val tableData = emiBankData.emiDataList

                        // The table is updated only when both the column headers and the rows are
                        // present.
                        if (headers != null && tableData != null && adapter != null) {
                            adapter!!.setBanks(headers, tableData)
                        }
                    }

                    if (results.tncData != null && !results.tncData.content.isEmpty()) {
                        binding.tvTncHeading.text = (results.tncData.heading)
                        // Clearing the container first stops a second emission, such as after a
                        // bottom-sheet reload, from duplicating the terms.
                        binding.tncContainer.removeAllViews()

                        for (term in results.tncData.content) {
                            val termView: View = LayoutInflater.from(activity).inflate(R.layout.layout_term, null)
                            val tv: TextView = termView.findViewById(R.id.tv_term)
                            tv.text = term
                            binding.tncContainer.addView(termView)
                        }
                    }

                    // actionUrl btn
                    if (results.moreData != null && results.moreData!!.actionUrl != null && results.moreData!!.actionUrl.length > 0) {
                        // This value is stored for showEmiDialog, which opens the bottom sheet
                        // when the button is tapped.
                        actionUrl = results.moreData!!.actionUrl
                        binding.tvMoreOptions.setVisibility(View.VISIBLE)
                        binding.tvMoreOptions.setText(results.moreData!!.heading)
                    } else {
                        // The button is hidden whenever the response has no usable actionUrl.
                        binding.tvMoreOptions.setVisibility(View.GONE)
                    }
                }
            )
        } catch (ignored: Exception) {
        }
    }

    private fun loadData(docId: String?) {
        // When offline, no request is made and the error view with its retry button is shown
        // instead.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            showShimmer()
            val url = requestUrl
            if (url != null && url.length > 0) {
                // The params map is always sent empty, so the request depends only on the url and
                // docId.
                val params: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
                marketPlaceViewModel.fetchEmiBanksList(url, params, docId)
            }
        } else {
            hideShimmer()
            onConnectionError()
        }
    }

    /**
     * setSearchHint below does exactly the same thing. Either call stores the chosen docid and
     * refetches with it.
     */
    override fun setSearchQuery(docID: String) {
        docId = docID
        DebugLog.logVerbose("EMIFragment::" + docID)
        loadData(docId)
    }

    override fun setSearchHint(docID: String) {
        docId = docID
        DebugLog.logVerbose("EMIFragment::" + docID)
        loadData(docId)
    }

    override fun getSearchQuery(): String {
        // This method always returns an empty string.
        return ""
    }

    private fun onCloseClicked(v: View?) {
        if (getActivity() != null) {
            // Close finishes the whole host activity, not just this fragment.
            getActivity()!!.finish()
        }
    }

    private fun onRetryClicked(v: View?) {
        // While still offline, retry does nothing and the error view stays visible.
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            if (errorLayout != null) {
                errorLayout!!.setVisibility(View.GONE)
            }
            binding.connectionErrorView.setVisibility(View.GONE)
            loadData(docId)
        }
    }

    private fun showShimmer() {
        binding.shimmerLayout.setVisibility(View.VISIBLE)
        binding.shimmerLayout.startShimmer()
    }

    private fun hideShimmer() {
        binding.shimmerLayout.setVisibility(View.GONE)
        binding.shimmerLayout.stopShimmer()
    }

    private fun onConnectionError() {
        try {
            binding.connectionErrorView.setVisibility(View.VISIBLE)
            if (errorLayout != null) {
                errorLayout!!.setVisibility(View.VISIBLE)
            }
            hideShimmer()

            if (retryButton != null) {
                // setOnClickListener replaces any earlier listener, so showing the error again
                // does not stack extra handlers.
                retryButton!!.setOnClickListener { v: View? -> onRetryClicked(v) }
            }
        } catch (ignored: Exception) {
        }
    }
}
