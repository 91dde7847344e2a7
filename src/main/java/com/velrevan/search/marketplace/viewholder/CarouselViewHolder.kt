/*
 * Shows a horizontally paging carousel with a page-indicator strip and scrolls it on its own every
 * three seconds. The pager is sized to the screen width, and its height comes from the first
 * item's "w:h" ratio. The first bind of a view sets up the layout managers, snap helper, adapter,
 * scroll listener and timer; later binds only replace the adapters. The scroll listener records the
 * scroll state and the first fully visible page, and that page drives the indicator. Each timer
 * tick runs AutoScrollTask on the UI thread, which reads and advances the same currentPosition.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.b2b.PageIndicatorAdapter
import com.velrevan.search.detailpage.detailsbean.TabListData
import com.velrevan.search.detailpage.detailsbean.TabListItemData
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ReadyCheck
import com.velrevan.search.marketplace.adapters.CarouselPageAdapter
import java.util.Timer
import java.util.TimerTask

/**
 * ViewHolder for carousel items with auto-scroll support
 */
class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    private var pagerView: RecyclerView? = itemView.findViewById(R.id.carouselPagerCatalogue)
    var indicatorView: RecyclerView? = itemView.findViewById(R.id.pageIndicatorRecyclerView)
        private set
    
    private var timer: Timer? = null
    /**
     * Page last seen by the scroll listener; each timer tick increments it and scrolls to the
     * result.
     */
    private var currentPosition = 0
    /**
     * Last state reported by the scroll listener; the auto-scroll only moves the pager while this
     * is idle, so it never fights a user drag.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Checked on every tick; until the first bind sets it, the tick does nothing.
     */
    private var controller: ReadyCheck? = null
    /**
     * Size of the last bound list, used as the indicator modulo and as the "more than one page"
     * gate for the timer.
     */
    private var itemCount = 0
    
    /**
     * Bind carousel data to the view
     * @param activity Context
     * @param item Carousel TabListData item
     * @param controller Hosting fragment
     */
    fun bind(activity: Activity?, item: TabListData, controller: Fragment) {
        try {
            // A null or empty list returns before any state changes, so the view keeps whatever it
            // showed before.
            val carouselList = item.data ?: return
            
            if (carouselList.size <= 0) return
            
            itemCount = carouselList.size
            // A host that is no ReadyCheck is ready while it is added, so the timer stops once the
            // fragment is gone.
            this.controller = controller as? ReadyCheck ?: ReadyCheck { controller.isAdded }
            // Only the first item's ratio sizes the whole carousel; a failed cast is swallowed by
            // the outer catch, which ends the bind.
            val aspectRatio = (carouselList[0] as TabListItemData).aspratio
            
            // Calculate dimensions
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val deviceWidth = displayMetrics.widthPixels
            // Defaults to a square pager when no usable ratio is given.
            var deviceHeight = deviceWidth
            
            try {
                if (aspectRatio != null && aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                    val ratios = aspectRatio.split(":").toTypedArray()
                    // The ratio is read as width:height, so with "16:9" and a width of 1080 the
                    // height is 1080 * 9/16 = 607.5, truncated to 607; a value without a colon or
                    // with non-numbers throws here and keeps the square height.
                    deviceHeight = (deviceWidth * (ratios[1].toFloat() / ratios[0].toFloat())).toInt()
                }
            } catch (ignored: Exception) {
                // Use default height
            }
            
            // Update layout params
            val layoutParams = pagerView!!.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = deviceHeight
            layoutParams.width = deviceWidth
            
            // Setup recycler views if needed
            if (pagerView!!.layoutManager == null) {
                pagerView!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                val carouselSnapHelper = PagerSnapHelper()
                carouselSnapHelper.attachToRecyclerView(pagerView)
            }
            
            // The indicator appears only for two or more items; a rebind replaces its adapter with
            // one for the new count.
            if (indicatorView!!.layoutManager == null && carouselList.size > 1) {
                indicatorView!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                if (indicatorView!!.adapter == null) {
                    indicatorView!!.adapter = PageIndicatorAdapter(activity, carouselList.size)
                }
            }
            
            // Setup adapter
            if (pagerView!!.adapter == null) {
                pagerView!!.adapter = CarouselPageAdapter(activity, item, controller)
                
                // Add scroll listener
                pagerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        scrollState = newState
                    }
                    
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        
                        val layoutManager = pagerView!!.layoutManager as LinearLayoutManager
                        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                        currentPosition = position
                        
                        try {
                            if (indicatorView!!.adapter != null) {
                                (indicatorView!!.adapter as PageIndicatorAdapter)
                                    .setSelectedPosition(position % itemCount)
                            }
                        } catch (ignored: Exception) {
                            // Ignore indicator update errors
                        }
                    }
                })
                
                // Start auto scroll
                if (itemCount > 1) {
                    startAutoScroll(activity)
                }
            } else {
                // On a rebind, the existing listener and timer are reused and the adapters are
                // replaced with ones built from the new item.
                pagerView!!.adapter = CarouselPageAdapter(activity, item, controller)
                if (indicatorView!!.adapter != null) {
                    indicatorView!!.adapter = PageIndicatorAdapter(activity, carouselList.size)
                }
            }
        } catch (ignored: Exception) {
            // Ignore binding errors
        }
    }
    
    /**
     * Start auto-scrolling the carousel
     */
    fun startAutoScroll(activity: Activity) {
        try {
            JdMartUtils.log("Tomas here timer start 34454")
            // A single-page carousel never gets a timer.
            if (itemCount > 1) {
                if (timer == null) {
                    JdMartUtils.log("Tomas here timer start ")
                    timer = Timer()
                    // The first tick comes after 3000 ms and the rest every 3000 ms, on the
                    // Timer's own background thread.
                    timer?.schedule(createTimerTask(activity, itemCount), 3000, 3000)
                } else {
                    JdMartUtils.log("Tomas here timer start 123")
                    // A cancelled java.util.Timer can't be rescheduled, so the old one is stopped
                    // and a new Timer replaces it, which also keeps two timers from scrolling at
                    // once.
                    timer?.purge()
                    timer?.cancel()
                    timer = Timer()
                    timer?.schedule(createTimerTask(activity, itemCount), 3000, 3000)
                }
            }
        } catch (ignored: Exception) {
            // Ignore timer errors
        }
    }
    
    /**
     * Cancel the auto-scroll timer
     */
    fun cancelTimer() {
        try {
            // The cancelled Timer stays in the field, so a later startAutoScroll takes the replace
            // branch.
            if (itemCount > 1 && timer != null) {
                JdMartUtils.log("Tomas here timer cancel ")
                timer?.purge()
                timer?.cancel()
            }
        } catch (ignored: Exception) {
            // Ignore timer cancel errors
        }
    }
    
    /**
     * Create a timer task for auto-scroll
     */
    private fun createTimerTask(activity: Activity, count: Int): TimerTask {
        return AutoScrollTask(activity, this)
    }
    
    /**
     * TimerTask for auto-scrolling
     */
    class AutoScrollTask(
        private val activity: Activity?,
        private val viewHolder: CarouselViewHolder
    ) : TimerTask() {
        
        /**
         * Runs on the timer thread and posts the view work to the UI thread; with a null activity,
         * nothing happens.
         */
        override fun run() {
            try {
                activity?.runOnUiThread {
                    advanceToNextPosition(viewHolder)
                }
            } catch (ignored: Exception) {
                // Ignore run errors
            }
        }
        
        private fun advanceToNextPosition(viewHolder: CarouselViewHolder) {
            try {
                val controller = viewHolder.controller ?: return
                
                // When the controller reports not ready, the timer stops itself and this tick does
                // not scroll.
                if (!controller.isReady()) {
                    viewHolder.cancelTimer()
                } else if (RecyclerView.SCROLL_STATE_IDLE == viewHolder.scrollState) {
                    // Advances currentPosition and then scrolls to it, one page on from the page
                    // the scroll listener last saw, e.g. from page 2 to page 3.
                    viewHolder.currentPosition++
                    viewHolder.pagerView!!.smoothScrollToPosition(viewHolder.currentPosition)
                }
            } catch (ignored: Exception) {
                // Ignore scroll errors
            }
        }
    }
}
