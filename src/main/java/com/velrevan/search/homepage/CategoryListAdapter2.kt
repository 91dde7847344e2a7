/*
 * Shows a list of HomeSection3 sections, each row held by a HomeDisplayType1ViewHolder bound to
 * the shared callback, location and country code. Each row gets its own view type, so a holder is
 * bound once when onCreateViewHolder creates it and again in onBindViewHolder. Only the last row
 * shows its footer. setLocation refreshes every row at once, while setCountryCode only stores the
 * code for later binds.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class CategoryListAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private var activity: Activity?
    private var callback: HomeItemCallback
    private var items: ArrayList<HomeSection3>?
    private var city: String?
    private var area: String?
    private var countryCode = ""

    constructor(activity: Activity?, items: ArrayList<HomeSection3>?, callback: HomeItemCallback, city: String?, area: String?) {
        this.activity = activity
        this.items = items
        this.callback = callback
        this.city = city
        this.area = area
    }

    /**
     * Does not notify the adapter, so the new code shows only in rows bound afterwards.
     */
    fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    /**
     * Refreshes every row so all of them pick up the new city and area together.
     */
    fun setLocation(city: String, area: String) {
        this.city = city
        this.area = area
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is HomeDisplayType1ViewHolder) {
                holder.bind(activity, items!![position], callback, city, area, countryCode, position)
                // Only the final row shows a footer: with 4 items, position 3 is the only one that
                // has it.
                if (position == items!!.size - 1) {
                    holder.setFooterVisible(true)
                } else {
                    holder.setFooterVisible(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Every position has its own view type, so onCreateViewHolder can bind by position
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        try {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_vector_unified_search, parent, false)
            val returnHolder = HomeDisplayType1ViewHolder(view)
            // Binds at creation using viewType as the index, which equals the position given by
            // getItemViewType. Any failure here, such as a null list, yields a blank placeholder
            // row instead.
            returnHolder.bind(activity, items!![viewType], callback, city, area, countryCode, viewType)
            return returnHolder
        } catch (e: Exception) {
            e.printStackTrace()
            return HomeBlankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_blank_element, parent, false))
        }
    }
}
