/*
 * Shows one row per category in UploadImageMenuData.results. Each row has the category name as its
 * title and a nested list driven by UploadImageMenuAdapter2. Every nested adapter is given the
 * shared selectedPosition together with its own row position. setSelectedPosition only stores the
 * new value, so a row reflects it only the next time that row is bound.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.BaseListBinding
import com.velrevan.search.detailpage.detailsbean.UploadImageMenuData

class UploadImageMenuAdapter(private val data: UploadImageMenuData, private val clickListener: VendorOfferListener) : RecyclerView.Adapter<UploadImageMenuAdapter.BindingViewHolder>() {

    inner class BindingViewHolder(val binding: BaseListBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Starts at 0, so before setSelectedPosition is called every nested adapter is told that the
     * first row is selected.
     */
    private var selectedPosition = 0

    override fun getItemCount(): Int = data.results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // The inflated binding is cast to BaseListBinding, so this layout id must be one whose
        // generated binding class is BaseListBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),R.layout.upload_image_menu_dialog_header_item, parent, false)
        return BindingViewHolder(binding as BaseListBinding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.titleText.text = data.results[position].catname
        // A new nested adapter is built on every bind, so it picks up the selectedPosition value
        // current at that moment.
        holder.binding.itemList.adapter = UploadImageMenuAdapter2(data.results[position], clickListener, selectedPosition, position)
    }

    fun setSelectedPosition(selectedPosition: Int){
        this.selectedPosition = selectedPosition
    }
}
