/*
 * Feeds a horizontal RecyclerView with the tiles of one HomeSection2, giving every row the same
 * layout and a FooterItemViewHolder. Each bind hands that holder the tile at its position, the
 * tile count and the whole section. updateFooterElement swaps the section and its tile list
 * together. It sends no change notice, so the caller must refresh the adapter afterwards, as
 * HomeDisplayType6ViewHolder does.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class HomeDisplayType6Adapter
/**
 * Constructor
 *
 * @param activity
 * @param footerElement
 */
    (private val activity: Activity?,
     private val pageName: String?,
     private val sectionName: String?,
     footerElement: HomeSection2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Kept in step with elementItems, because both are reassigned together and bind receives the
    // tile and its section as a pair.
    private var footerElement: HomeSection2? = footerElement
    private var elementItems: List<HomeTile2>

    init {
        this.elementItems = this.footerElement!!.items
    }

    /**
     * Update footer element
     *
     * @param footerElement
     */
    fun updateFooterElement(footerElement: HomeSection2) {
        // Nothing is notified here, so RecyclerView keeps showing the old rows until the caller
        // calls notifyDataSetChanged.
        this.footerElement = footerElement
        this.elementItems = this.footerElement!!.items
    }

    override fun getItemCount(): Int {
        return if (elementItems != null) elementItems.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterItemViewHolder) {
            // position indexes elementItems, so it is valid only while the list that getItemCount
            // last reported is still the one held.
            holder.bind(activity, pageName, sectionName, elementItems[position], elementItems.size, footerElement!!)
        }
    }

    // viewType is ignored, and every holder made here is a FooterItemViewHolder, so the type check
    // in onBindViewHolder passes for them.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FooterItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.details_quick_info_layout_new, parent, false))
    }
}
