/*
 * Shows a list of dispute tickets in a RecyclerView. The adapter inflates one card per item and
 * passes its TicketDetails to DisputeViewHolder.bind, which fills the card's views. Binding builds
 * a styled headline span by span, maps a one-letter status code to a label and colour, and prints
 * the ticket number as a long. View references are looked up once per holder and reused across
 * rebinds, so any view that bind leaves untouched keeps the previous item's value.
 */
package com.velrevan.search.jdpayupi

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class DisputeListAdapter(
  private val activity: Activity?,
  private val disputes: ArrayList<TicketDetails>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int {
    return this.disputes.size
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    if (holder is DisputeViewHolder) {
      // onCreateViewHolder only ever creates DisputeViewHolder, so this check always passes.
      holder.bind(position, disputes.get(position))
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.jdpu_item_card_dispute, parent, false)
    return DisputeViewHolder(view)
  }

  class DisputeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val disputeTypeView: TextView? = itemView.findViewById(R.id.idJdpu_type)
    private val disputeDescriptionView: TextView? = itemView.findViewById(R.id.idJdpu_description)
    private val disputeTxnIdView: TextView? = itemView.findViewById(R.id.idJdpu_txnId)
    private val disputeStatusView: TextView? = itemView.findViewById(R.id.idJdpu_status)
    private val container: LinearLayout? = itemView.findViewById(R.id.idJdpu_container)

    @SuppressLint("SetTextI18n")
    fun bind(@Suppress("UNUSED_PARAMETER") position: Int, disputeTypeModels: TicketDetails) {

      val sd = """#### raised dispute for Rs 250"""

      // Splitting on single spaces makes each word, including ####, its own token. "#### raised
      // dispute for Rs 250" gives six tokens, and a space is appended after each one as it is
      // rebuilt.
      val words = sd.split(" ")
      val  obj = SpannableStringBuilder()
      for (word in words) {
        // The "####" placeholder is replaced by a name styled with font index 3
        if("####".equals(word, true)) {
          val bb = SpannableString("Jordan ")
          bb.setSpan(FontIndexSpan(3), 0, bb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          obj.append(bb)
          continue
        }
        // Each ordinary word goes through Html.fromHtml, so any markup inside a word would become
        // spans rather than literal text.
        val str = SpannableString(Html.fromHtml("$word "))
        obj.append(str)
      }

      // LinkMovementMethod lets any clickable spans produced by fromHtml respond to taps.
      disputeTypeView!!.movementMethod = LinkMovementMethod.getInstance()
      disputeTypeView!!.setText(obj, TextView.BufferType.SPANNABLE)
      disputeTypeView!!.visibility = View.GONE
      if (disputeTypeModels.reqReasonDesc.isNullOrBlank()) {
        disputeDescriptionView!!.visibility = View.GONE
      } else {
        disputeDescriptionView!!.visibility = View.VISIBLE
        disputeDescriptionView!!.text = disputeTypeModels.reqReasonDesc.toString()
      }

      if (disputeTypeModels.status.isNullOrBlank()) {
        disputeStatusView!!.text = "Status "
        disputeStatusView!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.Black))
      } else {
        // Matching ignores case, so "o" and "O" both show Open in red. Any other non-blank code
        // falls through to the plain black "Status " label, the same as a blank status.
        if ("O".equals(disputeTypeModels.status, true)) {
          disputeStatusView!!.text = "Status : Open"
          disputeStatusView!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red))
        }  else if ("C".equals(disputeTypeModels.status, true)) {
          disputeStatusView!!.text = "Status : Closed"
          disputeStatusView!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.Black))
        } else if ("P".equals(disputeTypeModels.status, true)) {
          disputeStatusView!!.text = "Status : Pending"
          disputeStatusView!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.Black))
        } else {
          disputeStatusView!!.text = "Status "
          disputeStatusView!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.Black))
        }
      }

      try {
        // ticketNo is parsed to a Long and printed back, so "000123" shows as 123. A null or
        // non-numeric value throws and the text falls back to the bare "Ticket ID : " label.
        disputeTxnIdView!!.text = "Ticket ID : " + (disputeTypeModels.ticketNo!!.toLong()).toString()
      } catch (ex: Exception) {
        disputeTxnIdView!!.text = "Ticket ID : "
      }

      // The listener is set again on every bind and replaces the one from the previous item.
      container!!.setOnClickListener { v: View? -> this.onContainerClick(v); }
    }

    private fun onContainerClick(view: View?) {
    }
  }
}
