/*
 * Binds a footer section as a two-column grid and reports which of its items were seen. bind sets
 * a new GridLayoutManager, shows the heading with the localized one preferred, wires the heading
 * click, and creates or refreshes the item adapter before it calls bindFooterScroll. The scroll
 * listener collects visible items whose tracking status is "0" or "4" into a map keyed by
 * position. It sends that map to LeadsTracker with the city, area and pincode read from
 * preferences. Clicking the heading opens the section path and records a click label and an
 * analytics bundle.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil

import org.json.JSONException
import org.json.JSONObject

class FooterElementViewHolder6(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView? = itemView.findViewById(R.id.title)
    private val imageView: ImageView? = itemView.findViewById(R.id.direction_arrow)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private val containerView: RelativeLayout? = itemView.findViewById(R.id.section_lay)
    /**
     * Indexed directly by the grid positions that layoutManager reports, so bind must assign it
     * before any scroll callback can fire.
     */
    lateinit var footerElements: List<HomeTile2>
    /**
     * Declared as LinearLayoutManager but holds the GridLayoutManager created in bind, a subclass,
     * so findFirstVisibleItemPosition and findLastVisibleItemPosition still work.
     */
    lateinit var layoutManager: LinearLayoutManager
    private val itemWidth =
        VectorApp.getInstance().resources.displayMetrics.widthPixels / 2 - (26 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
    /**
     * Guards the one immediate send in onScrolled, and bind sets it back to false for each
     * section it binds.
     */
    var loaded: Boolean = false
    /**
     * Keyed by adapter position, so an item seen again overwrites its own entry instead of adding
     * a second one. Entries are removed only when bind starts a section, so each send passes
     * everything collected so far for that section.
     */
    private var impressions = LinkedHashMap<Int, HomeTile2>()
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Stays at its previous value when the stored pincode preference is empty or cannot be parsed.
     */
    var pincode: String = ""
        private set

    init {
        itemView.findViewById<LinearLayout>(R.id.banner_container)
        val density = VectorApp.getInstance().resources.displayMetrics.density
    }


    // Reports impressions of the visible items on the first scroll and whenever scrolling stops.
    private fun bindFooterScroll(
        footerElement: HomeSection2
    ) {
        JdMartUtils.log("mFooterElementItemList=>" + footerElements.size)
        JdMartUtils.log("scroll called")


        // Read once per bind and captured by the listener below, so the listener does not see
        // later preference changes.
        val city =
            PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
        val area =
            PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")
        // The preference holds a JSON object string; for example {"pincode":"400001"} sets pincode
        // to "400001", while malformed JSON only prints a stack trace.
        if (PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", "")
                .isNotEmpty()
        ) {
            var jsonObject: JSONObject? = null
            try {
                jsonObject =
                    JSONObject(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", ""))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (jsonObject != null) pincode = jsonObject.optString("pincode", "")
        }
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Sending only on the idle state means one send per finished drag or fling, not
                // one per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setPincode(pincode)
                        leadsTracker.sendResultImpressions(
                            impressions,
                            city,
                            area,
                            footerElement.query,
                            "gen|auto|hmpge",
                            "impression",
                            "hmpge"
                        )
                    } catch (e: java.lang.Exception) {
                        JdMartUtils.log("Footer element exception=>" + e.message)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                JdMartUtils.log("on scroll called")
                try {
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    JdMartUtils.log("Footer element list position" + firstVisibleItem + ":" + lastVisibleItem)
                    // With nothing visible both positions are NO_POSITION (-1), so the loop runs
                    // once for -1 and the i >= 0 check skips it. When positions 2 to 5 are
                    // visible, items 2, 3, 4 and 5 are checked.
                    if (firstVisibleItem <= lastVisibleItem) {
                        for (i in firstVisibleItem..lastVisibleItem) {
                            if (i >= 0) {
                                // A null or blank status is rewritten to "0" on the shared item
                                // itself, so every later pass sees "0" for that item.
                                if (footerElements[i].position != null) {
                                    if (footerElements[i].position.trim { it <= ' ' }.isEmpty()) {
                                        footerElements[i].position = "0"
                                    }
                                } else {
                                    footerElements[i].position = "0"
                                }
                                val JsonObject: JSONObject = footerElements[i].eventData
                                JdMartUtils.log("Footer element list event data=>" + JsonObject)
                                // Only "0" and "4" count as reportable; an item whose status is
                                // "1", for example, is never added.
                                if (footerElements[i].position == "0" || footerElements[i].position == "4") {
                                    impressions[i] = footerElements[i]
                                }
                            }
                        }
                    }
                    // RecyclerView also calls onScrolled with dx and dy of 0 after a layout
                    // changes the visible range, so this first send can happen before the user has
                    // scrolled.
                    if (!loaded) {
                        loaded = true
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setPincode(pincode)
                        leadsTracker.sendResultImpressions(
                            impressions,
                            city,
                            area,
                            footerElement.query,
                            "gen|auto|hmpge",
                            "impression",
                            "hmpge"
                        )
                    }
                } catch (e: java.lang.Exception) {
                    JdMartUtils.log("Footer element list exception=>" + e.message)
                }
            }
        }.also { scrollListener = it })
    }


    /**
     * A pathType of "1" opens the path in the internal webview, and any other value goes through
     * openLink with the fallback URL. The click label is "fe_" + displayType + "_" + heading, so
     * "grid" and "Top Deals" give "fe_grid_Top Deals". An exception anywhere is swallowed, which
     * also skips the analytics steps that follow it.
     */
    private fun onFooterClick(footerElement: HomeSection2, mActivity: Activity, view: View) {
        try {

            if ("1" == footerElement.pathType) {
                HomepageUtils.launchInternalWebview(
                    mActivity,
                    footerElement.path.trim(),
                    "Justdial"
                )
            } else {
                AnalyticsTracker.getInstance().openLink(
                    mActivity,
                    footerElement.path.trim(),
                    null,
                    HomepageUtils.fallbackUrl
                )
            }
            AnalyticsTracker.getInstance().trackClick(
                "hmpge",
                "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim()
            )

            val bundle = Bundle()
            bundle.putString("page_type", AnalyticsEvents.homePage)
            bundle.putString("menu_position", AnalyticsEvents.footerPage2)
            bundle.putString("menu_header", footerElement.heading.trim())

            // optString returns "" for a missing key, so position and sub_position are added only
            // when they hold text.
            val jsonObject = footerElement.jsonData
            if (jsonObject != null) {
                if (jsonObject.optString("position").isNotEmpty()) {
                    bundle.putString("position", jsonObject.optString("position"))
                }
                if (jsonObject.optString("sub_position").isNotEmpty()) {
                    bundle.putString("sub_position", jsonObject.optString("sub_position"))
                }
            }

            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
        } catch (_: Exception) {
        }
    }


    /**
     * footerElements and layoutManager are assigned first because the scroll listener added at the
     * end reads both.
     */
    fun bind(mActivity: Activity, city: String?, area: String?, footerElement: HomeSection2) {
        impressions = LinkedHashMap()
        loaded = false
        footerElements = footerElement.items
        layoutManager =
            GridLayoutManager(VectorApp.getInstance().applicationContext, 2)
        recyclerView.layoutManager = layoutManager

        // The localized heading wins over the plain one; when both are empty the header row is
        // hidden, and its click target goes with it.
        if (HomepageUtils.isNonEmpty(footerElement.headingLn)) {
            containerView!!.visibility = View.VISIBLE
            titleView!!.text = footerElement.headingLn
        } else if (HomepageUtils.isNonEmpty(footerElement.heading)) {
            containerView!!.visibility = View.VISIBLE
            titleView!!.text = footerElement.heading
        } else {
            containerView!!.visibility = View.GONE
        }

        if (footerElement.items != null && footerElement.items.size > 0) {
            recyclerView.visibility = View.VISIBLE
            // On a rebind the existing adapter is updated and refreshed rather than replaced. An
            // adapter of any other type is left as it is.
            if (recyclerView.adapter == null) {
                recyclerView.adapter =
                    FooterElementAdapter7(mActivity, city, area, footerElement)
            } else {
                if (recyclerView.adapter is FooterElementAdapter7) {
                    (recyclerView.adapter as FooterElementAdapter7).updateFooterElement(
                        footerElement
                    )
                    (recyclerView.adapter as FooterElementAdapter7).notifyDataSetChanged()
                }
            }
        } else {
            recyclerView.visibility = View.GONE
        }

        try {
            // The arrow is shown, and the heading made clickable, only when the section has a
            // path.
            if (HomepageUtils.isNonEmpty(footerElement.path)) {
                imageView!!.visibility = View.VISIBLE
                containerView!!.setOnClickListener { view: View ->
                    onFooterClick(
                        footerElement,
                        mActivity,
                        view
                    )
                }
            } else {
                imageView!!.visibility = View.GONE
                containerView!!.setOnClickListener(null)
            }
        } catch (e: java.lang.Exception) {
        }


        bindFooterScroll(footerElement)

    }
}
