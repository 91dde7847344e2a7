/*
 * Lists the price filter entries from the model's slist, using a single row type inflated from
 * mp_price_filter_list. All the work is done in PriceFilterViewHolder.bind, which receives the
 * activity, the whole model, the position, the result page and the entry as a String.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.viewholder.PriceFilterViewHolder

class MarketPlaceListAdapter(private val activity: Activity, private val datalist: MarketPlaceResultPageListModel, private var marketplace: MarketPlaceResultPage): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The row count follows slist directly, so that list must not change size unless the
        // adapter is notified.
        return datalist.getmFilterData().slist.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PriceFilterViewHolder) {
            var data: Any
            try {
                // Each entry is cast to String. A non-String entry throws, and the catch leaves
                // that row unbound rather than failing the list.
                data = datalist.getmFilterData().slist.get(position)
                holder?.bind(activity, datalist, position, marketplace, data)
            } catch (e: Exception) {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.mp_price_filter_list, parent, false)
        return PriceFilterViewHolder(v)

    }

}
