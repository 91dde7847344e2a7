/*
 * Shows a horizontally paging banner carousel inside a RecyclerView row, with page dots, timed
 * auto-advance, impression reporting and click routing. bind builds the inner adapter once,
 * attaches a PagerSnapHelper, chooses a dot indicator, installs a scroll listener and starts a
 * java.util.Timer. On each tick, ScrollTask moves to the UI thread and advances the pager. The
 * scroll listener writes the visible page into scrollPositionsMap and collects viewed items in
 * impressionMap, and ScrollTask reads scrollPositionsMap back, so the two share state through this
 * holder. BannerAdapter sizes each image from its aspect ratio, loads it, and on a click sends a
 * lead event before routing the item's link, while startAutoScroll, pauseAutoScroll and
 * stopAutoScroll control the timer.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ScrollingPagerIndicator
import com.velrevan.search.jdmart.adapters.CircleIndicatorAdapter
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.utils.KeyPressListener
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import java.util.Timer
import java.util.TimerTask

/**
 * Holds one carousel row. viewType 1 selects the edge-to-edge image layout with an optional
 * section background, and other values use inset rounded images. pos keys both the impression ids
 * and the stored scroll position, and previousCtId with previousCtIdType only affect image margins
 * in viewType 1.
 */
class BannerCarouselHolder(
    private val activity: Activity,
    itemView: View, 
    val viewType: Int, 
    val pos: Int,
     val previousCtId: Int, 
    val previousCtIdType: Int
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null until startAutoScroll runs; stopAutoScroll resets it to null, while pauseAutoScroll
     * cancels it but keeps the reference.
     */
    private var timer: Timer? = null
    /**
     * Number of real banners, taken once from the first bound list; auto scroll, impression
     * indexing and dot selection all depend on it.
     */
    private var itemCount = 0
    /**
     * Last state reported by onScrollStateChanged; ScrollTask only scrolls while it equals
     * SCROLL_STATE_IDLE, so a timer tick never interrupts a drag or a running fling.
     */
    private var scrollState = 0
    val bannerRecycler: RecyclerView = itemView.findViewById(R.id.rvBannerCarousel)
    private val viewAllLayout: RelativeLayout = itemView.findViewById(R.id.viewalllay)
    private val view_all_textview_layout:RelativeLayout = itemView.findViewById(R.id.viewall)
    private val view_all_image:AppCompatImageView = itemView.findViewById(R.id.viewallimage)
    private val cateName: TextView = itemView.findViewById(R.id.category_name)
    private val indicator: ScrollingPagerIndicator? = itemView.findViewById(R.id.indicator)
    val circleRecycler: RecyclerView? = itemView.findViewById(R.id.circle_recycler)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val container_banner: RelativeLayout = itemView.findViewById(R.id.parentLayout)
    /**
     * Items seen on screen, keyed by ctid, ctidType and page index. The LinkedHashMap keeps the
     * order they were first seen, and an item seen again replaces its own entry. Nothing here
     * clears it, so each send carries every entry gathered so far.
     */
    private var impressionMap: LinkedHashMap<String, JdMartTabListItemData> = LinkedHashMap()
    /**
     * Consulted on every timer tick; a false answer from it pauses auto scroll.
     */
    private var impressionTracker: KeyPressListener? = null
    
    
    /**
     * Maps this holder's pos to the page last seen fully on screen. onScrolled writes it using the
     * holder's pos, because the local pos there only exists inside its if block, and each timer
     * tick reads and advances it.
     */
    private val scrollPositionsMap = HashMap<Int, Int>()
    /**
     * Milliseconds between automatic page turns after the first one.
     */
    private val scoll_speed_interval: Long = 3000
    /**
     * Milliseconds before the first automatic page turn.
     */
    private val scoll_speed_interval_first_time: Long = 4000

    /**
     * Becomes true at the first impression send so that onScrolled sends only once; later sends
     * come only from the scroll becoming idle.
     */
    private var hasTrackedImpression = false

    fun setImpressionTracker(tracker: KeyPressListener?) {
        this.impressionTracker = tracker
    }

    /**
     * The adapter and every listener are built only on the first call, capturing that call's
     * bannerList and isB2B; later calls just redraw through notifyDataSetChanged on the existing
     * adapter. Any exception thrown inside ends the bind silently.
     */
    fun bind(
        activity: Activity,
        bannerList: JdmartTabListData,
        isB2B: Boolean
    ) {
        try {
            // A set adapter marks that setup has already run for this holder, so listeners and
            // timers are not added twice.
            if (bannerRecycler.adapter == null) {
                bannerRecycler.adapter =
                    BannerAdapter(bannerList,activity,
                        true)
                // Snaps each fling to a single whole banner, which makes
                // findFirstCompletelyVisibleItemPosition below match the page on screen.
                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(bannerRecycler)


                itemCount = bannerList.data!!.size
                // scroll tracking and auto scroll are skipped when no indicator could be shown
                run scrollSetup@{
                try {
                    // More than 8 banners use the ScrollingPagerIndicator; 8 or fewer use the
                    // CircleIndicatorAdapter dots, which are only built when there are at least 2 banners.
                    // With 12 banners the indicator shows; with 1 banner the dots get neither a
                    // layout manager nor an adapter.
                    if (bannerList.data!!.size > 8){
                        ///show new indicator
                        indicator!!.visibility = View.VISIBLE
                        circleRecycler!!.visibility = View.GONE
                        indicator.attachToRecyclerView(bannerRecycler)
                    }else{
                        //show old
                        circleRecycler!!.visibility = View.VISIBLE
                        indicator!!.visibility = View.GONE
                        if (circleRecycler.layoutManager == null && bannerList.data!!.size > 1) {
                            circleRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                            if (circleRecycler.adapter == null) {
                                circleRecycler.adapter = CircleIndicatorAdapter(activity, bannerList.data!!.size)
                            }
                        }
                    }
                }catch (ex:Exception){
                    // Reached when the indicator view is absent and its !! throws; it falls back
                    // to the circle dots.
                    try {
                        //show old
                        circleRecycler!!.visibility = View.VISIBLE
                        indicator!!.visibility = View.GONE
                        if (circleRecycler.layoutManager == null && bannerList.data!!.size > 1) {
                            circleRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                            if (circleRecycler.adapter == null) {
                                circleRecycler.adapter = CircleIndicatorAdapter(activity, bannerList.data!!.size)
                            }
                        }
                    }catch (ex:Exception){
                        return@scrollSetup
                    }

                }


                try {
                    // One listener does three jobs: it records the scroll state for the timer,
                    // collects and sends impressions, and keeps the page dots in step.
                    bannerRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            scrollState = newState
                            // Each time the pager comes to rest with something collected, the
                            // whole impressionMap is sent. B2B always passes ctid; otherwise the
                            // last argument is LL when searchrefferal contains "category" and
                            // shopHomeTag when it does not.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (impressionMap.size > 0) {
                                    hasTrackedImpression = true

                                    if (bannerList.searchrefferal != null && bannerList.searchrefferal!!.contains("category")) {
                                        LeadsTracker.getInstance().setPincode(bannerList.pincode)
                                        if (isB2B)
                                            LeadsTracker.getInstance().sendJdMartB2bImpressions(
                                                impressionMap,
                                                "",
                                                "",
                                                bannerList.city,
                                                bannerList.area,
                                                bannerList.searchid,
                                                bannerList.searchrefferal,
                                                "Impression",
                                                bannerList.ctid.toString()
                                            )
                                        else
                                            LeadsTracker.getInstance().sendJdMartImpressions(
                                                impressionMap,
                                                "",
                                                "",
                                                bannerList.city,
                                                bannerList.area,
                                                bannerList.searchid,
                                                bannerList.searchrefferal,
                                                "Impression",
                                                bannerList.ll
                                            )

                                    } else {

                                        LeadsTracker.getInstance().setPincode(bannerList.pincode)
                                        if (isB2B)
                                            LeadsTracker.getInstance().sendJdMartB2bImpressions(
                                                impressionMap,
                                                "",
                                                "",
                                                bannerList.city,
                                                bannerList.area,
                                                bannerList.searchid,
                                                bannerList.searchrefferal,
                                                "Impression",
                                                bannerList.ctid.toString()
                                            )
                                        else
                                            LeadsTracker.getInstance().sendJdMartImpressions(
                                                impressionMap,
                                                "",
                                                "",
                                                bannerList.city,
                                                bannerList.area,
                                                bannerList.searchid,
                                                bannerList.searchrefferal,
                                                "Impression",
                                                DeepLinkRouter.shopHomeTag
                                            )


                                    }
                                }


                            }
                        }

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)

                            // With the PagerSnapHelper this gives the index of the single fully
                            // visible page, or -1 while a swipe is under way.
                            var layoutManager =
                                (bannerRecycler.layoutManager) as LinearLayoutManager?
                            var firstPosVisible =
                                layoutManager!!.findFirstCompletelyVisibleItemPosition()
                            // Only adapter positions in the first pass of the looped list are
                            // collected, because itemCount is the real banner count. With 4
                            // banners and page 2 visible, an item whose impressionjdtracstatus is
                            // "4" or "0" is stored under ctid, ctidType and 2 joined as text, e.g.
                            // "2" + "1" + "2" = "212".
                            if (0 <= firstPosVisible && firstPosVisible < itemCount) {
                                var pos = firstPosVisible

                                if (bannerList.data!!.get(pos).impressionjdtracstatus.equals("4") || bannerList.data!!.get(
                                        pos
                                    ).impressionjdtracstatus.equals("0")
                                ) {
                                    impressionMap.put(
                                        "" + bannerList.ctid + "" + bannerList.ctidType + "" + pos,
                                        bannerList.data!!.get(pos)
                                    )
                                }
                            }


                            // Sends the first impression as soon as one is collected rather than
                            // waiting for the scroll to settle; the flag stops this branch from
                            // sending again.
                            if (!hasTrackedImpression && impressionMap.size > 0) {
                                hasTrackedImpression = true

                                LeadsTracker.getInstance().setPincode(bannerList.pincode)
                                if (bannerList.searchrefferal != null && bannerList.searchrefferal!!.contains(
                                        "category"
                                    )
                                ) {
                                    LeadsTracker.getInstance().setPincode(bannerList.pincode)
                                    if (isB2B)
                                        LeadsTracker.getInstance().sendJdMartB2bImpressions(
                                            impressionMap,
                                            "",
                                            "",
                                            bannerList.city,
                                            bannerList.area,
                                            bannerList.searchid,
                                            bannerList.searchrefferal,
                                            "Impression",
                                            bannerList.ctid.toString()
                                        )
                                    else
                                        LeadsTracker.getInstance().sendJdMartImpressions(
                                            impressionMap,
                                            "",
                                            "",
                                            bannerList.city,
                                            bannerList.area,
                                            bannerList.searchid,
                                            bannerList.searchrefferal,
                                            "Impression",
                                            bannerList.ll
                                        )
                                } else {

                                    LeadsTracker.getInstance().setPincode(bannerList.pincode)
                                    if (isB2B)
                                        LeadsTracker.getInstance().sendJdMartB2bImpressions(
                                            impressionMap,
                                            "",
                                            "",
                                            bannerList.city,
                                            bannerList.area,
                                            bannerList.searchid,
                                            bannerList.searchrefferal,
                                            "Impression",
                                            bannerList.ctid.toString()
                                        )
                                    else
                                        LeadsTracker.getInstance().sendJdMartImpressions(
                                            impressionMap,
                                            "",
                                            "",
                                            bannerList.city,
                                            bannerList.area,
                                            bannerList.searchid,
                                            bannerList.searchrefferal,
                                            "Impression",
                                            DeepLinkRouter.shopHomeTag
                                        )

                                }
                            }

                            // Save current position
                            scrollPositionsMap[pos] = firstPosVisible
                            // Highlights the dot for the visible banner: with 3 banners and
                            // adapter position 7 fully visible, dot 7 % 3 = 1 is selected. Any
                            // failure here, such as an absent dots view, is ignored.
                            try {

                                if (circleRecycler!!.adapter != null) {
                                    (circleRecycler.adapter as CircleIndicatorAdapter).setSelected(
                                        (firstPosVisible) % itemCount
                                    )
                                }
                            } catch (e: Exception) {

                            }
                        }
                    })

                    // A single banner never auto scrolls, and its adapter reports just 1 position
                    // instead of a looped list.
                    if (itemCount > 1)
                        startAutoScroll(activity)
                }catch (ex:Exception){

                }
                }



            } else {
                // Reuses the adapter built on the first bind, so it still reads that first
                // bannerList.
                bannerRecycler.adapter!!.notifyDataSetChanged()
            }
            // viewType 1 is the edge-to-edge variant: no outer margins, a section background, no
            // page dots whatever was set up above, and a header only when one is supplied.
            if (viewType ==1) {
                val mlp: ViewGroup.MarginLayoutParams =
                    container_banner.layoutParams as ViewGroup.MarginLayoutParams
                mlp.setMargins(0, 0, 0, 0)
                container_banner.layoutParams = mlp

                updateBackground(bannerList)

                circleRecycler?.visibility = View.GONE
                indicator?.visibility = View.GONE

                if (bannerList.header != null) {
                    view_all_textview_layout.visibility = View.VISIBLE
                    cateName.text = bannerList.header
                    // header_color null or any value other than 0 gives black text; 0 gives white
                    // text with a different arrow drawable. The arrow is then hidden in every
                    // case.
                    if(bannerList.header_color==null){
                        cateName.setTextColor(Color.parseColor("#000000"))
                        view_all_image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_back_24x24_white))

                    }else if(bannerList.header_color==0){
                        cateName.setTextColor(Color.parseColor("#FFFFFF"))
                        view_all_image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_forward_24x24_colorcodedf0f0f0))

                    }else{
                        cateName.setTextColor(Color.parseColor("#000000"))
                        view_all_image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_back_24x24_white))



                    }
                    view_all_image.visibility = View.GONE
                } else {
                    // Without a header the whole view-all area is hidden, not just its text.
                    view_all_textview_layout.visibility = View.GONE
                    viewAllLayout.visibility = View.GONE
                }
            }
        } catch (_: Exception) {}
    }

    /**
     * Replaces any earlier timer, since a cancelled java.util.Timer cannot schedule again, so at
     * most one timer drives this holder. Does nothing with fewer than 2 banners. The first turn
     * comes after 4000 ms, then one every 3000 ms. Timer runs its tasks off the UI thread, which
     * is why ScrollTask posts its work.
     */
    fun startAutoScroll(activity:Activity) {
        try {
            JdMartUtils.log("Alex here timer delay start 34454")
        if ( itemCount > 1) {
            if (timer == null) {
                JdMartUtils.log("Alex here timer delay start ")
                timer = Timer()
                timer?.schedule(createScrollTask(activity,itemCount),  scoll_speed_interval_first_time, scoll_speed_interval)
            }else{
                JdMartUtils.log("Alex here timer start delay 123")

                timer?.purge()
                timer?.cancel()

                timer = Timer()
                timer?.schedule(createScrollTask(activity,itemCount),  scoll_speed_interval_first_time, scoll_speed_interval)
            }

        }
        }catch (e:Exception){

        }
    }

    /**
     * Cancels and forgets the timer, so the next startAutoScroll takes the fresh-timer branch.
     */
    fun stopAutoScroll() {
        try {
            if (timer != null && itemCount > 1) {

                JdMartUtils.log("Alex here timer cancel ")
                timer?.purge()
                timer?.cancel()
                timer = null
            }
        }catch (e:Exception){

            JdMartUtils.log("Alex here timer cancel "+e.message)
        }
    }
    /**
     * Cancels the timer but keeps the reference; a later startAutoScroll cancels it again and
     * builds a new one. ScrollTask calls this when the impression tracker declines a tick.
     */
    fun pauseAutoScroll() {
        try {
            if (timer != null && itemCount > 1) {

                JdMartUtils.log("Alex here timer cancel ")
                timer?.purge()
                timer?.cancel()

            }
        }catch (e:Exception){

        }
    }

    /**
     * Feeds the carousel pages. With more than one banner it reports Integer.MAX_VALUE positions
     * and maps each onto a banner by remainder, so swiping and auto scroll never reach an end.
     */
    inner class BannerAdapter(private val bannerListItem:JdmartTabListData,private val activity: Activity, private val isB2B:Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // Exactly one banner gives a single fixed page, and no banner gives no page.
            return if (bannerListItem.data!!.size<=1) bannerListItem.data!!.size else Integer.MAX_VALUE
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // With 3 banners, adapter position 7 shows banner 7 % 3 = 1.
            val index = position % (bannerListItem.data!!.size)
            val imgPosition = bannerListItem.data!!.get(index)
            val imageUrl = bannerListItem.imgBasePath+imgPosition.img
            val aspRatio: String = bannerListItem.data!!.get(index).aspratio

             if (viewType == 1) {
                 val displayMetrics = DisplayMetrics()
                 activity.windowManager.defaultDisplay
                     .getMetrics(displayMetrics)

                 // Here height carries the image width, starting at the screen width, and width
                 // carries the image height; params below assign them crosswise.
                 var height  = displayMetrics.widthPixels
                 var width  = height

                 JdMartUtils.log("nobleed=>"+bannerListItem.data!!.get(index).nobleed)

                 // For nobleed "1", nobleed becomes 6 dp in pixels and is passed to loadImage, and
                 // the image is narrowed by 40 dp.
                 var nobleed = 0
                 bannerListItem.data!!.get(index).nobleed?.let {
                    if (it.isNullOrEmpty() == false && it.toInt() == 1) {
                        try {
                            nobleed = (6f * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                            height = displayMetrics.widthPixels - (40f * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        } catch (e: Exception) {

                        }
                    }
                }

                // The ratio is read as first:second, and the image height is the image width times
                // second/first. On a 1080 px screen at density 3 with nobleed "1", the width is
                // 1080 - 120 = 960, and "16:9" gives 960 × 9 / 16 = 540. A blank or unparsable
                // ratio gives a square image.
                if (aspRatio.trim { it <= ' ' }.isNotEmpty()) {
                    try {
                        val splitStr :Array<String> = aspRatio.split(":".toRegex()).toTypedArray()
                        val quot = splitStr[0].toFloat()
                        val quot2 = splitStr[1].toFloat()

                        width = (height * (quot2 / quot)).toInt()

                    }catch (ex:Exception){

                        width = height

                    }
                }else{
                    width = height
                }

                val imageview = holder.itemView.findViewById<View>(R.id.imageview) as ImageView
                val params = imageview.layoutParams as LinearLayout.LayoutParams

                params.height = width
                params.width = height
                try {

                    bannerListItem.data!!.get(index).nobleed?.let {
                        if (it.isNullOrEmpty() == false && it.toInt() == 1) {

                            // Margins apply only to nobleed "1" images. After a section with
                            // previousCtId 2 and type 1, 2 or 3, only a 24 dp bottom margin is
                            // set. Otherwise a 24 dp top margin is added when the header is null
                            // or empty, the bottom gets 24 dp, and previousCtId 1 with type 1
                            // turns the top margin into 12 dp.
                            if (previousCtId==2 && previousCtIdType==1
                                || previousCtId==2 && previousCtIdType==2
                                || previousCtId==2 && previousCtIdType==3
                                ) {
                                params.bottomMargin = (24 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                              } else {

                                val header = bannerListItem.header
                                if (header == null) {
                                    params.topMargin = (24 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                                } else if(header.isEmpty()){
                                    params.topMargin = (24 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                                }

                                params.bottomMargin = (24 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                                if (previousCtId==1 && previousCtIdType==1){
                                    params.topMargin = (12 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                                }
                            }


                        }
                    }
                    imageview.layoutParams = params


                    // Any failure while applying margins or loading is swallowed, leaving the page
                    // as it was last laid out.
                    ImageLoaderHelper.loadImage(imageUrl, imageview, nobleed,ImageLoaderHelper.SCALE_NONE,R.drawable.light_gray_bg_cat)
                 } catch (e: Exception) {

                }
                 // viewType 1 clicks go through onItemClick, which adds hide_header, and the
                 // adapter position rather than the banner index is passed on.
                 holder.itemView.findViewById<ImageView>(R.id.imageview).setOnClickListener {  onItemClick(imgPosition,position,it)}
            }else{
                // Other view types: the image is always 40 dp narrower than the screen, loaded
                // rounded, and given zero side margins. At 1080 px and density 3 it is 960 px
                // wide, and aspect "2:1" makes it 480 px tall.
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay
                    .getMetrics(displayMetrics)
                var height  = displayMetrics.widthPixels
                val param4 =  40
                var width  = height
                try {
                    height -= (param4 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                 } catch (e: Exception) {

                }

                if (aspRatio.trim { it <= ' ' }.isNotEmpty()) {
                try {
                val splitStr :Array<String> = aspRatio.split(":".toRegex()).toTypedArray()
                val quot = splitStr[0].toFloat()
                val quot2 = splitStr[1].toFloat()

                width = (height * (quot2 / quot)).toInt()

                }catch (ex:Exception){

                width = height

                }
                }else{
                width = height
                }

                val imageview = holder.itemView.findViewById<View>(R.id.imageview) as ImageView
                val params = imageview.layoutParams as LinearLayout.LayoutParams
                params.height = width
                params.width = height
                try {
                    // Both side margins compute to 0 px whatever the density.
                    params.leftMargin = (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0f).toInt()
                    params.rightMargin = (0f * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                } catch (e: Exception) {

                }

                holder.itemView.findViewById<ImageView>(R.id.imageview).layoutParams = params
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(imageview, imageUrl, 0, 16, ImageLoaderHelper.SCALE_ROUNDED, 0, Priority.NORMAL)
                holder.itemView.findViewById<ImageView>(R.id.imageview).setOnClickListener {  onItemClickNoLink(imgPosition,position,it)}

               }
        }

        /**
         * Sends a lead click tagged "ctid_2_1" for B2B or "Click" otherwise. It then records the
         * adapter position on the shared section data and routes the item's link unchanged.
         */
        private fun onItemClickNoLink(item: JdMartTabListItemData,pos: Int, view: View){
            LeadsTracker.getInstance().setPincode(bannerListItem.pincode)
            if (isB2B)
                LeadsTracker.getInstance()
                    .sendJdMartB2bLeadClick(
                        bannerListItem,
                        item,
                        "",
                        pos,
                        "ctid_2_1",
                        bannerListItem.ll,
                        bannerListItem.city,
                        bannerListItem.area,
                        item.getEventData()
                    )
            else
                LeadsTracker.getInstance()
                    .sendJdMartTabLeadClick(
                        bannerListItem,
                        item,
                        "",
                        pos,
                        "Click",
                        bannerListItem.ll,
                        bannerListItem.city,
                        bannerListItem.area,
                        item.getEventData()
                    )

            bannerListItem.position = (pos).toString()
            AppLogger2.logMessage("banner click 11 " + bannerListItem.ctid + " " + bannerListItem.ll)
            DeepLinkRouter.getInstance()
                .routeUrl(activity, item.link, item, bannerListItem)

        }

        /**
         * Like onItemClickNoLink, except for two changes before routing. A non-B2B click from
         * frompage "hmpge" first sets the section's LL to "shophome", which stays for later events
         * on that section. The routed URL is the item's link with "hide_header=1" added to its
         * query; the stored link is left as it is.
         */
        private fun onItemClick(item: JdMartTabListItemData,pos: Int, view: View){
            AppLogger2.logMessage("banner click 11")
            LeadsTracker.getInstance().setPincode(bannerListItem.pincode)
            if (isB2B)
                LeadsTracker.getInstance()
                    .sendJdMartB2bLeadClick(
                        bannerListItem,
                        item,
                        "",
                        pos,
                        "ctid_2_1",
                        bannerListItem.ll,
                        bannerListItem.city,
                        bannerListItem.area,
                        item.getEventData()
                    )
            else{
                if (bannerListItem.frompage != null && bannerListItem.frompage == "hmpge") {

                    bannerListItem.ll = "shophome"
                }
                    LeadsTracker.getInstance()
                        .sendJdMartTabLeadClick(
                            bannerListItem,
                            item,
                            "",
                            pos,
                            "Click",
                            bannerListItem.ll,
                            bannerListItem.city,
                            bannerListItem.area,
                            item.getEventData()
                        )
                }

            val routedLink = item.link + (if (item.link?.contains("?") == true) "&" else "?") + "hide_header=1"

            // Stores the adapter position, which on a looped list can be far larger than the
            // banner count.
            bannerListItem.position = (pos).toString()
            AppLogger2.logMessage("banner click 11 " + item + " " + bannerListItem)
            DeepLinkRouter.getInstance()
                .routeUrl(activity, routedLink, item, bannerListItem)

        }

        /**
         * Every page uses the same home_shop_list_one layout; viewType is not consulted here.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_shop_list_one, parent, false)
            return ImageViewHolder(view)
        }

        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                val view = itemView.findViewById<View>(R.id.imageview) as ImageView
            }
        }
    }
    /**
     * Holds the holder explicitly rather than as an inner class. Each tick moves to the UI thread,
     * because Timer runs tasks on its own thread and views may only be changed from the main
     * thread.
     */
    private class ScrollTask(private val activity: Activity,private val holder: BannerCarouselHolder) : TimerTask() {
        override fun run() {
            try {
                activity.runOnUiThread {
                    scrollToNext(holder)
                }
            } catch (_: Exception) {}
        }

        /**
         * A tracker whose onKey returns false for this holder's pos pauses auto scroll and ends
         * the tick. Otherwise, when the pager is idle, it smooth-scrolls to the stored position
         * plus one and stores that position. onScrolled then overwrites the stored value with the
         * page actually shown as the list moves. A tick before any position is stored ends in the
         * catch and changes nothing.
         */
        private fun scrollToNext(holder: BannerCarouselHolder) {
            try {
                if (holder.impressionTracker != null) {
                    if (!holder.impressionTracker!!.onKey(holder.pos)) {
                        holder.pauseAutoScroll()
                        return
                    }
                }
                if (holder.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val next = holder.scrollPositionsMap.get(holder.pos)!! + 1
                    holder.bannerRecycler.smoothScrollToPosition(next)
                    holder.scrollPositionsMap.put(holder.pos, next)
                }
            } catch (ex: Exception) {}
        }
    }

    /**
     * A non-blank bg_color is applied to both the row and the pager, and a blank or null one
     * leaves both transparent. A non-blank bg_image is shown and loaded rounded behind the pager;
     * otherwise the background image view is hidden.
     */
    private fun updateBackground(
        sectionData: JdmartTabListData
    ) {
        sectionData.bg_color?.let {
            if (it.trim().isNotEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(it))
                 bannerRecycler.setBackgroundColor(Color.parseColor(it))
            } else {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )
                bannerRecycler.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )
            }

        } ?: run {
            itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            bannerRecycler.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))

        }
        sectionData.bg_image?.let {
            if (it.trim().isNotEmpty()) {
                backgroundBanner.visibility = View.VISIBLE
                ImageLoaderHelper.loadImage(
                    it,
                    backgroundBanner,
                    0,
                    ImageLoaderHelper.SCALE_ROUNDED, R.drawable.light_gray_bg_real
                )
            } else {
                backgroundBanner.visibility = View.GONE
            }
        } ?: run {
            backgroundBanner.visibility = View.GONE
        }
    }

    /**
     * A new task is built for every schedule because a TimerTask instance can only be scheduled
     * once.
     */
    private fun createScrollTask(activity:Activity,itemCount:Int): TimerTask {
        return ScrollTask(activity,this@BannerCarouselHolder)
    }
}
