/*
 * Binds one homepage footer section. It picks a header title, makes the header open the section's
 * link when a path exists, and attaches a FooterAdapter2 for the items. It also reports item
 * impressions while the list scrolls. The scroll listener collects visible items whose tracking
 * status is "0" or "4" into impressionMap, keyed by position. It sends that map once on the first
 * onScrolled call, and again each time scrolling settles to idle. onScrolled reads both
 * footerItems and layoutManager, so both must be assigned before the list scrolls; footerItems is
 * assigned at the start of bindFooter. Errors in binding, tracking and link opening are caught and
 * either logged or dropped.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.FooterLayoutBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.tracking.LeadsTracker

class FooterViewHolder2(private val binding: FooterLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The items of the bound element. The scroll listener indexes this list with adapter
     * positions, so it must hold the same items, in the same order, that the adapter shows.
     */
    lateinit var footerItems: List<HomeTile2>
    /**
     * Used in onScrolled to find the visible positions. Because it is lateinit, reading it before
     * assignment throws, and the listener's catch then logs the error and records nothing.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Guards the one-time send from onScrolled. Once it is true, later sends come only from the
     * idle-state callback.
     */
    var impressionSent = false
    /**
     * Keying by position means an item seen in many scroll callbacks is stored once. Entries are
     * removed only when a new section is bound, so every send carries all items collected so far.
     */
    private var impressionMap = LinkedHashMap<Int, HomeTile2>()
    private var scrollListener: RecyclerView.OnScrollListener? = null
    var pageSource: String = ""
        private set
    fun bindFooter(activity : Activity,city: String, area: String, elements: HomeSection2) {
        try {
            footerItems = elements.items
            impressionMap = LinkedHashMap()
            impressionSent = false

            // Set up the header visibility and title text
            if (HomepageUtils.isNonEmpty(elements.headingLn)) {
                binding.footerTitle.text = elements.headingLn
                binding.footerTitle.visibility = View.VISIBLE
                binding.footerHeader.visibility = View.VISIBLE
            } else if (HomepageUtils.isNonEmpty(elements.heading)) {
                binding.footerTitle.text = elements.heading
                binding.footerTitle.visibility = View.VISIBLE
                binding.footerHeader.visibility = View.VISIBLE
            } else {
                binding.footerHeader.visibility = View.GONE
                binding.footerTitle.visibility = View.GONE
            }

            // Set up the arrow click listener
            if (elements.path != null && elements.path.isNotEmpty()) {
                binding.footerArrow.visibility = View.VISIBLE
                binding.footerHeader.setOnClickListener {
                    openFooterLink(elements,activity, it)
                }
            } else {
                binding.footerArrow.visibility = View.GONE
                binding.footerHeader.setOnClickListener(null)
            }
            scrollListener?.let { binding.footerList.removeOnScrollListener(it) }
            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Each time scrolling comes to rest, the whole accumulated map is sent again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                                val lt = LeadsTracker.getInstance()
                                lt.setPincode(pageSource)
                                lt.sendResultImpressions(impressionMap, city, area, elements.query, "gen|auto|hmpge", "impression", "hmpge")
                        } catch (ex: Exception) {
                            JdMartUtils.log("Footer element exception=>" + ex.message)
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    JdMartUtils.log("on scroll called")
                    try {

                        val first = layoutManager.findFirstVisibleItemPosition()
                        val last = layoutManager.findLastVisibleItemPosition()
                        JdMartUtils.log("Footer element list position" + first + ":" + last)
                        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                        // nothing is visible, so the range becomes -1..-1 and the i >= 0 check
                        // skips it.
                        for (i in first..last) {

                            if (i >= 0) {
                                // A missing or blank status counts as "0"
                                if (footerItems[i].position == null || footerItems[i].position.trim { it <= ' ' }.isEmpty()) {
                                    // The status is written back into the shared item, so the
                                    // normalised value persists for later callbacks and for
                                    // anything else that holds the item.
                                    footerItems[i].position = "0"
                                }
                                val data = footerItems[i].eventData

                                JdMartUtils.log("Footer element list event data=>"+data)
                                // Only statuses "0" and "4" are queued. For example, an item at
                                // position 2 with a blank status becomes "0" and is stored under
                                // key 2, while an item with status "1" is skipped.
                                if (footerItems[i].position == "0" || footerItems[i].position == "4") {
                                    impressionMap[i] = footerItems[i]
                                }
                            }
                        }
                        // RecyclerView also calls onScrolled with dx and dy of 0 after a layout
                        // changes the visible range, so this first send can happen without any
                        // user scrolling.
                        if (!impressionSent) {
                            impressionSent = true
                            val lt = LeadsTracker.getInstance()
                            lt.setPincode(pageSource)
                            lt.sendResultImpressions(impressionMap, city, area, elements.query, "gen|auto|hmpge", "impression", "hmpge")

                        }
                    } catch (ex: Exception) {
                        JdMartUtils.log("Footer element list exception=>" + ex.message)
                    }
                }
            }
            scrollListener = listener
            binding.footerList.addOnScrollListener(listener)


            // The adapter receives the same element, so the positions recorded in impressionMap
            // line up with the rows it shows.
            val itemAdapter = FooterAdapter2(activity, city, area, elements)
            binding.footerList.adapter = itemAdapter

        } catch (e: Exception) {
            // silently safe
        }
    }

    companion object {
        /**
         * A pathType of exactly "1" opens the trimmed path in the in-app webview. Any other value,
         * including null, goes through openLink with HomepageUtils.FALLBACK_URL. Navigation runs
         * before the analytics bundle is built, so a failure while building the event still leaves
         * the navigation done, and the catch swallows that failure.
         */
        private fun openFooterLink(elements: HomeSection2,activity: Activity, view: View) {
            try {

                if ("1" == elements.pathType) {
                    HomepageUtils.launchInternalWebview(activity, elements.path.trim(), "Example Listings")
                } else {
                    AnalyticsTracker.getInstance().openLink(activity, elements.path.trim(), null, HomepageUtils.FALLBACK_URL)
                }
                // FIRE FOOTER_ELEMENT CLICK EVENT
                val bundle = Bundle()
                bundle.putString("page_type", AnalyticsEvents.homePage)
                bundle.putString("menu_position", AnalyticsEvents.footerPage2)
                bundle.putString("menu_header", elements.heading.trim())
                val data = elements.jsonData
                if (data != null) {
                    // optString returns an empty string for a missing key, so position and
                    // sub_position are added only when jsonData holds non-empty values.
                    if (data.optString("position").length > 0) bundle.putString(
                        "position",
                        data.optString(
                            "position"
                        )
                    )
                    if (data.optString("sub_position").length > 0) bundle.putString(
                        "sub_position",
                        data.optString("sub_position")
                    )
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
            } catch (e: Exception) {
            }
        }
    }
}
