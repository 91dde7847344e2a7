/*
 * Lays out each item of a FooterElement as a horizontal_item row, passing the city, area, the
 * item, the total item count and the element to ItemViewHolder.bind.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class FooterElementAdapter4(
    private val activity: Activity?,
    private val city: String?,
    private val area: String?,
    private var footerElement: HomeSection2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shares the element's data list rather than a copy.
     */
    private var footerItems: MutableList<HomeTile2> = footerElement.items

    override fun getItemCount(): Int {
        return footerItems.size
    }

    /**
     * Replaces the element and its item list together. Nothing here notifies the RecyclerView, so
     * rows change only after a notify call or a rebind.
     */
    fun updateFooterElement(footerElement: HomeSection2) {
        this.footerElement = footerElement
        this.footerItems = footerElement.items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is ItemViewHolder) {
            holder.bind(activity, city, area, footerItems[position], footerItems.size, footerElement)
        }
    }
}
