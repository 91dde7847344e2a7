/*
 * Binds a marketplace section shown as a titled, horizontally scrolling row over an optional
 * background colour and banner image. bind first calls applyBackground, then styles the title,
 * ensures a horizontal LinearLayoutManager, hides dividers and attaches an adapter chosen by the
 * viewType given at construction. The two saved design values are passed through only to
 * JdmartTabAdapter3. The layout manager is created once per holder; the adapter is created again
 * when the holder is bound to a different section.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter
import com.velrevan.search.marketplace.adapters.JdmartTabAdapter3
import com.velrevan.search.resultpage.ImageLoader

class HorizontalSectionViewHolder(
    private val activity: Activity,
    itemView: View,
    private val viewType: Int
) : RecyclerView.ViewHolder(itemView) {

    private val viewAllLayout: RelativeLayout = itemView.findViewById(R.id.viewalllay)
    private val viewAllImage: AppCompatImageView = itemView.findViewById(R.id.viewallimage)
    private val categoryName: TextView = itemView.findViewById(R.id.category_name)
    private val categoryRecycler: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private var boundSection: JdmartTabListData? = null
    private var defaultBottomMargin: Int? = null

    /**
     * A null or blank bg_color resets both the row and its list to transparent, so a recycled
     * holder does not keep an earlier section's colour. Otherwise the untrimmed bg_color goes to
     * Color.parseColor, and the Int it returns colours both views; a string it rejects gives
     * transparent.
     */
    private fun applyBackground(data: JdmartTabListData) {
        if (data.bg_color != null) {
            if (data.bg_color!!.trim().isNotEmpty()) {
                val color = try {
                    Color.parseColor(data.bg_color)
                } catch (e: IllegalArgumentException) {
                    ContextCompat.getColor(activity, R.color.transparent)
                }
                itemView.setBackgroundColor(color)
                categoryRecycler.setBackgroundColor(color)
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
                categoryRecycler.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )
            }
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            categoryRecycler.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
        }

        // The banner is shown, and loaded with rounded scaling and placeholderjd, only for a
        // non-blank bg_image. Otherwise it is removed from the layout.
        if (data.bg_image != null && data.bg_image!!.trim().isNotEmpty()) {
            backgroundBanner.visibility = View.VISIBLE
            ImageLoader.loadImage(
                data.bg_image,
                backgroundBanner,
                0,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.placeholderjd
            )
        } else {
            backgroundBanner.visibility = View.GONE
        }
    }

    /**
     * An exception anywhere in the body ends binding silently, leaving the views in whatever state
     * they had reached.
     */
    fun bind(
        activity: Activity,
        sectionData: JdmartTabListData,
        savedDesign1: Int,
        savedDesign2: Int,
        isMall: Boolean
    ) {
        try {
            applyBackground(sectionData)

            // Unlike the card holder's check, an empty but non-null header still takes this branch
            // and shows a blank title.
            if (sectionData.getHeader() != null) {
                categoryName.text = sectionData.getHeader()
                // The title is black with the dark icon unless header_color is exactly 0, which
                // gives white text and the light icon.
                if (sectionData.getHeader_color() == null || sectionData.getHeader_color() != 0) {
                    categoryName.setTextColor(Color.parseColor("#000000"))
                    viewAllImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_vector_viewall
                        )
                    )
                } else {
                    categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                    viewAllImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_vector_viewall_light
                        )
                    )
                }
                // The view-all arrow is hidden on every bind that has a header, while the row
                // layout is shown.
                viewAllImage.visibility = View.GONE
                viewAllLayout.visibility = View.VISIBLE
                try {
                    // Only the exact header "Top Offers" adds a 24dp bottom margin under the list;
                    // at density 2.0 that is 48px. The cast to MarginLayoutParams has its own try,
                    // so a different params type only skips the margin.
                    val layoutParams = categoryRecycler.layoutParams as ViewGroup.MarginLayoutParams
                    if (defaultBottomMargin == null) defaultBottomMargin = layoutParams.bottomMargin
                    if (sectionData.header == "Top Offers") {
                        val marginInDp = 24f
                        val marginInPx = (marginInDp * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        layoutParams.bottomMargin = marginInPx
                    } else {
                        layoutParams.bottomMargin = defaultBottomMargin!!
                    }
                    categoryRecycler.layoutParams = layoutParams
                } catch (e: Exception) {
                }
            } else {
                // Without a header, the whole title row is removed.
                viewAllLayout.visibility = View.GONE
                defaultBottomMargin?.let { m ->
                    (categoryRecycler.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        it.bottomMargin = m
                        categoryRecycler.layoutParams = it
                    }
                }
            }

            if (categoryRecycler.layoutManager == null) {
                val manager = LinearLayoutManager(activity)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                categoryRecycler.layoutManager = manager
            }

            // divider is checked first because not every layout bound here contains it. When it is
            // present, divider1 is expected to exist too.
            if (itemView.findViewById<View?>(R.id.divider) != null) {
                itemView.findViewById<View>(R.id.divider).visibility = View.GONE
                itemView.findViewById<View>(R.id.divider1).visibility = View.GONE
            }

            // viewTypes 1, 2 and 3 all get JdmartTabAdapter3 with the saved design values; any
            // other type gets JdMartSectionAdapter, which takes no design values. A holder bound
            // again to the same section keeps its adapter and only gets notifyDataSetChanged.
            if (categoryRecycler.adapter == null || boundSection !== sectionData) {
                boundSection = sectionData
                when (viewType) {
                    1 -> categoryRecycler.adapter = JdmartTabAdapter3(
                        activity,
                        sectionData,
                        savedDesign1,
                        savedDesign2,
                        isMall
                    )

                    2 -> categoryRecycler.adapter = JdmartTabAdapter3(
                        activity,
                        sectionData,
                        savedDesign1,
                        savedDesign2,
                        isMall
                    )

                    3 -> categoryRecycler.adapter = JdmartTabAdapter3(
                        activity,
                        sectionData,
                        savedDesign1,
                        savedDesign2,
                        isMall
                    )

                    else -> categoryRecycler.adapter =
                        JdMartSectionAdapter(activity, sectionData, isMall)
                }
            } else {
                categoryRecycler.adapter!!.notifyDataSetChanged()
            }

        } catch (e: Exception) {
        }
    }
}
