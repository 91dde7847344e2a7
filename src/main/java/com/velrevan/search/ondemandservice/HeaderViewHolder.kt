/*
 * Binds a filter's label into a section header text view and attaches a click listener that does
 * nothing when tapped.
 */
package com.velrevan.search.ondemandservice

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.myjdflow.FilterModel

/**
 * Section header row showing a filter's label.
 */
class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val headerText: TextView = itemView.findViewById(R.id.header_text_view)

    fun bind(filter: FilterModel?) {

        // A null filter leaves the header text and listener untouched. A blank label keeps
        // whatever text the view already shows.
        if (filter != null) {

            if (HomepageUtils.isNonEmpty(filter.label)) {
                headerText.setText(filter.label);
            }

            headerText.setOnClickListener { view -> onHeaderClick(view) }
        }
    }

    // Header clicks are consumed without any action
    private fun onHeaderClick(view: View) {


    }

}
