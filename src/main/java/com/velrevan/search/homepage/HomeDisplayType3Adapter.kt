/*
 * Feeds a horizontal list from one HomeSection, with one row per entry of the section's items,
 * each inflated from home_display_type_jdpay. Each row is bound with the activity, city, area, its
 * own item, the item count and the whole section. HomeDisplayType3ViewHolder creates it on a first
 * bind and later swaps in a new section through updateFooterElement followed by
 * notifyDataSetChanged.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class HomeDisplayType3Adapter internal constructor(
    private val activity: Activity?,
    private val city: String?,
    private val area: String?,
    footerElement: HomeSection
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var footerElement: HomeSection?
    private var footerItems: List<HomeSectionItem>

    init {
        this.footerElement = footerElement
        // The constructor parameter is non-null, so this cannot throw; footerItems is read here
        // and again only in updateFooterElement.
        this.footerItems = this.footerElement!!.items

    }

    /**
     * Callers must follow this with a notify call for the list to redraw, as the holder's bind
     * does right after.
     */
    fun updateFooterElement(footerElement: HomeSection) {
        this.footerElement = footerElement
        this.footerItems = this.footerElement!!.items
    }

    override fun getItemCount(): Int {
        return if (this.footerItems != null) {
            this.footerItems.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        i: Int
    ) {
        // onCreateViewHolder always creates FooterItemViewHolder2, so every holder reaching here
        // passes this check.
        if (holder is FooterItemViewHolder2) {
            holder.bind(
                this.activity,
                this.city,
                this.area,
                this.footerItems[i],
                this.footerItems.size,
                this.footerElement!!
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // The view type i is ignored, so every row uses the same layout.
        return FooterItemViewHolder2(
            LayoutInflater.from(parent.context).inflate(
                R.layout.home_display_type_jdpay,
                parent,
                false
            )
        )
    }
}
