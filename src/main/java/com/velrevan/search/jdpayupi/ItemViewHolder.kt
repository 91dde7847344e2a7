/*
 * Finds a fixed set of row views by numeric resource id once, when the holder is created, and
 * exposes them as public properties for adapters to fill.
 */
package com.velrevan.search.jdpayupi

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * itemView!! throws NullPointerException at construction when null is passed, before the base
 * class receives the view.
 */
class ItemViewHolder(itemView: View?) :
    RecyclerView.ViewHolder(itemView!!) {
    /**
     * Each property is null when its id is not present in the inflated layout, so callers must
     * check before use.
     */
    val titleText: TextView?
    val subtitleText: TextView?
    val startIcon: AppCompatImageView?
    val leftLayout: RelativeLayout?
    val linearContainer: LinearLayout?
    val endIcon: AppCompatImageView?
    val rightLayout: RelativeLayout?
    val topLayout: RelativeLayout?
    val rowLayout: RelativeLayout?
    val checkBox: AppCompatCheckBox?
    val detailLayout: RelativeLayout?
    val arrowIcon: AppCompatImageView?
    val countText: TextView?

    init {
        // findViewById takes its target type from each property's declared type. A view of a
        // different class at that id throws ClassCastException during construction.
        titleText = itemView!!.findViewById(2131361925)
        subtitleText = itemView.findViewById(2131361924)
        startIcon = itemView.findViewById(2131362293)
        leftLayout = itemView.findViewById(2131369620)
        linearContainer = itemView.findViewById(2131362282)
        endIcon = itemView.findViewById(2131362287)
        rightLayout = itemView.findViewById(2131364479)
        topLayout = itemView.findViewById(2131370653)
        rowLayout = itemView.findViewById(2131368590)
        checkBox = itemView.findViewById(2131363601)
        detailLayout = itemView.findViewById(2131366216)
        arrowIcon = itemView.findViewById(2131367309)
        countText = itemView.findViewById(2131370411)
    }
}
