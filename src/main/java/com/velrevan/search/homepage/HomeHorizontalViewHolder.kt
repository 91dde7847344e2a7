/*
 * Binds one home-page section row: a heading, a horizontal list of the section's items and a tap
 * handler on the heading. The nested RecyclerView keeps its layout manager and adapter across
 * rebinds of a recycled holder. The first bind creates a HomeDisplayType1Adapter, and later binds
 * hand the new section to that same adapter and notify it.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class HomeHorizontalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	private val headingLayout: RelativeLayout = itemView.findViewById(R.id.itemContainer)
	private val headingView: TextView = itemView.findViewById(R.id.itemHeading)
	private val arrow: ImageView = itemView.findViewById(R.id.itemArrowIcon)
	private val viewMore: LinearLayout = itemView.findViewById(R.id.footerViewMore)

	private val recyclerView: RecyclerView = itemView.findViewById(R.id.itemRecyclerView)

	fun bind(mActivity: Activity, city: String?, area: String?, footerElement: HomeSection) {
		// The layout manager is set only once because the view holder is recycled and this view
		// may already have one from an earlier bind.
		if (recyclerView.layoutManager == null) {
			recyclerView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
		}

		// The localized heading wins over the default one; if both are blank, the whole heading
		// row is hidden.
		if (HomepageHelper.isNotEmptyString(footerElement.headingLn)) {
			headingLayout.visibility = View.VISIBLE
			headingView.text = footerElement.headingLn
		} else if (HomepageHelper.isNotEmptyString(footerElement.heading)) {
			headingLayout.visibility = View.VISIBLE
			headingView.text = footerElement.heading
		} else {
			headingLayout.visibility = View.GONE
		}

		// A null or empty item list hides the list, but the adapter keeps the previous section
		// until a later bind with items replaces it.
		if (footerElement.items != null && footerElement.items.size > 0) {
			recyclerView.visibility = View.VISIBLE
			if (recyclerView.adapter == null) {
				val adapter =
					HomeDisplayType1Adapter(mActivity, city, area, footerElement)
				recyclerView.adapter = adapter
			} else if (recyclerView.adapter is HomeDisplayType1Adapter) {
				val adapter = recyclerView.adapter as HomeDisplayType1Adapter
				adapter.setFooterElement(footerElement)
				(recyclerView.adapter as HomeDisplayType1Adapter).notifyDataSetChanged()
			}
		} else {
			recyclerView.visibility = View.GONE
		}

		// The listener is replaced on each bind so that it captures the section currently bound,
		// not one from an earlier recycle.
		headingLayout.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				try {
					val path = footerElement.path
					if (HomepageHelper.isNotEmptyString(path)) {
						// Only a pathType of exactly "1" goes to HomepageHelper.openUrl; any other
						// value, including null, opens through AnalyticsTracker with the source
						// "home_footer_slide".
						if ("1".equals(footerElement.pathType)) {
							HomepageHelper.openUrl(mActivity, path.trim(), "Justdial")
						} else {
							AnalyticsTracker.getInstance()
								.openWebUrl(mActivity, path.trim(), null, "home_footer_slide")
						}
						// The event label is built as "fe_" plus the trimmed displayType, "_", and
						// the trimmed heading; an exception on the way is caught below.
						AnalyticsTracker.getInstance().trackEvent(
							"hmpge",
							"fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim())
					}
				} catch (e: Exception) {
				}
			}
		})
	}

	fun refresh(mActivity: Activity) {
		// Redraws rows only when the current adapter is a HomeDisplayType1Adapter; with no adapter
		// it does nothing.
		if (recyclerView.adapter is HomeDisplayType1Adapter) {
			val adapter = recyclerView.adapter as HomeDisplayType1Adapter
			adapter.notifyDataSetChanged()
		}
	}
}
