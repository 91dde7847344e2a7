/*
 * Lays out a footer section's items as equal-width cards. FooterAdapter4 holds the section and its
 * item list, inflates footer_item_layout and passes each item, together with the list size and the
 * section, to FooterItemViewHolder.bind. bind sizes the cell from a column count capped at four
 * and sets the card height from the section's aspect ratio, or 94dp by default. It then loads the
 * image, chooses the localized or plain title and attaches the tap handler. The top-level
 * onItemClick navigates and records both a tracker click and a menu-click analytics event.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader

/**
 * Does nothing when the item has no path. Navigation errors are swallowed so that the tracking
 * below still runs.
 */
private fun onItemClick(
    item: HomeTile2, activity: Activity?,
    footerElement: HomeSection2,
    v: View) {
    item.let {

        if (HomepageUtils.isNonEmpty(it.path)) {
            try {
                if ("1" == it.type) {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        it.path.trim(),
                        "Findora"
                    )
                } else {
                    AnalyticsTracker.getInstance().openUrl(
                        activity,
                        it.path.trim(),
                        null, HomepageUtils.fallbackUrl
                    )
                }
            } catch (_: Exception) {
            }

            // Holds the heading untrimmed; the isBlank checks on it ignore surrounding whitespace
            // anyway.
            val trimmedHeading =
                footerElement.heading ?: ""
            // The click label is chosen in order: item li if non-blank; else
            // "fe_<displayType>_<text>" when the heading is blank; else
            // "fe_<displayType>_<heading>_<text>". For example, displayType "grid", heading
            // "Services " and text "Cabs" give "fe_grid_Services_Cabs". In the last branch the
            // text is not trimmed.
            if (it.listId != null && it.listId
                    .trim().isNotEmpty()
            ) {
                AnalyticsTracker.getInstance()
                    .trackClick("hmpge", it.listId)
            } else if (trimmedHeading.isBlank()) {
                val mode =
                    footerElement.displayType.trim()
                AnalyticsTracker.getInstance()
                    .trackClick("hmpge", "fe_" + mode + "_" + it.text.trim())
            } else {
                AnalyticsTracker.getInstance().trackClick(
                    "hmpge",
                    "fe_" + footerElement.displayType
                        .trim() + "_" + footerElement.heading
                        .trim() + "_" + it.text
                )
            }
            val bundle = Bundle()
            bundle.putString(
                "page_type",
                AnalyticsEvents.homePage
            )
            bundle.putString(
                "menu_position",
                AnalyticsEvents.footerPage2
            )
            if (!trimmedHeading.isBlank()) {
                bundle.putString(
                    "menu_header",
                    footerElement.heading.trim())
            }
            // Items with no text, such as image-only tiles, are reported under the menu name
            // "banner".
            if (it.text.isNotEmpty()) {
                bundle.putString("menu_name", it.text)
            } else {
                bundle.putString("menu_name", "banner")
            }
            // optString returns "" for absent keys, so each key is added only when it has a value.
            it.eventData?.apply {
                if (optString("position").isNotEmpty()) {
                    bundle.putString("position", optString("position"))
                }
                if (optString("sub_position").isNotEmpty()) {
                    bundle.putString("sub_position", optString("sub_position"))
                }
            }
            AnalyticsEvents.trackEvent(
                AnalyticsEvents.menuClick,
                bundle
            )
        }
    }

}
class FooterAdapter4(
    private var activity: Activity?,
    private var city: String?,
    private var area: String?,
    footerElement: HomeSection2
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable, but always given a value by the constructor and by setFooterElement, which is why
     * the !! dereferences below hold.
     */
    private var footerElement: HomeSection2? = footerElement

    private var footerItems: List<HomeTile2> =
        this.footerElement!!.items

    override fun getItemCount(): Int {
        return footerItems.size
    }

    /**
     * Only replaces the section and list references; notifying the adapter of the change is left
     * to the caller.
     */
    fun setFooterElement(footerElement: HomeSection2) {
        this.footerElement = footerElement
        this.footerItems = this.footerElement!!.items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterItemViewHolder) {
            val data = footerItems[position]
            // Every holder gets the same listSize, so all cells in one section compute the same
            // width.
            holder.bind(activity, city, area,data, footerItems.size, footerElement!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.footer_item_layout, parent, false)
        return FooterItemViewHolder(view)
    }

    class FooterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The views are looked up once per holder and dereferenced with !! in bind, so the
         * inflated layout must contain these ids.
         */
        private var cardView: CardView? = itemView.findViewById(R.id.cardView)
        private var titleView: TextView? = itemView.findViewById(R.id.titleText)
        private var imageView: AppCompatImageView?

        init {
            imageView = itemView.findViewById(R.id.iconImage)
        }
        private var container: RelativeLayout?

        init {
            container = itemView.findViewById(R.id.itemContainer)
        }
        private var itemWidth: Int = 0

        /**
         * The column count is the item count capped at 4: two items give 2 columns, seven items
         * give 4. The result is stored in itemWidth for bind.
         */
        private fun computeItemWidth(itemCount: Int, activity: Activity?) {
            val totalDesiredColumns = if (itemCount >= 4) 4 else itemCount
            itemWidth = HomepageUtils.calculateColumnWidth(activity, totalDesiredColumns, 20)
        }
        fun bind(
            activity: Activity?,
            city: String?,
            area: String?,
            item: HomeTile2,
            listSize: Int,
            footerElement: HomeSection2
        ) {
            try {
                computeItemWidth(listSize, activity)
                val params = container!!.layoutParams
                params.width = itemWidth
                // The card is 10dp narrower than its container, which leaves a gap between
                // neighbouring cells.
                val layoutParams = cardView!!.layoutParams as RelativeLayout.LayoutParams

                layoutParams.width = itemWidth - HomepageUtils.dpToPx(10f, activity).toInt()

                try {
                    // asp_ratio is read as "W:H". For example, "4:3" with a 200px card gives a
                    // height of 200 × 3 / 4 = 150px, applied to both card and container. A value
                    // without a colon or with non-numeric parts throws, and the catch below falls
                    // back to 94dp.
                    if (footerElement.aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                        val aspectRatio = Regex(":").split(
                            footerElement.aspectRatio, 0
                        )
                            .toTypedArray()
                        val widthRatio = aspectRatio[0].toFloat()
                        val heightRatio = aspectRatio[1].toFloat()
                        val width: Float = (itemWidth - HomepageUtils.dpToPx(10f, activity).toInt())
                            .toFloat()
                        val aspectRatio2 = heightRatio / widthRatio
                        val displayMetrics = DisplayMetrics()
                        val display: Display = activity!!.windowManager.defaultDisplay
                        display.getMetrics(displayMetrics)
                        val height = (width * aspectRatio2).toInt()
                        layoutParams.height = height
                        params.height = height
                    } else {
                        layoutParams.height = HomepageUtils.dpToPx(94f, activity).toInt()
                        params.height = HomepageUtils.dpToPx(94f, activity).toInt()
                    }
                } catch (ex: java.lang.Exception) {
                    layoutParams.height = HomepageUtils.dpToPx(94f, activity).toInt()
                    params.height = HomepageUtils.dpToPx(94f, activity).toInt()
                }
                // Reassigning the layout params is what makes the changed width and height take
                // effect.
                cardView!!.layoutParams = layoutParams
                container!!.layoutParams = params
            }catch (e: Exception) {
                // Catch any unforeseen exceptions to avoid crashing
            }
            // The image is loaded only for a non-empty URL, with rounded scaling, a default
            // drawable and high priority.
            if (HomepageUtils.isNonEmpty(item.imageUrl)) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    imageView,
                    item.imageUrl,
                    0,
                    0,
                    ImageLoader.SCALE_ROUNDED,
                    R.drawable.ic_filter_default, Priority.HIGH
                )
            }
            // textLn takes precedence over text; the title is hidden when both are empty.
            if (HomepageUtils.isNonEmpty( item.textLn)) {
                titleView!!.visibility = View.VISIBLE
                titleView!!.text = item.textLn
            } else if (HomepageUtils.isNonEmpty(item.text)) {
                titleView!!.visibility = View.VISIBLE
                titleView!!.text = item.text
            } else {
                titleView!!.visibility = View.GONE
            }
            // Replaced on every bind so that a recycled holder's tap always refers to the item it
            // currently shows.
            container!!.setOnClickListener {
                onItemClick(item, activity,footerElement,it)
            }
        }
    }
}
