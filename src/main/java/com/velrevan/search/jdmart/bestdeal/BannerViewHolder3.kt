/*
 * Shows a section's items as a snapping horizontal banner carousel that scrolls by itself, with a
 * page indicator and impression tracking. bindBanner sizes the pager from the screen width and the
 * first item's aspect ratio, and attaches a LoopingJdmartAdapter. It also picks dot or scrolling
 * indicators and installs a scroll listener, all on the first bind only. The listener keeps
 * currentPosition and scrollState current and gathers items into impressionItems for LeadsTracker.
 * startTimer schedules a BannerTimerTask that, on the UI thread, checks the ReadyCheck from
 * setReadyCheck and steps the pager while it is idle; the two stop methods cancel it.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.JdmartMainActivity
import com.velrevan.search.jdmart.ReadyCheck
import com.velrevan.search.jdmart.ScrollingPagerIndicator
import com.velrevan.search.jdmart.adapters.CircleIndicatorAdapter
import com.velrevan.search.jdmart.adapters.LoopingJdmartAdapter
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.tracking.LeadsTracker

import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class BannerViewHolder3(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val viewPager: RecyclerView? = itemView.findViewById(R.id.header_view_pager)
    /**
     * Only one Timer is held at a time; startTimer replaces it and the stop methods cancel it.
     */
    private var timer: Timer? = null
    /**
     * Adapter position last seen fully visible by onScrolled; the timer tick increments it and
     * then scrolls to it. With a looping adapter it can exceed itemCount, so the dots use it
     * modulo itemCount.
     */
    private var currentPosition: Int = 0
    /**
     * Last state reported to onScrollStateChanged; the tick moves the pager only while this is
     * SCROLL_STATE_IDLE, so it does not fight a user's drag.
     */
    private var scrollState: Int = 0
    val circleRecycler: RecyclerView? = itemView.findViewById(R.id.recyclerViewCircles)
    private val pagerIndicator: ScrollingPagerIndicator? = itemView.findViewById(R.id.pager_indicator)
    /**
     * Count of real items from the last bind with data; starting the timer requires it to be above
     * 1, so a single banner never scrolls by itself.
     */
    private var itemCount = 0
    /**
     * Section data from the last bind with data; the scroll listener reads it on each callback.
     */
    private var boundTabListData: JdmartTabListData? = null
    /**
     * Must be set through setReadyCheck before the timer's first tick, which force-unwraps it.
     */
    private var callback: ReadyCheck? = null
    // Keep track of viewed items so we don't duplicate impression
    private val impressionItems = LinkedHashMap<String, JdMartTabListItemData>()

    /**
     * Cancels pending ticks and clears the reference, so the next startTimer creates a fresh
     * timer. Does nothing with no timer; an exception is only logged.
     */
    fun stopTimer() {
        try {
            val thisTimer = timer
            if (thisTimer != null) {
                JdMartUtils.log("Alex here timer cancel ")
                thisTimer.purge()
                thisTimer.cancel()
                timer = null
            }
        } catch (e: Exception) {
            JdMartUtils.log("Alex here timer cancel ${e.message}")
        }
    }

    /**
     * Cancels like stopTimer but keeps the reference and swallows errors. The tick calls this when
     * not ready; a later startTimer then cancels the old timer again, which a cancelled Timer
     * allows, and schedules a new one.
     */
    fun stopTimerSilently() {
        try {
            val thisTimer = timer
            if (itemCount > 1 && timer != null && thisTimer != null) {
                JdMartUtils.log("Alex here timer cancel ")
                thisTimer.purge()
                thisTimer.cancel()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns without changes for null or empty data. activity must be non-null, and impression
     * sends need it to be a JdmartMainActivity. Any failure during setup is caught and logged.
     */
    fun bindBanner(
        activity: Activity?,
        tabListData: JdmartTabListData,
        fragment: Fragment?,
        model: HomeTabModel?
    ) {
        try {

            val sectionData = tabListData.data
            if (sectionData != null && sectionData.isNotEmpty()) {
                itemCount = sectionData.size
                val previousTabListData = boundTabListData
                boundTabListData = tabListData

                // Calculate height here -> based on aspect ratio
                val aspRatio: String? = tabListData.data!![0].aspratio

                // Example: a screen 1080 px wide at density 3 gives margins of 60 px each and w =
                // 1080 − 120 = 960; a ratio of "16:9" then gives a height of 960 × 9 / 16 = 540.
                val displayMetrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val widthPx = displayMetrics.widthPixels

                val vpLayoutParams = viewPager!!.layoutParams as RelativeLayout.LayoutParams

                vpLayoutParams.leftMargin = (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                vpLayoutParams.rightMargin = (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                var w = widthPx
                try {
                    w -= (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                } catch (e: Exception) {
                }
                // Aspect ratio is given as "width:height"; without a usable one the height equals the width
                var heightPx = w
                // The trim drops spaces and control characters, so a blank ratio keeps the square
                // size; a value without a colon or with non-numbers throws and is caught below.
                if (aspRatio != null && aspRatio.trim { it <= ' ' }.length > 0) {
                    try {
                        val ratioWidth = java.lang.Float.valueOf(aspRatio.split(":".toRegex()).toTypedArray()[0])
                        val ratioHeight = java.lang.Float.valueOf(aspRatio.split(":".toRegex()).toTypedArray()[1])
                        heightPx = (w * (ratioHeight / ratioWidth)).toInt()
                    } catch (e: Exception) {
                        heightPx = w
                    }
                }
                println("Sam bind image banner banner type jgjhhj hhjhkj jhjh  hjhghgjhgj  h&w: $w $heightPx")

                vpLayoutParams.height = heightPx
                vpLayoutParams.width = w
                viewPager!!.layoutParams = vpLayoutParams

                // Configured once per pager, because attaching a second PagerSnapHelper to a
                // RecyclerView that already has a fling listener throws IllegalStateException.
                if (viewPager!!.layoutManager == null) {
                    val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    viewPager!!.layoutManager = layoutManager

                    val snapHelper = PagerSnapHelper()
                    snapHelper.attachToRecyclerView(viewPager)
                }

                // The adapter, indicator and scroll listener are created only here, on the first
                // bind; later binds refresh or replace the adapter, so the listener is never added
                // twice.
                if (viewPager!!.adapter == null) {
                    val mAdapter = LoopingJdmartAdapter(
                        activity,
                        tabListData, fragment, model
                    )
                    viewPager!!.adapter = mAdapter
                    try {
                        // More than eight items use the scrolling indicator. Eight or fewer use
                        // one dot per item, and the dots are built only when there are at least
                        // two items.
                        if (sectionData.size > 8) {
                            pagerIndicator!!.visibility = View.VISIBLE
                            circleRecycler!!.visibility = View.GONE
                            pagerIndicator!!.attachToRecyclerView(viewPager!!)
                        } else {
                            circleRecycler!!.visibility = View.VISIBLE
                            pagerIndicator!!.visibility = View.GONE

                            if (circleRecycler!!.layoutManager == null && sectionData.size > 1) {
                                val layoutManager2 = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                                circleRecycler!!.layoutManager = layoutManager2

                                if (circleRecycler!!.adapter == null) {
                                    val circleIndicatorAdapter = CircleIndicatorAdapter(activity, sectionData.size)
                                    circleRecycler!!.adapter = circleIndicatorAdapter
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // If the scrolling-indicator setup throws, the dot indicator is used
                        // instead, set up the same way.
                        circleRecycler!!.visibility = View.VISIBLE
                        pagerIndicator!!.visibility = View.GONE

                        if (circleRecycler!!.layoutManager == null && sectionData.size > 1) {
                            val layoutManager2 = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                            circleRecycler!!.layoutManager = layoutManager2

                            if (circleRecycler!!.adapter == null) {
                                val circleIndicatorAdapter = CircleIndicatorAdapter(activity, sectionData.size)
                                circleRecycler!!.adapter = circleIndicatorAdapter
                            }
                        }
                    }

                    viewPager!!.addOnScrollListener(object :
                        RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val currentTabData = boundTabListData ?: return
                            // This is RecyclerView.NO_POSITION (-1) while no page is fully on
                            // screen, so currentPosition can be -1 in the middle of a swipe.
                            currentPosition =
                                (viewPager!!.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                            // Indices run over the visible positions; looping positions are mapped
                            // to real items modulo the data size.
                            val firstVisibleInListview =
                                (viewPager!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            val lastVisibleInListview =
                                (viewPager!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            for (pos in firstVisibleInListview..lastVisibleInListview) {
                                try {
                                    val i = pos % currentTabData.data!!.size
                                    val visibleItem = currentTabData.data!!.get(i)
                                    // The key is the section cid followed by the index, so an
                                    // item seen again overwrites its entry instead of adding a
                                    // new one.
                                    if (visibleItem.impressionjdtracstatus == "0" || visibleItem.impressionjdtracstatus == "4")
                                        impressionItems["${currentTabData.cid}$i"] = visibleItem
                                } catch (e: Exception) {
                                }
                            }

                            // The collected map is sent once per callback, only while the pager
                            // is at rest.
                            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                sendImpressions(activity, currentTabData)
                            }

                            try {
                                if (circleRecycler!!.adapter != null) {
                                    val circleAdapter =
                                        circleRecycler!!.adapter as CircleIndicatorAdapter
                                    // Maps a looping position back to a real index: with 5 items,
                                    // position 12 selects dot 2. Skipped when no dot adapter was
                                    // built.
                                    circleAdapter.setSelected(currentPosition % itemCount)
                                }
                            } catch (ex: Exception) {

                            }
                        }

                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            super.onScrollStateChanged(recyclerView, newState)
                            scrollState = newState
                            // When the pager comes to rest, the collected impressions are sent
                            // again with the same arguments as in onScrolled.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                                boundTabListData?.let { sendImpressions(activity, it) }
                            }

                        }
                    })

                    if (itemCount > 1) {
                        startTimer(activity)
                    }
                } else {
                    // if the pager already has an adapter, give it the new section's data,
                    // or refresh it when the section is the same
                    if (previousTabListData !== tabListData) {
                        viewPager!!.adapter = LoopingJdmartAdapter(activity, tabListData, fragment, model)
                    } else {
                        viewPager!!.adapter?.notifyDataSetChanged()
                    }

                }
            }
        } catch (e: Exception) {
            JdMartUtils.log("Sam  here scroll dy  ${e.message}")
        }

    }

    /**
     * Sends the whole collected map while it is non-empty; if the activity is not a
     * JdmartMainActivity, the cast throws and the send is skipped.
     */
    private fun sendImpressions(activity: Activity?, tabListData: JdmartTabListData) {
        try {
            if (impressionItems.size > 0) {
                LeadsTracker.getInstance().sendJdMartB2bImpressions(
                    impressionItems,
                    "",
                    "",
                    (activity as JdmartMainActivity).city,
                    activity.area,
                    activity.searchId,
                    activity.trackingSource,
                    "impression",
                    tabListData.getLL()
                )
            }
        } catch (e: Exception) {
        }
    }

    fun setReadyCheck(callback: ReadyCheck) {
        this.callback = callback
    }

    /**
     * Any existing timer is purged and cancelled before a new one is scheduled, so only one drives
     * the pager. The first tick comes 3000 ms after the call and the rest every 3000 ms. With one
     * item nothing is scheduled, and errors are swallowed.
     */
    fun startTimer(activity: Activity) {
        try {
            val thisTimer = timer
            JdMartUtils.log("Alex here timer delay start 34454")
            if (itemCount > 1) {
                if (timer == null || thisTimer == null) {
                    JdMartUtils.log("Alex here timer delay start ")
                    timer = Timer()
                    val repeatedTask = createTimerTask(activity, itemCount)
                    timer?.schedule(repeatedTask, 3000L, 3000L)
                } else {

                    JdMartUtils.log("Alex here timer start delay 123")
                    timer?.apply {
                        purge()
                        cancel()
                    }
                    timer = Timer()
                    val repeatedTask = createTimerTask(activity, itemCount)
                    timer?.schedule(repeatedTask, 3000L, 3000L)

                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The task keeps the holder and reads currentPosition, scrollState and the ReadyCheck from it
     * each time it runs.
     */
    private fun createTimerTask(activity: Activity, size: Int): TimerTask {
        return BannerTimerTask(activity, this)
    }


    // Periodically advances the banner pager on the UI thread
    private class BannerTimerTask(
        private val activity: Activity,
        private val holder: BannerViewHolder3
    ) : TimerTask() {
        /**
         * Runs on the Timer's background thread, so the pager work is posted to the activity's UI
         * thread, where RecyclerView must be changed.
         */
        override fun run() {
            try {
                if (activity != null) {
                    activity.runOnUiThread { tick(holder) }
                }
            } catch (e: Exception) {
            }
        }
        private fun tick(holder: BannerViewHolder3) {
            println("Alex here timer delay viewpager : ${holder.currentPosition} ${holder.scrollState} ${holder.callback!!.isReady}")
            try {
                // When not ready, the timer is cancelled but its reference is kept. Otherwise,
                // while idle, currentPosition is incremented and the pager scrolls to it, so each
                // tick moves one page on from the page last seen by onScrolled.
                if (!holder.callback!!.isReady) {
                    holder.stopTimerSilently()
                } else {
                    if (holder.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        holder.currentPosition++
                        holder.viewPager!!.smoothScrollToPosition(holder.currentPosition)
                    }
                }
            } catch (e: java.lang.Exception) {

            }
        }
    }


}
