/*
 * Shows each ReportModel title as a row and keeps a single visible selection across rows. The
 * adapter holds the icon of the last clicked row in selectedImage. onItemClick resets that icon,
 * checks the newly clicked one and passes the row's position to ItemClickListener. The click
 * listener is set once per holder in init, so it stays with the holder when the row is recycled.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.AbstractIconTextBinding
import com.velrevan.search.detailpage.model.ReportModel

class ReportAdapter(
    mActivity: Activity,
    private val reportList: ArrayList<ReportModel>,
    val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<ReportAdapter.ReportViewHolder>() {


    /**
     * Icon view of the most recently clicked row. It is null until the first click, and
     * onItemClick is the only place that sets it.
     */
    var selectedImage: ImageView? = null

    override fun getItemCount(): Int {
        return reportList.size
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val reportItem = reportList[position]
        holder.binding.text.text = reportItem.title

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        return ReportViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.abstract_icon_text, parent, false
            )
        )
    }


    inner class ReportViewHolder(val binding: AbstractIconTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {

            // Registered once when the holder is created, not on every bind, so a recycled holder
            // keeps this one listener.
            binding.root.setOnClickListener { v: View? ->
                onItemClick(this@ReportAdapter, this@ReportViewHolder, v!!)
            }

        }

    }

    private fun onItemClick(
        reportAdapter: ReportAdapter,
        reportViewHolder: ReportViewHolder,
        v: View
    ) {
        // The identity check (!==) skips the reset when the same row is clicked again, so its icon
        // goes straight back to ic_checked.
        if (reportAdapter.selectedImage != null && reportAdapter.selectedImage !== reportViewHolder.binding.icon) {
            reportAdapter.selectedImage!!.setImageResource(R.drawable.research_unselect)
        }
        reportViewHolder.binding.icon.setImageResource(R.drawable.ic_checked)
        reportAdapter.selectedImage = reportViewHolder.binding.icon
        // adapterPosition is read at click time, so the listener gets the row's current position
        // rather than the position it was bound at.
        reportAdapter.itemClickListener.onPositionSelected(
            reportViewHolder.adapterPosition
        )
    }

    interface ItemClickListener {
        fun onPositionSelected(position: Int)
    }

}
