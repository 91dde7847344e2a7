/*
 * Adapter that shows each item of one footer element through `ShoppingFooterViewHolder`, inflated from
 * the `item_footer_shopping` layout. The element and its item list are kept side by side.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class FooterElementAdapter6(
    private val activity: Activity?,
    private val city: String?,
    private val area: String?,
    private var footerElement: HomeSection2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * The `!!` makes construction throw when the footer element has no data list.
     */
    private var items: List<HomeTile2> = footerElement.items!!

    /**
     * Replaces the element and its list together, so binding and item count read the same data;
     * the adapter is not notified here.
     */
    fun setFooterElement(footerElement: HomeSection2) {
        this.footerElement = footerElement
        this.items = footerElement.items!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_footer_shopping, parent, false)
        return ShoppingFooterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one view type is ever created, so this check always matches holders from
        // `onCreateViewHolder`.
        if (holder is ShoppingFooterViewHolder) {
            holder.bind(activity, city, area, items[position], footerElement)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
