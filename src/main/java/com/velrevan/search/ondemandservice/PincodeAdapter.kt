/*
 * Feeds a list of LocationInfo entries to a RecyclerView with two row kinds. An entry whose
 * displayName is "1" becomes a RecentSearchHolder header row, and every other entry becomes a
 * PincodeViewHolder address row. Both kinds receive the activity and the SelectPincodeOds
 * fragment, so rows can call back into the fragment. The adapter keeps the same ArrayList
 * reference it was given.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.ondemandservice.adapter.PincodeViewHolder
import com.visa.R

class PincodeAdapter(
    private val activity: Activity,
    private val fragment: SelectPincodeOds,
    datalist: ArrayList<LocationInfo>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val normalViewType = 1
    private val recentViewType = 2
    private var items = datalist

    init {
        items = datalist
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the exact string "1" selects the header type. A null or any other displayName, such
        // as "0", gives the normal address row.
        return if ((items[position].displayName != null) && ("1" == items[position].displayName)) {
            recentViewType
        } else {
            normalViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is RecentSearchHolder) {
                holder.bind(activity, items[position], fragment)
            } else if (holder is PincodeViewHolder) {
                holder.bind(activity, items[position], fragment)
            }
        } catch (e: java.lang.Exception) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 inflates the header layout, and any other type inflates item_address_ods.
        if (viewType == recentViewType) {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.autosuggesttitle, parent, false)
            return RecentSearchHolder(view)
        } else {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_address_ods, parent, false)
            return PincodeViewHolder(view)
        }
    }

}
