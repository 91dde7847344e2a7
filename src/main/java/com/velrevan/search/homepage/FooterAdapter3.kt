/*
 * Adapter that creates one FooterItemViewHolder per item of a FooterElement. When binding, it
 * passes each holder the item, the total item count and the whole element. updateFooterElement
 * swaps the element and its item list together.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class FooterAdapter3(
    private val activity: Activity?, private val city: String?, private val area: String?, private var footerElement: HomeSection2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footerItems: List<HomeTile2> = footerElement.items

    override fun getItemCount(): Int {
        return footerItems.size
    }

    /**
     * This does not notify the RecyclerView. The caller must trigger a notify call afterwards, or
     * the rows keep showing the old items.
     */
    fun updateFooterElement(footerElement: HomeSection2) {
        this.footerElement = footerElement
        this.footerItems = footerElement.items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterItemViewHolder) {
            holder.bind(activity,city, area, footerItems[position], footerItems.size, footerElement)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_display_type_7_item, parent, false)
        return FooterItemViewHolder(view)
    }
}
