/*
 * Shows the tone list as radio-style rows with a single highlight. updateToneState styles a row as
 * selected or not and, when selecting, records that row's binding and position. onItemClick first
 * reports the tapped position to the ToneSelectionListener, then moves the highlight from the
 * recorded row to the tapped one. The row matching initialSelection is highlighted when it is
 * first bound, which seeds the recorded binding.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.RadioOptionBinding
import com.velrevan.search.homepage.HomepageUtils

class ToneAdapter(private val activity: Activity, private val toneModel: ArrayList<ToneModel>, val toneSelection: ToneSelectionListener, private val initialSelection: Int) : RecyclerView.Adapter<ToneAdapter.ToneViewHolder>() {
    /**
     * Binding of the currently highlighted row; null until a row is marked selected.
     */
    var selectedBinding: RadioOptionBinding? = null
    /**
     * Position paired with selectedBinding, used to restyle that row when it is deselected; the
     * starting 0 is overwritten by the first selection.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int {
        return toneModel.size
    }

    override fun onBindViewHolder(holder: ToneViewHolder, position: Int) {
        holder.binding.optionRadio.text = toneModel[position].name
        // Binding styles rows by initialSelection alone, not by later taps, so a rebound row shows
        // the opening choice.
        if (position == initialSelection) {
            updateToneState(true, holder.binding, position)
        } else {
            updateToneState(false, holder.binding, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToneViewHolder {
        val viewHolder: ToneViewHolder
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<RadioOptionBinding>(layoutInflater, R.layout.item_selecttone, parent, false)
        viewHolder = ToneViewHolder(binding)
        return viewHolder
    }

    inner class ToneViewHolder(itemView: RadioOptionBinding) : RecyclerView.ViewHolder(itemView.getRoot()) {
        val binding: RadioOptionBinding

        init {
            binding = itemView
            // The listener captures this holder, so adapterPosition is read at click time and
            // reflects the row's current position.
            itemView.getRoot().setOnClickListener { view -> onItemClick(this@ToneAdapter, this, view) }
        }

        private fun onItemClick(adapter: ToneAdapter, holder: ToneViewHolder, view: View) {
            adapter.toneSelection.onToneSelected(holder.adapterPosition)
            // The highlight moves only when a row is already recorded as selected and the tap
            // lands on a different row; tapping the highlighted row just reports it again. With
            // row 0 highlighted, tapping row 3 clears row 0, checks row 3 and sets
            // selectedPosition to 3.
            if (adapter.selectedBinding != null && adapter.selectedBinding != holder.binding) {
                adapter.updateToneState(false, adapter.selectedBinding!!, adapter.selectedPosition)
                adapter.updateToneState(true, holder.binding, holder.adapterPosition)
            }
        }
    }

    /**
     * Selecting switches to the semibold font and the selected background and records the row.
     * Deselecting switches to the regular font and the plain background but leaves the recorded
     * row unchanged, so callers must select the new row after deselecting the old one.
     */
    fun updateToneState(isSelected: Boolean, binding: RadioOptionBinding, position: Int) {
        if (isSelected) {
            binding.optionRadio.isChecked = true
            binding.optionRadio.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_semibold)
            HomepageUtils.applyBackground(activity, binding.optionLayout, R.drawable.lead_btn_selected)
            selectedBinding = binding
            selectedPosition = position
        } else {
            binding.optionRadio.isChecked = false
            binding.optionRadio.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_regular)
            HomepageUtils.applyBackground(activity, binding.optionLayout, R.drawable.sort_ab_bg)
        }
    }
}
