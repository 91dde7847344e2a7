/*
 * Feeds a section's item list into a horizontal carousel, with one item_home_footer_one view per
 * item. The adapter holds the section together with its item list, and updateFooterElement swaps
 * both at once. Each bind sizes the item from the total item count, capped at 4, and from the
 * section's "w:h" ratio. It then loads or clears the image and shows textLn in preference to text.
 * It also sets a click that opens the item's path and then logs an analytics event built from the
 * display type, the heading and the item text.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

/**
 * Adapter for Display Type 8 - Horizontal Carousel.
 * Binds the horizontal list of items, sized by the section's aspect ratio.
 */
class HomeDisplayType8Adapter(
    private val activity: Activity?,
    private val query: String?,   // source
    private val category: String?, // section_name or heading
    fe: HomeSection
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to every bind, which reads its ratio for sizing and its heading and display type for
     * analytics.
     */
    private var footerElement: HomeSection = fe
    /**
     * A cached copy of footerElement.items. updateFooterElement always replaces both together.
     */
    private var items: List<HomeSectionItem>? = footerElement.items

    /**
     * No notify call is made here, so the caller must refresh the adapter after swapping the
     * section.
     */
    fun updateFooterElement(fe: HomeSection) {
        this.footerElement = fe
        this.items = fe.items
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeDisplayType8ViewHolder) {
            // The full list size is passed along because it drives how many items share the width.
            holder.bind(activity, query, category, items!![position], items!!.size, footerElement)
        }
    }

    /**
     * viewType is ignored, so every position inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_footer_one, parent, false)
        return HomeDisplayType8ViewHolder(view)
    }

    class HomeDisplayType8ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(R.id.item_title)
        private val image: AppCompatImageView = itemView.findViewById(R.id.item_image)
        private val container: RelativeLayout = itemView.findViewById(R.id.item_container)
        private val cardView: CardView = itemView.findViewById(R.id.item_card_view)

        private var width = 0

        private fun updateWidth(size: Int, activity: Activity?) {
            // At most 4 items share the width
            val count = if (size >= 4) 4 else size
            // Example: 7 items give count 4, so each item is sized as one of 4 across; 2 items are
            // sized as one of 2.
            width = HomeUtils.calculateItemWidth(activity, count, 20)
        }

        fun bind(
            activity: Activity?,
            source: String?,
            section: String?,
            item: HomeSectionItem,
            itemCount: Int,
            footerElement: HomeSection
        ) {
            // 1. Width Logic
            try {
                updateWidth(itemCount, activity)
                val params = container.layoutParams
                params.width = width

                // If the card's parent params are not RelativeLayout params, this cast throws, and
                // the outer catch keeps the original size.
                val cardParams = cardView.layoutParams as RelativeLayout.LayoutParams
                // The card is 10dp narrower than its container.
                cardParams.width = width - HomeUtils.dpToPx(10f, activity).toInt()

                // 2. Height Logic (Aspect Ratio)
                try {
                    val aspRatio = footerElement.aspRatio
                    // Example: "4:3" with width 400px and 10dp = 20px gives cardWidth 380 and h =
                    // 380 * (3 / 4) = 285, applied to both the card and the container.
                    if (aspRatio.trim { it <= ' ' }.isNotEmpty()) {
                        val values = aspRatio.split(":")
                        val v1 = values[0].toFloat()
                        val v2 = values[1].toFloat()
                        val metrics = android.util.DisplayMetrics()
                        // A null activity throws here, and the catch below falls back to the fixed
                        // 94dp height.
                        activity!!.windowManager.defaultDisplay.getMetrics(metrics)

                        // The card is 10dp narrower than the item
                        val cardWidth = width - HomeUtils.dpToPx(10f, activity).toInt()
                        val h = (cardWidth * (v2 / v1)).toInt()
                        cardParams.height = h
                        params.height = h
                    } else {
                        // A blank ratio gives the card and the container a fixed 94dp height.
                        val h = HomeUtils.dpToPx(94f, activity).toInt()
                        cardParams.height = h
                        params.height = h
                    }
                } catch (e: Exception) {
                    val h = HomeUtils.dpToPx(94f, activity).toInt()
                    cardParams.height = h
                    params.height = h
                }

                // Both params are assigned back so that both views lay out again with the new
                // sizes.
                cardView.layoutParams = cardParams
                container.layoutParams = params
            } catch (e: Exception) {
                // Keep the layout's own size
            }

            // 3. Image
            if (HomeUtils.isNotEmptyString(item.image)) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    image,
                    item.image,
                    0, 0,
                    ImageLoader.SCALE_NONE,
                    R.drawable.placeholder,
                    Priority.HIGH
                )
            } else {
                // Cancels any load still pending for this recycled view, so an earlier item's
                // image cannot arrive here, and then clears what is shown.
                Glide.clear(image)
                image.setImageDrawable(null)
            }

            // 4. Text
            if (HomeUtils.isNotEmptyString(item.textLn)) {
                title.visibility = View.VISIBLE
                title.text = item.textLn
            } else if (HomeUtils.isNotEmptyString(item.text)) {
                title.visibility = View.VISIBLE
                title.text = item.text
            } else {
                title.visibility = View.GONE
            }

            // 5. Click
            container.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Without a path the click does nothing and logs nothing.
                    if (HomeUtils.isNotEmptyString(item.path)) {
                        try {
                            // Type "1" goes through openUrl, and any other type goes through
                            // openPath with the "home_footer_slide" tag.
                            if ("1" == item.type) {
                                HomeUtils.openUrl(activity, item.path.trim(), "Justdial")
                            } else {
                                AnalyticsTracker.getInstance().openPath(activity, item.path.trim(), null, "home_footer_slide")
                            }
                        } catch (e: Exception) {
                            // Navigation failures are ignored
                        }

                        // Still reached when navigation throws, because that exception is caught
                        // above. Example: display type "8", heading "Offers" and text "Gold" log
                        // "fe_8_Offers_Gold"; a blank heading logs "fe_8_Gold".
                        val sectionName = footerElement.heading ?: ""
                        if (sectionName.isBlank()) {
                            AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + item.text.trim())
                        } else {
                            AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading.trim() + "_" + item.text)
                        }
                    }
                }
            })
        }
    }
}
