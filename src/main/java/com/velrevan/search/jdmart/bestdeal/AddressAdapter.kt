/*
 * Supplies saved-address rows to a RecyclerView, each bound by AddressViewHolder with the shared
 * activity, city id, area id and fragment. A null list counts as empty, so onBindViewHolder is
 * never reached while items is null.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.ondemandservice.SavedAddress

class AddressAdapter(activity: Activity, items: List<SavedAddress>?, city: String?, area: String?, header: String?, fragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var activity: Activity = activity           // { never_null }

    private var items: List<SavedAddress>? = items       // { can_be_null }
    private var city: String? = city
    private var area: String? = area
    private var fragment: Fragment = fragment

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if ((holder is AddressViewHolder)) {
            holder.bind(activity, items!![position], city, area, fragment)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return try {
            val lf = LayoutInflater.from(parent.context)
            AddressViewHolder(lf.inflate(R.layout.item_address_edit, parent, false), viewType)
        } catch (e: Exception) {
            e.printStackTrace()
            null!!
        }
    }

    /**
     * Each position is its own view type, so a holder is only recycled for the same position, and
     * the type handed to AddressViewHolder equals that position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
