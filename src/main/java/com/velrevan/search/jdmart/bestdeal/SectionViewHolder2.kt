/*
 * Binds one home-section row: a background colour or image banner, a coloured header, a horizontal
 * or two-column list of items, and a view-all arrow that records a lead click and routes to the
 * section link. bind is the entry point; it calls bindBackground first, then sets the layout
 * manager only on the holder's first bind and the adapter whenever the section changes, so
 * rebinding the same section just refreshes the existing adapter. For view type 8, the nested
 * SectionScrollListener fills the holder's impressionMap with
 * items scrolled into view and reports them through LeadsTracker. The listener reads and updates
 * the holder's impressionMap and impressionSent.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartPriceRangeAdapter
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter2
import com.velrevan.search.marketplace.adapters.ProductTabAdapter
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.tracking.LeadsTracker

import java.util.LinkedHashMap

/**
 * viewType picks the layout manager and adapter, with types 6 to 10 handled in bind; isJdMartOrMp
 * picks which LeadsTracker impression call the scroll listener makes on its first send.
 */
class SectionViewHolder2(private val activity: Activity, itemView: View, private val viewType: Int,
                         val isJdMartOrMp: Boolean) : RecyclerView.ViewHolder(itemView) {

    private val viewAllLayout: RelativeLayout = itemView.findViewById(R.id.view_all)
    private val viewAllImage: ImageView = itemView.findViewById(R.id.viewallimage)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val categoryName: TextView = itemView.findViewById(R.id.category_name)
    private val categoryRecyclerView: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    /**
     * Visible items are keyed by header, ctid, ctidType and position. The LinkedHashMap keeps
     * insertion order, and seeing the same position again overwrites its entry instead of adding a
     * duplicate. Nothing here clears it, so it keeps growing for the life of the holder.
     */
    private val impressionMap =LinkedHashMap<String, JdMartTabListItemData>()
    /**
     * Set when onScrolled sends its first non-empty batch; nothing here resets it, so that
     * immediate send happens at most once per holder.
     */
    private var impressionSent: Boolean = false
    private var boundSection: JdmartTabListData? = null

    /**
     * Chooses between a solid colour and an image banner. The colour branch runs only when
     * bg_image is non-null but blank: for example, bg_image "  " with bg_color set paints both
     * itemView and the list in that colour. A null bg_image or a real image URL leaves both
     * transparent. The banner is shown only for a non-blank bg_image and hidden otherwise. Any
     * exception stops the remaining steps silently, and the steps already done stay applied.
     */
    private fun bindBackground(data: JdmartTabListData) {
        try{
            JdMartUtils.log("250->3 " + data.bg_color)
            JdMartUtils.log("250->3 " + data.bg_image)

            if (data.bg_image != null && data.bg_image.trim().isEmpty() ) {

                if (data.bg_color != null && !data.bg_color.trim().isEmpty()) {
                    itemView.setBackgroundColor(Color.parseColor(data.bg_color))
                    categoryRecyclerView.setBackgroundColor(Color.parseColor(data.bg_color))
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
                    categoryRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
                }

            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
                categoryRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
            }

            if (data.bg_image != null && !data.bg_image.trim().isEmpty()) {

                backgroundBanner.visibility = View.VISIBLE
                ImageLoaderHelper.loadImage(data.bg_image, backgroundBanner, 0,
                    ImageLoaderHelper.SCALE_ROUNDED , R.drawable.jdmart_product_image_placeholder)
            } else {
                backgroundBanner.visibility = View.GONE
            }

        } catch (e:Exception) {
        }
    }

    /**
     * Sets up the background, header, layout manager and adapter in that order inside one try. An
     * exception at any step skips the rest without surfacing, which can leave the row half bound.
     * The activity parameter shadows the constructor's, and it is the one used here for drawables
     * and adapters.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData) {
        try {
            bindBackground(sectionData)
            categoryName.text = sectionData.header

            // A header_color of 0 gives white text with the jd_mart_arrow_viewall arrow. Any other
            // value, or null, gives black text with jd_mart_arrow_viewall1.
            if (sectionData.header_color != null) {
                if (sectionData.header_color == 0) {
                    categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                    viewAllImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.jd_mart_arrow_viewall
                        )
                    )
                } else {
                    categoryName.setTextColor(Color.parseColor("#000000"))
                    viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity,com.velrevan.search.R.drawable.jd_mart_arrow_viewall1))
                }
            } else {
                categoryName.setTextColor(Color.parseColor("#000000"))
                viewAllImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.jd_mart_arrow_viewall1
                    )
                )
            }


            // A layout manager is set only when none exists yet, so a recycled holder keeps the
            // one from its first bind. Types 7 to 10 scroll horizontally, type 6 gets a two-column
            // grid, and other types get none here.
            if ((viewType == 10 || viewType == 7 || viewType==8|| viewType==9) && categoryRecyclerView.layoutManager==null ) {
                categoryRecyclerView.layoutManager = LinearLayoutManager(activity).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
            }
            if(viewType==8)
            {
                // Impressions are tracked only for type 8; the listener keeps the sectionData
                // passed to this bind.
                categoryRecyclerView.clearOnScrollListeners()
                categoryRecyclerView.addOnScrollListener(SectionScrollListener(sectionData, this))
            }

            if (viewType == 6 && categoryRecyclerView.layoutManager==null) {
                categoryRecyclerView.layoutManager = GridLayoutManager(activity, 2)
            }
            // The adapter and the view-all click handler are created on the first bind and whenever
            // a different section is bound. Rebinding the same section only calls
            // notifyDataSetChanged.
            if (categoryRecyclerView.adapter == null || boundSection !== sectionData) {
                boundSection = sectionData

                // Types 6, 7, 10 and any other unmatched type get JdMartPriceRangeAdapter; only
                // types 8 and 9 get their own adapters.
                categoryRecyclerView.adapter =when(viewType) {
                    6-> JdMartPriceRangeAdapter(activity, sectionData, true)
                    8-> ProductTabAdapter(activity, sectionData, viewType, isJdMartOrMp)
                    9->JdMartSectionAdapter2(activity, sectionData, viewType, true)
                    else -> {
                        JdMartPriceRangeAdapter(activity, sectionData, true)
                    }
                }


                // The arrow is hidden by default and shown only when viewall has a non-empty link.
                viewAllImage.visibility = View.GONE
                if (sectionData.viewall != null) {
                    if (sectionData.viewall.link != null && sectionData.viewall.link != "") {
                        viewAllImage.visibility = View.VISIBLE
                    }
                }
                // The listener is on the whole viewAllLayout, so a tap fires it even while the
                // arrow is hidden.
                viewAllLayout.setOnClickListener {
                    if (sectionData.viewall == null) return@setOnClickListener
                    val string = sectionData.getll()
                    // Spaces in ctitle become hyphens: ctidType "3" and ctitle "Top Deals" give
                    // "ctid_250_3_Top-Deals_viewall".
                    val ctid = "ctid_250_" + sectionData.ctidType + "_" +
                            sectionData.viewall.ctitle.replace(" ", "-") + "_" + "viewall"

                    val searchid = sectionData.searchid
                    val referral = sectionData.searchrefferal
                    // The tracker is a shared instance, so setPincode is called right before each
                    // send to apply this section's pincode.
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setPincode(sectionData.pincode)
                    leadsTracker.sendB2bLeadClick(string, ctid, sectionData.city, sectionData.area, searchid, "", "", referral, 0)

                    // The route call passes the section's first data item (null when data is
                    // empty) along with the view-all link and the section itself.
                    DeepLinkRouter.getInstance().
                    routeUrl(activity, sectionData.viewall.link, sectionData.data?.firstOrNull(),sectionData)
                }
            } else {
                categoryRecyclerView.adapter!!.notifyDataSetChanged()
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Holds the holder so it can read and update its impressionMap and impressionSent. sectionData
     * is the one captured when bind added this listener.
     */
    class SectionScrollListener(private val sectionData: JdmartTabListData,
                                private val holder: SectionViewHolder2) : RecyclerView.OnScrollListener() {
        /**
         * Whenever scrolling settles and the map is non-empty, the whole accumulated impressionMap
         * is sent again, not only the items that just became visible.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_IDLE && holder.impressionMap.size > 0) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(sectionData.pincode)
                if (holder.isJdMartOrMp) {
                leadsTracker.sendJdMartB2bImpressions(
                    holder.impressionMap,
                    "",
                    "",
                    sectionData.city,
                    sectionData.area,
                    sectionData.searchid,
                    sectionData.searchrefferal,
                    "Impression",
                    sectionData.getLL())
                } else {
                    leadsTracker.sendJdMartImpressions(
                        holder.impressionMap,
                        "",
                        "",
                        sectionData.city,
                        sectionData.area,
                        sectionData.searchid,
                        sectionData.searchrefferal,
                        "Impression",
                        sectionData.getLL())
                }
            }



        }

        /**
         * Each scroll callback records every visible item whose impressionjdtracstatus is "4" or
         * "0" and skips the rest. The cast relies on the LinearLayoutManager that bind installs
         * for type 8.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            //get first and last visible positions.
            val firstVisibleProductPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastVisibleProductPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()


            //Add all products between first and last visible product to impression map
            var idx = maxOf(firstVisibleProductPosition, 0)
            while (idx <= lastVisibleProductPosition) {

                if (sectionData.data[idx].impressionjdtracstatus.equals("4") ||
                    sectionData.data[idx].impressionjdtracstatus.equals("0")
                ) {

                    //Key combines header, ctid, ctid type and index
                    val impData = sectionData.header + sectionData.ctid + sectionData.ctidType + idx
                    // For example, header "Deals", ctid "12", ctidType "3" and idx 5 give the key
                    // "Deals1235"; scrolling back to position 5 replaces that entry.
                    holder.impressionMap[impData] = sectionData.data[idx]


                }
                idx++
            }

            // The first non-empty batch is sent at once, before scrolling settles. impressionSent
            // is set first so that later callbacks skip this block, and isJdMartOrMp picks
            // sendJdMartB2bImpressions or sendJdMartImpressions.
            if (!holder.impressionSent && holder.impressionMap.size > 0) {
                holder.impressionSent = true
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(sectionData.pincode)
                if (holder.isJdMartOrMp) {
                    leadsTracker.sendJdMartB2bImpressions(
                        holder.impressionMap,
                        "",
                        "",
                        sectionData.city,
                        sectionData.area,
                        sectionData.searchid,
                        sectionData.searchrefferal,
                        "Impression",
                        sectionData.getLL())
                } else {
                    leadsTracker.sendJdMartImpressions(
                        holder.impressionMap,
                        "",
                        "",
                        sectionData.city,
                        sectionData.area,
                        sectionData.searchid,
                        sectionData.searchrefferal,
                        "Impression",
                        sectionData.getLL())
                }
            }
        }

    }

}
