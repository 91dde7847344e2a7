/*
 * Binds one home-page section shown as an optional header and a horizontal strip of slides.
 * bindFooter sets up the strip's layout manager once, shows the header from the localized or plain
 * heading, and creates or refreshes a HomeDisplayType8Adapter with the section's items. The header
 * is clickable only when the section has a path. Its listener either opens the path or reports a
 * click, and then records an analytics event. Because holders are recycled, each bind resets
 * visibility and listeners for the section it receives.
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

/**
 * ViewHolder for display type 8: a header and a horizontal RecyclerView of slides.
 */
class HomeDisplayType8ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val containerLayout: RelativeLayout? = itemView.findViewById(R.id.header_layout)
    private val titleView: TextView? = itemView.findViewById(R.id.title_txt)
    private val imageView: ImageView? = itemView.findViewById(R.id.arrow_image)
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_view)

    private var itemWidth: Int = 0

    init {
        val parentLayout: LinearLayout? = itemView.findViewById(R.id.parent_layout)

        // Calculate width as: (screen width / 2) - 26dp
        val screenWidth = VectorApp.getInstance().resources.displayMetrics.widthPixels
        // Example: a 1080 px wide screen with density 3 gives 540 − 78 = 462 px.
        itemWidth = (screenWidth / 2) - (26 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

        val density = VectorApp.getInstance().resources.displayMetrics.density
    }

    fun bindFooter(activity: Activity, keyword: String?, sourceTag: String?, footerElement: HomeSection) {

        // Set the layout manager only once
        if (recyclerView!!.layoutManager == null) {
            recyclerView!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        }

        // Set title
        if (PrefKeys.isNotEmptyString(footerElement.headingLn)) {
            containerLayout!!.visibility = View.VISIBLE
            titleView!!.text = footerElement.headingLn
        } else if (PrefKeys.isNotEmptyString(footerElement.heading)) {
            containerLayout!!.visibility = View.VISIBLE
            titleView!!.text = footerElement.heading
        } else {
            containerLayout!!.visibility = View.GONE
        }

        // Set up RecyclerView
        if (footerElement.items != null && footerElement.items!!.size > 0) {
            recyclerView!!.visibility = View.VISIBLE

            // The adapter is reused across binds. When the adapter already set is some other type,
            // it is left untouched and no refresh happens.
            if (recyclerView!!.adapter == null) {
                val adapter = HomeDisplayType8Adapter(activity, keyword, sourceTag, footerElement)
                recyclerView!!.adapter = adapter
            } else {
                if (recyclerView!!.adapter is HomeDisplayType8Adapter) {
                    val adapter = recyclerView!!.adapter as HomeDisplayType8Adapter
                    // Swaps in the new section and then redraws every item, since the item list
                    // may differ completely from the previous bind.
                    adapter.updateFooterElement(footerElement)
                    (recyclerView!!.adapter as HomeDisplayType8Adapter).notifyDataSetChanged()
                }
            }
        } else {
            // An empty or null item list hides the strip but leaves its adapter in place for a
            // later bind.
            recyclerView!!.visibility = View.GONE
        }

        // Handle click for title
        try {
            // An empty path hides the arrow and removes the listener, so a recycled header does
            // not keep opening the previous section's path.
            if (PrefKeys.isNotEmptyString(footerElement.path)) {
                imageView!!.visibility = View.VISIBLE
                containerLayout!!.setOnClickListener(HomeDisplayType8ClickListener(footerElement, activity))
            } else {
                imageView!!.visibility = View.GONE
                containerLayout!!.setOnClickListener(null)
            }
        } catch (e: Exception) {
            // Ignore
        }
    }

    class HomeDisplayType8ClickListener(
        private val footerElement: HomeSection,
        private val activity: Activity
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            try {
                // pathType "1" opens the section's path. Any other value reports it as a click
                // under the "home_footer_slide" label.
                if ("1" == footerElement.pathType) {
                    PrefKeys.openUrl(activity, footerElement.path.trim(), "ExampleApp")
                } else {
                    AnalyticsTracker.getInstance().trackClick(activity, footerElement.path.trim(), null, "home_footer_slide")
                }
                // Recorded after either branch, using the section's displayType and heading. An
                // exception in an earlier step skips it.
                AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_${footerElement.displayType.trim()}_${footerElement.heading.trim()}")
            } catch (e: Exception) {
                // Ignore
            }
        }
    }
}
