/*
 * Shows a business's questions and answers, lets the user search them and opens a dialog to post a
 * new one. onCreateView builds the repository and DetailsViewModel before setupViews attaches
 * observers, the debounced search box and buttons, then loads the QnA list passed in arguments.
 * Typing schedules a SearchDebounceTask that calls searchQna; results come back through qnaSummary
 * and are shown only if they still match the box text. A blank box falls back to showAllQna, which
 * prefers viewModel data over the bundle copy.
 */
package com.velrevan.search.detailpage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.velrevan.search.VectorApp
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.detailpage.adapters.QnaAdapter
import com.velrevan.search.detailpage.detailsbean.qna.NewDetailsQNAModel
import com.velrevan.search.databinding.FragmentQnaBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent
import com.velrevan.search.social.events.HomeVisibilityEvent
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils

import java.util.LinkedHashMap
import java.util.Timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus

class DetailQnaFragment : Fragment() {
    lateinit var newDetailsViewModel: DetailsViewModel
    private lateinit var repository: NewDetailsRepository
    lateinit var binding: FragmentQnaBinding
    private var adapter: QnaAdapter? = null
    /**
     * Replaced rather than reused on each keystroke, because a cancelled Timer cannot schedule
     * again; only the newest pending search survives.
     */
    private var searchTimer: Timer = Timer()
    /**
     * Business id from arguments, sent with every search and handed to the post-question dialog.
     */
    private var docId: String = ""
    /**
     * Checked for the substring "b2b" to choose the analytics page name.
     */
    private var fromPage=""
    /**
     * QnA list from the "qnadata" argument; the fallback list when the viewModel holds none.
     */
    private var qnaData: NewDetailsQNAModel? = null
    private var showKeyboard: Boolean = false
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.new_details_qna_fragment, container, false)
        // Repository and viewModel must exist before setupViews, since observeViewModel subscribes
        // to the viewModel's LiveData there.
        repository = NewDetailsRepository()
        newDetailsViewModel = ViewModelProvider(this, DetailsViewModelFactory(repository)).get(DetailsViewModel::class.java)
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        observeViewModel()
        setupSearchWatcher()
        
        // Created before arguments are read because loadData pushes the bundled items into it; the
        // host activity must be a DefaultSearchTabActivity or this cast throws.
        binding.qnaRecyclerView.adapter = QnaAdapter(activity as DefaultSearchTabActivity,this@DetailQnaFragment).also { adapter = it }
        
        // Emptying the text also fires the watcher's blank branch, which restores the full list.
        binding.clearButton.setOnClickListener { binding.clearButton.visibility = View.GONE;binding.etSearch.setText("") }

        arguments?.let {
            binding.headerTitle.text = it.getString("hdtext", "")
            docId = it.getString("docid", "")
            showKeyboard = it.getBoolean("isshowkeyboard", false)
            if(it.containsKey("frompage")) {
                fromPage = it.getString("frompage", "")
            }
            
            AppLogger2.logMessage("NewDetailsQna:: show keyboard::" + showKeyboard)
            
            // After 500 ms a synthetic down and up touch at 0,0 is sent to the search box so it
            // reacts as if tapped.
            if (showKeyboard) Handler(Looper.getMainLooper()).postDelayed({
                binding.etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
                binding.etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
            }, 500)
            qnaData = it.getParcelable("qnadata")
            loadData()
        }

binding.backButton.setOnClickListener {
            try {
                // The keyboard is hidden first and back is delayed 200 ms; exceptions while hiding
                // or scheduling are swallowed.
                HomepageUtils.hideKeyboardDelayed(activity)
                HomepageUtils.hideKeyboardIfActive(activity)
                Handler(Looper.getMainLooper()).postDelayed({
                    activity?.onBackPressed()
                }, 200)
            } catch (e: Exception) {
                // Ignore
            }
        }
        
        binding.postQuestionButton.setOnClickListener {
            // Pages whose fromPage contains "b2b" are logged under the B2B catalogue name, all
            // others under "dtlpg".
            if (fromPage.contains("b2b")){
                AnalyticsTracker.getInstance().bottomUpEvents(DeepLinkRouter.B2B_Catalogue_Page, "post_new_question_qna")
            }else{
                AnalyticsTracker.getInstance().bottomUpEvents("dtlpg", "post_new_question_qna")
            }
            showPostQuestionDialog()
        }
        AppLogger2.logMessage("NewDetailsQnaFragment:: data size::" + qnaData?.results?.data?.size)
    }

    /**
     * Stops the shimmer and fills the adapter from the bundle list; without qnadata only the
     * shimmer is hidden.
     */
    private fun loadData() {
        hideShimmer()
        qnaData?.let {
            AppLogger2.logMessage("NewDetailsQnaFragment:: data size::" + it.results.data?.size)
            if (it.results.data != null) adapter?.items = qnaData!!.results.data
        }
    }

    /**
     * Reveals the content and stops the loading placeholder; run before lists are shown and on
     * errors.
     */
    private fun hideShimmer() { binding.contentLayout.visibility = View.VISIBLE;binding.shimmerLayout.visibility = View.GONE;binding.shimmerLayout.stopShimmer() }

    /**
     * Sends case=search, the docid, an empty page and the raw key plus common parameters through
     * the viewModel; results arrive via qnaSummary. Offline, the error layout is shown instead.
     */
    internal fun searchQna(searchKey: String) {
        if (NetworkUtils.getInstance().isOnline( VectorApp.getInstance())) {
            val params = linkedMapOf<String, String>()
            params["case"] = "search"
            params["docid"] = docId
            params["page"] = ""
            params["search"] = searchKey
            com.velrevan.search.homepage.HomepageUtils.addCommonParams(params)
            newDetailsViewModel.fetchDeals(params, com.velrevan.search.homepage.HomepageUtils.getRestAdapterInterface01march2023())
        } else {
            showError(false)
        }
    }

    /**
     * Retry acts only once back online: it hides the error and, unless this was a load-more error,
     * searches again with the box's current text rather than the original key.
     */
    private fun showError(isLoadmore: Boolean) {
        try {
            binding.errorContainer.visibility = View.VISIBLE
            binding.connectionError.headerLayout.visibility = View.VISIBLE
            hideShimmer()
            binding.connectionError.titleText.setOnClickListener {
                if (NetworkUtils.getInstance().isOnline(activity)) {
                    binding.connectionError.headerLayout.visibility = View.GONE
                    binding.errorContainer.visibility = View.GONE
                    if (!isLoadmore) {
                        searchQna(binding.etSearch.text.toString())
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Restores the unfiltered list, preferring the viewModel's qnaData over the bundle copy; with
     * neither, the adapter keeps its current items.
     */
    internal fun showAllQna() {
        showResultsList()

        // Show all QNA data from the viewModel or local storage

        if (newDetailsViewModel.qnaData.value != null) {
            adapter?.items = newDetailsViewModel.qnaData.value!!.results.data
        } else if (qnaData != null) {
            if (qnaData!!.results.data != null)
                adapter?.items = qnaData!!.results.data
        }
    }

    private fun showSearchResults() {
        binding.searchHeader.visibility = View.VISIBLE
        binding.postQuestionButton.visibility = View.VISIBLE
    }

    /**
     * Replaces the list with the empty-state views while the header and post-question button stay
     * visible.
     */
    private fun showNoResults() {
        binding.searchHeader.visibility = View.VISIBLE
        binding.postQuestionButton.visibility = View.VISIBLE
        binding.noResultsView.visibility = View.VISIBLE
        binding.noResultsText.visibility = View.VISIBLE
        binding.qnaRecyclerView.visibility = View.GONE
    }

    /**
     * Each search response calls this first, clearing any earlier no-results state.
     */
    private fun showResultsList() {
        binding.searchHeader.visibility = View.GONE
        binding.postQuestionButton.visibility = View.GONE
        binding.noResultsView.visibility = View.GONE
        binding.noResultsText.visibility = View.GONE
        binding.qnaRecyclerView.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        // Responses carry error_code, position and msg: code "0" makes the adapter toggle the item
        // at position with msg; any other code toasts msg or a generic error. Nothing happens
        // while the adapter is null.
        newDetailsViewModel.overviewData.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                if (adapter != null) {
                    if (response.has("error_code") && response.optString("error_code") == "0") {
                        adapter!!.toggleSelection(response.optInt("position"), response.optString("msg"))
                    }else {
                        if(response.has("msg") && response.optString("msg").length>0){
                            Toast.makeText(activity,response.optString("msg"), Toast.LENGTH_SHORT).show()
                        }else{
                            Toast.makeText(activity, VectorApp.getInstance().resources.getString(R.string.text_something_wrong), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }else {
                Toast.makeText(activity,VectorApp.getInstance().resources.getString(R.string.text_something_wrong), Toast.LENGTH_SHORT).show()
            }
        }
        // Full-list updates replace the adapter items and end the shimmer.
        newDetailsViewModel.qnaData.observe(viewLifecycleOwner) { response ->
            hideShimmer()
            if (response != null) {
                if (response.results.data != null) adapter?.items = response.results.data
            }
        }

        // With text in the box, a response is used only if its searchKey equals that text, so a
        // late reply for "ab" is dropped once "abc" is typed; a match with items shows them, an
        // empty match shows no results. A blank box shows the full list.
        newDetailsViewModel.qnaSummary.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                showResultsList()
                if (binding.etSearch.text.trim().length > 0) {
                    if ((data.searchKey != null) && (data.searchKey == binding.etSearch.text.toString())) {
                        if (data.results.data.size>0) {
                            AppLogger2.logMessage("Search test:: Data size::" + data.results.data.size)
                            showSearchResults()
                            adapter?.items = data.results.data
                        } else {
                            showNoResults()
                        }
                    }
                } else {
                    showAllQna()
                }
            }
        }
    }

    private fun setupSearchWatcher() {
        binding.etSearch.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            // Each non-blank change cancels the pending search and schedules a new one 60 ms out,
            // so typing "a" then "b" within 60 ms searches only "ab". Blank text hides the clear
            // button and restores the list at once.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.trim().length > 0) {
                    AppLogger2.logMessage("Search Test:: Text chnaaged::" + s)
                    searchTimer.cancel()
                    searchTimer.purge()
                    searchTimer = Timer()
                    val task = SearchDebounceTask(this@DetailQnaFragment, s)
                    searchTimer.schedule(task, 60)
                } else {
                    binding.clearButton.visibility = View.GONE
                    showAllQna()
                }
            }
        })
    }

    /**
     * Opens AskQuestionDialog with only the docid in its arguments.
     */
    private fun showPostQuestionDialog() {
        // Show dialog for posting a new question
        val nwq= AskQuestionDialog()
        val bundle = Bundle()
        bundle.putString("docid", docId)
        nwq.arguments = bundle
        nwq.show(requireActivity().supportFragmentManager, "postquestiondialog")
    }

    /**
     * Fetches a further page: the caller supplies parameters and the current page, forwarded with
     * the same REST interface search uses.
     */
    fun loadMore(params: LinkedHashMap<String, String>,curpage: Int) {
        newDetailsViewModel.fetchPage(params, com.velrevan.search.homepage.HomepageUtils.getRestAdapterInterface01march2023(),curpage)
    }

    /**
     * Sends a HomeVisibilityEvent or DefaultSearchVisibilityEvent with true to EventBus.getDefault().post,
     * matching the host activity type; other hosts or a finishing activity send nothing.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (activity != null && !requireActivity().isFinishing && activity is HomeActivity){
                EventBus.getDefault().post(HomeVisibilityEvent(true))
            }else if (activity != null && !requireActivity().isFinishing && activity is DefaultSearchTabActivity){
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(true))
            }
        } catch (e: Exception) {
        }

    }
    /**
     * Mirror of onResume, sending false for the same host types.
     */
    override fun onStop() {
        super.onStop()
        try {
            if (activity != null && !requireActivity().isFinishing && activity is HomeActivity){
                EventBus.getDefault().post(HomeVisibilityEvent(false))
            }else  if (activity != null && !requireActivity().isFinishing && activity is DefaultSearchTabActivity){
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(false))
            }
        } catch (e: Exception) {
        }

    }

    override fun onDestroyView() {
        searchTimer.cancel()
        super.onDestroyView()
    }
}
