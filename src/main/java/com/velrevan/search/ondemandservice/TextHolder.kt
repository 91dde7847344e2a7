/*
 * Holds one text row and sets its text only when HomepageUtils.isNonEmpty accepts the value,
 * otherwise keeping the previous text; the catch absorbs a missing textView.
 */
package com.velrevan.search.ondemandservice

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.homepage.HomepageUtils
import com.visa.R

class TextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textView: TextView? = itemView.findViewById(R.id.textView)

    fun setTextIfValid(text: String?) {
        try {
            if (HomepageUtils.isNonEmpty(text)) {
                textView!!.text = text
            }
        } catch (ignored: Exception) {
        }
    }
}
