/*
 * Lists DateOption entries for a RescheduleFragment, splitting each showText into a day part and a
 * date part and highlighting one position. That position is either set from outside with
 * setSelectedPosition or picked up during binding when a row's date part equals selectedDate. Taps
 * go to fragment.onDateClicked only while the network is available; otherwise a bottom toast shows
 * the connection error.
 */
package com.velrevan.search.bookingsheets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.NetworkUtils

class DateAdapter
/**
 * Constructor
 */
(private val activity: Activity, private val items: ArrayList<DateOption>?, rescheduleFragment: RescheduleFragment, private var selectedDate: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var fragment: RescheduleFragment? = null
    // Starts at 0, so the first date is highlighted until something else is selected.
    private var selectedPosition: Int = 0


    /**
     * Listener for item click
     * @param v
     */
    private fun onItemClick(i: Int, v: View) {
        if (fragment != null) {
            if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                fragment!!.onDateClicked(i)
            } else {
                val toastString = VectorApp.getInstance().resources.getString(R.string.connection_error_message)
                HomepageUtils.showBottomToast(activity, toastString)
            }
        }
    }

    init {
        this.fragment = rescheduleFragment
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        if (holder is DateViewHolder) {
            // Splits on single spaces and drops trailing empty pieces: "Mon 12" gives day "Mon"
            // and date "12". A one-word text fills only the day view.
            val showText = items!![pos].showText
            val linearLayout = showText?.split(" ")
            val textArray = linearLayout!!.dropLastWhile { it.isEmpty() }.toTypedArray()
            if (textArray != null && textArray.isNotEmpty()) {
                holder.dayTextView?.text = textArray[0]
                if (textArray.size > 1) {
                    // Binding itself can move the selection. When the date part matches
                    // selectedDate, this position becomes selected before the highlight check
                    // below runs.
                    if (textArray[1] == selectedDate) {
                        selectedPosition = pos
                    }
                    holder.dateTextView?.text = textArray[1]
                } else {
                    holder.dateTextView?.text = ""
                }
                // Both branches set the colours of both texts and the background, so a recycled
                // row never keeps another row's highlight.
                if (pos == selectedPosition) {
                    //selected
                    holder.dayTextView?.setTextColor(VectorApp.getInstance().resources.getColor(R.color.white))
                    holder.dateTextView?.setTextColor(VectorApp.getInstance().resources.getColor(R.color.white))
                    holder.dateLayout?.background = VectorApp.getInstance().resources.getDrawable(R.drawable.background_square)

                } else {
                    //deselected
                    holder.dayTextView?.setTextColor(VectorApp.getInstance().resources.getColor(R.color.colorAlmostBlack))
                    holder.dateTextView?.setTextColor(VectorApp.getInstance().resources.getColor(R.color.colorAlmostBlack))
                    holder.dateLayout?.background=VectorApp.getInstance().resources.getDrawable(R.drawable.rectangle_shape)
                }


                // The position is captured at bind time and passed to onDateClicked on tap.
                holder.itemView?.setOnClickListener { v -> onItemClick(pos, v) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the application context from VectorApp rather than the parent's context.
        val v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.list_item_date, parent, false)
        return DateViewHolder(v)
    }

    // Only stores the value; it takes effect when rows are next bound.
    fun setSelectedDate(selectedDate: String?) {
        this.selectedDate = selectedDate
    }


    // Rebinds every row so the old and new highlights both update.
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    inner class DateViewHolder
    /**
     * Constructor
     * @param itemView
     */
    (itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var dateTextView: TextView? = null
        internal var dayTextView: TextView? = null
        internal var dateLayout:LinearLayout? = null
        init {

            dateTextView = itemView.findViewById(R.id.date_text_view)
            dayTextView = itemView.findViewById(R.id.day_text_view)
            dateLayout=itemView.findViewById(R.id.date_layout)
        }
    }
}
