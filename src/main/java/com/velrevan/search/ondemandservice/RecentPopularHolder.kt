/*
 * Titles a section in an auto-suggest list as Recent or Popular, depending on the model's recent
 * flag. The more button is shown only in the Recent case.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.visa.R

class RecentPopularHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleText: TextView? = itemView.findViewById(R.id.title)
    private val moreButton: TextView? = itemView.findViewById(2131363092)

    fun bind(activity: Activity?, data: AutoSuggestModel2, position: Int, fragment: AutoSuggestOds) {
        // Only the exact string "1" selects Recent; null or any other value selects Popular. The
        // Popular branch clears the click listener, so a recycled row keeps none.
        if ("1" == data.recent) {
            titleText!!.text = "Recent"
            moreButton!!.visibility = View.VISIBLE
            moreButton!!.setOnClickListener {
            }
        } else {
            titleText!!.text = "Popular"
            moreButton!!.visibility = View.GONE
            moreButton!!.setOnClickListener(null)
        }
    }
}
