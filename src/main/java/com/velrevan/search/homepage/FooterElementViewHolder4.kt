/*
 * Binds one homepage footer section: a header row whose title, arrow and click come from a
 * FooterElement, and a horizontal list of its items shown through FooterElementAdapter4.
 * bindFooterElement must run before any scrolling, because it sets the layout manager and the item
 * list that the scroll listener reads. While the list scrolls, visible items whose position is "0"
 * or "4" are gathered into impressionMap, keyed by their list index. The first scroll event sends
 * that map once through LeadsTracker, and every return to idle sends the whole map again, with the
 * stored pincode attached.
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
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

class FooterElementViewHolder4(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleText: TextView? = itemView.findViewById(R.id.page_name_text)
    private val actionIcon: ImageView? = itemView.findViewById(R.id.ic_arrow_right)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    lateinit var layoutManager: LinearLayoutManager
    private val footerContainer: RelativeLayout? = itemView.findViewById(R.id.section_bg_color)
    /**
     * Half the screen width minus 26dp in pixels; for example, a 1080px wide screen at density 3
     * gives 540 - 78 = 462.
     */
    private val itemWidth =
        (VectorApp.getInstance().resources.displayMetrics.widthPixels / 2) - (((26).times(VectorApp.getInstance().resources.displayMetrics.density)).toInt())

    init {
        val itemText = itemView.findViewById<LinearLayout>(R.id.section_item_text_block)
        val density = VectorApp.getInstance().resources.displayMetrics.density
    }

    /**
     * Replaced on each bind; the scroll listener indexes it by visible adapter positions, so it
     * has to match the list the adapter shows.
     */
    lateinit var footerElementItems: List<HomeTile2>
    /**
     * Once true, later onScrolled calls only add to impressionMap, until the next bind sets it
     * back to false.
     */
    var impressionSent = false
    /**
     * Insertion order is kept, so items reach the tracker in the order they were first seen;
     * seeing an index again overwrites its entry instead of adding a duplicate, and the map is
     * replaced by a new one on each bind.
     */
    private var impressionMap = LinkedHashMap<Int, HomeTile2>()
    /**
     * Stays at its last value unless a bind finds a stored pincode JSON that parses; a parsed
     * object without a "pincode" key sets it to "".
     */
    var pincode = ""
        private set

    /**
     * A pathType of "1" opens the trimmed path in the internal webview, and any other value goes
     * to openLink with HomepageUtils.fallbackUrl; a menu-click event is then logged. Any exception
     * is swallowed, so a launch that throws also skips the analytics event.
     */
    private fun handleFooterClick(footerElement: HomeSection2, activity: Activity?, itemView: View?) {
        try {
            if ("1" == footerElement.pathType) {
                HomepageUtils.launchInternalWebview(
                    activity,
                    footerElement.path.trim(),
                    "Sample Directory"
                )
            } else {
                val lControl = AnalyticsTracker.getInstance()
                lControl.openLink(activity, footerElement.path.trim(), null, HomepageUtils.fallbackUrl)
            }
            val eventBundle = Bundle()
            eventBundle.putString("page_type", AnalyticsEvents.homePage)
            eventBundle.putString("menu_position", AnalyticsEvents.footerPage2)
            eventBundle.putString("menu_header", footerElement.heading.trim())

            val eventData: JSONObject? = footerElement.jsonData

            // optString returns "" for a missing key, so position and sub_position go into the
            // bundle only when jsonData actually carries them.
            eventData?.let {
                if (it.optString("position").isNotEmpty()) {
                    eventBundle.putString("position", it.optString("position"))
                }
                if (it.optString("sub_position").isNotEmpty()) {
                    eventBundle.putString("sub_position", it.optString("sub_position"))
                }
            }
            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, eventBundle)
        } catch (e: Exception) {
        }
    }

    /**
     * Fills the header and item list from footerElement, wires the header click, reads the user's
     * city, area and pincode from preferences, and attaches the impression-tracking scroll
     * listener.
     */
    fun bindFooterElement(
        activity: Activity?,
        city: String?,
        area: String?,
        footerElement: HomeSection2,
    ) {
        footerElementItems = footerElement.items
        impressionMap = LinkedHashMap()
        impressionSent = false

        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        // The query takes precedence over the heading as the title, and the header is hidden only
        // when both are empty.
        if (HomepageUtils.isNonEmpty(footerElement.query)) {
            footerContainer!!.visibility = View.VISIBLE
            titleText!!.text = footerElement.query
        } else if (HomepageUtils.isNonEmpty(footerElement.heading)) {
            footerContainer!!.visibility = View.VISIBLE
            titleText!!.text = footerElement.heading
        } else {
            footerContainer!!.visibility = View.GONE
        }
        if (footerElement.items != null && footerElement.items.size > 0) {
            recyclerView.visibility = View.VISIBLE
            // The adapter is created once per view holder; when the holder is reused, the existing
            // adapter is given the new element and fully refreshed instead of being replaced.
            if (recyclerView.adapter == null) {
                val adapter = FooterElementAdapter4(activity, city, area, footerElement)
                recyclerView.adapter = adapter
            }else{
                if(recyclerView.adapter is FooterElementAdapter4) {
                    (recyclerView.adapter as FooterElementAdapter4).updateFooterElement(footerElement)
                    (recyclerView.adapter as FooterElementAdapter4).notifyDataSetChanged()
                }
            }
        } else {
            recyclerView.visibility = View.GONE
        }
        // A click listener is set only when the element has a non-empty path; otherwise the arrow
        // is hidden and the listener removed.
        try {
            if (HomepageUtils.isNonEmpty(footerElement.path)) {
                actionIcon!!.visibility = View.VISIBLE
                footerContainer!!.setOnClickListener {
                    handleFooterClick(
                        footerElement,
                        activity,
                        it
                    )
                }
            } else {
                actionIcon!!.visibility = View.GONE
                footerContainer!!.setOnClickListener(null)
            }
        } catch (e: Exception) {
        }

        JdMartUtils.log("mFooterElementItemList=>" + footerElementItems.size)
        JdMartUtils.log("scroll called")
        // These values are read once per bind and captured by the listener below, so later
        // preference changes reach the tracker only after a new bind.
        val userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
        val runningArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")
        val pincodeData = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "")
        // The stored value is a JSON string; if it fails to parse, the error is printed and
        // pincode keeps its previous value.
        if (pincodeData.length > 0) {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""))

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (jsonObject != null) {
                pincode = jsonObject.optString("pincode", "")
            }
        }
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                JdMartUtils.log("on scroll called")
                try {
                    var mFirstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();
                    var mLastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()
                    JdMartUtils.log("Footer element list position" + mFirstVisibleItemIndex + ":" + mLastVisibleItemIndex)
                    // Collect visible items with status "0" or "4" for impression tracking
                    for (i in mFirstVisibleItemIndex..mLastVisibleItemIndex) {
                        // findFirstVisibleItemPosition returns -1 when nothing is visible, so the
                        // range can start at -1; that index is skipped here.
                        if (i >= 0) {
                            if(footerElementItems[i].position != null) {
                                // A null or blank position is written back into the item as "0",
                                // so that item then counts toward impressions.
                                if (footerElementItems[i].position.trim { it <= ' ' }.isEmpty()){
                                    footerElementItems[i].position = "0"
                                }
                            }else{
                                footerElementItems[i].position = "0"
                            }
                            val jsData: JSONObject = footerElementItems[i].eventData
                            JdMartUtils.log("Footer element list event data=>" + jsData)
                            if (footerElementItems[i].position.equals("0") || footerElementItems[i].position.equals("4")) {
                                impressionMap[i] = footerElementItems[i]
                            }
                        }
                    }
                    // The first scroll event sends whatever is visible at that moment.
                    if (!impressionSent) {
                        impressionSent = true
                        val lLeadsControl = LeadsTracker.getInstance()
                        lLeadsControl.setPincode(pincode)
                        lLeadsControl.sendResultImpressions(
                            impressionMap,
                            userCity,
                            runningArea,
                            footerElement.query,
                            "gen|auto|hmpge",
                            "impression",
                            "hmpge"
                        )
                    }
                } catch (e: Exception) {
                    JdMartUtils.log("Footer element list exception=>" + e.message)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every time scrolling settles, the whole accumulated map is sent, including items
                // that were already sent earlier.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val lLeadsControl = LeadsTracker.getInstance()
                        lLeadsControl.setPincode(pincode)
                        lLeadsControl.sendResultImpressions(
                            impressionMap,
                            userCity,
                            runningArea,
                            footerElement.query,
                            "gen|auto|hmpge",
                            "impression",
                            "hmpge"
                        )
                    } catch (ex: Exception) {
                        JdMartUtils.log("Footer element exception=>" + ex.message)
                    }
                }
            }

        })

    }


}
