/*
 * Looks up the label, divider, tick image and clickable row layout once, when the holder is
 * created, so OnDemandFilterAdapter can style and wire them on every bind without searching the
 * view tree again.
 */
package com.velrevan.search.ondemandservice

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class SubFilterViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView
    val divider: View
    val tickImage: ImageView
    val superLayout: LinearLayout

    init {
        textView = itemView.findViewById(R.id.subfiltertext)
        divider = itemView.findViewById(R.id.view)
        tickImage = itemView.findViewById(R.id.tick_image_view)
        superLayout = itemView.findViewById(R.id.super_lay)
    }
}
