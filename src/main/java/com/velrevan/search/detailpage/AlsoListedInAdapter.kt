/*
 * Binds a list of AlsoListedInBean entries into RecyclerView rows of one TextView each and sends
 * taps back to the owning DetailActivity. A row shows categoryln when it is non-null and
 * non-empty, and falls back to category otherwise. A tap first reports a tracking event named
 * after the entry's category, then hands the whole entry to the activity's handleAlsoListedIn.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean

class AlsoListedInAdapter(
    private val activity: DetailActivity, // real Context
    private val alsoListedInData: List<AlsoListedInBean>, gridLayoutManager: FlexboxLayoutManager
) : RecyclerView.Adapter<AlsoListedInAdapter.AlsoListedViewHolder?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlsoListedViewHolder {
        // Inflates with the VectorApp application instance instead of the parent's context, using
        // a literal layout resource id.
        val view: View = LayoutInflater.from(VectorApp.getInstance())
            .inflate(R.layout.details_alsolisted_row_layout, parent, false)
        return AlsoListedViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlsoListedViewHolder, position: Int) {
        // Set data to the holder views

        if (alsoListedInData[position]
                .categoryln != null
        ) {
            if (alsoListedInData[position]
                    .categoryln.length > 0
            ) {
                holder.textView.text = alsoListedInData[position]
                    .categoryln
            } else {
                holder.textView.text = alsoListedInData[position]
                    .category
            }
        } else {
            holder.textView.text = alsoListedInData[position].category
        }

        // The listener indexes the list with the position captured at bind time, for a list the
        // adapter holds unchanged for its lifetime.
        holder.textView.setOnClickListener { view: View ->
            if (activity is DetailActivity) {
                // The event name always uses category, even when categoryln was displayed, for
                // example "also_listed_in_Salons".
                activity.trackTabClick(
                    "also_listed_in_" +
                            alsoListedInData[position]
                                .category
                )
            }

            activity.handleAlsoListedIn(alsoListedInData[position])
        }

    }


    override fun getItemCount(): Int {
        return alsoListedInData.size
    }

    class AlsoListedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView

        init {
            // Looked up once per holder so that each later bind reuses the view without another
            // findViewById.
            textView = itemView.findViewById<TextView>(R.id.alsoListedInText)
        }
    }
}
