/*
 * Renders the heading row of a pincode search list: a recent-searches heading with a working clear
 * button, or a popular-searches heading with the button hidden, chosen by the model's recent flag.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.VectorApp
import com.velrevan.search.marketplace.SelectPincode
import com.velrevan.search.marketplace.model.PinCodeSearchModel
import com.visa.R

class RecentSearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var titleText: TextView? = itemView.findViewById(R.id.title)
    private var clearButton: TextView? = itemView.findViewById(R.id.clear_all)

    /**
     * Every branch sets the text, visibility and click listener, so a recycled row never keeps the
     * clear action from an earlier bind. Only the exact string "1" counts as recent.
     */
    fun bind(activity: Activity?, data: PinCodeSearchModel, fragment: SelectPincode) {
        if ("1" == data.recent) {
            titleText!!.text = "Recent searches"
            clearButton!!.visibility = View.VISIBLE
            clearButton!!.setOnClickListener { view ->
                fragment.clearRecentHistory()
            }
        } else {
            titleText!!.text = VectorApp.getInstance().getString(R.string.popular_searches)
            clearButton!!.visibility = View.GONE
            clearButton!!.setOnClickListener(null)
        }
    }
}
