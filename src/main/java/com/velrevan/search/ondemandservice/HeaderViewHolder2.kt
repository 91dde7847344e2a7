/*
 * Holds a header label and switches its look between the selected and normal states.
 * setHighlighted sets white text on the selected background or dark grey text on the normal
 * background, and it reads the colour and drawable from the application's resources on each call.
 */
package com.velrevan.search.ondemandservice

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import `in`.juspay.hypersdk.R

class HeaderViewHolder2 (itemView: View) : RecyclerView.ViewHolder(itemView) {
     val headerText: TextView = itemView.findViewById(R.id.header_text_view)


    fun setHighlighted(isHighlighted: Boolean) {
        if (isHighlighted) {
            headerText.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.white))
            headerText.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.header_bg_selected))

        } else {
            headerText.setTextColor(VectorApp.getInstance().getResources().getColor(R.color.grey_212123))
            headerText.setBackground(VectorApp.getInstance().getResources().getDrawable(R.drawable.header_bg_normal))
        }

    }
}
