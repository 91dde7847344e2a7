/*
 * Binds one home-page section into a card with a heading, a subheading, a background image and a
 * horizontal inner list of the section's items. The card width comes from
 * HomeUtils.calculateItemWidth for a count of 1, and the height comes from the section's "w:h"
 * aspect ratio, with a fixed fallback. If sizing fails, the layout keeps its own dimensions. The
 * inner RecyclerView keeps its layout manager and FooterAdapter across binds; a later bind hands
 * the existing adapter the new section and refreshes it. The container gets a click listener that
 * does nothing.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

/**
 * ViewHolder for displayType 7 - Card with Heading, SubHeading, and Horizontal Sub-Items.
 */
class HomeDisplayType7ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val heading: TextView = itemView.findViewById(R.id.card_heading)
    private val image: ImageView = itemView.findViewById(R.id.item_image)
    private val subHeading: TextView = itemView.findViewById(R.id.card_sub_heading)
    private val recycler: RecyclerView = itemView.findViewById(R.id.rv_footer)
    private val container: LinearLayout = itemView.findViewById(R.id.item_container)
    private val cardView: CardView = itemView.findViewById(R.id.card_view)

    /**
     * Written by updateWidth and read by the height math in bind, so updateWidth must run before
     * the height is derived.
     */
    private var cardWidth = 0

    private fun updateWidth(size: Int, activity: Activity) {
        cardWidth = HomeUtils.calculateItemWidth(activity, size, 30)
    }

    fun bind(mActivity: Activity, sourceName: String?, sourceId: String?, footerElement: HomeSection2) {
        // Card width, and height from the "w:h" aspect ratio
        try {
            // A count of 1 sizes the card as the only item across, with 30 as the third argument
            // to calculateItemWidth.
            updateWidth(1, mActivity)
            val layoutParams = (cardView.layoutParams as LinearLayout.LayoutParams)
            layoutParams.width = cardWidth
            try {
                val aspectRatio = footerElement.aspectRatio
                // Example: "16:9" with cardWidth 900 gives 900 * (9 / 16) = 506.25, which toInt
                // truncates to 506.
                if (aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                    // A ratio without ':' makes parts[1] throw, and a non-numeric part makes
                    // toFloat throw; both land in the catch below and get the same fallback as a
                    // blank ratio.
                    val parts = aspectRatio.split(":")
                    val width1 = parts[0].toFloat()
                    val height1 = parts[1].toFloat()
                    val metrics = DisplayMetrics()
                    mActivity.windowManager.defaultDisplay.getMetrics(metrics)
                    val height2 = (cardWidth * (height1 / width1)).toInt()
                    layoutParams.height = height2
                } else {
                    // Fallback height is the card width minus 191dp converted to pixels for this
                    // activity's density.
                    layoutParams.height = cardWidth - HomeUtils.dpToPx(191f, mActivity).toInt()
                }
            } catch (e: Exception) {
                layoutParams.height = cardWidth - HomeUtils.dpToPx(191f, mActivity).toInt()
            }
            // Assigning layoutParams back makes the view request a new layout; changing the fields
            // of the params object alone does not.
            cardView.layoutParams = layoutParams
        } catch (e: Exception) {
            // Keep the layout's own size
        }

        // Heading
        if (HomeUtils.isNotEmptyString(footerElement.headingLn)) {
            heading.visibility = View.VISIBLE
            heading.text = footerElement.headingLn
        } else if (HomeUtils.isNotEmptyString(footerElement.heading)) {
            heading.visibility = View.VISIBLE
            heading.text = footerElement.heading
        } else {
            heading.visibility = View.GONE
        }

        // Description/SubHeading
        if (HomeUtils.isNotEmptyString(footerElement.descriptionLn)) {
            subHeading.visibility = View.VISIBLE
            subHeading.text = footerElement.descriptionLn
        } else if (HomeUtils.isNotEmptyString(footerElement.description)) {
            subHeading.visibility = View.VISIBLE
            subHeading.text = footerElement.description
        } else {
            subHeading.visibility = View.GONE
        }

        // Background image
        if (HomeUtils.isNotEmptyString(footerElement.image)) {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                image,
                footerElement.image,
                0,
                0,
                ImageLoader.SCALE_NONE,
                R.drawable.placeholder,
                Priority.HIGH
            )
        }

        // Inner recycler setup
        if (recycler.layoutManager == null) {
            // Set only when missing, so a recycled holder keeps its existing manager.
            recycler.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        }

        if (footerElement.items != null && footerElement.items!!.size > 0) {
            recycler.visibility = View.VISIBLE

            // The first bind of this holder creates the adapter; later binds reuse it instead of
            // building a new one.
            if (recycler.adapter == null) {
                val footerAdapter = FooterAdapter(mActivity, sourceName, sourceId, footerElement)
                recycler.adapter = footerAdapter
            } else {
                // The safe cast yields null if some other adapter type is attached, and then
                // nothing is updated.
                val footerAdapter = recycler.adapter as? FooterAdapter
                footerAdapter?.setFooterElement(footerElement)
                // setFooterElement swaps the whole section, so every inner row is redrawn.
                footerAdapter?.notifyDataSetChanged()
            }
        } else {
            // Reached when items is null or empty.
            recycler.visibility = View.GONE
        }

        // Container click - empty listener
        container.setOnClickListener(EmptyClickListener)
    }

    /**
     * Click listener that does nothing.
     */
    private object EmptyClickListener : View.OnClickListener {
        /**
         * Registering this listener still marks the container clickable, so taps on it are
         * consumed here and do nothing.
         */
        override fun onClick(v: View?) {
        }
    }
}
