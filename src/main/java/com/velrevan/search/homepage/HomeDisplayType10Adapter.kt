/*
 * Shows one home-page section as a grid of tappable footer items, each with an image and a label.
 * The adapter keeps the section and its item list and inflates one layout for every row. For each
 * row it hands the item and the whole section to the view holder. The holder sets the item's width
 * from a two-column layout and its height from the section's aspect ratio, then loads the image,
 * picks the label and attaches a click listener. updateFooter replaces the section and the list
 * together, but it does not notify the adapter, so the caller must.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

/**
 * Adapter for display type 10: footer items with an image and a label.
 */
class HomeDisplayType10Adapter(
    private val activity: Activity?,
    private val keyword: String?,
    private val sourceTag: String?,
    private var footerElement: HomeSection
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The `!!` makes a section with a null item list throw during construction, so later code can
     * assume a list is present.
     */
    private var footerItems: List<HomeSectionItem>? = footerElement.items!!

    /**
     * Replaces the section and its list together, so that the holders' aspect ratio, heading and
     * item count all come from the same section.
     */
    fun updateFooter(footerElement: HomeSection) {
        this.footerElement = footerElement
        this.footerItems = footerElement.items!!
    }

    override fun getItemCount(): Int {
        return footerItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeDisplayType10ViewHolder) {
            // The whole section goes along with the item because bind reads aspRatio, displayType,
            // heading and the item count from it.
            holder.bind(activity, keyword, sourceTag, footerItems!![position], footerElement)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses this one layout, and viewType is ignored.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.home_display_type_10_item, parent, false)
        return HomeDisplayType10ViewHolder(v)
    }

    class HomeDisplayType10ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * These lookups may return null, and bind later uses `!!` on them outside any try block,
         * so a layout without one of these ids makes binding throw.
         */
        private val titleView: TextView? = itemView.findViewById(R.id.title_txt)
        private val itemLayout: LinearLayout? = itemView.findViewById(R.id.parent_layout)
        private val imageView: AppCompatImageView? = itemView.findViewById(R.id.image)
        private val containerLayout: RelativeLayout? = itemView.findViewById(R.id.container_layout)

        /**
         * Recomputed on every bind before any layout params are written, so a recycled holder
         * never keeps a width from an earlier screen state.
         */
        private var itemWidth: Int = 0

        /**
         * Calculate width for 2 columns with a gap of 15
         */
        private fun calculateWidth(count: Int, activity: Activity?) {
            val numColumns = 2
            val gap = 15
            // Stores the result in itemWidth, which bind reads right after this call, so this call
            // must come first.
            itemWidth = PrefKeys.calculateItemWidth(activity, numColumns, gap)
        }

        fun bind(activity: Activity?, keyword: String?, sourceTag: String?,
                 mFooterElementItemList: HomeSectionItem, footerElement: HomeSection) {

            // Calculate width based on items count
            calculateWidth(footerElement.items.size, activity)

            // Set image if available
            if (PrefKeys.isNotEmptyString(mFooterElementItemList.image)) {
                // Sizing from the ratio and image loading run only for items with a non-empty
                // image; otherwise the image is cleared and both heights wrap their content. Both
                // layouts share itemWidth as their base.
                val layoutParams = itemLayout!!.layoutParams
                layoutParams.width = itemWidth
                itemLayout!!.layoutParams = layoutParams

                // The cast requires containerLayout to sit inside a LinearLayout; with any other
                // parent this line throws ClassCastException.
                val containerParams = containerLayout!!.layoutParams as LinearLayout.LayoutParams
                // The container is narrower than the item by the 15-unit inset from
                // PrefKeys.dpToPx; the height calculations below use this same reduced width.
                containerParams.width = itemWidth - PrefKeys.dpToPx(15f, activity).toInt()

                // Calculate height based on aspect ratio
                try {
                    if (footerElement.aspRatio.trim().isNotEmpty()) {
                        // The ratio is expected as "W:H". A value without a colon makes frArray[1]
                        // throw, and a non-numeric part makes Float.valueOf throw; both cases end
                        // in the square fallback.
                        val frArray = footerElement.aspRatio.split(Regex(":")).toTypedArray()
                        val mWidthRatio = java.lang.Float.valueOf(frArray[0])
                        val mHeightRatio = java.lang.Float.valueOf(frArray[1])
                        val metrics = DisplayMetrics()
                        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
                        val mWidth = itemWidth - PrefKeys.dpToPx(15f, activity).toInt()
                        // Example: itemWidth 500, inset 40 and ratio "16:9" give mWidth 460 and a
                        // height of 460 × 9/16 = 258.75, which is truncated to 258.
                        val mHeight = (mWidth * (mHeightRatio / mWidthRatio)).toInt()
                        containerParams.height = mHeight
                        layoutParams.height = mHeight
                    } else {
                        // With a blank ratio the height equals the container width, so the image
                        // area is square.
                        containerParams.height = itemWidth - PrefKeys.dpToPx(15f, activity).toInt()
                        layoutParams.height = itemWidth - PrefKeys.dpToPx(15f, activity).toInt()
                    }
                } catch (e: Exception) {
                    // Fallback to square aspect ratio
                    containerParams.height = itemWidth - PrefKeys.dpToPx(15f, activity).toInt()
                    // Also reached when activity is null, because `activity!!` throws before any
                    // height is set.
                    layoutParams.height = itemWidth - PrefKeys.dpToPx(15f, activity).toInt()
                }

                // Only the container's params are reassigned here. itemLayout's height was written
                // into the params object that was already assigned to it earlier.
                containerLayout!!.layoutParams = containerParams

                // Load image
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    imageView,
                    mFooterElementItemList.getImage(),
                    0,
                    0,
                    ImageLoader.SCALE_NONE,
                    R.drawable.bg_shadow,
                    Priority.HIGH
                )
            } else {
                // Clearing the Glide request and the drawable stops a recycled holder from
                // showing, or later receiving, the image of an item it showed before.
                imageView?.let { Glide.clear(it) }
                imageView?.setImageDrawable(null)
                // Undoes the fixed heights a previous image item may have set, while keeping the
                // shared width.
                itemLayout?.layoutParams = itemLayout?.layoutParams?.apply { width = itemWidth; height = ViewGroup.LayoutParams.WRAP_CONTENT }
                containerLayout?.layoutParams = containerLayout?.layoutParams?.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            }

            // Set text
            if (PrefKeys.isNotEmptyString(mFooterElementItemList.textLn)) {
                // textLn is preferred over text, and the label is hidden only when both are empty.
                titleView!!.visibility = View.VISIBLE
                titleView!!.text = mFooterElementItemList.textLn
            } else if (PrefKeys.isNotEmptyString(mFooterElementItemList.text)) {
                titleView!!.visibility = View.VISIBLE
                titleView!!.text = mFooterElementItemList.text
            } else {
                titleView!!.visibility = View.GONE
            }

            // Set click listener
            containerLayout!!.setOnClickListener(
                HomeDisplayType10ClickListener(mFooterElementItemList, activity, footerElement))
        }

        /**
         * Captures the item and the section at bind time, so each bind replaces the listener with
         * one for the current item.
         */
        class HomeDisplayType10ClickListener(
            private val item: HomeSectionItem?,
            private val activity: Activity?,
            private val footerElement: HomeSection
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                // Any exception in navigation or analytics is swallowed, so a click never crashes
                // the screen.
                try {
                    item?.let { item ->
                        if (PrefKeys.isNotEmptyString(item.path)) {
                            if ("1" == item.type) {
                                // Type "1" opens the trimmed path through openUrl. Any other type,
                                // including null, reports it through trackClick instead.
                                PrefKeys.openUrl(activity, item.path.trim(), "ExampleApp")
                            } else {
                                AnalyticsTracker.getInstance().trackClick(activity, item.path.trim(), null, "home_footer_slide")
                            }
                        }
                        // The event is recorded even when the path is empty. Example: displayType
                        // "10" and text "News" with a blank heading give "fe_10_News". With
                        // heading "Top" they give "fe_10_Top_News".
                        if (footerElement.heading.isNullOrBlank()) {
                            AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_${footerElement.displayType.trim()}_${item.text.trim()}")
                        } else {
                            AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_${footerElement.displayType.trim()}_${footerElement.heading.trim()}_${item.text}")
                        }
                    }
                } catch (e: Exception) {
                    // Ignore
                }
            }
        }
    }
}
