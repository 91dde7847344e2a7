/*
 * Binds one footer section of a home list: it shows the section heading, fills a horizontal list
 * with the section's items, makes the heading row open the section's path, and reports item
 * impressions as the user scrolls. bind must run before any scroll callback, because the listener
 * reads mLayoutManager and mFooterElementItemList, and bind sets both. impressionMap gathers
 * visible items across scrolls, keyed by adapter position. It is sent once on the first scroll
 * callback and again each time scrolling comes to rest. impressionMap and impressionSent are reset
 * on each bind, so that first send happens at most once per bound section.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.IconListItemBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import org.json.JSONObject
import java.util.LinkedHashMap

class FooterElementViewHolder(itemView: IconListItemBinding) :
    RecyclerView.ViewHolder(itemView.root) {

    private val binding: IconListItemBinding = itemView

    /**
     * Set in bind. The scroll listener asks this manager for the visible range, so it must be the
     * same instance that is given to itemsRecycler.
     */
    lateinit var mLayoutManager: LinearLayoutManager

    /**
     * Passed to LeadsTracker.setDataCity before every impression send.
     */
    val trackingId = ""

    /**
     * Holds the same list as footerElement.items. The scroll pass writes normalized statuses back
     * into these items.
     */
    lateinit var mFooterElementItemList: List<HomeTile2>
    /**
     * Keyed by list position, so a position seen in several scrolls is stored once. LinkedHashMap
     * keeps the order in which positions were first seen. Bind starts a new map, so each send
     * carries every position collected so far for the bound section.
     */
    private var impressionMap: LinkedHashMap<Int, HomeTile2> = LinkedHashMap()

    private var mScrollListener: RecyclerView.OnScrollListener? = null


    /**
     * Guards only the send from onScrolled. Later sends come from the idle-state callback.
     */
    var impressionSent : Boolean = false

    public fun bind(
        activity: Activity,
        mCity: String,
        mArea: String,
        footerElement: HomeSection2
    ) {

        mFooterElementItemList = footerElement.items
        mScrollListener?.let { binding.itemsRecycler.removeOnScrollListener(it) }
        impressionMap = LinkedHashMap()
        impressionSent = false

        AppLogger2.logMessage("display type=>"+footerElement.displayType+" "+footerElement.heading)


        // The localized heading wins over the plain one. If both are empty, the content row and
        // its text are hidden.
        if (footerElement.headingLn.isNotEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyText.text = footerElement.headingLn
            binding.contentLayout.visibility = View.VISIBLE
        } else if (footerElement.heading.isNotEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyText.text = footerElement.heading
            binding.contentLayout.visibility = View.VISIBLE
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.emptyText.visibility = View.GONE
        }

        // A new horizontal manager is made on each bind and replaces the recycler's previous one.
        mLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        val footerElementAdapter =
            HomeFooterAdapter(activity, mCity, mArea, footerElement)
        binding.itemsRecycler.layoutManager = mLayoutManager
        binding.itemsRecycler.adapter = footerElementAdapter


        // The icon shows only when the section has a path to open.
        if (footerElement.path.isNotEmpty()) {
            binding.iconImage.visibility = View.VISIBLE
        } else {
            binding.iconImage.visibility = View.GONE
        }

        if (footerElement.path.isNotEmpty()) {
            binding.contentLayout.setOnClickListener {
                try {
                    // A pathType of "1" opens the path in an internal web view. Any other value,
                    // including an empty one, goes through trackLink with
                    // HomepageUtils.fallbackUrl.
                    if ("1" == footerElement.pathType) {
                        activity.let {
                            HomepageUtils.launchInternalWebview(
                                activity, footerElement.path.trim(),
                                "Localfinder"
                            )
                        }
                    } else {
                        val tracker: AnalyticsTracker =
                            AnalyticsTracker.getInstance()
                        tracker.trackLink(
                            activity, footerElement.path.trim(),
                            null, HomepageUtils.fallbackUrl
                        )
                    }

                    // The analytics event is built after navigation starts. Any exception in this
                    // block is swallowed, so a failed launch also skips the event.
                    val bundle = Bundle()
                    bundle.putString(
                        "page_type",
                        AnalyticsEvents.homePage
                    )
                    bundle.putString(
                        "menu_position",
                        AnalyticsEvents.footerPage2
                    )
                    bundle.putString(
                        "menu_header",
                        footerElement.heading.trim()
                    )

                    // position and sub_position are added only when jsonData has them as non-empty
                    // strings. Otherwise the keys are left out of the bundle.
                    footerElement.jsonData?.let { jsonObject ->
                        if (jsonObject.optString("position").isNotEmpty()) {
                            bundle.putString(
                                "position",
                                jsonObject.optString("position")
                            )
                        }
                        if (jsonObject.optString("sub_position").isNotEmpty()) {
                            bundle.putString(
                                "sub_position",
                                jsonObject.optString("sub_position")
                            )
                        }
                    }

                    AnalyticsEvents.trackEvent(
                        AnalyticsEvents.menuClick,
                        bundle
                    )

                } catch (e: Exception) {
                }
            }
        } else {
            binding.contentLayout.setOnClickListener(null)
        }

        mScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the whole accumulated impressionMap is sent, not just the
                // items now on screen.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    try {
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setDataCity(trackingId)
                        leadsTracker.sendResultImpressions(
                            impressionMap, mCity, mArea,
                            footerElement.query, "gen|auto|hmpge", "impression", "hmpge"
                        )
                    } catch (e: java.lang.Exception) {
                        JdMartUtils.logMessage("Footer element exception=>" + e.message)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                JdMartUtils.logMessage("on scroll called")
                try {
                    // Both calls return RecyclerView.NO_POSITION (-1) when nothing is visible. The
                    // loop then runs once with i = -1, and the i >= 0 check skips it. With first =
                    // 2 and last = 4, positions 2, 3 and 4 are checked.
                    val firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()

                    JdMartUtils.logMessage(
                        "Footer element list position" + firstVisibleItem + ":" + lastVisibleItem
                    )
                    var i = firstVisibleItem
                    while (i <= lastVisibleItem) {
                        if (i >= 0) {
                            // a missing or blank status counts as "0"
                            if (mFooterElementItemList[i].position != null) {
                                if (mFooterElementItemList[i].position.trim { it <= ' ' }.isEmpty()) {
                                    mFooterElementItemList[i].position = "0"
                                }
                            } else {
                                mFooterElementItemList[i].position = "0"
                            }
                            // eventData is only logged here. It is not part of the impression
                            // map's key.
                            val eventData: JSONObject = mFooterElementItemList[i].eventData
                            JdMartUtils.logMessage("Footer element list event data=>$eventData")

                            // only items with status "0" or "4" are collected for impressions
                            if (("0" == mFooterElementItemList[i].position) || ("4" == mFooterElementItemList[i].position)) {
                                impressionMap[i] = mFooterElementItemList[i]
                            }
                        }
                        i++
                    }

                    // RecyclerView also calls onScrolled with dx and dy of 0 after a layout pass.
                    // So this send can fire before the user scrolls at all.
                    if (!impressionSent) {
                        impressionSent = true
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setDataCity(trackingId)
                        leadsTracker.sendResultImpressions(
                            impressionMap, mCity, mArea,
                            footerElement.query, "gen|auto|hmpge", "impression", "hmpge"
                        )
                    }
                } catch (e: java.lang.Exception) {
                    // An exception anywhere in the pass is logged, and the rest of that pass,
                    // including the first send, is skipped.
                    JdMartUtils.logMessage("Footer element list exception=>" + e.message)
                }
            }
        }
        binding.itemsRecycler.addOnScrollListener(mScrollListener!!)
    }

}
