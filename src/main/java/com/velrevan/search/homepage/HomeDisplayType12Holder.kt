/*
 * Shows a home-page section as a horizontal carousel of tiles that snaps one page at a time, with
 * an optional clickable header and a position indicator, and reports which tiles were seen. bind
 * sets up the layout manager and snap helper, fills the header, and either creates a
 * FooterElementAdapter or refreshes the existing one. When there is more than one tile it picks an
 * indicator, reads the stored city, area and pincode, and adds a scroll listener. That listener
 * moves the circle selection, collects visible tiles into impressionItems and passes them to
 * LeadsTracker on the first scroll and whenever scrolling stops. impressionItems and
 * impressionSent belong to the holder and start afresh on each bind.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ScrollingPagerIndicator
import com.velrevan.search.jdmart.adapters.CircleIndicatorAdapter
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

internal class HomeDisplayType12Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView?
    val recyclerView: RecyclerView?
    private val headerLayout: RelativeLayout?
    private val pagerIndicator: ScrollingPagerIndicator?
    val circleRecyclerView: RecyclerView?

    var pincode: String = ""
    /**
     * Set in bind and later read by the scroll listener, so the listener depends on bind having
     * run first.
     */
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * The same HomeTile2 objects the adapter shows; the scroll listener writes
     * position (the impression status) directly on them.
     */
    lateinit var mFooterElementItemList: List<HomeTile2>

    // Visible items collected for impression tracking, keyed by adapter position
    private var impressionItems = LinkedHashMap<Int, HomeTile2>()
    /**
     * bind sets this back to false, so the send on the first scroll happens once per bind.
     */
    var impressionSent = false

    private var impressionScrollListener: RecyclerView.OnScrollListener? = null

    init {
        titleView = itemView.findViewById(R.id.header_title)
        itemView.findViewById<ImageView>(R.id.header_arrow)
        // The result is cast to a non-null RecyclerView, so construction throws if the layout has
        // no recycler_view.
        recyclerView = itemView.findViewById<View>(R.id.recycler_view) as RecyclerView
        itemView.findViewById<LinearLayout>(R.id.home_banner_container)
        headerLayout = itemView.findViewById(R.id.header_layout)
        pagerIndicator = itemView.findViewById(R.id.pager_dots_indicator)
        circleRecyclerView = itemView.findViewById(R.id.circle_recycler_view)
    }

    fun bind(
        mActivity: Activity, mHomePageType: String?, mMenuPosition: String?, footerElement: HomeSection2)
    {
        // bind requires footerElement.items to be non-null; a null list throws here before any view
        // is changed.
        mFooterElementItemList = footerElement.items!!

        mLayoutManager = LinearLayoutManager(VectorApp.getInstance().applicationContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView!!.layoutManager = mLayoutManager

        val snapHelper = PagerSnapHelper()
        if (recyclerView!!.onFlingListener == null) {
            snapHelper.attachToRecyclerView(recyclerView)
        }

        // Set Header Title
        if (HomepageUtils.isNonEmpty(footerElement.headingLn)) {
            headerLayout!!.setVisibility(View.VISIBLE)
            titleView!!.setText(footerElement.headingLn)
        } else if (HomepageUtils.isNonEmpty(footerElement.heading)) {
            headerLayout!!.setVisibility(View.VISIBLE)
            titleView!!.setText(footerElement.heading)
        } else {
            headerLayout!!.setVisibility(View.GONE)
        }

        if (footerElement.items != null && footerElement.items!!.size > 0) {
            recyclerView!!.setVisibility(View.VISIBLE)
            // The adapter is created only on the first bind. Later binds pass the new section to
            // the existing adapter and redraw it, which keeps the list's own state.
            if (recyclerView!!.getAdapter() == null) {
                val adapter = FooterElementAdapter(mActivity, mHomePageType, mMenuPosition, footerElement)
                recyclerView!!.setAdapter(adapter)
            } else {
                if (recyclerView!!.getAdapter() is FooterElementAdapter) {
                    (recyclerView!!.getAdapter() as FooterElementAdapter).updateFooterElement(footerElement)
                    (recyclerView!!.getAdapter() as FooterElementAdapter).notifyDataSetChanged()
                }
            }
        } else {
            recyclerView!!.setVisibility(View.GONE)
        }

        // The click does nothing unless path is non-empty. Any exception is swallowed, so a
        // failure partway stops the remaining tracking without any sign.
        headerLayout!!.setOnClickListener { v: View? ->
            try {
                JdMartUtils.log("HomedisplayType12Holder:: on header click")
                if (HomepageUtils.isNonEmpty(footerElement.path)) {
                    // pathType "1" opens the path in the in-app webview. Any other value sends it
                    // through DeepLinkRouter, tagged with from-page "fe", and then on to
                    // trackLink.
                    if ("1" == footerElement.pathType) {
                        HomepageUtils.launchInternalWebview(mActivity, footerElement.path!!.trim(), "Justdial")
                    } else {
                        val targetUrl = DeepLinkRouter.getInstance().addFromPage(footerElement.path!!.trim(), "fe")

                        AnalyticsTracker.getInstance().trackLink(mActivity, targetUrl, null, HomepageUtils.DEFAULT_SITE_URL)
                    }

                    // A non-blank li is used as the page-event label. Otherwise the label is built
                    // from the section, so displayType "12" with heading "Offers" gives
                    // "fe_12_Offers".
                    if (footerElement.listingId != null && footerElement.listingId!!.trim().isNotEmpty()) {
                        AnalyticsTracker.getInstance().trackPageEvent("hmpge", footerElement.listingId!!)
                    } else {
                        AnalyticsTracker.getInstance().trackPageEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim())
                    }

                    // send bundle to analytics
                    val bundle = Bundle()
                    bundle.putString("page_type", AnalyticsEvents.homePage)
                    bundle.putString("menu_position", AnalyticsEvents.footerPage2)
                    bundle.putString("menu_header", footerElement.heading.trim())
                    val eventData = footerElement.jsonData
                    // position and sub_position are added only when jsonData has non-empty values
                    // for them, so the event may carry neither.
                    if (eventData != null) {
                        if (eventData.optString("position").isNotEmpty()) {
                            bundle.putString("position", eventData.optString("position"))
                        }
                        if (eventData.optString("sub_position").isNotEmpty()) {
                            bundle.putString("sub_position", eventData.optString("sub_position"))
                        }
                    }
                    AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
                }
            } catch (_: Exception) {
            }
        }

        impressionScrollListener?.let { recyclerView!!.removeOnScrollListener(it) }
        impressionScrollListener = null
        impressionItems = LinkedHashMap()
        impressionSent = false

        // show if count > 1
        if (footerElement.items!!.size > 1) {
            try {
                // More than 8 tiles uses the scrolling dots indicator. 2 to 8 tiles uses a circle
                // list with one dot per tile, so 5 tiles gives CircleIndicatorAdapter(5).
                if (footerElement.items!!.size > 8) {
                    pagerIndicator!!.setVisibility(View.VISIBLE)
                    circleRecyclerView!!.setVisibility(View.GONE)
                    pagerIndicator!!.attachToRecyclerView(recyclerView!!)
                } else {
                    circleRecyclerView!!.setVisibility(View.VISIBLE)
                    pagerIndicator!!.setVisibility(View.GONE)
                    // The layout manager is set only while none exists; the adapter is set on
                    // every bind, so the dot count follows the current tile count.
                    if (circleRecyclerView!!.layoutManager == null && footerElement.items!!.size > 1) {
                        circleRecyclerView!!.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                    }
                    circleRecyclerView!!.adapter = CircleIndicatorAdapter(mActivity, footerElement.items!!.size)
                }
            } catch (e: Exception) {
                // If setting up the dots indicator throws, the code falls back to the same
                // circle-list setup.
                circleRecyclerView!!.setVisibility(View.VISIBLE)
                pagerIndicator!!.setVisibility(View.GONE)
                if (circleRecyclerView!!.layoutManager == null && footerElement.items!!.size > 1) {
                    circleRecyclerView!!.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                }
                circleRecyclerView!!.adapter = CircleIndicatorAdapter(mActivity, footerElement.items!!.size)
            }

            JdMartUtils.log("mFooterElementItemList=>" + mFooterElementItemList.size)

            JdMartUtils.log("scroll called")
            // city and area are read once per bind and captured by the listener below for every
            // later impression send.
            val city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
            val area = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")

            // The stored pincode is a JSON object. If it is empty or fails to parse, pincode keeps
            // its previous value, which starts as "".
            val mPincodeJson = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "")
            if (mPincodeJson.isNotEmpty()) {
                var pincodeJsonObj: JSONObject? = null
                try {
                    pincodeJsonObj = JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (pincodeJsonObj != null) {
                    this.pincode = pincodeJsonObj.optString("pincode", "")
                }
            }

            impressionScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(mRecyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(mRecyclerView, dx, dy)
                    val linearLayoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                    // This returns -1 while no tile is fully on screen, for example mid-swipe, and
                    // the range check then leaves the circle selection unchanged.
                    val currentPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()

                    if (currentPosition >= 0 && currentPosition < footerElement.items!!.size) {
                        try {
                            // The circle adapter exists only in the 2-to-8 tile case, so when the
                            // dots indicator is used this update is skipped.
                            if (circleRecyclerView!!.adapter != null) {
                                val adapter1 = (circleRecyclerView!!.adapter
                                    ?: throw NullPointerException("null cannot be cast to non-null type com.velrevan.search.jdmart.adapter.CircleAdapter")) as CircleIndicatorAdapter
                                // currentPosition is already checked to be below size, so the
                                // modulo leaves it unchanged; position 3 of 5 selects dot 3.
                                adapter1.setSelected(currentPosition % footerElement.items!!.size)
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    // Collect every visible item, not only the first one
                    JdMartUtils.log("on scroll called")
                    try {
                        val linearLayoutManager1 = mLayoutManager
                        // The first and last visible positions include tiles that are only partly
                        // shown, so every tile on screen is counted. If there are no items, -1 is
                        // returned and the >= 0 check skips it.
                        val pos = linearLayoutManager1.findFirstVisibleItemPosition()

                        val lastVisiblePosition = linearLayoutManager1.findLastVisibleItemPosition()
                        JdMartUtils.log("Footer element list position$currentPosition:$lastVisiblePosition")

                        for (visiblePosition in pos..lastVisiblePosition) {
                            if (visiblePosition >= 0) {
                                // A null or blank status is set to "0" on the shared tile, so the
                                // tile counts as not yet reported from now on.
                                if (mFooterElementItemList[visiblePosition].position != null) {
                                    if (mFooterElementItemList[visiblePosition].position!!.trim { it <= ' ' }.isEmpty()) {
                                        mFooterElementItemList[visiblePosition].position = "0"
                                    }
                                } else {
                                    mFooterElementItemList[visiblePosition].position = "0"
                                }

                                val eventData = mFooterElementItemList[visiblePosition].eventData
                                JdMartUtils.log("Footer element list event data=>$eventData")

                                // Only tiles with status "0" or "4" are collected. Keying by
                                // position means a tile seen again replaces its earlier entry
                                // instead of adding a second one.
                                if (mFooterElementItemList[visiblePosition].position == "0"
                                    || mFooterElementItemList[visiblePosition].position == "4") {
                                    impressionItems[visiblePosition] = mFooterElementItemList[visiblePosition]
                                }
                            }
                        }

                        // The first scroll sends the impressions once
                        if (!impressionSent) {
                            impressionSent = true
                            val mLeadsTracker = LeadsTracker.getInstance()
                            mLeadsTracker!!.setPincode(pincode)
                            mLeadsTracker.sendResultImpressions(impressionItems, city, area, footerElement.query, "gen|auto|hmpge", "impression", "hmpge")
                        }

                    } catch (exception: Exception) {
                        JdMartUtils.log("Footer element list exception=>" + exception.message)
                    }
                }

                override fun onScrollStateChanged(mRecyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(mRecyclerView, newState)
                    // Send the collected impressions once scrolling has stopped
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            val mLeadsTracker = LeadsTracker.getInstance()
                            mLeadsTracker!!.setPincode(pincode)
                            mLeadsTracker.sendResultImpressions(impressionItems, city, area, footerElement.query, "gen|auto|hmpge", "impression", "hmpge")
                        } catch (ignored: Exception) {
                            JdMartUtils.log("Footer element exception=>" + ignored.message)
                        }
                    }
                }
            }
            recyclerView!!.addOnScrollListener(impressionScrollListener!!)
        } else {
            // With one tile or none, both indicators are hidden and no scroll listener is added.
            circleRecyclerView!!.setVisibility(View.GONE)
            pagerIndicator!!.setVisibility(View.GONE)
        }
    }
}
