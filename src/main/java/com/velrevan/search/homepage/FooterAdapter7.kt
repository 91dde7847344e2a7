/*
 * Feeds a horizontal footer list. Every position inflates item_footer_pr5 into a
 * FooterElementItemViewHolder, which gets its item, the list size and the parent element.
 * updateFooter swaps the element and list without notifying, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class FooterAdapter7(
    private val activity: Activity?,
    private val city: String?,
    private val area: String?,
    private var footerElement: HomeSection2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<HomeTile2> = footerElement.items

    override fun getItemCount(): Int {
        // A null data list counts as zero items.
        return items?.size ?: 0
    }

    /**
     * Replaces both fields together so item positions and the element passed to holders stay in
     * step.
     */
    fun updateFooter(footerElement: HomeSection2) {
        this.footerElement = footerElement
        this.items = footerElement.items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns this holder type, so the check always passes.
        if (holder is FooterElementItemViewHolder) {
            val footerDataItem: HomeTile2 = items[position]
            holder.bindItem(activity, city, area, footerDataItem, items.size, footerElement)

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_footer_pr5, parent, false)
        return FooterElementItemViewHolder(view)
    }
}
