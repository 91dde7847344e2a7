/*
 * Shows the results of a UpiPaymentResponse as a list of titled rows, and a tapped row hands its
 * MobileBusinessData to the SelectionDialog. Every method reads resultData with a non-null
 * assertion, so the response must be set before the list asks for its size or binds a row.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.visa.R

internal class ResultAdapter(activity: Activity?, private val resultData: UpiPaymentResponse?, private var  fragment: SelectionDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return resultData!!.contacts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ResultViewHolder -> {
                val data: MobileBusinessData = resultData!!.contacts[position]
                // When the response code is the string "1", each bound item gets qrCode set to
                // "1". This changes the data object itself, before a click passes it on.
                if("1"==resultData.code){
                    data.qrCode = "1"
                }
                holder.titleView.text = data.mainCompname

                holder.layoutContainer.setOnClickListener {
                    if (fragment is SelectionDialog) {
                        (fragment as SelectionDialog?)!!.onItemSelected(data)
                    }
                }
                try {
                    // Only the last row hides its divider. With three results, positions 0 and 1
                    // show a divider and position 2 does not.
                    if (position == resultData.contacts.size - 1) {
                        holder.divider.visibility = View.GONE
                    } else {
                        holder.divider.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.search_result_item, parent, false)
        return ResultViewHolder(view)
    }

    inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.text)
        val layoutContainer = itemView.findViewById<LinearLayout>(R.id.layoutContainer)
        val divider = itemView.findViewById<View>(R.id.divider)
    }
}
