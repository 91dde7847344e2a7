/*
 * Lists an order's payment breakdown, one row per entry of the section's orderdtl list. Each row
 * shows a coloured title and a value; rows 1 and 2 wrap the value in FontIndexSpan(1), and rows
 * with a non-blank time, or row 4 when there are more than three rows, move the value into the
 * right-hand total view with an optional payment mode. The section and its list must be non-null
 * whenever the list is measured or bound.
 */
package app.orders.ui

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.jdmart.buyersflow.OrderHeadingSection
import com.visa.R

class PaymentRowAdapter(activity: Activity, private val data: OrderHeadingSection?) :
    RecyclerView.Adapter<PaymentRowAdapter.PaymentRowHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PaymentRowHolder {
        val itemView = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.paymentrow, viewGroup, false)
        return PaymentRowHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Throws NullPointerException when the section or its orderdtl list is null.
        return data!!.orderDetails!!.size
    }

    override fun onBindViewHolder(paymentRowHolder: PaymentRowHolder, i: Int) {
        val orderDetail = data!!.orderDetails[i]
        // Only positions 1 and 2 get the span, which covers the whole value string with no span
        // flags.
        if (i == 1 || i == 2) {
            val spannable: Spannable = SpannableString(orderDetail.value)
            spannable.setSpan(FontIndexSpan(1), 0, spannable.length, 0)
            paymentRowHolder.getAmount().setText(spannable, TextView.BufferType.SPANNABLE)
        } else {
            paymentRowHolder.getAmount().setText(orderDetail.value)
        }
        paymentRowHolder.getTitle().setText(orderDetail.text)
        // colour must be a string Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        paymentRowHolder.getTitle().setTextColor(Color.parseColor(orderDetail.colour))
        paymentRowHolder.getAmount().setVisibility(View.VISIBLE)
        paymentRowHolder.getDivider().setVisibility(View.VISIBLE)
        paymentRowHolder.getAmountTotal().setVisibility(View.GONE)
        paymentRowHolder.getPayMode().setVisibility(View.GONE)
        // Example: time "10:30" with mode "Card" shows the date, hides amt, writes the value into
        // amt_t and shows "Card"; a time of "  " trims to empty and hides only the date.
        if (orderDetail.time != null) {
            if (orderDetail.time!!.trim().length > 0) {
                paymentRowHolder.getDate().setText(orderDetail.time)
                paymentRowHolder.getDate().setVisibility(View.VISIBLE)
                paymentRowHolder.getAmountTotal().setText(orderDetail.value)
                paymentRowHolder.getAmount().setVisibility(View.GONE)
                if (orderDetail.mode != null && orderDetail.mode!!.length > 0) {
                    paymentRowHolder.getPayMode().setText(orderDetail.mode)
                    paymentRowHolder.getPayMode().setVisibility(View.VISIBLE)
                }
                paymentRowHolder.getAmountTotal().setVisibility(View.VISIBLE)
            } else {
                paymentRowHolder.getDate().setVisibility(View.GONE)
            }
        } else {
            paymentRowHolder.getDate().setVisibility(View.GONE)
        }
        // Because position 4 needs at least five rows, size > 3 alone never selects it for a list
        // of four; with six rows, row 4 hides its amount and divider and shows its value in the
        // total view whether or not it has a time.
        if (data!!.orderDetails.size > 3 && i == 4) {
            paymentRowHolder.getAmount().setVisibility(View.GONE)
            paymentRowHolder.getDivider().setVisibility(View.GONE)
            paymentRowHolder.getAmountTotal().setText(orderDetail.value)
            if (orderDetail.mode != null && orderDetail.mode!!.length > 0) {
                paymentRowHolder.getPayMode().setText(orderDetail.mode)
                paymentRowHolder.getPayMode().setVisibility(View.VISIBLE)
            }
            paymentRowHolder.getAmountTotal().setVisibility(View.VISIBLE)
        }
    }

    /**
     * Fields are non-null, so every id looked up here must exist in the inflated layout or
     * constructing the holder throws.
     */
    inner class PaymentRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView = itemView.findViewById(R.id.text)
        private val amountText: TextView = itemView.findViewById(R.id.amt)
        private val amountTotalText: TextView = itemView.findViewById(R.id.amt_t)
        private val dateText: TextView = itemView.findViewById(R.id.textdate)
        private val payModeText: TextView = itemView.findViewById(R.id.paymode)
        private val dividerView: View = itemView.findViewById(R.id.view)

        fun getAmount(): TextView {
            return amountText
        }

        fun getAmountTotal(): TextView {
            return amountTotalText
        }

        fun getDate(): TextView {
            return dateText
        }

        fun getPayMode(): TextView {
            return payModeText
        }

        fun getTitle(): TextView {
            return titleText
        }

        fun getDivider(): View {
            return dividerView
        }
    }
}
