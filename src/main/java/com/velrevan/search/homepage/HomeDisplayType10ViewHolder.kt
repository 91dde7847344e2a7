/*
 * Shows one home-page section as an optional header above a two-column grid of the section's
 * items. bindFooter keeps the grid's layout manager and adapter across binds: the first bind
 * creates them, and later binds hand the new section to the existing adapter and refresh it. The
 * header text prefers headingLn over heading and is hidden when both are empty. When path is
 * non-empty, the arrow is shown and a header click opens that path, then logs an analytics event.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp

/**
 * ViewHolder for a home footer section shown as a 2-column grid.
 *
 * Structure:
 *   - header_layout: header text (heading/heading_ln) + arrow (if path exists)
 *   - recycler_view: 2-column GridLayoutManager
 */
class HomeDisplayType10ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once in init. bindFooter dereferences these with !!, so the inflated layout must
     * contain each id or binding throws.
     */
    private val headerLayout: RelativeLayout?
    private val headerTextView: TextView?
    private val arrowImageView: ImageView?
    private val recyclerView: RecyclerView?
    private val itemWidth: Int

    init {
        // Header layout
        headerLayout = itemView.findViewById(R.id.header_layout)
        headerTextView = itemView.findViewById(R.id.header_text_view)
        arrowImageView = itemView.findViewById(R.id.arrow_image_view)
        
        // RecyclerView container
        recyclerView = itemView.findViewById(R.id.recycler_view)

        // Item width: half the screen width minus 26dp
        val dm = VectorApp.getInstance().resources.displayMetrics
        // For example, a width of 1080 px at density 3 gives 1080 / 2 - 78 = 462 px.
        itemWidth = dm.widthPixels / 2 - (26 * dm.density).toInt()
        
        val containerLayout: LinearLayout = itemView.findViewById(R.id.super_lay)
    }

    /**
     * keyword and sourceTag reach only an adapter created here, because later binds pass just the
     * new section to updateFooter.
     */
    fun bindFooter(
        mActivity: Activity,
        keyword: String?,
        sourceTag: String?,
        footerElement: HomeSection
    ) {
        // Initialize LayoutManager if needed (2-column grid) - only create once
        if (recyclerView!!.layoutManager == null) {
            // Created only when none is set, so a recycled holder keeps its existing two-column
            // manager.
            val gridLayoutManager = GridLayoutManager(VectorApp.getInstance().applicationContext, 2)
            recyclerView!!.layoutManager = gridLayoutManager
        }
        
        // Bind header
        if (HomeUtils.isNotEmptyString(footerElement.headingLn)) {
            headerLayout!!.visibility = View.VISIBLE
            headerTextView!!.text = footerElement.headingLn
        } else if (HomeUtils.isNotEmptyString(footerElement.heading)) {
            headerLayout!!.visibility = View.VISIBLE
            headerTextView!!.text = footerElement.heading
        } else {
            // With neither heading present, the whole header, arrow included, is hidden.
            headerLayout!!.visibility = View.GONE
        }

        // Show the items grid
        val items = footerElement.items
        // A null or empty list hides the grid but leaves any existing adapter attached, holding
        // the previous section's data.
        if (items != null && items.size > 0) {
            recyclerView!!.visibility = View.VISIBLE
            
            // Initialize adapter only if needed - let adapter handle item updates
            if (recyclerView!!.adapter == null) {
                val adapter = HomeDisplayType10Adapter(mActivity, keyword, sourceTag, footerElement)
                recyclerView!!.adapter = adapter
            } else if (recyclerView!!.adapter is HomeDisplayType10Adapter) {
                // An adapter of any other type is left untouched.
                val adapter = recyclerView!!.adapter as HomeDisplayType10Adapter
                adapter.updateFooter(footerElement)
                // Triggers a full redraw, because updateFooter swaps the whole section.
                adapter.notifyDataSetChanged()
            }
        } else {
            recyclerView!!.visibility = View.GONE
        }

        // Setup header click
        try {
            // The listener is cleared when path is empty, so a recycled holder never opens the
            // previous section's path.
            if (HomeUtils.isNotEmptyString(footerElement.path)) {
                arrowImageView!!.visibility = View.VISIBLE
                headerLayout!!.setOnClickListener(HomeDisplayType10ClickListener(footerElement, mActivity))
            } else {
                arrowImageView!!.visibility = View.GONE
                headerLayout!!.setOnClickListener(null)
            }
        } catch (e: Exception) {
            // Silent fail
        }
    }

    /**
     * Click listener for header (opens path from parent FooterElement)
     */
    class HomeDisplayType10ClickListener(
        private val footerElement: HomeSection,
        private val activity: Activity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The open call and the tracking call share one try, so an exception while opening
            // also skips the event.
            try {
                // Only the exact string "1" routes to openUrl. Any other pathType, including null,
                // goes through openPath with the source tag "home_footer_slide".
                if ("1" == footerElement.pathType) {
                    HomeUtils.openUrl(activity, footerElement.path.trim(), "Justdial")
                } else {
                    val y = AnalyticsTracker.getInstance()
                    // After opening, an event named from displayType and heading is logged. It
                    // uses heading, not headingLn, even when the header shows headingLn.
                    y.openPath(activity, footerElement.path.trim(), null, "home_footer_slide")
                }
                // Analytics tracking
                AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim())
            } catch (e: Exception) {
                // Silent fail
            }
        }
    }
}
