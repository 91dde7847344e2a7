/*
 * Binds one suggestion row by showing the place text when it has visible content and hiding the
 * title otherwise. It then sets a click handler on the row container that asks the AreaSearchSheet
 * to fetch details for the item's placeId. Both views are looked up once, when the holder is
 * created, and reused on every bind.
 */
package com.velrevan.search.areasearch

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.JdCustomTextView
import com.velrevan.search.R

class SuggestionViewHolder(itemView: View) :
	RecyclerView.ViewHolder(itemView) {

	private var container: LinearLayout? =
		itemView.findViewById(R.id.resultContainer)

	private var textView: JdCustomTextView? =
		itemView.findViewById(R.id.place_title)


	fun bind(
		activity: Activity?,
		item: PlaceItem?,
		query: String?,
		source: String?,
		fragment: AreaSearchSheet,
	) {
		if (item != null && item.text != null) {
			// Only show the title when it has something besides spaces and control characters
			if (item.text!!.trim { it <= ' ' }.isNotEmpty()) {
				textView!!.visibility = View.VISIBLE
				textView!!.text = item.text
			} else {
				textView!!.visibility = View.GONE
			}
		} else {
			textView!!.visibility = View.GONE
		}

		// Each bind installs a new listener that captures that call's item, so a click uses the
		// most recently bound item.
		container!!.setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				// Exceptions, including one from item!! when the item is null, are caught and
				// ignored, leaving the row unchanged.
				try {
					fragment.fetchPlaceDetail(item!!.placeId)
				} catch (e: Exception) {

				}
			}
		})
	}
}
