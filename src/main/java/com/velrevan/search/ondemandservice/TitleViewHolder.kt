/*
 * Shows a section title in a row's title_text_view. setDescription writes the text only when
 * HomepageUtils.isNonEmpty accepts the description. A rejected description leaves whatever text
 * the recycled view already had.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView

    init {
        titleView = itemView.findViewById<View>(R.id.title_text_view) as TextView
    }

    fun setDescription(
        activity: Activity?,
        description: String,
        city: String?,
        area: String?
    ) {
        try {
            if (HomepageUtils.isNonEmpty(description)) {
                titleView.text = description
            }
        } catch (e: Exception) {
        }
    }
}
