/*
 * Shows one category's menu items as radio buttons and keeps a single choice across every list
 * this adapter builds, through the shared UploadImageMenuState fields selectedLabel, selectedRadio
 * and selectedItem. Binding re-checks the row whose label equals selectedLabel, so the choice
 * survives scrolling and rebinding. A click unchecks the stored radio, stores the new one and
 * reports it to the VendorOfferListener.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.RadioRowBinding
import com.velrevan.search.detailpage.detailsbean.UploadImageMenuResult

/**
 * sectionIndex and parentIndex are not used here; they go back unchanged with every click so the
 * listener can locate this list.
 */
class UploadImageMenuAdapter2(
    val data: UploadImageMenuResult,
    val clickListener: VendorOfferListener,
    val sectionIndex: Int,
    val parentIndex: Int
) :
    RecyclerView.Adapter<UploadImageMenuAdapter2.UploadImageMenuViewHolder>() {
    override fun getItemCount(): Int {
        return data.item.size
    }

    override fun onBindViewHolder(holder: UploadImageMenuViewHolder, position: Int) {
        holder.binding.radioButton.text = data.item[position].itemName
        // Only the last row hides its divider: with three items, position 2 gets GONE and
        // positions 0 and 1 stay VISIBLE.
        if (position == data.item.size - 1) {
            holder.binding.divider.visibility = View.GONE
        } else {
            holder.binding.divider.visibility = View.VISIBLE
        }
        // Labels join the category and item name with an underscore, so catname "Paints" and
        // itemName "Wall" give "Paints_Wall". A match also points the shared radio and item at
        // this holder so a later click can uncheck it.
        if (data.catname + "_" + data.item[position]
                .itemName == UploadImageMenuState.selectedLabel
        ) {
            holder.binding.radioButton.isChecked = true
            UploadImageMenuState.selectedRadio = holder.binding.radioButton
            UploadImageMenuState.selectedItem = data.item[position]
        } else {
            // Holders are reused, so a row must be unchecked explicitly or it could keep the
            // checked state of the row it showed before.
            holder.binding.radioButton.setChecked(false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadImageMenuViewHolder {
        val from = LayoutInflater.from(parent.context)
        return UploadImageMenuViewHolder(
            DataBindingUtil.inflate(
                from,
                R.layout.upload_image_menu_dialog_item,
                parent,
                false
            )
        )
    }

    inner class UploadImageMenuViewHolder(val binding: RadioRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.radioButton.setOnClickListener { onItemClicked(this,this@UploadImageMenuAdapter2,it) }
        }
    }

    private fun onItemClicked(
        uploadImageMenuViewHolder: UploadImageMenuViewHolder,
        uploadImageMenuAdapter2: UploadImageMenuAdapter2,
        view: View
    ) {
        uploadImageMenuViewHolder.binding.radioButton.isChecked=true
        data.item[uploadImageMenuViewHolder.adapterPosition].isSelected = true

        // Radio buttons in separate rows are not in one group, so the previous choice is cleared
        // by hand; the identity check skips this when the same button is clicked again.
        if (UploadImageMenuState.selectedRadio != null && UploadImageMenuState.selectedRadio != uploadImageMenuViewHolder.binding.radioButton) {
            UploadImageMenuState.selectedRadio!!.isChecked = false
            UploadImageMenuState.selectedItem!!.isSelected = false
        }
        UploadImageMenuState.selectedRadio = uploadImageMenuViewHolder.binding.radioButton
        UploadImageMenuState.selectedItem =
            data.item[uploadImageMenuViewHolder.adapterPosition]
        UploadImageMenuState.selectedLabel =
            data.catname + "_" + data.item[uploadImageMenuViewHolder.adapterPosition].itemName
        clickListener.onVendorDetailsClicked(data.catname + "_" +
                data.item[uploadImageMenuViewHolder.adapterPosition].itemName,sectionIndex,parentIndex,uploadImageMenuViewHolder.adapterPosition)
    }

}
