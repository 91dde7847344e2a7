/*
 * Shows one pincode suggestion row. bind puts a LocationInfo's pincode in the title and its
 * original value in the subtitle. A tap on the container hands that same entry to the
 * SelectPincodeOds notifier.
 */
package com.velrevan.search.ondemandservice.adapter

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.ondemandservice.LocationInfo
import com.velrevan.search.ondemandservice.SelectPincodeOds

class PincodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var titleView: TextView? = itemView.findViewById(R.id.title)
    private var subtitleView: TextView? = itemView.findViewById(R.id.subtitle)
    private var container: RelativeLayout? = itemView.findViewById(R.id.container)

    /**
     * A null entry or a missing view stops binding with no message, so the row keeps whatever a
     * recycled holder showed before.
     */
    fun bind(activity: Activity, e: LocationInfo?, pincodeNotifier: SelectPincodeOds?) {
        try {
            titleView!!.text = e!!.pincode
            subtitleView!!.text = e.originalValue

            container!!.setOnClickListener { onPincodeClick(pincodeNotifier, e, it) }
        } catch (ex: Exception) {
        }

    }

    /**
     * Notifies twice with the same entry, always onPincodeItemSelected first and then
     * onPincodeSelected.
     */
    private fun onPincodeClick(pincodeNotifier: SelectPincodeOds?, e: LocationInfo, view: View) {
        pincodeNotifier!!.onPincodeItemSelected(e)
        pincodeNotifier.onPincodeSelected(e)
    }
}
