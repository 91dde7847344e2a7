/*
 * Shows one collapsible card per bank, with its logo, up to three column headings and a row for
 * each EMI tenure, and keeps at most one card expanded. setBanks replaces both lists and redraws.
 * Each bind rebuilds the tenure rows. A header click flips isExpanded on the shared
 * EMIDataCreditCard objects and then redraws every card, so the expansion state lives in the data
 * rather than in the views.
 */
package com.velrevan.search.marketplace.productdetail.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.databinding.BaseContentCardBinding
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIDataCreditCard
import com.velrevan.search.resultpage.ImageLoader
import java.util.ArrayList

class EmiTenureAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Column headings shared by every card; only the first three are shown.
     */
    private var bankKeys: List<String>
    private var emiBanks: List<EMIDataCreditCard>

    inner class BankViewHolder(itemView: BaseContentCardBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding: BaseContentCardBinding

        init {
            binding = itemView
        }
    }

    override fun getItemCount(): Int {
        return emiBanks.size
    }

    /**
     * Keeps the given list references as they are and redraws all rows.
     */
    fun setBanks(keys: List<String>, banksList: List<EMIDataCreditCard>) {
        bankKeys = keys
        emiBanks = banksList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is BankViewHolder) {
                holder.binding.bankNameText.setText(emiBanks[position].name)
                // No image load starts when img is null or empty.
                if (!emiBanks[position].img.isNullOrEmpty()) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        holder.binding.bankLogo, emiBanks[position].img, 0, 0,
                        ImageLoader.SCALE_NONE, R.drawable.white_holder, Priority.NORMAL
                    )
                } else {
                    Glide.clear(holder.binding.bankLogo)
                    holder.binding.bankLogo.setImageDrawable(null)
                }
                // With fewer than three keys, the remaining heading views keep whatever text they
                // already had; keys past the third are ignored.
                for (i in bankKeys.indices) {
                    if (i == 0) {
                        holder.binding.firstKeyText.setText(bankKeys[0])
                    }
                    if (i == 1) {
                        holder.binding.secondKeyText.setText(bankKeys[1])
                    }
                    if (i == 2) {
                        holder.binding.thirdKeyText.setText(bankKeys[2])
                    }
                }
                // Cleared first because holders are recycled; without this, a reused card would
                // also keep the previous bank's rows.
                holder.binding.tenureContainer.removeAllViews()
                for (tenure in emiBanks[position].tenure_data.indices) {
                    // Each tenure gets its own inflated row, with month, demi and ocost in the
                    // three value columns.
                    val mView = LayoutInflater.from(activity).inflate(R.layout.item_emi_value, null, false)
                    val emi_month = mView.findViewById<TextView>(R.id.value1)
                    val emi_demi = mView.findViewById<TextView>(R.id.value2)
                    val emi_over = mView.findViewById<TextView>(R.id.value3)
                    emi_month.setText(emiBanks[position].tenure_data[tenure].month)
                    emi_demi.setText(emiBanks[position].tenure_data[tenure].demi)
                    emi_over.setText(emiBanks[position].tenure_data[tenure].ocost)
                    holder.binding.tenureContainer.addView(mView)
                }

                // Tapping an open card closes it. Tapping a closed card closes all others first,
                // so the list behaves as an accordion. Example: with bank 1 open, tapping bank 3
                // closes bank 1 and opens bank 3.
                holder.binding.headerLayout.setOnClickListener {
                    if (emiBanks[position].isExpanded) {
                        emiBanks[position].isExpanded = false
                        notifyDataSetChanged()
                    } else {
                        for (i in emiBanks.indices) {
                            val b = emiBanks[i]
                            b.isExpanded = false
                        }
                        emiBanks[position].isExpanded = true
                        notifyDataSetChanged()
                    }
                }

                if (emiBanks[position].isExpanded) {
                    holder.binding.detailsLayout.setVisibility(View.VISIBLE)
                    holder.binding.arrowIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_up))
                } else {
                    holder.binding.detailsLayout.setVisibility(View.GONE)
                    holder.binding.arrowIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_down))
                }
            }
        } catch (e: Exception) { }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: BaseContentCardBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.base_content_card, parent, false
        )
        return BankViewHolder(binding)
    }

    /**
     * Starts with empty lists, so getItemCount is 0 until setBanks is called.
     */
    init {
        bankKeys = ArrayList()
        emiBanks = ArrayList()
    }
}
