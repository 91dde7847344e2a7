/*
 * Shows a list of saved addresses in a RecyclerView. Each entry gets one address_item row, and
 * AddressItemHolder binds it together with the host activity and the LocationPickerDialog it
 * belongs to.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.LocationPickerDialog
import com.velrevan.search.marketplace.viewholder.AddressItemHolder
import com.velrevan.search.ondemandservice.SavedAddress

class ServiceListAdapter(private var activity: Activity, private var fragment: LocationPickerDialog, private var datalist: ArrayList<SavedAddress>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val viewTypeItem = 1

    /**
     * Counts the list that was passed in. The adapter holds that list by reference and never
     * copies it.
     */
    override fun getItemCount() = datalist.size


    override fun getItemViewType(position: Int): Int {
        return viewTypeItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception thrown while binding is swallowed, so that row keeps whatever it showed
        // before.
        try {
            if (holder is AddressItemHolder) {
                val temp = datalist[position]
                holder.bind(activity, temp, fragment)
            }
        }catch (e:Exception){

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.address_item, parent, false)
        return AddressItemHolder(view)
    }

}
