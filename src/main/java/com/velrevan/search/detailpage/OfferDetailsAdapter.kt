/*
 * Shows one "Terms & Conditions" section for a single offer, nesting a TermsAdapter over the
 * offer's terms inside that row.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.GridListBase
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData

class OfferDetailsAdapter(
    private val data : DetailsVendorOfferData,
) :
    RecyclerView.Adapter<OfferDetailsAdapter.OfferDetailsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferDetailsViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.voucher_details_item,
            parent,
            false
        ) as GridListBase
        return OfferDetailsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Always one row, whatever the number of terms; an empty terms list still shows the
        // heading over an empty inner list.
        return 1
    }

    override fun onBindViewHolder(holder: OfferDetailsViewHolder, position: Int) {
        holder.binding.emptyLabel.text = "Terms & Conditions"
        // A new inner adapter is built on every bind, so the nested list always reflects
        // data.terms.
        holder.binding.gridList.adapter = TermsAdapter(data.terms)
    }



    inner class OfferDetailsViewHolder(val binding: GridListBase) : RecyclerView.ViewHolder(binding.root)
}
