/*
 * Feeds a RecyclerView on a listing's detail screen, with one row for each Sectiontab in
 * sectionTabs, and defines the row holders for buffet, highlights and services sections. It also
 * acts as the ReviewTabListener for the review feed: it opens review photos, forwards filter and
 * tab events, and applies reaction taps to the hosting DetailActivity's itemList. A reaction tap
 * first changes the Review model and refreshes its row, then sends a request through ResultPageApi
 * with this adapter as the ResultCallback2. Holder references cached in fields let trackVisibility
 * fire tooltips and tracking once enough of a row is on screen. Most calls into the activity sit
 * inside try/catch blocks, so a failure there is swallowed and the UI continues.
 */
package com.velrevan.search.detailpage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageSlidingPager
import com.velrevan.search.activity.ImageViewerActivity
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.allreview.Review
import com.velrevan.search.allreview.ReviewFeedAdapter
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.ads.ProsConsHolder
import com.velrevan.search.detailpage.ads.StoriesViewHolder
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.holders.OfferViewHolder
import com.velrevan.search.detailpage.holders.VoucherViewHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * The constructor activity and newDetailsPojo feed the review callbacks and image intents, while
 * other methods read the separate nullable detailsPojo and detailActivity fields through !!, so a
 * null there throws at the point of use.
 */
class DetailPageAdapter(val activity: DetailActivity, private val newDetailsPojo: NewDetailsPojo) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ReviewTabListener, ResultCallback2 {

    /**
     * Must be set before a logged-in reaction tap, because onPhotoClick calls notifyItemChanged on
     * it without a null check.
     */
    private var reviewAdapter: ReviewFeedAdapter? = null
    /**
     * This field and the three below are each checked by trackVisibility, and a null one simply
     * skips its check.
     */
    private var carouselHelper: StoriesViewHolder? = null
    private var mapHelper: OfferViewHolder? = null
    private var carouselView: VoucherViewHolder? = null
    private var detailsDataHelper: ProsConsHolder? = null
    private var detailsPojo: NewDetailsPojo ?= null
    private var pageSource: String ?= null
    private var detailActivity: DetailActivity ?= null
    /**
     * getItemCount returns this list's size, so it must be non-null before the RecyclerView asks
     * for a count.
     */
    private var sectionTabs: ArrayList<Sectiontab>? = null

    /**
     * Looks up both views once, when the holder is built, so binding code does not search the
     * layout again.
     */
    class BuffetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBuffet: TextView = itemView.findViewById(R.id.tvBuffet)
        val buffetRecycler: RecyclerView = itemView.findViewById(R.id.newBuffetRecycler)
    }

    /**
     * Keeps the Sectiontab it was inflated for, so later binds and clicks can read that tab's data
     * without a position lookup.
     */
    inner class HighlightsViewHolder(itemView: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(itemView) {
        val header: TextView
        val highlightsRecycler: RecyclerView
        val sectionTab: Sectiontab

        init {
            header = itemView.findViewById(R.id.tv_header)
            highlightsRecycler = itemView.findViewById(2131364833)
            sectionTab = sectiontabdata
        }
    }

    /**
     * The stored sectionTab gives showMoreServices its bottom-sheet title.
     */
    inner class ServiceViewHolder(itemView: View, sectionTab: Sectiontab) : RecyclerView.ViewHolder(itemView) {
        val serviceGrid: LinearLayout = itemView.findViewById(R.id.serviceGrid)
        val moreServiceText: TextView = itemView.findViewById(R.id.tv_more_service)
        val sectionTab: Sectiontab

        init {
            this.sectionTab = sectionTab
        }
    }

    /**
     * Opens the tab's redirectionUrl in the internal webview before sending banner analytics, so
     * an error in the analytics call cannot stop the page from opening.
     */
    private fun openBannerUrl(adapter: DetailPageAdapter, sectiontab: Sectiontab, view: View) {
        HomepageUtils.launchInternalWebview(adapter.detailActivity, sectiontab.redirectionUrl, "")
        try {
            adapter.detailActivity!!.sendAnalyticsData("banner", "dtlpg_overview")
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun bindSectionTab(holder: HighlightsViewHolder, sectiontab: Sectiontab) {
        try {
            // A holder that already has an adapter keeps it, and only the header text is set
            // again. Null or empty data leaves the adapter null, so the next bind tries again.
            if (holder.highlightsRecycler.adapter == null) {
                holder.highlightsRecycler.layoutManager = LinearLayoutManager(detailActivity, RecyclerView.HORIZONTAL, false)
                if (sectiontab.data != null && sectiontab.data!!.size > 0) {
                    holder.highlightsRecycler.adapter = QuickInfoAdapter(sectiontab.data!!, detailActivity!!)
                }
            }
            holder.header.text = sectiontab.tab_header
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * The dates are stored on the activity first, because the labels shown below are read back
     * from the activity after that call.
     */
    private fun applyDateSelection(adapter: DetailPageAdapter, checkInDate: String, checkOutDate: String, holder: DetailRowViewHolder, view: View) {
        adapter.detailActivity!!.setStayDates(checkInDate, checkOutDate)
        try {
            // When both labels are non-null and equal, both text views show the check-in label.
            // Otherwise, for example check-in "X" and check-out "Y", the views show "X" and "Y".
            if (adapter.detailActivity!!.checkinLabel != null && adapter.detailActivity!!.checkoutLabel != null && adapter.detailActivity!!.checkinLabel == adapter.detailActivity!!.checkoutLabel) {
                holder.dateLayout.text = adapter.detailActivity!!.checkinLabel
                holder.fromDateText.text = adapter.detailActivity!!.checkinLabel
            } else {
                holder.dateLayout.text = adapter.detailActivity!!.checkinLabel
                holder.fromDateText.text = adapter.detailActivity!!.checkoutLabel
            }
            holder.dateLayout.visibility = View.VISIBLE
            holder.fromDateText.visibility = View.VISIBLE
            holder.countText.visibility = View.VISIBLE
            // The count comes from selectedTab4, so a value of 2 shows "2 Adults".
            holder.countText.text = "${adapter.detailActivity!!.selectedTab4} Adults"
            // The price fetch runs after the labels are shown, and an exception before this line
            // skips it.
            adapter.detailActivity!!.fetchHotelPrice()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFilterChanged(type: String?, value: String?) {
        activity.onFilterChanged(type, value)
    }

    /**
     * A null url throws here, before the position is stored. pageUrl and currentPosition are set
     * before scrollToReviews so the scroll can use them.
     */
    override fun onTabClick(position: Int, url: String?) {
        activity.pageUrl = url!!
        activity.currentPosition = position
        activity.scrollToReviews()
    }

    /**
     * The sort argument is used as an index into activity.itemList, and that item must be a
     * Review. An index or cast failure is swallowed, and no screen opens.
     */
    override fun onSortChanged(sort: Int, privateSocialSort: Int) {
        try {
            // A single photo opens the sliding pager, several open the image viewer
            if ((activity.itemList!![sort] as Review).photos != null
                    && (activity.itemList!![sort] as Review).photos!!.size == 1) {
                val intent = Intent(activity, ImageSlidingPager::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("imagedata", (activity.itemList!![sort] as Review).photos)
                intent.putExtra("name", newDetailsPojo.results.name)
                intent.putExtra("area", newDetailsPojo.results.area)
                intent.putExtra("city", newDetailsPojo.results.city)
                // A null pageName throws here, and the catch block then drops the launch.
                if (activity.pageName!! == "dtlpg") {
                    intent.putExtra("fromDetail", true)
                }
                // The pager opens at index 0, since this branch only runs when there is exactly
                // one photo.
                intent.putExtra("position", 0)
                intent.putExtra("isFromReview", true)
                activity.startActivity(intent)
                activity.overridePendingTransition(2130772062, 2130772063)
            } else {
                val intent = Intent(activity, ImageViewerActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("doc_id", newDetailsPojo.docId)
                intent.putExtra("name", newDetailsPojo.results.name)
                intent.putExtra("area", newDetailsPojo.results.area)
                intent.putExtra("city", newDetailsPojo.results.city)
                intent.putExtra("imagedata", (activity.itemList!![sort] as Review).photos)
                intent.putExtra("isFromReview", true)
                activity.startActivity(intent)
                activity.overridePendingTransition(2130772062, 2130772063)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onFilterApplied(position: Int, isDetailPage: Boolean, sortType: Boolean, isLike: Boolean, isMap: Boolean, likeCount: Int) {
        try {
            (detailActivity!!.itemList!![position] as Review).isRecommended = isDetailPage
            (detailActivity!!.itemList!![position] as Review).isHelpful = sortType
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun onPhotoClick(position: Int, reactionType: Int) {
        // A user whose profile is incomplete goes to login, and no reaction is applied.
        if (!HomepageUtils.isUserProfileComplete()) {
            val openLoginIntent = Intent(activity, LoginActivity::class.java)
            // Records the position, reaction type and calling page, then passes them as a JSON
            // string under VERIFICATIONOBJ. The result returns to the activity under request code
            // 997.
            var subJson = JSONObject()
            try {
                subJson.put("calledFrom", "fromSocialLike")
                subJson.put("position", position)
                subJson.put("emoType", reactionType)
                subJson.put("pagefrom", AnalyticsEvents.bzdetPage)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            openLoginIntent.putExtra("VERIFICATIONOBJ", subJson.toString())
            activity.startActivityForResult(openLoginIntent, 997)
        } else {
            val model = activity.itemList!![position] as Review
            // A reactionType of 0 is treated as reaction 1.
            val emoType = if (reactionType == 0) 1 else reactionType
            val params = mutableMapOf<String?, String?>()
            val udid = PrefUtil.getString2(VectorApp.instance, "jd_user_udid")
            params["udid"] = udid
            // Falls back to "in" when no running country is stored.
            val countryCode = PrefUtil.getStringDefault(VectorApp.instance, "jd_running_country", "in")
            params["isdcode"] = HomepageUtils.getCountryCodePrefix(activity, countryCode)
            params["revid"] = (activity.itemList!![position] as Review).revId.toString()
            params["revid"] = (activity.itemList!![position] as Review).revId.toString()
            params["docid"] = activity.docId2
            params["notification"] = "1"
            // Tapping the current reaction again removes it; another reaction replaces it
            if ((activity.itemList!![position] as Review).me != 0L) {
                // Example: with me = 3, tapping 3 sends unlike=1, lowers likeCount by one and
                // clears me to 0. Tapping 1 instead sends emo=1, moves the per-reaction counts
                // from 3 to 1 and keeps likeCount the same.
                if ((activity.itemList!![position] as Review).me == emoType.toLong()) {
                    params["unlike"] = "1"
                    updateReactionCount(model, emoType, false)
                    model.me = 0L
                    model.likeCount = model.likeCount - 1
                } else {
                    params["emo"] = emoType.toString()
                    updateReactionCount(model, model.me.toInt(), false)
                    model.me = emoType.toLong()
                    model.likeCount = model.likeCount
                    updateReactionCount(model, emoType, true)
                }
            } else {
                // A first reaction sends emo, stores it in me and raises likeCount by one.
                params["emo"] = emoType.toString()
                model.me = emoType.toLong()
                model.likeCount = model.likeCount + 1
                updateReactionCount(model, emoType, true)
            }
            // The changed row is refreshed at position + 1, one past the itemList index.
            reviewAdapter!!.notifyItemChanged(position + 1)
            val apiService = HomepageUtils.buildHomeApiService()
            // The request goes out only after the local model has changed. Its response comes back
            // to this adapter as ResultCallback2, tagged "likeunlike" with the same position.
            ResultPageApi.instance.fetchBannerItems(apiService, params, this, "likeunlike", position)
        }
    }

    /**
     * If tracking fails, the bottom sheet still opens. The title prefers the tab's non-empty
     * tabnameln and falls back to tabname. If there is no "services" object in tabsJson, a toast
     * is shown instead.
     */
    fun showMoreServices(serviceViewHolder: ServiceViewHolder) {
        try {
            detailActivity!!.trackTabClick("more_services")
        } catch (e: Exception) {
            // ignore
        }
        if (detailActivity!!.tabsJson!!.optJSONObject("services") != null) {
            val bottomtabname = if (serviceViewHolder.sectionTab.tabnameln != null && serviceViewHolder.sectionTab.tabnameln!!.isNotEmpty()) {
                serviceViewHolder.sectionTab.tabnameln
            } else {
                serviceViewHolder.sectionTab.tabname
            }
            val detailsBottomSheet = DetailsBottomSheet.newInstance("Key_MultiValues", detailActivity!!.tabsJson!!.optJSONObject("services").toString(), bottomtabname!!)
            detailsBottomSheet.setHotelCallback(detailActivity)
            detailActivity!!.showFragment(detailsBottomSheet)
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.instance, VectorApp.instance.resources.getString(2131888306))
        }
    }

    /**
     * Returns the detailActivity field, not the constructor's activity.
     */
    fun getContextActivity(): DetailActivity? {
        return detailActivity
    }

    fun trackVisibility() {
        try {
            // The thresholds differ by row: the stories container needs more than 50 percent
            // visible, and the voucher tooltips need more than 20 percent plus their
            // unavailability flags.
            if (carouselHelper != null && detailActivity!!.computeVisiblePercent(carouselHelper!!.itemView) > 50) {
                carouselHelper!!.container!!.onVisible()
            }
            if (mapHelper != null && mapHelper!!.noVoucherAvailable && detailActivity!!.computeVisiblePercent(mapHelper!!.itemView) > 20) {
                mapHelper!!.scheduleVoucherTip()
            }
            if (carouselView != null && carouselView!!.isJdCashUnavailable && detailActivity!!.computeVisiblePercent(carouselView!!.itemView) > 20) {
                carouselView!!.scheduleTooltip()
            }
            // KIs_view is tracked once more than 60 percent of that row is visible. An exception
            // in any check skips the checks after it.
            if (detailsDataHelper != null && detailActivity!!.computeVisiblePercent(detailsDataHelper!!.itemView) > 60) {
                detailActivity!!.trackTabClick("KIs_view")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return sectionTabs!!.size
    }

    fun trackAlsoListedIn() {
        // The fragment opens first, with doc_id, city and area taken from detailsPojo. Lead
        // tracking failures after that are ignored, so they never block the screen.
        val alsoListedFragment = AlsoListedFragment()
        val args = Bundle()
        args.putString("doc_id", detailsPojo!!.docId)
        args.putString("city", detailsPojo!!.results.city)
        args.putString("area", detailsPojo!!.results.area)
        VectorApp.instance.openFragmentScreen(getContextActivity(), alsoListedFragment, args, "showalsolistedin", JSONObject())
        try {
            val tracker = LeadsTracker.getInstance()
            // Pincode and data-city errors are caught on their own, so the lead click below is
            // still sent.
            try {
                tracker.setPincode(detailsPojo!!.results.spincode)
                tracker.setDataCity(detailsPojo!!.results.data_city)
            } catch (e: Exception) {
                // ignore
            }
            tracker.sendB2bLeadClick(
                "als_more",
                detailActivity!!.pageName,
                detailsPojo!!.results.city,
                detailsPojo!!.results.area,
                detailsPojo!!.search_id,
                detailsPojo!!.results.paidstatus,
                detailsPojo!!.docId,
                detailsPojo!!.results.name,
                detailsPojo!!.results.ds,
                detailsPojo!!.searchreferal,
                0,
                detailsPojo!!.results.event_data,
                detailsPojo!!.results.b2b,
                detailsPojo!!.results.vid,
                detailsPojo!!.results.mp,
                pageSource
            )
        } catch (e: Exception) {
            // ignore
        }
    }
}
