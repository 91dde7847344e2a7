/*
 * Shows the user's notifications as a horizontal strip of tabs above a ViewPager2, fetching them
 * from the network when the view is created. Before loading, it writes several timestamps to
 * preferences and sets a per-country notification count to "0". If the device is offline, an error
 * layout with a retry button appears; otherwise a shimmer placeholder runs until the request
 * returns. A response with errorCode "0" is parsed into the shared companion notificationMain,
 * which drives both the tab adapter and the pager adapter. The lifecycle callbacks report tab
 * index 4 to the app object.
 */
package com.velrevan.search.menu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.adapter.NotificationPagerAdapter
import com.velrevan.search.adapter.TabsAdapter
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.models.notification.NotificationMain
import com.velrevan.search.models.notification.NotificationTab
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.video.CenterLayoutManager
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject

class NotificationFragment : Fragment(), ResponseListener {

    private lateinit var rootView: View

    private var activity: FragmentActivity? = null

    private var shimmerLayout: ShimmerFrameLayout? = null

    private var errorLayout: RelativeLayout? = null

    private var errorFooterLayout: RelativeLayout? = null

    private var retryButton: TextView? = null

    lateinit var tabsRecyclerView: RecyclerView

    lateinit var notificationPager: ViewPager2

    private lateinit var notificationPagerAdapter: NotificationPagerAdapter

    lateinit var noResultFoundLayout: RelativeLayout

    private lateinit var tabsAdapter: TabsAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try {
            // Restores the last sync time from preferences, falling back to the current time when
            // nothing is stored; any failure is swallowed and the previous value stays.
            VectorApp.getInstance().lastSyncTime2 =
                PrefUtil.getLong2(
                    VectorApp.getInstance(),
                    PrefUtil.defaultNotifTimeKey,
                    System.currentTimeMillis()
                )
        } catch (error: Exception) { } // try end

        // Stamps the current time in milliseconds, stored as a string, every time the view is
        // created.
        PrefUtil.putString2(
            VectorApp.getInstance(), "notification_list_after_age",
            System.currentTimeMillis().toString()
        )
        activity = getActivity()
        rootView = inflater.inflate(R.layout.notification_fragment_new, container, false)

        shimmerLayout = rootView.findViewById(R.id.parentShimmerLayout)
        errorLayout = rootView.findViewById(R.id.errorLayout)
        errorFooterLayout = rootView.findViewById(R.id.footer_errorLayout)
        retryButton = rootView.findViewById(R.id.retry)
        notificationPager = rootView.findViewById(R.id.notificationPager)
        noResultFoundLayout = rootView.findViewById(R.id.noresultfoundnotification)
        tabsRecyclerView = rootView.findViewById(R.id.notification_tab_recycler_view)
        // Horizontal, non-reversed layout for the tab strip.
        tabsRecyclerView.layoutManager = CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)

        VectorApp.getInstance().getRequestQueue()

        rootView.findViewById<View>(R.id.headerLayout).setOnClickListener { v -> headerClick(v) }

        try {
            // The running country defaults to "in" and scopes the count key, so each country keeps
            // its own count.
            val countrySelected = PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                "jd_running_country", "in"
                )
            PrefUtil.putString2(
                VectorApp.getInstance(), HomepageUtils.concatStrings(
                    "NEW_NOTIFICATION_COUNT", countrySelected
                ), "0"
            )
            // Stored in seconds, unlike the millisecond stamps written above.
            PrefUtil.putString2(
                    VectorApp.getInstance(),
            "NOTIFICATION_COUNT_TIME", (System.currentTimeMillis() / 1000).toString()
            )
        } catch (error: Exception) { } // try end

        // Must run after the views are looked up, because showShimmer dereferences shimmerLayout
        // with !!.
        loadData()

        try {
            val analyticsEventMap: LinkedHashMap<String, String> = LinkedHashMap()
            analyticsEventMap["pages"] = "notification_page"
            // Analytics is sent only while attached to an activity; errors are ignored so they
            // cannot block returning the view.
            if (getActivity() != null) {
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), analyticsEventMap, "notification_page")
            }
        } catch (error: Exception) { } // try end
        return rootView
    }

    /**
     * Picks between the network request and the offline error screen based on current
     * connectivity.
     */
    private fun loadData() {
        AppLogger2.logMessage("NotificationFragmentNew:: Load data")
        if (NetworkUtils.getInstance().isConnected(activity)) {
            showShimmer()
            requestNotificationList()
        } else onConnectionError()
    }

    /**
     * Does nothing while still offline, so the error layouts stay visible until a retry succeeds.
     */
    private fun retryClick(v: View) {
        if (NetworkUtils.getInstance().isConnected(activity)) {
            if (errorFooterLayout != null) {
                errorFooterLayout!!.visibility = View.GONE
            }
            if (errorLayout != null) {
                errorLayout!!.visibility = View.GONE
            }
            loadData()
        } // If end
    }

    private fun headerClick(view: View) {
        if (getActivity() != null) {
            VectorApp.getInstance().refreshActivity(getActivity())
        }
    }

    private fun showShimmer() {
        // Throws if the shimmer view was not found in the layout.
        shimmerLayout!!.startShimmer()
        shimmerLayout!!.visibility = View.VISIBLE
    }

    private fun hideShimmer() {
        shimmerLayout!!.stopShimmer()
        shimmerLayout!!.visibility = View.GONE
    }

    private fun onConnectionError() {
        // Everything here is wrapped so a missing view or shimmer failure leaves the screen as is
        // instead of crashing.
        try {
            if (errorLayout != null) {
                errorLayout!!.visibility = View.VISIBLE
            }
            if (errorFooterLayout != null) {
                errorFooterLayout!!.visibility = View.VISIBLE
            }
            hideShimmer()
            if (retryButton != null) {
                // The retry listener is attached only once an error has been shown.
                retryButton!!.setOnClickListener { v -> retryClick(v) }
            } // if end
        } catch (error: Exception) { } // try end
    }

    private fun requestNotificationList() {
        try {
            // Asks for the first page of up to 30 notifications with an empty type filter.
            val baseJsonRequest = JSONObject()
            baseJsonRequest.put("app", "android")
            baseJsonRequest.put("types", "")
            baseJsonRequest.put("np", 1)
            baseJsonRequest.put("ps", 30)

            // The tag "notification_list" and position -1 come back in the callbacks, where the
            // tag routes the response.
            ResultPageApi.getInstance().sendNotificationParams(
                HomepageUtils.createNotifyApiV2(), baseJsonRequest, this,
                "notification_list", -1
            )
        } catch (error: Exception) { } // try end
    }

    override fun onResponseSuccess(responseJSON: JSONObject?, requestTag: String, pos: Int) {
        AppLogger2.logMessage("NotificationFragmentNew:: onResponseSuccess::$responseJSON")
        // Responses with any other tag are ignored and leave the shimmer running.
        if (requestTag == "notification_list") {
            hideShimmer()
            parseNotificationResponse(responseJSON)
        } // If end
    }

    private fun parseNotificationResponse(response: JSONObject?) {
        // Only a string errorCode equal to "0" counts as success; a missing key or any other code
        // shows the no-result layout.
        if (response != null && response.has("errorCode") && response.optString("errorCode") == "0") {
            try {
                // Stored in the companion object, so every instance of this fragment sees the
                // latest parsed response.
                notificationMain = Gson().fromJson(
                    response.toString(),
                    NotificationMain::class.java
                )
                noResultFoundLayout.visibility = View.GONE
                populateTabs(notificationMain)
            } catch (error: Exception) {
                showNoResult()
            } // try end
        } else showNoResult()
    }

    private fun populateTabs(tabsMain: NotificationMain) {
        // An empty tab list is treated the same as an error response.
        if (!tabsMain.tabs.isEmpty()) {
            tabsRecyclerView.visibility = View.VISIBLE
            // The first response creates the adapter; later ones reuse it and refresh its tabs.
            if (tabsRecyclerView.adapter == null) {
                if (getActivity() != null) {
                    tabsAdapter = TabsAdapter(getActivity(), tabsMain.tabs, this)
                    tabsRecyclerView.adapter = tabsAdapter
                }
            } else {
                tabsAdapter.updateTabs(tabsMain.tabs)
                tabsAdapter.notifyDataSetChanged()
            }
            // Passes the companion field, which holds the same object as tabsMain here.
            setupPager(notificationMain)
        } else showNoResult()
    }

    private fun setupPager(jsonResponse: NotificationMain) {
        if (getActivity() != null) {
            notificationPager.visibility = View.VISIBLE
            notificationPagerAdapter = NotificationPagerAdapter(getActivity() as FragmentActivity, jsonResponse)
            notificationPager.adapter = notificationPagerAdapter
            // Swiping is disabled, so pages change only through onTabSelected or the selected flag
            // below.
            notificationPager.isUserInputEnabled = false
            // Keeps every page alive off screen; with 5 tabs the limit is 5. The list is never
            // empty here because populateTabs checked it.
            notificationPager.offscreenPageLimit = jsonResponse.tabs.size

            // Each tab flagged selected sets the current page and posts its own scroll. With tabs
            // 1 and 3 flagged, page 3 wins but two scrolls are queued.
            run {
                var i = 0
                val len = jsonResponse.tabs.size
                while (i < len) {
                    if (jsonResponse.tabs[i].selected) {
                        notificationPager.currentItem = i

                        val innerIndex: Int = i
                        // The 500 ms delay gives the strip time to lay out its items before
                        // scrolling.
                        Handler(Looper.getMainLooper())
                            .postDelayed({
                                scrollTabsToSelected(
                                    innerIndex
                                )
                            }, 500)
                    }
                    i++
                }
            }
        }
    }

    private fun scrollTabsToSelected(index: Int) {
        tabsRecyclerView.smoothScrollToPosition(index)
    }

    private fun showNoResult() {
        noResultFoundLayout.visibility = View.VISIBLE
    }

    /**
     * A failed request shows the no-result layout, not the offline error screen, and stops the
     * shimmer.
     */
    override fun onResponseFailure(requestTag: String?) {
        AppLogger2.logMessage("NotificationFragmentNew:: onResponseFailure::")
        showNoResult()
        hideShimmer()
    }

    /**
     * Logs the tab heading as an analytics event, switches the pager to that position, then
     * scrolls the strip after 500 ms.
     */
    fun onTabSelected(notificationTab: NotificationTab, position: Int) {
        AnalyticsTracker.getInstance().trackEvent(
            "notification",
            notificationTab.heading
        )
        AppLogger2.logMessage("Notification:: tab selected:: $position")
        notificationPager.currentItem = position
        Handler(Looper.getMainLooper()).postDelayed({ scrollTabToPosition(position) }, 500)
    }

    private fun scrollTabToPosition(position: Int) = tabsRecyclerView.smoothScrollToPosition(position)

    override fun onDestroyView() {
        // Reports tab 4 again as the view is torn down, matching onPause and sendScreenEvent.
        super.onDestroyView()
        try {
            if (getActivity() != null) {
                VectorApp.getInstance().setActivityTab(
                    getActivity(),
                    4
                )
            }
        } catch (e: Exception) { } // try end
    }

    override fun onResume() {
        super.onResume()
        sendScreenEvent()
    } //onResume end

    override fun onPause() {
        super.onPause()
        try {
            if (getActivity() != null) {
                VectorApp.getInstance().setActivityTab(
                    getActivity(),
                    4
                )
            }
        } catch (e: Exception) { } // try end
    }

    /**
     * Also reports the screen when saved state is restored, in addition to onResume.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        sendScreenEvent()
    }

    /**
     * Errors from the app call are swallowed, and nothing is sent while detached.
     */
    private fun sendScreenEvent() {
        try {
            if (getActivity() != null) {
                VectorApp.getInstance().setActivityTab(
                    getActivity(),
                    4
                )
            }
        } catch (error: Exception) { } // try end
    }

    /**
     * Looks up the footer's retry and error views when the holder is created.
     */
    class FooterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            val retry = itemView.findViewById<TextView>(R.id.retry)
            val footerError = itemView.findViewById<RelativeLayout>(R.id.listviewfooter_error)
            val footer = itemView.findViewById<RelativeLayout>(R.id.listviewfooter)
        }
    }

    companion object {
        /**
         * Shared across all instances and lateinit, so reading it before a successful parse throws
         * UninitializedPropertyAccessException.
         */
        lateinit var notificationMain: NotificationMain
    }
}
