/*
 * Shows a list of arbitrary objects as single-text rows in a RecyclerView, using each item's
 * toString() as the row text. Row layouts are inflated from the application instance rather than
 * from the parent's context.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp

class InfoRowAdapter(private val items: ArrayList<Any>) :
    RecyclerView.Adapter<InfoRowAdapter.InfoRowViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: InfoRowViewHolder, position: Int) {
        // Items whose string form is empty are shown as blank rows, so the recycled holder does not
        // keep whatever text it last showed.
        if (items.get(position) != null && items.get(position).toString()
                .length > 0
        ) holder.textView!!.setText(items.get(position).toString())
        else holder.textView?.setText("")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoRowViewHolder {
        val view = LayoutInflater.from(VectorApp.getInstance())
            .inflate(R.layout.new_qucikinfo_row, parent, false)
        return InfoRowViewHolder(view)
    }

    class InfoRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView?

        init {
            textView = itemView.findViewById<View>(R.id.textLabelInfoBar) as TextView?
        }
    }
}
