/*
 * Binds one homepage footer section: a header with the heading and an optional icon, above a
 * nested two-column grid of the section's items. The grid's layout manager and
 * FooterAdapter4 are created on the first bind and reused afterwards, and later binds
 * hand the adapter the new element. When the section has a path, tapping the header opens it and
 * sends tracker and analytics events.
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
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents

class HomeDisplayType4ViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val title: TextView?
    private val icon: ImageView?
    private val recyclerView: RecyclerView?
    private val container: RelativeLayout?

    private var itemWidth = 0

    init {
        title = itemView.findViewById<TextView>(R.id.title)
        val linearLayout = itemView.findViewById<LinearLayout>(R.id.container)
        // Half the screen width minus 26dp in pixels. For example, 1080px wide at density 3 gives
        // 540 - 78 = 462.
        itemWidth = (VectorApp.getInstance()
            .resources.displayMetrics.widthPixels / 2 - (VectorApp.getInstance()
            .resources.displayMetrics.density * 26).toInt())
        icon = itemView.findViewById<ImageView>(R.id.icon)
        recyclerView = itemView.findViewById<RecyclerView?>(R.id.recycler_view)
        container = itemView.findViewById<RelativeLayout?>(R.id.header_layout)
        val density = VectorApp.getInstance().resources.displayMetrics.density
    }

    fun bindFooterElement(activity: Activity, pinCode: String?, area: String?, footerElement: HomeSection2) {
        // The grid manager is created only once, so a recycled holder keeps the manager it already
        // has.
        if (recyclerView!!.layoutManager == null) {
            recyclerView.layoutManager =
                GridLayoutManager(VectorApp.getInstance().applicationContext, 2)
        }

        // The localized heading is used first, then the plain heading. With neither, the whole
        // header row is hidden.
        if (HomepageUtils.isNonEmpty(footerElement.getHeadingLn())) {
            container!!.visibility = View.VISIBLE
            title!!.text = footerElement.getHeadingLn()
        } else if (HomepageUtils.isNonEmpty(footerElement.getHeading())) {
            container!!.visibility = View.VISIBLE
            title!!.text = footerElement.getHeading()
        } else {
            container!!.visibility = View.GONE
        }
        // A null or empty data list hides the grid instead of binding an empty adapter.
        if ((footerElement.getItems() != null) && (footerElement.getItems().size > 0)) {
            recyclerView.visibility = View.VISIBLE
            // The first bind creates the adapter. Later binds give the existing adapter the new
            // element and refresh all of its rows.
            if (recyclerView.adapter == null) {
                val adapter: FooterAdapter4? = FooterAdapter4(activity, pinCode, area, footerElement)
                recyclerView.adapter = adapter
            } else if (recyclerView.adapter is FooterAdapter4) {
                (recyclerView.adapter as FooterAdapter4).setFooterElement(footerElement)
                (recyclerView.adapter as FooterAdapter4).notifyDataSetChanged()
            }
        } else {
            recyclerView.visibility = View.GONE
        }
        try {
            // The icon is shown and the header made clickable only when a path is present. Any
            // exception here is swallowed, and the rest of the bind has already run.
            if (HomepageUtils.isNonEmpty(footerElement.getPath())) {
                icon!!.visibility = View.VISIBLE
                container!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onViewClick(footerElement, activity, view)
                    }
                })
            } else {
                icon!!.visibility = View.GONE
                container!!.setOnClickListener(null)
                container.isClickable = false
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Navigation comes first. An exception at any step silently skips the tracking and analytics
     * after it.
     */
    private fun onViewClick(footerElement: HomeSection2, activity: Activity, view: View?) {
        try {
            // Path type "1" opens the internal webview. Other types go through openLink with
            // HomepageUtils.fallbackUrl.
            if ("1" == footerElement.getPathType()) {
                HomepageUtils.launchInternalWebview(activity, footerElement.getPath().trim(), "Justdial")
            } else {
                AnalyticsTracker.getInstance().openLink(activity, footerElement.getPath().trim(), null, HomepageUtils.fallbackUrl)
            }
            // The label has the form "fe_<displayType>_<heading>", for example "fe_4_Services".
            AnalyticsTracker.getInstance().track(
                "hmpge",
                "fe_" + footerElement.getDisplayType().trim() + "_" + footerElement.getHeading()
                    .trim())

            val bundle = Bundle()
            bundle.putString(
                "page_type",
                AnalyticsEvents.homePage
            )
            bundle.putString(
                "menu_position",
                AnalyticsEvents.footerPage2
            )
            // Unlike item clicks, the header is always added here, even when it trims to "".
            val menuHeader = footerElement.getHeading().trim()
            bundle.putString("menu_header", menuHeader)

            // Positions come from the element's JSON data. Empty or missing values are left out of
            // the bundle.
            val jobject = footerElement.getJsonData()
            if (jobject != null) {
                if (jobject.optString("position").length > 0) {
                    bundle.putString("position", jobject.optString("position"))
                }
                if (jobject.optString("sub_position").length > 0) {
                    bundle.putString(
                        "sub_position",
                        jobject.optString("sub_position")
                    )
                }
            }
            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
        } catch (ignored: Exception) {
        }
    }
}
