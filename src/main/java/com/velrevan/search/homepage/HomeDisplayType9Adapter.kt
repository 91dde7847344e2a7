/*
 * Shows one home-page section as a row of text items with dividers, spreading them over at most
 * four columns. The adapter keeps the section and its list and passes each item, the section and
 * its position to the view holder. The holder sets the item's width from the column count, chooses
 * the label, hides the divider after the last item and attaches a click listener. updateFooter
 * replaces the section and list together and does not notify the adapter itself.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

/**
 * Adapter for display type 9: footer items laid out in at most 4 columns.
 */
class HomeDisplayType9Adapter(
    private val activity: Activity?,
    private val keyword: String?,
    private val sourceTag: String?,
    private var footerElement: HomeSection
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The `!!` makes a section with a null item list throw during construction.
     */
    private var footerItems: List<HomeSectionItem>? = footerElement.items!!

    fun updateFooter(footerElement: HomeSection) {
        this.footerElement = footerElement
        this.footerItems = footerElement.items!!
    }

    override fun getItemCount(): Int {
        // A null list reports zero rows, so no holder is bound.
        return footerItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeDisplayType9ViewHolder) {
            // The position is passed along so the holder can tell whether this item is the last
            // one and hide its divider.
            holder.bind(activity, keyword, sourceTag, footerItems!![position], footerElement, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.home_display_type_9_item, parent, false)
        return HomeDisplayType9ViewHolder(v)
    }

    class HomeDisplayType9ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView? = itemView.findViewById(R.id.item_txt)
        private val divider: View? = itemView.findViewById(R.id.divider)
        private val containerLayout: RelativeLayout? = itemView.findViewById(R.id.parent_layout)

        /**
         * Recomputed from the section's item count on every bind.
         */
        private var itemWidth: Int = 0

        /**
         * Calculate width based on items count, max 4 columns, with a gap of 30
         */
        private fun calculateWidth(count: Int, activity: Activity?) {
            val maxColumns = 4
            // Example: 2 items give 2 columns, and 6 items give 4, so extra items overflow beyond
            // the visible width instead of shrinking further.
            val columns = if (count >= maxColumns) maxColumns else count
            val gap = 30
            itemWidth = PrefKeys.calculateItemWidth(activity, columns, gap)
        }

        fun bind(activity: Activity?, keyword: String?, sourceTag: String?,
                 mFooterElementItemList: HomeSectionItem, footerElement: HomeSection, position: Int) {
            // Any failure while binding is printed and swallowed. Whatever was set before the
            // failure stays, and no new listener is attached.
            try {
                // Calculate actual width based on items
                calculateWidth(footerElement.items.size, activity)

                // Set layout parameters
                var layoutParams = containerLayout!!.layoutParams
                layoutParams.width = itemWidth
                containerLayout!!.layoutParams = layoutParams

                // Set title text
                if (PrefKeys.isNotEmptyString(mFooterElementItemList.textLn)) {
                    titleView!!.visibility = View.VISIBLE
                    titleView!!.text = mFooterElementItemList.textLn
                } else if (PrefKeys.isNotEmptyString(mFooterElementItemList.text)) {
                    titleView!!.visibility = View.VISIBLE
                    titleView!!.text = mFooterElementItemList.text
                } else {
                    titleView!!.visibility = View.GONE
                }

                // Hide divider for last item
                if (position == footerElement.items.size - 1) {
                    divider!!.visibility = View.GONE
                } else {
                    divider!!.visibility = View.VISIBLE
                }

                // Set click listener
                containerLayout!!.setOnClickListener(
                    HomeDisplayType9ClickListener(mFooterElementItemList, activity, footerElement))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Bound per item and holds the section so the analytics event can include displayType and
         * heading.
         */
        class HomeDisplayType9ClickListener(
            private val item: HomeSectionItem?,
            private val activity: Activity?,
            private val footerElement: HomeSection
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    item?.let { item ->
                        if (PrefKeys.isNotEmptyString(item.path)) {
                            // Type "1" opens the trimmed path. Any other type reports it through
                            // trackClick with the "home_footer_slide" label.
                            if ("1" == item.type) {
                                PrefKeys.openUrl(activity, item.path.trim(), "ExampleApp")
                            } else {
                                AnalyticsTracker.getInstance().trackClick(activity, item.path.trim(), null, "home_footer_slide")
                            }
                            // A blank or null heading drops that part, giving
                            // "fe_<displayType>_<text>". Otherwise the event is
                            // "fe_<displayType>_<heading>_<text>", with each part trimmed.
                            if (footerElement.heading.isNullOrBlank()) {
                                AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_${footerElement.displayType.trim()}_${item.text.trim()}")
                            } else {
                                AnalyticsTracker.getInstance().trackEvent(
                                    "hmpge",
                                    "fe_${footerElement.displayType.trim()}_${footerElement.heading.trim()}_${item.text.trim()}"
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Ignore
                }
            }
        }
    }
}
