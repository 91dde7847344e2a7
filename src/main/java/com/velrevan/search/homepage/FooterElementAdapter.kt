/*
 * Binds each footer item to a BannerViewHolder, passing it the activity, page type, menu position,
 * the list size and the whole FooterElement. New data arrives through updateFooterElement.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

/**
 * FooterElementAdapter - RecyclerView adapter for footer element items
 */
class FooterElementAdapter(
    private var activity: Activity?,
    private var pageType: String?,
    private var menuPosition: String?,
    private var footerElement: HomeSection2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cached copy of footerElement.items; a null list counts as zero rows.
     */
    private var items: List<HomeTile2>? = footerElement.items

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Update the footer element data
     */
    fun updateFooterElement(footerElement: HomeSection2) {
        // Replaces the data without notifying the RecyclerView, so the caller must call
        // notifyDataSetChanged afterwards.
        this.footerElement = footerElement
        this.items = footerElement.items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items?.get(position)
        when (holder) {
            is BannerViewHolder -> {
                // Only BannerViewHolder is bound, and it is the only holder onCreateViewHolder
                // creates; position must lie inside items.
                holder.bind(activity, pageType, menuPosition, item!!, items!!.size, footerElement)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_display_type_12_item, parent, false)
        return BannerViewHolder(view)
    }
}
