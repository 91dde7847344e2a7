package com.velrevan.search.homepage

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

/**
 * ViewHolder for horizontal footer sub-items.
 */
class FooterItemViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.item_title)
    private val image: ImageView = itemView.findViewById(R.id.item_image)
    private val container: LinearLayout = itemView.findViewById(R.id.item_container)

    private var width = 0

    private fun updateWidth(size: Int, activity: Activity?) {
        // Five or more items are sized as if there were four, so items never get narrower than the
        // four-item width.
        width = HomeUtils.calculateItemWidth(activity, if (size >= 4) 4 else size, 50)
    }

    /**
     * Bind footer item data.
     *
     * @param activity Host activity.
     * @param source Source name (unused in basic binding).
     * @param category Category name (unused in basic binding).
     * @param footerItem The sub-item to display.
     * @param size Total number of footer items (used for width calculation).
     * @param footerElement Parent footer element (used for analytics).
     */
    fun bind(activity: Activity?, source: String?, category: String?, footerItem: HomeSectionItem, size: Int, footerElement: HomeSection) {
        // Update width
        try {
            updateWidth(size, activity)
            val params = container.layoutParams
            params.width = width
            container.layoutParams = params
        } catch (e: Exception) {
            // Keep the layout's own size
        }

        // Image
        if (HomeUtils.isNotEmptyString(footerItem.image)) {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                image, footerItem.image, 0, 0,
                ImageLoader.SCALE_NONE, R.drawable.placeholder, Priority.HIGH
            )
        }

        // Title
        if (HomeUtils.isNotEmptyString(footerItem.textLn)) {
            // textLn wins over text. When both are empty the title is GONE.
            title.visibility = View.VISIBLE
            title.text = footerItem.textLn
        } else if (HomeUtils.isNotEmptyString(footerItem.text)) {
            title.visibility = View.VISIBLE
            title.text = footerItem.text
        } else {
            title.visibility = View.GONE
        }

        // Click: open the item's path and log the event
        container.setOnClickListener(object : View.OnClickListener {
            // Rebuilt on every bind, so the listener captures this item and not one from an
            // earlier bind.
            override fun onClick(v: View?) {
                // An empty path makes the click do nothing and log no event.
                if (HomeUtils.isNotEmptyString(footerItem.path)) {
                    // Type "1" opens the path as a URL. Any other type goes through
                    // Analytics.openPath.
                    if ("1" == footerItem.type) {
                        HomeUtils.openUrl(activity, footerItem.path.trim(), "Justdial")
                    } else {
                        AnalyticsTracker.getInstance().openPath(activity, footerItem.path.trim(), null, "home_footer_slide")
                    }
                    // The event label is "fe_<displayType>_<text>" when the heading is null or
                    // blank, else "fe_<displayType>_<heading>_<text>". For example, displayType
                    // "7", heading "Offers" and text "Gold" give "fe_7_Offers_Gold".
                    val sectionName = footerElement.heading ?: ""
                    if (sectionName.isBlank()) {
                        AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + footerItem.text.trim())
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim() + "_" + footerItem.text)
                    }
                }
            }
        })
    }
}
