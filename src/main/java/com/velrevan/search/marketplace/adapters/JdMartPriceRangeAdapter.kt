/*
 * Shows each item of a JdmartTabListData section as a price-range text row. On tap, it logs the
 * click through LeadsTracker and opens a link through DeepLinkRouter. The section's data list
 * feeds both the row text and the link lookup.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.tracking.LeadsTracker

/**
 * @param activity activity used on item click.
 * @param sectionData section whose data list is shown.
 */

class JdMartPriceRangeAdapter(private val activity: Activity, private val sectionData: JdmartTabListData, private val isJDMart: Boolean) :
    RecyclerView.Adapter<JdMartPriceRangeAdapter.PriceRangeHolder>() {

    override fun getItemCount(): Int {
        return sectionData.data?.count() ?: 0
    }

    override fun onBindViewHolder(holder: PriceRangeHolder, position: Int) {
        val singleItem = sectionData.data!![position]
        var price = singleItem.lbl
        // Each "?" in the item's lbl becomes the rupee sign before display; e.g. "?100 - ?500"
        // shows as a rupee range.
        price = price.replace("?", "\u20B9")


        holder.priceView.text = price
        // The listener is replaced on every bind, so it always carries the current item and
        // position.
        holder.itemView.setOnClickListener { onItemClicked(singleItem, position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceRangeHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.jdmart_price_range_layout, parent, false)
        return PriceRangeHolder(view)
    }

    class PriceRangeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val priceView: TextView = itemView.findViewById(R.id.priceRange)
    }

    /**
     * The pincode is set before the click is logged, with isJDMart selecting sendJdMartB2bLeadClick or
     * sendJdMartTabLeadClick. Routing then reads the link at position from the section's data list and passes
     * the list's first item as the routed item.
     */
    private fun onItemClicked(singleItem: JdMartTabListItemData, position: Int, view: View) {
        val mObj=LeadsTracker.getInstance()
        mObj.setPincode(sectionData.pincode)
        if (isJDMart)
            mObj.sendJdMartB2bLeadClick(sectionData, singleItem, "", position, "Click", sectionData.getLL(), sectionData.city, sectionData.area, singleItem.eventData)
        else
            mObj.sendJdMartTabLeadClick(sectionData, singleItem, "", position, "Click", sectionData.getLL(), sectionData.city, sectionData.area, singleItem.eventData)
        DeepLinkRouter.getInstance().routeUrl(activity, sectionData.data!![position].link, sectionData.data!![0], sectionData)
    }

}
