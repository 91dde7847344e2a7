/*
 * Holds the view references of a store list row, looked up once by id so an adapter can fill them
 * on each bind without searching the tree again. Every property is non-null, so a layout missing
 * any of these ids fails when the holder is built.
 */
package com.velrevan.search.marketplace.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.resultpage.RatingBar

/**
 * ViewHolder for a list item showing rating, pricing and store details.
 */
class StoreItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val ratingsText: TextView = itemView.findViewById(R.id.tvRatings)
    val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
    val iconView: ImageView = itemView.findViewById(R.id.ivIcon)
    val headerText: TextView = itemView.findViewById(R.id.tvHeader)
    /**
     * The price views are MRP, struck-through MRP and strike line, and percentage off; they are
     * grouped under mrpLayout.
     */
    val mrpText: TextView = itemView.findViewById(R.id.mod_mrp_rupee)
    val strikedMrpText: TextView = itemView.findViewById(R.id.mod_list_mrp_striked)
    val strikeThroughText: TextView = itemView.findViewById(R.id.mod_list_mrp_strike_through)
    val percentOffText: TextView = itemView.findViewById(R.id.mod_list_percentageOff)
    val mrpLayout: RelativeLayout = itemView.findViewById(R.id.mod_list_mrp_lay)
    val storesText: TextView = itemView.findViewById(R.id.tvStores)
    val descriptionText: TextView = itemView.findViewById(R.id.tvDesc)
    val checkImageView: ImageView = itemView.findViewById(R.id.check_image_view)
    val superLayout: RelativeLayout = itemView.findViewById(R.id.super_lay)
}
