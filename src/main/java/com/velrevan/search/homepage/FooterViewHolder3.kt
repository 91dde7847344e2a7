/*
 * Shows one home-page footer section as a header above a horizontal item list, and reports which
 * list items the user has seen. bind sets the header text and an optional header tap, attaches a
 * scroll listener and then sets the list adapter. On scroll, each visible position whose
 * impression status is missing, blank, "0" or "4" is stored in impressionMap under that position.
 * The map is sent once on the first scroll callback and again each time scrolling comes to rest.
 * layoutManager must be assigned before any scroll event arrives, because onScrolled reads it.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.BaseRecyclerBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.tracking.LeadsTracker

class FooterViewHolder3(
    private val binding: BaseRecyclerBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Insertion-ordered and keyed by adapter position; entries are overwritten, and bind starts a
     * new map, so an item seen once is included in every later send for that section.
     */
    private var impressionMap = LinkedHashMap<Int, HomeTile2>()
    /**
     * Assigned in bind from the section's data and read by position inside the scroll listener.
     */
    lateinit var footerItems: List<HomeTile2>
    var screenName: String = ""
        private set
    /**
     * Set to true on the first onScrolled call so the eager send happens once per bind; bind sets
     * it back to false.
     */
    var impressionLogged = false
    lateinit var layoutManager: LinearLayoutManager
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * A pathType of "1" opens the path in the in-app webview; anything else goes to openUrl with
     * the fallback URL. A menu-click event is logged afterwards. Because both steps share one try
     * block, a navigation exception also skips the analytics event.
     */
    private fun onFooterClick(
        footerElement: HomeSection2,
        activity: Activity,
        v: View
    ) {
        try {
            val path = footerElement.path.trim()
            if ("1" == footerElement.pathType) {
                HomepageUtils.launchInternalWebview(activity, path, "Findora")
            } else {
                AnalyticsTracker.getInstance().openUrl(activity, path, null, HomepageUtils.fallbackUrl)
            }

            val bundle = Bundle().apply {
                putString("page_type", AnalyticsEvents.homePage)
                putString("menu_position", AnalyticsEvents.footerPage2)
                putString("menu_header", footerElement.heading.trim())
                // optString returns "" for an absent key, so position and sub_position are added
                // only when present and non-empty.
                footerElement.jsonData?.let { jsonData ->
                    if (jsonData.optString("position").isNotEmpty()) {
                        putString("position", jsonData.optString("position"))
                    }
                    if (jsonData.optString("sub_position").isNotEmpty()) {
                        putString("sub_position", jsonData.optString("sub_position"))
                    }
                }
            }

            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
        } catch (_: Exception) {
            // Ignore navigation and tracking failures.
        }
    }

    /**
     * headingLn takes precedence over heading. When both are empty the whole header layout is
     * hidden, so it cannot be tapped either.
     */
    fun bind(
        activity: Activity,
        city: String,
        area: String,
        footerElement: HomeSection2
    ) {
        try {

            footerItems = footerElement.items
            impressionMap = LinkedHashMap()
            impressionLogged = false
            // Handle the title text and visibility
            if (footerElement.headingLn.isNotEmpty()) {
                binding.titleText.text = footerElement.headingLn
                binding.contentLayout.visibility = View.VISIBLE
            } else if (footerElement.heading.isNotEmpty()) {
                binding.titleText.text = footerElement.heading
                binding.contentLayout.visibility = View.VISIBLE
            } else {
                binding.contentLayout.visibility = View.GONE
            }

            // Show the icon and make the header clickable only when a path is set
            if (footerElement.path?.isNotEmpty()==true) {
                binding.iconImage.visibility = View.VISIBLE
                binding.contentLayout.setOnClickListener {
                    onFooterClick(footerElement,activity,it)
                }
            } else {
                binding.iconImage.visibility = View.GONE
                binding.contentLayout.setOnClickListener(null)
            }

            // The listener captures city, area and footerElement from this bind call, and every
            // send uses those values.
            scrollListener?.let { binding.itemList.removeOnScrollListener(it) }
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Idle means the fling or drag has finished, so the map is sent for whatever
                    // came into view during the scroll; send failures are logged rather than
                    // thrown.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            LeadsTracker.getInstance().apply {
                                setPincode(screenName)
                                sendResultImpressions(impressionMap, city, area, footerElement.query, "gen|auto|hmpge", "impression", "hmpge")
                            }
                        } catch (ex: Exception) {
                            JdMartUtils.log("Footer element exception=>"+ex.message)
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    JdMartUtils.log("on scroll called")
                    try {
                        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                        JdMartUtils.log("Footer element list position$firstVisiblePosition:$lastVisiblePosition")
                        // With first=2 and last=4 the loop visits 2, 3 and 4. When nothing is laid
                        // out both values are -1 (NO_POSITION), so the check passes and the
                        // position < 0 guard skips the entry.
                        if (lastVisiblePosition >= firstVisiblePosition) {
                            for (position in firstVisiblePosition..lastVisiblePosition) {
                                if (position < 0) continue

                                // A missing or blank status counts as "0"
                                if (footerItems[position].position != null) {
                                    if (footerItems[position].position!!.trim { it <= ' ' }.isEmpty()) {
                                        footerItems[position].position = "0"
                                    }
                                } else {
                                    footerItems[position].position = "0"
                                }

                                val eventData = footerItems[position].eventData
                                JdMartUtils.log("Footer element list event data=>$eventData")
                                // Only status "0" or "4" qualifies. For example, an item at
                                // position 3 with status "  " is normalised to "0" and stored
                                // under key 3; an item with any other status is left out.
                                if (footerItems[position].position == "0" ||
                                    footerItems[position].position == "4"
                                ) {
                                    // Overwrite same key (position) with the item currently visible at that position.
                                    impressionMap[position] = footerItems[position]
                                }
                            }
                        }
                        if (!impressionLogged) {
                            impressionLogged = true // Mark first so the impressions are sent only once
                            LeadsTracker.getInstance().apply {
                                setPincode(screenName)
                                sendResultImpressions(impressionMap, city, area, footerElement.query, "gen|auto|hmpge", "impression", "hmpge")
                            }
                        }

                    } catch (ex: Exception) {
                        JdMartUtils.log("Footer element list exception=>"+ex.message)
                    }
                }
            }.also { binding.itemList.addOnScrollListener(it) }

        } catch (e: Exception) {
            // Catch any unforeseen exceptions to avoid crashing
        }

        // Placed outside the try block, so the adapter is attached even if the header or listener
        // setup throws.
        binding.itemList.adapter = FooterElementAdapter2(
            activity,
            city,
            area,
            footerElement)
    }

}
