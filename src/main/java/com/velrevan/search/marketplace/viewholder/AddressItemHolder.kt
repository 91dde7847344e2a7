/*
 * Shows one saved address in a LocationPickerDialog's list and passes the tapped address to the
 * dialog's addAddressToShipping. init looks up the three views once, and bind fills them and sets
 * the click listener.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.marketplace.LocationPickerDialog
import com.velrevan.search.ondemandservice.SavedAddress

class AddressItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val addrTagView: TextView?
    private val addrDetailView: TextView?

    private val addrContainer: RelativeLayout?

    private fun onAddressClick(dialog: LocationPickerDialog?, address: SavedAddress, view: View?) {
        dialog!!.addAddressToShipping(address)
    }

    /**
     * If the address or any view is null, the row is left unbound and the exception is swallowed.
     * A blank or missing tag shows "Others" on the first line, then the name and mobile number on
     * the next.
     */
    fun bind(activity: Activity, address: SavedAddress?, dialog: LocationPickerDialog?) {
        try {
            address!!

            if (address.addressTag == null || address.addressTag.trim().length <= 0) {
                addrTagView!!.text = "Others" + "\n " + address.fullName + " " + address.mobile
            } else {
                addrTagView!!.text = address.addressTag + "\n" + address.fullName + " " + address.mobile
            }
            addrDetailView!!.text = address.fullAddress

            addrContainer!!.setOnClickListener { view -> onAddressClick(dialog, address, view) }
        } catch (ignored: Exception) {
        }
    }

    init {
        addrTagView = itemView.findViewById(R.id.txtAddressTag)
        addrDetailView = itemView.findViewById(R.id.txtAddrDetails)
        addrContainer = itemView.findViewById(R.id.llContainerAddress)
    }
}
