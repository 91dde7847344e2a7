/*
 * Shows a list of DeliveryOption rows, each with a title, an optional description and either a
 * tick or an empty icon, and marks one row as selected. Selection is written into each item's
 * isSelected flag during binding. The selected item's txt is reported to the hosting
 * MPDeliveryInstruction screen through setSelectedText. updateItems swaps in a new list and
 * instruction key, then redraws every row.
 */
package com.velrevan.search.marketplace.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.DeliveryOptionBinding2
import com.velrevan.search.marketplace.model.DeliveryOption
import com.velrevan.search.marketplace.ui.MPDeliveryInstruction

class DeliveryInstructionAdapter(private var items: List<DeliveryOption>, private  val context : Context, private  var  strInstruction :String?) : RecyclerView.Adapter<DeliveryInstructionAdapter.DeliveryOptionHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DeliveryOptionHolder, position: Int) {
        holder.binding.titleText.text = items.get(position).h
        // A null or empty d hides the description view. Otherwise the view is made visible again,
        // so a reused holder that hid it for an earlier row still shows text.
        if (items.get(position).d.isNullOrEmpty())
            holder.binding.descriptionText.visibility = View.GONE
        else {
            holder.binding.descriptionText.visibility = View.VISIBLE
            holder.binding.descriptionText.text = items.get(position).d
        }
        // With a non-empty strInstruction, the row whose k equals it is marked; e.g.
        // strInstruction "b" marks only the item with k "b". With a null or empty one, row 0 is
        // marked only when its isFirstTime flag is set. The context must be an
        // MPDeliveryInstruction for the casts to succeed.
        if (strInstruction.isNullOrEmpty().not()){
            if (strInstruction.equals(items.get(position).k)){
                items.get(position).isSelected = true
                (context as MPDeliveryInstruction).selectedText = items.get(position).txt

            }

        }else{
            if (items.get(position).isFirstTime && position == 0) {
                items.get(0).isSelected = true
                (context as MPDeliveryInstruction).selectedText = items.get(0).txt
            }
        }
        if (items.get(position).isSelected) {
            holder.binding.selectionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_new))
        } else {
            holder.binding.selectionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rectangle_11))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryOptionHolder {
        val binding : DeliveryOptionBinding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.delivery_option, parent, false)
        return DeliveryOptionHolder(binding)

    }

    class DeliveryOptionHolder(val binding: DeliveryOptionBinding2) : RecyclerView.ViewHolder(binding.root) {

    }

    fun updateItems(mDelInstList: java.util.ArrayList<DeliveryOption>, s: String?) {
        // A null s is stored as an empty string, which sends binding down the first-row default
        // branch.
        strInstruction = s?:""
        this.items = mDelInstList
        notifyDataSetChanged()
    }
}
