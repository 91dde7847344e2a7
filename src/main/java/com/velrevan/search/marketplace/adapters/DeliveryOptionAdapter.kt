/*
 * Lists delivery options with a filled or empty tick beside each hint, the tick following the
 * isSelected flag stored on each DeliveryOption. Selection is seeded during binding from
 * instructionText, and updateItems swaps in a new list and text and redraws everything.
 */
package com.velrevan.search.marketplace.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.DeliveryOptionBinding
import com.velrevan.search.marketplace.model.DeliveryOption

class DeliveryOptionAdapter(
    private var items: ArrayList<DeliveryOption>,
    private val context: Context,
    private var instructionText: String?
) : RecyclerView.Adapter<DeliveryOptionAdapter.DeliveryOptionViewHolder>() {

    class DeliveryOptionViewHolder(val binding: DeliveryOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DeliveryOptionViewHolder, position: Int) {
        // A non-empty instruction marks the option whose value equals it as selected; the flag is
        // written to the model and other options are not cleared.
        if (instructionText != null && instructionText!!.length > 0) {
            if (instructionText == items[position].k)
                items[position].isSelected = true

        } else if (items[0].isFirstTime) {
            // Without an instruction, the first bind of position 0 clears its selection once, and
            // resetting isFirstTime keeps later binds from doing it again.
            if (position == 0) {
                items[0].isSelected = false
                items[0].isFirstTime = false
            }
        }

        holder.binding.optionText.text = items[position].h
        if (items[position].isSelected) {
            holder.binding.selectionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_round_tick_ico))
        } else {
            holder.binding.selectionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_round_tick_ico_empty))

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryOptionViewHolder {
        val binding: DeliveryOptionBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.delivery_option, parent, false
        )
        return DeliveryOptionViewHolder(binding)
    }

    fun updateItems(mDelInstList: ArrayList<DeliveryOption>, instText: String?) {
        // A null text is stored as empty, which the length check in binding treats like no
        // instruction.
        this.instructionText = instText ?: ""
        items = mDelInstList
        notifyDataSetChanged()
    }
}
