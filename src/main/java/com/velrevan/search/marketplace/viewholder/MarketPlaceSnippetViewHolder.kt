/*
 * Shows a horizontal strip of marketplace items inside one row of a result list, or collapses the
 * row, depending on the snippet type of the model. The constructor looks up the row's views once,
 * and bindSnippet reads them on every bind. The list's layout manager is created only on the first
 * bind of a given holder. The adapter is rebuilt when the model's list differs from the one last
 * bound, and otherwise refreshed. Any exception while binding is caught and the row is collapsed.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.justdialcarousel.CarouselSection
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.adapters.MarketPlaceListAdapter2
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.model.FeedItem

/**
 * The view fields are filled once in init and dereferenced with !! during binding, so a layout
 * without one of these ids sends binding into the catch block.
 */
class MarketPlaceSnippetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var headerView: View? = null
    private var snippetContainer: RelativeLayout? = null
    private var titleView: TextView? = null
    private var itemsList: RecyclerView? = null
    private var boundItems: Any? = null

    init {
        headerView = itemView.findViewById(R.id.header_view)
        snippetContainer = itemView.findViewById(R.id.catlayout)
        titleView = itemView.findViewById(R.id.categorytextview)
        itemsList = itemView.findViewById(R.id.shop_grid_view)
    }

    fun bindSnippet(
        activity: Activity,
        model: MarketPlaceResultPageListModel?,
        position: Int,
        marketplaceresult: MarketPlaceResultPage
    ) {
        try {
            // A null model throws on this !! and is caught by the catch, which collapses the row.
            if (model!!.getmAddWordSnippnet().type == CarouselSection.TYPE_SNIPPET) {
                // A snippet with a null or empty child list collapses the row.
                if (model.getMarketPlaceResultPageListModels() != null && model.getMarketPlaceResultPageListModels()!!
                        .isNotEmpty()
                ) {
                    snippetContainer!!.visibility = View.VISIBLE
                    itemsList!!.visibility = View.VISIBLE

                    titleView!!.text = model.getmAddWordSnippnet().cards.title
                    // A recycled holder keeps its horizontal layout manager, so it is attached
                    // only once. Fixed size is also set only at that point.
                    if (itemsList!!.layoutManager == null) {
                        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                        itemsList!!.layoutManager = linearLayoutManager
                        itemsList!!.setHasFixedSize(true)
                    }
                    // An adapter is built from the model's list when none exists or the list
                    // differs from the one last bound. Otherwise notifyDataSetChanged is called
                    // on the existing adapter.
                    if (itemsList!!.adapter == null || boundItems !== model.getMarketPlaceResultPageListModels()) {
                        boundItems = model.getMarketPlaceResultPageListModels()
                        val adapter2 = MarketPlaceListAdapter2(
                            activity,
                            model.getMarketPlaceResultPageListModels()!!, marketplaceresult
                        )
                        itemsList!!.adapter = adapter2
                    } else {
                        itemsList!!.adapter!!.notifyDataSetChanged()
                    }
                } else {
                    snippetContainer!!.visibility = View.GONE
                    itemsList!!.visibility = View.GONE
                }
            } else {
                // Every type other than the snippet type hides both the container and the list, so
                // the row collapses.
                snippetContainer!!.visibility = View.GONE
                itemsList!!.visibility = View.GONE
                if (model.getmAddWordSnippnet().type == CarouselSection.TYPE_DEFAULT) {
                } else {
                    if (model.getmAddWordSnippnet().type == CarouselSection.TYPE_UNKNOWN) {
                    }
                }
            }
        } catch (e: Exception) {
            snippetContainer?.visibility = View.GONE
            itemsList?.visibility = View.GONE
        }
    }
}
