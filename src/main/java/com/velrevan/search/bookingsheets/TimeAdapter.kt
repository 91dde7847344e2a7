/*
 * Lists TimeSlot times for a RescheduleFragment, drawing each row in one of three states: selected
 * (its time equals selectedTime, ignoring case), unavailable (checked is 1) or available. A tap
 * reaches fragment.onTimeClicked only when the fragment is not loading and the slot's checked
 * value is 0. setSelectedTime and applySelectedTime both store the time and rebind every row.
 * clearSelectedTime only clears the value, without a rebind.
 */
package com.velrevan.search.bookingsheets

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils

class TimeAdapter
/**
 * Constructor
 */
(private var items: ArrayList<TimeSlot>?, private var selectedTime: String?, private var fragment: RescheduleFragment?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Listener for item click
     * @param v
     */
    private fun onItemClick(i: Int, v: View) {
        if (fragment != null) {
            // Only checked == 0 is tappable; 1 or any other value ignores the tap.
            if (!fragment!!.isLoading() && 0L == items!![i].checked) {
                fragment!!.onTimeClicked(i)
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
    fun clearSelectedTime() {
        // An empty string fails isNonEmpty, so no row shows as selected after the next bind.
        selectedTime = ""
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        if (holder is TimeViewHolder) {
            holder.textView?.text = items!![pos].time
            // The selected check comes first, so a selected slot is drawn white even if its
            // checked value is 1.
            if (HomepageUtils.isNonEmpty(selectedTime) && selectedTime.equals(items!![pos].time, ignoreCase = true)) {
                holder.textView?.setTextColor(VectorApp.getInstance().resources.getColor(R.color.white))
                    holder.textView?.background = VectorApp.getInstance().resources.getDrawable(R.drawable.background_square)
            } else {
                if (items!![pos].checked == 1L) {
                    holder.textView?.setTextColor(VectorApp.getInstance().resources.getColor(R.color.colorGray))
                    holder.textView?.setBackground(VectorApp.getInstance().resources.getDrawable(R.drawable.rectangle_shape))
                } else {
                    holder.textView?.setTextColor(VectorApp.getInstance().resources.getColor(R.color.colorAlmostBlack))
                    holder.textView?.setTypeface(Typeface.create("OpenSans-Regular", Typeface.NORMAL));
                    holder.textView?.setBackground(VectorApp.getInstance().resources.getDrawable(R.drawable.rectangle_shape))
                }
            }
            // The position is captured at bind time and used to look up the slot's checked value
            // on tap.
            holder.textView?.setOnClickListener { v -> onItemClick(pos, v) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_slot, parent, false)
        return TimeViewHolder(v)
    }

    fun setSelectedTime(selectedTime: String) {
        this.selectedTime = selectedTime
        notifyDataSetChanged()
    }

    fun applySelectedTime(selectedTime : String ) {
        this.selectedTime = selectedTime
        notifyDataSetChanged()
    }

    inner class TimeViewHolder
    /**
     * Constructor
     * @param itemView
     */
    (itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var textView: TextView? = null
        init {
            textView = itemView.findViewById(R.id.time_text_view)
        }
    }
}
