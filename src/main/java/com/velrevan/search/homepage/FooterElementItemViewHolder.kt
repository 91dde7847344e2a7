/*
 * Shows one footer item as a tappable tile and handles what happens when it is tapped. `bindItem`
 * sizes the tile from the screen width, loads its image, picks its title and attaches the click
 * handler. On a click, `onItemClick` first navigates and only then records analytics. Navigation
 * goes either to the deep-link router or to the analytics tracker's deep-link handler, chosen by
 * `item.type`. A tap on an item with an empty path does nothing at all.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents

class FooterElementItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    private val titleView: TextView? = itemView.findViewById(R.id.text)
    
    private val container: LinearLayout? = itemView.findViewById(R.id.layout_footer_element_item)
    private val imageView: AppCompatImageView? = itemView.findViewById(R.id.image_view)
    
    /**
     * Pixel width computed by `setItemWidth` and read right after it in `bindItem`; it stays 0
     * until the first successful computation.
     */
    private var itemWidth = 0

    /**
     * Width is the screen width in pixels minus 190dp, split across at most 3 columns. For
     * example, 1080px at density 2.75 gives 1080 - 522.5 = 557.5, truncated to 557, then 557 / 3 =
     * 185px. A column count of 0 throws on the integer division.
     */
    private fun setItemWidth(columness: Int, activity: Activity?) {
        var col = columness
        if (col >= 3) {
            col = 3
        }
        val width = VectorApp.getInstance().resources.displayMetrics.widthPixels -
                190 * VectorApp.getInstance().resources.displayMetrics.density
        itemWidth = (width.toInt() / col)
    }

    fun bindItem(
        activity: Activity?,
        city: String?,
        area: String?,
        item: HomeTile2,
        columnCount: Int,
        footerElement: HomeSection2
    ) {
        // Set Width
        try {
            // Any failure here, such as a zero column count or a missing container, is swallowed,
            // so the container keeps its layout width.
            setItemWidth(columnCount, activity)
            val params = container!!.layoutParams
            params.width = itemWidth
            container.layoutParams = params
        } catch (e: Exception) {
        }

        // Load Image
        if (HomepageUtils.isNonEmpty(item.imageUrl)) {
            com.velrevan.search.resultpage.ImageLoader.getInstance()
                .loadImageWithDefaultListener(
                    imageView,
                    item.imageUrl,
                    0, 0,
                    com.velrevan.search.resultpage.ImageLoader.SCALE_ROUNDED,
                    R.drawable.default_business_pic,
                    com.bumptech.glide.Priority.HIGH
                )
        }

        // The localized text wins over the plain text; when both are empty the title is hidden.
        if (HomepageUtils.isNonEmpty(item.textLn)) {
            titleView!!.visibility = View.VISIBLE
            titleView.text = item.textLn
        } else if (HomepageUtils.isNonEmpty(item.text)) {
            titleView!!.visibility = View.VISIBLE
            titleView.text = item.text
        } else {
            titleView!!.visibility = View.GONE
        }
        
        // Click Listener
        container!!.setOnClickListener { onItemClick(item, activity, footerElement, it) }
    }
    
    /**
     * Navigation errors end the method early, so no tracking is recorded for a tap that failed to
     * navigate.
     */
    private fun onItemClick(item: HomeTile2, activity: Activity?, footerElement: HomeSection2, view: View) {
        try {
            if (!HomepageUtils.isNonEmpty(item.path)) {
                return
            }
            // Type "1" goes through the deep-link router; every other type goes to the tracker's
            // deep-link handler with the shared fallback URL.
            if ("1" == item.type) {
                try {
                    val router = DeepLinkRouter.getInstance()
                    router.openLockedOrDialog(activity, item.path.trim())
                } catch (e: Exception) {
                }
            } else {
                AnalyticsTracker.getInstance().handleDeepLink(
                    activity, item.path.trim(), null,
                    HomepageUtils.fallbackUrl
                )
            }
        } catch (e: Exception) {
            // Returning here skips the whole tracking block below.
            return
        }

        try {
            // Tracking
            var menuHeaderName = ""
            if (footerElement.heading != null) {
                menuHeaderName = footerElement.heading
            }
            var isSent = false
            // A non-blank `li` value is used as the click label as is, and the generated "fe_"
            // label is then skipped.
            if (item.listId != null && item.listId.trim().isNotEmpty()) {
                AnalyticsTracker.getInstance()
                    .trackClick("hmpge", item.listId)
                isSent = true
            }
            
            if (!isSent) {
                // The generated label joins display type, optional heading and text, e.g. "grid",
                // "Popular", "Pizza" gives "fe_grid_Popular_Pizza", or "fe_grid_Pizza" with no
                // heading.
                if (menuHeaderName.isBlank()) {
                    AnalyticsTracker.getInstance().trackClick(
                        "hmpge",
                        "fe_" + footerElement.displayType.trim() + "_" + item.text.trim()
                    )
                } else {
                    AnalyticsTracker.getInstance().trackClick(
                        "hmpge",
                        "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim() + "_" + item.text
                    )
                }
            }
            
            val bundle = Bundle()
            bundle.putString("page_type", AnalyticsEvents.homePage)
            bundle.putString("menu_position", AnalyticsEvents.footerPage2)
            // The menu header is added only when the heading is non-blank; the menu click event is
            // sent either way.
            if (!menuHeaderName.isBlank()) {
                bundle.putString("menu_header", footerElement.heading.trim())
            }
            // Items with empty text are reported under the menu name "banner".
            if (item.text.isNotEmpty()) {
                bundle.putString("menu_name", item.text)
            } else {
                bundle.putString("menu_name", "banner")
            }
            // Only non-empty "position" and "sub_position" values from the event data are copied
            // into the event bundle.
            if (item.eventData != null) {
                if (item.eventData!!.optString("position")
                        .isNotEmpty()
                ) {
                    bundle.putString(
                        "position",
                        item.eventData!!.optString("position")
                    )
                }
                if (item.eventData!!.optString(
                        "sub_position"
                    )
                        .isNotEmpty()
                ) {
                    bundle.putString(
                        "sub_position",
                        item.eventData!!.optString("sub_position")
                    )
                }
            }
            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
        } catch (e: Exception) {
        }
    }
}
