/*
 * Shows a product's questions and answers in a list with a debounced search box, a post-question
 * button, and loading, empty and offline states. Setup reads the fragment arguments and either
 * shows the passed-in QnaModel or, when a see-more action URL is present, shows a shimmer and
 * requests the full list through the repository. Typing schedules a SearchTask on a Timer, which
 * later runs on the UI thread and asks the view model for a search. The search result is shown
 * only while it still matches the box text, and clearing the box falls back to the full or initial
 * results. Visibility events go out on the event bus as the fragment resumes and stops.
 */
package com.velrevan.search.marketplace.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velrevan.search.Constants2
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.databinding.MarketplaceQnaBinding
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.adapter.QnaAdapter
import com.velrevan.search.marketplace.productdetail.model.QnaModel
import com.velrevan.search.marketplace.productdetail.model.SeeMoreDataQna
import com.velrevan.search.marketplace.repository.MarketPlaceApi
import com.velrevan.search.marketplace.repository.MpRepository
import com.velrevan.search.marketplace.repository.RetrofitProvider
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModel
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModelFactory
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent
import com.velrevan.search.social.events.HomeVisibilityEvent
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Holds the argument values read in setupView, which later requests, tracking calls and the
 * post-question dialog reuse.
 */
class QnaFragment : Fragment() {

    lateinit var binding: MarketplaceQnaBinding
    lateinit var marketPlaceViewModel: MarketPlaceViewModel
    private var adapter: QnaAdapter? = null
    private var qnaModel: QnaModel? = null
    private var actionUrl = ""
    private var productId = ""
    private var city = ""
    private var area = ""
    private var searchId = ""
    private var pincode = ""
    private var productName = ""
    private var searchReferral = ""
    /**
     * A cancelled java.util.Timer cannot schedule again, so the text watcher swaps in a fresh
     * Timer on every keystroke instead of reusing this one.
     */
    private var searchTimer = Timer()
    private lateinit var repository: MpRepository
    /**
     * SupervisorJob keeps one failed launch from cancelling later launches in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container, because the fragment framework adds the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.qna_fragment, container, false)

        // The same repository instance serves both the view model and the direct fetch in
        // fetchAllResults.
        val apiInterface = RetrofitProvider().buildRxRetrofit().create(MarketPlaceApi::class.java)
        repository = MpRepository(apiInterface)
        val factory = MarketPlaceViewModelFactory(repository)
        // Scoped to this fragment, so the view model and its LiveData survive configuration
        // changes of the fragment.
        marketPlaceViewModel = ViewModelProvider(this, factory).get(MarketPlaceViewModel::class.java)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onDestroyView() {
        searchTimer.cancel()
        searchTimer.purge()
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        try {
            // Only a HomeActivity or DefaultSearchTabActivity host is told the screen became
            // visible; a finishing activity gets no event, and any exception is swallowed.
            if (activity != null && !activity!!.isFinishing && activity is HomeActivity) {
                EventBus.getDefault().post(HomeVisibilityEvent(true))
            } else if (activity != null && !activity!!.isFinishing && activity is DefaultSearchTabActivity) {
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(true))
            }
        } catch (ignored: Exception) {}
    }

    override fun onStop() {
        super.onStop()
        try {
            // Mirrors onResume with false, so each visible event is paired with a hidden one for
            // the same host type.
            if (activity != null && !activity!!.isFinishing && activity is HomeActivity) {
                EventBus.getDefault().post(HomeVisibilityEvent(false))
            } else if (activity != null && !activity!!.isFinishing && activity is DefaultSearchTabActivity) {
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(false))
            }
        } catch (ignored: Exception) {}
    }

    private fun fetchAllResults() {
        // The shimmer is shown before the network check; when offline, showError hides it again
        // and wires retry to rerun this method.
        showShimmer()
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            scope.launch {
                repository.fetchUrlJson(actionUrl)
            }
        } else {
            showError(true)
        }
    }

    private fun searchQna(searchKey: String) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            // Parameters keep insertion order; for a query "battery" they start
            // searchType=pdetails, ptype=qnasearch, pid, query=battery, then the common parameters
            // are appended.
            val params = LinkedHashMap<String, String>()
            params["searchType"] = "pdetails"
            params["ptype"] = "qnasearch"
            params["pid"] = productId
            params["query"] = searchKey
            HomepageUtils.addCommonParams(params)

            marketPlaceViewModel.searchQna(params)
        } else {
            // Passing false makes the retry button repeat a search with the current box text
            // rather than reload everything.
            showError(false)
        }
    }

    private fun showShimmer() {
        binding.contentLayout.visibility = View.GONE
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    private fun hideShimmer() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.shimmerLayout.visibility = View.GONE
        binding.shimmerLayout.stopShimmer()
    }

    private fun setupView() {
        observeViewModel()
        addSearchTextWatcher()
        // The adapter is stored in the field as it is attached, so the observers and fallback
        // methods can update it; before this line it is null and their ?. calls do nothing.
        binding.rvQna.adapter = QnaAdapter(requireActivity()).also { adapter = it }
        binding.clearButton.setOnClickListener(View.OnClickListener { v: View? ->
            binding.clearButton.visibility = View.GONE
            binding.etSearch.setText("")
        })

        // Missing string arguments default to empty strings, and a missing parcelable leaves
        // qnaModel null.
        arguments?.apply {
            binding.headerText.text = getString("hdtext", "")
            productId = getString("pid", "")
            city = getString("mCity", "")
            pincode = getString("mPincode", "")
            area = getString("mArea", "")
            searchId = getString("mSearchId", "")
            productName = getString("productname", "")
            searchReferral = getString("searchreferral", "")
            qnaModel = getParcelable("qnadata")
            // For example, a see-more object whose actionUrl is non-empty triggers a full fetch,
            // while a null object, null URL or empty URL shows the initial model instead.
            getSerializable("seemoredataQna").let { seeMoreData ->
                if (seeMoreData != null && (seeMoreData as SeeMoreDataQna).actionUrl != null && seeMoreData.actionUrl.isNotEmpty()) {
                    actionUrl = seeMoreData.actionUrl
                    fetchAllResults()
                } else {
                    showInitialData()
                }
            }
        }

        binding.backButton.setOnClickListener(View.OnClickListener { v: View? ->
            try {
                HomepageUtils.hideKeyboardDelayed(activity)
                HomepageUtils.hideKeyboardIfActive(activity)
                // The keyboard is hidden first and the back press is posted 200 ms later on the
                // main looper, giving the keyboard time to close.
                Handler(Looper.getMainLooper()).postDelayed({ activity!!.onBackPressed() }, 200)
            } catch (ignored: Exception) {}
        })

        binding.postQuestionButton.setOnClickListener(View.OnClickListener { v: View? ->
            trackEvent("postquestion")
            openPostQuestionDialog()
        })
    }

    private fun observeViewModel() {
        // Every full-results emission hides the shimmer, even a null one, but the list is replaced
        // only when data is present.
        marketPlaceViewModel.qnaResults.observe(viewLifecycleOwner, Observer { result: QnaModel? ->
            hideShimmer()
            if (result != null && result.results.data != null) {
                adapter?.setData(result.results.data)
            }
        })

        marketPlaceViewModel.qnaSearchResults.observe(viewLifecycleOwner, Observer { result: QnaModel? ->
            if (result != null) {
                showResultsList()
                // If the box was cleared while a search was in flight, the reply is ignored and
                // the full or initial results come back.
                if (!(binding.etSearch.text.toString().trim().length > 0)) {
                    showCachedResults()
                } else if (result.searchKey != null && result.searchKey == binding.etSearch.text.toString()) {
                    if (result.results.data.isNotEmpty()) {
                        adapter?.setData(result.results.data)
                    } else {
                        showNoResults()
                    }
                }
            }
        })
    }

    private fun addSearchTextWatcher() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each non-blank change cancels the pending search and schedules a new one 60 ms
                // out, so a burst of keystrokes less than 60 ms apart yields one search for the
                // last text.
                if (s.toString().trim().length > 0) {
                    binding.clearButton.visibility = View.VISIBLE
                    searchTimer.cancel()
                    searchTimer.purge()
                    searchTimer = Timer()
                    searchTimer.schedule(SearchTask(s), 60)
                } else {
                    binding.clearButton.visibility = View.GONE
                    // Blank input searches nothing and restores the cached list immediately.
                    showCachedResults()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun showResultsList() {
        binding.noResultsLayout.visibility = View.GONE
        binding.rvQna.visibility = View.VISIBLE
    }

    private fun showCachedResults() {
        showResultsList()
        // Prefers the view model's fetched full results and falls back to the model passed in the
        // arguments; if neither exists, the list is left unchanged.
        if (marketPlaceViewModel.qnaResults.value != null) {
            adapter?.setData(marketPlaceViewModel.qnaResults.value!!.results.data)
        } else if (qnaModel != null && qnaModel!!.results.data != null) {
            adapter?.setData(qnaModel!!.results.data)
        }
    }

    private fun showNoResults() {
        binding.noResultsLayout.visibility = View.VISIBLE
        binding.rvQna.visibility = View.GONE
    }

    private fun showInitialData() {
        // Hides the shimmer even when there is no model to show.
        hideShimmer()
        if (qnaModel != null && qnaModel!!.results.data != null) {
            adapter?.setData(qnaModel!!.results.data)
        }
    }

    // Runs the debounced search on the UI thread.
    inner class SearchTask(private val searchKey: CharSequence) : TimerTask() {
        /**
         * TimerTask runs on the Timer's background thread, so the work is moved to the UI thread;
         * after the fragment detaches, activity is null and nothing runs.
         */
        override fun run() {
            activity?.runOnUiThread { searchTrimmed(searchKey) }
        }

        private fun searchTrimmed(searchKey: CharSequence) {
            // Rereads the box at run time rather than using the captured key, so text erased
            // before the task fires is noticed.
            val value = binding.etSearch.text.toString()
            // Skip whitespace and control characters at both ends of the query.
            var start = 0
            var end = value.length - 1
            var startedForward = false
            // Characters at or below a space count as blank; for "  ab " start moves to 2, end
            // moves from 4 to 3, and the slice "ab" is non-empty.
            while (start <= end) {
                val index = if (startedForward) end else start
                val match = value[index] <= ' '
                if (!startedForward) {
                    if (!match) {
                        startedForward = true
                    } else {
                        start++
                    }
                } else if (match) {
                    end--
                } else {
                    break
                }
            }
            // An all-blank value such as "   " ends with start 3 past end 2, giving an empty
            // slice; a non-empty slice searches with the keystroke text unchanged, untrimmed.
            if (value.subSequence(start, end + 1).toString().length > 0) {
                searchQna(searchKey.toString())
            } else {
                showCachedResults()
            }
        }
    }

    private fun showError(retryAllResults: Boolean) {
        try {
            // The error views are shown over the content; hideShimmer also makes the content
            // layout visible again.
            binding.errorLayout.visibility = View.VISIBLE
            binding.noInternetLayout.noInternetContainer.visibility = View.VISIBLE
            hideShimmer()

            // Each call replaces the retry listener; while still offline a tap does nothing and
            // the error stays visible.
            binding.noInternetLayout.retryButton.setOnClickListener(View.OnClickListener { v: View? ->
                if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                    binding.noInternetLayout.noInternetContainer.visibility = View.GONE
                    binding.errorLayout.visibility = View.GONE
                    if (retryAllResults) {
                        fetchAllResults()
                    } else {
                        searchQna(binding.etSearch.text.toString())
                    }
                }
            })
        } catch (ignored: Exception) {}
    }

    private fun openPostQuestionDialog() {
        val postQuestionDialogFragment = PostQuestionDialogFragment()
        val bundle = Bundle()
        // The dialog receives only the product id; setting this fragment as target lets the dialog
        // reach back to it.
        bundle.putString("pid", productId)
        postQuestionDialogFragment.setTargetFragment(this, 0)
        postQuestionDialogFragment.arguments = bundle
        postQuestionDialogFragment.show(activity!!.supportFragmentManager, "postquestiondialog")
    }
    /**
     * The stored pincode is set on the tracker before each event; exceptions from logging or
     * tracking are caught, so they do not stop the dialog from opening.
     */
    fun trackEvent(li: String) {
        try {
            val tracker = LeadsTracker.getInstance()
            tracker.setPincode(pincode)
            AppLogger2.logMessage("Tracker :: MPProductDetailActivity: li :: " + li + " : mCity :: " + city + " : Area: " + area + " : Search ID : " + searchId + " : Product name : " + productName + " : Search referral : " + searchReferral)
            tracker.sendNewLeadsCall(li, Constants2.trackingSource, city, area, searchId, productName, "", searchReferral, 0)
        } catch (ignored: java.lang.Exception) {
        }
    }
}
