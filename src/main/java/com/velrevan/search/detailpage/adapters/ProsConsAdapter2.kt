/*
 * Lists pros-and-cons strings as plain text rows, showing at most three until the detail data's
 * cronsMoreClicked flag is set.
 */
package com.velrevan.search.detailpage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.TextOnlyBinding
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.util.AppLogger2

class ProsConsAdapter2(
    private val prosConsList: ArrayList<String>,
    private val mainData: NewDetailsPojo
) : RecyclerView.Adapter<ProsConsAdapter2.ProsConsViewHolder>() {

    override fun getItemCount(): Int {
        // Collapsing only applies above two items: 5 items show 3 rows, or all 5 once the flag is
        // set, while 2 items show 2 either way. The flag is read on each call, so a change only
        // appears when the RecyclerView next asks for the count, such as after a notify call.
        return if (prosConsList.size > 2) {
            if (mainData.results.cronsMoreClicked) prosConsList.size else 3
        } else {
            prosConsList.size
        }
    }

    override fun onBindViewHolder(holder: ProsConsViewHolder, position: Int) {
        AppLogger2.logMessage("onbindviewholder called")
        holder.binding.messageText.text = prosConsList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProsConsViewHolder {
        val binding = DataBindingUtil.inflate<TextOnlyBinding>(
            LayoutInflater.from(parent.context),
            R.layout.text_only, parent, false
        )
        return ProsConsViewHolder(binding)
    }

    class ProsConsViewHolder(
        binding: TextOnlyBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        val binding: TextOnlyBinding = binding
    }
}
