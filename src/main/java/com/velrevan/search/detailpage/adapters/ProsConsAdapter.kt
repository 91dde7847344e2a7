/*
 * Lists the pros-and-cons strings of a detail page. The number of rows shown depends on whether
 * the shared details object records that the "more" control was clicked.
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

class ProsConsAdapter(
    private val prosAndCons: ArrayList<String>,
    private val mainData: NewDetailsPojo
) :
    RecyclerView.Adapter<ProsConsAdapter.ProsConsViewHolder>() {

    override fun getItemCount(): Int {
        // Show only the first three entries until "more" has been clicked
        return if (prosAndCons.size > 2) {
            // Example: with 5 entries the list shows 3 rows before "more" is clicked and 5 after.
            // Lists of 2 or fewer entries show everything, and a list of exactly 3 shows 3 either
            // way.
            if (mainData.results.pronsMoreClicked!!) prosAndCons.size else 3
        } else {
            prosAndCons.size
        }
    }

    override fun onBindViewHolder(holder: ProsConsViewHolder, position: Int) {
        AppLogger2.logMessage("onbindviewholder called")
        holder.binding.messageText.text = prosAndCons[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProsConsViewHolder {
        val v: TextOnlyBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.text_only, parent, false
            )
        return ProsConsViewHolder(v)
    }

    class ProsConsViewHolder(val binding: TextOnlyBinding) :
        RecyclerView.ViewHolder(binding.root)

}
