/*
 * Shows cancellation reasons as a single-choice list, with a checked or unchecked icon on each
 * row. The selection lives in selectedPosition1. A tap stores the row, reports its index to the
 * IndexListener and redraws all rows, so only the chosen row appears checked.
 */
package com.velrevan.search.marketplace.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.callback.IndexListener
import com.velrevan.search.marketplace.model.cancelOrder.CancelReason

class CancelReasonAdapter(items: List<CancelReason>, refundText: String, context: Context, listener: IndexListener) : RecyclerView.Adapter<PaymentOptionViewHolder>() {
    private val reasons: List<CancelReason>
    /**
     * -1 means nothing is selected yet, so every row starts unchecked.
     */
    private var selectedPosition1 = -1
    private val context: Context
    private val listener: IndexListener

    /**
     * notifyDataSetChanged is needed so the previously checked row is redrawn unchecked. Tapping
     * the row that is already selected still calls the listener again.
     */
    private fun onReasonSelected(position: Int, view: View?) {
        selectedPosition1 = position
        listener.onIndexChanged(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
        holder.reasonText.setText(reasons[position].d)
        if (selectedPosition1 == position) {
            holder.payButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_payment_checked))
        } else {
            holder.payButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_payment_unchecked))
        }
        // The position captured here is the one from bind time, and that value is what gets stored
        // and reported to the listener.
        holder.mainLayout.setOnClickListener { view -> onReasonSelected(position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentOptionViewHolder {
        // Inflates with the adapter's own context rather than the parent's context.
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_cancellation, parent, false)
        return PaymentOptionViewHolder(view)
    }

    init {
        reasons = items
        this.context = context
        this.listener = listener
        // listener is told which cancel reason was selected
    }
}
