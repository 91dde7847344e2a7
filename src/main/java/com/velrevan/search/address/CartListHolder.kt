/*
 * Binds a SummaryItem2's label and value into a two-line row and hides the second line when there
 * is no value.
 */
package com.velrevan.search.address

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.visa.R

class CartListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // View references
    private val titleView: TextView = itemView.findViewById(R.id.text)
    private val subtitleView: TextView = itemView.findViewById(R.id.text_phone)
    
    fun bind(item: SummaryItem2?) {
        if (item != null) {
            try {
                // A blank label clears the title. Blank means empty after trimming every
                // character up to the space character.
                if (item.label != null && 
                    item.label!!.trim { it <= ' ' }.toString() != "") {
                    titleView.text = item.label
                } else {
                    titleView.text = ""
                }
                // Subtitle visibility is set in both branches, so it always matches the current
                // item's value.
                if (item.value != null && 
                    item.value!!.trim { it <= ' ' }.toString() != "") {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = item.value
                } else {
                    subtitleView.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
