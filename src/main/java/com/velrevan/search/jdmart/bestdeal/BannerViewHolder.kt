/*
 * Shows a horizontal banner carousel inside a list row that snaps one page at a time, advances
 * itself, and reports impressions. bind sets up the layout manager, snap helper and touch
 * listener. Only on the first bind does it also create a scroll listener; later binds replace the
 * looping adapter with one for the new data. The scroll listener adds qualifying banners to a shared
 * map and passes the map to LeadsTracker, and it records scrollState for the timer. A Timer fires
 * AutoScrollTask, which moves to the UI thread, checks the ReadyCheck callback and scrolls one
 * page forward only while the list is idle. setCallback must run before the first tick, because
 * the task dereferences the callback with !!.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.IndustryMarketTab
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.JdmartMainActivity
import com.velrevan.search.jdmart.ReadyCheck
import com.velrevan.search.jdmart.adapters.LoopingTabAdapter
import com.velrevan.search.jdmart.filter.HomeAllTabFragment
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.social.video.CenterLayoutManager
import com.velrevan.search.tracking.LeadsTracker
import com.google.gson.Gson
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val recyclerView: RecyclerView
    lateinit var adapter: LoopingTabAdapter
    private var callback: ReadyCheck? = null
    /**
     * Null means no auto-scroll is scheduled, and startAutoScroll checks it to choose between a
     * first start and a restart.
     */
    private var timer: Timer? = null
    /**
     * Holds the adapter position the timer last scrolled to, reset to 0 whenever bind gets data.
     */
    private var currentImagePosition = 0
    /**
     * Holds the latest scroll state from the scroll listener; a timer tick moves the list only
     * when this is SCROLL_STATE_IDLE, so it never fights a user drag.
     */
    private var scrollState = 0
    /**
     * Holds the banner count from the last bind; starting, restarting and cancelling the timer all
     * require more than one banner.
     */
    private var itemCount = 0
    /**
     * Stays false until the first idle tick, which makes that tick scroll to the current page
     * rather than the next one.
     */
    private var isAutoScrollRunning = false

    init {
        // Expects the row layout to contain a RecyclerView with id recycler.
        recyclerView = itemView.findViewById(R.id.recycler)
    }

    // Items whose impressions are pending, keyed by category id plus position
    private val impressionItems = LinkedHashMap<String, JdMartTabListItemData>()

    /**
     * Every auto-scroll tick reads isReady from this callback, so it must be set before the timer
     * fires.
     */
    fun setCallback(callback: ReadyCheck) {
        this.callback = callback
    }

    fun bind(
        activity: Activity,
        tabListData: JdmartTabListData,
        fragment: Fragment?,
        data: HomeTabModel?
    ) {
        try {

            // Null or empty data leaves the view alone, and no adapter, listener or timer is set
            // up.
            if (tabListData.data != null && tabListData.data.size > 0) {
                // Dropping the reference makes startAutoScroll take its first-start branch with
                // the 300 ms delay.
                timer?.cancel()
                timer = null
                itemCount = tabListData.data.size
                currentImagePosition = 0
                JdMartUtils.log("banner data=>" + Gson().toJson(tabListData.data))
                // The layout manager and snap helper are attached once per view, since
                // PagerSnapHelper throws when attached to a RecyclerView that already has a fling
                // listener.
                if (recyclerView.layoutManager == null) {
                    recyclerView.layoutManager = CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    val snapHelper = PagerSnapHelper()
                    snapHelper.attachToRecyclerView(recyclerView)
                }
                if (fragment != null){
                    // Uses the try-wrapped variant, so a failure in the padding step does not
                    // abort binding.
                    applyBottomPaddingSafely(fragment, activity)
                }

                // Hides the soft keyboard when the banner list is dragged
                recyclerView.setOnTouchListener { v, event ->
                    if (event != null && event.action == MotionEvent.ACTION_MOVE) {
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        val isAcceptingText = imm.isAcceptingText
                        JdMartUtils.log("recyclerview touched")
                        if (isAcceptingText) {
                            JdMartUtils.log("recyclerview touched moved up")
                            imm.hideSoftInputFromWindow(v.windowToken, 0)

                            // After hiding the keyboard, the home tab gets 82 dp of bottom padding
                            // instead of the 60 dp set on bind.
                            if (fragment != null) {
                                applyBottomPadding(fragment, activity)
                            }
                        }
                    }
                    // Returning false leaves the drag for the RecyclerView itself to handle.
                    false
                }

                // The scroll listener is made only on the first bind, and it keeps the activity
                // and tabListData captured then.
                if (recyclerView.adapter == null) {
                    adapter = LoopingTabAdapter(activity, tabListData, fragment,data,this)
                    recyclerView.adapter = adapter

                    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            // Reads positions from the holder's own recyclerView, and the cast
                            // relies on the CenterLayoutManager installed above.
                            val firstCompleteVisibleItem = (this@BannerViewHolder.recyclerView.layoutManager as CenterLayoutManager).findFirstCompletelyVisibleItemPosition()
                            val lastVisibleItem = (this@BannerViewHolder.recyclerView.layoutManager as CenterLayoutManager).findLastVisibleItemPosition()
                            val lastCompleteVisibleItem = (this@BannerViewHolder.recyclerView.layoutManager as CenterLayoutManager).findLastCompletelyVisibleItemPosition()
                            JdMartUtils.log("lastCompleteVisibleItem=>" + lastCompleteVisibleItem + " currentimageposition=>" + currentImagePosition)

                            // Covers the visible positions; looping positions are mapped to
                            // real items modulo the data size.
                            val firstVisibleItem = (this@BannerViewHolder.recyclerView.layoutManager as CenterLayoutManager).findFirstVisibleItemPosition()
                            for (pos in firstVisibleItem..lastVisibleItem) {
                                try {
                                        val i = pos % tabListData.data.size
                                        try {
                                            // Queues only items whose impressionjdtracstatus is
                                            // "0" or "4", and the inner catch skips a null item.
                                            if (tabListData.data[i]!!.impressionjdtracstatus == "0" || tabListData.data[i]!!.impressionjdtracstatus == "4") {
                                                impressionItems.put(tabListData.cid + i, tabListData.data[i]!!)
                                            }
                                        }catch (e:Exception){


                                        }
                                        val obj = LeadsTracker.getInstance()
                                        // Sends the whole pending map on every pass while it is
                                        // not empty; a host activity that is not
                                        // JdmartMainActivity throws here, and the outer catch
                                        // swallows it.
                                        if (impressionItems.size > 0)
                                            obj.sendJdMartB2bImpressions(
                                                impressionItems,
                                                "",
                                                "",
                                                (activity as JdmartMainActivity).city,
                                                activity.area,
                                                activity.searchId,
                                                activity.trackingSource,
                                                "ctid_10_4_impression",
                                                tabListData.ll
                                            )

                                }catch (e:Exception){}
                            }

                        }

                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            // Stored for AutoScrollTask, which skips a tick unless this is idle.
                            scrollState = newState
                            // Once a scroll settles, the queued impressions are sent again with
                            // the same arguments as in onScrolled.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                try {

                                    JdMartUtils.log("auto scroll called")
                                    val obj = LeadsTracker.getInstance()
                                    if (impressionItems.size > 0)
                                        obj.sendJdMartB2bImpressions(
                                            impressionItems,
                                            "",
                                            "",
                                            (activity as JdmartMainActivity).city,
                                            activity.area,
                                            activity.searchId,
                                            activity.trackingSource,
                                            "ctid_10_4_impression",
                                            tabListData.ll
                                        )
                                } catch (e: Exception) {
                                }
                            }
                        }
                    })

                    // Auto-scroll starts only in HomeAllTabFragment with two or more banners, and
                    // only on this first bind.
                    if (fragment is HomeAllTabFragment && itemCount > 1) {
                        JdMartUtils.log("call autoscroll"+itemCount)
                        startAutoScroll(activity);
                    }
                } else {
                    // Rebinding sets a new adapter for the new data but does not restart auto-scroll.
                    adapter = LoopingTabAdapter(activity, tabListData, fragment,data,this)
                    recyclerView.adapter = adapter
                }
            }

        } catch (e: Exception) {
            JdMartUtils.log("Sam  here scroll dy  " + e.message)
        }
    }

    fun startAutoScroll(activity: Activity){
        try {

            JdMartUtils.log("Alex here timer delay start 34454")
            // A single banner never gets a timer.
            if (itemCount > 1) {
                if (timer == null) {
                    JdMartUtils.log("Alex here timer delay start ")
                    timer = Timer()
                    // The first start waits 300 ms, then ticks every 3000 ms at a fixed rate.
                    timer!!.scheduleAtFixedRate(createScrollTask(activity, itemCount), 300, 3000)
                } else {
                    JdMartUtils.log("Alex here timer start delay 123")
                    // The old timer is purged and cancelled before its replacement is made, so its
                    // task stops firing; the new timer waits a full 3000 ms before the first tick.
                    timer!!.purge()
                    timer?.cancel()
                    timer = Timer()
                    timer!!.scheduleAtFixedRate(createScrollTask(activity, itemCount), 3000, 3000)
                }
            }
        }catch (e:Exception){}
    }
    /**
     * Cancels and forgets the timer, so the next startAutoScroll takes the 300 ms first-start
     * path.
     */
    fun stopAutoScroll(){
        try {
            if (itemCount > 1) {
                if (timer != null) {
                    JdMartUtils.log("Alex here timer cancel ")
                    timer!!.purge()
                    timer?.cancel()
                    timer = null;
                }
            }
        } catch (e: Exception) {
            JdMartUtils.log("Alex here timer cancel " + e.message)
        }
    }

    /**
     * Cancels the timer but keeps the reference, so the next startAutoScroll goes through the
     * restart branch with a 3000 ms first delay; calling cancel again on a cancelled Timer has no
     * effect.
     */
    fun clearTimer(){
        try {
            if (itemCount > 1) {
                if (timer != null) {
                    JdMartUtils.log("Alex here timer cancel ")
                    timer!!.purge()
                    timer?.cancel();
                }
            }
        } catch (e: Exception) {

        }
    }



    private fun createScrollTask(activity: Activity,itemCount: Int): TimerTask {
        return AutoScrollTask(activity,this,itemCount)
    }

    // Advances the banner by one page on the UI thread while the list is idle
    class AutoScrollTask(private val activity: Activity?,private val holder: BannerViewHolder,private val itemCount: Int) : TimerTask() {

        /**
         * Timer runs this on its own background thread, so the scroll is posted to the UI thread,
         * and a null activity turns the tick into a no-op.
         */
        override fun run() {
            if (activity != null)
                activity.runOnUiThread { autoScrollStep(holder, itemCount) }
        }

        private fun autoScrollStep(holder: BannerViewHolder,itemCount:Int) {
            JdMartUtils.log("Auto scroll timer called"+holder.callback!!.isReady())
            // When not ready, the task cancels its own timer and this tick does nothing.
            if (!holder.callback!!.isReady()) {
                JdMartUtils.log("Auto scroll timer called1"+holder.callback!!.isReady())
                holder.clearTimer()
                return
            }

            // Ticks that come during a drag or settle are dropped, not queued.
            if (holder.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                JdMartUtils.log("Auto scroll timer called2"+holder.callback!!.isReady())
                val lastCompleteVisibleItem: Int

                // The first idle tick targets the last fully visible page and later ticks the one
                // after it; with page 0 showing, the targets are 0, then 1, then 2.
                if (holder.isAutoScrollRunning) {
                    lastCompleteVisibleItem = (holder.recyclerView.layoutManager as CenterLayoutManager)
                        .findLastCompletelyVisibleItemPosition() + 1
                } else {
                    holder.isAutoScrollRunning = true
                    lastCompleteVisibleItem = (holder.recyclerView.layoutManager as CenterLayoutManager)
                        .findLastCompletelyVisibleItemPosition()
                }
                holder.currentImagePosition = lastCompleteVisibleItem

                holder.recyclerView.smoothScrollToPosition(holder.currentImagePosition)
                JdMartUtils.log("currentImagePosition->" + holder.currentImagePosition)
                JdMartUtils.log("banner data size->" + itemCount)
            }
        }
    }

    /**
     * Turns dp into pixels by screen density, so at density 2.0, 82 becomes 164 px and 70 becomes
     * 140 px. Padding goes only to the container of a HomeAllTabFragment or the list of an
     * IndustryMarketTab host, and exceptions reach the caller.
     */
    private fun applyBottomPadding(fragment: Fragment ,activity: Activity) {
        if (fragment is HomeAllTabFragment) {
            val padding = (82 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            fragment.listContainer.setPadding(0, 0, 0, padding)
        } else if (activity is IndustryMarketTab) {
            val padding = (70 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            activity.recycler.setPadding(0, 0, 0, padding)
        }
    }

    /**
     * Pads the same targets as applyBottomPadding, using 60 dp for the home tab (180 px at density
     * 3.0), and logs exceptions instead of throwing them.
     */
    private fun applyBottomPaddingSafely(fragment: Fragment,activity: Activity) {
        try {
            if (fragment is HomeAllTabFragment) {
                val padding = (60 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                fragment.listContainer.setPadding(0, 0, 0, padding)
            } else if (activity is IndustryMarketTab) {
                val padding = (70 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                activity.recycler.setPadding(0, 0, 0, padding)
            }
        } catch (e: Exception) {
            JdMartUtils.log("margin exception=>" + e.message)
        }
    }

}
