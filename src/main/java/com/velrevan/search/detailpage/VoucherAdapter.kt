/*
 * Wraps a vendor's voucher list in a single row that shows a header text over a nested
 * RecyclerView. Each bind builds a new VoucherAdapter2 from the same list and passes the header
 * and the action callback through. That inner adapter is kept in a field so refreshItem can ask it
 * to redraw one voucher.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.TwoTextRecyclerBinding
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData

class VoucherAdapter(voucherList: List<DetailsVendorOfferData>, private val activity: Activity,
                     private val voucherHeader: String,
                     private val callback: VoucherAdapter2.VoucherActionListener?) : RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>() {
    private var adapter: VoucherAdapter2? = null
    private val vouchers: List<DetailsVendorOfferData> = voucherList

    /**
     * Works only after a bind has created the inner adapter; before that, the !! throws. The index
     * points into the voucher list, not into this one-row adapter.
     */
    fun refreshItem(indexRefresh: Int) {
        adapter!!.notifyItemChanged(indexRefresh)
    }

    inner class VoucherViewHolder(val binding: TwoTextRecyclerBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        adapter = VoucherAdapter2(vouchers, false, activity, null, "", "", "",
                "", "", voucherHeader, "", callback)
        holder.binding.ratingText.text = voucherHeader
        holder.binding.itemList.adapter = adapter
        /**
         * The header goes in the rating text, while the category text and the divider stay hidden.
         */
        holder.binding.categoryText.visibility = View.GONE
        holder.binding.dividerView.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.two_text_recycler, parent, false) as TwoTextRecyclerBinding
        return VoucherViewHolder(binding)
    }

    // A single row hosts the nested voucher list
    override fun getItemCount(): Int {
        return 1
    }

}
