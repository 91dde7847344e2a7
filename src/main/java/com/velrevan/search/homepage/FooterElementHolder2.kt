/*
 * Holds one horizontal footer section: a header plus a scrolling row of FooterDataItem cards, and
 * it tracks impressions for those cards. bind creates a new horizontal LinearLayoutManager and a
 * FooterAdapter6 for the element. It shows the localized heading, falls back to the plain heading,
 * or hides the header, and makes the header tappable only when the element has a path. A scroll
 * listener adds the visible items whose impression status is "0" or "4" to impressionMap. It sends
 * that map to LeadsTracker on the first scroll callback and again whenever scrolling settles.
 * impressionMap and impressionTracked belong to the holder and are reset on each bind.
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
import org.json.JSONObject

class FooterElementHolder2(itemView: IconListItemBinding) : RecyclerView.ViewHolder(itemView.getRoot()) {
    private val binding: IconListItemBinding
    /**
     * Set on the first onScrolled call; bind resets it.
     */
    var impressionTracked = false
    val pincode = ""
    lateinit var mFooterElementItemList: List<HomeTile2>
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Keyed by adapter position. Putting the same position again replaces its entry, so each item
     * appears at most once, in the order it was first seen.
     */
    private var impressionMap = LinkedHashMap<Int, HomeTile2>()
    private var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        this.binding = itemView
    }

    fun bind(activity: Activity, mCity: String, mArea: String, footerElement: HomeSection2) {
        // Any exception inside bind is swallowed, which leaves the section only partly set up.
        try {
            this.mFooterElementItemList = footerElement.items
            impressionMap = LinkedHashMap()
            impressionTracked = false
            scrollListener?.let { this.binding.itemsRecycler.removeOnScrollListener(it) }
            mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val adapter: FooterAdapter6 = FooterAdapter6(activity, mCity, mArea, footerElement)
            this.binding.itemsRecycler.layoutManager = mLayoutManager
            this.binding.itemsRecycler.adapter = adapter

            // A non-empty localized heading takes priority. Otherwise the plain heading is shown
            // when non-empty, and with neither the whole header row is hidden.
            if (footerElement.getHeadingLn().length > 0) {
                this.binding.contentLayout.setVisibility(View.VISIBLE)
                this.binding.emptyText.setText(footerElement.getHeadingLn())
            } else {
                if (footerElement.heading!!.length > 0) {
                    this.binding.contentLayout.setVisibility(View.VISIBLE)
                    this.binding.emptyText.setText(footerElement.heading)
                } else {
                    this.binding.contentLayout.setVisibility(View.GONE)
                }
            }

            // The icon marks the header as tappable; a click listener is attached only when a
            // non-empty path exists.
            if (footerElement.path != null && footerElement.path!!.length > 0) {
                this.binding.iconImage.setVisibility(View.VISIBLE)
                this.binding.contentLayout.setOnClickListener(View.OnClickListener { v: View? ->
                    handleFooterClick(footerElement,
                        activity,
                        v)
                })
            } else {
                this.binding.iconImage.setVisibility(View.GONE)
                this.binding.contentLayout.setOnClickListener(null)
            }

            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    JdMartUtils.log("on scroll called")
                    try {
                        // Both positions are -1 when nothing is visible, so the loop then runs
                        // once with i = -1, which the check below skips.
                        val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
                        JdMartUtils.log("Footer element list position" + firstVisibleItemPosition + ":" + lastVisibleItemPosition)
                        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                            if (i >= 0) {
                                val footerDataItem = mFooterElementItemList[i]

                                // A missing or blank status counts as "0"
                                if (footerDataItem.position == null || footerDataItem.position!!.trim { it <= ' ' }.length == 0) {
                                    footerDataItem.position = "0"
                                }
                                val jsonObject: JSONObject = footerDataItem.eventData
                                JdMartUtils.log("Footer element list event data=>$jsonObject")
                                // Only statuses "0" and "4" are queued; an item with any other
                                // status is never added.
                                if (footerDataItem.position == "0" || footerDataItem.position == "4") {
                                    impressionMap[i] = mFooterElementItemList[i]
                                }
                            }
                        }
                        // RecyclerView also calls onScrolled after a layout pass, so the items
                        // visible at first can be reported without the user scrolling; after that,
                        // sends come only from the idle handler.
                        if (!impressionTracked) {
                            impressionTracked = true
                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setPincode(pincode)
                            leadsTracker.sendResultImpressions(impressionMap, mCity, mArea, footerElement.query, "gen|auto|hmpge", "impression", "hmpge")
                        }
                    } catch (e: Exception) {
                        JdMartUtils.log("Footer element list exception=>" + e.message)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // When scrolling comes to rest, the whole accumulated map is sent again,
                    // including items already reported, because the map is never cleared here.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setPincode(pincode)
                            leadsTracker.sendResultImpressions(impressionMap, mCity, mArea, footerElement.query, "gen|auto|hmpge", "impression", "hmpge")
                        } catch (e: Exception) {
                            JdMartUtils.log("Footer element exception=>" + e.message)
                        }
                    }
                }
            }
            scrollListener = listener
            this.binding.itemsRecycler.addOnScrollListener(listener)
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Navigation and analytics share one try block, so a failure while opening the path, or a
         * null heading, also skips the menu-click event. This differs from the item click, where
         * analytics still run after a failed navigation.
         */
        private fun handleFooterClick(footerElement: HomeSection2, activity: Activity, v: View?) {
            try {
                // pathType "1" opens the trimmed path in the in-app webview; any other value goes
                // through openUrl with the fallback URL.
                if ("1" == footerElement.pathType) {
                    HomepageUtils.launchInternalWebview(activity, footerElement.path!!.trim(), "Justdial")
                } else {
                    AnalyticsTracker.getInstance().openUrl(activity, footerElement.path!!.trim(), null,
                        HomepageUtils.fallbackUrl)
                }

                val menuClickBundle = Bundle()
                menuClickBundle.putString("page_type", AnalyticsEvents.homePage)
                menuClickBundle.putString("menu_position", AnalyticsEvents.footerPage2)
                menuClickBundle.putString("menu_header", footerElement.heading!!.trim())

                // position and sub_position come from the element's jsonData and are added only
                // when non-empty.
                if (footerElement.jsonData != null) {
                    if (footerElement.jsonData!!.optString("position").length > 0) {
                        menuClickBundle.putString("position",
                            footerElement.jsonData!!.optString("position"))
                    }
                    if (footerElement.jsonData!!.optString("sub_position").length > 0) {
                        menuClickBundle.putString("sub_position",
                            footerElement.jsonData!!.optString("sub_position"))
                    }
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, menuClickBundle)
            } catch (ignored: Exception) {
            }
        }
    }
}
