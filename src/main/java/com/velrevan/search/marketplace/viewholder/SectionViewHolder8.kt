/*
 * Binds one product section that scrolls sideways: the header text, the chevron colour, an
 * optional background colour and banner, a fixed row of equal-weight items, the scrolling list and
 * a "view all" click. bind does the work in order. It fills the header, background and fixed row,
 * then lays out the list and attaches it, then registers the scroll listener and the click. The
 * scroll listener collects visible items that need impression tracking into trackedItems, a map
 * held on the holder. It sends the map to SearchTracker once on the first scroll and again each
 * time scrolling comes to rest. The view-all click sends a click event and routes the section's
 * view-all link.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ProductItemBinding
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.SectionAdapter2
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R

/**
 * viewType is passed on unchanged to SectionAdapter2 and to each fixed item's bind. The activity
 * field is used by applyBackground and populateItems, while bind uses its own activity argument
 * for drawables and the adapter.
 */
class SectionViewHolder8(
    private val activity: Activity,
    view: View,
    private val viewType: Int
) : RecyclerView.ViewHolder(view) {

    private val viewAllLayout = view.findViewById<RelativeLayout>(R.id.viewalllay)
    private val viewAllImage = view.findViewById<ImageView>(R.id.viewallimage)
    private val categoryName = view.findViewById<TextView>(R.id.category_name)
    val recyclerView: RecyclerView = view.findViewById(R.id.category_Recycler_view)
    private val itemsLayout = view.findViewById<LinearLayout>(R.id.llItems)
    private val superLayout: FrameLayout = view.findViewById(R.id.super_lay)
    private val backgroundBanner: ImageView = view.findViewById(R.id.backgroundBanner)

    /**
     * Each key is header + ctid + ctidType + position, so a position seen again on a later scroll
     * overwrites its entry instead of adding one. Nothing is removed until bind clears the map, so
     * every send includes everything gathered so far for the bound section.
     */
    private val trackedItems = LinkedHashMap<String, JdMartTabListItemData>()
    /**
     * Set by the first scroll that finds a trackable item and cleared only by bind, so the send
     * inside onScrolled happens at most once per bound section.
     */
    private var impressionsSent = false
    private var scrollListener: SectionScrollListener? = null

    fun bind(activity: Activity, sectionData: JdmartTabListData, jdMartMode: Boolean) {
        try {
            categoryName.text = sectionData.header

            val headerColor = sectionData.header_color
            // Only a header_color of exactly 0 gives white text and a white chevron; null or any
            // other value gives black.
            if (headerColor != null && headerColor == 0) {
                categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.store_chevron_right_17px_wht))
            } else {
                categoryName.setTextColor(Color.parseColor("#000000"))
                viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.store_chevron_right_17px_blk))
            }

            applyBackground(sectionData)

            val rRlParam = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // 24dp converted to pixels; at density 3.0 this is 72px on every side of the view-all
            // row.
            val padding = (24 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            viewAllLayout.setPadding(padding, padding, padding, padding)
            // New RelativeLayout params carry no layout rules, so any rules the row had from its
            // layout file are replaced here.
            viewAllLayout.layoutParams = rRlParam

            populateItems(sectionData, jdMartMode)

            // The cast needs the list's parent to be a RelativeLayout; if it is not, the exception
            // is caught below and the rest of bind is skipped.
            val rRvParam = recyclerView.layoutParams as RelativeLayout.LayoutParams
            // At density 2.0 this gives a 28px bottom margin, and the 5dp end padding below gives
            // 10px.
            rRvParam.bottomMargin = (14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            rRvParam.setMarginEnd(0)
            rRvParam.setMarginStart(0)
            recyclerView.layoutParams = rRvParam
            recyclerView.setPadding(0, 0, (5 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0)

            // Setup RecyclerView
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            }

            // The adapter keeps the sectionData it was built with, so each bind gets a new adapter
            // for its section.
            recyclerView.swapAdapter(SectionAdapter2(activity, sectionData, viewType, jdMartMode), false)

            // The chevron is hidden first, so a recycled holder shows it only when this section's
            // view-all link is non-null and non-empty.
            viewAllImage.visibility = View.GONE
            val link = sectionData.viewall?.link
            if (link != null && link != "") {
                viewAllImage.visibility = View.VISIBLE
            }

            trackedItems.clear()
            impressionsSent = false
            scrollListener?.let { recyclerView.removeOnScrollListener(it) }
            val listener = SectionScrollListener(sectionData, this, jdMartMode)
            scrollListener = listener
            recyclerView.addOnScrollListener(listener)

            viewAllLayout.setOnClickListener { onViewAllClick(sectionData,jdMartMode,activity, it)  }

        } catch (e: Exception) {
        }
    }

    /**
     * Uses the same colour for the whole item and for the list. A null, empty or whitespace-only
     * bg_color makes both transparent. Any other string is passed to Color.parseColor as it stands.
     */
    private fun applyBackground(data: JdmartTabListData) {
        val bgColor = data.bg_color
        if (bgColor != null && bgColor.trim().isNotEmpty()) {
            itemView.setBackgroundColor(Color.parseColor(bgColor))
            recyclerView.setBackgroundColor(Color.parseColor(bgColor))
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
        }

        val bgImage = data.bg_image
        // The banner is shown only for a non-blank bg_image. Otherwise it is hidden, so a recycled
        // holder does not keep the previous section's banner.
        if (bgImage != null && bgImage.trim().isNotEmpty()) {
            backgroundBanner.visibility = View.VISIBLE
            ImageLoader.loadImage(
                data.bg_image,
                backgroundBanner,
                0,
                ImageLoader.SCALE_ROUNDED,
                2131233722
            )
        } else {
            backgroundBanner.visibility = View.GONE
        }
    }

    /**
     * Populates fixed items from tablistdataFirstValue into the llItems LinearLayout
     */
    private fun populateItems(sectionData: JdmartTabListData, jdMartMode: Boolean) {
        // Clearing first is needed because holders are reused; without it, the previous section's
        // items would stay in front of the new ones.
        itemsLayout.removeAllViews()

        val items = sectionData.tablistdataFirstValue
        // A null or empty list hides the whole row and adds nothing.
        if (items.isNullOrEmpty()) {
            itemsLayout.visibility = View.GONE
            return
        }

        itemsLayout.visibility = View.VISIBLE
        for (i in items.indices) {
            val binding = DataBindingUtil.inflate<ProductItemBinding>(
                LayoutInflater.from(activity),
                R.layout.item_ctid_5_type_8,
                null,
                false
            )

            // Each item gets its own throwaway ItemViewHolder. It is bound with its index i and
            // the same section, and only its root view is kept.
            val itemHolder = SectionAdapter2.ItemViewHolder(binding)
            itemHolder.bind(
                itemHolder,
                items[i],
                viewType,
                i,
                sectionData,
                activity,
                true,
                jdMartMode
            )

            // Set LayoutParams to give every item an equal weight
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.weight = 1f
            binding.root.layoutParams = params

            itemsLayout.addView(binding.root)
        }
    }

    /**
     * Holds the section and the holder, so it can reach the holder's private trackedItems and
     * impressionsSent.
     */
    private class SectionScrollListener(
        private val sectionData: JdmartTabListData,
        private val holder: SectionViewHolder8,
        private val jdMartMode: Boolean
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Fires only when scrolling settles and at least one item has been collected. It sends
            // the whole map; jdMartMode picks the B2B call, and the arguments are identical.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && holder.trackedItems.size > 0) {
                // Track impressions when scrolling becomes idle
                LeadsTracker.getInstance().apply {
                    setPincode(sectionData.pincode)
                    if (jdMartMode) {
                        sendJdMartB2bImpressions(
                            holder.trackedItems,
                            "",
                            "",
                            sectionData.city,
                            sectionData.area,
                            sectionData.searchid,
                            sectionData.searchrefferal,
                            "Impression",
                            sectionData.ll
                        )
                    } else {
                        sendJdMartImpressions(
                            holder.trackedItems,
                            "",
                            "",
                            sectionData.city,
                            sectionData.area,
                            sectionData.searchid,
                            sectionData.searchrefferal,
                            "Impression",
                            sectionData.ll
                        )
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Both casts depend on the LinearLayoutManager that bind installs.
            val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

            if (firstVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem) {
                for (j in firstVisibleItem..minOf(lastVisibleItem, sectionData.data.size - 1)) {
                    // Visible positions index into sectionData.data. Only statuses "4" or "0" are
                    // recorded. For example, positions 2..4 with header "Deals", ctid "12" and
                    // ctidType "A" give the keys "Deals12A2", "Deals12A3" and "Deals12A4".
                    if (sectionData.data[j].impressionjdtracstatus == "4" ||
                        sectionData.data[j].impressionjdtracstatus == "0") {
                        holder.trackedItems[sectionData.header + sectionData.ctid + sectionData.ctidType + j] =
                            sectionData.data[j]
                    }
                }
            }

            // The first scroll that yields an entry sends at once instead of waiting for idle. All
            // later sends come only from onScrollStateChanged.
            if (!holder.impressionsSent && holder.trackedItems.size > 0) {
                holder.impressionsSent = true

                // Track impressions
                LeadsTracker.getInstance().apply {
                    setPincode(sectionData.pincode)
                    if (jdMartMode) {
                        sendJdMartB2bImpressions(
                            holder.trackedItems,
                            "",
                            "",
                            sectionData.city,
                            sectionData.area,
                            sectionData.searchid,
                            sectionData.searchrefferal,
                            "Impression",
                            sectionData.ll
                        )
                    } else {
                        sendJdMartImpressions(
                            holder.trackedItems,
                            "",
                            "",
                            sectionData.city,
                            sectionData.area,
                            sectionData.searchid,
                            sectionData.searchrefferal,
                            "Impression",
                            sectionData.ll
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a section without viewall; an empty data list routes with no item.
     */
    private fun onViewAllClick(sectionData: JdmartTabListData, jdMartMode: Boolean,activity: Activity,v: View ,) {
        if (sectionData.viewall == null) return
        var repeatStatus = "Click"
        var actionlable = sectionData.ll

        // On the home page the label becomes "shophome" and the status becomes the header plus
        // "_sidearrow", for example "Deals_sidearrow". Otherwise they are LL and "Click".
        if (sectionData.frompage == "hmpge") {
            actionlable = "shophome"
            repeatStatus = sectionData.header + "_sidearrow"
        }

        LeadsTracker.getInstance().apply {
            setPincode(sectionData.pincode)

            // The B2B call and the regular call take the same arguments; only the tracker method
            // differs.
            if (jdMartMode) {
                sendClickLead(
                    actionlable,
                    repeatStatus,
                    sectionData.city,
                    sectionData.area,
                    sectionData.searchid,
                    "",
                    "",
                    sectionData.searchrefferal,
                    0
                )
            } else {
                sendNewLeadsCall(
                    actionlable,
                    repeatStatus,
                    sectionData.city,
                    sectionData.area,
                    sectionData.searchid,
                    "",
                    "",
                    sectionData.searchrefferal,
                    0
                )
            }
        }

        // Routing happens after tracking, so the click is recorded before navigation starts.
        DeepLinkRouter.getInstance().routeUrl(
            activity,
            sectionData.viewall.link,
            sectionData.data?.firstOrNull(),
            sectionData
        )
    }
}
