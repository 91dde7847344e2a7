/*
 * Defines the view holders that a RecyclerView adapter uses for the sections of a listing detail
 * page. Each holder looks up its child views once, when it is built, so binding code can fill them
 * without searching the layout again. Most holders receive the Sectiontab for their section; some
 * keep it as a property and others only take it as a constructor argument. Inner holders can reach
 * the adapter's contextActivity, which they use to record tab clicks and to move the host screen.
 * The adapter also implements ReviewTabListener and ResponseListener, and its nullable helper,
 * url, tab list and detail fields all start empty.
 */
package com.velrevan.search.detailpage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hedgehog.ratingbar.RatingBar
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.ads.DetailListHandler
import com.velrevan.search.detailpage.ads.DetailListHelper
import com.velrevan.search.detailpage.holders.HighlightsHelper
import com.velrevan.search.resultpage.ResponseListener
import com.visa.R

import java.util.ArrayList

// This file holds part of the DetailPageAdapter class: the view holders that draw its detail-page sections.
// Members used here that other parts declare:
// val activity: DetailActivity
class DetailPageAdapter(var contextActivity: DetailActivity, private val detailsPojo: NewDetailsPojo) : RecyclerView.Adapter<RecyclerView.ViewHolder>() , ReviewTabListener, ResponseListener
{

    // Each of these starts as null, so any code that reads them has to handle the case where they
    // were never assigned.
    private var detailListHelper: DetailListHelper? = null
    private var highlightsHelper: HighlightsHelper? = null
    private var detailListHandler: DetailListHandler? = null
    private var url: String? = null
    // These are nullable and separate from the constructor's detailsPojo, which is non-null and
    // read-only.
    private var sectionTabs: ArrayList<Sectiontab>? = null
    private var currentDetails: NewDetailsPojo? = null

    // The holder is inner, so it can reach adapter members, and it exposes its Sectiontab to
    // whatever binds it.
    inner class HighlightsViewHolder(itemView: View, val sectiontabdata : Sectiontab) : RecyclerView.ViewHolder(itemView)
    {
        val header: TextView = itemView.findViewById(R.id.tv_header)
        // highlights horizontal items list
        val highlightsRecycler: RecyclerView = itemView.findViewById(2131364833)
    }

    // The holder is nested rather than inner, so it cannot reach adapter state. Each as cast
    // throws if the inflated row lacks that id or the view has another type, so the row layout
    // must contain every view listed here, including the hotel ones.
    class DetailRowViewHolder(val rootView: View, sectiontabdata: Sectiontab): RecyclerView.ViewHolder(rootView)
    {
        val mainLayout = rootView.findViewById(R.id.mainlay) as LinearLayout
        val moreText = rootView.findViewById(R.id.more) as TextView
        val parentLayout = rootView.findViewById(R.id.parentlayout) as LinearLayout
        val dateLayout = rootView.findViewById(R.id.datelay) as TextView

        //for detail page hotel Layout
        val fromDateText = rootView.findViewById(R.id.fromdatelay) as TextView
        val countText = rootView.findViewById(R.id.tvCount) as TextView
        val saveMoneyTitle = rootView.findViewById(R.id.saveMoneyTitle) as TextView
        val saveMoneyIcon = rootView.findViewById(R.id.saveMoneyIcon) as ImageView
        val saveMoneyLayout = rootView.findViewById(R.id.saveMoneyMainLayout) as RelativeLayout
        /**
         * The jd price block is a separate layout, icon and text, which lets the block be shown or
         * hidden as a unit.
         */
        val jdPriceLayout = rootView.findViewById(R.id.jdpricelay) as RelativeLayout
        val jdPriceIcon = rootView.findViewById(R.id.jdpriceicon) as ImageView
        val jdPriceText = rootView.findViewById(R.id.jdpricetext) as TextView
        val hotelDivider = rootView.findViewById(R.id.hotel_tred) as View

        // left column header and child texts
        val leftHeaderText = rootView.findViewById(2131367608) as TextView
        val leftChildText = rootView.findViewById(2131367607) as TextView
        val dividerEnd = rootView.findViewById(R.id.deviderend) as View
    }

    // Only the image and the container around it are kept, so binding can size or hide the
    // container apart from the image.
    inner class ImageViewHolder(itemView: View, val sectiontabdata : Sectiontab) : RecyclerView.ViewHolder(itemView)
    {
        val image: ImageView = itemView.findViewById(R.id.image)
        val imageLayout: RelativeLayout = itemView.findViewById(R.id.imagelay)
    }

    class CardViewHolder protected constructor() :
        RecyclerView.ViewHolder(null) {
        val rootView: View? = null
        val cardRecycler: RecyclerView? = null
        val headerLayout: RelativeLayout? = null
        val iconView: ImageView? = null
        val titleText: TextView? = null
        val subtitleText: TextView? = null
        val primaryText: TextView? = null
        val actionTextView: TextView? = null
        val actionText: TextView? = null
        val contentLayout: LinearLayout? = null
    }

    // The url argument is only taken by the constructor and is not stored, while the section tab
    // is kept as a property.
    inner class CarouselHolder(itemView: View,url:String, val sectiontabdata : Sectiontab) : RecyclerView.ViewHolder(itemView)
    {
        val header: TextView = itemView.findViewById(R.id.tv_header)
        val retryText: TextView = itemView.findViewById(R.id.tv_retry) as TextView
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress) as ProgressBar
        val horizontalRecycler: RecyclerView = itemView.findViewById(R.id.rv_horizontal_items)
        val viewMoreLayout:  ConstraintLayout = itemView.findViewById(R.id.const_view_more)

        init
        {
            // One listener is attached when the holder is built, so recycled holders keep it and
            // binding does not need to set it again.
            viewMoreLayout.setOnClickListener {
                try{
                    contextActivity.trackTabClick("view all properties_overview")
                    // This collapses the app bar and then selects the pager page that
                    // headerTabIndexMap gives for key "8". If that key is missing, the !! throws
                    // and the empty catch drops the error, so the tap only tracks the click and
                    // collapses the bar.
                    activity.binding.appBarLayout.setExpanded(false)
                    activity.binding.viewPager.currentItem = activity.headerTabIndexMap["8"]!!
                }
                catch (e:Exception) {}
            }
        }
    }

    inner class ReviewSectionViewHolder(view: View, sectiontabdata : Sectiontab) : RecyclerView.ViewHolder(view)
    {
        val reviewRecycler: RecyclerView = view.findViewById(R.id.rv_rating)
        val moreReviewText: TextView = view.findViewById(R.id.tv_more_review)

        init
        {
            // The click is tracked before scrolling, so it is recorded even if scrollToReviews
            // changes what is on screen.
            moreReviewText.setOnClickListener {
                contextActivity.trackTabClick("viewallrating")
                contextActivity.scrollToReviews()
            }
        }
    }

    class EditListingViewHolder2(view: View, val sectionTab: Sectiontab) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById(R.id.editlistingrootview) as RelativeLayout
    }

    // The section tab and the caller's type value are stored, so binding code can read them back
    // from the holder.
    class PhotoViewHolder(v: View, json: Sectiontab, type: Int) : RecyclerView.ViewHolder(v) {
        val photoRecycler = v.findViewById(R.id.detail_image_recycler) as RecyclerView
        val mainPhotoText = v.findViewById(R.id.mainPhotoText) as TextView
        val sectionTab = json
        val type = type
    }

    // This holds both the photo list and the no-photo upload views, so a single holder can show
    // either state.
    class CatalogueHolder(v: View, json: Sectiontab) : RecyclerView.ViewHolder(v) {
        val photoRecycler = v.findViewById(R.id.detail_image_recycler) as RecyclerView
        val uploadLayout = v.findViewById(R.id.uploadImageLayout) as RelativeLayout
        val mainPhotoText = v.findViewById(R.id.mainPhotoText) as TextView
        val noPhotoLayout = v.findViewById(R.id.noPhotoLayout) as RelativeLayout
        val addPhotoButton = v.findViewById(R.id.addPhotoButton) as TextView
        val noPhotoUploadText = v.findViewById(R.id.tvNophotoUploadPic) as TextView
    }

    class BuffetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        init
        {
            // the title view is looked up but not kept
            val buffetText = itemView.findViewById(R.id.tvBuffet) as TextView
        }

        /**
         * Property initializers and init blocks run in the order they are written, so this lookup
         * runs after the init block above.
         */
        val buffetRecycler = itemView.findViewById(R.id.newBuffetRecycler) as RecyclerView
    }

    class QuickInfoViewHolder(view : View, val sectionTab: Sectiontab) : RecyclerView.ViewHolder(view)
    {
        val heading = view.findViewById(R.id.heading) as TextView
        val quickInfoRecycler = view.findViewById(R.id.qucik_info_recycler) as RecyclerView
    }

    // The lookups use itemView, which RecyclerView.ViewHolder sets from the view passed in, so
    // they search the same layout.
    inner class RatingHolder(view: View, sectionTab: Sectiontab) : RecyclerView.ViewHolder(view)
    {
        val ratingStars = itemView.findViewById(R.id.rating_stars) as RatingBar
        val rateHeading = itemView.findViewById(R.id.rateHeading) as TextView
    }

    inner class ServiceViewHolder(itemView: View, val sectionTab: Sectiontab) : RecyclerView.ViewHolder(itemView)
    {
        /**
         * The service grid is a plain LinearLayout and not a RecyclerView, so its children are
         * placed directly rather than recycled.
         */
        val serviceGrid = itemView.findViewById(R.id.serviceGrid) as LinearLayout
        val moreServiceText = itemView.findViewById(R.id.tv_more_service) as TextView
    }

    // The holder is nested, and its fields use plain assignment, so a missing id gives null from
    // the lookup and fails at the typed property, not at a cast.
    class HotelScoreViewHolder(view: View, val sectiontabdata : Sectiontab) : RecyclerView.ViewHolder(view)
    {
        val header: TextView = itemView.findViewById(R.id.score_header)
        val ratingValue: TextView = itemView.findViewById(R.id.score_ratingvalue)
        val numberOfRatings: TextView = itemView.findViewById(R.id.score_numberOfRatings)
        val tncText: TextView = itemView.findViewById(R.id.score_tnctext)
        val totalReviews: TextView = itemView.findViewById(R.id.score_total_reviews)
        val reviewRecycler: RecyclerView = itemView.findViewById(R.id.score_recylcler)
    }


}
