/*
 * Shows a horizontal strip of doctor categories above a vertical, paged list of doctors, both
 * filled from one endpoint whose base URL comes from the fragment's "url" argument. Submitting a
 * search, clearing it or tapping a category resets the paging state (page, totalCount,
 * isDataLoaded, doctors) and calls loadDoctors. Its response flows through onDoctorsResponse and
 * parseDoctorsResponse into bindClassifications and bindDoctors. Scrolling to the list's end
 * requests the next page, with isLoading allowing one page request at a time. A visible emptyView
 * marks search mode: setSearchVisible, onRefresh and onBackPressed enter and leave it, and a
 * shimmer placeholder covers the list until a first page arrives.
 */
package com.velrevan.search.detailpage.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.RecyclerListBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.OfferEventListener
import com.velrevan.search.detailpage.RecyclerViewPagerTouchHelper
import com.velrevan.search.detailpage.adapters.DoctorCategoryAdapter
import com.velrevan.search.detailpage.adapters.DoctorDisplayAdapter
import com.velrevan.search.detailpage.model.Classification
import com.velrevan.search.detailpage.model.DoctorData
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest

import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONObject

/**
 * Passed as the listener to DoctorCategoryAdapter, so category taps come back through
 * onOfferSelected.
 */
class DoctorListFragment : Fragment(), OfferEventListener {
    lateinit var binding: RecyclerListBinding
    /**
     * Server-reported number of doctors, read only while isDataLoaded is false and compared with
     * doctors.size to decide whether the adapter shows its footer.
     */
    private var totalCount: Int = 0

    /**
     * Becomes true once a page with at least one doctor is bound. Until then, an empty response
     * shows the container view instead of the list.
     */
    private var isDataLoaded = false

    private var classifications = ArrayList<Classification>()
    private var doctors = ArrayList<DoctorData>()
    lateinit var categoryAdapter: DoctorCategoryAdapter
    lateinit var doctorAdapter: DoctorDisplayAdapter
    /**
     * 1-based page number. Page 1 adds no page parameter; later pages append "&page=N" to the URL.
     */
    private var page: Int = 1

    /**
     * Set by onScroll before it requests the next page and cleared when a DOCTORS_ response is
     * parsed, so scrolling cannot queue the same page twice.
     */
    private var isLoading = false
    /**
     * Last submitted search text. Used to refill the field when search mode closes and to keep the
     * category strip hidden while a search is active.
     */
    private var searchText = ""
    lateinit var mLayoutManager: LinearLayoutManager

    /**
     * Refreshed on every scroll callback and handed to onScroll.
     */
    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var total = 0
    /**
     * Query suffix of the last chosen category. It is reused for every later page and marks the
     * matching classification as selected.
     */
    private var selectedParam: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        // Besides configuring both lists, setupViews starts the first load, so the binding must
        // exist before it runs.
        setupViews()
        setListener()

        addScrollListener()
        return binding.getRoot()
    }

    fun setListener() {
        binding.emptyView.setOnClickListener {
            setSearchVisible(false)
        }
        binding.searchField.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                setSearchVisible(true)
            }
        }
        // The IME search action resets all paging state and requests page 1 with the text
        // URL-encoded as UTF-8; for example, "skin doctor" is sent as "&searchtext=skin+doctor".
        binding.searchField.setOnEditorActionListener { v: TextView?, actionId: Int, e: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doctors.clear()
                classifications.clear()
                showShimmer()
                page = 1
                binding.searchField.clearFocus()
                totalCount = 0
                isDataLoaded = false
                loadDoctors(
                    "DOCTORS_All",
                    "&searchtext=" + URLEncoder.encode(binding.searchField.getText().toString(), "UTF-8")
                )
                searchText = binding.searchField.getText().toString()
                binding.emptyView.visibility = View.GONE
                // A non-empty search swaps the category strip for the field and its clear icon. An
                // empty search restores the strip.
                if (searchText.length > 0) {
                    binding.iconView.visibility = View.VISIBLE
                    binding.list.visibility = View.GONE
                    binding.searchField.visibility = View.VISIBLE
                } else {
                    binding.iconView.visibility = View.GONE
                    binding.list.visibility = View.VISIBLE
                    binding.searchField.visibility = View.GONE
                }
                (requireActivity() as DetailActivity).mBinding.appBar.setExpanded(true)
                HomepageUtils.hideKeyboardDelayed(requireActivity())
            }
            // Returning true consumes every editor action, not only IME_ACTION_SEARCH.
            true
        }
        // Only toggles the clear icon as the user types; no request is made until the search
        // action.
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    binding.iconView.visibility = View.VISIBLE
                } else {
                    binding.iconView.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The clear icon empties the field, resets searchText and paging, and reloads the
        // unfiltered first page.
        binding.iconView.setOnClickListener { view: View ->
            doctors.clear()
            classifications.clear()
            binding.searchField.setText("")
            binding.searchField.clearFocus()
            showShimmer()
            totalCount = 0
            isDataLoaded = false
            page = 1
            searchText = ""
            loadDoctors("DOCTORS_All", "")
            binding.emptyView.visibility = View.GONE
            binding.searchField.visibility = View.GONE
            (requireActivity() as DetailActivity).mBinding.appBar.setExpanded(true)
            HomepageUtils.hideKeyboardDelayed(requireActivity())
        }
    }

    /**
     * Unlike a search, a category tap leaves the classifications list alone. The response rebuilds
     * it and marks the entry whose param equals selectedParam.
     */
    override fun onOfferSelected(param: String, position: Int) {
        doctors.clear()
        selectedParam = param
        page = 1
        totalCount = 0
        isDataLoaded = false
        showShimmer()
        loadDoctors("DOCTORS_All", param)
    }

    private fun addScrollListener() {
        binding.secondList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The child count of the RecyclerView stands in for the number of visible rows.
                visibleItemCount = recyclerView.getChildCount()
                total = mLayoutManager.getItemCount()
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

                onScroll(recyclerView, firstVisibleItem, visibleItemCount, total)
            }
        })
    }

    private fun setupViews() {
        // Categories scroll horizontally and doctors vertically; mLayoutManager is kept because
        // the scroll listener reads item positions from it.
        val llm = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.list.setLayoutManager(llm)

        mLayoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)
        binding.secondList.setLayoutManager(mLayoutManager)
        if (activity is DetailActivity) {
            // Only when hosted by DetailActivity does the strip get linked, through
            // RecyclerViewPagerTouchHelper, to that activity's detailpager.
            RecyclerViewPagerTouchHelper.attachPagerTouchHandler(
                binding.list, (getActivity() as DetailActivity).mBinding.detailpager
            )
        }
        loadDoctors("DOCTORS_All", "")
        showShimmer()
    }

    /* Search Box updates */
    private fun requestSearchFocus() {
        binding.searchField.requestFocus()
    }

    /**
     * Dispatches a down event and then an up event at (0, 0) straight to the search field, with no
     * meta state.
     */
    private fun simulateTap() {
        val downTime = SystemClock.uptimeMillis()
        val eventTime = SystemClock.uptimeMillis()
        val x = 0f
        val y = 0f
        val metaState = 0

        // Down event
        val down = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, metaState)
        binding.searchField.dispatchTouchEvent(down)

        // Up event
        val up = MotionEvent.obtain(
            SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, metaState
        )
        binding.searchField.dispatchTouchEvent(up)
    }

    /**
     * Runs simulateTap on the main thread 100 ms later.
     */
    private fun scheduleTouchSimulation() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({

            simulateTap()
        }, 100)
    }

    /**
     * Entering search mode shows the emptyView overlay and the field, and collapses the app bar.
     * Leaving it hides the overlay, clears focus and expands the app bar again.
     */
    private fun setSearchVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.emptyView.visibility = View.VISIBLE
            binding.searchField.visibility = View.VISIBLE
            if (binding.searchField.getText().length > 0) {
                binding.iconView.visibility = View.VISIBLE
            }
            (requireActivity() as DetailActivity).mBinding.appBar.setExpanded(false)
        } else {
            binding.emptyView.visibility = View.GONE

            binding.searchField.clearFocus()

            // If the user emptied the field but a search is still in force, the last submitted
            // text is put back; for example, an empty field with searchText "ent" shows "ent"
            // again, with the clear icon visible and the strip hidden.
            if (binding.searchField.getText()
                    .length > 0 || searchText.length > 0
            ) {
                if (binding.searchField.getText().length == 0) {
                    binding.searchField.getText().insert(0, searchText)
                }
                binding.iconView.visibility = View.VISIBLE
                binding.searchField.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
            } else {
                binding.searchField.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
            }
            (requireActivity() as DetailActivity).mBinding.appBar.setExpanded(true)
            HomepageUtils.hideKeyboardDelayed(requireActivity())
        }
    }

    private fun showShimmer() {
        binding.secondList.visibility = View.GONE
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    /**
     * Triggers the next page once the last item is on screen; for example, first=8, visible=3,
     * total=11 gives 8+3 >= 11. A first page of nine or fewer doctors never pages. Exceptions are
     * only logged.
     */
    fun onScroll(
        recyclerView: RecyclerView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        try {
            if (binding.secondList.getAdapter() != null) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (!isLoading && doctors.size > 9 &&
                        NetworkUtils.getInstance().isConnected(VectorApp.getInstance())
                    ) {
                        isLoading = true
                        page = page + 1
                        if (searchText.length > 0) {
                            loadDoctors("DOCTORS_All", "&searchtext=" + URLEncoder.encode(searchText, "UTF-8"))
                        } else {
                            loadDoctors("DOCTORS_All", selectedParam)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }

    /**
     * Opens search mode. Focus is requested and a tap is simulated on the field, each after a 100
     * ms delay.
     */
    override fun onRefresh() {
        binding.emptyView.setVisibility(View.VISIBLE)
        binding.searchField.setVisibility(View.VISIBLE)
        (requireActivity() as DetailActivity).mBinding.appBar.setExpanded(false)
        binding.searchField.postDelayed(Runnable { this.requestSearchFocus() }, 100)

        // Post a delayed tap simulation on the search field
        scheduleTouchSimulation()
    }

    /**
     * param is a request tag such as "DOCTORS_All" and id is a query suffix appended to the
     * argument URL. When offline, only a toast is shown and no request is made.
     */
    private fun loadDoctors(param: String, id: String) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            var url: String = requireArguments().getString("url") + id
            url = HomepageUtils.addJdliteAndVersion(url, requireActivity())
            val optionId: String = param.split("_")[1]
            if (page > 1) {
                url = url + "&page=" + page
            }
            AppLogger2.logMessage("doctore response url  $url")

            val retryPolicy: DefaultRetryPolicy = DefaultRetryPolicy(40000, 1, 1f)
            if (!url.contains("https") && url.contains("http")) {
                url = url.replace("http", "https")
            }
            // On success, the response is routed to onDoctorsResponse with param as its tag;
            // errors go to onDoctorsError. Headers come from HomepageUtils.getHeaderDataNew on
            // each call.
            val jsObjRequest: JsonObjectRequest = object : JsonObjectRequest(
                0, url, null,
                Response.Listener<JSONObject> { response ->
                    onDoctorsResponse(param, response)
                },
                Response.ErrorListener { error -> onDoctorsError(error) }) {

                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    return HomepageUtils.getHeaderDataNew()
                }
            }
            jsObjRequest.setRetryPolicy(retryPolicy)
            // A failure in these steps is only printed, and the request is still queued below
            // under the tag param.
            try {
                jsObjRequest.setShouldCache(false)
                VectorApp.getInstance().publishEvent(param)

                VectorApp.getInstance().getRequestQueue().getCache().clear()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            VectorApp.getInstance().addToTaggedQueue(jsObjRequest, param)
        } else {
            HomepageUtils.showToastLowOffset(
                VectorApp.getInstance(),
                VectorApp.getInstance().getResources().getString(R.string.no_internet)
            )
        }
    }

    private fun onDoctorsError(error: VolleyError) {
        if (isLoading) {
            isLoading = false
            if (page > 1) {
                page = page - 1
            }
        }
        if (!isDataLoaded) {
            hideShimmer()
        }
    }

    private fun onDoctorsResponse(requestTag: String, jsonResponse: JSONObject) {
        // Passes the page value current when the response arrives.
        parseDoctorsResponse(requestTag, jsonResponse, page)
    }

   /**
    * Handles only tags starting with "DOCTORS_", ignoring case. A non-empty classifications array
    * rebuilds the strip, and totalCount is read only until the first doctors are bound.
    */
   private fun parseDoctorsResponse(param: String, jsonDoctorsData: JSONObject, page: Int) {
        try {
            AppLogger2.logMessage("doctor response=>$jsonDoctorsData")
            if (param.startsWith("DOCTORS_", true)) {
                isLoading = false
                val classificationJson = jsonDoctorsData.optJSONArray("classifications")
                AppLogger2.logMessage("Doctor Fragment classificationJson=>$classificationJson")
                if (classificationJson != null && classificationJson.length() > 0) {
                    bindClassifications(classificationJson)
                }
                if (!isDataLoaded) {
                    totalCount = jsonDoctorsData.optInt("total_cnt")
                }
                val doctorsDataJson = jsonDoctorsData.optJSONArray("doctors")
                AppLogger2.logMessage("Doctor Fragment doctorsDataJson=>$doctorsDataJson")
                // New doctors are appended and the no-results container is hidden. The strip stays
                // hidden while a search text is in force.
                if (doctorsDataJson != null && doctorsDataJson.length() > 0) {
                    AppLogger2.logMessage("Doctor Fragment doctorsDataJson=00>")
                    bindDoctors(doctorsDataJson)
                    isDataLoaded = true
                    binding.container.visibility = View.GONE
                    if (searchText.length > 0) {
                        binding.list.visibility = View.GONE
                    } else {
                        binding.list.visibility = View.VISIBLE
                    }
                } else {
                    AppLogger2.logMessage("Doctor Fragment doctorsDataJson=11")
                    // An empty page after data has loaded changes nothing. Only an empty first
                    // result turns the footer off and shows the no-results container.
                    if (!isDataLoaded) {
                        AppLogger2.logMessage("Doctor Fragment doctorsDataJson=12")
                        if (::doctorAdapter.isInitialized) {
                            doctorAdapter.enableFooter(false)
                            doctorAdapter.notifyDataSetChanged()
                        }
                        binding.container.visibility = View.VISIBLE
                        binding.list.visibility = View.GONE
                        hideShimmer()
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("Doctor Fragment=>" + e.message)
        }
    }

    /**
     * Rebuilds the list with a blank Classification at index 0 followed by the server entries. The
     * adapter is created once with this same list instance, and later calls only mutate the list
     * and notify.
     */
    private fun bindClassifications(classificationJson: JSONArray) {
        binding.list.visibility = View.VISIBLE
        classifications.clear()
        val classificationTemp = Classification("", "", "", false)
        classifications.add(classificationTemp)
        val lengthJson = classificationJson.length()
        for (i in 0 until lengthJson) {
            val classificationEntity = classificationJson.getJSONObject(i)
            val classification = VectorApp
                .getInstance()
                .formParams
                .fromJson(classificationEntity.toString(), Classification::class.java)
            if (classification.param.equals(selectedParam)) {
                classification.isSelected = true
            } else {
                classification.isSelected = false
            }
            classifications.add(classification)
        }
        AppLogger2.logMessage("Doctor Fragment classification size=>" + classifications.size)
        if (binding.list.getAdapter() == null) {
            categoryAdapter = DoctorCategoryAdapter(
                requireActivity(),
                classifications, this
            )
            binding.list.setAdapter(categoryAdapter)
        } else {
            categoryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Appends the page's doctors to the shared doctors list, which the adapter was created with.
     * The footer stays on while fewer than totalCount are loaded: 10 of 25 shows it, 25 of 25
     * hides it.
     */
    private fun bindDoctors(doctorsDataJson: JSONArray) {
        binding.secondList.visibility = View.VISIBLE
        val lengthJson = doctorsDataJson.length()
        for (i in 0 until lengthJson) {
            val doctorEntity = doctorsDataJson.getJSONObject(i)
            val docttorData = VectorApp
                .getInstance()
                .formParams
                .fromJson(doctorEntity.toString(), DoctorData::class.java)
            doctors.add(docttorData)
        }
        hideShimmer()
        if (binding.secondList.getAdapter() == null) {
            doctorAdapter = DoctorDisplayAdapter(requireActivity(), doctors)
            binding.secondList.setAdapter(doctorAdapter)

            // When the adapter is first created, the footer can only be turned on here, never off.
            if (doctors.size < totalCount) {
                doctorAdapter.enableFooter(true)
                doctorAdapter.notifyDataSetChanged()
            }
        } else {
            val countText = "count " + doctors.size + " " + totalCount
            if (::doctorAdapter.isInitialized) {
                val footerCountText = "count " + doctors.size + " " + totalCount
                if (doctors.size < totalCount) {
                    doctorAdapter.enableFooter(true)
                    doctorAdapter.notifyDataSetChanged()
                } else {
                    val lastPageCountText = "count " + doctors.size + " " + totalCount
                    doctorAdapter.enableFooter(false)
                    doctorAdapter.notifyDataSetChanged()
                }
            }
        }
    }



    /**
     * Reverses showShimmer: the placeholder stops and hides, and the doctor list becomes visible.
     */
    private fun hideShimmer() {
        binding.shimmerLayout.visibility = View.GONE
        binding.shimmerLayout.stopShimmer()
        binding.secondList.visibility = View.VISIBLE
    }

    /**
     * Returns true when the back press was consumed by closing search mode. Otherwise it returns
     * false so the caller handles it.
     */
    fun onBackPressed(): Boolean {
        if (binding.emptyView.getVisibility() == View.VISIBLE) {
            setSearchVisible(false)
            return true
        } else {
            return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
