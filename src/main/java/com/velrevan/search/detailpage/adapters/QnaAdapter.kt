/*
 * Shows question-and-answer Data entries in a RecyclerView, each row a data-bound QnaViewHolder
 * that receives the activity, its position, the whole list and the fragment. Assigning items swaps
 * the list and redraws every row, limit caps how many rows are reported, and toggleSelection flips
 * one entry's selected flag and redraws only that row.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.detailpage.detailsbean.qna.Data

class QnaAdapter(
    private val mActivity: Activity,
    private val mFragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter redraws all rows after the swap, so callers assign a new list rather than
     * changing the current one in place.
     */
    var items: List<Data> = mutableListOf()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    /** max no of question to show */
    var limit: Int = -1

    /**
     * -1 means no cap and the count is items.size. Any other value is used as the count as it
     * stands, for example limit 3 shows rows 0 to 2.
     */
    override fun getItemCount() = if (limit == -1) items.size else limit

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is QnaViewHolder)
            // The holder gets the full list with its position and picks its own entry from it.
            holder.bind(mActivity,position, items,mFragment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return QnaViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.detail_qna_item, parent, false)
        )
    }


    fun toggleSelection(position: Int, optString: String) {

        // A null isSelected counts as unselected, so the first toggle sets it to true. optString
        // is not read.
        items[position].isSelected = items[position].isSelected != true
        notifyItemChanged(position)

    }

}
