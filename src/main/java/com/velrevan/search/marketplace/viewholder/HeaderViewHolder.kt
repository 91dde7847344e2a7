/*
 * Shows the section heading above the autosuggest list. When the model's recent flag is "1", the
 * heading is "Recent" and a visible action clears the recent searches through the fragment.
 * Otherwise it shows the suggested-search string, hides the action and removes its listener, so a
 * recycled holder cannot fire a stale clear.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.model.AutoSuggestModel
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest
import com.visa.R

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val actionView: TextView = itemView.findViewById(R.id.action_text)

    fun bind(
        activity: Activity?,
        data: AutoSuggestModel,
        tabType: Int,
        fragment: MarketPlaceAutoSuggest
    ) {
        // A null or different recent value falls through to the suggested-search heading.
        if ("1" == data.recent) {
            titleView.text = "Recent"
            actionView.visibility = View.VISIBLE
            actionView.setOnClickListener { v: View ->
                this.onActionClick(
                    fragment,
                    data,
                    tabType,
                    v
                )
            }
        } else {
            titleView.text = VectorApp.getInstance().getString(R.string.suggested_search)
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null as View.OnClickListener?)
        }
    }

    /**
     * Clearing is delegated to the fragment along with the model and tab type, so the recent list
     * is managed there.
     */
    private fun onActionClick(
        fragment: MarketPlaceAutoSuggest,
        data: AutoSuggestModel,
        tabType: Int,
        anchor: View
    ) {
        fragment.clearRecentForModel(data, tabType)
    }
}
