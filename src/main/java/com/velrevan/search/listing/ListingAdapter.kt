/*
 * Builds a booking screen in a RecyclerView with four rows, or five when items is non-empty, each
 * row a different card. getItemViewType turns a position into a type code. onCreateViewHolder
 * inflates the matching layout and binds it at once from data or items. onBindViewHolder refreshes
 * only the order-details row. setData swaps the shared BookingInfo that later binds read.
 */
package com.velrevan.search.listing

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class ListingAdapter(
    private val activity: Activity,
    private var data: BookingInfo?,
    private var items: ArrayList<WeatherDay>?,
    private var fragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The details card uses code 4, so without items the codes 0 to 3 match the positions one to
     * one.
     */
    private var cancelType: Int = 0
    private val statusType: Int = 1
    private val loadingType: Int = 2
    private val detailsType: Int = 4
    private val summaryType: Int = 3

    /**
     * A fifth row for the details card appears only when items has at least one entry; a null or
     * empty list both give 4.
     */
    override fun getItemCount(): Int {
        return if (items != null && items!!.size > 0) 4+1 else 4
    }

    // When items are present, the details card is inserted at position 2 and later rows shift by one
    override fun getItemViewType(position: Int): Int {
        // Example with items: positions 0, 1, 2, 3, 4 give types 0, 1, 4, 2, 3. Without items,
        // each position is its own type.
        return if (items != null && items!!.size > 0) {

            if (position < 2) {
                position
            } else if (position == 2) {
                detailsType
            } else {
                position - 1
            }
        } else {
            position
        }
    }

    /**
     * Only stores the reference and makes no notify call, so the order-details row picks it up on
     * its next bind.
     */
    fun setData(data: BookingInfo?) {
        this.data = data
    }

    /**
     * The other holders were bound once in onCreateViewHolder, so recycling them does not reread
     * data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderDetailsViewHolder) {
            holder.bind(activity, data, fragment)
        }
    }

    /**
     * The second parameter gets the view type, not a position; any code outside 0 to 4 gets the
     * placeholder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        try {
            return if (position == cancelType) {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.order_button_item, parent, false)
                val holderCancel = OrderDetailsViewHolder(v)
                holderCancel.bind(activity, data, fragment)
                return holderCancel
            } else if (position == statusType) {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.mall_booking_item, parent, false)
                val holderStatus = ResultViewHolder(v)
                holderStatus.bind(activity, data)
                return holderStatus
            } else if (position == loadingType) {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.mall_booking_details_item, parent, false)
                val holderLoading = TitledListViewHolder(v)
                holderLoading.bind(activity, data)
                return holderLoading
            } else if (position == detailsType) {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.itinerary_cards_list, parent, false)
                val holderDetails = BookingCardsHolder(v)
                holderDetails.bind(activity, items)
                return holderDetails
            } else if (position == summaryType) {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.mall_booking_summary_item,
                    parent,
                    false
                )
                val holderSummary = BookingSummaryHolder(v)
                holderSummary.bind(activity, data)
                return holderSummary
            } else {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.place_holder_item, parent, false)
                return PlaceholderViewHolder(v)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val v = LayoutInflater.from(parent.context).inflate(R.layout.place_holder_item, parent, false)
            return ErrorViewHolder(v)
        }
    }

    class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
