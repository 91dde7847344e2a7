/*
 * Renders one category section of a tab list: a background banner or colour, a header title, and a
 * nested RecyclerView whose items come from JdMartPriceRangeAdapter. bind applies the background
 * first, then the title colour. For view type 6 it also loads a banner or sets a view-all colour
 * and uses a two-column grid. Last, it creates the nested adapter, or replaces it with one for the
 * new section when the holder is reused. Every step is inside a try that swallows errors, so a bad
 * colour string silently skips the steps after it in that call.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartPriceRangeAdapter
import com.velrevan.search.resultpage.ImageLoader

/**
 * viewType is fixed when the holder is built. The value 6 turns on the grid layout and the extra
 * banner handling in bind.
 */
class CategorySectionViewHolder(
        private val activity: Activity, view: View, private val viewType: Int) : RecyclerView.ViewHolder(view) {

    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val titleView: TextView = itemView.findViewById(R.id.category_name)
    private val itemRecyclerView: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val viewAllLayout: LinearLayout = itemView.findViewById(R.id.viewalllay)

    /**
     * A bg_image containing "https" is loaded as given, and any other non-empty value is prefixed
     * with imgBasePath. An empty or null value hides the banner, and any other value shows it.
     */
    private fun applyBackground(dataModel: JdmartTabListData) {

        try {
            val backgground = dataModel.bg_image
            if (backgground != null) {
                if (backgground.isNotEmpty()) {
                    backgroundBanner.setVisibility(View.VISIBLE)
                    if (backgground.contains("https")) {
                        ImageLoader.loadImage(backgground, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED, R.drawable.placeholder_store)
                    } else {
                        ImageLoader.loadImage(dataModel.imgBasePath + backgground, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED,
                                R.drawable.placeholder_store)
                    }
                } else {
                    backgroundBanner.setVisibility(View.GONE)
                }
            } else {
                backgroundBanner.setVisibility(View.GONE)
            }

            // Color.parseColor throws on a malformed string, and the catch then leaves both
            // backgrounds as they were. An empty or null value resets both to transparent.
            val backgroundColor = dataModel.bg_color
            if (backgroundColor != null && backgroundColor.isNotEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(backgroundColor))
                itemRecyclerView.setBackgroundColor(Color.parseColor(backgroundColor))
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
                itemRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
            }
        } catch (e: Exception) {
        }
    }

    fun bind(activity: Activity, sectionData: JdmartTabListData, b2bInterfacePageEnabled: Boolean) {
        try {
            applyBackground(sectionData)
            titleView.setText(sectionData.header)
            // Only a header_color equal to 0 gives white text. Null and every other value give
            // black.
            if (sectionData.header_color == null || sectionData.header_color != 0) {
                titleView.setTextColor(Color.parseColor("#000000"))
            } else {
                titleView.setTextColor(Color.parseColor("#FFFFFF"))
            }
            // For type 6, bg_image is loaded again, with imgBasePath prefixed when it lacks
            // "https". bg_color colours the view-all layout only when bg_image is null and the
            // colour starts with "#".
            if (6 == viewType) {
                val imgUrl = sectionData.bg_image
                val colourStr = sectionData.bg_color

                if (imgUrl != null) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(backgroundBanner,
                            if (imgUrl.contains("https")) imgUrl else sectionData.imgBasePath + imgUrl, 0, 0,
                            ImageLoader.SCALE_ROUNDED, R.drawable.placeholder_store, Priority.NORMAL)
                } else if (colourStr != null) {
                    if (colourStr.startsWith("#")) {
                        viewAllLayout.setBackgroundColor(Color.parseColor(colourStr))
                    }
                }
            }
            if (6 == viewType) {
                // The layout manager is created only when absent, so a recycled holder keeps its
                // first grid.
                if (itemRecyclerView.layoutManager == null) {
                    val gridLayoutManager = GridLayoutManager(activity, 2)
                    itemRecyclerView.setLayoutManager(gridLayoutManager)
                }
            }

            // Each bind, a reuse included, sets an adapter built for the section being bound.
            itemRecyclerView.setAdapter(JdMartPriceRangeAdapter(activity, sectionData, b2bInterfacePageEnabled))
        } catch (e: Exception) {
        }
    }
}
