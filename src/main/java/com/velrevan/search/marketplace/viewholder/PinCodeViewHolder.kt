/*
 * Shows one row of a pincode or city search list and hands the tapped entry back to a
 * SelectPincode. bind fills the row from a PinCodeSearchModel according to isCitySearch. The click
 * handler saves the entry as a recent search before returning it as the selection.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.marketplace.SelectPincode
import com.velrevan.search.marketplace.model.PinCodeSearchModel

class PinCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These views are found once when the holder is created and reused on every bind.
     */
    private var primaryText: TextView? = itemView.findViewById(R.id.title)
    private var secondaryText: TextView? = itemView.findViewById(R.id.subtitle)
    private var container: RelativeLayout? = itemView.findViewById(R.id.root_layout)

    fun bind(activity: Activity, data: PinCodeSearchModel?, selectPincode: SelectPincode?, isCitySearch: Boolean){
        // A null data, view or selectPincode reference fails a !! check, and the empty catch skips
        // the rest of the update.
        try {


            // City rows show the city and hide the oval subtitle; pincode rows show the pincode
            // above oval.
            if (isCitySearch) {
                primaryText!!.text = data!!.city
                secondaryText!!.text = data.oval
                secondaryText!!.visibility = View.GONE
                container!!.setOnClickListener { onCityClicked(selectPincode, data,it) }
            } else {
                primaryText!!.text = data!!.pincode
                secondaryText!!.text = data.oval
                container!!.setOnClickListener { onPincodeClicked(selectPincode, data,it) }
            }


        }catch (e:Exception){}

    }
    private fun onCityClicked(selectPincode: SelectPincode?, data: PinCodeSearchModel,v: View?) {
        selectPincode!!.saveRecentSearch(data)
        selectPincode.returnSelectedPincode(data)
    }

    private fun onPincodeClicked(selectPincode: SelectPincode?, data: PinCodeSearchModel,v: View?) {
        selectPincode!!.saveRecentSearch(data)
        selectPincode.returnSelectedPincode(data)
    }
}
