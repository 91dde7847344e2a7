/*
 * Shows delivery options, each with a label, an optional instruction line and an active or
 * inactive icon that marks the chosen option. The selection is stored on the DeliveryOption
 * objects themselves and is worked out during binding. The option whose k equals instruction is
 * marked selected; when there is no instruction, the first option is selected if its isFirstTime
 * flag is set. updateItems swaps in a new list and a new instruction, then redraws every row.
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

class DeliveryOptionAdapter2(private var items: List<DeliveryOption>, private val context: Context,private var instruction:String?) : RecyclerView.Adapter<DeliveryOptionAdapter2.DeliveryOptionViewHolder>() {

    class DeliveryOptionViewHolder(val binding: DeliveryOptionBinding2) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DeliveryOptionViewHolder, position: Int) {
        holder.binding.label.text = items[position].h

        // A null or empty txt hides the instruction line, and a non-empty one shows it again on a
        // recycled row.
        if (items[position].txt.isNullOrEmpty()) {
            holder.binding.instructionText.visibility = View.GONE
        }else{
            holder.binding.instructionText.visibility = View.VISIBLE
            holder.binding.instructionText.text = items[position].txt

        }

        // Binding only ever sets isSelected to true, never false. Any earlier selection stays on
        // the objects unless their owner clears it.
        if(!instruction.isNullOrEmpty()){
            if(instruction == items[position].k){
                items[position].isSelected = true
            }
        }else{
            // This default applies only to row 0, and only when no instruction is set.
            if(items[position].isFirstTime && position == 0){
                items[0].isSelected = true
            }
        }
        if (items[position].isSelected) {
            holder.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.compare_active))
        } else {
            holder.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.compare_inactive))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryOptionViewHolder {
        val binding = DataBindingUtil.inflate<DeliveryOptionBinding2>(
            LayoutInflater.from(parent.context),
            R.layout.delivery_option,
            parent,
            false
        )
        return DeliveryOptionViewHolder(binding)
    }


    fun updateItems(mDelInstList: ArrayList<DeliveryOption>,cinstruction: String?) {
        // A null instruction becomes "". isNullOrEmpty treats that like no instruction, so the
        // first-item default applies.
        instruction = cinstruction?:""
        items = mDelInstList
        notifyDataSetChanged()
    }
}
