/*
 * Supplies one HomeFooterSlideViewHolder per item of a section, each inflated from
 * details_page_offers_layout. Each holder gets its item, the total item count and the whole
 * section. setFooterElement swaps the backing list without notifying, so the caller must trigger a
 * refresh.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class HomeDisplayType2Adapter(
    private val activity: Activity?,
    private val source: String?,
    private val referrer: String?,
    footerElement: HomeSection
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footerElement: HomeSection = footerElement
    private var items: List<HomeSectionItem>? = footerElement.items

    fun setFooterElement(footerElement: HomeSection) {
        this.footerElement = footerElement
        this.items = footerElement.items
    }

    /**
     * Reports 0 when the section has no item list, so onBindViewHolder's non-null assertions are
     * only reached with a list present.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only HomeFooterSlideViewHolder is bound, and onCreateViewHolder only ever creates that
        // type.
        if (holder is HomeFooterSlideViewHolder) {
            holder.bind(
                activity,
                source,
                referrer,
                items!![position],
                items!!.size,
                footerElement
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.details_page_offers_layout, parent, false)
        return HomeFooterSlideViewHolder(view)
    }
}
