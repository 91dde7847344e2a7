/*
 * Shows a fixed list of industry market entries in a RecyclerView, with one
 * IndustryMarketViewHolder per entry. Every holder is built from the same layout, and its image
 * size is set from the first entry when the holder is created.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.bestdeal.IndustryMarketViewHolder
import com.velrevan.search.jdmart.model.IndustryMarketModel

class IndustryMarketAdapter(
    private val activity: Activity?,
    private var datalist: ArrayList<IndustryMarketModel>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return datalist.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is IndustryMarketViewHolder -> {
                JdMartUtils.log(
                    "Alex here ondemand home response success 3342344 " + "fhghgjh" + " " + position
                )
                holder.bind(
                    activity,
                    datalist[position],
                    position
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        lateinit var itemRowHolder: IndustryMarketViewHolder
        val itemView: View
        itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.industrymarketdatalist, parent, false)
        itemRowHolder = IndustryMarketViewHolder(itemView)

        // Sizing uses datalist[0] for every holder, so the list must be non-empty whenever a view
        // is created, and all rows share the first entry's image dimensions.
        itemRowHolder.updateImageSize(activity, datalist[0])

        return itemRowHolder

    }

    /**
     * Using the position as the view type stops holders from being recycled between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }




}
