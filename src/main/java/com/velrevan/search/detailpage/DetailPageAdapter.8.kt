/*
 * Builds the row views of a detail page list: each row is described by a Sectiontab in values.
 * onCreateViewHolder reduces that tab's typeView, typeViewAction, usenode and type strings to a
 * numeric view type, then inflates the matching layout and wraps it in a holder. Holders that
 * scroll sideways are linked to the activity's detailpager through RecyclerViewPagerTouchHelper
 * before they are returned. Some creations also write adapter state: the latest stories, offer,
 * voucher and pros-cons holders are kept in fields, and catalogueSlot records which catalogue
 * variant was built last.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.BitmapRequestBuilder
import com.bumptech.glide.Glide
import com.hedgehog.ratingbar.RatingBar
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.databinding.DualTextBinding
import com.velrevan.search.databinding.ProsConsBinding
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.ads.DatePickerViewHolder
import com.velrevan.search.detailpage.ads.ProsConsHolder
import com.velrevan.search.detailpage.ads.StoriesViewHolder
import com.velrevan.search.detailpage.holders.AboutCompanyViewHolder
import com.velrevan.search.detailpage.holders.ArticleViewHolder
import com.velrevan.search.detailpage.holders.JdCashViewHolder
import com.velrevan.search.detailpage.holders.OfferViewHolder
import com.velrevan.search.detailpage.holders.QnaViewHolder
import com.velrevan.search.detailpage.holders.VoucherViewHolder
import com.velrevan.search.justdialcarousel.CarouselSectionHolder
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.Container
import com.velrevan.search.util.AppLogger2
import e.f.d.f_2

import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * Takes two DetailActivity references and two NewDetailsPojo references. activity supplies
 * mBinding.detailpager and is passed to most holders, while detailActivity scopes the Glide load
 * and the about-company holder. detailsPojo goes to the offer, voucher, type 151 and Q&A holders,
 * and mNewDetailsPojo feeds the movie timings and about-company sections. values may be null, and
 * onCreateViewHolder treats that the same as an empty list.
 */
class DetailPageAdapter(
    private val activity: DetailActivity,
    private val detailsPojo: NewDetailsPojo,
    private val fragment: Fragment,
    private var detailActivity: DetailActivity,
    private var values: ArrayList<Sectiontab>?,
    private var mNewDetailsPojo: NewDetailsPojo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ReviewTabListener, ResponseListener {

    /**
     * Set to 0 when a type 111 catalogue holder is created and to 1 for type 150, matching the
     * number passed to d1 for that holder. It therefore reflects only the most recently created
     * catalogue row.
     */
    private var catalogueSlot = 0
    /**
     * Each of these four fields is overwritten whenever a holder of its type is created (160, 149,
     * 152 and 179). With several such sections, only the last one built is held.
     */
    private var storiesViewHolder: StoriesViewHolder? = null
    private var offerViewHolder: OfferViewHolder? = null
    private var voucherViewHolder: VoucherViewHolder? = null
    private var prosConsHolder: ProsConsHolder? = null

    /**
     * Keeps the section tab it was built for and the editlistingrootview layout. The type 116
     * branch fills the header and icon on the same inflated view before wrapping it in this
     * holder.
     */
    class EditListingViewHolder2(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view) {
        var sectionTab: Sectiontab = sectiontabdata
            private set
        var rootLayout: RelativeLayout
            private set

        init {
            rootLayout = view.findViewById(R.id.editlistingrootview)
        }
    }

    /**
     * Type 112 holder: a heading plus the qucik_info_recycler list, with the section tab kept for
     * later binding.
     */
    class QuickInfoViewHolder(
            view: View,
            sectiontabdata: Sectiontab
    ) : RecyclerView.ViewHolder(view) {
        var sectionTab: Sectiontab = sectiontabdata
            private set
        var heading: TextView
            private set
        val quickInfoRecycler: RecyclerView

        init {
            this.heading = view.findViewById(R.id.heading)
            this.quickInfoRecycler = view.findViewById(R.id.qucik_info_recycler)
        }
    }

    /**
     * Type 140 holder for Buffet_slider sections. Only the newBuffetRecycler list is kept as a
     * property.
     */
    class BuffetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var buffetRecycler: RecyclerView
            private set

        init {
            val heading: TextView = itemView.findViewById(R.id.tvBuffet)
            this.buffetRecycler = itemView.findViewById(R.id.newBuffetRecycler)
        }
    }

    /**
     * Shared by types 161 and 162, which inflate the same media_info_view layout. type records
     * which branch built it: 0 for Catalogue_slider and 1 for menu_catalogue.
     */
    class PhotoViewHolder(
            v: View,
            json: Sectiontab,
            type: Int
    ) : RecyclerView.ViewHolder(v) {
        var imageRecycler: RecyclerView
            private set
        var mainPhotoText: TextView
            private set
        var sectionTab: Sectiontab
            private set
        var type: Int
            private set

        init {
            this.imageRecycler = v.findViewById(R.id.detail_image_recycler)
            this.mainPhotoText = v.findViewById(R.id.mainPhotoText)
            this.sectionTab = json
            this.type = type
        }
    }

    /**
     * Declared inner, so each instance keeps a reference to this adapter. It exposes the rating
     * layout's star bar and heading for binding.
     */
    inner class RatingHolder(
            view: View,
            sectiontabdata: Sectiontab
    ) : RecyclerView.ViewHolder(view) {

        val ratingStars: RatingBar = view.findViewById(R.id.rating_stars)
        val rateHeading: TextView = view.findViewById(R.id.rateHeading)
    }

    /**
     * Fallback holder over empty_detail_view. It is used when values is null or empty, and for
     * every view type that has no layout case below.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class StatusViewHolder(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view)

    /**
     * Works in two stages: the section strings are first reduced to a numeric viewType, then a
     * second when inflates the layout for that number. Most branches yield the holder as the value
     * of the when, but 111 and 150 leave with an explicit return after setting catalogueSlot.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            // With no sections every call yields the empty holder, so values!! below is only
            // reached when the list holds at least one element.
            values.isNullOrEmpty() -> {
                EmptyViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.empty_detail_view, parent, false))
            }
            else -> {
                // getItemViewType hands the position through, so the section tab decides the holder
                val sectionTab = values!![position]
                val usenode = sectionTab.usenode
                val typeViewAction = sectionTab.typeViewAction
                val tabname = sectionTab.tabname
                val tabHeader = sectionTab.tab_header
                val type = sectionTab.type
                // Declared as a non-null String, so a null typeView cannot get past this
                // assignment.
                val typeView: String = sectionTab.typeView
                // Checks run top to bottom and the first match wins. Most use ignoreCase, but
                // qnasection, horizontalscroll, horizontalscrollDoctor, outletslider and
                // voffersimage match only in exactly the case shown. Anything unmatched becomes
                // 118, which has no layout case and so ends as the empty holder.
                val viewType = when {
                    typeView.equals("Rates", true) -> 102
                    typeView.equals("call", true) -> 104
                    typeView.equals("exact_more", true) -> 180
                    typeView.equals("exact", true) -> 116
                    typeView.equals("address", true) -> 107
                    typeView.equals("listed in", true) -> 115
                    typeView.equals("status", true) -> 103
                    // For typeView "tab", a non-empty usenode decides first, in this order:
                    // quickinfo or profile (or action Quick info), services, catalog_slider,
                    // action Media, then type exactly "editlist". For example, usenode "Services"
                    // with action "Media" gives 141, because services is tested before Media.
                    // Value 125 has no layout case, so Media tabs end as the empty holder.
                    typeView.equals("tab", true) -> {
                        when {
                        usenode != null && usenode.isNotEmpty() -> {
                            when {
                                usenode.equals("quickinfo", true) || usenode.equals("profile", true) || typeViewAction.equals("Quick info", true) -> 112
                                usenode.equals("services", true) -> 141
                                usenode.equals("catalog_slider", true) -> 150
                                typeViewAction.equals("Media", true) -> 125
                                type.equals("editlist") -> 110
                                else -> 118
                            }
                        }
                        // Reached only when usenode is null or empty, so a Catalogue action
                        // alongside a non-empty usenode never produces 111.
                        typeViewAction.equals("Catalogue", true) -> 111
                        else -> 118
                    }
                    }
                    typeView.equals("report_an_error", true) -> 120
                    typeView.equals("Rates", true) -> 102
                    typeView.equals("qnasection") -> 153
                    // Gives 139 only when typeViewAction is exactly "Categories"; for instance,
                    // "categories" in lower case gives 118.
                    typeView.equals("horizontalscroll") -> if (typeViewAction.equals("Categories")) 139 else 118
                    typeView.equals("horizontalscrollDoctor") || typeView.equals("outletslider") -> 139
                    typeView.equals("jdcash", true) -> 151
                    // vofferslist ignores case, but voffersimage must match exactly.
                    typeView.equals("vofferslist", true) || typeView == "voffersimage" -> 149
                    typeView.equals("voucherList", true) -> 152
                    typeView.equals("Review section", true) -> 114
                    // Details tab sections become 154 for movie timings or 156 for hotel rooms.
                    // Any other action gives 118.
                    typeView.equals("Details tab", true) -> {
                        when {
                        typeViewAction.equals("Show_Timings", true) -> 154
                        typeViewAction.equals("Hotel_Prices", true) -> 156
                        else -> 118
                    }
                    }
                    typeView.equals("reels", true) -> 160
                    // sectiontab with action Buffet_slider gives 140. Any other action gives 128,
                    // which has no layout case and so renders the empty holder.
                    typeView.equals("sectiontab", true) ->
                        when (typeViewAction.equals("Buffet_slider", true)) {
                            true -> 140
                            false -> 128
                        }
                    typeView.equals("rlesthorizontalscroll", true) -> 148
                    typeView.equals("pp_rlesthorizontalscroll", true) -> 178
                    typeView.equals("listicles", true) -> 158
                    typeView.equals("aboutcompcall", true) -> 157
                    typeView.equals("hotelscore", true) -> 142
                    typeView.equals("b2b_pp_slider", true) -> 159
                    typeView.equals("Catalogue_slider", true) -> 161
                    typeView.equals("menu_catalogue", true) -> 162
                    typeView.equals("highlights", true) -> 168
                    typeView.equals("verticalbanner", true) -> 169
                    typeView.equals("pros_cons_section", true) -> 179
                    else -> 118
                }
                // Maps the number to a layout and holder. Numbers produced above without a case
                // here (118, 125 and 128) fall to the final else.
                when (viewType) {
                    102 -> {
                        val inflate8 = inflater.inflate(R.layout.rating, parent, false)
                        RatingHolder(inflate8, sectionTab)
                    }
                    103 -> {
                        val inflate5 = inflater.inflate(R.layout.status_layout, parent, false)
                        StatusViewHolder(inflate5, sectionTab)
                    }
                    107 -> {
                        val inflate3 = inflater.inflate(R.layout.address_view, parent, false)
                        AddressViewHolder(inflate3, sectionTab)
                    }
                    120 -> {
                        val inflate13 = inflater.inflate(R.layout.report_view, parent, false)
                        ReportViewHolder(inflate13, sectionTab)
                    }
                    // The highlights list is paired with the activity's detailpager before the
                    // holder is returned.
                    168 -> {
                        val inflate12 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.highlights_lay, parent, false)
                        val highlightsHolder = HighlightsViewHolder(inflate12, sectionTab)
                        val highlightsrecycler = highlightsHolder.highlightsrecycler
                        val pager = activity.mBinding.detailpager

                        RecyclerViewPagerTouchHelper.attachPagerTouchHandler(highlightsrecycler, pager)
                        highlightsHolder
                    }
                    169 -> {
                        val inflate17 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.vertical_bannerproperty, parent, false)
                        ImageViewHolder(inflate17, sectionTab)
                    }
                    // Sets the header straight from tab_header with no fallback. Type 116 instead
                    // falls back to tabname when tab_header is null or blank.
                    110 -> {
                        val inflate11 = inflater.inflate(R.layout.edit_listing, parent, false)
                        val editHeader = inflate11.findViewById<TextView>(R.id.headerView)
                        editHeader.text = sectionTab.tab_header

                        EditListingViewHolder2Holder(inflate11, sectionTab)
                    }
                    // Type 111 catalogue row for a Catalogue tab without usenode. d1 receives slot
                    // 0 here, whereas the type 150 branch passes 1 on the same layout.
                    111 -> {
                        val inflate9 = inflater.inflate(R.layout.catalogue_image_layout, parent, false)

                        DebugLog.logPair("devlog", "Catalogue_slider is called json 12334$sectionTab")
                            val catalogueHolder = CatalogueHolder(inflate9, sectionTab)
                            val photoRecycler = catalogueHolder.photoRecycler

                            val pager = activity.mBinding.detailpager
                            RecyclerViewPagerTouchHelper.attachPagerTouchHandler(photoRecycler, pager)
                            d1(catalogueHolder, 0)
                            // The heading keeps its layout text unless tab_header has at least one
                            // character.
                            if (sectionTab.tab_header != null && sectionTab.tab_header.length > 0) {
                                catalogueHolder.mainPhotoText.setText(sectionTab.tab_header)
                            }
                            // This variant fills noPhotoUploadText with the catalogue string; type
                            // 150 fills catalogueText instead.
                            catalogueHolder.noPhotoUploadText.setText(VectorApp.getInstance().getResources().getString(R.string.catalogtext))
                            catalogueSlot = 0
                        // Returns directly from onCreateViewHolder rather than yielding a value to
                        // the when.
                        return catalogueHolder
                    }
                    112 -> {
                        val inflate6 = inflater.inflate(R.layout.quick_info_view, parent, false)
                        QuickInfoViewHolder(inflate6, sectionTab)
                    }
                    114 -> {
                        val inflate26 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.review_section, parent, false)
                        ReviewSectionViewHolder(inflate26, sectionTab)
                    }
                    115 -> {
                        val inflate4 = inflater.inflate(R.layout.alsolisted_root, parent, false)
                        AlsoListedViewHolder(inflate4, sectionTab)
                    }
                    116 -> {
                        val view4 = inflater.inflate(R.layout.edit_listing, parent, false)
                        val headerView: TextView = view4.findViewById<TextView>(R.id.headerView)
                        val nextArrow: ImageView = view4.findViewById<AppCompatImageView>(R.id.nextArrow)
                        // The header falls back to tabname when tab_header is null or only
                        // whitespace. For example, "  " trims to length 0, so tabname is shown.
                        if (sectionTab.tab_header != null) {
                            if (sectionTab.tab_header.trim().length > 0) {
                                headerView.text = sectionTab.tab_header
                            } else {
                                headerView.text = sectionTab.tabname
                            }
                        } else {
                            headerView.text = sectionTab.tabname
                        }
                        // When tab_img is set and not blank, the arrow is resized to a 30 dp
                        // square. With density 2.0 both sides are (2.0 × 30).toInt() = 60 px, and
                        // with density 1.5 they are 45 px.
                        if (sectionTab.tab_img != null) {
                            if (sectionTab.tab_img.trim().length > 0) {
                                val iconWidth = (VectorApp.getInstance().resources.displayMetrics.density * 30).toInt()
                                val iconHeight = (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                                val layoutParams = nextArrow.layoutParams
                                layoutParams.width = iconWidth
                                layoutParams.height = iconHeight
                                nextArrow.layoutParams = layoutParams
                                // Glide.with(detailActivity) ties the request to that activity's
                                // lifecycle. The image loaded from tab_img is finally placed into
                                // nextArrow, replacing the arrow drawable, with the computed pixel
                                // size handed to the builder first.
                                val builder: BitmapRequestBuilder<*, *> = Glide.with(detailActivity)
                                        .load(sectionTab.tab_img).i0()
                                builder.U(iconWidth, iconHeight)
                                builder.S()
                                builder.into(nextArrow)
                            }
                        }
                        DebugLog.logPair("devlog", "exact view called ===$viewType header view callled ${sectionTab.typeView} ${sectionTab.tab_header}")
                        EditListingViewHolder2(view4, sectionTab)
                    }
                    // Carousel for horizontalscrollDoctor, outletslider and Categories sections.
                    // Its inner list is paired with the detailpager.
                    139 -> {
                        val inflate17 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_job_carousel, parent, false)
                            val carouselSectionHolder = CarouselSectionHolder(inflate17)
                            val recyclerView3 = carouselSectionHolder.innerRecyclerView
                            val pager = activity.mBinding.detailpager

                            RecyclerViewPagerTouchHelper.attachPagerTouchHandler(recyclerView3, pager)
                            // The divider is collapsed both ways, zero height and GONE, so it
                            // takes no space in the carousel.
                            val layoutParams = carouselSectionHolder.dividerView.layoutParams
                            layoutParams.height = 0
                            carouselSectionHolder.dividerView.layoutParams = layoutParams
                            carouselSectionHolder.dividerView.visibility = View.GONE
                        // The builder's t call turns the section tab into a string, which is
                        // parsed as the holder's payload. A JSONException is only printed: payload
                        // is then not set by this branch, but the holder is still returned.
                        val graphBuilder = f_2()
                        try {
                            val jsonString = graphBuilder.t(sectionTab)
                            carouselSectionHolder.payload = JSONObject(jsonString)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        carouselSectionHolder
                    }
                    // Buffet holder for Buffet_slider; no pager link is made here.
                    140 -> {
                        val inflate24 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.buffet_viewholder, parent, false)
                      BuffetViewHolder(inflate24)
                    }
                    141 -> {
                        val inflate7 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.service_view, parent, false)
                        ServiceViewHolder(inflate7, sectionTab)
                    }
                    142 -> {
                        val inflate22 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.hotel_score_view, parent, false)
                        HotelScoreViewHolder(inflate22, sectionTab)
                    }
                    // Types 148 and 178 build the same CarouselHolder, passing the section's
                    // redirectionUrl alongside the tab.
                    148 -> {
                        val inflate9 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.horizontal_list, parent, false)
                            val carouselHolder2 = CarouselHolder(inflate9, sectionTab.redirectionUrl, sectionTab)
                            val horizontalRecycler = carouselHolder2.horizontalRecycler
                            val pager = activity.mBinding.detailpager

                            RecyclerViewPagerTouchHelper.attachPagerTouchHandler(horizontalRecycler, pager)
                            carouselHolder2
                    }
                    // The new holder is stored in offerViewHolder first and then read back with
                    // !!. Because it was assigned on the line before, the value is non-null at
                    // that point.
                    149 -> {
                        val inflate20 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.available_offer_view, parent, false)

                        offerViewHolder = OfferViewHolder(inflate20, sectionTab, detailsPojo, activity)
                        val offerRecyclerView = offerViewHolder!!.offerRecyclerView

                        RecyclerViewPagerTouchHelper.attachPagerTouchHandler(offerRecyclerView, activity.mBinding.detailpager)
                      offerViewHolder!!
                    }
                    // Same catalogue layout as 111, but built for usenode catalog_slider under a
                    // tab section. d1 receives 1 and catalogueSlot is set to 1 afterwards.
                    150 -> {
                        val inflate9 = inflater.inflate(R.layout.catalogue_image_layout, parent, false)
                            val catalogueHolder = CatalogueHolder(inflate9, sectionTab)
                            val photoRecycler = catalogueHolder.photoRecycler
                            val pager = activity.mBinding.detailpager
                            RecyclerViewPagerTouchHelper.attachPagerTouchHandler(photoRecycler, pager)
                            d1(catalogueHolder, 1)
                            catalogueSlot = 1
                            if (sectionTab.tab_header != null && sectionTab.tab_header.length > 0) {
                                catalogueHolder.mainPhotoText.setText(sectionTab.tab_header)
                            }
                            catalogueHolder.catalogueText.setText(VectorApp.getInstance().getResources().getString(R.string.catalogtext))
                        return catalogueHolder
                    }
                    // Type 151 holder receives both detailsPojo and the fragment, as the voucher
                    // holder does.
                    151 -> {
                        val inflate19 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdcash_viewholder, parent, false)
                        JdCashViewHolder(inflate19, sectionTab, detailsPojo, activity, fragment)
                    }
                    152 -> {
                        val inflate21 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.vouchor_view, parent, false)
                        voucherViewHolder = VoucherViewHolder(inflate21, sectionTab, detailsPojo, activity, fragment)
                        voucherViewHolder!!
                    }
                    // Q&A holder over row_placeholder_view7, matched only by the exact lowercase
                    // typeView qnasection.
                    153 -> {
                        val inflate15 = inflater.inflate(R.layout.row_placeholder_view7, parent, false)
                        QnaViewHolder(inflate15, sectionTab, activity, fragment, detailsPojo)
                    }
                    // Reads movie data through mNewDetailsPojo.results.getmMovieModel(), so both
                    // results and the movie model must be present for a Show_Timings section.
                    // showDatePicker runs before bindDetailList, and both get the same timing
                    // list, model and pojo.
                    154 -> {
                        val inflate12 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_listingoverview, parent, false)
                            val movieTheatreView = DatePickerViewHolder(inflate12)
                        movieTheatreView.showDatePicker(
                                activity,
                                mNewDetailsPojo.results.getmMovieModel().getmMovieTimingList(),
                                mNewDetailsPojo.results.getmMovieModel(),
                                mNewDetailsPojo
                        )

                        movieTheatreView.bindDetailList(
                                activity,
                                mNewDetailsPojo.results.getmMovieModel().getmMovieTimingList(),
                                mNewDetailsPojo.results.getmMovieModel(), mNewDetailsPojo
                        )
                        movieTheatreView
                    }
                    // Hotel room header: the categoryViewAll2 link is hidden, and any exception
                    // from that lookup is swallowed.
                    156 -> {
                        val inflate5 = inflater.inflate(R.layout.heading_view, parent, false)
                        try {
                            inflate5.findViewById<View>(R.id.categoryViewAll2).visibility = View.GONE
                        } catch (e: Exception) { }

                        val headerView = inflate5.findViewById<TextView>(R.id.headerView)
                        val str3: String

                        // The header uses tabnameln when it has non-whitespace text, otherwise
                        // tabname. For example, a tabnameln of " " shows tabname.
                        if (sectionTab.tabnameln != null) {
                            if (sectionTab.tabnameln.trim().length > 0) {
                                headerView.text = sectionTab.tabnameln
                                str3 = sectionTab.tabnameln
                            } else {
                                headerView.text = sectionTab.tabname
                                str3 = sectionTab.tabname
                            }
                        } else {
                            headerView.text = sectionTab.tabname
                            str3 = sectionTab.tabname
                        }
                        headerView.text = str3

                        AvailableRoomViewHolder(inflate5, sectionTab)
                    }
                    // The about-company holder gets detailActivity and mNewDetailsPojo, and its
                    // list is paired with the pager.
                    157 -> {
                        val inflate21 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.about_company_layout, parent, false)
                        val aboutCompanyHolder2 = AboutCompanyViewHolder(inflate21, sectionTab, detailActivity, mNewDetailsPojo)
                        val aboutRecyclerView2 = aboutCompanyHolder2.aboutRecyclerView
                        val pager = activity.mBinding.detailpager
                        RecyclerViewPagerTouchHelper.attachPagerTouchHandler(aboutRecyclerView2, pager)
                        aboutCompanyHolder2
                    }
                    // Listicles row; the article holder's listicleRecycler is paired with the
                    // pager.
                    158 -> {
                        val inflate20 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.listicale_layout, parent, false)
                        val articleViewHolder = ArticleViewHolder(inflate20)
                        val horizontalRecycler3 = articleViewHolder.listicleRecycler
                        val pager = activity.mBinding.detailpager

                        RecyclerViewPagerTouchHelper.attachPagerTouchHandler(horizontalRecycler3, pager)
                        articleViewHolder
                    }
                    // b2b_pp_slider row, built on the same horizontal_list layout as the carousel
                    // types but with B2BHorizontalHolder.
                    159 -> {
                        val inflate10 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.horizontal_list, parent, false)
                            val b2BHorizontalHolder = B2BHorizontalHolder(inflate10, sectionTab)
                            val horizontalItems = b2BHorizontalHolder.horizontalItems
                            val pager = activity.mBinding.detailpager

                            RecyclerViewPagerTouchHelper.attachPagerTouchHandler(horizontalItems, pager)
                            b2BHorizontalHolder
                    }
                    // The holder is kept in storiesViewHolder. Its container is read with !!, so a
                    // holder without a container throws here. Unlike the other rows, it is the
                    // container, not a RecyclerView, that is paired with the pager through
                    // attachContainerTouchHandler.
                    160 -> {
                        val inflate15 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.detailpage_stories, parent, false)
                        storiesViewHolder = StoriesViewHolder(inflate15)
                        val container: Container = storiesViewHolder!!.container!!
                        val pager = activity.mBinding.detailpager

                        RecyclerViewPagerTouchHelper.attachContainerTouchHandler(container, pager)
                        storiesViewHolder!!
                    }
                    // Catalogue_slider typeView, recorded as PhotoViewHolder type 0.
                    161 -> {
                        val inflate5 = inflater.inflate(R.layout.media_info_view, parent, false)
                        val photoViewHolder = PhotoViewHolder(inflate5, sectionTab, 0)
                        val imageRecycler = photoViewHolder.imageRecycler
                        val pager = activity.mBinding.detailpager

                        RecyclerViewPagerTouchHelper.attachPagerTouchHandler(imageRecycler, pager)
                        photoViewHolder
                    }
                    // menu_catalogue typeView on the same layout, recorded as type 1.
                    162 -> {
                        val inflate6 = inflater.inflate(R.layout.media_info_view, parent, false)
                        val photoViewHolder = PhotoViewHolder(inflate6, sectionTab, 1)
                        val imageRecycler = photoViewHolder.imageRecycler
                        val pager = activity.mBinding.detailpager

                        RecyclerViewPagerTouchHelper.attachPagerTouchHandler(imageRecycler, pager)
                        photoViewHolder
                    }
                    // pp_rlesthorizontalscroll builds the same holder as type 148.
                    178 -> {
                        val inflate9 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.horizontal_list, parent, false)
                            val carouselHolder2 = CarouselHolder(inflate9, sectionTab.redirectionUrl, sectionTab)
                            val horizontalRecycler = carouselHolder2.horizontalRecycler
                            val pager = activity.mBinding.detailpager

                            RecyclerViewPagerTouchHelper.attachPagerTouchHandler(horizontalRecycler, pager)
                            carouselHolder2
                    }
                    // Pros and cons use data binding inflated with parent.context. The binding is
                    // wrapped in a holder that is also stored in prosConsHolder.
                    179 -> {
                         val binding = DataBindingUtil.inflate<ProsConsBinding>(
                                 LayoutInflater.from(parent.context),
                                 R.layout.pros_cons,
                                 parent,
                                 false
                         )
                         prosConsHolder = ProsConsHolder(binding)

                        prosConsHolder!!
                    }
                    // Reached for typeView exact_more. A DualTextBinding is wrapped together with
                    // the activity and the section tab.
                    180 -> {
                        AppLogger2.e("Business Summary called")

                        val binding = DataBindingUtil.inflate<DualTextBinding>(
                                LayoutInflater.from(parent.context),
                                R.layout.dual_text,
                                parent,
                                false
                        )
                        SectionTabViewHolder(activity, binding, sectionTab)
                    }
                    else -> {
                        // Covers every number without a case above, such as 118, 125 and 128.
                        EmptyViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.empty_detail_view, parent, false))
                    }
                }
            }
        }
    }


}
