/*
 * Holds one option row and writes the option's text into its title when that text is non-blank.
 */
package com.velrevan.search.address

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.visa.R

class SubItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // View references
    private val titleView: TextView = itemView.findViewById(R.id.text)
    private val subtitleView: TextView = itemView.findViewById(R.id.text_phone)

    /**
     * Null or blank text, meaning empty after trimming characters up to the space character,
     * leaves the title as it was.
     */
    fun bind(item: ItemOption?) {
        try {
            if (item != null && item.text != null && item.text!!.trim { it <= ' ' }.toString() != "") {
                titleView.text = item.text
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
