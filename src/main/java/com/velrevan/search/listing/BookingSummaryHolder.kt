/*
 * Fills a booking-summary row in a RecyclerView from BookingInfo.summary: a header, a total, and a
 * nested vertical list of label/price rows. bind draws nothing unless the summary exists and its
 * active flag is exactly 1. The nested list gets its layout manager on the first bind only, and a
 * new DetailAdapter whenever the rows differ; otherwise the existing adapter is asked to redraw.
 */
package com.velrevan.search.listing

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

/**
 * Displays the booking summary: a header, its value and a list of label/value rows.
 */
class BookingSummaryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id.
     */
    private val header: TextView?
    private val headerValue: TextView?
    private val summaryList: RecyclerView?

    init {
        header = itemView.findViewById(R.id.header)
        // Looked up but not used further
        val headerLabel: TextView? = itemView.findViewById(R.id.header_label)
        headerValue = itemView.findViewById(R.id.header_value)
        val headerLayout: RelativeLayout? = itemView.findViewById(R.id.header_layout)
        summaryList = itemView.findViewById(R.id.list)
    }

    fun bind(mActivity: Activity?, bookingInfo: BookingInfo?) {
        try {
            if (bookingInfo == null || bookingInfo.summary == null) return
            val summary = bookingInfo.summary

            // Also covers a null flag, since null != 1 is true, so only an active value of 1 goes
            // on.
            if (summary?.active != 1) return

            // Header
            if (summary.header != null && summary.header!!.trim { it <= ' ' }.isNotEmpty()) {
                header!!.text = summary.header
            }

            // Header Value
            if (summary.total != null && summary.total!!.trim { it <= ' ' }.isNotEmpty()) {
                headerValue!!.text = summary.total
            }

            // Data List
            if (summary.data != null && summary.data!!.isNotEmpty()) {
                if (summaryList!!.layoutManager == null) {
                    summaryList.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                }
                // The adapter keeps the list it was created with; a bind with a different list
                // gets a new adapter, otherwise the same list is redrawn.
                if (summaryList.adapter == null || (summaryList.adapter as? DetailAdapter)?.items !== summary.data) {
                    summaryList.adapter = DetailAdapter(mActivity, summary.data)
                } else {
                    summaryList.adapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each row gets its own view type equal to its position. onCreateViewHolder then uses that
     * type as the list index and binds right there, which is why onBindViewHolder is empty. With
     * three items, types 0, 1 and 2 each create and bind one holder.
     */
    private class DetailAdapter(activity: Activity?, val items: List<PriceItem>?) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.promo_summary_item, parent, false)
            val holder = DetailItemHolder(itemView)
            val item = items?.get(viewType)
            holder.bind(item)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        override fun getItemCount(): Int {
            // Throws if the adapter was built with a null list.
            return items!!.size
        }

        override fun getItemViewType(position: Int): Int {
            return position
        }

        private inner class DetailItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val key: TextView = itemView.findViewById(R.id.text_key)
            private val value: TextView = itemView.findViewById(R.id.text_value)

            fun bind(item: PriceItem?) {
                try {
                    // A blank label or price leaves the text view unchanged.
                    if (item?.label != null && item.label!!.trim { it <= ' ' }.isNotEmpty()) {
                        key.text = item.label
                    }
                    if (item?.price != null && item.price!!.trim { it <= ' ' }.isNotEmpty()) {
                        value.text = item.price
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
