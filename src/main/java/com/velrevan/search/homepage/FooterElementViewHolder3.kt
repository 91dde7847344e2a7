/*
 * Renders one homepage footer block: an optional heading that opens a link when tapped, a
 * horizontal carousel of items, and impression reporting for the items the user has seen. bind
 * must run first, because it sets the item list and layout manager that the scroll listener reads
 * later. During bind the stored pincode is read once from saved JSON and passed to the leads
 * tracker along with the stored city and area. As the carousel scrolls, visible items whose status
 * is "0" or "4" collect in impressionMap. That map is sent on the first onScrolled call and again
 * every time scrolling comes to rest.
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
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * Looks up its child views once, in init, and reuses them on every bind.
 */
class FooterElementViewHolder3(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView?
    private val recyclerView: RecyclerView
    private val containerLayout: RelativeLayout?
    lateinit var footerElementItems: List<HomeTile2>
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Keyed by adapter position, so scrolling over the same item again replaces its entry instead
     * of adding a duplicate; insertion order is kept.
     */
    private var impressionMap = LinkedHashMap<Int, HomeTile2>()
    /**
     * Becomes true on the first onScrolled pass and stays true until the next bind, so later sends
     * come only from the idle-state callback.
     */
    var impressionSent = false
    /**
     * Only bind writes it; it stays empty when no pincode is stored.
     */
    var pincode = ""
        private set

    init {
        titleView = itemView.findViewById(R.id.tv_title)
        val imgMenu: ImageView? = itemView.findViewById(R.id.imgMenu)
        // Hard cast, so the layout must contain a RecyclerView with this id.
        recyclerView = itemView.findViewById<View>(R.id.recycler_view) as RecyclerView
        val linearLayoutFooter: LinearLayout? = itemView.findViewById(R.id.llFooterElement)
        containerLayout = itemView.findViewById(R.id.rlFooterMenuElement)
    }

    fun bind(mActivity: Activity, leftText: String?, title: String?, footerElement: HomeSection2) {
        footerElementItems = footerElement.items

        layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        recyclerView.setLayoutManager(layoutManager)

        // The headingLn text takes precedence over heading; when both are empty the whole
        // container, including its tap target, is hidden.
        if (HomepageUtils.isNonEmpty(footerElement.headingLn)) {
            containerLayout!!.visibility = View.VISIBLE
            titleView!!.text = footerElement.headingLn
        } else if (HomepageUtils.isNonEmpty(footerElement.heading)) {
            containerLayout!!.visibility = View.VISIBLE
            titleView!!.text = footerElement.heading
        } else {
            containerLayout!!.visibility = View.GONE
        }

        if (footerElement.items != null && footerElement.items.size > 0) {
            recyclerView.visibility = View.VISIBLE
            // The adapter is created only once, so leftText and title matter only on the first
            // bind; later binds push the new element through updateFooter and redraw everything.
            if (recyclerView.getAdapter() == null) {
                val footerAdapter5 = FooterElementAdapter(mActivity, leftText, title, footerElement)
                recyclerView.setAdapter(footerAdapter5)
            } else {
                if (recyclerView.getAdapter() is FooterElementAdapter) {
                    (recyclerView.getAdapter() as FooterElementAdapter).updateFooterElement(footerElement)
                    (recyclerView.getAdapter() as FooterElementAdapter).notifyDataSetChanged()
                }
            }
        } else {
            recyclerView.visibility = View.GONE
        }

        // Set again on every bind so the tap acts on the element that was bound most recently.
        containerLayout!!.setOnClickListener(View.OnClickListener { v: View? ->
            handleFooterClick(
                footerElement,
                mActivity,
                v
            )
        })

        JdMartUtils.log("mFooterElementItemList=>" + footerElementItems.size)
        JdMartUtils.log("scroll called")

        val userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
        val userArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")

        // The stored value is a JSON object, e.g. {"pincode":"123456"} gives "123456"; if parsing
        // fails the pincode keeps its previous value.
        val strUserPincodeData: String =
            PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", "")

        if (strUserPincodeData.length > 0) {
            var objUserData: JSONObject? = null
            try {
                objUserData =
                    JSONObject(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", ""))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (objUserData != null) {
                this.pincode = objUserData.optString("pincode", "")
            }
        }

        recyclerView.clearOnScrollListeners()
        impressionMap = LinkedHashMap()
        impressionSent = false
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // On settling, the whole accumulated map is sent again, including items that were
                // already reported earlier.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setPincode(pincode)
                        leadsTracker.sendResultImpressions(
                            impressionMap,
                            userCity,
                            userArea,
                            footerElement.query,
                            "gen|auto|hmpge",
                            "impression",
                            "hmpge"
                        )
                    } catch (exception: Exception) {
                        JdMartUtils.log("Footer element exception=>" + exception.message)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                JdMartUtils.log("on scroll called")
                try {
                    // Both positions are -1 (NO_POSITION) when nothing is visible, so the loop
                    // runs once and the i >= 0 check skips it.
                    val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()

                    JdMartUtils.log("Footer element list position" + firstVisibleItem + ":" + lastVisibleItem)
                    for (i in firstVisibleItem..lastVisibleItem) {
                        if (i >= 0) {
                            // A missing or blank impression status counts as "0"
                            if (footerElementItems.get(i).position != null) {
                                if (footerElementItems.get(i).position.trim { it <= ' ' }.length == 0) {
                                    footerElementItems.get(i).position = "0"
                                }
                            } else {
                                footerElementItems.get(i).position = "0"
                            }


                            // Read here only so it can be logged.
                            val eventData: JSONObject = footerElementItems.get(i).eventData
                            JdMartUtils.log("Footer element list event data=>$eventData")


                            // The status is normalized in place inside footerElement.items, so a
                            // blank status becomes "0" and qualifies, while a status such as "1"
                            // never enters the map.
                            if (footerElementItems.get(i).position == "0" || footerElementItems.get(i).position == "4") {

                                impressionMap.put(
                                    i,
                                    footerElementItems.get(i)
                                )
                            }
                        }
                    }


                    JdMartUtils.log("Impression map=>" + Gson().toJson(impressionMap))

                    // RecyclerView also calls onScrolled after layout with zero deltas, so this
                    // first send can happen before the user scrolls at all.
                    if (!impressionSent) {
                        impressionSent = true
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setPincode(pincode)
                        leadsTracker.sendResultImpressions(
                            impressionMap,
                            userCity,
                            userArea,
                            footerElement.query,
                            "gen|auto|hmpge",
                            "impression",
                            "hmpge"
                        )
                    }
                } catch (exception: Exception) {
                    // Exceptions are only logged here, so a tracking failure never interrupts
                    // scrolling.
                    JdMartUtils.log("Footer element list exception=>" + exception.message)
                }
            }
        })
    }

    /**
     * Redraws from the adapter's current data without rebinding the element.
     */
    fun refresh(mActivity: Activity) {
        if (recyclerView.getAdapter() is FooterElementAdapter) {
            (recyclerView.getAdapter() as FooterElementAdapter).notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Nothing happens when the element has no path.
         */
        private fun handleFooterClick(footerElement: HomeSection2, mActivity: Activity, v: View?) {
            try {
                if (HomepageUtils.isNonEmpty(footerElement.path)) {
                    // A pathType of "1" opens the trimmed path in the internal web view; any other
                    // value gets the from-page parameter "fe" added and is opened through openLink
                    // with the fallback URL.
                    if ("1" == footerElement.pathType) {
                        HomepageUtils.launchInternalWebview(
                            mActivity,
                            footerElement.path.trim(),
                            "Areafinder"
                        )
                    } else {
                        var path = footerElement.path.trim()
                        path = DeepLinkRouter.getInstance().appendFromPageParam(path, "fe")
                        AnalyticsTracker.getInstance()
                            .openLink(mActivity, path, null, HomepageUtils.fallbackUrl)
                    }

                    // Analytics
                    if (footerElement.listingId != null && footerElement.listingId.trim().length > 0) {
                        AnalyticsTracker.getInstance().track("hmpge", footerElement.listingId)
                    } else {
                        AnalyticsTracker.getInstance().track(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim())
                    }

                    // Builds the menu-click event; position and sub_position are added only when
                    // jsonData holds non-empty values for them.
                    val eventProperties = Bundle()
                    eventProperties.putString("page_type", AnalyticsEvents.homePage)
                    eventProperties.putString(
                        "menu_position",
                        AnalyticsEvents.footerPage2
                    )
                    eventProperties.putString(
                        "menu_header",
                        footerElement.heading.trim())
                    val eventData = footerElement.jsonData
                    if (eventData != null) {
                        if (eventData.optString("position").length > 0) {
                            eventProperties.putString(
                                "position",
                                eventData.optString("position")
                            )
                        }
                        if (eventData.optString("sub_position").length > 0) {
                            eventProperties.putString(
                                "sub_position",
                                eventData.optString("sub_position")
                            )
                        }
                    }
                    AnalyticsEvents.trackEvent(
                        AnalyticsEvents.menuClick,
                        eventProperties
                    )
                }
            } catch (e: Exception) {
            }
        }
    }
}
