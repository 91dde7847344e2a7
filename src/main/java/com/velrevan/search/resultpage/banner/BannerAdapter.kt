/*
 * Shows one row for each entry in a single ServicePack's services list, inflating banner_row for
 * every row. Each row is bound with the same pack object and with this adapter, so a selection
 * made in one row is seen by all rows when they rebind.
 */
package com.velrevan.search.resultpage.banner

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.visa.R

class BannerAdapter(
    private val activity: Activity,
    private val bannerData: ServicePack,
    private val searchQuery: String?,
    private val cityName: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = bannerData.services.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            holder.bind(
                activity,
                position,
                this,
                bannerData,
                bannerData.services[position],
                searchQuery,
                cityName,
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.banner_row, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * Each position gets its own view type, so the RecyclerView never reuses a holder from one
     * position at another position.
     */
    override fun getItemViewType(position: Int): Int = position
}
