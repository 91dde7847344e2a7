/*
 * Lists suggestion strings as tappable rows and hands the chosen one back to the UpiPaymentSheet
 * the adapter was built with. Each row shows its suggestion prefixed with "@", and a tap passes
 * the unprefixed list entry to onSuggestionSelected.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.visa.R

class SuggestionAdapter(
    activity: Activity,
    private val suggestions: ArrayList<String>,
    upiThirdPartyDialog: UpiPaymentSheet
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dialog : UpiPaymentSheet? = null
    init {
        this.dialog = upiThirdPartyDialog
    }
    class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.text)
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SuggestionViewHolder) {
            // The "@" is for display only, because onItemClick reads suggestions[position] again.
            // For example, "abc" shows as "@abc", but the sheet receives "abc".
            holder.textView.text = "@" + suggestions[position]
            holder.textView.setOnClickListener { onItemClick(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.suggestion_box_item, parent, false)
        return SuggestionViewHolder(view)
    }

    private fun onItemClick(position: Int) {
        dialog?.onSuggestionSelected(suggestions[position])
    }
}
