/*
 * Binds each row of a detail-page RecyclerView by testing the concrete holder type in
 * onBindViewHolder and passing it to a matching bind routine or setting it up inline. Row data
 * comes from two places: the NewDetailsPojo given at construction, mostly through its
 * caraosaldatamap of lists keyed by strings, and state read from the owning DetailActivity, such
 * as tabViewMap, jsonObject, jsonArray, tabsJson and resultResponse. Branches that read activity
 * state go through the nullable detailActivity field, while click handlers call the constructor's
 * non-null activity. Most inline work sits in try blocks that swallow exceptions, so a row with
 * bad data stays partly bound instead of failing the whole list. The nested holder classes only
 * look up their views and keep the Sectiontab they were built with, which the bind step reads back
 * later.
 */
package com.velrevan.search.detailpage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.detailpage.ads.DatePickerViewHolder
import com.velrevan.search.detailpage.ads.ProsConsHolder
import com.velrevan.search.detailpage.ads.StoriesViewHolder
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.holders.ArticleViewHolder
import com.velrevan.search.detailpage.holders.JdCashViewHolder
import com.velrevan.search.detailpage.holders.OfferViewHolder
import com.velrevan.search.detailpage.holders.QnaViewHolder
import com.velrevan.search.detailpage.holders.VoucherViewHolder
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.justdialcarousel.CarouselAdapter
import com.velrevan.search.justdialcarousel.CarouselModel
import com.velrevan.search.justdialcarousel.CarouselSectionHolder
import com.velrevan.search.resultpage.ResponseListener

/**
 * Also implements ReviewTabListener and ResponseListener, so the adapter is handed both the
 * activity used for navigation and the fragment that hosts the list.
 */
class DetailPageAdapter(
    private val activity: DetailActivity,
    private val newDetailsPojo: NewDetailsPojo,
    private val fragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() , ReviewTabListener, ResponseListener {
    /**
     * Passed unchanged to bindCatalogueSection, and it starts at 0.
     */
    private var displayMode: Int = 0
    private var carouselHelper: StoriesViewHolder? = null
    private var carouselView: VoucherViewHolder? = null
    private var detailsDataHelper: ProsConsHolder? = null
    private var pageSource: String = ""
    /**
     * This is separate from the constructor's activity. The carousel branch skips its work when it
     * is null, but the service, detail-row, edit-listing and claim branches dereference it with !!
     * and need it set before they bind.
     */
    private var detailActivity: DetailActivity? = null
    /**
     * The article branch indexes this list by adapter position, so it must be set and its entries
     * must line up with the adapter's positions.
     */
    private var sectionTabs: ArrayList<Sectiontab>? = null
    /**
     * Every bind branch and click handler reads this copy of the constructor's pojo rather than
     * the parameter itself.
     */
    private var detailsPojo: NewDetailsPojo = newDetailsPojo

    /**
     * Its views are public to read but can be assigned only inside the holder, and the
     * CardViewHolder branch hands it straight to bindHeader.
     */
    class CardViewHolder protected constructor() : RecyclerView.ViewHolder(null!!) {
        var cardView: View? = null
            private set
        var headerLayout: RelativeLayout? = null
            private set
        var iconView: ImageView? = null
            private set
        var titleText: TextView? = null
            private set
        var subtitleText: TextView? = null
            private set
        var descriptionText: TextView? = null
            private set
        var infoText: TextView? = null
            private set
        var actionText: TextView? = null
            private set
        var contentLayout: LinearLayout? = null
            private set
        var itemsRecycler: RecyclerView? = null
            private set
    }

    /**
     * Keeps the Sectiontab it was created for, because that tab's isclaim value later decides
     * whether the root view gets a working click handler.
     */
    class EditListingViewHolder2(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view) {
        val sectionTab: Sectiontab
        val mainLayout : RelativeLayout

        init {
            sectionTab = sectiontabdata
            // This root view is the whole tap target for the claim action.
            mainLayout = view.findViewById(R.id.editlistingrootview)
        }
    }

    /**
     * The stored sectionTab is passed to bindQuickInfo along with the holder, so the heading and
     * inner recycler are filled from the tab this holder was built for.
     */
    class QuickInfoViewHolder(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view) {
        val sectionTab: Sectiontab
        val heading: TextView
        val quickInfoRecycler: RecyclerView

        init {
            sectionTab = sectiontabdata
            heading = view.findViewById(R.id.heading)
            quickInfoRecycler = view.findViewById(R.id.qucik_info_recycler)
        }
    }

    /**
     * Only buffetRecycler is kept, and bindBuffet receives nothing but the holder.
     */
    class BuffetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buffetRecycler: RecyclerView

        init {
            val buffetTitle: TextView = itemView.findViewById(R.id.tvBuffet)
            buffetRecycler = itemView.findViewById(R.id.newBuffetRecycler)
        }
    }

    /**
     * Keeps both the section tab and an integer type, and bindPhotoCarousel receives both of them
     * with the holder.
     */
    class PhotoViewHolder(v: View, json: Sectiontab, type: Int) : RecyclerView.ViewHolder(v) {
        val imageRecycler: RecyclerView
        val mainPhotoText: TextView
        val sectionTab: Sectiontab
        val type: Int

        init {
            imageRecycler = v.findViewById(R.id.detail_image_recycler)
            mainPhotoText = v.findViewById(R.id.mainPhotoText)
            sectionTab = json
            this.type = type
        }
    }

    /**
     * No branch of onBindViewHolder matches this holder, so it shows its layout exactly as
     * inflated.
     */
    inner class PlaceholderViewHolder(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view)

    /**
     * The holder type is tested in one if/else-if chain, so only the first matching branch runs.
     * Holders that match no branch, or that match an empty branch (DatePickerViewHolder,
     * SectionTabViewHolder), keep their inflated state.
     */
    override fun onBindViewHolder(view_holder: RecyclerView.ViewHolder, position: Int) {
        if (view_holder is CarouselSectionHolder) {
            val holder = view_holder as CarouselSectionHolder
            if (holder.payload != null) {
                var tabName = ""
                // The localised tab name wins when it is non-empty. For example, tabnameln "" with
                // tabname "Offers" gives a title of "Offers".
                if (holder.payload.optString("tabnameln") != null && holder.payload.optString("tabnameln").length > 0)
                    tabName = holder.payload.optString("tabnameln")
                else
                    tabName = holder.payload.optString("tabname")
                if (detailActivity != null) {
                    try {
                        if (detailActivity!!.tabViewMap != null) {
                            // The carousel items for this row come from the activity's tabViewMap,
                            // keyed by adapter position. A missing entry throws at !!, and the
                            // catch below then leaves the row untouched.
                            val jdcplist = detailActivity!!.tabViewMap?.get(position)!!
                            holder.headerView.visibility = View.VISIBLE
                            // A recycled holder can still carry the previous row's carousel, so
                            // its child views, layout manager and adapter are all cleared before
                            // the new list is attached.
                            holder.innerRecyclerView.removeAllViews()
                            holder.innerRecyclerView.layoutManager = null
                            holder.innerRecyclerView.adapter = null
                            // If both tab names are empty, the title falls back to "More options".
                            holder.titleText.text = if (tabName != null && tabName.length > 0) tabName else "More options"
                            // The layout manager was just set to null, so only the list's size
                            // decides this. An empty list leaves the inner recycler without an
                            // adapter and the divider untouched.
                            if (holder.innerRecyclerView.layoutManager == null && jdcplist != null && jdcplist.size > 0) {
                                var dividerParam = holder.dividerView.layoutParams
                                // The divider's height is set back to WRAP_CONTENT so a divider
                                // collapsed earlier becomes visible again.
                                dividerParam.height = LinearLayout.LayoutParams.WRAP_CONTENT
                                holder.dividerView.layoutParams = dividerParam
                                holder.dividerView.visibility = View.VISIBLE
                                holder.innerRecyclerView.layoutManager = LinearLayoutManager(detailActivity, LinearLayoutManager.HORIZONTAL, false)
                                val carouselAdapter = CarouselAdapter(detailActivity, jdcplist, tabName, "dtlpg", HomepageUtils.appliedFilter)
                                // Impression tracking is attached to the inner recycler before the
                                // adapter is set on it.
                                carouselAdapter.attachImpressionTracker(holder.innerRecyclerView)
                                holder.innerRecyclerView.adapter = carouselAdapter
                            }
                            // The payload's typeView decides what priceText does: a photo link for
                            // "outletslider", a doctor-list link for "horizontalscrollDoctor", and
                            // hidden for any other value.
                            if (holder.payload.optString("typeView").equals("outletslider")) {
                                holder.priceText.setVisibility(View.VISIBLE)
                                holder.priceText.setOnClickListener(View.OnClickListener {
                                    try {
                                        // This needs a non-empty map that contains the key "29".
                                        // The photos come from the list under "0", and the title
                                        // comes from the displayName of the first entry under
                                        // "29".
                                        if (detailsPojo.caraosaldatamap != null && !detailsPojo.caraosaldatamap.isEmpty() && detailsPojo.caraosaldatamap.containsKey("29")) {
                                            val imageListData = detailsPojo.caraosaldatamap!!["0"]!!
                                            // An empty image list opens nothing, and any exception
                                            // in the handler is swallowed, so a tap can do nothing
                                            // without any error showing.
                                            if (imageListData.size > 0) {

                                                activity.startPhotoActivity(
                                                        detailsPojo.restid,
                                                        activity.resources.getString(R.string.rest_items),
                                                        detailsPojo.caraosaldatamap!!["29"]!![0].displayName.toString(),
                                                        "detail", imageListData, "")

                                            }
                                        }
                                    } catch (e: Exception) {
                                    }
                                })
                            } else if (holder.payload.optString("typeView").equals("horizontalscrollDoctor")) {
                                holder.priceText.setVisibility(View.VISIBLE)
                                // Only this branch sets the label, so the outletslider branch
                                // shows whatever text the layout or an earlier bind left there.
                                holder.priceText.text = "View All Doctors"
                                holder.priceText.setOnClickListener(View.OnClickListener { activity.startDoctorDetailPage(detailsPojo) })
                            } else {
                                // Any other typeView hides priceText, so a recycled holder does
                                // not keep a visible link from a previous row.
                                holder.priceText.setVisibility(View.GONE)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

        } else if (view_holder is ArticleViewHolder) {

            // Articles are shown only when caraosaldatamap has a non-empty "listicles" entry, and
            // that entry is cast to a CarouselModel list without a check.
            if (detailsPojo.caraosaldatamap != null && !detailsPojo.caraosaldatamap.isEmpty() && detailsPojo.caraosaldatamap.containsKey("listicles")) {
                val articleList = detailsPojo.caraosaldatamap["listicles"] as ArrayList<CarouselModel>
                if (!articleList.isEmpty()) {

                    // Unlike the carousel branch, this lookup is not inside a try, so sectionTabs
                    // must be non-null and long enough for this position.
                    val sectionTab = sectionTabs!![position]
                    (view_holder as ArticleViewHolder).bind(activity, sectionTab, articleList)
                }
            }

        } else if (view_holder is JdCashViewHolder) {

            (view_holder as JdCashViewHolder).bind(view_holder)
        } else if (view_holder is OfferViewHolder) {

            (view_holder as OfferViewHolder).bind(view_holder)
        } else if (view_holder is VoucherViewHolder) {

            (view_holder as VoucherViewHolder).bind(view_holder)
        } else if (view_holder is RatingHolder) {
            bindRatingSection(view_holder as RatingHolder, detailsPojo)
        } else if (view_holder is ReviewSectionViewHolder) {
            bindReviews(view_holder as ReviewSectionViewHolder)
        } else if (view_holder is ServiceViewHolder) {
            // The services object is taken from the activity's resultResponse and passed on as a
            // JSON string, together with the activity's inflater.
            bindServiceJson(detailActivity!!.getLayoutInflater(), detailActivity!!.resultResponse!!.optJSONObject("services").toString(), view_holder as ServiceViewHolder)
        } else if (view_holder is AlsoListedViewHolder) {

            val aolv = view_holder as AlsoListedViewHolder
            // Also-listed rows are bound from the tabData held by the holder itself.
            bindAlsoListedIn(aolv, aolv.tabData)
        } else if (view_holder is QuickInfoViewHolder) {
            bindQuickInfo(view_holder as QuickInfoViewHolder, (view_holder as QuickInfoViewHolder).sectionTab)
        } else if (view_holder is QnaViewHolder) {

            val qhv = view_holder as QnaViewHolder
            qhv.bind()
        } else if (view_holder is BuffetViewHolder) {
            bindBuffet(view_holder as BuffetViewHolder)
        } else if (view_holder is AddressViewHolder) {
            bindAddress(view_holder as AddressViewHolder)
        } else if (view_holder is DetailRowViewHolder) {
            val holder = view_holder as DetailRowViewHolder
            // There are three outcomes. A non-empty jsonObject forces the row to show and then
            // binds jsonArray. A missing or empty jsonObject with a null jsonArray collapses the
            // row. Otherwise jsonArray is bound without changing the row's visibility.
            if (detailActivity!!.jsonObject != null && detailActivity!!.jsonObject!!.length() > 0) {
                val params = holder.parentLayout.layoutParams
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                holder.parentLayout.layoutParams = params
                holder.parentLayout.visibility = View.VISIBLE
                holder.mainLayout.visibility = View.VISIBLE
                bindHolder(holder, detailActivity!!.jsonArray, false)
            } else {
                if (detailActivity!!.jsonArray == null) {
                    val params = holder.parentLayout.layoutParams
                    // The height is set to zero as well as the visibility to GONE, so the
                    // collapsed row takes no space in the list.
                    params.height = 0
                    holder.parentLayout.layoutParams = params
                    holder.parentLayout.visibility = View.GONE
                    holder.mainLayout.visibility = View.GONE
                } else {
                    bindHolder(holder, detailActivity!!.jsonArray, false)
                }
            }
        } else if (view_holder is DatePickerViewHolder) {

        } else if (view_holder is StoriesViewHolder) {

            (view_holder as StoriesViewHolder).bind(activity, detailsPojo, detailsPojo.caraosaldatamap["160"] as ArrayList<FeatureInStories>)

        } else if (view_holder is CarouselHolder) {

            // Only the typeView "pp_rlesthorizontalscroll" uses the overview carousel binding, and
            // every other carousel tab goes to bindCarouselHolder.
            if ((view_holder as CarouselHolder).sectiontab.typeView.equals("pp_rlesthorizontalscroll")) {
                bindOverviewCarousel(view_holder as CarouselHolder, (view_holder as CarouselHolder).sectiontab)
            } else {
                bindCarouselHolder(view_holder as CarouselHolder, (view_holder as CarouselHolder).sectiontab)
            }
        } else if (view_holder is B2bSliderViewHolder) {
            bindCarousel(view_holder as B2bSliderViewHolder, (view_holder as B2bSliderViewHolder).tabData)

        } else if (view_holder is HotelScoreViewHolder) {

            bindOverallScore(view_holder as HotelScoreViewHolder, (view_holder as HotelScoreViewHolder).sectiontab)
        } else if (view_holder is EditListingViewHolder) {
            // The arrow is sized to 16dp converted with the app's density. At density 2.0, for
            // example, it becomes 32 by 32 pixels.
            val dp = 16
            val holder = view_holder as EditListingViewHolder
            try {
                val d = VectorApp.getInstance().resources.displayMetrics.density
                val wi = (d * dp).toInt()
                val hi = (d * dp).toInt()
                var params = holder.nextArrow.layoutParams
                params.width = wi
                params.height = hi
                holder.nextArrow.layoutParams = params
                // The white filled background moves to the inner layout and the root's background
                // is cleared.
                holder.subParentLayout.background = ContextCompat.getDrawable(detailActivity!!, R.drawable.bg_whitefillrect_brnzerect)
                holder.rootView.background = null
            } catch (e: Exception) {
            }

            try {
                // descText is shown only when tabname is non-empty, and it then prefers tabnameln.
                // An empty tabname hides the text even if tabnameln has a value.
                if (holder.tabData.tabname != null && holder.tabData.tabname.length > 0) {
                    holder.descText.visibility = View.VISIBLE
                    if (holder.tabData.tabnameln != null && holder.tabData.tabnameln.length > 0) {
                        holder.descText.text = holder.tabData.tabnameln
                    } else {
                        holder.descText.text = holder.tabData.getTabname()
                    }
                } else {
                    holder.descText.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            holder.rootView.setOnClickListener(View.OnClickListener {
                try {
                    // The second-tab edit flag is set to true only when actionname equals
                    // "Edit_Listing", and it is set before either openEditListing call.
                    activity.setEditListForsecondTab((holder.tabData.actionname != null) && holder.tabData.actionname == "Edit_Listing");
                    // A non-empty subTabActionName opens the editor with that action and the tab's
                    // etitle. Otherwise the editor opens with an empty action and empty title,
                    // passing tabname instead.
                    if (holder.tabData.subTabActionName.length >0){
                        activity.openEditListing(holder.tabData.subTabActionName,"Example Traders",holder.tabData.etitle,"json","secondTab")
                    }
                        else
                    activity.openEditListing("",holder.tabData.tabname, "", "json", "secondTab")
                } catch (e: Exception) {
                }
            })

        } else if (view_holder is ReportViewHolder) {

            (view_holder as ReportViewHolder).rootLayout.setOnClickListener { activity.openAddDataForm(activity.resources.getString(R.string.report_issue)) }
            (view_holder as ReportViewHolder).headerText.setText(VectorApp.getInstance().resources.getString(R.string.report_issue))
        } else if (view_holder is CatalogueHolder) {

            // The catalogue is bound with the current displayMode, which stays 0 unless something
            // else changes it.
            bindCatalogueSection(view_holder as CatalogueHolder, displayMode)
        } else if (view_holder is PhotoViewHolder) {

            // The holder's stored section tab and type are forwarded together.
            bindPhotoCarousel(view_holder as PhotoViewHolder, (view_holder as PhotoViewHolder).sectionTab, (view_holder as PhotoViewHolder).type)

        } else if (view_holder is CardViewHolder) {
            bindHeader(view_holder as CardViewHolder)
        } else if (view_holder is HighlightsViewHolder) {

            bindSectionTab(view_holder as HighlightsViewHolder, (view_holder as HighlightsViewHolder).sectionTab)
        } else if (view_holder is ImageViewHolder) {

            bindSectionImage(view_holder as ImageViewHolder, (view_holder as ImageViewHolder).sectiontab)
        } else if (view_holder is ProsConsHolder) {

            // This holder binds itself from the pojo and the activity, without going through an
            // adapter routine.
            view_holder.bind(detailsPojo, activity)

        } else if (view_holder is SectionTabViewHolder) {

        } else if (view_holder is EditListingViewHolder2) {
            try {
                val holder = view_holder as EditListingViewHolder2
                // Only an isclaim value of "1", in any case, gets a working tap. Every other
                // holder gets an empty listener, which replaces any handler left from a recycled
                // row.
                if (holder.sectionTab != null && "1".equals(holder.sectionTab.isclaim, ignoreCase = true)) {
                    holder.mainLayout.setOnClickListener {
                        try {
                           val json_data = detailActivity!!.tabsJson
                           // A quotedisplay value of "true", in any case, opens the quote form.
                           // Otherwise the call attachment opens only when callDataModel is
                           // present, so a null model makes the tap do nothing.
                           val isQuotePage = json_data.optString("quotedisplay")
                           if (isQuotePage != null && "true".equals(isQuotePage, ignoreCase = true))
                               activity.startQuoteForm()
                           else {
                               val callData = detailsPojo.callDataModel
                               if (callData != null)
                                   activity.listingAttachment("QRcall", callData.contactNumber, holder.sectionTab.getEtitle(), "detailpage")
                           }
                        }catch (e:Exception) {
                        }
                    }
                } else
                    holder.mainLayout.setOnClickListener(View.OnClickListener { })
            } catch (e: Exception) {
            }

        }
    }
}
