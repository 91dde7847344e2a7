package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.TextLabelBinding

/**
 * Shows one text row per term string, in list order.
 */
class TermsAdapter(private val data : List<String>) :
    RecyclerView.Adapter<TermsAdapter.TermsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.voucher_details_text_item,
            parent,
            false
        ) as TextLabelBinding
        return TermsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows at all.
        return data.size
    }

    override fun onBindViewHolder(holder: TermsViewHolder, position: Int) {
        // Each row shows the term text unchanged.
        holder.binding.textLabel.text = data[position]
    }

    inner class TermsViewHolder(val binding: TextLabelBinding) : RecyclerView.ViewHolder(binding.root)
}
