/*
 * Shows one saved address in a list row and hands that address back to the location dialog when
 * the row is tapped. bind fills the two text views from a SavedAddress and attaches the row's
 * click listener, and handleItemClick forwards the address to
 * OnDemandLocationDialog.selectDetectedAddress.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var addressView: TextView? = itemView.findViewById(R.id.list_ads_ads_tv)
    private var detailView: TextView? = itemView.findViewById(R.id.list_ads_details_tv)
    private var containerView: RelativeLayout? = itemView.findViewById(R.id.listAdsLoyt)

    fun bind(activity: Activity, data: SavedAddress?, fragment: OnDemandLocationDialog?) {
        // A null data or a missing view throws inside this try and is caught, so the row keeps its
        // inflated text and gets no click listener.
        try {
            // Untagged addresses are shown under "Others"
            if (data!!.addressTag != null && data.addressTag!!.trim()
                    .isNotEmpty()) {
                // Example: tag "Home", name "N", mobile "M" gives "Home" on the first line and "N
                // M" on the second.
                addressView!!.setText(data.addressTag + "\n" + data.fullName + " " + data.mobile)
            } else {
                addressView!!.setText("Others" + "\n " + data.fullName + " " + data.mobile)
            }
            detailView!!.setText(data.fullAddress)
            containerView!!.setOnClickListener { v: View? ->
                handleItemClick(
                    fragment,
                    data,
                    v
                )
            }
        } catch (e: Exception) {
        }
    }

    private fun handleItemClick(
        fragment: OnDemandLocationDialog?,
        data: SavedAddress,
        v: View?
    ) {
        // This runs on click, outside bind's try block, so a null dialog passed to bind only fails
        // here.
        fragment!!.selectDetectedAddress(data)
    }
}
