/*
 * Shows date slots as a single-choice list with a radio icon and a coloured border on each card.
 * The selected index is taken from the items' isSelected flags during binding. A tap moves the
 * selection, rewrites the flags, reports the chosen date to ValueListener and rebinds every row.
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
import com.velrevan.search.marketplace.model.timeSlots.Date

class DateSlotAdapter(items: List<Date>,private  val context: Context,private val listener: ValueListener) :
        RecyclerView.Adapter<PaySlotCardViewHolder>() {
    private val dates: List<Date> = items
    /**
     * Both values stay -1 until a bound item has isSelected equal to 1.
     */
    private var selectedPosition: Int = -1
    private var lastSelectedPosition: Int = -1


    override fun onBindViewHolder(holder: PaySlotCardViewHolder, i: Int) {
        holder.slotsTime.text = dates[i].dateDisplay

        // Binding a row marked 1 makes it both the selected and the last selected position, so a
        // later tap knows which flag to clear.
        val data = dates[i].isSelected
        if (data != null && data == 1) {
            selectedPosition = i
            lastSelectedPosition = i

        }
        if (selectedPosition == i) {
            holder.payButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_radio_button_on))
            // Assumes the card background is a GradientDrawable, since the cast throws otherwise.
            // The stroke is 1 px wide, in the selected colour here and the unselected colour
            // below.
            val border: GradientDrawable = holder.parentLayout.background.mutate() as GradientDrawable
            border.setStroke(1, Color.parseColor("#0076d7"))
        } else {
            holder.payButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle))
            val border: GradientDrawable = holder.parentLayout.background.mutate() as GradientDrawable
            border.setStroke(1, Color.parseColor("#eeeeee"))
        }

        // Clears the old flag and sets the new one, so the next full rebind finds only the tapped
        // row marked. The key is parsed with toInt(), which throws on text that is not a number.
        // notifyDataSetChanged redraws every row so the old selection loses its highlight.
        holder.mainLayout.setOnClickListener { _ ->
            selectedPosition = i
            if (lastSelectedPosition >= 0) {
                dates[lastSelectedPosition].isSelected = 0
            }
            dates[i].isSelected = 1
            listener.onError(dates[i].key.toInt(), dates[i].dateDisplay)
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaySlotCardViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_return_time_slots, parent, false)
        return PaySlotCardViewHolder(v)
    }

    override fun getItemCount(): Int {
        return dates.size
    }


}
