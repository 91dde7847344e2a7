/*
 * Draws a fixed row of count indicator dots, one per position. Only the position equal to
 * selectedPosition gets the set drawable; every other dot gets the unset one. The owner calls
 * setSelectedPosition whenever the current page changes, and all dots are then redrawn.
 */
package com.velrevan.search.ondemandservice.adapter.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class IndicatorAdapter(private var context: Activity, private var count: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selectedPosition = 0 // Start with the first item selected
    public override fun getItemCount(): Int {
        return count
    }

    /**
     * There is no range check, so a position outside 0 until count leaves every dot unset.
     * notifyDataSetChanged rebinds all items because the previously selected dot must also switch
     * back to unset.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged() // Notify that data has changed
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == selectedPosition) {
            (holder as IndicatorViewHolder).imageView.setImageResource(R.drawable.ic_set)
        } else {
            (holder as IndicatorViewHolder).imageView.setImageResource(R.drawable.ic_unset)
        }
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_indicator_view, parent, false)
        return IndicatorViewHolder(itemView)
    }

    inner class IndicatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.imageview)
        }
    }
}
