/*
 * Fills the first summary card: a header, a total price line, a savings line, a nested list of
 * SummaryItem rows and a note. bind runs in two stages. If the first stage fails, it logs and
 * returns before the note is touched. The second stage only shows or hides the note depending on
 * whether data is non-empty.
 */
package com.velrevan.search.address

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class CardOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView? = itemView.findViewById(R.id.title_txt_view)
    private val priceView: TextView?
    private val savingsView: TextView?
    private val priceLayout: RelativeLayout?
    private val recyclerView: RecyclerView?
    private val savingsLayout: RelativeLayout?
    private val noteView: TextView?


    init {
        itemView.findViewById<TextView>(R.id.txt_price_symbol)
        priceLayout = itemView.findViewById(R.id.cart_value_layout)
        priceView = itemView.findViewById(R.id.price_label)
        recyclerView = itemView.findViewById(R.id.item_recyclerview)
        savingsLayout = itemView.findViewById(R.id.layout_total_savings)
        savingsView = itemView.findViewById(R.id.txt_total_saving)
        noteView = itemView.findViewById(R.id.txt_card_one_note)
    }

    /**
     * Every field of q is optional. A null q hides the price and savings layouts, then leaves the
     * note unchanged because the second stage throws on q!!.
     */
    fun bind(activity: Activity?, q: SummaryResponse?) {
        try {
            // A blank or missing header leaves whatever text the title already has, including text
            // from an earlier bind of this holder.
            if (q?.header != null && q.header!!.trim { it <= ' ' }.length > 0) {
                titleView!!.text = q.header
            }
            // A total of 0 is treated like a missing one and hides the price row; a total of 1500
            // shows the currency sign followed by the formatted number.
            if (q?.total != null && q.total != 0) {
                priceLayout!!.visibility = View.VISIBLE
                try {
                    priceView!!.text = "\u20B9" + HomepageUtils.formatUsNumber(q.total.toString())
                } catch (e: Exception) {
                    priceView!!.text = "\u20B9" + q.total
                }
            } else {
                priceLayout!!.visibility = View.GONE
            }
            // youAreSaving is a number and drives the savings line. The line is hidden when
            // the value is null or 0, and it uses the same format-then-raw fallback as the total.
            if (q?.youAreSaving != null && q.youAreSaving != 0) {
                savingsLayout!!.visibility = View.VISIBLE
                try {
                    savingsView!!.text = "You are saving \u20B9" + HomepageUtils.formatUsNumber(q.youAreSaving.toString())
                } catch (e: Exception) {
                    savingsView!!.text = "You are saving \u20B9" + q.youAreSaving
                }
            } else {
                savingsLayout!!.visibility = View.GONE
            }
            if (q?.items != null && q.items!!.size > 0) {
                // The layout manager is set once per view, but a new SummaryItemAdapter is
                // attached on every bind; with no items, the previous adapter stays in place.
                if (recyclerView!!.layoutManager == null) {
                    recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                }
                recyclerView.adapter = SummaryItemAdapter(activity, q.items)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here skips the note stage, so after a failure the note keeps its earlier
            // visibility.
            return
        }
        try {
            if (HomepageUtils.isNonEmpty(q!!.diagnosisText)) {
                noteView!!.visibility = View.VISIBLE
            } else {
                noteView!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            // The note keeps its current visibility.
        }
    }
}
