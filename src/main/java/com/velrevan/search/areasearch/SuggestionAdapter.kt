/*
 * Shows PlaceItem rows in a RecyclerView, inflating the same row layout for every holder and
 * passing each item, along with the fixed query, source and sheet, to SuggestionViewHolder.bind.
 * setItems replaces the list reference without notifying the adapter, so the list redraws only
 * after a separate refresh call.
 */
package com.velrevan.search.areasearch

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class SuggestionAdapter(
	private val activity: Activity?,
	private var items: ArrayList<PlaceItem>?,
	private val query: String?,
	private val source: String?,
	private val listener: AreaSearchSheet,
) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	fun setItems(items: ArrayList<PlaceItem>?) {
		this.items = items
	}

	/**
	 * A null or empty list yields zero rows, so RecyclerView asks for no positions to bind.
	 */
	override fun getItemCount(): Int {
		if (items != null) {
			if (items!!.size > 0) {
				return items!!.size
			}
		}
		return 0
	}

	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder, position: Int
	) {
		if (holder is SuggestionViewHolder) {
			holder.bind(
				activity,
				items!!.get(position),
				query,
				source,
				listener
			)
		}
	}

	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.details_common_row_items, parent, false)
		return SuggestionViewHolder(view)
	}

	/**
	 * Each position gets its own view type, so a holder is reused only at the same position, even
	 * though onCreateViewHolder inflates the same layout for every type.
	 */
	override fun getItemViewType(position: Int): Int {
		return position
	}

}
