/*
 * Shows each product of one tab section as a row and opens its link when tapped.
 * onCreateViewHolder always inflates the same row layout, so every holder is a
 * RecentlyViewedViewHolder. onBindViewHolder then hides the row's top layout, binds the product
 * with the section's image base path, and sends a tap on the bottom layout to DeepLinkRouter with
 * the whole section.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.viewholder.RecentlyViewedViewHolder

class SectionAdapter(private val activity: Activity, private val sectionData: JdmartTabListData) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null product list yields zero rows rather than failing.
        return if (sectionData.getmProductList() != null) sectionData.getmProductList().size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecentlyViewedViewHolder) {
            holder.topLayout?.visibility=View.GONE
            // Each list entry must be a MarketPlaceResultPageListModel; any other type makes this
            // cast throw.
            val marketPlaceResultPageListModel = sectionData.getmProductList()[position] as MarketPlaceResultPageListModel
            val imagePath = sectionData.imgBasePath
            holder.bind(activity, marketPlaceResultPageListModel, imagePath)
            holder.bottomLayout?.setOnClickListener {
                DeepLinkRouter.getInstance().routeUrl(activity, (sectionData.getmProductList()[position] as MarketPlaceResultPageListModel).link,null,sectionData)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recently_viewed_row, parent, false)
        return RecentlyViewedViewHolder(view)
    }
}
