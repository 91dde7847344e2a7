/*
 * Supplies a vertical list of service cards built from PriceFilterModel items. Each holder is
 * filled once, when it is created.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class CardListAdapter(activity:Activity?,datalist: List<PriceFilterModel>?,city:String?,area:String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val cards: List<PriceFilterModel>? = datalist
    private val city:String? = city
    private val area:String? = area

    override fun getItemCount(): Int {
        return cards?.size ?: 0
    }


    /**
     * The second parameter is the view type, which getItemViewType sets to the adapter position.
     * So bindItem receives the index of the card to show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.service_card_item, parent, false)
        val viewHolder = ServiceItemViewHolder(view)
        viewHolder.bindItem(cards,position,city,area)
        return viewHolder
    }

    /**
     * Left empty because binding already happened in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused at the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {

        return position
    }
}
