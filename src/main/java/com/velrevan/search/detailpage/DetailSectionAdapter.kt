/*
 * Defines a RecyclerView adapter for detail-page sections, built from the activity, the section
 * tab list and the details object. It also implements ReviewTabListener and ResponseListener. Its
 * view holders look up their child views once, in their init blocks or property initializers, so
 * binding code can reach those views directly. Most holders also store the Sectiontab passed to
 * their constructor, so later code can tell which section a row shows. The B2B slider holder sets
 * its own starting visibility and click behaviour when it is created.
 */
package com.velrevan.search.detailpage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.detailpage.ads.ProsConsHolder
import com.velrevan.search.detailpage.ads.StoriesViewHolder
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.holders.VoucherViewHolder
import com.velrevan.search.resultpage.ResponseListener

// Adapter for the sections of the detail page. Its nested view holders bind section tabs to their
// layouts: buffet, B2B slider, report, edit listing, address, also-listed, placeholder and service.
class DetailSectionAdapter(
    var context: DetailActivity?,
    private var data: ArrayList<Sectiontab>,
    private val detailsPojo: NewDetailsPojo
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ReviewTabListener,
    ResponseListener {


    /**
     * These helper holders start as null, so any code that reads them must allow for their
     * absence.
     */
    private var carouselHelper: StoriesViewHolder? = null

    private var carouselView: VoucherViewHolder? = null
    private var detailsDataHelper: ProsConsHolder? = null


    /**
     * These two start as null, unlike the constructor's detailsPojo, which is never null.
     */
    private var pageSource: String? = null

    private var currentDetailsPojo: NewDetailsPojo? = null



    /**
     * Each lookup casts a View to TextView, so a layout that lacks one of these ids, or uses a
     * different view type for it, throws while the holder is being built.
     */
    inner class AddressViewHolder(view: View, sectiontabdata: Sectiontab) :
        RecyclerView.ViewHolder(view) {

        var address: TextView
        var tv_direction: TextView
        internal var tabData: Sectiontab? = null
        var tv_copy_address: TextView
        var header: TextView

        init {
            header = view.findViewById<View>(R.id.header) as TextView
            address = view.findViewById<View>(R.id.addresss) as TextView
            tv_direction = view.findViewById<View>(R.id.tvDirection) as TextView
            tv_copy_address = view.findViewById<View>(R.id.tvCopyAddress) as TextView
            tabData = sectiontabdata
        }
    }


    /**
     * The lookups infer their types from the declared fields, and the nested RecyclerView is
     * exposed so the also-listed entries can be shown inside this row.
     */
    inner class AlsoListedViewHolder(view: View, sectiontabdata: Sectiontab) :
        RecyclerView.ViewHolder(view) {
        val headerText: TextView
        val recyclerView: RecyclerView
        val more: TextView

        internal var tabData: Sectiontab? = null

        init {
            this.tabData = sectiontabdata
            this.headerText = view.findViewById(R.id.headerText)
            this.recyclerView = view.findViewById(R.id.alsoListedInRecylerView)
            more = view.findViewById(R.id.alsoListedInMore)
        }

    }

    /**
     * Declared as a nested class, not an inner one, so it holds no reference to the adapter or its
     * activity.
     */
    class BuffetViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {


        var buffetRecycler: RecyclerView // declaration

        init {
            val buffetHeader: TextView = itemView.findViewById(R.id.tvBuffet) //initiated
            buffetRecycler = itemView.findViewById(R.id.newBuffetRecycler) //initiated
        }


    }


    /**
     * Kotlin runs property initializers in declaration order before init, so every view is already
     * found when init sets the starting state. That state is: progress bar and view-more icon
     * hidden, view-more area visible with the check-all-products text, and the header showing the
     * tab name.
     */
    inner class B2bSliderViewHolder(itemView: View, sectiontabdata: Sectiontab) :RecyclerView.ViewHolder(itemView){

        private var headerText: TextView = itemView.findViewById(R.id.tv_header)
        var retryText: TextView = itemView.findViewById(R.id.tv_retry)
        private var viewMoreText: TextView = itemView.findViewById(R.id.tv_view_more)
        private var viewMoreIcon: ImageView = itemView.findViewById(R.id.iv_view_more)
        var horizontalItems: RecyclerView = itemView.findViewById(R.id.rv_horizontal_items)
        var layoutViewMOre: ConstraintLayout = itemView.findViewById(R.id.const_view_more)
        var pb: ProgressBar = itemView.findViewById(R.id.progress)
        var tabData: Sectiontab

        init {

            viewMoreIcon.visibility = View.GONE
            viewMoreText.text=getActivity().getString(R.string.check_all_products)
            headerText.text = sectiontabdata.tabname
            tabData = sectiontabdata
            pb.visibility = View.GONE
            layoutViewMOre.visibility = View.VISIBLE
            // The three steps run in order inside one try. If headerTabIndexMap has no "9" key,
            // the !! throws after the click has already been tracked and the app bar collapsed.
            // The catch then swallows the exception, so the page stays on the current tab.
            layoutViewMOre.setOnClickListener {
                // Tracks the click, collapses the app bar and opens the tab mapped to "9"
                try {
                    getActivity().trackTabClick("product_tab")
                    getActivity().binding.appBarLayout.setExpanded(false)
                    getActivity().binding.viewPager.setCurrentItem(getActivity().headerTabIndexMap["9"]!!)
                }catch (e: Exception){}
            }
        }

    }


    /**
     * These two holders look up no views and keep no tab data, so there is nothing to bind.
     */
    inner class EmptyViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class PlaceholderViewHolder(view: View, sectiontabdata: Sectiontab) :
        RecyclerView.ViewHolder(view)

    /**
     * A nested class, so it cannot reach adapter state. It exposes only the root layout and the
     * header.
     */
    class ReportViewHolder(view: View, sectiontabdata: Sectiontab) :
        RecyclerView.ViewHolder(view) {
        var rootLayout: RelativeLayout
        var rpeHeader: TextView

        init {
            rootLayout = view.findViewById(R.id.tvReportAndErrrorRoot)
            rpeHeader = view.findViewById(R.id.rpeHeader)
            val rpeSubTwxt = view.findViewById<TextView>(R.id.rpeSubTwxt)

        }
    }

    /**
     * Stores the tab as tableTab, along with the grid container and the more-services text.
     */
    inner class ServiceViewHolder(itemView: View, jsonObject: Sectiontab) :
        RecyclerView.ViewHolder(itemView) {

        var llServiceGrid: LinearLayout
        var tableTab: Sectiontab
        var tvMoreService: TextView

        init {
            tableTab = jsonObject
            llServiceGrid = itemView.findViewById(R.id.serviceGrid)
            tvMoreService = itemView.findViewById(R.id.tv_more_service)
        }
    }



    /**
     * Keeps the tab, both wrapping layouts, the arrow image and the description text available for
     * binding.
     */
    inner class EditListingViewHolder(view: View, sectiontabdata: Sectiontab) :
        RecyclerView.ViewHolder(view) {
        internal var tabData: Sectiontab
        var llparentlayout: RelativeLayout
        var rlsubParaent: RelativeLayout
        var arrowImg: AppCompatImageView
         var descText:TextView


        init {
            tabData = sectiontabdata
            llparentlayout = view.findViewById(R.id.editlistingrootview)
            rlsubParaent = view.findViewById(R.id.subParentLay)
            val titleText: TextView = view.findViewById(R.id.headerView)
            arrowImg = view.findViewById(R.id.nextArrow)
                descText= view .findViewById(R.id.tvDesc)
        }
    }


}
