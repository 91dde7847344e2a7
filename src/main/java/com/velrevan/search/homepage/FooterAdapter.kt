/*
 * Turns a HomeSection2's tiles into footer cards, each bound by FooterViewHolder together with the
 * whole section and the activity, city and area given at construction.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velrevan.search.R

class FooterAdapter(
    private val activity: Activity?,
    private val city: String?, private val area: String?,
    footerElement: HomeSection2,
) : RecyclerView.Adapter<ViewHolder>() {

    private var items: MutableList<HomeTile2>? = null
    private var footerElement: HomeSection2? = null

    init {
        this.footerElement = footerElement
        this.items = footerElement.getItems()
    }

    /**
     * A section without items shows nothing.
     */
    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    /**
     * Swaps the section and its item list together, so positions stay in step with the section
     * passed to each holder. Nothing here notifies the RecyclerView, so a notify call is needed
     * for the change to show.
     */
    fun setFooterElement(footerElement: HomeSection2) {
        this.footerElement = footerElement
        this.items = footerElement.getItems()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            val vh = holder
            vh.bind(activity, city, area, items!![position], footerElement!!)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.ll_footer_item, viewGroup, false)
        return FooterViewHolder(view)
    }
}
