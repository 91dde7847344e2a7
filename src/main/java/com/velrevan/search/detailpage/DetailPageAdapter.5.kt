/*
 * Binds several detail-page rows to one listing's data: an address block with copy and directions
 * actions, an "also listed in" chip list, a horizontal product carousel and a scaled banner image.
 * Every bind method reads the shared lateinit fields detailPageActivity, details_pojo2 and
 * pageSource, so these must be assigned before the first bind. Click handlers first send lead and
 * analytics events through LeadsTracker and AnalyticsTracker, swallowing their exceptions, and
 * then perform the user-facing action. The carousel row is filled from
 * details_pojo2.caraosaldatamap, which a retry refreshes through activity.fetchSectionData.
 */
package com.velrevan.search.detailpage

import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.flexbox.FlexboxLayoutManager
import com.hedgehog.ratingbar.RatingBar
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.ads.ProsConsHolder
import com.velrevan.search.detailpage.ads.StoriesViewHolder
import com.velrevan.search.detailpage.holders.OfferViewHolder
import com.velrevan.search.detailpage.holders.VoucherViewHolder
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.resultpage.RealEstateResultPageListModel
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.tracking.LeadsTracker
import org.json.JSONObject

/**
 * Takes the activity and listing data as constructor parameters, but the bind methods shown read
 * the separate detailPageActivity and details_pojo2 fields; only the carousel retry uses the
 * activity parameter.
 */
class DetailPageAdapter(
    private val activity: DetailActivity,
    private val detailsPojo: NewDetailsPojo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ReviewTabListener, ResponseListener {
    private var combodeal: Int = 0
    private var carouselHelper: StoriesViewHolder? = null
    private var mapHelper: OfferViewHolder? = null
    private var carouselView: VoucherViewHolder? = null
    private var detailsDataHelper: ProsConsHolder? = null
    /**
     * Passed as the last argument of every lead click. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pageSource: String
    private lateinit var detailPageActivity: DetailActivity
    private lateinit var sectionTabs: ArrayList<Sectiontab>
    private lateinit var details_pojo2: NewDetailsPojo
    /**
     * The address text falls back in order: tabnameln if non-empty, else tabname if non-empty,
     * else "". For example, a null tabnameln and a tabname of "MG Road" shows "MG Road".
     */
    private fun bindAddress(holder: AddressViewHolder) {
        val headerTitle: String = holder.tabData.tab_header

        val addressLines = holder.tabData.tabnameln
        val primaryAddress = when {
            addressLines != null && addressLines.isNotEmpty() -> addressLines
            holder.tabData.tabname != null && holder.tabData.tabname.isNotEmpty() -> holder.tabData.tabname
            else -> ""
        }
        holder.headerText.text = headerTitle
        holder.addressText.text = primaryAddress

        // Directions are hidden when mappointer is null, empty or exactly "0". Any other value
        // leaves the view's visibility as it is.
        val mapPointer = details_pojo2.results.mappointer
        if (mapPointer != null) {
            if (mapPointer.isEmpty() || mapPointer == "0") {
                holder.directionText.visibility = View.GONE
            }
        } else {
            holder.directionText.visibility = View.GONE
        }
        // Copies the primaryAddress captured at bind time, not a value re-read at click time.
        holder.copyAddressText.setOnClickListener {
            detailPageActivity.copyToClipboard(detailPageActivity, primaryAddress, detailPageActivity.resources.getString(
                R.string.result_list_address))
            // The copy has already happened, so tracker failures here only lose the lead event.
            // The inner try lets the lead click still be sent when setting the pincode or data
            // city throws.
            try {
                val leadsTracker = LeadsTracker.getInstance()
                try {
                    leadsTracker.setPincode(details_pojo2.results.spincode)
                    leadsTracker.setDataCity(details_pojo2.results.getData_city())
                } catch (ex: Exception) {
                }
                val eventPageName = detailPageActivity.pageName
                val copyCity = details_pojo2.results.city
                val copyArea = details_pojo2.results.area
                val copySearchId = details_pojo2.search_id
                val copyPaidStatus = details_pojo2.results.paidstatus
                val copyDocId = details_pojo2.docId
                val copyDisplayName = details_pojo2.results.name
                val copyDesktopUrl = details_pojo2.results.ds
                val copyReferral = details_pojo2.searchreferal
                val copyEventData = details_pojo2.results.event_data
                val copyB2b = details_pojo2.results.b2b
                val copyVid = details_pojo2.results.vid
                val copyMp = details_pojo2.results.mp
                // "cpaddrs" is the event code for this action. The arguments are positional, so
                // their order must match sendB2bLeadClick's parameters.
                leadsTracker.sendB2bLeadClick("cpaddrs", eventPageName, copyCity, copyArea, copySearchId, copyPaidStatus, copyDocId, copyDisplayName, copyDesktopUrl, copyReferral, 0, copyEventData, copyB2b, copyVid, copyMp, pageSource)
            } catch (ex: Exception) {
            }
            // Kept in its own try so that the event log runs even if the lead tracking above
            // failed.
            try {
                detailPageActivity.logEvent("copy_address")
            } catch (ex: Exception) {
            }
        }
        // Runs the click tracker, then the lead tracker, then openMaps. Both tracker blocks catch
        // everything, so the maps call is always reached.
        holder.directionText.setOnClickListener {
            try {
                val partMap = HashMap<String, String>()
                partMap[AnalyticsTracker.LL] = detailPageActivity.pageName
                partMap[AnalyticsTracker.LI] = "address_map"
                // Hotel listings get an extra vid entry in the click tracker map; other listings
                // send only the page name and "address_map".
                if (details_pojo2.results.isHotel != null && details_pojo2.results.isHotel == "1") {
                    partMap[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                }
                AnalyticsTracker.getInstance().sendClickTracker(partMap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val leadsTracker = LeadsTracker.getInstance()
                try {
                    leadsTracker.setPincode(details_pojo2.results.spincode)
                    leadsTracker.setDataCity(details_pojo2.results.getData_city())
                } catch (e: Exception) {
                }
                val eventPageName = detailPageActivity.pageName
                val mapCity = details_pojo2.results.city
                val mapArea = details_pojo2.results.area
                val mapSearchId = details_pojo2.search_id
                val mapPaidStatus = details_pojo2.results.paidstatus
                val mapDocId = details_pojo2.docId
                val mapDisplayName = details_pojo2.results.name
                val mapDesktopUrl = details_pojo2.results.ds
                val mapReferral = details_pojo2.searchreferal
                val mapEventData = details_pojo2.results.event_data
                val mapB2b = details_pojo2.results.b2b
                val mapVid = details_pojo2.results.vid
                val mapMp = details_pojo2.results.mp
                leadsTracker.sendB2bLeadClick("map_address", eventPageName, mapCity, mapArea, mapSearchId, mapPaidStatus, mapDocId, mapDisplayName, mapDesktopUrl, mapReferral, 0, mapEventData, mapB2b, mapVid, mapMp, pageSource)
            } catch (ex: Exception) {
            }
            // Outside any try, so an exception from openMaps propagates to the click dispatch.
            detailPageActivity.openMaps()
        }
    }
    /**
     * The header is only written when non-empty; otherwise the view keeps whatever text it already
     * has.
     */
    private fun bindAlsoListedIn(holder: AlsoListedViewHolder, sectionTab: Sectiontab) {
        val headerTitle = sectionTab.tab_header
        if (headerTitle != null && headerTitle.isNotEmpty()) {
            holder.headerText.text = headerTitle
        }
        holder.alsoListedMoreText.text = VectorApp.getInstance().resources.getString(R.string.result_list_more)

        val alsoListedList = details_pojo2.results.alsoListedIn
        // With a null or empty list, no layout manager or adapter is attached and the "more" text
        // keeps its current visibility.
        if (alsoListedList != null && alsoListedList.size > 0) {
            val layoutManager = FlexboxLayoutManager(detailPageActivity)
            layoutManager.a0(1)
            layoutManager.Z(0)
            layoutManager.Y(4)
            holder.alsoListedRecycler.setLayoutManager(layoutManager)
            val displayCount: Int
            // More than 4 entries shows the "more" link and displays 5. For example, 7 entries
            // gives subList(0, 5) with "more" visible, while 3 entries shows all 3 with "more"
            // hidden.
            if (alsoListedList.size > 4) {
                holder.alsoListedMoreText.visibility = View.VISIBLE
                displayCount = 5
            } else {
                holder.alsoListedMoreText.visibility = View.GONE
                displayCount = alsoListedList.size
            }
            // The listener is attached even when the link is hidden.
            holder.alsoListedMoreText.setOnClickListener {
                trackAlsoListedIn()
            }

            // subList returns a view backed by the original list, not a copy.
            val alsoListedAdapter = AlsoListedInAdapter(detailPageActivity, alsoListedList.subList(0, displayCount), layoutManager)
            holder.alsoListedRecycler.setAdapter(alsoListedAdapter)
        }
    }
    /**
     * Returns early when the map is null or empty, has no entry for this typeView, or the recycler
     * already has an adapter. A holder is therefore filled only once, and later data for the same
     * holder is not applied.
     */
    private fun bindCarousel(holder: B2bSliderViewHolder, sectionTab: Sectiontab) {
        try {
            val carouselDataMap = details_pojo2.caraosaldatamap
            if (carouselDataMap == null || carouselDataMap.isEmpty() || holder.horizontalItems.getAdapter() != null || !carouselDataMap.containsKey(sectionTab.typeView)) {
                return
            }
            // A JSONObject value holds loaded data under "data". A String value marks a load
            // state.
            if (carouselDataMap[sectionTab.typeView] is JSONObject) {
                val dataJson = carouselDataMap[sectionTab.typeView] as JSONObject
                val array = dataJson.optJSONArray("data")
                if (array != null && array.length() > 0) {
                    val dataList = ArrayList<RealEstateResultPageListModel>()
                    val arrayLength = array.length()
                    // Each element is parsed on its own, so one malformed element is skipped
                    // without dropping the rest.
                    for (i in 0..arrayLength - 1) {
                        try {
                            val item: RealEstateResultPageListModel = VectorApp.getInstance().formParams.fromJson(array.optJSONObject(i).toString(), RealEstateResultPageListModel::class.java)
                            // button_url and event_data are copied across explicitly, with
                            // event_data stored as its JSON text. The impression status starts at
                            // "0" for every item.
                            if (array.optJSONObject(i).has("button_url")) item.btnUrl = array.optJSONObject(i).optString("button_url")
                            if (array.optJSONObject(i).optJSONObject("event_data") != null) {
                                item.eventData = array.optJSONObject(i).optJSONObject("event_data").toString()
                            }
                            item.impressionJdTracStatus = "0"
                            dataList.add(item)
                        } catch (ignored: Exception) {
                        }
                    }
                    // With zero parsed items, no adapter is set and the progress and retry views
                    // keep their current visibility.
                    if (dataList.size > 0) {
                        holder.horizontalItems.setAdapter(ProductCardAdapter(dataList, detailPageActivity, "", detailPageActivity.getShareUrl(), details_pojo2.results.spincode, details_pojo2.results.city, details_pojo2.results.area))
                        holder.progressBar.visibility = View.GONE
                        holder.retryText.visibility = View.GONE
                    }
                    // "View more" needs at least 3 items; for example, 2 items hides it.
                    if (dataList.size >= 3) {
                        holder.viewMoreContainer.visibility = View.VISIBLE
                    } else {
                        holder.viewMoreContainer.visibility = View.GONE
                    }
                }
            } else if (carouselDataMap[sectionTab.typeView] is String) {
                // A failed section load is stored as "Error"; offer a retry
                if (carouselDataMap[sectionTab.typeView] == "Error") {
                    holder.viewMoreContainer.visibility = View.INVISIBLE
                    holder.retryText.visibility = View.VISIBLE
                    holder.progressBar.visibility = View.GONE
                    // Shows the progress bar and asks the activity to fetch this section's apicall
                    // again. The row only changes when the map entry is updated and the row is
                    // bound again.
                    holder.retryText.setOnClickListener { holder.progressBar.setVisibility(View.VISIBLE)
                        activity.fetchSectionData(sectionTab.apicall, sectionTab) }
                }
            }
        } catch (e: Exception) {
            // Any other failure is only printed, which can leave the row partly bound.
            e.printStackTrace()
        }
    }
    private fun bindSectionImage(holder: ImageViewHolder, sectiontab: Sectiontab) {
        try {
            // Scale the image height to the screen width using the "w:h" aspect ratio
            val aspr = sectiontab.aspr
            // For aspr "16:9" on a 1080-pixel-wide screen, the height is 1080 * 9 / 16 = 607.5,
            // truncated to 607.
            val widthRatio = aspr.split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toFloat()
            val heightRatio = aspr.split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toFloat()
            val displayMetrics = DisplayMetrics()
            detailPageActivity.getWindowManager().defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            val scaledHeight = screenWidth * heightRatio / widthRatio
            val imageHeight = scaledHeight.toInt()
            // If aspr lacks a colon or holds a non-number, the exception is swallowed and the
            // layout keeps its previous size, but the image below still loads.
            val layoutParams = holder.imageLayout.getLayoutParams()
            layoutParams.width = screenWidth
            layoutParams.height = imageHeight
            holder.imageLayout.setLayoutParams(layoutParams)
        } catch (ignored: Exception) {
        }
        try {
            val imgsrc = sectiontab.img
            // Loads through the application instance with all disk caching enabled and
            // RoundedCornersTransform(…, 18, 0) applied.
            Glide.with(VectorApp.getInstance()).load(imgsrc).M().P().diskCacheStrategy(DiskCacheStrategy.ALL).F(RoundedCornersTransform(VectorApp.getInstance(), 18, 0)).T(GlideDrawableListener()).into(holder.image)

            // A tap passes both the section and the tapped view to openBannerUrl.
            holder.image.setOnClickListener { openBannerUrl(sectiontab, it) }
        } catch (ignored: Exception) {
        }
    }
    /**
     * Every property starts null and has a private setter, so it can only be assigned from inside
     * this class.
     */
    class CardViewHolder protected constructor() : RecyclerView.ViewHolder(null as View) {
        var rootView: View? = null
            private set
        var headerLayout: RelativeLayout? = null
            private set
        var iconView: ImageView? = null
            private set
        var titleText: TextView? = null
            private set
        var subtitleText: TextView? = null
            private set
        var primaryText: TextView? = null
            private set
        var actionTextView: TextView? = null
            private set
        var actionText: TextView? = null
            private set
        var contentLayout: LinearLayout? = null
            private set
        var cardRecycler: RecyclerView? = null
            private set
    }
    /**
     * Keeps the section it was created for. Its views are looked up once here, so the layout must
     * contain the heading and qucik_info_recycler ids, or the non-null properties throw on
     * construction.
     */
    class QuickInfoViewHolder(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view) {
        var sectiontabdata: Sectiontab = sectiontabdata
            private set
        var headingText: TextView = view.findViewById(R.id.heading)
            private set
        val quickInfoRecycler: RecyclerView = view.findViewById(R.id.qucik_info_recycler)
    }
    /**
     * The buffet title is looked up in init but not kept; only the recycler is exposed.
     */
    class BuffetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var buffetRecycler: RecyclerView
            private set

        init {
            val buffetTitle: TextView = itemView.findViewById(R.id.tvBuffet)
            buffetRecycler = itemView.findViewById(R.id.newBuffetRecycler)
        }
    }
    /**
     * As an inner class it holds a reference to the adapter. The sectiontabdata argument is not
     * stored.
     */
    inner class RatingViewHolder(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view) {
        val ratingStars: RatingBar = view.findViewById(R.id.rating_stars)
        val rateHeading: TextView = view.findViewById(R.id.rateHeading)
    }
    /**
     * An inner class that keeps the section tab, the service grid and the "more services" text for
     * later binding.
     */
    inner class ServiceViewHolder(itemView: View, jsonObject: Sectiontab) : RecyclerView.ViewHolder(itemView) {
        var sectiontab: Sectiontab = jsonObject
            private set
        var serviceGrid: LinearLayout = itemView.findViewById(R.id.serviceGrid)
            private set
        var moreServiceText: TextView = itemView.findViewById(R.id.tv_more_service)
            private set
    }
}
