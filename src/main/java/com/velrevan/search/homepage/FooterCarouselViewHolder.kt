/*
 * Binds a footer element shown as a header with a horizontal list of cards and an optional action
 * icon. bind gives the inner RecyclerView a horizontal LinearLayoutManager once, then creates a
 * HomeDisplayType6Adapter for the element or hands the new element to the adapter that is already
 * there. When the element has a path, the header row becomes clickable and onActionClicked opens
 * that path and logs the click.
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

/**
 * View lookups are nullable and dereferenced with !! in bind, so the layout must contain every id
 * used here.
 */
class FooterCarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headerText: TextView? = itemView.findViewById(R.id.tv_carousal_header)
    private val actionIcon: ImageView? = itemView.findViewById(R.id.iv_carousal_action)
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.rv_footer_item)
    /**
     * Computed once per holder from screen metrics; for example, 1080 px wide at density 3.0 gives
     * 540 − 78 = 462 px.
     */
    private val itemWidth: Int
    private val actionLayout: RelativeLayout?

    init {
        val parentLayout: LinearLayout? = itemView.findViewById(R.id.cl_parent_lay)
        itemWidth = VectorApp.getInstance().resources.displayMetrics.widthPixels / 2 -
                (26 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        val density = VectorApp.getInstance().resources.displayMetrics.density
        actionLayout = itemView.findViewById(R.id.rl_carousal_header)
    }

    /**
     * Navigation runs first and analytics after it, all in one try, so a failure while opening the
     * path also skips both logging calls.
     */
    private fun onActionClicked(footerElement: HomeSection2, mActivity: Activity, view: View){
        try {
            // A pathType of exactly "1" opens the trimmed path in the internal webview; any other
            // value goes to openLink with fallbackUrl.
            if ("1" == footerElement.pathType) {
                HomepageUtils.launchInternalWebview(
                    mActivity,
                    footerElement.path.trim(),
                    "Localfind"
                )
            } else {
                AnalyticsTracker.getInstance().openLink(
                    mActivity,
                    footerElement.path.trim(),
                    null,
                    HomepageUtils.fallbackUrl
                )
            }
            // The label joins the trimmed displayType and heading, e.g. displayType "6" and
            // heading "Top Deals" give "fe_6_Top Deals".
            AnalyticsTracker.getInstance().logClick(
                "hmpge",
                "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim()
            )
            val paramBundle = Bundle()
            paramBundle.putString("page_type", AnalyticsEvents.homePage)
            paramBundle.putString(
                "menu_position",
                AnalyticsEvents.footerPage2
            )
            paramBundle.putString("menu_header", footerElement.heading.trim())
            // position and sub_position are copied only when non-empty, as in the footer action
            // handlers.
            val eventData = footerElement.jsonData
            if (eventData != null) {
                if (eventData.optString("position").length > 0) {
                    paramBundle.putString(
                        "position",
                        eventData.optString("position")
                    )
                }
                if (eventData.optString("sub_position").length > 0) {
                    paramBundle.putString(
                        "sub_position",
                        eventData.optString("sub_position")
                    )
                }
            }
            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, paramBundle)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Safe to call again on a recycled holder: the layout manager and adapter are reused, and only
     * the element data and the header are refreshed.
     */
    fun bind(mActivity: Activity,
            keyword: String?,
            orgKeyword: String?,
            footerElement: HomeSection2
    ) {
        // The layout manager is set only once, so later binds keep the same manager and its scroll
        // state.
        if (recyclerView!!.layoutManager == null)
            recyclerView!!.layoutManager =
                LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)

        if (HomepageUtils.isNonEmpty(footerElement.headingLn)){
            headerText!!.visibility = View.VISIBLE
            headerText!!.text = footerElement.headingLn
        } else if (HomepageUtils.isNonEmpty(footerElement.heading)){
            headerText!!.visibility = View.VISIBLE
            headerText!!.text = footerElement.heading
        } else {
            headerText!!.visibility = View.GONE
        }

        // With null or empty data the adapter is removed, so a recycled holder shows no cards from
        // its previous element.
        if (footerElement.items != null && footerElement.items.size > 0) {
            // The first bind creates the adapter; later binds pass the new element to it and call
            // notifyDataSetChanged so every card is redrawn.
            if (recyclerView!!.adapter == null) {
                recyclerView!!.adapter =
                    HomeDisplayType6Adapter(mActivity, keyword, orgKeyword, footerElement)
            } else if (recyclerView!!.adapter is HomeDisplayType6Adapter) {
                (recyclerView!!.adapter as HomeDisplayType6Adapter).updateFooterElement(footerElement)
                (recyclerView!!.adapter as HomeDisplayType6Adapter).notifyDataSetChanged()
            }
        } else {
            recyclerView!!.adapter = null
        }

        try {
            // The click listener is attached only when a path exists; in the else branch the
            // icon is hidden and any earlier listener is removed from actionLayout.
            if (HomepageUtils.isNonEmpty(footerElement.path)) {
                actionIcon!!.visibility = View.VISIBLE
                actionLayout!!.setOnClickListener { view ->
                    onActionClicked(footerElement,mActivity,view)
                }
            } else {
                actionIcon!!.visibility = View.GONE
                actionLayout!!.setOnClickListener(null)
            }
        } catch (ignored: Exception) {
        }

    }

}
