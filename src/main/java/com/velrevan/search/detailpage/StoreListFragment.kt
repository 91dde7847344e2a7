/*
 * Shows a two-column grid of stores for a detail page, split into tabs that come from the server's
 * classification list, with paged loading and an in-place search. onCreateView wires the views and
 * requests the "All" list. loadStores builds the URL and queues a StoreRequest.
 * parseStoresResponse turns each reply into per-tab lists in storesByTab: it builds the tabs on
 * the first reply, appends later pages, or adds a search result as a new tab. Tabs other than the
 * first are fetched only when selected, and scrolling to the end of the grid calls loadNextPage,
 * which uses tabLoading and tabPages to ask for one page at a time; toggleSearch switches between
 * the tab bar and the search input, and handleBackPressed lets the host close search first.
 */
package com.velrevan.search.detailpage

import android.content.Context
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
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.social.imageAndVideoUploading.GridSpacingDecoration
import com.velrevan.search.databinding.SearchBarBase
import com.velrevan.search.detailpage.detailsbean.Classification
import com.velrevan.search.detailpage.detailsbean.DetailStoreData
import com.velrevan.search.detailpage.detailsbean.StoreData
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ActionInfo
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject
import java.net.URLEncoder

class StoreListFragment : Fragment() {

    private lateinit var binding: SearchBarBase
    /**
     * Holds the first-page "All" response. Its results.classification list is the tab list, and
     * search tabs are appended to it, so later lookups of a tab's param or count go through it.
     */
    var storeData: DetailStoreData? = null
        private set
    private lateinit var adapter: StoreAdapter
    private lateinit var detailActivity: DetailActivity
    /**
     * Updated on every tab selection and read by selectCurrentTab to restore the tab after search
     * closes.
     */
    private var selectedTabIndex: Int = 0 // Default to the first tab
    /**
     * Name of the tab whose list is in the adapter; it is the key into storesByTab, tabLoading and
     * tabPages.
     */
    var currentTab: String = ""
    private var listName: String = "Stores"
    /**
     * Set by setupTabs; decides whether closing search restores the single-tab layout or the
     * multi-tab one.
     */
    private var singleTab = false

    /**
     * Per-tab store lists in tab order. A null value means the tab exists but its first page has
     * not been fetched yet, and reloadCurrentTab fetches it when the tab is selected.
     */
    val storesByTab = LinkedHashMap<String, ArrayList<StoreData>?>()
    /**
     * True while a next-page request for the tab is in flight, so repeated scroll events do not
     * queue duplicates; a missing key makes loadNextPage return at once.
     */
    private val tabLoading = LinkedHashMap<String, Boolean>()
    /**
     * Last page requested per tab. It is set to 1 when a tab is created, raised by loadNextPage,
     * lowered again when that page fails, and read by loadStores to add the page parameter.
     */
    private val tabPages = LinkedHashMap<String, Int>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a DetailActivity host is kept; toggleSearch reads its app bar, so search needs this
        // to have been set.
        if (context is DetailActivity) {
            detailActivity = context // Get reference to DetailActivity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchBarBase.inflate(inflater,container,false)
        try {
            // Label passed to the adapter; if arguments are missing, the exception is printed and
            // the default "Stores" is kept.
            listName = requireArguments().getString("name", "")
        } catch (error: Exception) {
            error.printStackTrace()
        }
        val bottomPadding = 16f
        // 16 dp converted to pixels for the gap between grid cells.
        val space =HomepageUtils.dpToPx(bottomPadding, activity)
        val layoutManager = GridLayoutManager(context, 2)
        binding.suggestionList.addItemDecoration(
            GridSpacingDecoration(
                2,
                space.toInt(),
                false
            )
        )
        binding.suggestionList.layoutManager = layoutManager
        // The adapter starts with no list; showStores supplies each tab's list later.
        adapter = StoreAdapter(requireActivity(), null, listName)
        binding.suggestionList.adapter = adapter
        addScrollListener()
       // The key "STORES_All" yields the tab name "All", which parseStoresResponse treats as the
       // first load that builds the tabs; the empty second argument adds nothing to the base URL.
       loadStores("STORES_All" + "", "")
        binding.queryInput.setOnFocusChangeListener{ v, hasFocus ->  if (hasFocus) {
            toggleSearch(true)
        }}

            binding.queryInput.setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A non-empty query is sent with key "SEARCH_<query>" and URL suffix
                    // "&search=<query>" (URL-encoded), so "shoes" gives "SEARCH_shoes" and
                    // "&search=shoes".
                    // Pressing search with empty text closes the search state instead.
                    if (binding.queryInput.text.toString().length > 0) {
                        loadStores(
                            "SEARCH_" + binding.queryInput.text.toString(),
                            "&search=" + URLEncoder.encode(binding.queryInput.text.toString(), "UTF-8")
                        )
                    } else {
                        toggleSearch(false)
                    }
                }
                true
            }


        // Listener to keep track of text change.
        binding.queryInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The back image appears only while the input holds text.
                if (s.isNotEmpty()) {
                    binding.backImage.setVisibility(View.VISIBLE)
                } else {
                    binding.backImage.setVisibility(View.GONE)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        // The close image opens search the same way the search icon does.
        binding.closeImage.setOnClickListener {
            openSearchFromButton(it)
        }

        binding.searchImage.setOnClickListener {
            openSearchFromIcon(it)
        }
        binding.queryInput.setOnClickListener {
            showSearchOnClick(it)
        }
        binding.backImage.setOnClickListener {
            hideSearchOnClick(it)
        }
        binding.shadowView.setOnClickListener {
            hideSearchOnCancel(it)
        }
        return binding.root
    }

    private fun showSearchOnClick(view: View) {
        toggleSearch(true)
    }

    private fun hideSearchOnClick(view: View) {
        toggleSearch(false)
    }

    private fun hideSearchOnCancel(view: View) {
        toggleSearch(false)
    }

    private fun openSearchFromIcon(it: View) {
        toggleSearch(true)
        // Focus is requested 100 ms after toggleSearch has made the input visible.
        binding.queryInput.postDelayed({
            binding.queryInput.requestFocus()
        }, 100) // Delay focus request

        // Simulate touch event after delay
        Handler(Looper.getMainLooper()).postDelayed({
            // A synthesized down event followed by an up event at coordinates 0,0 is dispatched to
            // the input, so it handles a tap as if the user had touched it.
            binding.queryInput.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    0f, 0f, 0
                )
            )
            binding.queryInput.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    0f, 0f, 0
                )
            )
        }, 100) // Additional delay
    }

    private fun openSearchFromButton(v:View?) {
        toggleSearch(true)
        binding.queryInput.postDelayed({
            binding.queryInput.requestFocus()
        }, 100) // Delay focus request

        // Simulate touch event after delay
        Handler(Looper.getMainLooper()).postDelayed({
            binding.queryInput.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    0f, 0f, 0
                )
            )
            binding.queryInput.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    0f, 0f, 0
                )
            )
        }, 100) // Additional delay
    }

    private fun loadStores(string: String, string1: String) {
        // Without a network, the retry layout is shown and its button repeats this call with the
        // same arguments.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            // The base URL comes from the "url" argument; string1 appends a tab or search
            // parameter.
            var url = requireArguments().getString("url") + string1
            // The text after the first underscore names the tab: "STORES_All" gives "All" and
            // "SEARCH_shoes" gives "shoes".
            val tabName = string.substringAfter("_") // Extract tab name
            var page = 0
            if (string.startsWith("STORES_", ignoreCase = true) && tabPages[tabName] != null) {
                page = tabPages[tabName]!!
            }
            // Pages 0 and 1 add nothing, so first loads use the base URL. After loadNextPage
            // raises a tab's page to 2, the URL gets "&page=2".
            if (page > 1) {
                url += "&page=$page" // Append page number for pagination
            }

            // 40 s socket timeout, with Volley's default retry count and backoff multiplier.
            val socketTimeout = 40000 // 40 seconds timeout
            val policy =
                DefaultRetryPolicy(
                    socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )

            // Ensure HTTPS is used
            if (!url.contains("https") && url.contains("http")) {
                url = url.replace("http", "https")
            }

            val finalUrl = url
            val jsonObjectRequest = StoreRequest(
                finalUrl,
                { response: JSONObject ->
                    binding.loadingBar.visibility = View.GONE

                    this@StoreListFragment.parseStoresResponse(
                        string,
                        response,
                        page
                    )
                },
                { error: VolleyError? ->
                    binding.loadingBar.visibility = View.GONE
                    // A failed next page clears the tab's loading flag and steps its page back;
                    // any other failure replaces the grid with the empty text.
                    if (page > 1) {
                        tabLoading[tabName] = false
                        tabPages[tabName] = page - 1
                    } else {
                        showEmptyState()
                    }
                }
            )

            jsonObjectRequest.setRetryPolicy(policy)
            try {
                // Caching is turned off for this request and the shared queue's cache is emptied,
                // so each load goes to the server.
                jsonObjectRequest.setShouldCache(false)
                VectorApp.getInstance().publishEvent(finalUrl)
                VectorApp.getInstance().getRequestQueue().cache.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, finalUrl)
            // The retry layout stays visible only while offline.
            binding.retryLayout.root.setVisibility(View.GONE)
        } else {
            binding.retryLayout.root.setVisibility(View.VISIBLE)
            binding.retryLayout.retryButton.setOnClickListener { v: View? ->
                loadStores(
                    string,
                    string1
                )
            }
        }
    }


    /**
     * Branches on the key prefix: "STORES_" replies fill or extend a tab list, and "SEARCH_"
     * replies become a search tab. A missing results object, a missing data array or an empty
     * array is handled before the reply is parsed into DetailStoreData.
     */
    private fun parseStoresResponse(string: String, response: JSONObject, page: Int) {
        try {
            if (string.startsWith("STORES_", ignoreCase = true)) {
                // Parse results.data (category stores)
                val dd = response.optJSONObject("results")
                val arrStores = dd?.optJSONArray("data")
                if (dd == null || arrStores == null || arrStores.length() <= 0) {
                    // No stores in this tab/page
                    if (page > 1) {
                        updateTabCount()
                    } else {
                        showEmptyState()
                    }
                } else {
                    // Parse DetailStoreData model
                    val data = VectorApp.getInstance().formParams.fromJson(response.toString(), DetailStoreData::class.java)
                    // Each store gets an ActionInfo whose label is its contact and whose value is
                    // its vNumber.
                    for (i in data.results.data.indices) {
                        var actionInfo = ActionInfo()
                        actionInfo.setLabel(data.results.data[i].contact)
                        actionInfo.setValue(data.results.data[i].VNumber)
                        data.results.data[i].an = actionInfo
                    }
                    val tab = string.substringAfter("_")

                    // Clears the loading flag that loadNextPage set and appends the page to the
                    // cached list.
                    if (page > 1) {
                        // Pagination - append to existing
                        tabLoading[tab] = false
                        storesByTab[tab]!!.addAll(data.results.data)
                        val newItemsCount = data.results.data.size
                        val insertPosition = storesByTab[tab]!!.size - newItemsCount + 1
                        if (tab == currentTab) {
                            binding.suggestionList.adapter!!.notifyItemRangeInserted(insertPosition, newItemsCount)
                        }
                    } else {
                        // Only the first "All" reply builds the tab structure; first pages of
                        // other tabs arrive through reloadCurrentTab.
                        if (tab == "All") {
                            storeData = data
                            // First page - create tabs from results.classification
                            for (i in storeData!!.results.classification.indices) {
                                val tabName = storeData!!.results.classification[i].tabname
                                tabLoading[tabName] = false
                                tabPages[tabName] = 1
                                // Every classification tab is registered with page 1 and not
                                // loading. Only the first tab gets this reply's stores; the rest
                                // stay null until selected.
                                storesByTab[tabName] = if (i == 0) data.results.data else null
                            }
                            // If API didn't provide classification (no tabs), use totalres as "All" tab
                            if (storeData!!.results.classification.size == 0) {
                                val count = data.results.totalres.toString()
                                val t = Classification(tab, count, "", tab)
                                storesByTab[tab] = data.results.data
                                storeData!!.results.classification.add(t)
                                tabLoading[t.tabname] = false
                                tabPages[t.tabname] = 1
                                binding.tabLayout.visibility = View.GONE
                                showStores(data.results.data, tab)
                            } else {
                                setupTabs()
                            }
                        } else {
                            // First page of a tab loaded on selection: it is cached and shown.
                            storesByTab[tab] = data.results.data
                            showStores(data.results.data, tab)
                        }
                    }
                }

            } else if (string.startsWith("SEARCH_", ignoreCase = true)) {
                // Parse search results from results.data
                binding.queryInput.clearFocus()
                // For a search reply, the input loses focus, the keyboard is hidden, and the tab
                // bar and icons are hidden while results are shown.
                HomepageUtils.hideKeyboardDelayed(requireActivity())
                hideResultViews()

                val dd = response.optJSONObject("results")
                val arrStores = dd?.optJSONArray("data")

                // If the reply has no results or no data, a list cached under the same query text
                // by an earlier search is shown instead; otherwise the empty text appears.
                if (dd == null || arrStores == null) {
                    // No results
                    val data = storesByTab[binding.queryInput.text.toString()]
                    if (data != null) {
                        showStores(data, binding.queryInput.text.toString())
                    } else {
                        showEmptyState()
                    }
                } else {
                    try {
                        // Parse DetailStoreData model
                        val dsearch = VectorApp.getInstance().formParams.fromJson(response.toString(), DetailStoreData::class.java)
                        if (dsearch.results.data.size == 0) {
                            showEmptyState()
                        } else {
                            for (i in dsearch.results.data.indices) {
                                var actionInfo = ActionInfo()
                                actionInfo.setLabel(dsearch.results.data[i].contact)
                                actionInfo.setValue(dsearch.results.data[i].VNumber)
                                dsearch.results.data[i].an = actionInfo
                            }
                            // Add search tab and switch to it
                            val t = Classification(
                                binding.queryInput.text.toString(),
                                "1000",
                                "&search=" + URLEncoder.encode(binding.queryInput.text.toString(), "UTF-8"),
                                binding.queryInput.text.toString()
                            )
                            // The search becomes a tab named after the query with param
                            // "&search=<query>", so loadNextPage can page it like any other tab.
                            currentTab = t.tabname
                            storesByTab[currentTab] = dsearch.results.data

                            // The count starts at "1000" and is replaced by the real size only
                            // below 10 results. With 7 results the count is "7", equal to the
                            // loaded size, so no further page is requested. With 10 or more,
                            // reaching the end of the grid asks for page 2.
                            if (dsearch.results.data.size < 10) {
                                t.count = dsearch.results.data.size.toString()
                            }
                            // The tab is appended to storeData's classification list; without an
                            // initial "All" load, this reply becomes storeData.
                            if (storeData == null) {
                                storeData = dsearch
                            }
                            storeData!!.results.classification.add(t)
                            tabLoading[t.tabname] = false
                            tabPages[t.tabname] = 1

                            // Show search results directly with search query as category
                            showRecyclerView()
                            showStores(dsearch.results.data, binding.queryInput.text.toString())
                        }
                    } catch (error: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
            // Parse failures show the empty state only for searches; failures on store replies are
            // just printed.
            if (string.startsWith("SEARCH_", ignoreCase = true)) {
                showEmptyState()
            }
            e.printStackTrace()
        }
    }


    /**
     * Writes the loaded size of currentTab into its classification count, after which loadNextPage
     * sees the total equal to the loaded count and stops. Exceptions are swallowed.
     */
    private fun updateTabCount() {
        try {
            for (t in storeData!!.results.classification) {
                if (t.tabname == currentTab) {
                    t.count = storesByTab[currentTab]!!.size.toString()
                    break
                }
            }
        } catch (error: Exception) {
        }
    }

    private fun hideResultViews() {
        // INVISIBLE keeps the tab bar's space while search results are shown.
        binding.tabLayout.setVisibility(View.INVISIBLE)
        binding.closeImage.setVisibility(View.GONE)
        binding.searchImage.setVisibility(View.GONE)
        binding.shadowView.setVisibility(View.GONE)
    }

    private fun addScrollListener() {
        binding.suggestionList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads more when the last adapter item is on screen: with 20 items, first visible
                // position 14 and 6 child views, 14 + 6 >= 20 triggers loadNextPage. This runs on
                // every scroll callback, so loadNextPage's own checks keep requests to one at a
                // time.
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = binding.suggestionList.layoutManager!!.getItemCount()
                val firstVisibleItemPosition =
                    (binding.suggestionList.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                if (recyclerView.adapter != null) {
                    if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                        loadNextPage()
                    }
                }
            }
        })
    }

    /**
     * Requests the next page of currentTab only when the tab is known, not already loading, has a
     * cached first page, and has a classification count that differs from the number loaded. For
     * example, count "45" with 20 loaded raises the page from 1 to 2, sets loading and calls
     * loadStores with the tab's param; count "20" with 20 loaded does nothing.
     */
    fun loadNextPage() {
        val isLoading = tabLoading[currentTab] ?: return

        if (!isLoading && storesByTab[currentTab] != null) {
            // Find the param for current tab to load next page
            val t = storeData!!.results.classification.firstOrNull { it.tabname == currentTab }!!
            val totalCount = t.count.toInt()
            val loadedCount = storesByTab[currentTab]!!.size

            if (totalCount != loadedCount) {
                tabPages[currentTab] = tabPages[currentTab]!! + 1
                tabLoading[currentTab] = true
                loadStores("STORES_" + currentTab, t.param)
                binding.loadingBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Handle back-button press. Returns `true` if the back press was consumed
     * by the search overlay (closing it), `false` otherwise.
     */
    fun handleBackPressed(): Boolean {
        // The shadow view is made visible only by toggleSearch(true), so its visibility serves as
        // the open-search flag; a tab bar left INVISIBLE by hideResultViews marks shown search
        // results.
        if (binding.shadowView.visibility == View.VISIBLE || binding.tabLayout.visibility == View.INVISIBLE) {
            toggleSearch(false)
            return true
        }
        return false
    }

    /**
     * Multi-tab layout: the tabs and close image are shown and the search input is hidden.
     */
    private fun showTabs() {
        binding.tabLayout.setVisibility(View.VISIBLE)
        binding.closeImage.setVisibility(View.VISIBLE)
        binding.queryInput.visibility=View.GONE
    }

    private fun showRecyclerView() {
        binding.suggestionList.setVisibility(View.VISIBLE)
        binding.shadowView.setVisibility(View.GONE)
        binding.emptyText.setVisibility(View.GONE)
    }


    /**
     * The empty text replaces the grid, and the close image is hidden.
     */
    private fun showEmptyState() {
        binding.emptyText.setVisibility(View.VISIBLE)
        binding.suggestionList.setVisibility(View.GONE)
        binding.closeImage.setVisibility(View.GONE)
    }
    /**
     * Reselects the remembered tab. In the multi-tab layout, selecting the already selected tab
     * fires onTabReselected, which resets currentTab from the tab's text and reloads it.
     */
    private fun selectCurrentTab() {
        // Get the currently selected tab
        val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(selectedTabIndex)
        tab?.select()
    }

    /**
     * Single-tab layout: the search image is shown instead of the close image, and the first
     * classification's stores are shown, which requires that tab's list to be cached.
     */
    private fun showTabsWithFirst() {
        binding.tabLayout.setVisibility(View.VISIBLE)
        binding.closeImage.setVisibility(View.GONE)
        binding.searchImage.setVisibility(View.VISIBLE)
        binding.queryInput.visibility = View.GONE
        val selectedTab = storeData!!.results.classification[0].tabname
        val data: ArrayList<StoreData>? = storesByTab[selectedTab]
        showStores(data!!, selectedTab)
    }

    /**
     * Makes tab the current one, swaps the adapter's list and scrolls back to the top; errors are
     * printed, not thrown.
     */
    private fun showStores(data: ArrayList<StoreData>, tab: String) {
        try {
            currentTab = tab // Update currently selected tab
            adapter.setData(data)
            adapter.notifyDataSetChanged()
            binding.suggestionList.scrollToPosition(0) // Reset scroll position
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * A null entry means the tab's first page was never fetched, so it is loaded with the tab's
     * param; page 1 adds no page parameter. Otherwise the cached list is shown without a request.
     */
    private fun reloadCurrentTab() {
        // Reload the current tab's data
        if (storesByTab[currentTab] == null) {
            // Load from API if not cached
            val t = storeData!!.results.classification.firstOrNull { it.tabname == currentTab }
            loadStores("STORES_" + currentTab, t!!.param)
        } else {
            // Show cached data
            showStores(storesByTab[currentTab]!!, currentTab)
        }
    }

    /**
     * Builds one TabLayout tab per storesByTab key, in classification order, each with a row_tab
     * text view titled with the key.
     */
    private fun setupTabs() {
        if (storesByTab.size == 1) {
            singleTab = true
            // Only one tab
            T@ for (tab in storesByTab.keys) {
                binding.tabLayout.addTab(binding.tabLayout.newTab())
                val tabView = LayoutInflater.from(getActivity()).inflate(R.layout.row_tab, null)
                        as TextView
                binding.tabLayout.getTabAt(0)!!.customView = tabView
                tabView.text = tab
                // Set the title for each tab
                currentTab = tab
                val textView = binding.tabLayout.getTabAt(0)!!
                    .customView as TextView
                showStores(storesByTab[currentTab]!!, currentTab)
                HomepageUtils.applyBackground(
                    VectorApp.getInstance(),
                    textView,
                    R.drawable.ff606060_border_corner_returnrv
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.white
                    )
                )
                break@T
            }
            // 8dp right padding on the tab layout
            binding.tabLayout.setPadding(0, 0, HomepageUtils.dpToPx(8f, requireContext()).toInt(), 0)
            // showTabsWithFirst shows the first classification's list again with the single-tab
            // visibility.
            showTabsWithFirst()
        } else {
            // Multiple tabs
            singleTab = false
            showTabs()
            try {
                var index = 0
                for (label in storesByTab.keys) {
                    binding.tabLayout.addTab(binding.tabLayout.newTab())
                    val tabView =
                        LayoutInflater.from(getActivity()).inflate(R.layout.row_tab, null) as TextView
                    binding.tabLayout.getTabAt(index)!!.customView =
                        tabView
                    tabView.text = label
                    // Set the title for each tab
                    index++
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If building the tabs fails, selection and listener setup are skipped.
                return
            }

            try {
                // Starts on selectedTabIndex, which is 0 at first, and styles that tab as
                // selected.
                val selectedTab = binding.tabLayout.getTabAt(selectedTabIndex)!!
                    .customView as TextView
                currentTab = selectedTab.text.toString()
                showStores(storesByTab[currentTab]!!, currentTab)
                HomepageUtils.applyBackground(
                    VectorApp.getInstance(),
                    selectedTab,
                    R.drawable.ff606060_border_corner_returnrv
                )
                selectedTab.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.white
                    )
                )
            } catch (error: Exception) {
            }

            // Add a listener that triggers on tab selection
            try {
                // The listener is added only if that tab exists and a current tab name was set.
                if (binding.tabLayout.getTabAt(selectedTabIndex) != null && currentTab.isNotEmpty()) {
                    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            // The remembered index lets selectCurrentTab restore this tab after
                            // search closes.
                            selectedTabIndex = tab.position // Update selected index
                            try {
                                val selectedTab = tab.customView as TextView
                                currentTab = selectedTab.text.toString()
                                HomepageUtils.applyBackground(
                                    VectorApp.getInstance(),
                                    selectedTab,
                                    R.drawable.ff606060_border_corner_returnrv
                                )
                                selectedTab.setTextColor(
                                    ContextCompat.getColor(
                                        VectorApp.getInstance(),
                                        R.color.white
                                    )
                                )
                            } catch (error: Exception) {
                                error.printStackTrace()
                            }
                            // Shows the cached list or fetches the tab's first page.
                            reloadCurrentTab()
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                            try {
                                // Unselected tabs get the other border background and white_main
                                // text.
                                HomepageUtils.applyBackground(
                                    VectorApp.getInstance(),
                                    tab.customView,
                                    R.drawable.ff484848_border_corner_returnrv
                                )
                                val selectedTab = tab.customView as TextView
                                selectedTab.setTextColor(
                                    ContextCompat.getColor(
                                        VectorApp.getInstance(),
                                        R.color.white_main
                                    )
                                )
                            } catch (error: Exception) {
                                error.printStackTrace()
                            }
                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {
                            try {
                                val selectedTab = tab.customView as TextView
                                currentTab = selectedTab.text.toString()
                            } catch (error: Exception) {
                            }
                            // Reselecting, including the reselect done by selectCurrentTab,
                            // reloads the tab named by its text.
                            reloadCurrentTab()
                        }
                    })
                }
            } catch (error: Exception) {
            }
        }
    }

    /**
     * true opens search: the shadow and input are shown and the host's app bar collapses, which
     * needs onAttach to have stored a DetailActivity. false clears and unfocuses the input, shows
     * the grid, restores the single- or multi-tab layout, and reselects the remembered tab 100 ms
     * later.
     */
    private fun toggleSearch(defaultTab: Boolean) {
        if (defaultTab) {
            binding.shadowView.setVisibility(View.VISIBLE)
            binding.queryInput.setVisibility(View.VISIBLE)
            detailActivity.binding.appBarLayout.setExpanded(false)
        } else {
            binding.queryInput.setText("") // Clear the search input
            binding.queryInput.clearFocus() // Remove focus from the input
            showRecyclerView()
            if (singleTab) {
                showTabsWithFirst()
            } else {
                showTabs()
            }
            try {
                val delayMillis: Long = 100 // Delay in milliseconds
                Handler().postDelayed({ this.selectCurrentTab() }, delayMillis)
            } catch (error: Exception) {
            }

            HomepageUtils.hideKeyboardDelayed(requireActivity())
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

}
