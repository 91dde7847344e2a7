/*
 * Shows a summary screen as a vertical run of cards. getItemCount checks the model and records
 * which cards have content, and getItemViewType reads that record. onCreateViewHolder inflates a
 * matching layout, and onBindViewHolder gives each holder its part of the model. The listItems
 * record is shared state rebuilt on every count, so view types are valid only after a count
 * against the current model. Holders for empty, unknown or failed rows inflate a blank row and are
 * never bound with data.
 */
package com.velrevan.search.address

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.models.SummaryPage.SummaryPageModelKt

class SummaryPageAdapter(private var activity: Activity?, private var summaryPage: SummaryPageModelKt?, private val fragment: OdsSummaryFragment,
                         private val oid: String, private val ncatid: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var defaultViewType = 0
    private val cardOneType = 1
    private val cardTwoType = 2
    private val cardThreeType = 3
    /**
     * Holds the card types in display order, one entry per visible card; its size always equals
     * the last value getItemCount returned.
     */
    private val listItems: ArrayList<Int> = ArrayList()
    /**
     * card1 (when items is non-empty), card2 (when data is non-empty) and card3 (when present) are
     * counted. For example, card1 with no items and card2 with three entries gives a count of 1 and
     * a listItems of [2].
     */
    override fun getItemCount(): Int {
        listItems.clear()
        var size = 0
        if (summaryPage?.results != null) {
            if (summaryPage?.results?.card1 != null) {
                if (summaryPage?.results?.card1?.items != null && summaryPage?.results?.card1?.items!!.size > 0) {
                    size += 1
                    listItems.add(cardOneType)
                }
            }
            if (summaryPage?.results?.card2 != null) {
                if (summaryPage?.results?.card2?.getData() != null && summaryPage?.results?.card2?.getData()!!.size > 0) {
                    size += 1
                    listItems.add(cardTwoType)
                }
            }
            if (summaryPage?.results?.card3 != null) {
                size += 1
                listItems.add(cardThreeType)
            }
        }
        return size
    }

    /**
     * The position indexes the list built by the latest getItemCount; with listItems [2], position
     * 0 yields type 2 and so a SummaryCardHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listItems[position] != 0) listItems[position] else defaultViewType
    }

    /**
     * Only swaps the model reference; nothing here notifies the adapter, so the list redraws only
     * after a separate notify call.
     */
    fun setSummaryPage(summaryPage: SummaryPageModelKt?) {
        this.summaryPage = summaryPage
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // The holder's class picks the slice of the model it receives. Blank-row holders match
            // no branch and stay unbound, and any exception from a bind is logged and the row left
            // as it is.
            if (holder is CardOneViewHolder) holder.bind(activity, summaryPage?.results?.card1) else if (holder is SummaryCardHolder) holder.bind(activity, summaryPage?.results?.card2, summaryPage?.type, fragment, oid, ncatid, position, summaryPage) else if (holder is CartSummaryViewHolder) holder.bind(activity, summaryPage?.results?.card3, fragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        try {
            // Type 0 gives an EmptyViewHolder, and any type other than 1, 2 or 3 gives a
            // FallbackViewHolder, both on the blank row layout.
            return if (viewType != 0) {
                if (viewType == cardOneType) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.card_one, parent, false)
                    CardOneViewHolder(view)
                } else if (viewType == cardTwoType) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.card_two, parent, false)
                    SummaryCardHolder(view)
                } else if (viewType == cardThreeType) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.cart_summary_card, parent, false)
                    CartSummaryViewHolder(view)
                } else {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.view_empty_row, parent, false)
                    FallbackViewHolder(view)
                }
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_empty_row, parent, false)
                EmptyViewHolder(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when inflating inside the try throws; the blank row is inflated again for
        // an ErrorViewHolder.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_empty_row, parent, false)
        return ErrorViewHolder(view)
    }

    internal class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    internal class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    internal class FallbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
