/*
 * Binds one marketplace section row: it sets the header text and colour, the background, and an
 * inner list of items whose layout and adapter depend on the view type. bind calls applyBackground
 * first. It then sets up the layout manager only on the first bind of a holder and the adapter
 * whenever the section changes; rebinding the same section just refreshes the existing adapter.
 * For view type 8, a single scroll listener per holder collects visible, still-untracked items into
 * the holder's trackedItems map and sends them through LeadsTracker, sharing the impressionSent
 * flag with the holder. The view-all icon records a leads call and then routes the section's
 * view-all link.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartPriceRangeAdapter
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter2
import com.velrevan.search.marketplace.adapters.ProductTabAdapter
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.peldelia.R
import java.util.LinkedHashMap

/**
 * viewtype is fixed for each holder and decides the layout and the adapter. isJdMart is passed to
 * every inner adapter and chooses between the B2b and plain tracking calls.
 */
class SectionViewHolder6(private val activity: Activity, itemView: View, private val viewtype: Int, private val isJdMart: Boolean) : RecyclerView.ViewHolder(itemView) {

    private val viewAllImage: ImageView = itemView.findViewById(R.id.viewallimage)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val categoryName: TextView = itemView.findViewById(R.id.category_name)
    private val categoryRecyclerView: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    /**
     * Set the first time onScrolled sends a batch and reset when a new section is bound, so
     * onScrolled sends at most one batch per section; any later sends happen only when scrolling
     * stops.
     */
    private var impressionSent = false
    /**
     * Keys join header, ctid, ctidType and position (header "Deals", ctid "12", ctidType "A",
     * index 3 gives "Deals12A3"), so seeing an item again overwrites its entry instead of adding
     * one. Entries keep insertion order and are removed only when a new section is bound.
     */
    private val trackedItems = LinkedHashMap<String, JdMartTabListItemData>()
    private var scrollListener: SectionScrollListener? = null
    private var boundSection: JdmartTabListData? = null

    fun isJdMart(): Boolean {
        return isJdMart
    }

    fun bind(activity: Activity, sectionData: JdmartTabListData) {
        try {
            applyBackground(sectionData)
            categoryName.text = sectionData.header
            // A header_color of 0 gives white text and the white view-all icon; any other value
            // gives black text and the black icon.
            if (sectionData.header_color == 0) {
                categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_jdmart_view_all_white))
            } else {
                categoryName.setTextColor(Color.parseColor("#000000"))
                viewAllImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_jdmart_view_all_black))
            }
            // View types 7 to 10 get a horizontal list. The null check keeps the manager a
            // recycled holder already has.
            if (10 == viewtype || 7 == viewtype || 8 == viewtype || 9 == viewtype) {
                if (categoryRecyclerView!!.layoutManager == null) {
                    val categoryLayoutManager = LinearLayoutManager(activity)
                    categoryLayoutManager.orientation = RecyclerView.HORIZONTAL
                    categoryRecyclerView.layoutManager = categoryLayoutManager
                }
            }
            if (8 == viewtype) {
                this.scrollListener?.let { categoryRecyclerView.removeOnScrollListener(it) }
                val scrollListener = SectionScrollListener(sectionData, this)
                this.scrollListener = scrollListener
                categoryRecyclerView.addOnScrollListener(scrollListener)
            }
            // View type 6 gets a two-column grid. Types outside 6 to 10 get no layout manager from
            // this method.
            if (viewtype == 6) {
                if (categoryRecyclerView!!.layoutManager == null) {
                    val layoutManager = GridLayoutManager(activity, 2)
                    categoryRecyclerView.layoutManager = layoutManager
                }
            }
            // The adapter and click listener are built on the first bind and whenever the holder
            // is bound to a different section. When the same section is bound again, only
            // notifyDataSetChanged runs on the existing adapter.
            if (categoryRecyclerView!!.adapter == null || boundSection !== sectionData) {
                // Type 8 uses ProductTabAdapter, type 9 uses JdMartSectionAdapter2, and every
                // other type, including 6, 7 and 10, uses JdMartPriceRangeAdapter.
                val adapter: RecyclerView.Adapter<*> = when (viewtype) {
                    8 -> ProductTabAdapter(activity, sectionData, viewtype, isJdMart)
                    9 -> JdMartSectionAdapter2(activity, sectionData, viewtype, isJdMart)
                    else -> JdMartPriceRangeAdapter(activity, sectionData, isJdMart)
                }
                categoryRecyclerView.adapter = adapter
                boundSection = sectionData
                trackedItems.clear()
                impressionSent = false
                // The icon stays hidden unless viewall exists with a link that is neither null nor
                // ""; a link of " " still shows it.
                viewAllImage.visibility = View.GONE
                if (sectionData.viewall != null) {
                    if (sectionData.viewall!!.link != null && sectionData.viewall!!.link != "") {
                        viewAllImage.visibility = View.VISIBLE
                    }
                }
                viewAllImage.setOnClickListener { view ->
                    onViewAllClick(sectionData, this@SectionViewHolder6, activity, view)
                }

            } else {
                categoryRecyclerView.adapter!!.notifyDataSetChanged()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * A null bg_image gives a transparent background and a hidden banner. For example, bg_image "
     * " with bg_color "#FF0000" gives the colour fill and a hidden banner. Any exception is
     * swallowed, leaving whatever was set before it.
     */
    private fun applyBackground(sectionData: JdmartTabListData) {
        try {
            val bgImageUrl = sectionData.bg_image
            val bgColor = sectionData.bg_color
            JdMartUtils.log("250->3 $bgColor")
            JdMartUtils.log("250->3 $bgImageUrl")
            // The background colour is only used when an empty image is given
            if (bgImageUrl != null && bgImageUrl.trim().isEmpty() && bgColor != null && bgColor.trim().isNotEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(bgColor))
                categoryRecyclerView.setBackgroundColor(Color.parseColor(bgColor))
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
                categoryRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
            }

            // Blank or missing image: the banner is hidden and no load is started.
            if (bgImageUrl == null || bgImageUrl.trim().isEmpty()) {
                backgroundBanner.visibility = View.GONE
                return
            }

            backgroundBanner.visibility = View.VISIBLE
            // Loads with rounded scaling, with the marketplace banner drawable passed as the last
            // argument.
            ImageLoader.loadImage(bgImageUrl, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED, R.drawable.ic_marketplace_jdmart_banner)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Attached only for view type 8. It reads and updates the holder's trackedItems and
     * impressionSent, so it must stay tied to the holder it was created with.
     */
    internal class SectionScrollListener(private val sectionData: JdmartTabListData, private val holder: SectionViewHolder6) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // When scrolling stops, the whole collected map is sent again, including items sent in
            // earlier batches, because trackedItems is cleared only when a new section is bound.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (holder.trackedItems.size > 0) {

                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setPincode(sectionData.pincode)
                    if (holder.isJdMart) {
                        leadsTracker.sendJdMartB2bImpressions(holder.trackedItems, "", "", sectionData.city, sectionData.area, sectionData.searchid, sectionData.searchrefferal, "Impression", sectionData.ll)
                    } else {
                        leadsTracker.sendJdMartImpressions(holder.trackedItems, "", "", sectionData.city, sectionData.area, sectionData.searchid, sectionData.searchrefferal, "Impression", sectionData.ll)
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The casts rely on the LinearLayoutManager that bind sets up for view type 8. Visible
            // positions are used directly as indexes into sectionData.data.
            val firstVisible = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastVisible = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

            if (firstVisible >= 0 && firstVisible <= lastVisible) {
                for (index in firstVisible..lastVisible) {
                    // Collect visible items whose impression still has to be tracked
                    if (this.sectionData!!.data[index]!!.impressionjdtracstatus == "4" || sectionData!!.data[index]!!.impressionjdtracstatus == "0") {
                        val indexKey = "${sectionData.header}${sectionData.ctid}${sectionData.ctidType}$index"
                        holder.trackedItems[indexKey] = sectionData.data[index]!!
                    }
                }
            }

            // The first onScrolled call that has collected items sends them at once. After that,
            // sends happen only through onScrollStateChanged.
            if (!holder.impressionSent && holder.trackedItems.size > 0) {
                holder.impressionSent = true

                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(sectionData.pincode)

                if (holder.isJdMart) {
                    leadsTracker.sendJdMartB2bImpressions(holder.trackedItems, "", "", sectionData.city, sectionData.area, sectionData.searchid, sectionData.searchrefferal, "Impression", sectionData.ll)
                } else {
                    leadsTracker.sendJdMartImpressions(holder.trackedItems, "", "", sectionData.city, sectionData.area, sectionData.searchid, sectionData.searchrefferal, "Impression", sectionData.ll)
                }
            }
        }
    }

    companion object {
        /**
         * Sends a leads call with the section's city, area, search id and referral, using the B2b
         * variant when isJdMart is set, and then routes the view-all link. The icon is shown only
         * when viewall has a link, so viewall is non-null when a click arrives. The first entry of
         * data (null when data is empty) is passed to the router together with the section.
         */
        private fun onViewAllClick(sectionData: JdmartTabListData, holder: SectionViewHolder6, activity: Activity, view: View) {
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(sectionData.pincode)
            if (holder.isJdMart) {
                leadsTracker.sendClickLead("", "", sectionData.city, sectionData.area, sectionData.searchid, "", "", sectionData.searchrefferal, 0)
            } else {
                leadsTracker.sendNewLeadsCall("", "", sectionData.city, sectionData.area, sectionData.searchid, "", "", sectionData.searchrefferal, 0)
            }

            DeepLinkRouter.getInstance().routeUrl(activity, sectionData.viewall!!.link, sectionData.data?.firstOrNull(), sectionData)
        }
    }
}
