/*
 * Fills the rows of a detail screen with views for an overall score, grouped services, photo
 * carousels, buffets, quick info and reviews. Each row is described by a Sectiontab. Each bind
 * helper takes a typed view holder and the section data, reads the listing from the details
 * object, and builds nested RecyclerViews with their own layout managers and child adapters. The
 * helpers read the lateinit detailActivity and detailsData properties, which throw when read
 * before they are assigned. Click helpers hand control back to the activity, either by moving its
 * view pager to a stored tab position or by calling its tracking, edit and report methods.
 */
package com.velrevan.search.detailpage

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.ReviewFeedAdapter
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.detailpage.detailsbean.NewCateLog
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.ResultsBean
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.justdialcarousel.BusinessListing
import com.velrevan.search.resultpage.ResponseListener
import com.visa.R
import org.json.JSONObject

/**
 * This adapter is passed into ReviewFeedAdapter as its listener argument. The nullable activity
 * serves as a context and inflater, while detailActivity supplies tab positions, review state and
 * tracking.
 */
class DetailPageAdapter(
    private var sectionTabs: ArrayList<Sectiontab>,
    private val activity: DetailActivity?,
    private val detailsPojo: NewDetailsPojo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ReviewTabListener, ResponseListener {

    /**
     * Every bindReviews call replaces this, so it refers to the adapter of the last bound review
     * row.
     */
    private var reviewAdapter: ReviewFeedAdapter? = null
    /**
     * Most bind and click helpers read this for context, tab positions and review state. Being
     * lateinit, any read before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var detailActivity: DetailActivity
    /**
     * Source of the score slider, carousel map and buffets, with the same lateinit rule. It is
     * separate from the detailsPojo constructor argument that bindReviews reads.
     */
    private lateinit var detailsData: NewDetailsPojo

    /**
     * The header takes tabnameln when it is non-empty and falls back to tabname. When both are
     * empty the header keeps whatever text it already had.
     */
    private fun bindOverallScore(scoreHolder: HotelScoreViewHolder, sectiontab: Sectiontab) {
        if (sectiontab.tabnameln != null && !sectiontab.tabnameln.isEmpty()) {
            scoreHolder.header.setText(sectiontab.tabnameln)
        } else if (sectiontab.tabname != null && !sectiontab.tabname.isEmpty()) scoreHolder.header.setText(
            sectiontab.tabname
        )

        val sliderRespose = detailsData.results.scoreslider
        if (sliderRespose != null) {
            if (sliderRespose.overallscore != null) {
                val overallScore = sliderRespose.overallscore
                // Each score text is shown only when its string is non-empty. rattype, tnctext and
                // extrainfo go through Html.fromHtml so their markup renders, while rat is set as
                // plain text.
                if (overallScore.rat != null && overallScore.rat.length > 0) scoreHolder.ratingValue.setText(
                    overallScore.rat
                ) else scoreHolder.ratingValue.visibility = View.GONE
                if (overallScore.rattype != null && overallScore.rattype.length > 0) scoreHolder.numberOfRatings.setText(
                    Html.fromHtml(overallScore.rattype)
                ) else scoreHolder.numberOfRatings.visibility =
                    View.GONE
                if (overallScore.tnctext != null && overallScore.tnctext.length > 0) scoreHolder.tncText.setText(
                    Html.fromHtml(overallScore.tnctext)
                ) else scoreHolder.tncText.visibility = View.GONE
                if (overallScore.extrainfo != null && overallScore.extrainfo.length > 0) scoreHolder.totalReviews3.setText(
                    Html.fromHtml(overallScore.extrainfo)
                ) else scoreHolder.totalReviews3.visibility = View.GONE
            }
            // The horizontal slider list is attached only when the slider has at least one entry.
            // Otherwise the recycler keeps its previous state.
            if (sliderRespose.slider != null && sliderRespose.slider.size > 0) {
                val layoutManager = LinearLayoutManager(detailActivity, RecyclerView.HORIZONTAL, false)
                scoreHolder.reviewRecycler.layoutManager = layoutManager
                val sliderAdapter = SliderAdapter(sliderRespose.slider)
                scoreHolder.reviewRecycler.adapter = sliderAdapter
            }
        }
    }

    /**
     * Rebuilds the service section from a JSON object whose keys are group titles and whose values
     * are arrays of service entries. Groups are read in the JSONObject's key iteration order, with
     * one inflated group layout per key. If the string fails to parse, the outer catch leaves the
     * grid empty, because it was already cleared.
     */
    private fun bindServiceJson(inflater: LayoutInflater, json: String, serviceHolder: ServiceViewHolder) {
        try {
            // Clearing first stops a rebound holder from stacking duplicate groups.
            serviceHolder.serviceGrid.removeAllViews()
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            var count = 0
            while (keys.hasNext()) {
                count++
                val groupLayout = inflater.inflate(2131560467, null, false) as LinearLayout
                val key = keys.next()
                val array = jsonObject.optJSONArray(key)
                groupLayout.findViewById<TextView>(2131364710).text = key
                // only three groups are shown inline, the rest opens through "more"
                if (count == 4) {
                    serviceHolder.moreService.visibility = View.VISIBLE
                    serviceHolder.moreService.setOnClickListener { showMoreServices(serviceHolder) }
                    return
                }
                serviceHolder.moreService.visibility = View.GONE
                if (array != null) {
                    try {
                        val container = groupLayout.findViewById<LinearLayout>(2131365524)
                        // activity!! throws when the activity is null, and the inner catch then
                        // applies.
                        val serviceView = activity!!.layoutInflater.inflate(2131560468, null, false)
                        val serviceRecycler = serviceView.findViewById<RecyclerView>(R.id.serviceGrid)
                        val moreText = serviceView.findViewById<TextView>(2131368589)
                        moreText.text = VectorApp.getInstance().resources.getString(2131887468)
                        // The nested grid's margins are set to zero so it sits flush inside the
                        // group container.
                        val params = serviceRecycler.layoutParams as LinearLayout.LayoutParams
                        params.setMargins(0, 0, 0, 0)
                        serviceRecycler.layoutParams = params
                        // With two columns, the eight-item cap fills at most four rows.
                        serviceRecycler.layoutManager = GridLayoutManager(activity, 2)
                        val services = ArrayList<ResultsBean.ServicesBean>()
                        val limit: Int
                        // Example: an array of 12 entries shows the first 8 and the "more" text.
                        // An array of 5 shows all 5 with that text hidden.
                        if (array.length() > 8) {
                            moreText.visibility = View.VISIBLE
                            limit = 8
                        } else {
                            moreText.visibility = View.GONE
                            limit = array.length()
                        }
                        // This link and the section-level "more" view both call showMoreServices
                        // with the whole holder.
                        moreText.setOnClickListener { showMoreServices(serviceHolder) }
                        for (i in 0 until limit) {
                            val bean = ResultsBean.ServicesBean()
                            // An entry that is not an object gives null here. The optString call
                            // below then throws into the inner catch.
                            val item = array.optJSONObject(i)
                            // Missing keys default to empty strings rather than null.
                            bean.att = item.optString("att", "")
                            bean.`val` = item.optString("val", "")
                            bean.image = item.optString("image", "")
                            services.add(bean)
                        }
                        serviceRecycler.adapter = ServiceGridAdapter(services, false)
                        container.addView(serviceView)
                    } catch (e: Exception) {
                        // a group whose services cannot be shown is added without them
                    }
                }
                serviceHolder.serviceGrid.addView(groupLayout)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves the activity's view pager to the page stored under key "11" in tabPositions. A missing
     * key makes position null, the !! throws, and the catch leaves the pager where it was.
     */
    private fun openTab11(v: View) {
        try {
            val position = detailActivity.tabPositions["11"]
            val viewPager = detailActivity.binding.viewPager
            viewPager.currentItem = position!!
        } catch (e: Exception) {
            // tab not available
        }
    }

    /**
     * Same lookup as openTab11, using key "10".
     */
    private fun openTab10(v: View) {
        try {
            val position = detailActivity.tabPositions["10"]
            val viewPager = detailActivity.binding.viewPager
            viewPager.currentItem = position!!
        } catch (e: Exception) {
            // tab not available
        }
    }

    /**
     * The carousel adapter is built only while the holder has none. Once it is set, later binds
     * refresh only the header text. A missing map key, failed cast or parse error leaves the list
     * empty, so no adapter is set and the next bind tries again.
     */
    private fun bindPhotoCarousel(photoHolder: PhotoViewHolder, sectiontab: Sectiontab, type: Int) {
        if (sectiontab.tab_header != null && sectiontab.tab_header.length > 0) {
            photoHolder.mainPhotoText.setText(sectiontab.tab_header)
        }
        if (photoHolder.imageRecycler.adapter == null) {
            var list = ArrayList<NewCateLog>()
            try {
                if (detailsData.caraosaldatamap.containsKey(sectiontab.typeView)) {
                    // For type 0, the map entry for typeView is already a list of NewCateLog and
                    // is used as is.
                    if (type == 0) {
                        @Suppress("UNCHECKED_CAST")
                        list = detailsData.caraosaldatamap[sectiontab.typeView] as ArrayList<NewCateLog>
                    } else {
                        // Any other type treats the entry as a JSONObject and parses it with
                        // "category_doctor" into BusinessListing items. Only imageThumb and pid
                        // are then copied into new NewCateLog objects.
                        val listings = ArrayList<BusinessListing>()
                        HomepageUtils.parseCarouselData(
                            detailsData.caraosaldatamap[sectiontab.typeView] as JSONObject,
                            listings,
                            "category_doctor"
                        )
                        for (listing in listings) {
                            val log = NewCateLog()
                            log.imgThumb = listing.imageThumb
                            log.pid = listing.pid
                            list.add(log)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (list.size > 0) {
                photoHolder.imageRecycler.adapter =
                    DetailImageAdapter(list, activity, detailsData, type, sectiontab.tab_header)
            }
        }
    }

    /**
     * A horizontal list over the listing's newBuffets. Each bind replaces any previous adapter
     * with a new one.
     */
    private fun bindBuffet(buffetHolder: BuffetViewHolder) {
        val layoutManager = LinearLayoutManager(detailActivity, LinearLayoutManager.HORIZONTAL, false)
        buffetHolder.buffetRecycler.layoutManager = layoutManager
        val buffetAdapter = BuffetAdapter(detailsData.results.newBuffets)
        buffetHolder.buffetRecycler.adapter = buffetAdapter
    }

    /**
     * Records the click before handing the holder's tabData to the activity. The holder must be an
     * EditListingViewHolder or the cast throws ClassCastException.
     */
    private fun onEditListingClick(holder: RecyclerView.ViewHolder, v: View) {
        detailActivity.trackTabClick("editlisting")
        detailActivity.onEditListingClicked((holder as EditListingViewHolder).tabData)
    }

    /**
     * When data has entries, the heading is first set to tabname. It is then overwritten by
     * tab_header when that is non-empty, so tab_header wins whenever present. With no data, the
     * recycler keeps whatever adapter it had.
     */
    private fun bindQuickInfo(holder: QuickInfoViewHolder, sectiontab: Sectiontab) {
        if (sectiontab.data != null && sectiontab.data.size > 0) {
            val quickInfoDatas = sectiontab.data
            holder.heading.setText(sectiontab.tabname)
            val layoutManager = LinearLayoutManager(detailActivity, LinearLayoutManager.VERTICAL, false)
            holder.quickInfoRecycler.layoutManager = layoutManager
            val quickInfoAdapter = QuickInfoAdapter2(detailActivity, quickInfoDatas)
            holder.quickInfoRecycler.adapter = quickInfoAdapter
        }
        if (sectiontab.tab_header != null && sectiontab.tab_header.length > 0) {
            holder.heading.setText(sectiontab.tab_header)
        }
    }

    /**
     * Follows the same order as the edit listing click: the tracking call comes before the
     * activity handler.
     */
    private fun onReportIssueClick(v: View) {
        detailActivity.trackTabClick("reportissue")
        detailActivity.onReportIssueClicked()
    }

    /**
     * Both branches build the feed adapter with identical arguments except the review list. When
     * the pojo has no reviews, that list is passed as null.
     */
    private fun bindReviews(reviewHolder: ReviewSectionViewHolder) {
        if (detailsPojo.mHotelReview != null
            && detailsPojo.mHotelReview.reviewList != null
            && detailsPojo.mHotelReview.reviewList.size > 0
        ) {
            reviewAdapter = ReviewFeedAdapter(
                detailActivity,
                detailActivity.itemList,
                0,
                detailActivity.reviews,
                this,
                "0",
                detailsPojo.docId,
                detailsPojo.results.name,
                detailsPojo.results.area,
                detailsPojo.results.gdocids,
                detailsPojo.results.paidstatus,
                detailActivity.startMillis,
                detailsPojo.mHotelReview.reviewList,
                detailsPojo,
                true,
                detailActivity.reviewFilter
            )
            // Sort options are set only when reviews exist.
            reviewAdapter!!.setSortOptions(
                detailActivity.headerText,
                detailActivity.searchQuery,
                detailsPojo.results.comprating,
                detailsPojo.results.totJdReviews
            )
            reviewHolder.reviewRecycler.adapter = reviewAdapter
        } else {
            reviewAdapter = ReviewFeedAdapter(
                detailActivity,
                detailActivity.itemList,
                0,
                detailActivity.reviews,
                this,
                "0",
                detailsPojo.docId,
                detailsPojo.results.name,
                detailsPojo.results.area,
                detailsPojo.results.gdocids,
                detailsPojo.results.paidstatus,
                detailActivity.startMillis,
                null,
                detailsPojo,
                true,
                detailActivity.reviewFilter
            )
            reviewHolder.reviewRecycler.adapter = reviewAdapter
        }
        // Example: a feed count of 4 shows the "more reviews" text, while 3 or fewer hides it.
        if (detailsPojo.ratingFeedCount > 3) {
            reviewHolder.moreReviewText.visibility = View.VISIBLE
        } else {
            reviewHolder.moreReviewText.visibility = View.GONE
        }
        // Ratings and the last divider are hidden on whichever adapter this call created.
        if (reviewAdapter != null) {
            reviewAdapter!!.setHideRatings(true)
        }
        if (reviewAdapter != null) {
            reviewAdapter!!.setHideLastDivider(true)
        }
    }

    /**
     * Passes the section's redirection URL to HomepageUtils.launchInternalWebview only when its
     * string form is non-blank after trimming. Otherwise the click does nothing. The holder must
     * be an EditListingViewHolder2.
     */
    private fun onWebsiteClick(holder: RecyclerView.ViewHolder, v: View) {
        val editListingVH = holder as EditListingViewHolder2
        if (editListingVH.sectionTab.redirectionUrl != null && !editListingVH.sectionTab.redirectionUrl.toString()
                .trim().isEmpty()
        ) HomepageUtils.launchInternalWebview(
            activity,
            editListingVH.sectionTab.redirectionUrl.toString(),
            "Example App"
        )
    }

    /**
     * Keeps the Sectiontab given at creation. The private setters mean only the init block assigns
     * it and the root layout.
     */
    class EditListingViewHolder2(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view) {
        var sectionTab: Sectiontab
            private set
        var rootView: RelativeLayout
            private set

        init {
            sectionTab = sectiontabdata
            rootView = view.findViewById(R.id.editlistingrootview)
        }
    }

    /**
     * Holds the section it was created for. bindQuickInfo receives its section as a separate
     * argument and does not read this one.
     */
    class QuickInfoViewHolder(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view) {
        var sectionTab: Sectiontab
            private set
        var heading: TextView
            private set
        val quickInfoRecycler: RecyclerView

        init {
            sectionTab = sectiontabdata
            heading = view.findViewById(R.id.heading)
            quickInfoRecycler = view.findViewById(R.id.qucik_info_recycler)
        }
    }

    /**
     * Only the nested buffet list is kept. bindBuffet gives it its layout manager and adapter.
     */
    class BuffetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var buffetRecycler: RecyclerView
            private set

        init {
            itemView.findViewById<TextView>(R.id.tvBuffet)
            buffetRecycler = itemView.findViewById(R.id.newBuffetRecycler)
        }
    }

    /**
     * Stores the section and carousel type given at creation. bindPhotoCarousel takes its own
     * section and type arguments rather than reading these.
     */
    class PhotoViewHolder(v: View, json: Sectiontab, type: Int) : RecyclerView.ViewHolder(v) {
        var imageRecycler: RecyclerView
            private set
        var mainPhotoText: TextView
            private set
        var sectionTab: Sectiontab
            private set
        var type: Int
            private set

        init {
            imageRecycler = v.findViewById(R.id.detail_image_recycler)
            mainPhotoText = v.findViewById(R.id.mainPhotoText)
            sectionTab = json
            this.type = type
        }
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter. Here serviceGrid is a
     * LinearLayout, while bindServiceJson looks up the same id as a RecyclerView inside each
     * inflated service view; the two lookups search different view trees.
     */
    inner class ServiceViewHolder(itemView: View, jsonObject: Sectiontab) : RecyclerView.ViewHolder(itemView) {
        var sectionTab: Sectiontab
            private set
        var serviceGrid: LinearLayout
            private set
        var moreService: TextView
            private set

        init {
            sectionTab = jsonObject
            serviceGrid = itemView.findViewById(R.id.serviceGrid)
            moreService = itemView.findViewById(R.id.tv_more_service)
        }
    }
}
