/*
 * Holds one title text view, found once when the holder is created, and binds a string into it; a
 * null title leaves the view empty, and any exception during binding is discarded.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var titleView: TextView

    init {
        titleView = itemView.findViewById(R.id.textView19)
    }
    fun bindTitle(activity: Activity?, title: String?) {
        try {
            titleView.text = title
        } catch (e: Exception) {
        }
    }
}
