/*
 * Binds a service menu row. It shows the item's label, builds a summary of matching entries from
 * the app's previous order, and on click logs a menu analytics event and opens the item's link.
 * The row only becomes tappable once bind runs, because bind installs the click listener on the
 * parent container. The summary is read afresh from VectorApp's previousOrder on every bind.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils

/**
 * Menu/action row.
 *
 * Shows a label and navigates to the link on click.
 * When an entry of the previous order has this item's urlParams catId, a summary
 * of the added services is shown alongside the label.
 */
class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val menuContainer: RelativeLayout? = itemView.findViewById(R.id.parent)
    private val labelView: TextView? = itemView.findViewById(R.id.label_text)
    private val cartSummaryView: TextView? = itemView.findViewById(R.id.review_cart)
    val container: RelativeLayout? = itemView.findViewById(R.id.main_relative)


    /**
     * Analytics and navigation run in separate try blocks, so a failed event still lets the link
     * open. A null or blank link only logs the event.
     */
    private fun onMenuClick(h: ServiceItem?, activity: Activity?, view: View?) {
        try {
            val params = Bundle()
            // page_type, menu_header and menu_position are fixed strings; only menu_name varies,
            // taken from the item's label, which may be null.
            params.putString(
                "page_type",
                DeepLinkRouter.XPERTS_CATEGORY_LANDING_PAGE
            )
            params.putString(
                "menu_header",
                "Selection"
            )
            params.putString(
                "menu_position",
                "SKU Selection"
            )
            params.putString("menu_name", h?.label)
            params.putString("sub_menu_name", "")
            AnalyticsEvents.trackEvent("menu_click", params)
        } catch (e: Exception) {
        }


        try {
            val url = h?.link
            if (url != null && url.trim { it <= ' ' }.length > 0) {
                AnalyticsTracker.getInstance().openLink(activity, url, null, "ods")
            }
        } catch (e: Exception) {
            // ignore
        }
    }



    fun bind(
        activity: Activity?,
        h: ServiceItem?,
        city: String?,
        area: String?
    ) {
        val label = h?.label
        if (label != null && label.trim { it <= ' ' }.length > 0) {
            labelView!!.setVisibility(View.VISIBLE)
            labelView.setText(label)
        } else {
            labelView!!.setVisibility(View.GONE)
        }

        try {
            val orderSummary =
                VectorApp.getInstance().previousOrder
            val orderDetails = orderSummary?.orderDetails
            if (orderDetails?.isNotEmpty() == true) {
                // This starts empty, so the first match gets the "Added : " prefix and each later
                // match is appended after a comma.
                var addedCatServices: String? = ""
                for (it in orderDetails.indices) {
                    // A null item throws here; the catch skips the rest and hides the summary
                    // view.
                    val urlParams = h!!.urlParams
                    if (urlParams != null && HomepageUtils.isNonEmpty(urlParams.getPassCatId())) {
                        // Every order entry with this catId adds one part. The first part is
                        // "Added : " plus its qty converted with toInt and its sName. Each later
                        // part appends ", " plus its qty as stored and its sName.
                        if (urlParams.getPassCatId() == orderDetails[it].catId) {
                            val orderDetail = orderDetails[it]
                            addedCatServices =
                                if (HomepageUtils.isNonEmpty(addedCatServices)) "$addedCatServices, ${orderDetail.qty} ${orderDetail.sName}"
                                else "Added : ${orderDetail.qty.toInt()} ${orderDetail.sName}"
                        }
                    }
                }

                if (HomepageUtils.isNonEmpty(addedCatServices)) {
                    cartSummaryView!!.setVisibility(View.VISIBLE)
                    cartSummaryView.setText(addedCatServices)
                } else {
                    cartSummaryView!!.setVisibility(View.GONE)
                }
            } else {
                cartSummaryView!!.setVisibility(View.GONE)
            }
        } catch (e: java.lang.Exception) {
            cartSummaryView?.setVisibility(View.GONE)
        }

        // The listener is set even when the item is null; a click then logs an event with no
        // menu_name and opens nothing.
        menuContainer!!.setOnClickListener { view -> onMenuClick(h, activity, view) }
    }

}
