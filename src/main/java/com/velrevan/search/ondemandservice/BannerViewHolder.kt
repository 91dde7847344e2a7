/*
 * Shows an auto-scrolling banner carousel. bindBanner sizes a ViewPager, fills it through
 * BannerPagerAdapter, adds a row of dots when there is more than one thumbnail, and starts a
 * Timer. Every 5 seconds, AutoScrollTask runs on the Timer thread and posts PageSwitchTask to the
 * UI thread, which moves the pager using the holder's shared currentPage counter. Page changes,
 * whether automatic or swiped, reach the DotAdapter through the page change listener. Setup runs
 * only while the pager has no adapter.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Priority
import com.velrevan.android.speechutils.DebugLog
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.util.AppLogger2
import java.util.Timer
import java.util.TimerTask

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var bannerPager: ViewPager? = null
    var dotIndicator: RecyclerView? = null
        private set
    private var bannerContainer: RelativeLayout? = null
    /**
     * Next page index for auto-scroll. Only PageSwitchTask reads and changes it, so a manual swipe
     * does not move it.
     */
    var currentPage: Int = 0

    /**
     * Set at the start of bindBanner, before the pager adapter exists, because BannerPagerAdapter
     * posts its page binding through this activity.
     */
    private var activity: Activity? = null

    init {
        bannerPager = itemView.findViewById(R.id.section_tab_rv)
        dotIndicator = itemView.findViewById(R.id.dot_indicator_rv)
        bannerContainer = itemView.findViewById(R.id.ll_content_container)
        val bannerLl = itemView.findViewById<RelativeLayout>(R.id.banner_ll)
    }

    /**
     * Inner so it can share currentPage with the holder. It touches the ViewPager, so it must run
     * on the UI thread.
     */
    inner class PageSwitchTask : Runnable {

        var pager: ViewPager? = null
        var pageCount: Int = 0

        @Throws(Throwable::class)
        protected fun finalize() {
            pager = null
        }

        override fun run() {
            // Trace with pageCount 3: successive runs request pages 0, 1 and 2. The counter
            // then reaches 3, resets to 0 and requests 0, and the next run requests 1.
            if (currentPage < this.pageCount) {
                this.pager!!.setCurrentItem(currentPage, true)
                currentPage++
            } else {
                currentPage = 0
                this.pager!!.setCurrentItem(currentPage, true)
                currentPage++
            }
        }
    }

    /**
     * Bridges the Timer thread to the UI thread. It does nothing until both activity and task are
     * set.
     */
    class AutoScrollTask : TimerTask() {

        var activity: Activity? = null
        var task: PageSwitchTask? = null

        @Throws(Throwable::class)
        protected fun finalize() {
            activity = null
            task = null
        }

        override fun run() {
            if (activity != null && task != null) {
                activity!!.runOnUiThread(task)
            }
        }
    }

    fun startAutoScroll(timer: Timer?, task: AutoScrollTask?) {
        // A null timer or task means no auto-scroll is scheduled. Otherwise the first tick comes
        // after 100 ms, then every 5000 ms on the Timer's own thread.
        if (timer != null && task != null) {
            timer.schedule(task, 100, 5000)
        }
    }

    fun bindBanner(activity: Activity, data: TabListData, city: String?, area: String?) {
        try {
            this.activity = activity
            bannerContainer?.visibility = View.VISIBLE
            // thumbnails must be non-null. A null list throws here and is caught below, so only
            // the container is made visible.
            if (data.thumbnails!!.size > 0) {
                // Checking for an existing adapter makes setup one-time per holder, so the timer
                // and the page listener are not added again on a rebind.
                if (bannerPager!!.adapter == null) {
                    val aspectRatio = data.thumbnails!![0].aspectRatio
                    if (aspectRatio != null && aspectRatio.trim().isNotEmpty()) {
                        // aspect ratio is given as "width:height"
                        val w = aspectRatio.split(":".toRegex()).toTypedArray()[0].toFloat()
                        val h = aspectRatio.split(":".toRegex()).toTypedArray()[1].toFloat()
                        DebugLog.debug("Arjun", "bind image banner h&w: $h $w")
                        val displayMetrics = DisplayMetrics()
                        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                        // The pager is the screen width minus 40 dp. At 1080 px and density 3 that
                        // is 1080 - 120 = 960 px, and "16:9" then gives a height of 960 * 9 / 16 =
                        // 540 px.
                        val w2 = displayMetrics.widthPixels - HomepageUtils.dpToPx(40f, activity).toInt()
                        val h2 = (w2 * (h / w)).toInt()
                        val params = RelativeLayout.LayoutParams(w2, h2)
                        this.bannerPager!!.layoutParams = params
                        this.bannerPager!!.adapter = BannerPagerAdapter(activity, data)
                    } else {
                        val displayMetrics = DisplayMetrics()
                        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                        val w = displayMetrics.widthPixels - HomepageUtils.dpToPx(40f, activity).toInt()
                        // Without an aspect ratio the height is fixed at 200 dp, for example 600
                        // px at density 3.
                        val h = (200 * displayMetrics.density).toInt()
                        this.bannerPager!!.layoutParams = RelativeLayout.LayoutParams(w, h)
                        this.bannerPager!!.adapter = BannerPagerAdapter(activity, data)
                    }
                    if (data.thumbnails!!.size > 1) {
                        dotIndicator!!.visibility = View.VISIBLE
                        // Dots are added only for two or more thumbnails; a single banner has no
                        // other page to point to.
                        val layoutManager = LinearLayoutManager(VectorApp.getInstance())
                        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        dotIndicator!!.layoutManager = layoutManager
                        dotIndicator!!.adapter = DotAdapter(VectorApp.getInstance(), data.thumbnails!!.size)
                    } else {
                        dotIndicator!!.visibility = View.GONE
                    }
                    // The scroll timer starts whatever the thumbnail count is; only the dots
                    // depend on the count.
                    val pageSwitchTask = PageSwitchTask()
                    pageSwitchTask.pageCount = data.thumbnails!!.size
                    pageSwitchTask.pager = bannerPager
                    val autoScrollTask = AutoScrollTask()
                    autoScrollTask.activity = activity
                    autoScrollTask.task = pageSwitchTask

                    startAutoScroll(Timer(), autoScrollTask)

                    bannerPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageSelected(position: Int) {
                            try {
                                // This also fires for swipes, so the dots follow the user as well.
                                // A failed cast is caught and ignored.
                                if (dotIndicator?.adapter != null) {
                                    val adapter = dotIndicator?.adapter as DotAdapter
                                    adapter.selectDot(position)
                                }
                            } catch (e: Exception) {
                            }
                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        }

                    })
                }
            }
        } catch (e: Exception) {
            DebugLog.debug("Arjun", "bindCatList exception : $e")
        }
    }

    /**
     * Inner so instantiateItem can reach the holder's activity. Each page view is returned as its
     * own key object.
     */
    internal inner class BannerPagerAdapter(private val context: Context?, private val tabData: TabListData?) : PagerAdapter() {
        init {
            DebugLog.debug(
                "Arjun",
                "Inside MultiAdPagerAdapter " + tabData!!.thumbnails!!.size
            )
        }

        override fun getCount(): Int {
            return this.tabData!!.thumbnails!!.size
        }

        /**
         * instantiateItem returns the inflated view itself, so an identity comparison matches a
         * page to its view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * A null element, or any exception while building a page, ends in the
         * IllegalArgumentException at the bottom instead of returning a view.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            AppLogger2.logMessage("kiran here data ${tabData!!.thumbnails!![position].image}")
            try {
                val data = this.tabData!!.thumbnails!![position]

                AppLogger2.logMessage("kiran here data1 ${data}")
                if (data != null) {
                    AppLogger2.logMessage("kiran here data2 ")
                    val layout: View
                    layout = LayoutInflater.from(this.context).inflate(R.layout.banner_item_view1, container, false)
                    AppLogger2.logMessage("kiran here data3 $layout")
                    val bannerImage = layout.findViewById<ImageView>(R.id.imageview)
                    val title = layout.findViewById<TextView>(R.id.service_desc)

                    val titleCv = layout.findViewById<CardView>(R.id.guarantee_card_view)
                    val rootView = layout.findViewById<View>(R.id.image_cardview)
                    val cvOdsItem = rootView as CardView
                    // Text, card color and image are set inside this runnable. runOnUiThread runs
                    // it at once when already on the UI thread and otherwise posts it.
                    val runnable = Runnable {
                        if (data.text != null && HomepageUtils.isNonEmpty(data.text)) {
                            title.text = data.text
                            titleCv.visibility = View.VISIBLE
                            // The color string goes to Color.parseColor, so it must be in a form
                            // that method accepts, such as "#RRGGBB".
                            if (HomepageUtils.isNonEmpty(data.color))
                                titleCv.setCardBackgroundColor(Color.parseColor(data.color))
                        } else
                            titleCv.visibility = View.GONE
                        val imageLoader = ImageLoader
                            .getInstance()
                        imageLoader.loadBlurImage(
                            this@BannerPagerAdapter.context, bannerImage, data.image, 0, 2,
                            Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL
                        )
                    }
                    this@BannerViewHolder.activity!!.runOnUiThread(runnable)
                    bannerImage.setOnClickListener { }
                    // Added at index 0. The returned view is what destroyItem later removes.
                    container.addView(layout, 0)
                    return layout
                }
            } catch (e: Exception) {
                DebugLog.debug("Arjun", "banner carousl adapter exception : $e")
            }

            throw IllegalArgumentException()
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
        }
    }

    /**
     * Draws one dot per page, and exactly one of them, selectedDot, is filled.
     */
    class DotAdapter(private val context: Context, private val dotCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var selectedDot: Int = 0

        override fun getItemCount(): Int {
            return this.dotCount
        }

        /**
         * Stores the new page and redraws every dot, so moving from page 0 to page 2 clears dot 0
         * and fills dot 2.
         */
        fun selectDot(position: Int) {
            selectedDot = position
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = LayoutInflater.from(context).inflate(R.layout.banner_dot_item_view, parent, false)
            return DotViewHolder(layout)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == selectedDot) {
                (holder as DotViewHolder).dotImage.setImageResource(R.drawable.white_solid_circle)
            } else {
                (holder as DotViewHolder).dotImage.setImageResource(R.drawable.circle_gray_stroke)
            }
        }
    }

    class DotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val dotImage: ImageView = itemView.findViewById<View>(R.id.imageview) as ImageView

    }
}
