/*
 * Holds the views of one footer item, looked up by id, and binds a FooterDataItem into them: a
 * computed width, an image, a title and a click listener. bind runs per item, first recomputing
 * itemWidth and applying it to item_container. It then wires the container's click to the
 * companion onItemClick with the activity and the element. onItemClick opens the item's path in an
 * internal web view for type "1", or as an external link otherwise. It sends the same click and
 * menu-click analytics as the card adapter, with no login check and no leads tracking.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader

class FooterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These views are found once in init and may be null if the layout lacks an id. The !! uses in
     * bind would then throw.
     */
    private var titleView: TextView?
    private var imageView: ImageView?
    private var container: LinearLayout?

    private var itemWidth: Int = 0

    init {
        titleView = itemView.findViewById(R.id.title_text)
        imageView = itemView.findViewById(R.id.icon_view)
        container = itemView.findViewById(R.id.item_container)
    }


    /**
     * Caps the column count at four: 2 gives 2 columns and 7 gives 4. The width comes from
     * calculateColumnWidth with 50 as the third argument. A count of 0 passes 0 columns.
     */
    private fun updateItemWidth(totalItems: Int, activity: Activity?) {
        // At most four columns are shown
        val columnsToShow = if (totalItems >= 4) 4 else totalItems

        itemWidth = HomepageUtils.calculateColumnWidth(activity, columnsToShow, 50)
    }

    fun bind(
        activity: Activity?,
        tag: String?,
        title: String?,
        item: HomeTile2,
        count: Int,
        footerElement: HomeSection2
    ) {
        try {
            // count is the number of items in the list, so every item of a list gets the same
            // width. Any failure in sizing is swallowed and the bind continues.
            updateItemWidth(count, activity)
            val params = container!!.layoutParams
            params.width = itemWidth
            container!!.layoutParams = params
        } catch (ex: Exception) {
        }
        // Set image
        if (HomepageUtils.isNonEmpty(item.imageUrl)) {
            // There is no GIF branch here. Every non-empty URL goes through ImageLoader with
            // rounded scaling, a no_image_available fallback and high priority.
            ImageLoader.getInstance().loadImageWithDefaultListener(
                imageView,
                item.imageUrl,
                0,
                0,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.no_image_available,
                Priority.HIGH
            )
        }

        // Set title
        if (HomepageUtils.isNonEmpty(item.textLn)) {
            // textLn wins over text. If neither is set, the title is hidden with GONE.
            titleView!!.setVisibility(View.VISIBLE)
            titleView!!.setText(item.textLn)
        } else if (HomepageUtils.isNonEmpty(item.text)) {
            titleView!!.setVisibility(View.VISIBLE)
            titleView!!.setText(item.text)
        } else {
            titleView!!.setVisibility(View.GONE)
        }

        // Set click listener using companion object method
        container!!.setOnClickListener(View.OnClickListener { v: View? ->
            onItemClick(
                item,
                activity,
                footerElement,
                v
            )
        })
    }

    companion object {
        /**
         * Does nothing at all when path is empty. Unlike the adapter's handler, it never checks
         * login and never reaches leads tracking.
         */
        private fun onItemClick(
            item: HomeTile2,
            activity: Activity?,
            footerElement: HomeSection2,
            view: View?
        ) {
            if (HomepageUtils.isNonEmpty(item.path)) {
                if ("1" == item.type) {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        item.path.trim(),
                        "Acme Directory"
                    )
                } else {
                    AnalyticsTracker.getInstance().openLink(
                        activity,
                        item.path.trim(), null, HomepageUtils.FALLBACK_URL
                    )
                }
                // The label is li when non-blank. Otherwise it is built as in the adapter:
                // displayType "grid", text "Offers" gives "fe_grid_Offers", and with heading "Top"
                // it gives "fe_grid_Top_Offers", with text untrimmed.
                val heading = footerElement.heading ?: ""
                if (item.listId == null || item.listId.trim().isEmpty()) {
                    if (heading.isBlank()) {
                        AnalyticsTracker.getInstance().trackClick(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + item.text.trim())
                    } else {
                        AnalyticsTracker.getInstance().trackClick(
                            "hmpge",
                            "fe_" + footerElement.displayType.trim() + "_" + heading.trim() + "_" + item.text)
                    }
                } else {
                    AnalyticsTracker.getInstance().trackClick("hmpge", item.listId)
                }
                // menu_header is added only for a non-blank heading. menu_name falls back to
                // "banner" when the text is empty.
                val params = Bundle()
                params.putString("page_type", AnalyticsEvents.homePage)
                params.putString("menu_position", AnalyticsEvents.footerPage2)
                if (!heading.isBlank()) params.putString(
                    "menu_header",
                    heading.trim())
                if (item.text.isNotEmpty()) params.putString(
                    "menu_name",
                    item.text
                ) else params.putString("menu_name", "banner")
                // position and sub_position come from the element's jsonData, not from the item.
                // So every item in one element reports the same values.
                val eventData = footerElement.jsonData
                if (eventData != null) {
                    if (eventData.optString("position").isNotEmpty()) {
                        params.putString("position", eventData.optString("position"))
                    }
                    if (eventData.optString("sub_position").isNotEmpty()) {
                        params.putString("sub_position", eventData.optString("sub_position"))
                    }
                }
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, params)
            }
        }
    }
}
