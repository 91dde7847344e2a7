/*
 * Adapts a FooterElement's item list to a RecyclerView in which every row is a HomeBannerHolder.
 * The list is read from the element at construction and again in updateFooter. Each bind passes
 * the holder the stored activity, query and source, along with the item, the total item count and
 * the whole footer.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class FooterAdapter8(
    private val activity: Activity?,
    private val searchQuery: String?,
    private val searchSource: String?,
    footerElement: HomeSection2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footer: HomeSection2? = footerElement
    private var items: List<HomeTile2>? = footerElement.getItems()

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    /**
     * Replaces the footer and its items together, so a bind never pairs an item with a different
     * footer. No notify call happens here, so redrawing the rows needs one afterwards.
     */
    fun updateFooter(footerElement: HomeSection2) {
        this.footer = footerElement
        this.items = footerElement.getItems()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeBannerHolder) {
            // Only reached when getItemCount returned more than zero, so items is non-null here.
            val item = items!![position]
            holder.bind(activity, searchQuery, searchSource, item, items!!.size, footer!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_display_type_map, parent, false)
        return HomeBannerHolder(view)
    }
}
