/*
 * Binds one section of a tab list into a row with a header, a view-all arrow, a nested
 * RecyclerView and an optional background image. The first bind of a holder picks the nested
 * layout manager and adapter from viewType, and later binds of the same section only refresh that
 * adapter. For viewType 7, a ScrollListener gathers visible items into the holder's impressionMap
 * and sends them to LeadsTracker, with the impressionSent flag deciding when onScrolled may send. A
 * tap on the view-all area records a click through LeadsTracker, then hands the view-all link to
 * DeepLinkRouter along with the section's first item.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartGridAdapter2
import com.velrevan.search.marketplace.adapters.JdMartPriceRangeAdapter
import com.velrevan.search.marketplace.adapters.JdMartProductAdapter
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter3
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R

/**
 * viewType is fixed for the life of the holder, so the layout manager and adapter chosen on the
 * first bind stay right for every later bind; the activity kept here is used only for the
 * transparent colors in applyBackground.
 */
class SectionViewHolder5(
    private val activity: Activity,
    view: View,
    private val viewType: Int
) : RecyclerView.ViewHolder(view) {

    private val viewAllLayout: LinearLayout
    private val viewAllImage: ImageView

    private val categoryName: TextView
    private val categoryRecycler: RecyclerView
    private val backgroundBanner: ImageView
    /**
     * Set the first time onScrolled sends a batch and reset only when the holder is bound to a
     * different section, so later batches for a section go out only when scrolling becomes idle.
     */
    private var impressionSent: Boolean = false
    /**
     * Keyed by header, ctid, ctidType and adapter position joined as text, so a position seen
     * again overwrites its entry instead of adding a second one, and LinkedHashMap keeps
     * first-seen order; for example header "Deals", ctid "12", type "A" and position 3 give the
     * key "Deals12A3".
     */
    private val impressionMap = java.util.LinkedHashMap<String, JdMartTabListItemData>()
    private var boundSection: JdmartTabListData? = null
    private var scrollListener: ScrollListener? = null

    init {
        val layout: LinearLayout = itemView.findViewById(R.id.parentLayout)
        viewAllLayout = itemView.findViewById(R.id.viewalllay)
        viewAllImage = itemView.findViewById(R.id.viewallimage)

        categoryName = itemView.findViewById(R.id.category_name)
        categoryRecycler = itemView.findViewById(R.id.category_Recycler_view)
        backgroundBanner = itemView.findViewById(R.id.backgroundBanner)
    }

    /**
     * Everything runs inside a try whose catch does nothing, so an exception at any step skips the
     * steps after it and leaves the row partly bound.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData, isJdMart: Boolean) {
        try {
            categoryName.text = sectionData.getHeader()
            // Only a header_color of exactly 0 gives white text with the calendar arrow; a null or
            // any other value gives black text with the black chevron.
            if (sectionData.getHeader_color()!=null && sectionData.getHeader_color() == 0) {
                categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                viewAllImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_calendar_right_arrow
                    )
                )
            } else {
                categoryName.setTextColor(Color.parseColor("#000000"))
                viewAllImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_chevron_right_black
                    )
                )
            }
            // Made visible on every bind; only a bind of a new section without a usable view-all
            // link hides it again below.
            viewAllImage.setVisibility(View.VISIBLE)
            // Set only when absent: viewType 21 gets a three-column vertical grid, and every other
            // type gets a one-row horizontal grid.
            if (categoryRecycler.getLayoutManager() == null) {
                if (viewType == 21) {
                    categoryRecycler.setLayoutManager(
                            GridLayoutManager(
                                activity,
                                3,
                                RecyclerView.VERTICAL,
                                false
                            )
                        )
                } else {
                    categoryRecycler.setLayoutManager(
                            GridLayoutManager(
                                activity,
                                1,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        )
                }
            }

            // Only viewType 7 rows report impressions, and the listener shares this holder's
            // impressionMap and impressionSent.
            if (boundSection !== sectionData) {
                impressionMap.clear()
                impressionSent = false
            }
            if (viewType == 7) {
                scrollListener?.let { categoryRecycler.removeOnScrollListener(it) }
                val listener = ScrollListener(sectionData, this, isJdMart)
                scrollListener = listener
                categoryRecycler.addOnScrollListener(listener)
            }
            // The adapter and the click listener are created on the first bind and whenever the
            // section changes, and capture that bind's sectionData and isJdMart; later binds of
            // the same section go to the else branch.
            if (categoryRecycler.getAdapter() == null || boundSection !== sectionData) {
                // 7 uses JdMartGridAdapter2, 21 uses JdMartSectionAdapter3, 10 uses
                // JdMartProductAdapter, and any other type falls back to JdMartPriceRangeAdapter,
                // which is not given viewType.
                when (viewType) {
                    7 -> {
                        categoryRecycler.setAdapter(
                                JdMartGridAdapter2(
                                    activity,
                                    sectionData,
                                    viewType,
                                    isJdMart
                                )
                            )
                    }
                    21 -> {
                        categoryRecycler.setAdapter(
                                JdMartSectionAdapter3(
                                    activity,
                                    sectionData,
                                    viewType,
                                    isJdMart
                                )
                            )
                    }
                    10 -> {
                        categoryRecycler.setAdapter(
                                JdMartProductAdapter(
                                    activity,
                                    sectionData,
                                    viewType,
                                    isJdMart
                                )
                            )
                    }
                    else -> categoryRecycler.setAdapter(
                            JdMartPriceRangeAdapter(
                                activity,
                                sectionData,
                                isJdMart
                            )
                        )
                }
                viewAllImage.setVisibility(View.GONE)
                // The arrow comes back only when viewall and its link are both non-null and the
                // link is not the empty string.
                if (sectionData.getViewall() != null && sectionData.getViewall()?.getLink() != null && sectionData.getViewall()?.getLink() != "") {
                    viewAllImage.setVisibility(View.VISIBLE)
                }
                viewAllLayout.setOnClickListener(View.OnClickListener {
                    var tsource = ""
                    var securesource = ""
                    // Sections whose frompage is "hmpge" report tsource "shophome", and all others
                    // report the section's LL value; securesource is the header plus "_sidearrow"
                    // either way, so header "Offers" gives "Offers_sidearrow".
                    if (sectionData.getFrompage().equals("hmpge")) {
                        tsource = "shophome"
                        securesource = sectionData.getHeader().toString() + "_sidearrow"
                    } else {
                        tsource = sectionData.getLL()
                        securesource = sectionData.getHeader().toString() + "_sidearrow"
                    }
                    (LeadsTracker.getInstance() as LeadsTracker).setPincode(sectionData.getPincode())
                    // isJdMart only chooses which tracker method records the click, and both
                    // receive the same arguments.
                    if (isJdMart) {
                        (LeadsTracker.getInstance() as LeadsTracker).sendClickLead(
                            tsource,
                            securesource,
                            sectionData.getCity(),
                            sectionData.getArea(),
                            sectionData.getSearchid(),
                            "",
                            "",
                            sectionData.getSearchrefferal(),
                            0
                        )
                    } else {
                        (LeadsTracker.getInstance() as LeadsTracker).sendNewLeadsCall(
                            tsource,
                            securesource,
                            sectionData.getCity(),
                            sectionData.getArea(),
                            sectionData.getSearchid(),
                            "",
                            "",
                            sectionData.getSearchrefferal(),
                            0
                        )
                    }
                    // Routing runs after the click is tracked; it is skipped when there is no
                    // view-all link, and an empty data list routes with no item, since this runs
                    // at tap time, outside the try in bind.
                    val viewAllLink = sectionData.getViewall()?.getLink()
                    val firstItem = sectionData.getData()?.firstOrNull() as? JdMartTabListItemData
                    if (viewAllLink != null) {
                        DeepLinkRouter.getInstance().routeUrl(
                            activity, viewAllLink,
                            firstItem,
                            sectionData
                        )
                    }
                })
                boundSection = sectionData
            } else {
                // The adapter built for this section is reused and only asked to redraw.
                categoryRecycler.getAdapter()!!.notifyDataSetChanged()
            }
            // Runs on every bind, including rebinds, so the background follows the sectionData
            // passed this time.
            applyBackground(sectionData)
        } catch (e: Exception) {
        }
    }

    // Collects visible items as impressions and reports them once, then again whenever scrolling stops.
    class ScrollListener(
        private val sectionData: JdmartTabListData,
        private val holder: SectionViewHolder5,
        private val isJdMart: Boolean
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // GridLayoutManager extends LinearLayoutManager, so this cast holds for both grids set
            // in bind.
            val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // Each visible adapter position is used directly as an index into sectionData's data
            // list, so the list must match what the adapter shows; -1 (nothing visible) starts
            // the range at 0.
            for (i in maxOf(firstVisibleItem, 0)..lastVisibleItem) {
                // Only items whose impressionjdtracstatus is "4" or "0" are collected, and any
                // other status is skipped.
                if ((sectionData.getData()?.get(i) as JdMartTabListItemData).getImpressionjdtracstatus()
                        ?.equals("4") == true || (sectionData.data?.get(i) as JdMartTabListItemData).getImpressionjdtracstatus()
                        ?.equals("0") == true
                ) {
                    holder.impressionMap[sectionData.getHeader().toString() + sectionData.getCtid() + sectionData.getCtidType() + i] =
                            sectionData.data!![i] as JdMartTabListItemData
                }
            }

            // The first time the map is non-empty, it is sent at once and impressionSent is set,
            // so later onScrolled calls only add entries.
            if (!holder.impressionSent) {
                if (holder.impressionMap.size > 0) {
                    holder.impressionSent = true
                    (LeadsTracker.getInstance() as LeadsTracker).setPincode(sectionData.getPincode())
                    if (isJdMart) {
                        (LeadsTracker.getInstance() as LeadsTracker).sendJdMartB2bImpressions(
                            holder.impressionMap,
                            "",
                            "",
                            sectionData.getCity(),
                            sectionData.getArea(),
                            sectionData.getSearchid(),
                            sectionData.getSearchrefferal(),
                            "Impression",
                            sectionData.getLL()
                        )
                    } else {
                        (LeadsTracker.getInstance() as LeadsTracker).sendJdMartImpressions(
                            holder.impressionMap,
                            "",
                            "",
                            sectionData.getCity(),
                            sectionData.getArea(),
                            sectionData.getSearchid(),
                            sectionData.getSearchrefferal(),
                            "Impression",
                            sectionData.getLL()
                        )
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // When scrolling stops, the whole map is sent, including entries already reported,
            // since nothing removes them.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (holder.impressionMap.size > 0) {
                    (LeadsTracker.getInstance() as LeadsTracker).setPincode(sectionData.getPincode())
                    if (isJdMart) {
                        (LeadsTracker.getInstance() as LeadsTracker).sendJdMartB2bImpressions(
                            holder.impressionMap,
                            "",
                            "",
                            sectionData.getCity(),
                            sectionData.getArea(),
                            sectionData.getSearchid(),
                            sectionData.getSearchrefferal(),
                            "Impression",
                            sectionData.getLL()
                        )
                    } else {
                        (LeadsTracker.getInstance() as LeadsTracker).sendJdMartImpressions(
                            holder.impressionMap,
                            "",
                            "",
                            sectionData.getCity(),
                            sectionData.getArea(),
                            sectionData.getSearchid(),
                            sectionData.getSearchrefferal(),
                            "Impression",
                            sectionData.getLL()
                        )
                    }
                }
            }
        }
    }

    /**
     * A bg_color that is null or only whitespace leaves both the row and the nested list
     * transparent; otherwise both get the value returned by Color.parseColor for that string.
     */
    private fun applyBackground(data: JdmartTabListData) {

        if (data.getBg_color() != null && data.getBg_color()?.trim().orEmpty().isNotEmpty()) {
            itemView.setBackgroundColor(Color.parseColor(data.getBg_color()))
            categoryRecycler.setBackgroundColor(Color.parseColor(data.getBg_color()))

        } else {
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.transparent
                )
            )
            categoryRecycler.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.transparent
                )
            )
        }
        // The banner is shown only for a bg_image that is not blank, loaded through ImageLoader
        // with SCALE_ROUNDED and footer_image as its drawable argument.
        if (data.getBg_image() != null && data.getBg_image()!!.trim().isNotEmpty()) {
            backgroundBanner.setVisibility(View.VISIBLE)
            ImageLoader.loadImage(
                data.getBg_image(),
                backgroundBanner,
                0,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.footer_image
            )
        } else {
            // Hidden in the other case so that a recycled row does not keep the image of a section
            // bound earlier.
            backgroundBanner.setVisibility(View.GONE)
        }
    }
}
