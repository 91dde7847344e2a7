/*
 * Binds one horizontally scrolling section of a marketplace tab list: the header text and arrow
 * tint, the background colour and an optional banner, a child adapter chosen by the holder's view
 * type, and a "view all" arrow that records a lead and then routes the section's link. A nested
 * scroll listener collects the visible items into the holder's impressionItems map. It sends the
 * whole map once, on the first scroll that finds items, and again each time scrolling comes to
 * rest. The map and the impressionSent flag live on the holder, so every listener added to its
 * list shares them, and they persist across binds of the same holder.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter8
import com.velrevan.search.marketplace.adapters.SectionAdapter2
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R

/**
 * The constructor's activity is used only by applyBackground; bind works with its own activity
 * parameter, which shadows this property.
 */
class SectionViewHolder9(private val activity: Activity, itemView: View, 
                         private val viewType: Int) : RecyclerView.ViewHolder(itemView) {

    // Items seen on screen, collected for impression tracking
    private var impressionItems: LinkedHashMap<String, JdMartTabListItemData> = LinkedHashMap()
    /**
     * Set once, by the first onScrolled call that finds items, and never reset here, so every
     * later send happens only when scrolling goes idle.
     */
    private var impressionSent = false
    
    private val parentLayout: LinearLayout = itemView.findViewById(R.id.parentLayout)
    private val viewAllLayout: LinearLayout = itemView.findViewById(R.id.viewalllay)
    private val viewAllImage: ImageView = itemView.findViewById(R.id.viewallimage)
    private val categoryName: TextView = itemView.findViewById(R.id.category_name)
    private val categoryRecyclerView: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val divider: View = itemView.findViewById(R.id.divider)

    /**
     * Everything runs inside one try, so an exception stops the remaining steps. For example, an
     * unparsable bg_color thrown from applyBackground leaves the header text, adapter and click
     * listener unset, and only the message is printed.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData, isJDMart: Boolean) {
        try {
            // Hidden on every bind and shown again only in the 2506 branch, which runs only while
            // the list has no adapter, so a rebind of such a holder leaves the divider hidden.
            divider.visibility = View.GONE
            applyBackground(sectionData)
            
            categoryName.text = sectionData.header
            
            // A header_color of 0 selects white text with the white arrow; any other value selects
            // black text with the default arrow.
            if (sectionData.header_color == 0) {
                categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_white_arrow_right))
            } else {
                categoryName.setTextColor(Color.parseColor("#000000"))
                viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_right))
            }

            // Repaints the parent layout and list with bg_color; a parse failure here is swallowed
            // locally, so the adapter setup below still runs.
            if (sectionData.bg_color != null && sectionData.bg_color.isNotEmpty()) {
                try {
                    parentLayout.setBackgroundColor(Color.parseColor(sectionData.bg_color))
                    categoryRecyclerView.setBackgroundColor(Color.parseColor(sectionData.bg_color))
                } catch (e: Exception) { }
            } else {
                // With no colour, both views turn white, overriding the transparent list
                // background that applyBackground just set.
                parentLayout.setBackgroundColor(ContextCompat.getColor(activity, `in`.juspay.hypersdk.R.color.white))
                categoryRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, `in`.juspay.hypersdk.R.color.white))
            }

            // Created only once per holder; onScrolled casts the layout manager to
            // LinearLayoutManager, so it has to stay linear.
            if (categoryRecyclerView.layoutManager == null) {
                categoryRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            }

            // The adapter is built only on the first bind, from that bind's sectionData; later
            // binds only call notifyDataSetChanged, and no new sectionData is handed to the
            // adapter here.
            if (categoryRecyclerView.adapter == null) {
                categoryRecyclerView.adapter = when (viewType) {
                    23 -> {
                        val density = VectorApp.getInstance().resources.displayMetrics.density
                        // Padding is given in dp and scaled by density, e.g. 10 dp at density 2.0
                        // gives 20 px on each side.
                        categoryRecyclerView.setPadding((10 * density).toInt(), 0, (10 * density).toInt(), 0)
                        SectionAdapter2(activity, sectionData, viewType, isJDMart)
                    }
                    25 -> {
                        val density = VectorApp.getInstance().resources.displayMetrics.density
                        // View type 25 pads 20 dp at the start and 10 dp at the end; at density
                        // 3.0 that is 60 px and 30 px.
                        categoryRecyclerView.setPadding((20 * density).toInt(), 0, (10 * density).toInt(), 0)
                        JdMartSectionAdapter8(activity, sectionData, viewType, isJDMart)
                    }
                    2506 -> {
                        divider.visibility = View.VISIBLE
                        val density = VectorApp.getInstance().resources.displayMetrics.density
                        categoryRecyclerView.setPadding((10 * density).toInt(), 0, (10 * density).toInt(), 0)
                        SectionAdapter2(activity, sectionData, viewType, isJDMart)
                    }
                    else -> {
                        // Other view types keep whatever padding the list already has.
                        SectionAdapter2(activity, sectionData, viewType, isJDMart)
                    }
                }
            } else {
                categoryRecyclerView.adapter?.notifyDataSetChanged()
            }

            viewAllImage.visibility = View.GONE
            // The arrow is visible only for a non-null, non-empty link, but the click listener
            // below is set on the layout either way.
            if (sectionData.viewall != null && sectionData.viewall.link != null && sectionData.viewall.link != "") {
                viewAllImage.visibility = View.VISIBLE
            }

            // Set again on every bind, so the click always uses the latest sectionData.
            viewAllLayout.setOnClickListener { view ->
                trackAndOpenViewAll(sectionData, isJDMart, activity, view)
            }

            // A new listener is added on each bind; all of them read and fill the holder's shared
            // impression map.
            categoryRecyclerView.addOnScrollListener(SectionScrollListener(sectionData, this, isJDMart))

        } catch (e: Exception) {
            println("Exception ${e.message}")
        }
    }

    /**
     * Colours the item and the list from bg_color, or makes them transparent when it is blank. The
     * banner is shown and loaded only for a non-blank bg_image. parseColor is not caught here, so
     * a bad colour reaches bind's catch.
     */
    private fun applyBackground(data: JdmartTabListData) {
        if (data.bg_color != null && data.bg_color.toString().trim().isNotEmpty()) {
            itemView.setBackgroundColor(Color.parseColor(data.bg_color))
            categoryRecyclerView.setBackgroundColor(Color.parseColor(data.bg_color))
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            categoryRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
        }
        
        if (data.bg_image != null && data.bg_image.trim().isNotEmpty()) {
            backgroundBanner.visibility = View.VISIBLE
            ImageLoader.loadImage(data.bg_image, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED, R.drawable.banner_placeholder)
        }else{
            backgroundBanner.visibility = View.GONE
        }
    }



    /**
     * leadPage is "shophome" when frompage is "hmpge" and the section's ll otherwise; comp is the
     * same in both cases, e.g. header "Deals" gives "Deals_sidearrow". The lead is sent through
     * sendClickLead for JDMart and sendNewLeadsCall otherwise, always before routing.
     */
    private fun trackAndOpenViewAll(sectionData: JdmartTabListData, isJDMart: Boolean, activity: Activity, view: View) {
        if (sectionData.viewall == null) return
        val leadPage: String
        val comp: String
        if (sectionData.frompage == "hmpge") {
            leadPage = "shophome"
            comp = "${sectionData.header}_sidearrow"
        } else {
            leadPage = sectionData.ll
            comp = "${sectionData.header}_sidearrow"
        }
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        if (isJDMart) {
            leadsTracker.sendClickLead(leadPage, comp, sectionData.city, sectionData.area, sectionData.searchid, "", "", sectionData.searchrefferal, 0)
        } else {
            leadsTracker.sendNewLeadsCall(leadPage, comp, sectionData.city, sectionData.area, sectionData.searchid, "", "", sectionData.searchrefferal, 0)
        }
        // The first item (null when data is empty) is passed along with the link.
        DeepLinkRouter.getInstance().routeUrl(activity, sectionData.viewall.link, sectionData.data?.firstOrNull(), sectionData)
    }

    // Collects visible items while scrolling and sends them as impressions
    class SectionScrollListener(
        private val sectionData: JdmartTabListData, 
        private val holder: SectionViewHolder9, 
        private val isJDMart: Boolean
    ) : RecyclerView.OnScrollListener() {

        /**
         * On each idle state the whole accumulated map is sent again, not only the items added
         * since the last send.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE && holder.impressionItems.size > 0) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(sectionData.pincode)
                if (isJDMart) {
                    leadsTracker.sendJdMartB2bImpressions(holder.impressionItems, "", "", sectionData.city, sectionData.area, sectionData.searchid, sectionData.searchrefferal, "Impression", sectionData.ll)
                } else {
                    leadsTracker.sendJdMartImpressions(holder.impressionItems, "", "", sectionData.city, sectionData.area, sectionData.searchid, sectionData.searchrefferal, "Impression", sectionData.ll)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Relies on the LinearLayoutManager that bind installs.
            val firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            
            if (firstVisiblePosition >= 0 && firstVisiblePosition <= lastVisiblePosition) {
                for (i in firstVisiblePosition..lastVisiblePosition) {
                    if (sectionData.data[firstVisiblePosition].impressionjdtracstatus == "4" || sectionData.data[firstVisiblePosition].impressionjdtracstatus == "0") {
                        // For example, header "Deals", ctid "12", ctidType "b" and position 3 give
                        // the key "Deals123b3"; that is header, ctid, ctidType, then the position.
                        holder.impressionItems[sectionData.header + sectionData.ctid + sectionData.ctidType + i] = sectionData.data[i]
                        if (i == lastVisiblePosition) break
                    }
                }
            }

            // The first batch is sent right away, later ones when scrolling stops
            if (!holder.impressionSent && holder.impressionItems.size > 0) {
                // The flag is set before the send, so this path fires at most once per holder.
                holder.impressionSent = true
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(sectionData.pincode)
                if (isJDMart) {
                    leadsTracker.sendJdMartB2bImpressions(holder.impressionItems, "", "", sectionData.city, sectionData.area, sectionData.searchid, sectionData.searchrefferal, "Impression", sectionData.ll)
                } else {
                    leadsTracker.sendJdMartImpressions(holder.impressionItems, "", "", sectionData.city, sectionData.area, sectionData.searchid, sectionData.searchrefferal, "Impression", sectionData.ll)
                }
            }
        }
    }
}
