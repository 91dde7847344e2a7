/*
 * Shows a list of AvailableTimeSlots as single-choice radio rows and reports the chosen slot to a
 * ValueListener. The selection is kept in two places: each item's isSelected flag, and the
 * adapter's selectedPosition and lastSelectedPosition. Binding reads the flag to restore a
 * preselected slot. A tap rewrites the flags and rebinds every row, and the listener is called
 * from both binding and tapping.
 */
package com.velrevan.search.marketplace.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.marketplace.callback.ValueListener
import com.velrevan.search.marketplace.model.timeSlots.AvailableTimeSlots

class TimeSlotAdapter(
    private val items: ArrayList<AvailableTimeSlots>,
    private val context: Context,
    private val listener: ValueListener
) : RecyclerView.Adapter<PaySlotViewHolder>() {

    /**
     * Both positions start at -1, meaning no slot is chosen. lastSelectedPosition changes only
     * when a row whose item has isSelected == 1 is bound.
     */
    private var selectedPosition = -1
    private var lastSelectedPosition = -1
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaySlotViewHolder {
        return PaySlotViewHolder(
            LayoutInflater.from(context)
                .inflate(
                    R.layout.item_return_time_slots,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: PaySlotViewHolder, position: Int) {

        holder.slotsTime.setText(items.get(position).timeDisplay)

        // A flag set in the incoming data makes that row the selection, so a preselected slot
        // shows as chosen on first display.
        if (items.get(position).isSelected == 1) {
            selectedPosition = position
            lastSelectedPosition = position
        }

        if (selectedPosition == position) {
            holder.payButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_radio_selected_solid
                )
            )
            // The row background must be a GradientDrawable or this cast throws. Only its 1-pixel
            // stroke colour differs between the selected and unselected states.
            var bg: GradientDrawable =
                holder.parentLayout.getBackground().mutate() as GradientDrawable
            bg.setStroke(1, Color.parseColor("#0076d7"))
            // This runs on every bind of the selected row, so the listener hears the same slot
            // again whenever that row is rebound or scrolled back into view.
            listener.onResult(position, items.get(position).timeDisplay, items.get(position).key)
        } else {

            holder.payButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_radio_unselect
                )
            )
            var bg: GradientDrawable =
                holder.parentLayout.getBackground().mutate() as GradientDrawable
            bg.setStroke(1, Color.parseColor("#eeeeee"))
            // reports a negative position while no slot has been selected yet
            if (lastSelectedPosition < 0)
                listener.onResult(lastSelectedPosition, items.get(position).timeDisplay, items.get(position).key)
        }

        holder.mainLayout.setOnClickListener {
            // A tap clears the previous item's flag, sets this one and rebinds all rows;
            // lastSelectedPosition catches up when the tapped row binds again. Example: slot 0
            // chosen, tap slot 2: item 0 gets 0, item 2 gets 1, and binding row 2 sets both
            // positions to 2.
            selectedPosition = position
            if (lastSelectedPosition >= 0)
                items.get(lastSelectedPosition).isSelected = 0
            items.get(position).isSelected = 1
            listener.onResult(position, items.get(position).timeDisplay, items.get(position).key)

            this.notifyDataSetChanged()
        }

    }
}
