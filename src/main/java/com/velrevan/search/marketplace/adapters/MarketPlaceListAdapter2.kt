/*
 * Lists the MarketPlaceResultPageListModel entries of the given ArrayList, one product row per
 * entry, all with one row layout. Every holder is a ProductItemViewHolder. Its bind receives the
 * activity, the row's model, its position and the MarketPlaceResultPage.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel

class MarketPlaceListAdapter2(private val activity: Activity,
                              private val datalist: ArrayList<MarketPlaceResultPageListModel>,
                              private val marketplace: MarketPlaceResultPage) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun getItemCount(): Int {
        return datalist.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ProductItemViewHolder is handled, and onCreateViewHolder never makes any other
        // holder type.
        when(holder){

            is ProductItemViewHolder -> {
                holder.bind(activity, datalist[position], position, marketplace)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates item_product_layout_model2 for every viewType, since the adapter does not
        // override getItemViewType.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_layout_model2, parent, false)
        return ProductItemViewHolder(view)
    }

}
