/*
 * Holds a RecyclerView header row and sets its title text. The title view is looked up once at
 * construction, and any error during binding is silently ignored.
 */
package com.velrevan.search.address

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.util.AppLogger2

class AddressHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var titleView: TextView? = null

    init {
        titleView = itemView.findViewById<TextView?>(R.id.txt_title)
    }

    fun bindTitle(title: String?) {
        try {
            AppLogger2.logMessage("AddressHeaderHolderKt onBind")
            titleView!!.text = title
        } catch (_: Exception) {
        }
    }
}
