/*
 * For brand-list snippets with at least one slist entry, binds a snippet row that shows a
 * horizontal brand carousel under the snippet's title; for other snippet types it hides the
 * carousel. The footer's visibility follows whether the result page has a delivery location. The
 * layout manager is created once and reused; the adapter is rebuilt for each bind. Any exception,
 * including a null model or a missing view, ends the bind silently.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.justdialcarousel.CarouselSection
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.adapters.BrandListAdapter
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.peldelia.R

/**
 * Shows the brand list carousel for TYPE_BRAND_SLIST snippets and hides it for other types.
 */
class SnippetViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The views are nullable because findViewById may return null; bind dereferences them with !!,
     * so a missing id throws into the catch.
     */
    private val headerView: View? = itemView.findViewById(R.id.lin_rv_snippet2)
    private val footerView: View? = itemView.findViewById(R.id.view_rv_snippet2)
    private val container: RelativeLayout? = itemView.findViewById(R.id.brand_list_container)
    private val titleView: TextView? = itemView.findViewById(R.id.brand_list_tv_title2)
    private val snippetRecycler: RecyclerView? = itemView.findViewById(R.id.heading_snippit_rv)

    fun bind(activity: Activity, model: MarketPlaceResultPageListModel?,
             i: Int, marketplaceresult: MarketPlaceResultPage) {
        try {
            if (model!!.getmAddWordSnippnet().type == CarouselSection.TYPE_SNIPPET) {
                // With no slist entries the container and list are hidden.
                if (model.getmFilterData() == null || model.getmFilterData().slist == null
                    || model.getmFilterData().slist.size <= 0) {
                    // No items to show
                    container!!.visibility = View.GONE
                    snippetRecycler!!.visibility = View.GONE
                } else {
                    container!!.visibility = View.VISIBLE
                    snippetRecycler!!.visibility = View.VISIBLE
                    titleView!!.text = model.getmAddWordSnippnet().cards.getTitle()

                    // The layout is horizontal and not reversed, so brands are laid out from the
                    // start edge.
                    if (snippetRecycler!!.layoutManager == null) {
                        snippetRecycler!!.layoutManager = LinearLayoutManager(
                            activity, LinearLayoutManager.HORIZONTAL, false)
                    }

                    // The adapter is built from the model of this bind.
                    snippetRecycler!!.adapter = BrandListAdapter(activity, model, marketplaceresult)
                }
            } else {
                container!!.visibility = View.GONE
                snippetRecycler!!.visibility = View.GONE
                if (model.getmAddWordSnippnet().type == CarouselSection.TYPE_DEFAULT
                    || model.getmAddWordSnippnet().type == CarouselSection.TYPE_UNKNOWN) {
                }
            }

            // The footer is hidden when the result page reports a delivery location and shown
            // otherwise, whatever the snippet type.
            if (marketplaceresult.hasDeliveryLocation()) {
                footerView!!.visibility = View.GONE
            } else {
                footerView!!.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {}
    }
}
