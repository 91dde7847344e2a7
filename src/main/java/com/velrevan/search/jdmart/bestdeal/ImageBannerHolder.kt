/*
 * Binds a banner row from the first data item. It sizes a header image to the screen width using
 * that item's aspect-ratio string, loads the image and routes taps through DeepLinkRouter. It also
 * fills a horizontal, page-snapping list of thumbnail rows with a dot indicator. A java.util.Timer
 * fires every 3 seconds on a background thread and posts AutoScrollTask work to the UI thread.
 * That work checks the ReadyCheck callback, then either stops, pauses or scrolls the pager one
 * page past currentPosition. The pager's scroll listener overwrites currentPosition with the first
 * fully visible page and moves the indicator. itemCount gates every timer operation, and setCallback
 * must run before the first tick because the task dereferences callback with !!.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ReadyCheck
import com.velrevan.search.jdmart.adapters.CircleIndicatorAdapter
import com.velrevan.search.jdmart.adapters.ThumbnailRowAdapter
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.jdmart.model.Thumbnail
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Type 36 — image banner with an auto-scrolling pager of thumbnails and a circle indicator.
 */
class ImageBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * All three views are nullable lookups dereferenced with !! inside try blocks, so a missing
     * view ends bind early through its catch.
     */
    private val imageView: ImageView? = itemView.findViewById(R.id.image)
    private val pagerList: RecyclerView? = itemView.findViewById(R.id.pager_list)
    private val circleList: RecyclerView? = itemView.findViewById(R.id.circle_list)

    /**
     * Null when nothing is scheduled. A cancelled java.util.Timer cannot schedule again, so start
     * and pause discard it and build a new one rather than reuse it.
     */
    private var autoScrollTimer: Timer? = null
    /**
     * Pager index last scrolled to; the timer scrolls one page past it. The scroll listener also
     * writes it, and both writers run on the UI thread.
     */
    private var currentPosition = 0
    /**
     * Holds the latest RecyclerView.SCROLL_STATE_* value reported by the listener.
     */
    private var scrollState = 0
    /**
     * Number of thumbnail rows from the last bind. Values of 1 or less disable all timer work, and
     * it is the modulus that maps pager positions to indicator dots.
     */
    private var itemCount = 0
    private var callback: ReadyCheck? = null
    /**
     * Set by pauseAutoScroll and cleared only by startAutoScroll.
     */
    private var autoScrollPaused = false

    fun setCallback(callback: ReadyCheck) {
        this.callback = callback
    }

    /**
     * Does nothing for 0 or 1 rows. Otherwise it flags the pause, cancels the timer and nulls it,
     * so the next startAutoScroll takes its first branch and schedules a fresh Timer.
     */
    fun pauseAutoScroll() {
        try {
            if (itemCount > 1) {
                autoScrollPaused = true
                if (autoScrollTimer != null) {
                    JdMartUtils.log("Alex here timer cancel  type36")
                    autoScrollTimer!!.purge()
                    autoScrollTimer!!.cancel()
                    autoScrollTimer = null
                    autoScrollPaused = true
                } else {
                    autoScrollPaused = true
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Cancels the timer but keeps the reference and leaves autoScrollPaused as it was. A later
     * startAutoScroll therefore takes its else branch, which cancels again before creating a new
     * Timer.
     */
    fun cancelAutoScroll() {
        try {
            if (itemCount > 1 && autoScrollTimer != null) {
                JdMartUtils.log("Alex here timer cancel ")
                autoScrollTimer!!.purge()
                autoScrollTimer!!.cancel()
            }
        } catch (_: Exception) {
        }
    }

    fun isAutoScrollPaused() = autoScrollPaused

    private class AutoScrollTask(
        private val activity: Activity?,
        private val holder: ImageBannerHolder
    ) : TimerTask() {

        /**
         * Runs on the Timer's own thread. With a null activity nothing is posted and the tick is
         * skipped.
         */
        override fun run() {
            try {
                activity?.runOnUiThread { advanceScroll(holder) }
            } catch (_: Exception) {
            }
        }

        /**
         * Outcomes are checked in order: not ready cancels the timer, paused re-runs the pause
         * path, otherwise the pager advances one step.
         */
        private fun advanceScroll(target: ImageBannerHolder) {
            val v = target.callback!!
            if (!v.isReady()) {
                target.cancelAutoScroll()
            } else if (target.isAutoScrollPaused()) {
                target.pauseAutoScroll()
            } else {
                try {
                    // Advances one page past the one the scroll listener last saw. The adapter
                    // repeats its rows endlessly, so the index needs no wrap.
                    val next = target.currentPosition + 1
                    target.pagerList!!.smoothScrollToPosition(next)
                    target.currentPosition = next
                } catch (_: Exception) {
                }
            }
        }
    }

    private fun createScrollTask(activity: Activity, count: Int): TimerTask {
        return AutoScrollTask(activity, this)
    }

    /**
     * Sizes and loads the banner, wires its click, then sets up the pager, indicator, listener and
     * timer. A null activity or any failure lands in the catch, so a partial bind is possible.
     */
    fun bind(activity: Activity?, tabListData: JdmartTabListData, model: HomeTabModel?) {
        try {
            JdMartUtils.log("Alex here on bind holder " + tabListData.data.size)
            if (tabListData.data == null || tabListData.data.size <= 0) return

            // Only the first data item drives the banner image, its ratio and its link.
            val aspratio = tabListData.data[0].aspratio
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = computeHeight(aspratio, width)

            val layoutParams = imageView!!.layoutParams
            layoutParams.height = height
            // Width is the screen width minus 40dp. For example, at 1080px and density 3: 1080 -
            // 120 = 960px. Height comes from the full screen width.
            layoutParams.width = width - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            imageView!!.layoutParams = layoutParams

            JdMartUtils.log(
                "Alex here on bind holder 123445 typectid 36" +
                        tabListData.data.size + " " + tabListData.imgBasePath +
                        " " + tabListData.data[0].img + " " + height + " " + width
            )
            val img: String? = tabListData.data[0].img

            // The base path is prefixed only for non-empty bases and relative image values. Any
            // value containing "http" is loaded as given.
            if (tabListData.imgBasePath != null && tabListData.imgBasePath!!.isNotEmpty()
                && img != null && !img.contains("http")
            ) {
                JdMartUtils.log(
                    "Alex here on bind holder 123445 1234" +
                            tabListData.imgBasePath + tabListData.data[0].img
                )
                ImageLoader.getInstance().loadImageWithScale(
                    imageView!!, tabListData.imgBasePath + tabListData.data[0].img,
                    0, 0, ImageLoader.SCALE_NONE, 0, height, width, Priority.HIGH
                )
            } else {
                JdMartUtils.log("Alex here on bind holder 123445 1234 cshbbbz")
                ImageLoader.getInstance().loadImageWithScale(
                    imageView!!, tabListData.data[0].img,
                    0, 0, ImageLoader.SCALE_NONE, 0, height, width, Priority.HIGH
                )
            }

            imageView!!.setOnClickListener {
                openTabItem(activity, tabListData, it)
            }

            // Each element is one pager page holding a row of thumbnails. If the cast fails, the
            // catch ends the bind.
            val list = tabListData.data[0].thumbnails as ArrayList<MutableList<Thumbnail?>?>
            itemCount = list.size
            JdMartUtils.log("Alex here on bind holder 123445 1234 cshbbbz list " + list.size)

            // Set up only once per view. Attaching a second PagerSnapHelper to a RecyclerView that
            // already has one throws IllegalStateException.
            if (pagerList!!.layoutManager == null) {
                pagerList!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                val snapHelper: SnapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(pagerList)
            }
            if (circleList!!.layoutManager == null) {
                // The indicator is created only when there is more than one row. With one row,
                // circleList keeps no adapter and the listener skips it.
                if (list.size > 1) {
                    circleList!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    if (circleList!!.adapter == null) {
                        circleList!!.adapter = CircleIndicatorAdapter(activity, list.size)
                    }
                }
            }
            // The scroll listener and the timer are created only on the first bind of this view. A
            // rebind keeps them and swaps in adapters for the new rows.
            if (pagerList!!.adapter == null) {
                val flatList = list as ArrayList<List<Thumbnail>>
                val adapter = ThumbnailRowAdapter(activity, flatList, tabListData)
                pagerList!!.adapter = adapter

                pagerList!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        scrollState = newState
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val lm = pagerList!!.layoutManager as LinearLayoutManager
                        // Returns RecyclerView.NO_POSITION (-1) while no page is fully visible,
                        // and that value flows into currentPosition and the modulus below.
                        val newpos = lm.findFirstCompletelyVisibleItemPosition()
                        currentPosition = newpos
                        try {
                            if (circleList!!.adapter != null) {
                                val indicatorAdapter = circleList!!.adapter as CircleIndicatorAdapter
                                // Maps the position to a dot. For example, with 3 rows, position 4
                                // gives dot 1.
                                indicatorAdapter.setSelected(newpos % itemCount)
                            }
                        } catch (_: Exception) {
                        }
                    }
                })

                if (itemCount > 1) {
                    startAutoScroll(activity)
                }
            } else {
                pagerList!!.adapter = ThumbnailRowAdapter(activity, list as ArrayList<List<Thumbnail>>, tabListData)
                circleList!!.adapter = if (list.size > 1) CircleIndicatorAdapter(activity, list.size) else null
            }
        } catch (e: Exception) {
            JdMartUtils.log("Alex here on bind holder exception " + e.message)
        }
    }

    /**
     * Parses "w:h" and returns displayWidth * h / w. For example, "16:9" at 1080 gives 1080 *
     * 0.5625 = 607. A null, blank or unparsable value returns displayWidth, which gives a square.
     */
    private fun computeHeight(aspratio: String?, displayWidth: Int): Int {
        if (aspratio == null) return displayWidth
        var height = displayWidth
        val trimmed = aspratio.trim { it <= ' ' }
        if (trimmed.isNotEmpty()) {
            try {
                val parts = aspratio.split(":")
                val widthFactor = parts[0].toFloat()
                val heightFactor = parts[1].toFloat()
                val ratio = heightFactor / widthFactor
                height = (displayWidth * ratio).toInt()
            } catch (_: Exception) {
            }
        }
        return height
    }

    /**
     * Routes the first data item's link and passes the item itself along.
     */
    private fun openTabItem(activity: Activity?, tabListData: JdmartTabListData, v: View) {
        try {
            DeepLinkRouter.getInstance().routeUrl(activity, tabListData.data[0].link, tabListData.data[0])
        } catch (_: Exception) {
        }
    }

    /**
     * Clears the pause and schedules a fresh task with its first tick after 3000ms and then every
     * 3000ms. Any existing timer is cancelled and replaced first, so only one timer drives the
     * pager.
     */
    fun startAutoScroll(activity: Activity) {
        try {
            if (itemCount > 1) {
                if (autoScrollTimer == null) {
                    JdMartUtils.log("Alex here timer start type36")
                    autoScrollPaused = false
                    autoScrollTimer = Timer()
                    autoScrollTimer!!.schedule(
                        createScrollTask(activity, itemCount),
                        3000, 3000
                    )
                } else {
                    JdMartUtils.log("Alex here timer start 123 type36")
                    autoScrollPaused = false
                    autoScrollTimer!!.purge()
                    autoScrollTimer!!.cancel()
                    autoScrollTimer = Timer()
                    autoScrollTimer!!.schedule(
                        createScrollTask(activity, itemCount),
                        3000, 3000
                    )
                }
            }
        } catch (_: Exception) {
        }
    }
}
