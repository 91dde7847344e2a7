/*
 * Lists the videos for the host DetailActivity's doc id in a two-column grid and controls inline
 * playback of the row at playingPosition. onCreateView builds the repository, view model and
 * layout manager, then requests the videos. The view model's LiveData delivers the JSON to
 * onVideoListLoaded, which parses each entry into a MovieVideoItem and creates the VideoListAdapter
 * once. When a row's PlayerView has no player yet, startPlayingPosition rebinds that row and sets
 * isPendingRefresh, and the scroll listener retries on the next scroll-state change. The adapter
 * reports selections and the current position back through VideoPlayerCallback.
 */
package com.velrevan.search.detailpage

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.databinding.AbstractContainerBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.movieresultpage.showtimes.MovieVideoItem
import com.velrevan.search.newvoice.VoiceSettings
import com.velrevan.search.social.PlayerSelector
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import com.google.gson.Gson

import org.json.JSONObject

class VideoListFragment : Fragment(), VideoPlayerCallback {

    init {
        val playerSelector = PlayerSelector.INSTANCE
    }

    private lateinit var binding: AbstractContainerBinding
    private lateinit var viewModel: DetailsViewModel
    private lateinit var layoutManager: GridLayoutManager
    private var repository: NewDetailsRepository? = null
    /**
     * Index of the row to play. It is set by startPlayingPosition and by the adapter through
     * onPlaybackStarted, and it starts at 0, so onResume first targets the first row.
     */
    private var playingPosition = 0
    /**
     * The adapter is given this same list instance, so a later response refills it in place
     * instead of replacing it.
     */
    private var videoList = ArrayList<MovieVideoItem>()
    private var isPlayerReady = false
    private var isPlaybackStarted = false
    /**
     * Set when startPlayingPosition found no player and requested a rebind, and cleared once
     * playback starts.
     */
    private var isPendingRefresh = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AbstractContainerBinding.inflate(inflater, container, false)
        repository = NewDetailsRepository()
        viewModel = ViewModelProvider(this, DetailsViewModelFactory(repository!!)).get(DetailsViewModel::class.java)
        layoutManager = GridLayoutManager(activity, 2)
        binding.container.setLayoutManager(layoutManager)
        loadVideos()
        observeVideos()
        setupScrollListener()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        try {
            // start playback only when this fragment's tab is the selected page
            if ((activity as DetailActivity).binding.viewPager.getCurrentItem() == (activity as DetailActivity).getHeaderTabIndexMap()["18"]!!) {
                // Playback is posted for 300 ms later instead of running at once. A failed
                // DetailActivity cast or a missing "18" key lands in the catch and skips playback.
                Handler().postDelayed({ startPlayingPosition(playingPosition) }, 300)
            }
        } catch (e: Exception) { }
    }

    private fun loadVideos() {
        val params = LinkedHashMap<String, String>()
        params["searchType"] = "vcatalogue"
        params["docid"] = (activity as DetailActivity).getDocId2()
        params["limit"] = "15"
        params["tab"] = "videos"
        // pid and catlgType are sent only when the corresponding values are non-blank after
        // trimming.
        try {
            if ((activity as DetailActivity).getUserImageUrl().trim().length > 0) params["pid"] = (activity as DetailActivity).getUserImageUrl()
            if ((activity as DetailActivity).getCityName2().trim().length > 0) params["catlgType"] = (activity as DetailActivity).getCityName2()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        HomepageUtils.addCommonParams(params)
        viewModel.fetchReviews(params, HomepageUtils.getRestAdapterInterface01march2023())
    }

    private fun observeVideos() {
        viewModel.getDealsData().observe(viewLifecycleOwner) { response: JSONObject? ->
            onVideoListLoaded(response)
        }
    }

    private fun onVideoListLoaded(response: JSONObject?) {
        if (response != null) {
            try {
                val results = response.optJSONObject("results")
                val formParams = Gson()
                val data = results!!.optJSONArray("data")
                // An empty or missing data array leaves the list and the adapter untouched. A
                // missing results object throws inside the try, and the response is ignored.
                if (data != null && data.length() > 0) {
                    videoList.clear()
                    for (i in 0 until data.length()) {
                        val videoItem = formParams.fromJson(data.optJSONObject(i).toString(), MovieVideoItem::class.java)
                        videoList.add(videoItem)
                    }
                    // The adapter is created only on the first non-empty response. A later response
                    // replaces its items.
                    if (binding.container.adapter == null) {
                        binding.container.setAdapter(VideoListAdapter((activity as DetailActivity), videoList, this, this))
                    } else binding.container.getAdapter()?.notifyDataSetChanged()
                }
            } catch (e: Exception) { }
        }
    }

    private fun setupScrollListener() {
        binding.container.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                JdMartUtils.log("Intermediate recViewAll go 2nd " + isPlaybackStarted + " " + isPendingRefresh)
                // retry playback once the item has been rebound with a player
                if (!isPlaybackStarted && isPendingRefresh) {
                    JdMartUtils.log("Intermediate recViewAll go 1st " + isPlaybackStarted + " " + isPendingRefresh)
                    startPlayingPosition(getPlayingPosition())
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * The previous row is paused first because startPlayingPosition overwrites playingPosition,
     * after which the old row could no longer be located.
     */
    override fun playVideoAt(position: Int) {
        pauseVideo()
        startPlayingPosition(position)
    }

    override fun onItemClicked() { }

    /**
     * If the row is off screen, findViewByPosition returns null and playerView!! throws into the
     * catch, which leaves playingPosition unchanged. With a player present, state 4 first triggers
     * seekTo(0L), both branches then call setPlayWhenReady(true), and the flags record that
     * playback started.
     */
    fun startPlayingPosition(position: Int) {
        try {
            JdMartUtils.log("Intermediate page startPlayingPosition $position")
            if (position < 0) return
            JdMartUtils.log("Intermediate position")
            val viewHolder = getLayoutManager().findViewByPosition(position)
            JdMartUtils.log("Intermediate player view $viewHolder")
            val playerView = viewHolder?.findViewById<PlayerView>(R.id.videoPlayer)
            JdMartUtils.log("Intermediate player 1 $playerView")
            JdMartUtils.log("Intermediate player player " + playerView!!.getPlayer())
            playingPosition = position
            if (playerView.getPlayer() != null) {
                JdMartUtils.log("Intermediate player")
                if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                    JdMartUtils.log("Intermediate playbackState")
                    playerView.getPlayer().seekTo(0L)
                    playerView.getPlayer().setPlayWhenReady(true)
                } else {
                    JdMartUtils.log("Intermediate playWhenReady")
                    playerView.getPlayer().setPlayWhenReady(true)
                }
                isPlaybackStarted = true
                isPendingRefresh = false
            } else {
                JdMartUtils.log("Intermediate recViewAll")
                // The row is rebound and marked pending. While playback has not started, the
                // scroll listener calls startPlayingPosition again on the next scroll-state change.
                binding.container.getAdapter()?.notifyItemChanged(position)
                isPendingRefresh = true
            }
        } catch (e: Exception) {
            JdMartUtils.log("Intermediate recViewAll ex $e")
        }
    }

    /**
     * Calls setPlayWhenReady(false) when the row at playingPosition has a player. An off-screen row
     * or a row without a player falls through to the else branch, which only rebinds that row.
     */
    fun pauseVideo() {
        try {
            if (playingPosition < 0) return
            val viewHolder = getLayoutManager().findViewByPosition(playingPosition)
            val playerView = viewHolder?.findViewById<PlayerView>(R.id.videoPlayer)
            val player = playerView?.getPlayer()
            if (player != null) {
                JdMartUtils.log("Intermediate player inside=>")
                player.setPlayWhenReady(false)
            } else {
                JdMartUtils.log("Intermediate player recy inside=>")
                binding.container.getAdapter()?.notifyItemChanged(playingPosition)
            }
        } catch (e: Exception) {
            JdMartUtils.log("Intermediate player Exception=> " + e.message)
        }
    }

    /**
     * Called by the adapter. Besides storing the position, it also copies it into
     * VoiceSettings.requestCount.
     */
    override fun onPlaybackStarted(position: Int) {
        JdMartUtils.log("Intermediate playing pos set $position")
        playingPosition = position
        VoiceSettings.requestCount = position
    }

    override fun getUserVisibleHint(): Boolean {
        return super.getUserVisibleHint()
    }

    override fun isPlaybackBlocked(): Boolean {
        return isPlayerReady
    }

    fun getLayoutManager(): GridLayoutManager {
        return layoutManager
    }

    fun setLayoutManager(layoutManager: GridLayoutManager) {
        this.layoutManager = layoutManager
    }

    fun getViewModel(): DetailsViewModel {
        return viewModel
    }

    fun setViewModel(viewModel: DetailsViewModel) {
        this.viewModel = viewModel
    }

    fun getPlayingPosition(): Int {
        return playingPosition
    }
}
