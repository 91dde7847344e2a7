/*
 * An adapter for a horizontal list in which each row is one entry of a HomeSection's items. It
 * inflates item_home_display_one for every row and gives it to FooterItemViewHolder3 along with
 * the activity, city, area, row position and count, and the whole section.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class HomeDisplayType1Adapter(activity: Activity?, city: String?, area: String?, footerElement: HomeSection) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private var items: List<HomeSectionItem>
	private var footerElement: HomeSection
	private var activity: Activity?
	private var city: String?
	private var area: String?

	init {
		this.activity = activity
		this.city = city
		this.area = area
		this.footerElement = footerElement
		items = footerElement.items
	}

	/**
	 * Swapping the section replaces the item list but does not notify the RecyclerView, so the
	 * caller must call notifyDataSetChanged afterwards, as HomeHorizontalViewHolder.bind does.
	 */
	fun setFooterElement(footerElement: HomeSection) {
		this.footerElement = footerElement
		items = footerElement.items
	}

	override fun getItemCount(): Int {
		if (items != null) {
			return items.size
		} else {
			return 0
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Rows that are not FooterItemViewHolder3 are left unbound, though onCreateViewHolder only
		// ever creates that type.
		if (holder is FooterItemViewHolder3) {
			holder.bind(activity, city, area, items.get(position), items.size, footerElement)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view =
			LayoutInflater.from(parent.context).inflate(R.layout.item_home_display_one, parent, false)
		return FooterItemViewHolder3(view)
	}
}
