/*
 * Lists place suggestions for NearMeBottomSheet, one PlaceSuggestionViewHolder per item. The sheet
 * is passed along so that a tap can start its place-detail fetch. A null or empty list gives zero
 * rows.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class PlaceSuggestionAdapter (
    private val activity: Activity?, private val suggestions: ArrayList<PlaceSuggestion>?,
    private val city:String?,private val area:String?,private val fragment: NearMeBottomSheet): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return if(suggestions!=null && suggestions!!.size>0) suggestions!!.size else 0
    }



    /**
     * Unlike the card adapters, binding happens here, so every bind refills the holder with the
     * current suggestion.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        if (holder is PlaceSuggestionViewHolder) {
            holder.bind(activity,suggestions!![position],city,area,fragment)
    }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.suggested_places_item, parent, false)
        return PlaceSuggestionViewHolder(view)
    }

    /**
     * Returning the position makes every row a distinct view type, so holders are only reused at
     * the same position.
     */
    override fun getItemViewType(position: Int): Int {

        return position
    }
}
