/*
 * Shows a two-column grid of feature-story videos, taken from the host DetailActivity's details
 * under the key "160", and keeps one item as the current player. onCreateView runs setup: build
 * the grid and adapter, or show the title in place of the grid when the data is missing or empty,
 * then ask item 0 to play and register a scroll listener. currentPosition tracks the item that
 * should be playing. Pausing and playing look up that row's PlayerView and toggle play-when-ready,
 * and playing retries after 800 ms while the player is not ready. Lifecycle and visibility
 * callbacks pause, resume and switch the player selector between DEFAULT and NONE.
 */
package com.velrevan.search.detailpage.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.AbstractTitleContainerBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.ads.FeatureStoryListener
import com.velrevan.search.detailpage.adapters.FeatureStoriesAdapter
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.social.PlayerSelector
import com.google.android.exoplayer2.ui.PlayerView

class VideoGalleryFragment : Fragment(), FeatureStoryListener
{
    lateinit var binding: AbstractTitleContainerBinding
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var adapter: FeatureStoriesAdapter
    private var details: NewDetailsPojo? = null
    // Index of the current item. The listener methods treat -1 as none.
    private var currentPosition = 0
    // Set in onPause and cleared at the end of onResume. A pending playWhenReady retry checks it
    // and does nothing while the fragment is paused.
    private var paused = false
    private var firstVisible = 0
    private var childCount = 0
    private var itemCount = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null
    // Reset in onCreateView so that only the first onResume afterwards refreshes the adapter and
    // restarts item 0.
    private var loaded = false
    private var playerSelector = PlayerSelector.DEFAULT
    // Handler() binds to the looper of the thread that constructs the fragment, so the delayed
    // selector updates run there.
    private val handler = Handler()

    private fun setupRecycler() {
        try {
            // The selector is applied 200 ms later from its own try block, so a failure here does
            // not stop the grid setup below.
            handler.postDelayed({
                applyPlayerSelector()
            }, 200)

        } catch (e: Exception) {
        }
        try {
            gridLayoutManager = GridLayoutManager(activity, 2)
            binding.container.layoutManager = gridLayoutManager
            if (details != null) {
                // The stories are the "160" entry of this map. Each missing, null or empty case
                // below falls back to showEmptyState.
                if (details?.caraosaldatamap!!.containsKey("160")) {
                    val list = details?.caraosaldatamap!!["160"] as ArrayList<FeatureInStories>?
                    if (list != null) {
                        if (!list.isEmpty()) {
                            adapter = activity?.let {
                                FeatureStoriesAdapter(
                                    it as DetailActivity,
                                    details!!,
                                    list ,
                                    this,
                                    this

                                )
                            }!!
                            // The adapter is registered as the container's cache manager before it
                            // becomes the container's adapter.
                            binding.container.setCacheManager(adapter)
                            binding.container.adapter = adapter
                        } else {
                            showEmptyState()

                        }
                    } else {
                        showEmptyState()

                    }
                } else {
                    showEmptyState()

                }
            } else {
                showEmptyState()

            }


            // If the view for position 0 is not laid out yet, playItem's catch drops the request.
            // The delayed scrollToStart in onResume asks for item 0 again.
            playItem(0)
            addScrollListener()
        } catch (e: Exception) {
        }
    }

    private fun applyPlayerSelector() {
        binding.container.setPlayerSelector(playerSelector)
    }

    // Does no scrolling: it pauses the current item and plays item 0 through onItemRemoved.
    private fun scrollToStart() {
        onItemRemoved(0)
    }

    // Same as applyPlayerSelector, but any exception is swallowed, such as reading binding before
    // onCreateView has assigned it.
    private fun applyPlayerSelectorSafely() {
        try {
            if (binding.container != null) binding.container.setPlayerSelector(
                playerSelector
            )
        } catch (e: Exception) {
        }
    }

    private fun showEmptyState() {
        binding.container.visibility = View.GONE
        binding.title.visibility = View.VISIBLE
    }

    // A delayed retry proceeds only if the item is still current and the fragment is not paused.
    // For example, item 2 is requested and the user selects 3 within 800 ms, so the retry for 2 is
    // dropped.
    private fun playWhenReady(position: Int){
        if(position == currentPosition){
            if(!paused)
                playItem(position)
        }
    }

    // The position is recorded before anything else, so later pause and resume target this item
    // even when it could not start yet. With no player ready, playWhenReady calls back here every
    // 800 ms until the player exists, the position changes or the fragment pauses.
    fun playItem(position: Int) {
        try {
            currentPosition = position
            val lm = binding.container.layoutManager!!
            val v = lm.findViewByPosition(position)
            // If the row has no view, because it is off-screen or not laid out, v!! throws and the
            // request ends without a retry.
            val videoView = v!!.findViewById<PlayerView>(R.id.videoPlayer)

            if (videoView != null && videoView.player != null)
                videoView.player.setPlayWhenReady(true)
            else
                Handler(Looper.myLooper()!!).postDelayed({playWhenReady(position)}, 800)
        } catch (e: Exception) {
        }
    }

    fun pauseItem(position: Int) {
        try {
            val lm = binding.container.layoutManager!!
            val v = lm.findViewByPosition(position)
            val videoView = v!!.findViewById<PlayerView>(R.id.videoPlayer)
            // When no player is ready, the row is rebound through notifyItemChanged instead of
            // being paused directly.
            if (videoView != null && videoView.player != null)
                videoView.player.setPlayWhenReady(false)
            else
                binding.container.adapter!!.notifyItemChanged(position)
        } catch (e: Exception) {
        }
    }

    fun addScrollListener() {
        try {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Playback is reassigned only once scrolling stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            childCount = recyclerView.childCount
                            itemCount = gridLayoutManager.itemCount
                            firstVisible = gridLayoutManager.findFirstVisibleItemPosition()

                            // The loop collects positions from the first up to, but not including,
                            // the last completely visible item. For example, 2 to 5 gives [2,3,4]
                            // and item 2 plays. If first equals last, or both are -1, the list is
                            // empty and nothing changes.
                            val k = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                            var j = gridLayoutManager.findFirstCompletelyVisibleItemPosition()
                            val indexes = ArrayList<Int>()
                            while (j < k) {
                                indexes.add(j)
                                j++
                            }
                            if (indexes.size > 0) {

                                onItemRemoved(indexes[0])
                            }

                        } catch (e: Exception) {
                        }
                    }
                }


                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            }


            binding.container.addOnScrollListener(scrollListener!!)
        } catch (e: Exception) {
        }
    }

    // Pauses the old item only when a different one is chosen, then records the new one. It does
    // not start playback.
    override fun onItemSelected(i: Int) {
        if (currentPosition != -1 && i != currentPosition)
            pauseItem(currentPosition)
        currentPosition = i
    }

    // Switches playback to i by pausing the current item and playing i. If i is already current,
    // that item is paused and played again.
    override fun onItemRemoved(i: Int) {
        if (currentPosition != -1)
            pauseItem(currentPosition)
        playItem(i)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.abstract_title_container,container,false)
        loaded = false
        // When the host is not a DetailActivity, details stays null and setup shows the empty
        // state.
        if(activity is DetailActivity) {
            details = (activity as DetailActivity).detailsPojo
        }

        setupRecycler()
        return binding.root
    }



    override fun onPause() {
        super.onPause()
        try {
            pauseItem(currentPosition)
        } catch (e: Exception) {
        }
        // Set after pausing so that pending play retries stop.
        paused = true
    }

    override fun onResume() {
        super.onResume()
        try {
            if(paused) {
                // Coming back from a pause, the item that was current plays again.
                playItem(currentPosition)
            }
            else{
                if(!loaded){
                    // On the first resume after the view is created, all rows are refreshed and
                    // playback switches to item 0 after 800 ms.
                    loaded = true
                    // The comparison is always true for the lateinit adapter. If setup never
                    // assigned it, reading it throws and the catch skips this refresh.
                    @Suppress("SENSELESS_COMPARISON")
                    if(adapter != null){
                        adapter.notifyDataSetChanged()
                        Handler(Looper.myLooper()!!).postDelayed({scrollToStart()}, 800)
                    }

                }
            }
        }catch (e: Exception){

        }
        // Cleared on every path, including after an exception above.
        paused = false
    }

    override fun onStart() {
        super.onStart()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visible fragment gets the DEFAULT selector and a hidden one gets NONE. The selector is
        // applied 200 ms later through the variant that tolerates an unassigned binding.
        if (isVisibleToUser)
            playerSelector = PlayerSelector.DEFAULT
        else
            playerSelector = PlayerSelector.NONE

        handler.postDelayed({
            applyPlayerSelectorSafely()
        }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
