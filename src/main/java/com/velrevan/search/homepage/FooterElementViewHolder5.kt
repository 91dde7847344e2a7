/*
 * Binds one footer section: a heading row above a horizontal list of items, which
 * `FooterElementItemAdapter` renders. If the section has a path, the heading row becomes clickable
 * and shows an icon. A click opens either an internal web view or a deep link, then logs a menu
 * click. A scroll listener collects visible items that still need an impression into `impressions`
 * and passes them to `LeadsTracker`. It sends once on the first scroll callback and again each
 * time scrolling comes to rest. `bindFooter` must run before any scroll callback, because the
 * listener reads the `lateinit` fields that it sets.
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

class FooterElementViewHolder5(private val binding: IconListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    
    /**
     * Set in `bindFooter` before the scroll listener is attached; the listener reads visible
     * positions from it.
     */
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Indexed by adapter position in `onScrolled`, so it must match the list the adapter shows.
     */
    lateinit var mFooterElementItemList: List<HomeTile2>
    val trackingPath = ""
    /**
     * Keyed by adapter position, so seeing the same position again overwrites its entry rather
     * than adding another. A new map is started when a section is bound; otherwise nothing removes
     * entries, so each send includes every qualifying item seen so far for that section.
     */
    private var impressions = LinkedHashMap<Int, HomeTile2>()
    /**
     * Makes the send from `onScrolled` happen only once per bound section; sends on scroll idle
     * are not limited by it.
     */
    var impressionSent = false
    private var scrollListener: RecyclerView.OnScrollListener? = null

    fun bindFooter(activity: Activity, city: String, area: String, footerElement: HomeSection2) {
        try {
            mFooterElementItemList = footerElement.items
            impressions = LinkedHashMap()
            impressionSent = false
            
            // The localized heading is preferred over the plain heading; with neither, the heading
            // row is hidden.
            if (footerElement.headingLn.isNotEmpty()) {
                binding.emptyText.text = footerElement.headingLn
                binding.contentLayout.visibility = View.VISIBLE
            } else if (footerElement.heading.isNotEmpty()) {
                binding.emptyText.text = footerElement.heading
                binding.contentLayout.visibility = View.VISIBLE
            } else {
                binding.contentLayout.visibility = View.GONE
            }
            
            mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val adapter = FooterElementAdapter3(activity, city, area, footerElement)
            binding.itemsRecycler.layoutManager = mLayoutManager
            binding.itemsRecycler.adapter = adapter
            
            AppLogger2.logMessage("footer element path=>" + footerElement.path)
            // This check runs after the heading check, so a non-empty path makes the heading row
            // visible again even when no heading text was set.
            if (footerElement.path?.isNotEmpty() == true) {
                AppLogger2.logMessage("footer element path inside=>" + footerElement.path)
                binding.contentLayout.visibility = View.VISIBLE
                binding.iconImage.visibility = View.VISIBLE
                binding.contentLayout.setOnClickListener { onFooterElementClick(footerElement, activity, it) }
            } else {
                AppLogger2.logMessage("footer element path outside=>" + footerElement.path)
                binding.contentLayout.setOnClickListener(null)
                binding.iconImage.visibility = View.GONE
            }
            
            // Tracking
            scrollListener?.let { binding.itemsRecycler.removeOnScrollListener(it) }
            binding.itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Each time scrolling stops, the full current `impressions` map is sent
                        // again.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            try {
                                val leadsTracker = LeadsTracker.getInstance()
                                leadsTracker.setPincode(trackingPath)
                                leadsTracker.sendResultImpressions(
                                    impressions, city, area, footerElement.query,
                                    "gen|auto|hmpge", "impression", "hmpge"
                                )
                            } catch (e: Exception) {
                                JdMartUtils.log("Footer element exception=>" + e.message)
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    JdMartUtils.log("on scroll called")
                    try {
                        // With no visible items both positions are -1
                        // (`RecyclerView.NO_POSITION`), so the loop runs once and the `i >= 0`
                        // check skips it.
                        val firstVisibleItem1 = mLayoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItem1 = mLayoutManager.findLastVisibleItemPosition()
                        JdMartUtils.log("Footer element list position$firstVisibleItem1:$lastVisibleItem1")
                        for (i in firstVisibleItem1..lastVisibleItem1) {
                            if (i >= 0) {
                                val item = mFooterElementItemList[i]
                                // Items without an impression status are treated as status "0"
                                if (item.position != null) {
                                    if (item.position!!.trim { it <= ' ' }.isEmpty()) {
                                        item.position = "0"
                                    }
                                } else {
                                    item.position = "0"
                                }
                                // A null `eventData` throws here. That aborts the loop and skips
                                // the one-time send for this callback, and the error is only
                                // logged.
                                val eventData = item.eventData!!
                                JdMartUtils.log("Footer element list event data=>$eventData")
                                // Only items with status "0" (including those just defaulted to
                                // "0") or "4" are queued for an impression.
                                if (item.position == "0" || item.position == "4") {
                                    impressions[i] = item
                                }
                            }
                        }
                        if (!impressionSent) {
                            impressionSent = true
                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setPincode(trackingPath)
                            leadsTracker.sendResultImpressions(
                                impressions, city, area, footerElement.query,
                                "gen|auto|hmpge", "impression", "hmpge"
                            )
                        }
                    } catch (e: Exception) {
                        JdMartUtils.log("Footer element list exception=>" + e.message)
                    }
                }
            }.also { scrollListener = it })
        } catch (e: Exception) {
        }
    }

    private fun onFooterElementClick(footerElement: HomeSection2, activity: Activity, view: View) {
        AppLogger2.logMessage("display type=>" + footerElement.displayType)
        try {
            // Path type "1" opens the path in an internal web view; every other path type is
            // handled as a deep link with the shared fallback URL.
            if ("1" == footerElement.pathType) {
                HomepageUtils.launchInternalWebview(activity, footerElement.path.trim(), "Example Listings")
            } else {
                AnalyticsTracker.getInstance().handleDeepLink(activity, footerElement.path.trim(), null, HomepageUtils.fallbackUrl)
            }
            val bundle = Bundle()
            bundle.putString("page_type", AnalyticsEvents.homePage)
            bundle.putString("menu_position", AnalyticsEvents.footerPage2)
            // Unlike the item click, the header is always put into the bundle, even when it is
            // blank.
            bundle.putString("menu_header", footerElement.heading.trim())
            if (footerElement.jsonData != null) {
                if (footerElement.jsonData!!.optString("position").isNotEmpty()) {
                    bundle.putString("position", footerElement.jsonData!!.optString("position"))
                }
                if (footerElement.jsonData!!.optString("sub_position").isNotEmpty()) {
                    bundle.putString("sub_position", footerElement.jsonData!!.optString("sub_position"))
                }
            }
            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
        } catch (e: Exception) {
        }
    }
}
