/*
 * Shows a horizontal list of vendor or online offers with a header, a "more" link that opens the
 * offers tab, and impression reporting. bind picks the offers by the tab's usenode, builds
 * OfferAdapter3 and sets the more link and noVoucherAvailable. attachScrollListener then gives a
 * new OfferScrollListener two fresh maps. That listener fills the maps from visible offers and
 * sends them to LeadsTracker on the first scroll (guarded by offersExpanded) and whenever
 * scrolling stops. scheduleVoucherTip separately posts a nudge next to the header.
 */
package com.velrevan.search.detailpage.holders

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.OfferAdapter3
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class OfferViewHolder(
    itemView: View,
    private val sectionTab: Sectiontab,
    val detailsPojo: NewDetailsPojo,
    private val activity: Activity
) : RecyclerView.ViewHolder(itemView) {

    private val headerText: TextView = itemView.findViewById<TextView>(R.id.offertv)
    private val moreVoucherText: TextView = itemView.findViewById<TextView>(R.id.tv_more_voucher)
    val offerRecyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.offerRecyclerView)

    init {
        // Every click on the more link goes to onMoreClicked with this holder.
        moreVoucherText.setOnClickListener { v -> onMoreClicked(this, v) }
    }

    /**
     * bind sets this to true when both voucherAvailable and jdCashavailable are false. Nothing
     * shown here sets it back to false.
     */
    var noVoucherAvailable = false
        private set
    /**
     * Starts false and is set to true by the scroll listener after its first send, so that send
     * happens once per holder unless something outside resets it.
     */
    var offersExpanded = false

    private var scrollListener: OfferScrollListener? = null

    private val visibleRect = Rect()

    /**
     * Fills visibleRect with the on-screen part of the view and works with widths. When that part
     * has a positive width, the result is (width − visibleWidth) × 100 / width. For example, a
     * 300-pixel card with 120 visible gives 60, and a fully shown card gives 0. Otherwise it
     * returns 100. Null returns 0.
     */
    fun getVisiblePercent(v: View?): Int {
        if (v != null) {
            v.getLocalVisibleRect(visibleRect)
            val totalHeight = v.width
            if (isVisible) {
                val visibleHeight = visibleRect.width()
                return (totalHeight - visibleHeight) * 100 / totalHeight
            } else if (isPartiallyVisible(totalHeight)) {
                val goneHeight = visibleRect.width()
                return goneHeight * 100 / totalHeight
            }
            return 100
        }
        return 0
    }

    private val isVisible: Boolean
        get() = visibleRect.width() > 0

    private fun isPartiallyVisible(totalHeight: Int): Boolean {
        return visibleRect.width() < totalHeight && visibleRect.width() > 1
    }

    fun bind(viewHolder: OfferViewHolder) {
        // The header uses the tab header when it is non-empty, otherwise the tab name.
        if (viewHolder.sectionTab.getTab_header() != null && viewHolder.sectionTab.getTab_header().length > 0) {
            viewHolder.headerText.text = viewHolder.sectionTab.getTab_header()
        } else {
            viewHolder.headerText.text = viewHolder.sectionTab.getTabname()
        }

        // A new horizontal layout manager is set on every bind, replacing any earlier one.
        viewHolder.offerRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        var sendername = ""
        try {
            // sendername is the first dn entry joined to the first res item's getIt value. It is
            // built only when catalogueData exists and both lists are non-empty; any exception
            // leaves it empty.
            if (detailsPojo.catalogueData != null &&
                detailsPojo.results.getCatalogue() != null &&
                detailsPojo.results.getCatalogue().getDn() != null &&
                detailsPojo.results.getCatalogue().getDn().size > 0 &&
                detailsPojo.results.getCatalogue().getRes() != null &&
                detailsPojo.results.getCatalogue().getRes().size > 0) {
                sendername = detailsPojo.results.getCatalogue().getDn()[0] +
                             detailsPojo.results.getCatalogue().getRes()[0].getIt()
            }
        } catch (e: Exception) {
        }

        var offerData: List<DetailsVendorOfferData> = ArrayList()

        // Any usenode other than these two leaves an empty list, so the adapter shows nothing and
        // the listener collects nothing.
        if (viewHolder.sectionTab.getUsenode() == "vendor_offers") {
            offerData = detailsPojo.results.getVendor_offers()
        } else if (viewHolder.sectionTab.getUsenode() == "online_offers") {
            offerData = detailsPojo.results.getOnline_offers()
        }

        // The third argument is true only when the tab's typeView is "vofferslist".
        viewHolder.offerRecyclerView.adapter = OfferAdapter3(
            offerData,
            activity,
            viewHolder.sectionTab.getTypeView() == "vofferslist",
            detailsPojo.docId,
            detailsPojo.results.name,
            detailsPojo.results.city,
            sendername,
            detailsPojo
        )

        try {
            if (!detailsPojo.results.voucherAvailable && !detailsPojo.results.jdCashavailable) {
                noVoucherAvailable = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The more link appears only when there are three or more offers.
        if (offerData.size > 2) {
            moreVoucherText.visibility = View.VISIBLE
        } else {
            moreVoucherText.visibility = View.GONE
        }

        attachScrollListener(viewHolder, offerData)
    }

    private fun attachScrollListener(viewHolder: OfferViewHolder, offerData: List<DetailsVendorOfferData>) {
        // New maps are created on every bind and shared by the listener's idle sends and its
        // first-scroll send. Both maps are keyed by offer id.
        val jsonMap = LinkedHashMap<String, JSONObject>()
        val offerDataMap = LinkedHashMap<String, DetailsVendorOfferData>()

        viewHolder.scrollListener?.let { viewHolder.offerRecyclerView.removeOnScrollListener(it) }
        val listener = OfferScrollListener(offerData, this, offerDataMap, jsonMap)
        viewHolder.scrollListener = listener
        viewHolder.offerRecyclerView.addOnScrollListener(listener)
    }

    fun scheduleVoucherTip() {
        try {
            // The tip runs through post, so the header's screen position and width are read on a
            // later pass of the main thread rather than during binding. Errors are ignored.
            headerText.post { showVoucherTip(this) }
        } catch (e: Exception) {
        }
    }

    class OfferScrollListener(
        private val offerData: List<DetailsVendorOfferData>,
        private val holder: OfferViewHolder,
        private val offerDataMap: LinkedHashMap<String, DetailsVendorOfferData>,
        private val jsonMap: LinkedHashMap<String, JSONObject>
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Each time scrolling stops, everything collected so far is sent with the listing's
            // pincode, city, area, search id and referral.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    val tr = LeadsTracker.getInstance()
                    tr.setPincode(holder.detailsPojo.results.getSpincode())
                    tr.sendDetailsImpression(
                        offerDataMap,
                        holder.detailsPojo.results.getCity(),
                        holder.detailsPojo.results.getArea(),
                        jsonMap,
                        holder.detailsPojo.search_id,
                        holder.detailsPojo.searchreferal
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            try {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Adapter position i maps to offer index i − 1. The range includes the last
                // visible position, so with first 1 and last 4, indices 0, 1, 2 and 3 are
                // checked.
                for (i in firstVisibleItemPosition..(recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()) {
                    val position = i - 1
                    if (position >= 0 && offerData.size > 0) {
                        val visibleView = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(i)
                        if (visibleView != null && 100 - holder.getVisiblePercent(visibleView) > 40 && offerData.size > 0) {
                            // Only offers with impression status "4" or "0" qualify. Their event
                            // data is parsed before either map is written, so an offer with
                            // unparseable data goes into neither map, and both maps keep the same
                            // keys.
                            if ("4" == offerData[position].getImpressionjdtracstatus() || "0" == offerData[position].getImpressionjdtracstatus()) {
                                val obj: JSONObject
                                try {
                                    obj = JSONObject(offerData[position].getEventData())
                                    offerDataMap[offerData[position].getOfferid()] = offerData[position]
                                    jsonMap[offerData[position].getOfferid()] = obj
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }

                // RecyclerView also calls onScrolled with zero deltas after a layout, so this
                // one-time send can fire before the user scrolls, carrying whatever the loop above
                // collected.
                if (offerData.size > 0) {
                    if (!holder.offersExpanded) {
                        holder.offersExpanded = true
                        try {
                            val tr = LeadsTracker.getInstance()
                            tr.setPincode(holder.detailsPojo.results.getSpincode())
                            tr.sendDetailsImpression(
                                offerDataMap,
                                holder.detailsPojo.results.getCity(),
                                holder.detailsPojo.results.getArea(),
                                jsonMap,
                                holder.detailsPojo.search_id,
                                holder.detailsPojo.searchreferal
                            )
                        } catch (e: Exception) {
                            AppLogger.logPair("Exception ->", e.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Opens the offers tab only when the host is a DetailActivity, using the same
         * header-or-tab-name choice that bind makes.
         */
        private fun onMoreClicked(holder: OfferViewHolder, v: View) {
            if (holder.activity is DetailActivity) {
                val tabname = if (holder.sectionTab.getTab_header() != null && holder.sectionTab.getTab_header().length > 0)
                    holder.sectionTab.getTab_header() else holder.sectionTab.getTabname()
                (holder.activity as DetailActivity).showOfferTab(false, tabname)
            }
        }

        private fun showVoucherTip(holder: OfferViewHolder) {
            val s = PrefUtil.getStringDefault(VectorApp.getInstance(), "Detail Activity", "")
            val c = Calendar.getInstance().time
            val df = SimpleDateFormat("dd-MMM-yyyy", Locale("en"))
            df.format(c)
            // The nudge is considered only when the stored "Detail Activity" preference is
            // non-empty.
            if (s.length > 0) {
                val location = IntArray(2)
                holder.headerText.getLocationOnScreen(location)
                // Places the nudge 3dp right of the header's right edge and 21dp above its top.
                // For example, with the header at (40, 600), width 200, and dpToPx giving 9 and
                // 63, x is 249 and y is 537.
                val x = (location[0] + holder.headerText.width + HomepageUtils.dpToPx(3f, holder.activity)).toInt()
                val y = (location[1] - HomepageUtils.dpToPx(21f, holder.activity)).toInt()
                HomepageUtils.showNudgeOncePerDay(
                    holder.activity,
                    R.layout.offers_nudge,
                    holder.headerText,
                    holder.activity.getString(R.string.offer_nudge),
                    "VendorOffer",
                    x, y, false, 0, false
                )
            }
        }
    }
}
