/*
 * Shows time slots as circular cells and reports the selected one: binding a slot whose isSelected
 * is true shows the check icon, copies time_display into the optional slotTextView and passes the
 * slot's key to the hosting activity through setScheduledDate. setSlots replaces the list and
 * redraws every cell.
 */
package com.velrevan.search.marketplace.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.ImageLayoutBinding
import com.velrevan.search.marketplace.model.ScheduleDeliverySlotsList
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity

/**
 * context must be a MarketPlaceOrderSummaryActivity, because binding a selected slot casts it; any
 * other context throws ClassCastException at that point.
 */
class TimeSlotAdapter2(private  var items: List<ScheduleDeliverySlotsList>,
                       private val context: Context,
                       private val slotTextView: TextView?
) :
    RecyclerView.Adapter<TimeSlotAdapter2.TimeSlotViewHolder>() {

    class TimeSlotViewHolder(val binding: ImageLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.instafeed_circular_layout, parent, false
        )
        return TimeSlotViewHolder(binding as ImageLayoutBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.binding.labelText.text = items[position].time_display
        if (items[position].isSelected) {
            holder.binding.containerLayout.setBackgroundResource(R.drawable.circle_selected)
            holder.binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.check_mark
                )
            )
            // Runs on every bind of the selected cell, so scrolling it back into view calls
            // setScheduledDate again with the same key; with several selected slots the last one
            // bound is reported.
            slotTextView?.text = items[position].time_display
           (context as MarketPlaceOrderSummaryActivity).setScheduledDate(items[position].key)
        } else {
            holder.binding.containerLayout.setBackgroundResource(R.drawable.circle_not_selected)
            holder.binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.circle
                )
            )
        }
    }

    /**
     * Replaces the slot list and redraws all cells; the new list's isSelected flags alone decide
     * which key is reported next.
     */
    fun setSlots(list: List<ScheduleDeliverySlotsList>) {
        items=list
        notifyDataSetChanged()

    }
}
