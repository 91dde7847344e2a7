/*
 * Lists report reasons as icon-and-text rows with single selection. A tap marks the tapped row as
 * selected and tells the registered listener which position was picked in the report list
 * identified by reportId. It then redraws every row so only the selected one shows the filled
 * circle. A tap on the "Other Issue" row also notifies the position callback with reportId.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.AbstractIconTextBinding
import com.velrevan.search.detailpage.listeners.PositionListener
import com.velrevan.search.detailpage.model.ReportModel
import com.velrevan.search.util.AppLogger2

class ReportAdapter(
    activity: Activity,
    private val reportList: ArrayList<ReportModel>,
    private val callBack: PositionListener,
    private val reportId: Int
) : RecyclerView.Adapter<ReportAdapter.ReportViewHolder>() {

    private var itemSelectedListener: OnItemSelectedListener? = null

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        itemSelectedListener = listener
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, reportId: Int)
    }

    /**
     * Index of the selected row; -1 means nothing is selected, so every row shows the empty
     * circle.
     */
    private var selectedPosition = -1

    override fun getItemCount(): Int = reportList.size

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        try {
            val singleItem = reportList[position]
            holder.binding.text.text = singleItem.title

            // Update icon based on selected position
            if (selectedPosition != -1 && selectedPosition == position) {
                holder.binding.icon.setImageResource(R.drawable.select_circle)
            } else {
                holder.binding.icon.setImageResource(R.drawable.unselect_circle)
            }

            holder.itemView.setOnClickListener {
                try {
                    // The selection only changes while a listener is set; with none, a tap leaves
                    // the icons as they are. notifyDataSetChanged rebinds all rows so the
                    // previously selected one reverts to the empty circle.
                    itemSelectedListener?.let {
                        selectedPosition = position
                        it.onItemSelected(selectedPosition,reportId)
                        notifyDataSetChanged()
                    }

                    // An exact, case-sensitive title match, checked whether or not a listener is
                    // set.
                    if (singleItem.title=="Other Issue")
                        callBack.onPositionChanged(reportId)

                } catch (e: Exception) {
                    AppLogger2.logMessage("Exception" + e.message)
                }
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("Exception" + e.message)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val binding = DataBindingUtil.inflate<AbstractIconTextBinding>(
            LayoutInflater.from(parent.context),
            R.layout.abstract_icon_text, parent, false
        )
        return ReportViewHolder(binding)
    }

    class ReportViewHolder(
        binding: AbstractIconTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        val binding: AbstractIconTextBinding = binding
    }
}
