/*
 * Shows a business's photos and videos in a flexbox grid, grouped into tabs, with an in-place
 * search bar that swaps the grid for search results. onCreateView wires the views and requests the
 * "business_images" feed; onJsonResponse parses it into imageGroups, and setupTabs either builds
 * one tab per group or shows the single group directly. showImages feeds the chosen list to the
 * adapter, and a scroll listener picks the first fully visible video to play. Taps open either a
 * video player or a sliding image pager. detailActivity must be set in onAttach before
 * onCreateView runs, because almost every method reads it.
 */
package com.velrevan.search.detailpage

import android.content.Context
import android.content.Intent
import android.graphics.Rect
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout
import com.velrevan.search.R
import com.velrevan.search.ResponseHandler
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageSlidingPager
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.databinding.AbstractSearchBarBinding
import com.velrevan.search.detailpage.ads.FeatureStoryListener
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel
import com.velrevan.search.fragments.ImageGridAdapter
import com.velrevan.search.fragments.ImageViewFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.movieresultpage.MovieYouTubePlayer
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.social.PlayerSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject
import java.net.URL
import java.net.URLDecoder

/**
 * Registered with the API as both ResponseHandler and ResponseListener, so both request tags reach
 * onJsonResponse; as the adapter's ad binder it also receives onItemSelected and onItemRemoved.
 */
class BusinessImagesFragment : Fragment(), ResponseHandler, ImageViewFragment.OnImageSelectedListener, ResponseListener, FeatureStoryListener {
    lateinit var adapter: ImageGridAdapter
    /**
     * Index of the tab to show, seeded from the host in onAttach and updated by tab selection; it
     * is also passed to the image pager.
     */
    private var selectedIndex = 0
    var layoutManager: FlexboxLayoutManager? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * These four are refreshed on each idle scroll state as a snapshot of the grid's layout.
     */
    private var firstVisiblePosition = 0
    private var childCount = 0
    private var itemCount = 0
    /**
     * Reused by calculateVisiblePercent so that measuring a view allocates nothing.
     */
    private var visibleRect = Rect()
    /**
     * Keys are the server group name plus its photo count, for example "Interior(3)"; insertion
     * order is the server's key order and becomes the tab order.
     */
    var imageGroups: LinkedHashMap<String, ArrayList<ReviewPhoto>> = LinkedHashMap()
    private lateinit var detailActivity: DetailActivity
    private var selectedTabName = ""
    private lateinit var binding: AbstractSearchBarBinding
    /**
     * Adapter position of the video meant to be playing, or -1 when none has been chosen.
     */
    private var playingPosition = -1
    /**
     * DEFAULT while the fragment is visible to the user and NONE otherwise; it is pushed to the
     * grid after a 200 ms delay.
     */
    private var playerSelector = PlayerSelector.DEFAULT
    /**
     * Created with the looper of the thread that builds the fragment, so posted view updates run
     * on that thread.
     */
    private val handler = Handler()
    /**
     * Contact fields copied out of the images response; forwarded to the pager as "newData" only
     * when non-empty.
     */
    private var callData: JSONObject? = null
    var currentImages: ArrayList<ReviewPhoto> = ArrayList()

    /**
     * Set in onPause and cleared in onResume; the playback retry loop stops while it is true.
     */
    private var paused = false
    /**
     * Message popups parsed from "msgpop" entries; the list is rebuilt on each parse.
     */
    private var messages = ArrayList<ResultPageMessageModel>()
    /**
     * The server's "show_gal_search" flag; "0" hides the search bar and its dividers, and any
     * other value shows them.
     */
    private var showGallerySearch = "1"

    /**
     * detailActivity is assigned only when the host is a DetailActivity; with any other host the
     * lateinit field stays unset and later reads throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DetailActivity) {
            detailActivity = context
            this.selectedIndex = detailActivity.selectedTab2
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AbstractSearchBarBinding.inflate(inflater, container, false)
        try {
            // The adapter gets this fragment as its image-click listener and, through setAdBinder,
            // as its FeatureStoryListener.
            adapter = ImageGridAdapter(null, this, activity, detailActivity.docId2, false,false)
            adapter.setAdBinder(this)
        } catch (e: Exception) {}

        layoutManager = FlexboxLayoutManager(context).apply {
            setFlexWrap(1)
            setFlexDirection(0)
            setAlignItems(2)
            setJustifyContent(3)
        }
        binding.container.layoutManager = layoutManager
        try {
            // Deferred by 200 ms, like in setUserVisibleHint, so the selector is applied after the
            // list has been attached.
            handler.postDelayed({ binding.container?.setPlayerSelector(playerSelector) }, 200)
        } catch (e: Exception) {}

        binding.container.adapter = adapter
        // The scroll listener is attached before the first load, so showImages can later remove it
        // and re-add it.
        addScrollListener()
        loadBusinessImages()
        // Focusing the field enters search mode; leaving search happens only through the clear
        // icon, the divider, an empty search submission or hideSearchIfVisible.
        binding.searchInput.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) setSearchMode(true)
        }
        // On the keyboard's search action, a non-empty query is sent to the server and an empty
        // one exits search mode; returning true consumes every editor action.
        binding.searchInput.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
              if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                  if (binding.searchInput.text.toString().length > 0) {
                      searchImages(binding.searchInput.text.toString())
                  }else{
                      setSearchMode(false)
                  }
              }
              true }
        // The clear icon is shown only while the field holds text.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (charSequence.length > 0) {
                    binding.icon.visibility = View.VISIBLE
                } else {
                    binding.icon.visibility = View.GONE
                }
            }
            override fun afterTextChanged(editable: Editable) {}
        })
        // Enters search mode, focuses the field after 100 ms, then replays a tap on it so it
        // reacts as if the user had touched it.
        binding.closeButton.setOnClickListener {
            setSearchMode(true)
            binding.searchInput.postDelayed(Runnable { binding.searchInput.requestFocus() }, 100)
            scheduleTouchEvents()
        }
        binding.searchInput.setOnClickListener { setSearchMode(true) }
        binding.icon.setOnClickListener { setSearchMode(false) }
        binding.title.setOnClickListener { v: View? -> detailActivity.openSection("_photos") }
        binding.divider.setOnClickListener { v: View? -> setSearchMode(false) }
        return binding.root
    }

    /**
     * Sends a synthetic down and up pair at the view's top-left corner, 100 ms later on the main
     * looper.
     */
    private fun scheduleTouchEvents() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.searchInput.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            binding.searchInput.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
        }, 100)
    }

    /**
     * true reveals the search field and divider and collapses the host's app bar. false clears the
     * query and rebuilds the normal gallery: the single-group view when there is exactly one
     * group, otherwise the tabs with the remembered tab reselected.
     */
    private fun setSearchMode(isSearch: Boolean) {
        if (isSearch) {
            binding.divider.visibility = View.VISIBLE
            binding.searchInput.visibility = View.VISIBLE
            detailActivity.binding.appBarLayout.setExpanded(false)
        } else {
            binding.searchInput.setText("")
            binding.searchInput.clearFocus()
            showGalleryView()
            // A single group has no tab strip, so its images are shown directly; with zero groups
            // the tab path is taken and the delayed select finds no tab.
            if (imageGroups.size == 1) {
                showGroupedImages()
            }else {
                showTabsView()
                // Delayed by 100 ms so the tab strip is laid out again before the selection is
                // applied.
                Handler().postDelayed({binding.tabs.getTabAt(selectedIndex)?.select()}, 100)
            }
            HomepageUtils.hideKeyboardDelayed(requireActivity())
        }
    }

    /**
     * Builds the request parameters from the host's state and fires the "business_images" request;
     * the response arrives in onJsonResponse. When offline, it shows the no-network layout, whose
     * retry button calls this method again.
     */
    private fun loadBusinessImages() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            try {
                binding.progress.visibility = View.VISIBLE
                val hashMap = LinkedHashMap<String, String>()
                hashMap["docid"] = detailActivity.docId2
                // Only one "type" is sent, in this order of priority: marketplace, then service
                // catalogue, then catalogue when cityName2 equals "CATALOGUE_TYPE". If none
                // applies, the key is omitted.
                if (detailActivity.detailsPojo!!.ismFromMarketplace()) {
                    hashMap["type"] = "marketplace"
                } else if (detailActivity.detailsPojo!!.isFromService()) {
                    hashMap["type"] = "serviceCatalogue"
                } else if (detailActivity.cityName2.equals("CATALOGUE_TYPE")) {
                    hashMap["type"] = "catalogue"
                }
                // A non-blank user image URL is sent as "pid"; a blank one is left out.
                if (detailActivity.userImageUrl != null && detailActivity.userImageUrl.trim().length > 0) {
                    hashMap["pid"] = detailActivity.userImageUrl
                }
                try {
                    // optString returns an empty string for a missing key, so the length test is
                    // what keeps absent values out of the request.
                    if (detailActivity.jsondata.optString("category_name") != null) {
                        if (detailActivity.jsondata.optString("category_name").length > 0) {
                            hashMap["catname"] = detailActivity.jsondata.optString("category_name")
                        }
                    }
                    // A national category id also adds fromres=1, so both keys are sent together
                    // or not at all.
                    if (detailActivity.jsondata.optString("nationalCatId") != null) {
                        if (detailActivity.jsondata.optString("nationalCatId").length > 0) {
                            hashMap["national_catid"] = detailActivity.jsondata.optString("nationalCatId")
                            hashMap["fromres"] = "1"
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    // The saved city and area are sent as empty strings when no preference is
                    // stored.
                    hashMap["city"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", "")
                    hashMap["area"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "")
                } catch (e: Exception) {}
                ResultPageApi.getInstance().fetchImage(HomepageUtils.buildApiClient(), hashMap, this, "business_images")
            } catch (e: Exception) {
                val message = "Exception====" + e.message
            }
            binding.noNetworkLayout.root.visibility = View.GONE
        }else {
            binding.noNetworkLayout.root.visibility = View.VISIBLE
            binding.noNetworkLayout.retryButton.setOnClickListener(View.OnClickListener { view: View? -> loadBusinessImages() })
        }
    }
    /**
     * Shows every group in imageGroups in turn; each showImages call replaces the previous one, so
     * the last group in iteration order is left in the grid and in selectedTabName. With one
     * group, that group is the one shown.
     */
    private fun showGroupedImages() {
        binding.tabs.visibility = View.INVISIBLE
        binding.topDivider.visibility = View.INVISIBLE
        binding.closeButton.visibility = View.GONE
        for ((key, value) in imageGroups) {
            this.showImages(value, key)
            selectedTabName = key
        }
        // With search disabled, the tabs and top divider go from invisible to fully gone so they
        // take no space.
        if (showGallerySearch != "0") {
            binding.searchInput.visibility = View.VISIBLE
        } else {
            binding.tabs.visibility = View.GONE
            binding.topDivider.visibility = View.GONE
        }
    }

    /**
     * Brings the grid back and hides the empty-state texts and the search divider.
     */
    private fun showGalleryView() {

        binding.container.visibility = View.VISIBLE
        binding.divider.visibility = View.GONE
        binding.subtitle.visibility = View.GONE
        binding.title.visibility = View.GONE
    }

    /**
     * Tab mode hides the search field; the close button and bottom divider appear only when
     * gallery search is enabled.
     */
    private fun showTabsView() {
        binding.tabs.visibility = View.VISIBLE
        binding.topDivider.visibility = View.VISIBLE
        binding.searchInput.visibility = View.GONE
        if (showGallerySearch != "0") {
            binding.closeButton.visibility = View.VISIBLE
            binding.bottomDivider.visibility = View.VISIBLE
        }
    }

    /**
     * Shown when a search returns no items; when the host's tabSource is "1", only the subtitle is
     * shown.
     */
    private fun showEmptyView() {
        binding.subtitle.visibility = View.VISIBLE
        binding.title.visibility = View.VISIBLE
        binding.container.visibility = View.GONE
        if (detailActivity.tabSource == "1") {
            binding.title.visibility = View.GONE
        }
    }

    /**
     * Searches this business's images by a free-text term; the result returns to onJsonResponse
     * under the tag "search_images". When offline, only a toast is shown.
     */
    private fun searchImages(search_term: String) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            binding.progress.visibility = View.VISIBLE
            val hashMap = LinkedHashMap<String, String>()
            hashMap["docid"] = detailActivity.docId2
            hashMap["apiTag"] = "tvSearch"
            hashMap["search_term"] = search_term
            ResultPageApi.getInstance().fetchWithListener(HomepageUtils.buildApiClient(), hashMap, this, "search_images")
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().resources.getString(R.string.network_error))
        }
    }

    /**
     * Measures how much of a view's width is on screen, using its local visible rect. With a 200
     * px wide view of which 150 px are visible, hidden is 50 and the result is 50 * 100 / 200 =
     * 25. A view with no visible width yields 100, and a null view yields 0.
     */
    fun calculateVisiblePercent(view: View?): Int {
        var contentPercent = 0
        if (view != null) {
            view.getLocalVisibleRect(visibleRect)
            val width = view.width
            if (hasVisibleWidth()) {
                val hidden = width - visibleRect.width()
                contentPercent = hidden * 100 / width
            } else if (isPartiallyVisible(width)) {
                contentPercent = visibleRect.width() * 100 / width
            } else {
                contentPercent = 100
            }
        }
        return contentPercent
    }

    private fun hasVisibleWidth() = visibleRect.width() > 0
    private fun isPartiallyVisible(width: Int) = visibleRect.width() < width && visibleRect.width() > 1

    /**
     * The divider is visible only in search mode, so it serves as the search-mode flag; the method
     * leaves search mode and returns whether it had to.
     */
    fun hideSearchIfVisible(): Boolean {
        return if (binding.divider.visibility == View.VISIBLE) {
            this.setSearchMode(false)
            true
        } else { false}
    }

    /**
     * Logs a tracking event, then opens either a video player for a YouTube-linked item or the
     * sliding pager for a photo. The pager receives the list on screen during a search; otherwise
     * it receives all groups plus the selected tab, so it can rebuild the same tabs.
     */
    override fun onImageSelected(reviewPhoto: ReviewPhoto, selectedPosition: Int, imageDetailsList : ArrayList<ReviewPhoto>) {
        DebugLog.logPair("Menu ", "on click")
        try {
            val tracker: LeadsTracker = LeadsTracker.getInstance()
            tracker.sendLeadClickWithContracts("image", "sf_catalogue", detailActivity.areaLabel, detailActivity.secondaryId, detailActivity.companyId, detailActivity.detailsPojo!!.results!!.paidstatus, detailActivity.docId2, detailActivity.detailsPojo!!.results!!.name, detailActivity.detailsPojo!!.results!!.ds, detailActivity.shareUrl, 0)
        }catch (e: Exception) {}
        // isPhoto is set in onJsonResponse only for items whose "id" is "youtube_link", so this
        // branch handles linked videos.
        if (reviewPhoto.isPhoto){
            // The video id is taken from the "v" query parameter of the link
            val queryPairs: MutableMap<String, String> = LinkedHashMap()
            // For a link whose query is "v=abc&t=10", the pairs are "v=abc" and "t=10", and both
            // keys and values are URL-decoded into the map.
            val query = URL(reviewPhoto.videoUrl).query ?: return
            val pairs = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (pair in pairs) {
                val idx = pair.indexOf("=")
                queryPairs[URLDecoder.decode(pair.substring(0, idx), "UTF-8")] = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
            }
            // The map must hold a "v" key; a link without one opens nothing.
            var videoId = queryPairs["v"] ?: return
            // A value such as "abc?x=1" is cut at the first "?", leaving "abc".
            if (videoId.contains("?")) {
                videoId = videoId.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            }
            val intent = Intent(activity, MovieYouTubePlayer::class.java)
            // NEW_TASK lets the player start from the fragment's context regardless of the task it
            // belongs to.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("key", videoId)
            intent.putExtra("setresult", false)
            intent.putExtra("isFromProductVideo", true)
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
        } else {
            val intent = Intent(requireActivity(),  ImageSlidingPager::class.java)
            DebugLog.logPair("Menu ", "on click")
            // A non-empty search field means the grid holds search results, so only that list is
            // passed; the grouped data goes through the application object instead of the intent.
            if (binding.searchInput.text.toString().length > 0) {
                intent.putExtra("imagedata", imageDetailsList)

            } else {
                // Takes a shallow copy of the map, so later clears of imageGroups do not empty the
                // pager's copy, although the photo lists inside are shared.
                VectorApp.getInstance().resultsByCategory = LinkedHashMap<String, ArrayList<ReviewPhoto>>(imageGroups)
                intent.putExtra("selectedIndex", selectedIndex)
                intent.putExtra("selectedTab", selectedTabName)
            }
            try {
                if (detailActivity.jsondata.optString("nationalCatId") != null) {
                    if (detailActivity.jsondata.optString("nationalCatId").trim().length > 0) {
                        intent.putExtra("nationalCatId", detailActivity.jsondata.optString("nationalCatId"))
                    }
                }
                if (detailActivity.jsondata.optString("category_name") != null) {
                    if (detailActivity.jsondata.optString("category_name").trim().length > 0) {
                        intent.putExtra("category_name", detailActivity.jsondata.optString("category_name"))
                    }
                }
            } catch (e: Exception) {}
            intent.putExtra("name", detailActivity.detailsPojo!!.results!!.name)
            intent.putExtra("area", detailActivity.detailsPojo!!.results!!.area)
            intent.putExtra("doc_id", detailActivity.docId2)
            intent.putExtra("position", selectedPosition)
            intent.putExtra("fromMp", false)
            intent.putExtra("city", detailActivity.areaLabel)
            // The "isFromImageSlider" extra is omitted when the host's tabSource is "1", the same
            // value that hides the title in showEmptyView.
            if (detailActivity.tabSource != "1") {
                intent.putExtra("isFromImageSlider", true)
            }
            val pageName = (activity as DetailActivity).getPageName()
            if (pageName.equals("dtlpg")) {
                intent.putExtra("fromDetail", true)
            }
            if ((activity as DetailActivity).shareUrl != null) {
                intent.putExtra("searchreferal", (activity as DetailActivity).shareUrl)
            }
            intent.putExtra("catlgType", detailActivity.cityName2)
            // callData is null until the first images response is parsed, so the extra appears
            // only after a successful load.
            if (callData != null && callData!!.length() > 0) {
                intent.putExtra("newData", callData.toString())
            }
            if (messages.size > 0) {
                intent.putExtra("listMsgpop", messages)
            }
            // A business flagged as closed down ("closeddown_flag" equal to "1") opens the pager
            // with its footer hidden.
            if (detailActivity.detailsPojo?.results?.closeddown_flag.equals("1")) {
                intent.putExtra("hideFooter", true)
            }
            println("Jordan here onImageClick " + detailActivity.areaLabel)
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
        }
    }

    /**
     * Records the position as current, then finds that cell's player. If the left side of the
     * elvis operator yields null, as it does when the cell has no player yet, the method retries
     * after 800 ms. Each retry continues only while the same position is still current and the
     * fragment is not paused; a missing cell throws and ends the attempt.
     */
    fun playVideoAt(position: Int) {
        try {
            playingPosition = position
            val holder = binding.container.layoutManager!!.findViewByPosition(position)
            val playerView = holder!!.findViewById<PlayerView>(R.id.playerView)
            val player = playerView?.player
            player?.setPlayWhenReady(true) ?: Handler(Looper.myLooper()!!)
                    .postDelayed({
                            if (position == playingPosition && !paused) {
                                playVideoAt(position)
                            }
                        }, 800)
        } catch (e: Exception) {  }
    }

    /**
     * Stops playback for a cell; when the cell has no player, the adapter rebinds that item
     * instead. A position with no laid-out view, such as -1, ends in the catch block.
     */
    fun pauseVideoAt(position: Int) {
        try {
            val holder = binding.container.layoutManager!!.findViewByPosition(position)
            val playerView = holder!!.findViewById<PlayerView>(R.id.playerView)
            val player = playerView?.player
            player?.setPlayWhenReady(false) ?: binding.container.adapter!!.notifyItemChanged(position)
        } catch (e: Exception) {
        }
    }

    /**
     * Moves the current position to the newly selected item and pauses the old one if it differs;
     * playback of the new item is not started here.
     */
    override fun onItemSelected(position: Int) {
        /* pause previous */
        val previousPosition = playingPosition
        if (previousPosition != -1 && position != previousPosition) pauseVideoAt(previousPosition)
        /* play current */
        playingPosition = position
    }

    /**
     * On each idle scroll state, scans the completely visible range for video items and hands the
     * first one to onItemRemoved, which pauses the current video and plays that one.
     */
    fun addScrollListener() {
        try {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    onScrollStateChange(newState)
                    // Video selection waits for the scroll to settle, so playback does not switch
                    // during a fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            childCount = recyclerView.childCount
                            val layoutManager: FlexboxLayoutManager? = layoutManager
                            itemCount = layoutManager!!.itemCount
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                            // The scan runs from the first completely visible position up to and
                            // including the last one: with first = 2 and last = 5, positions
                            // 2, 3, 4 and 5 are checked.
                            val last = layoutManager.findLastCompletelyVisibleItemPosition()
                            var v = layoutManager.findFirstCompletelyVisibleItemPosition()
                            val posList = ArrayList<Int>()
                            // A first position of -1, meaning no item is fully visible, is skipped
                            // by the v >= 0 test inside the loop.
                            while (v <= last) {
                                if (v >= 0 && currentImages.size > 0)
                                    if (currentImages[v].isVideo) {
                                        val holder = (recyclerView.layoutManager as FlexboxLayoutManager?)!!
                                            .findViewByPosition(v)
                                        val relativeLayout = holder!!.findViewById<RelativeLayout>(R.id.mainlay)
                                        val per = calculateVisiblePercent(relativeLayout)
                                        posList.add(v)
                                    }
                                ++v
                            }
                            // Only the earliest fully visible video is played; later ones in the
                            // range are ignored.
                            if (posList.size > 0) onItemRemoved(posList[0])

                        }catch (e: Exception){}
                    }
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            }
            binding.container.addOnScrollListener(scrollListener!!)
        }catch (e: Exception){}
    }

    fun onScrollStateChange(newState: Int) {

    }

    /**
     * Pauses whatever is playing and starts the given position; both scroll handling and
     * showImages route their chosen video through here.
     */
    override fun onItemRemoved(position: Int) {
        if (playingPosition != -1) pauseVideoAt(playingPosition)
        playVideoAt(position)
    }

    /**
     * The JSON payloads are handled in onJsonResponse, so this callback only hides the spinner.
     */
    override fun onResponseSuccess(json: JSONObject, requestTag: String, pos: Int) {
        binding.progress.visibility = View.GONE
    }

    override fun onResponseFailure(requestTag: String) {
        binding.progress.visibility = View.GONE
        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().resources.getString(R.string.something_wrong))
    }

    /**
     * Handles both requests by tag. "business_images" rebuilds imageGroups and the tabs, and
     * "search_images" replaces the grid with the results or the empty view. The tag match ignores
     * case.
     */
    override fun onJsonResponse(json: JSONObject, requestTag: String) {
        binding.progress.visibility = View.GONE
        if (requestTag.equals("business_images", ignoreCase = true)) {
            // Groups are rebuilt from scratch, so a reload never merges with an older response.
            imageGroups.clear()
            try {
                // Contact data and message popups are extracted first, so they are available to
                // onImageSelected even if parsing the images fails later.
                this.parseContactInfo(json)
            } catch (e: Exception) {
            }

            try {
                val images = json.optJSONObject("images")
                if (images != null) {
                    val keys = images.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val `object` = images.optJSONObject(key)
                        val reviewsList = ArrayList<ReviewPhoto>()
                        if (`object` != null) {
                            try {
                                val names = `object`.optJSONArray("dn")
                                val innerJSONArray = `object`.optJSONArray("res")
                                // A group without a "res" array throws here; the catch keeps the
                                // photos read so far, and the group is still added below.
                                for (j in 0 until innerJSONArray.length()) {
                                    val photoJson = innerJSONArray.getJSONObject(j)
                                    val photo = ReviewPhoto()
                                    // Video items use their "it" thumbnail and "io" source as
                                    // given. Photo items prepend the first entry of the group's
                                    // "dn" array as a base, so a base "B/" and an io of "x.jpg"
                                    // give "B/x.jpg".
                                    if (photoJson.optString("il") != null && photoJson.optString("il").equals("video", ignoreCase = true)) {
                                        photo.thumbnail = photoJson.optString("it")
                                        photo.videoUrl = photoJson.optString("io")
                                        photo.pid = photoJson.optString("pid")
                                        photo.isVideo = true
                                    } else {
                                        // getString throws when "io", "it" or "in" is missing,
                                        // which ends the parsing of that group at that item.
                                        photo.imgUrl = names.optString(0) + photoJson.getString("io")
                                        photo.thumbnail = names.optString(0) + photoJson.getString("it")
                                        photo.caption = photoJson.getString("in")
                                        photo.comment = photoJson.optString("id", "")
                                        photo.uploadBy = photoJson.optString("upload_by")
                                        photo.createDate = photoJson.optString("create_date")
                                        photo.pid = photoJson.optString("pid")
                                    }
                                    // This check runs for both videos and photos, so a photo-type
                                    // item whose "id" is "youtube_link" is also routed to the
                                    // video player.
                                    if (photoJson.optString("id") != null && photoJson.optString("id").equals("youtube_link", ignoreCase = true)) {
                                        photo.isPhoto = true
                                    }
                                    reviewsList.add(photo)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Groups whose key is blank after trimming are dropped; empty groups with
                        // a real key are kept, with a "(0)" label.
                        if (key.trim { it <= ' ' }.length > 0) {
                            imageGroups[key + "(" + reviewsList.size + ")"] = reviewsList
                        }
                    }
                }
                // Read before setupTabs, because the tab and search visibility depends on it.
                showGallerySearch = json.optString("show_gal_search", "1")
                setupTabs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestTag.equals("search_images", ignoreCase = true)) {
            try {
                val reviewsList = ArrayList<ReviewPhoto>()
                val `object` = json.optJSONArray("data")
                for (j in 0 until `object`.length()) {
                    val obj = `object`.getJSONObject(j)
                    val photo = ReviewPhoto()
                    if (obj.optString("il") != null && obj.optString("il").equals("video", ignoreCase = true)) {
                        photo.thumbnail = obj.optString("it")
                        photo.videoUrl = obj.optString("io")
                        photo.pid = obj.optString("pid")
                        photo.isVideo = true
                    } else {
                        photo.imgUrl = obj.getString("io")
                        photo.thumbnail = obj.getString("it")
                        photo.caption = obj.getString("in")
                        photo.comment = obj.optString("id", "")
                        photo.uploadBy = obj.optString("upload_by")
                        photo.createDate = obj.optString("create_date")
                        photo.pid = obj.optString("pid")
                    }
                    reviewsList.add(photo)
                }
                binding.searchInput.clearFocus()
                HomepageUtils.hideKeyboardDelayed(requireActivity())
                hideAllViews()
                // An empty result hides the grid and shows the empty texts; the search field keeps
                // its text.
                if (reviewsList.size == 0) this.showEmptyView()
                else {
                    showGalleryView()
                    // The label follows the same "name(count)" pattern as the group keys; a query
                    // beginning with "menu" also switches the adapter to thumbnail mode in
                    // showImages.
                    this.showImages(reviewsList, "" + binding.searchInput.text + "("+reviewsList.size +")")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears the tab chrome and search divider before results are shown; after this the divider no
     * longer marks search mode, so hideSearchIfVisible returns false until search mode is entered
     * again.
     */
    private fun hideAllViews() {
        binding.tabs.visibility = View.INVISIBLE
        binding.topDivider.visibility = View.INVISIBLE
        binding.closeButton.visibility = View.GONE
        binding.divider.visibility = View.GONE
    }

    /**
     * With exactly one group, that group is shown without tabs. Otherwise, one custom-view tab is
     * added per key and the tab at selectedIndex is highlighted and shown. A listener then keeps
     * selectedIndex, selectedTabName and the grid in step with the user's choice.
     */
    private fun setupTabs() {
        // Zero groups also take the tab path; no tabs are added, and the getTabAt lookups below
        // find nothing.
        if (imageGroups.size != 1) {
            showTabsView()
            var tabName = ""
            try {
                var index = 0
                // Each tab's text is the full group key, so the text read back from a tab can be
                // used directly as the imageGroups lookup key.
                for ((key, _) in imageGroups) {
                    binding.tabs.addTab(binding.tabs.newTab())
                    val view = LayoutInflater.from(activity).inflate(R.layout.category_inner_tab, null) as TextView
                    binding.tabs.getTabAt(index)!!.customView = view
                    view.text = key
                    index++
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            try {
                // An out-of-range selectedIndex throws here, which leaves tabName empty and skips
                // showing any images and adding the listener below.
                val tabOne = binding.tabs.getTabAt(selectedIndex)!!.customView as TextView?
                tabName = tabOne!!.text.toString()
                binding.tabs.scrollX = binding.tabs.width
                HomepageUtils.applyBackground(VectorApp.getInstance(), tabOne, R.drawable.gradient_rose_rounded_tab)
                tabOne.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white))
                selectedTabName = tabName
            } catch (e: Exception) {}
            if (binding.tabs.getTabAt(selectedIndex) != null) {
                try {
                    // The listener below is added in this same pass, so by the time this posted
                    // selection runs it triggers onTabSelected, or onTabReselected for the tab
                    // TabLayout already selected.
                    Handler().postDelayed(selectRunnable@{binding.tabs.getTabAt(selectedIndex)!!.select()}, 100)
                } catch (e: Exception) {}
            }
            try {
                if (binding.tabs.getTabAt(selectedIndex) != null && tabName.length > 0) {
                    val images = imageGroups[tabName]
                    showImages(images!!, tabName)
                    // tabName is shared by these callbacks: onTabSelected updates it, and
                    // onTabReselected reloads whichever group it last named.
                    binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            selectedIndex = tab.position
                            try {
                                val tabOne = tab.customView as TextView?
                                tabName = tabOne!!.text.toString()
                                HomepageUtils.applyBackground(VectorApp.getInstance(), tabOne, R.drawable.gradient_rose_rounded_tab)
                                tabOne.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white))

                            } catch (e: Exception) { e.printStackTrace() }

                            selectedTabName = tabName
                            val images = imageGroups[tabName]
                            showImages(images!!, tabName)
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                            try {
                                HomepageUtils.applyBackground(VectorApp.getInstance(), tab.customView, R.drawable.transparent)
                                val tabOne: TextView = tab.customView as TextView
                                tabOne.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_1f7fe5))
                            } catch (e: Exception) { e.printStackTrace() }
                        }

                        // Re-tapping the current tab reloads the group, which resets the grid to
                        // the top through refreshAdapter.
                        override fun onTabReselected(tab: TabLayout.Tab) {
                            val images = imageGroups[tabName]
                            showImages(images!!, tabName)
                        }
                    })
                }
            } catch (e: Exception) {}
        } else {
            showGroupedImages()
        }
    }

    /**
     * Copies the call-related fields into callData, which is forwarded to the pager, and collects
     * message popups into messages.
     */
    private fun parseContactInfo(json: JSONObject) {
        callData = JSONObject()
        messages.clear()
        try {
            callData!!.put("vertical_data", json.optJSONArray("vertical_data"))
            callData!!.put("bd_params", json.optJSONObject("bd_params"))
            callData!!.put("bd_detailshow", json.optJSONObject("bd_detailshow"))
            callData!!.put("callalocation", json.optString("callalocation"))
            callData!!.put("contact", json.optString("contact"))
            callData!!.put("mobile", json.optString("mobile"))
            callData!!.put("tollfree", json.optString("tollfree"))
            callData!!.put("VNumber", json.optString("VNumber"))
            callData!!.put("ask_mobile", json.optString("ask_mobile"))
            callData!!.put("cancall", json.optString("cancall"))
            callData!!.put("ds", json.optString("ds"))
            callData!!.put("search_id", json.optString("search_id"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            val msgPopArray = json.optJSONArray("msgpop")
            // A response without "msgpop" makes this call throw; the catch leaves messages
            // empty.
            if (msgPopArray.length() > 0) {
                var index = 0
                val size = msgPopArray.length()
                while (index < size) {
                    val msgpop = msgPopArray.optJSONObject(index)
                    if (msgpop == null) {

                    } else {
                        val numberArray = msgpop.optJSONArray("number")
                        // An entry is kept only if it has at least one number and a non-blank
                        // "chat" value; anything else is skipped without notice.
                        if (numberArray == null || numberArray.length() <= 0) {

                        } else if (msgpop.optString("chat", "").trim { it <= ' ' }.length <= 0) {

                        } else {
                            val pojo = ResultPageMessageModel()
                            pojo.chatType = msgpop.optString("chat", "")
                            try {
                                pojo.text = msgpop.optString("text", "")
                                pojo.url = msgpop.optString("wpurl", "")
                                pojo.name = msgpop.optString("name", "")
                                pojo.icon = msgpop.optString("icon", "")
                                pojo.showFooter = msgpop.optString("showFooter", "")
                            } catch (e: Exception) {}

                            var index2 = 0
                            val size2 = numberArray.length()
                            val list = ArrayList<String>()
                            while (index2 < size2) {
                                list.add(numberArray.optString(index2))
                                index2++
                            }
                            pojo.setmNumberList(list)
                            // messages is cleared at the start of each parse, so a second parse
                            // does not duplicate the same popups.
                            messages.add(pojo)
                        }
                    }
                    index++
                }
            }
        } catch (e: Exception) {}
    }

    /**
     * Replaces the grid's contents with a copy of the list. The scroll listener is detached until
     * refreshAdapter re-attaches it 300 ms later, after resetting to the top. The method then
     * plays the first fully visible video in the new layout.
     */
    private fun showImages(list: ArrayList<ReviewPhoto>, category: String) {
        try {
            // Categories whose label starts with "menu", in any case, put the adapter in thumbnail
            // mode.
            val shouldDeleteVid = category.startsWith("menu", ignoreCase = true)
            // Requires addScrollListener to have run; otherwise the non-null assertion throws and
            // the method returns from the catch without changing the list.
            binding.container.removeOnScrollListener(scrollListener!!)
            currentImages.clear()
            adapter.notifyDataSetChanged()
            // currentImages is a fresh copy, so later changes to the group list in imageGroups do
            // not alter what the adapter shows.
            currentImages = ArrayList(list)
            adapter.setThumbnailMode(shouldDeleteVid)
            adapter.setItems(currentImages)
            binding.container.postDelayed(Runnable {
                refreshAdapter()
            }, 300)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return }
        binding.container.postDelayed(Runnable { binding.container.post {
        try {
            val layoutManager: FlexboxLayoutManager? = layoutManager
            // This runs after the delayed refresh has been laid out, so it reflects the positions
            // of the new list; the same inclusive range rule applies as in the scroll
            // listener.
            var v = layoutManager!!.findFirstCompletelyVisibleItemPosition()
            val last = layoutManager.findLastCompletelyVisibleItemPosition()
            val posList = ArrayList<Int>()
            while (v <= last) {
                if (v >= 0 && currentImages.size > 0)
                    if (currentImages[v].isVideo) posList.add(v)
                ++v
            }
            if (posList.size > 0) onItemRemoved(posList[0])
        } catch (e: Exception) { }
        } }, 300)
    }

    /**
     * Runs 300 ms after showImages. It rebinds all items and jumps to the first one before scroll
     * events are observed again.
     */
    private fun refreshAdapter() {
        adapter.notifyDataSetChanged()
        binding.container.scrollToPosition(0)
        binding.container.removeOnScrollListener(scrollListener!!)
        binding.container.addOnScrollListener(scrollListener!!)
    }

    /**
     * Pauses the current video and marks the fragment paused; with no current video, pauseVideoAt
     * ends in its catch block.
     */
    override fun onPause() {
        super.onPause()
        try {
            pauseVideoAt(playingPosition)
        } catch (e: Exception) { }

        paused = true
    }

    /**
     * Resumes playback only after a real pause. Because paused is cleared after the call, any 800
     * ms retry scheduled now sees paused as true and stops.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (paused) playVideoAt(playingPosition)
        } catch (e: Exception) { }

        paused = false

    }

    /**
     * Applies a tab selection 100 ms later and only when it differs from the current one.
     * Selecting the tab fires onTabSelected, which shows that group.
     */
    fun selectTabLater(index: Int) {
        Handler().postDelayed({
            try {
                if (selectedIndex != index) {
                    selectedIndex = index
                    binding.tabs.getTabAt(index)!!.select()
                }
            } catch (e: Exception) {
            }
        }, 100)
    }

    /**
     * Uses the old user-visible hint to enable video playback in the grid only while this page is
     * visible. The binding is read inside the delayed, guarded block because this hint can arrive
     * before onCreateView has run.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        playerSelector = if (isVisibleToUser) PlayerSelector.DEFAULT else PlayerSelector.NONE
        handler.postDelayed({
            try {
                binding.container?.setPlayerSelector(playerSelector)
            }catch(e: java.lang.Exception ){}
        }, 200)
    }
}
