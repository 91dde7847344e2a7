/*
 * Binds a homepage footer section made of a coloured background panel, a description title, a
 * horizontal nested list and a "more" strip. The panel is sized to a single column and the
 * element's aspect ratio. The list's layout manager and FooterAdapter7 are created on the first
 * bind and reused afterwards; later binds hand the new element to the adapter and refresh it
 * fully. Sizing, colouring and title each run under their own try, so a failure in one leaves the
 * others to run. Tapping the more strip routes through DeepLinkRouter.openLockedOrPay.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R

class FooterViewHolder4(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView? = itemView.findViewById(R.id.footer_title)
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerView)
    private val clickLayout: LinearLayout? = itemView.findViewById(R.id.image_container)
    private val backgroundLayout: LinearLayout? = itemView.findViewById(R.id.backgroundLayout)
    private val moreLayout: LinearLayout? = itemView.findViewById(R.id.more_layout)
    /**
     * Set by computeItemWidth at the start of bind and read by the sizing code that follows.
     */
    private var itemWidth = 0

    init {
        // Looked up but not used further.
        val appCompatImageView: AppCompatImageView? = itemView.findViewById(R.id.image)
        val cardView: CardView? = itemView.findViewById(R.id.card_container)
    }

    /**
     * The column count equals itemCount; bind always passes 1, so the width is
     * calculateColumnWidth for one column with 30 passed through.
     */
    private fun computeItemWidth(itemCount: Int, activity: Activity) {
        val columns = itemCount
        itemWidth = HomepageUtils.calculateColumnWidth(activity, columns, 30)
    }

    fun bind(
        activity: Activity,
        city: String?,
        area: String?,
        footerElement: HomeSection2
    ) {
        // Only set once, so a recycled holder keeps its horizontal layout manager.
        if (recyclerView!!.layoutManager == null) {
            recyclerView!!.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
        try {
            computeItemWidth(1, activity)
            // The cast needs backgroundLayout's parent to be a FrameLayout; otherwise the outer
            // catch leaves the panel at its inflated size.
            val lp1 = backgroundLayout!!.layoutParams as FrameLayout.LayoutParams
            lp1.width = itemWidth

            try {
                // Height follows the "width:height" aspect ratio of the footer element.
                val aspectRatio = footerElement.aspectRatio
                if (!aspectRatio.trim { it <= ' ' }.isEmpty()) {
                    val ratio = aspectRatio.split(":".toRegex()).toTypedArray()
                    val widthRatio = ratio[0].toFloat()
                    val heightRatio = ratio[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // Example: an itemWidth of 1000 px with ratio "2:1" gives 1000 * 0.5 = 500 px.
                    lp1.height = (itemWidth * (heightRatio / widthRatio)).toInt()
                } else {
                    // With no ratio, the height is the width minus 232 dp in pixels; for instance,
                    // if itemWidth is 1000 px and 232 dp converts to 696 px, the height is 304 px.
                    lp1.height =
                        itemWidth - HomepageUtils.dpToPx(232f, activity).toInt()
                }
            } catch (e: Exception) {
                // A ratio with no colon or a non-numeric part gets the same width-minus-232 dp
                // height as a blank ratio.
                lp1.height =
                    itemWidth - HomepageUtils.dpToPx(232f, activity).toInt()
            }
            backgroundLayout!!.layoutParams = lp1
        } catch (ignored: Exception) {
        }

        try {
            // Each colour is parsed in its own try, so an unparsable string leaves only that
            // view's background unchanged.
            if (HomepageUtils.isNonEmpty(footerElement.bgColour1)) {
                try {
                    val color = Color.parseColor(footerElement.bgColour1)
                    backgroundLayout!!.setBackgroundColor(color)
                } catch (ignore: Exception) {
                }
            }
            if (HomepageUtils.isNonEmpty(footerElement.bgColour2)) {
                try {
                    val color = Color.parseColor(footerElement.bgColour2)
                    moreLayout!!.setBackgroundColor(color)
                } catch (ignore: Exception) {
                }
            }
            // The descriptionLn value wins over description; the title is hidden when both are
            // empty.
            if (HomepageUtils.isNonEmpty(footerElement.descriptionLn)) {
                titleView!!.visibility = View.VISIBLE
                titleView!!.text = footerElement.descriptionLn
            } else if (HomepageUtils.isNonEmpty(footerElement.description)) {
                titleView!!.visibility = View.VISIBLE
                titleView!!.text = footerElement.description
            } else {
                titleView!!.visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
        // Empty or null data hides the list but keeps any attached adapter for later binds.
        if (footerElement.items != null && 0 < footerElement.items.size) {
            recyclerView!!.visibility = View.VISIBLE
            var adapter = recyclerView!!.adapter
            if (adapter == null) {
                // City and area are fixed here on the first bind; later binds pass only the new
                // footer element, so they keep these values.
                adapter = FooterAdapter7(activity, city, area, footerElement)
                recyclerView!!.adapter = adapter
            } else if (adapter is FooterAdapter7) {
                adapter.updateFooter(footerElement)
                // A full refresh is needed because updateFooter itself does not notify.
                adapter.notifyDataSetChanged()
            }
        } else {
            recyclerView!!.visibility = View.GONE
        }

        // The listener is replaced on each bind, so it uses the activity from the latest bind.
        moreLayout!!.setOnClickListener { view ->
            openMore(
                activity,
                view
            )
        }
        // Setting a listener makes the container clickable, so taps land here and do not reach the
        // parent.
        clickLayout!!.setOnClickListener { view -> onClickLayout(view) }
    }


    private fun onClickLayout(view: View) {
        // Intentionally does nothing.
    }

    private fun openMore(activity: Activity, view: View) {
        try {
            // Any exception from the router is swallowed, leaving the tap with no visible effect.
            DeepLinkRouter.getInstance().openLockedOrPay(activity)
        } catch (ignored: Exception) {
        }
    }
}
