/*
 * Shows a paged image carousel built from a TabListData's thumbnails, with a row of dot indicators
 * and timed auto-scrolling. bindBanner configures everything only on the first bind, while the
 * pager still has no adapter. It sizes the pager from the first thumbnail's aspect ratio, attaches
 * BannerPagerAdapter, adds DotIndicatorAdapter when there is more than one thumbnail, and starts a
 * Timer. Every five seconds the Timer posts AutoScrollTask to the UI thread. The activity field
 * set by bindBanner is read later by BannerPagerAdapter when it creates pages, so bindBanner must
 * run before any page is instantiated.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Priority
import com.velrevan.android.speechutils.DebugLog
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import java.util.Timer
import java.util.TimerTask

class BannerViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val bannerContainer: RelativeLayout?
    private val bannerPager: ViewPager?
    val tabRecycler: RecyclerView?
    var activity: Activity? = null
    /**
     * Next page index for AutoScrollTask; it is advanced only by the timer and is not updated when
     * the user swipes.
     */
    private var currentPosition = 0

    init {
        bannerPager = itemView.findViewById(R.id.bannerPager)
        tabRecycler = itemView.findViewById(R.id.tabRecycler)
        bannerContainer = itemView.findViewById(R.id.bannerContainer)
        itemView.findViewById<RelativeLayout>(R.id.mainlay)
    }

    fun bindBanner(
        activity: Activity?,
        tabData: TabListData,
        city: String?,
        area: String?
    ) {
        try {
            this.activity = activity
            bannerContainer!!.visibility = View.VISIBLE
            if (tabData.getThumbnails().size > 0) {
                // A recycled holder whose pager already has an adapter is left as is: later binds
                // only make the container visible.
                if (bannerPager!!.adapter == null) {
                    run {
                        val aspectRatio =
                            tabData.getThumbnails().get(0)!!.aspectRatio
                        // The ratio string is split on ':' with the first number read into height
                        // and the second into width; a missing ':' or a non-numeric part throws
                        // and is caught below, leaving the pager without an adapter.
                        val height =
                            aspectRatio!!
                                .split(":").toTypedArray()[0].toFloat()
                        val width =
                            aspectRatio!!
                                .split(":").toTypedArray()[1].toFloat()

                        DebugLog.log("Alex", "bind image banner h&w: $width $height")

                        var displaymetrics = DisplayMetrics();
                        activity!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
                        val w = displaymetrics.widthPixels;
                        // Pager height is the screen width scaled by width/height, e.g. ratio
                        // "2:1" on a 1080 px wide screen gives 1080 * (1/2) = 540 px.
                        val h = (w * (width / height)).toInt()

                        val relativeParams =
                            RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                h
                            )
                        // 10 dp of page margin in pixels, e.g. 30 px at density 3.
                        val mydimen = (10 * VectorApp.getInstance()?.resources?.displayMetrics!!.density).toInt()
                        bannerPager!!.pageMargin = mydimen
                        bannerPager!!.layoutParams = relativeParams

                        bannerPager!!.adapter = BannerPagerAdapter(activity, tabData)

                        // Dots are shown only when there is more than one page to move between.
                        if (tabData.getThumbnails().size > 1) {
                            tabRecycler!!.setVisibility(View.VISIBLE)
                            val linearLayoutManager =
                                LinearLayoutManager(VectorApp.getInstance())
                            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
                            tabRecycler!!.layoutManager = linearLayoutManager
                            tabRecycler!!.adapter = DotIndicatorAdapter(
                                VectorApp.getInstance(),
                                tabData.getThumbnails().size
                            )
                        } else {
                            tabRecycler!!.setVisibility(View.GONE)
                        }

                        // AutoScrollTask works on the pager and a page count, while
                        // AutoScrollTimerTask holds the activity it needs to get back onto the UI
                        // thread.
                        val autoScrollTask = AutoScrollTask()
                        autoScrollTask.pageCount = tabData.getThumbnails().size
                        autoScrollTask.pager = bannerPager
                        val autoScrollTimerTask =
                            AutoScrollTimerTask()
                        autoScrollTimerTask.activity = activity
                        autoScrollTimerTask.task = autoScrollTask
                        startAutoScroll(Timer(), autoScrollTimerTask)
                        bannerPager!!.addOnPageChangeListener(object :
                            ViewPager.OnPageChangeListener {
                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {

                            }

                            // Keeps the highlighted dot in step with the visible page; a missing
                            // or differently typed adapter is ignored.
                            override fun onPageSelected(position: Int) {
                                try {
                                    if (tabRecycler!!.getAdapter() != null) {
                                        val adapter = tabRecycler!!.getAdapter() as DotIndicatorAdapter?
                                        adapter!!.selectedPosition = position
                                    }
                                } catch (exp: java.lang.Exception) {
                                }
                            }

                            override fun onPageScrollStateChanged(state: Int) {

                            }
                        })
                    }
                }
            }
        } catch (exp: Exception) {
            // Any failure during setup is only logged, and the carousel stays partly configured.
            DebugLog.log("Alex", "bindCatList exception : $exp")
        }
    }

    /**
     * Schedules the task on the given Timer with a first run after 100 ms and then one every 5000
     * ms; nothing is scheduled if either argument is null.
     */
    fun startAutoScroll(
        timer: Timer?,
        timerTask: AutoScrollTimerTask?
    ) {
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 100, 5000)
        }
    }

    inner class AutoScrollTask : Runnable {
        var pager: ViewPager? = null
        var pageCount = 0

        /**
         * Shows currentPosition and then increments it while it is below pageCount, then resets to
         * 0. With pageCount 3, successive runs request 0, 1, 2, then 0 on the reset run and 1 on
         * the run after it.
         */
        override fun run() {
            if (currentPosition < pageCount) {
                pager!!.setCurrentItem(currentPosition, true)
                currentPosition += 1
            } else {
                currentPosition = 0
                pager!!.setCurrentItem(currentPosition, true)
                currentPosition += 1
            }
        }
    }

    /**
     * Body run on the Timer's background thread; it only forwards AutoScrollTask to the UI thread,
     * because ViewPager must be changed there.
     */
    class AutoScrollTimerTask : TimerTask() {
        var activity: Activity? =
            null
        var task: AutoScrollTask? = null

        override fun run() {
            // Does nothing until both activity and task have been assigned.
            if (activity != null && task != null) activity!!.runOnUiThread(task)
        }

        /**
         * Drops the references to the activity and task when the object is finalized.
         */
        protected fun finalize() {
            activity = null
            task = null
        }
    }


    /**
     * Inner class so it can read the holder's activity for screen metrics, image loading and link
     * opening; context is used only for inflation and dp conversion.
     */
    inner class BannerPagerAdapter(private val context: Context?, private val tabData: TabListData?) :
        PagerAdapter() {

        init {
            DebugLog.log("Alex", "Inside MultiAdPagerAdapter " + tabData!!.getThumbnails().size)
        }

        override fun getCount(): Int {
            return tabData!!.getThumbnails().size
        }


        /**
         * A page is built only for a non-null thumbnail whose image is not blank; otherwise, or
         * after any caught exception, it adds and returns an empty view as the page.
         */
        public override fun instantiateItem(container: ViewGroup, position: Int): Any {
            try {
                val h = tabData!!.getThumbnails().get(position)
                if (h != null && h.image!!.trim { it <= ' ' }.length > 0) {
                    val view = LayoutInflater.from(context).inflate(R.layout.viewholder_banner, container, false)
                    val banner = view.findViewById<ImageView>(R.id.imageview)
                    val card = view.findViewById(R.id.image_cardview) as CardView
                    try {
                        card.setRadius(HomepageUtils.dpToPx(10f, context))

                        val aspectRatio = h.aspectRatio
                        val height = aspectRatio!!.split(":").toTypedArray()[0].toFloat()
                        val width = aspectRatio.split(":").toTypedArray()[1].toFloat()
                        DebugLog.log("Alex", "bind image banner h&w: $width $height")

                        var displaymetrics = DisplayMetrics();
                        activity!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
                        // The multiplier is 0, so mydimen is 0 and the card takes the full screen
                        // width, sized with the same ratio formula as the pager.
                        val mydimen = (0 * VectorApp.getInstance()?.getResources()?.getDisplayMetrics()?.density!!).toInt()
                        val w = displaymetrics.widthPixels - mydimen
                        val h = (w * (width / height)).toInt()
                        // Assumes the card sits in a RelativeLayout; any sizing failure is
                        // swallowed and the card keeps its inflated size.
                        val relativeParams = card.layoutParams as RelativeLayout.LayoutParams
                        relativeParams.height = h
                        relativeParams.width = w
                        card.layoutParams = relativeParams
                    }catch (e:Exception){

                    }
                    // Image loading is posted through the activity's UI thread.
                    activity!!.runOnUiThread(Runnable {
                        ImageLoader.getInstance().loadBlurImage(
                            activity, banner, h.image,
                            0, 2, Priority.NORMAL,
                            false, RoundedCornersTransform.ImageScale.ALL
                        )
                    })
                    // A tap opens the thumbnail's link through AnalyticsTracker with the "ods"
                    // tag, but only when the link is non-blank; errors are ignored.
                    card.setOnClickListener {
                        try {
                            val link = h.link
                            if (link != null && link.trim { it <= ' ' }.length > 0) {
                                AnalyticsTracker.getInstance().openLink(activity, h.link, null, "ods")
                            }
                        } catch (exp: Exception) {
                        }
                    }
                    // The inflated view itself is the page key, matched by identity in
                    // isViewFromObject and removed in destroyItem.
                    container.addView(view, 0)
                    return view
                }
            } catch (exp: Exception) {
                DebugLog.log("Alex", "banner carousl adapter exception : $exp")
            }
            val emptyView = View(container.context)
            container.addView(emptyView, 0)
            return emptyView
        }

        public override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        override fun isViewFromObject(view: View, item: Any): Boolean {
            return view === item
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            super.setPrimaryItem(container, position, item)
        }
    }

    class DotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.imageview)
        }
    }


    /**
     * Shows count dots, drawing the one at selectedPosition with the selected icon.
     */
    class DotIndicatorAdapter(private val context: Context, private val count: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each assignment redraws every dot, so exactly one dot is highlighted whenever
         * selectedPosition is within range.
         */
        var selectedPosition = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater =
                LayoutInflater.from(context)
            return DotViewHolder(
                inflater.inflate(
                    R.layout.layout_viewholder_arrow_icon,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == selectedPosition) {
                (holder as DotViewHolder).imageView.setImageResource(R.drawable.dot_select_icon)
            } else {
                (holder as DotViewHolder).imageView.setImageResource(R.drawable.dot_unselect_icon)
            }
        }

        override fun getItemCount(): Int {
            return count
        }
    }
}
