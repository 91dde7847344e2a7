/*
 * Lists homepage sections, with each HomeSection shown as its own grid section row bound through
 * GridSectionViewHolder. Every position gets its own view type, so a holder is built and bound in
 * onCreateViewHolder and bound again in onBindViewHolder. The adapter passes its activity,
 * callback, city, area and country code into each bind. updateLocation replaces the location and
 * rebinds every row.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class CategoryAdapter(
    private val activity: Activity?, 
    private val mDataList: ArrayList<HomeSection>?, 
    private val mCallback: HomeItemCallback, 
    private var city: String?, 
    private var area: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private var countryCode = ""

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    /**
     * Using the position as the view type means no holder is reused at another position, and it
     * lets onCreateViewHolder find its item by viewType. For example, 5 sections give view types 0
     * to 4.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * This does not notify the adapter; the new code reaches rows only the next time they are
     * bound.
     */
    fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If inflation or binding throws, such as with a null list or an out-of-range index, a
        // blank row is shown instead of crashing the list.
        return try {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.all_category_data, parent, false)
            val holder = GridSectionViewHolder(view)
            val item = mDataList!![viewType]
            holder.bindData(activity, item, mCallback, city, area, countryCode, viewType)
            holder
        } catch (e: Exception) {
            e.printStackTrace()
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_dummy, parent, false)
            BlankViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is GridSectionViewHolder) {
                val item = mDataList!![position]
                holder.bindData(activity, item, mCallback, city, area, countryCode, position)
                // Only the last row shows the bottom divider. For example, with 4 sections only
                // position 3 shows it.
                if (position == mDataList.size - 1) {
                    holder.setBottomDividerVisible(true)
                } else {
                    holder.setBottomDividerVisible(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateLocation(city: String, area: String) {
        this.city = city
        this.area = area
        // Every row is rebound so that all visible sections pick up the new city and area.
        notifyDataSetChanged()
    }
}
