/*
 * Binds a section header and a horizontal row of the section's items. Header text prefers
 * headingLn over heading, and the header container is hidden when both are empty. The row's
 * adapter is created on the first bind. Later binds on the recycled holder reuse it through
 * setFooterElement and notifyDataSetChanged. When the section has a path, the header shows an icon
 * and opens that path on click.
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
import com.velrevan.search.VectorApp

class HomeDisplayType2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.hero_title)
    private val iconView: ImageView = itemView.findViewById(R.id.hero_title_icon)
    private val itemsRecycler: RecyclerView = itemView.findViewById(R.id.home_data_list_items_recycler)
    private val containerView: RelativeLayout = itemView.findViewById(R.id.hero_title_container_layout)


    private var itemWidth: Int

    init {
        val layout = itemView.findViewById<LinearLayout>(R.id.image_container_layout)
        val context = VectorApp.getInstance()
        // Half the screen width minus 26dp, computed from the application's display metrics. On a
        // 1080 px wide screen with density 3, that is 540 - 78 = 462.
        itemWidth = (context.resources.displayMetrics.widthPixels / 2) -
                (26 * context.resources.displayMetrics.density).toInt()
        val density = context.resources.displayMetrics.density
    }

    fun bind(
        activity: Activity?,
        source: String?,
        referrer: String?,
        footerElement: HomeSection
    ) {
        // Setup recycler
        if (itemsRecycler.layoutManager == null) {
            itemsRecycler.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }

        // Set title
        if (HomepageHelper.isNotEmptyString(footerElement.headingLn)) {
            containerView.visibility = View.VISIBLE
            titleView.text = footerElement.headingLn
        } else if (HomepageHelper.isNotEmptyString(footerElement.heading)) {
            containerView.visibility = View.VISIBLE
            titleView.text = footerElement.heading
        } else {
            containerView.visibility = View.GONE
        }

        // Setup items adapter
        if (footerElement.items != null && footerElement.items.size > 0) {
            itemsRecycler.visibility = View.VISIBLE

            // Reusing the adapter keeps the row's views. The explicit notify is required because
            // setFooterElement alone does not refresh the list.
            if (itemsRecycler.adapter == null) {
                itemsRecycler.adapter =
                    HomeDisplayType2Adapter(activity, source, referrer, footerElement)
            } else {
                (itemsRecycler.adapter as? HomeDisplayType2Adapter)?.apply {
                    setFooterElement(footerElement)
                    notifyDataSetChanged()
                }
            }
        } else {
            itemsRecycler.visibility = View.GONE
        }

        // Handle click
        try {
            if (HomepageHelper.isNotEmptyString(footerElement.path)) {
                iconView.visibility = View.VISIBLE
                containerView.setOnClickListener(
                    HomeDisplayType2ClickListener(
                        footerElement,
                        activity
                    )
                )
            } else {
                iconView.visibility = View.GONE
                // Clearing the listener keeps a recycled holder from opening the previous
                // section's path.
                containerView.setOnClickListener(null)
            }
        } catch (_: Exception) {
        }
    }

    private class HomeDisplayType2ClickListener(
        private val footerElement: HomeSection,
        private val activity: Activity?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            try {
                // pathType "1" opens the trimmed path through openUrl. Any other value routes it
                // through AnalyticsTracker.openPath with "home_footer_slide". Failures are
                // silently dropped.
                if ("1" == footerElement.pathType) {
                    HomepageHelper.openUrl(activity, footerElement.path.trim(), "ExampleApp")
                } else {
                    AnalyticsTracker.getInstance().openPath(
                        activity,
                        footerElement.path.trim(),
                        null,
                        "home_footer_slide"
                    )
                }
            } catch (_: Exception) {
            }
        }
    }
}
