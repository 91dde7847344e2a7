/*
 * Shows a list of ScheduleDeliveryModel dates as circular cells, using the same layout and binding
 * as TimeSlotAdapter2. Each model's isSelected flag decides the cell's background and icon, and
 * binding a selected cell also copies its displayDate into the optional dateTextView outside the
 * list.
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
import com.velrevan.search.marketplace.model.ScheduleDeliveryModel

/**
 * The list is fixed at construction; this class has no method to replace it.
 */
class DateSlotAdapter2(
        private val dates: List<ScheduleDeliveryModel>,
        private val context: Context,
        private val dateTextView: TextView?
) :
        RecyclerView.Adapter<DateSlotAdapter2.DateViewHolder>() {

    class DateViewHolder(val binding: ImageLayoutBinding) :
            RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.instafeed_circular_layout, parent, false
        )
        return DateViewHolder(binding as ImageLayoutBinding)
    }

    override fun getItemCount(): Int = dates.size

    /**
     * The summary text is written on every bind of a selected cell, so if several models are
     * selected the last one bound wins; a null dateTextView is simply skipped.
     */
    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        holder.binding.labelText.text = dates[position].displayDate
        if (dates[position].isSelected) {
            holder.binding.containerLayout.setBackgroundResource(R.drawable.circle_selected)
            holder.binding.iconImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.check_mark
                    )
            )
            dateTextView?.text = dates[position].displayDate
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
}
