/*
 * Binds one category section of a tab list into a ViewHolder that owns a nested grid RecyclerView.
 * bind first styles the background. On the first bind of each section, it picks (once per holder)
 * a two- or three-column grid from the view type, sets per-type margins and padding, binds the
 * header row for most types, and attaches a type-specific adapter. Later binds of the same section
 * reuse the layout manager and adapter and only ask the adapter to redraw. bindHeader wires the
 * view-all row to tracking and deep-link routing, and each step runs inside a catch that swallows
 * exceptions, so a failure leaves the views as far as they had got.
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
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter6
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter7
import com.velrevan.search.marketplace.adapters.JdMartTabAdapter3
import com.velrevan.search.marketplace.adapters.JdmartTabAdapter2
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R

/**
 * Binds a JdMart category section. Types 2508 and 2509 use a two-column grid,
 * all other types a three-column grid; sections 27 and 28 have no header row.
 */
class SectionViewHolder7(
    private val activity: Activity,
    itemView: View,
    private val viewType: Int,
    private val isJdMart: Boolean
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once at construction, so the item layout must contain all five ids or
     * construction throws.
     */
    private val categoryRecycler: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val categoryName: TextView = itemView.findViewById(R.id.category_name)
    private val viewAllImage: ImageView = itemView.findViewById(R.id.viewallimage)
    private val viewAllLayout: LinearLayout = itemView.findViewById(R.id.viewalllay)

    private var boundSection: JdmartTabListData? = null

    /**
     * Styles the section from bg_image and bg_color; the colors on itemView and the grid are
     * overwritten on every call.
     */
    private fun applyBackground(data: JdmartTabListData) {
        try {
            // A null or empty image name hides the banner view.
            if (data.bg_image == null || data.bg_image.isEmpty()) {
                backgroundBanner.visibility = View.GONE
            } else {
                // Values starting with "https" are used as full URLs; any other value is joined to
                // imgBasePath, e.g. base "a/" and name "b.png" give "a/b.png". Both calls fall
                // back to the category_top_bg drawable.
                if (data.bg_image.startsWith("https")) {
                    ImageLoader.loadImage(data.bg_image, backgroundBanner, 0,
                        ImageLoader.SCALE_ROUNDED, R.drawable.category_top_bg)
                } else {
                    ImageLoader.loadImage(data.imgBasePath + data.bg_image, backgroundBanner, 0,
                        ImageLoader.SCALE_ROUNDED, R.drawable.category_top_bg)
                }
            }

            // Color.parseColor throws IllegalArgumentException on an unrecognised color string;
            // the catch then skips the rest, leaving the image request already made but the
            // earlier background colors in place. itemView and the grid always receive the same
            // color.
            if (data.bg_color != null && data.bg_color.isNotEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(data.bg_color))
                categoryRecycler.setBackgroundColor(Color.parseColor(data.bg_color))
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
                categoryRecycler.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            }
        } catch (ignored: Exception) {}
    }

    /**
     * Shows or hides the header row and returns true only when header text is present; callers set
     * the grid's top margin to zero when it is true and to 20dp when it is false.
     */
    private fun bindHeader(data: JdmartTabListData): Boolean {
        if (data.header == null || data.header.isEmpty()) {
            viewAllLayout.visibility = View.GONE
            return false
        }

        viewAllLayout.visibility = View.VISIBLE
        categoryName.text = data.header

        // Only a header_color of exactly 0 gives white text and the white arrow; null or any other
        // value gives black text and the dark arrow.
        if (data.header_color == null || data.header_color != 0) {
            categoryName.setTextColor(Color.parseColor("#000000"))
            viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_icon_jdmart_home_screen))
        } else {
            categoryName.setTextColor(Color.parseColor("#FFFFFF"))
            viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_icon_jdmart_home_screen_white))
        }

        // The arrow image shows only when viewall has a non-empty link, but the row's click
        // listener below is set either way.
        if (data.viewall == null || data.viewall.link == null || data.viewall.link == "") {
            viewAllImage.visibility = View.GONE
        } else {
            viewAllImage.visibility = View.VISIBLE
        }

        // The listener captures this bind's data; it records a click first and then routes to the
        // view-all link.
        viewAllLayout.setOnClickListener {
            var clickedFrom = ""
            var sidearrow = ""
            try {
                // Home-page sections report "shophome" as the source, others report the ll value.
                // The side-arrow label is the header plus "_sidearrow", e.g. "Decor" gives
                // "Decor_sidearrow".
                if (data.frompage.equals("hmpge")) {
                    clickedFrom = "shophome"
                    sidearrow = data.header + "_sidearrow"
                } else {
                    clickedFrom = data.ll
                    sidearrow = data.header + "_sidearrow"
                }
            } catch (ignored: Exception) {}

            val tracker = LeadsTracker.getInstance()
            // The pincode is set on the shared tracker before either tracking call.
            tracker.setPincode(data.pincode)
            if (isJdMart && data.viewall != null) {
                // Spaces in the view-all title become hyphens, e.g. ctidType 5 and title "Home
                // Decor" give "ctid_250_5_Home-Decor_viewall".
                val requestId = "ctid_250_" + data.ctidType + "_" + data.viewall.ctitle.replace(" ", "-") + "_viewall"
                JdMartUtils.log("li 250," + data.ctidType + " =>" + requestId)
                tracker.sendClickLead(requestId, data.ll, data.city, data.area, data.searchid, "", "", data.searchrefferal, 0)
            } else if (!isJdMart) {
                tracker.sendNewLeadsCall(clickedFrom, sidearrow, data.city, data.area, data.searchid, "", "", data.searchrefferal, 0)
            }

            // Routing receives the view-all link, the section's first item (null for an empty
            // list), and the whole section.
            if (data.viewall != null) {
                DeepLinkRouter.getInstance().routeUrl(activity, data.viewall.link, data.getData()?.firstOrNull(), data)
            }
        }

        return true
    }

    /**
     * The activity parameter shadows the constructor's activity. Layout managers and adapters use
     * this one, while bindHeader and applyBackground use the field.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData) {
        try {
            applyBackground(sectionData)

            // The column count is fixed on the first bind: 2508 and 2509 get two columns,
            // everything else three. A recycled holder keeps its first layout manager, which
            // matches because viewType is fixed per holder.
            if (categoryRecycler.layoutManager == null) {
                if (viewType == TYPE_2_ROW_CATEGORY_SECTION
                    || viewType == TYPE_2_ROW_CATEGORY_SECTION_WITH_VIEW_ALL) {
                    categoryRecycler.layoutManager = GridLayoutManager(activity, 2)
                } else {
                    categoryRecycler.layoutManager = GridLayoutManager(activity, 3)
                }
            }

            // Margins, padding, header binding and adapter choice all happen only when no adapter
            // is attached yet or the section differs, so later binds of the same section do none
            // of them.
            if (categoryRecycler.adapter == null || boundSection !== sectionData) {
                val adapter = when (viewType) {
                    TYPE_2_ROW_CATEGORY_SECTION -> {
                        val hasViewAllTopMarginValue = bindHeader(sectionData)
                        // The cast requires the grid's layout params to be ConstraintLayout
                        // params; otherwise a ClassCastException ends the bind in the catch.
                        // Margins are dp values scaled by display density, e.g. 20dp at density
                        // 3.0 is 60px.
                        val params = categoryRecycler.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                        if (isJdMart) {
                            params.marginEnd = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        } else {
                            params.marginEnd = (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                        params.marginStart = (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                        // With a header the grid sits directly under it; without one it gets a
                        // 20dp top gap.
                        if (hasViewAllTopMarginValue) {
                            params.topMargin = 0
                        } else {
                            params.topMargin = (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                        params.bottomMargin = (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        // Reassigning layoutParams makes the view request a new layout so the
                        // changed margins take effect.
                        categoryRecycler.layoutParams = params
                        categoryRecycler.setPadding(0, 0, 0,
                            (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt())
                        JdmartTabAdapter2(activity, sectionData, viewType, isJdMart)
                    }
                    TYPE_2_ROW_CATEGORY_SECTION_WITH_VIEW_ALL -> {
                        val hasViewAllTopMarginValue = bindHeader(sectionData)
                        val params = categoryRecycler.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

                        // With isJdMart set, type 2509 uses a 20dp start and 6dp end margin;
                        // otherwise it uses 10dp start and no end margin. Unlike 2508, it keeps a
                        // 20dp bottom margin.
                        if (isJdMart) {
                            params.marginStart = (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                            params.marginEnd = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        } else {
                            params.marginStart = (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                            params.marginEnd = (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }

                        if (hasViewAllTopMarginValue) {
                            params.topMargin = 0
                        } else {
                            params.topMargin = (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                        params.bottomMargin = (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        categoryRecycler.layoutParams = params
                        categoryRecycler.setPadding(0, 0, 0,
                            (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt())
                        JdMartTabAdapter3(activity, sectionData, viewType, isJdMart)
                    }
                    // Type 29 shares JdMartSectionAdapter7 with type 28 but binds a header and
                    // uses 15dp bottom padding.
                    SECTION_TYPE_29 -> {
                        val hasViewAllTopMarginValue = bindHeader(sectionData)
                        val params = categoryRecycler.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

                        params.marginEnd = (5 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        params.marginStart = (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        if (hasViewAllTopMarginValue) {
                            params.topMargin = 0
                        } else {
                            params.topMargin = (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                        categoryRecycler.layoutParams = params
                        categoryRecycler.setPadding(0, 0, 0,
                            (15 * VectorApp.getInstance().resources.displayMetrics.density).toInt())

                        JdMartSectionAdapter7(activity, sectionData, viewType, isJdMart)
                    }
                    // Types 28 and 27 bind no header, so viewAllLayout keeps whatever visibility
                    // and text the layout gives it.
                    SECTION_TYPE_28 -> {
                        val params = categoryRecycler.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                        params.marginEnd = (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                        // When the first item's bgImgText is "1", the grid starts 180dp down;
                        // otherwise it starts 14dp down. The isNullOrEmpty check keeps index 0
                        // from being read on an empty list.
                        if (!sectionData.data.isNullOrEmpty()
                            && (sectionData.data[0] as JdMartTabListItemData).bgImgText.equals("1")) {
                            params.topMargin = (180 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        } else {
                            params.topMargin = (14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                        categoryRecycler.layoutParams = params
                        categoryRecycler.setPadding(0, 0, 0,
                            (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt())
                        JdMartSectionAdapter7(activity, sectionData, viewType, isJdMart)
                    }
                    // Type 27 sets no padding, so the layout's own padding stays.
                    SECTION_TYPE_27 -> {
                        val params = categoryRecycler.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                        params.marginEnd = (12 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                        if (!sectionData.data.isNullOrEmpty()
                            && (sectionData.data[0] as JdMartTabListItemData).bgImgText.equals("1")) {
                            params.topMargin = (180 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        } else {
                            params.topMargin = (14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                        categoryRecycler.layoutParams = params
                        JdMartSectionAdapter6(activity, sectionData, viewType, isJdMart)
                    }
                    else -> {
                        // Any other view type gets JdMartSectionAdapter6 with no header binding
                        // and the layout's default margins.
                        JdMartSectionAdapter6(activity, sectionData, viewType, isJdMart)
                    }
                }
                categoryRecycler.adapter = adapter
                boundSection = sectionData
            } else {
                // The existing adapter is only told to redraw; sectionData is not handed to it
                // here.
                categoryRecycler.adapter!!.notifyDataSetChanged()
            }
        } catch (ignored: Exception) {}
    }

    /**
     * View-type constants compared against the constructor's viewType.
     */
    private companion object {
        const val TYPE_2_ROW_CATEGORY_SECTION = 2508
        const val TYPE_2_ROW_CATEGORY_SECTION_WITH_VIEW_ALL = 2509
        const val SECTION_TYPE_27 = 27
        const val SECTION_TYPE_28 = 28
        const val SECTION_TYPE_29 = 29
    }
}
