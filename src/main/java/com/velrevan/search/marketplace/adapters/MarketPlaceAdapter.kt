/*
 * Drives a grid-based marketplace result page from four candidate lists plus an optional loading
 * footer. Only the first non-empty list, in the order items, categories, filters, products, sets
 * the row count. Each row's position doubles as its view type, so onCreateViewHolder picks a card
 * from pageLayout and compactMode, binds the data at that index straight away and also resets the
 * GridLayoutManager's span count; onBindViewHolder only refreshes the footer. The span lookup
 * makes the footer fill a whole row, and updateLayout swaps the layout and image path, reattaches
 * that lookup and signals a full change.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.LogoCardBinding
import com.velrevan.search.databinding.MarketPlaceItemBinding
import com.velrevan.search.databinding.ProductGridItemBinding
import com.velrevan.search.databinding.ProfileCardBinding
import com.velrevan.search.databinding.RatingRowBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.bestdeal.VideoViewHolder
import com.velrevan.search.marketplace.model.CatFilterDataModel
import com.velrevan.search.marketplace.model.CategoryList
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment
import com.velrevan.search.marketplace.viewholder.CategoryHolder
import com.velrevan.search.marketplace.viewholder.CategoryViewHolder
import com.velrevan.search.marketplace.viewholder.CategoryViewHolder2
import com.velrevan.search.marketplace.viewholder.MarketPlaceResultViewHolder
import com.velrevan.search.marketplace.viewholder.ProductHolder
import com.velrevan.search.newvoice.DebugLog

/**
 * All four lists are dereferenced with !! when counting and typing rows, so each must be non-null
 * even when empty.
 */
class MarketPlaceAdapter(private val activity: Activity,

                         private val items: ArrayList<MarketPlaceResultPageListModel>?,
                         private val products: ArrayList<MarketPlaceResultPageListModel>?,
                         private val categories: ArrayList<CategoryList>?,
                         private val filters: ArrayList<CatFilterDataModel>?,
                         private val manager: GridLayoutManager,
                         private var imagepath: String,
                         private val frg: MarketPlaceListFragment,
                         private val compactMode: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Selects the card layout in onCreateViewHolder; an unrecognised value falls through to the
     * video row.
     */
    private var pageLayout: String = "cat_grid_witout_border"

    /**
     * Shows the footer's shimmer when true; a change takes effect only when the footer is next
     * bound, since no notify is sent.
     */
    private var footerEnabled: Boolean = false

    /**
     * While true, counting and typing add one footer row after the data; nothing in this class
     * sets it to false.
     */
    private var footerVisible: Boolean = true

    /**
     * Negative, so it can never collide with a data row's view type, which is its non-negative
     * position.
     */
    private val footerViewType: Int = -2

    private var attachedRecycler: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecycler = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (attachedRecycler === recyclerView) attachedRecycler = null
    }

    /**
     * Delegates to spanSizeFor; it has no effect until applySpanLookup installs it on the manager.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return spanSizeFor(position)
        }
    }

    /**
     * Uses the same list precedence as getItemCount, so the first position past the driving list
     * is the footer; with every list empty nothing counts as a footer.
     */
    private fun isFooterPosition(position: Int): Boolean {
        if (items!!.size>0) return position >= items!!.size
        if (categories!!.size>0) return position >= categories!!.size
        if (filters!!.size>0) return position >= filters!!.size
        if (products!!.size>0) return position >= products!!.size
        return false
    }

    fun enableFooter(isEnabled: Boolean) {
        this.footerEnabled = isEnabled
    }

    /**
     * Example: items empty, categories holding 5 and footerVisible true give 6 rows, positions 0
     * to 4 for categories and 5 for the footer.
     */
    override fun getItemCount(): Int
    {
        if (items!!.size>0) return if (!footerVisible) items!!.size else items!!.size+1
        if (categories!!.size>0) return if (!footerVisible) categories!!.size else categories!!.size+1
        if (filters!!.size>0) return if (!footerVisible) filters!!.size else filters!!.size+1
        if (products!!.size>0) return if (!footerVisible) products!!.size else products!!.size+1

        return 0
    }

    /**
     * The position itself is returned as the type, so RecyclerView never shares a holder between
     * positions and each holder keeps the data bound at creation; with 3 items, for example, the
     * types are 0, 1, 2 and the footer's -2.
     */
    override fun getItemViewType(position: Int): Int {
        if (items!!.size>0) return if (footerVisible) if (position >= items!!.size) footerViewType else position else position
        if (categories!!.size>0) return if (footerVisible) if (position >= categories!!.size) footerViewType else position else position
        if (filters!!.size>0) return if (footerVisible) if (position >= filters!!.size) footerViewType else position else position
        if (products!!.size>0) return if (footerVisible) if (position >= products!!.size) footerViewType else position else position
        return 0
    }

    /**
     * Reattaches the span lookup so the footer keeps its full-row width, then signals a full data
     * change; when pageLayout changes it then reattaches itself to the RecyclerView so every row is
     * recreated with the new pageLayout, because data rows are bound in onCreateViewHolder.
     */
    fun updateLayout(pagLayout: String, imagepath: String) {
        val layoutChanged = pageLayout != pagLayout
        pageLayout = pagLayout
        this.imagepath = imagepath
        applySpanLookup()
        notifyDataSetChanged()
        if (layoutChanged) attachedRecycler?.adapter = this
    }

    /**
     * Footer rows take the manager's whole span count and data rows one cell; with spanCount 2 and
     * 4 categories, for example, position 4 returns 2.
     */
    fun spanSizeFor(position: Int): Int {
        return if (isFooterPosition(position)) manager.spanCount else 1
    }

    /**
     * Data rows are left untouched here because their content is bound in onCreateViewHolder; only
     * the footer's shimmer follows footerEnabled, using INVISIBLE so the footer keeps its height.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            if (footerEnabled)
                holder.shimmerViewProperty.visibility = View.VISIBLE
            else
                holder.shimmerViewProperty.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {




        if (viewType == footerViewType) {
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_footer, parent, false)
            return FooterViewHolder(view)
        }

        JdMartUtils.printLog("pagelayout =>$pageLayout")
            // Most branches also set manager.spanCount, to 2 for the grids and 1 for the lists,
            // while the non-compact borderless grid leaves it unchanged. viewType is used as an
            // index into the list that layout reads, so that list must cover every non-footer
            // position.
            when (pageLayout) {
                "cat_grid_border" -> {
                    manager.spanCount = 2
                    if (compactMode) {
                    val binding = DataBindingUtil.inflate<LogoCardBinding>(LayoutInflater.from(parent.context),
                            R.layout.logo_card, parent, false)
                    val holder = CategoryViewHolder2(binding)
                    DebugLog.logDebug("Trending offers adapter ")
                    // The ?. only skips binding when categories is null; an index past its end
                    // still throws.
                    categories?.get(viewType)?.let {
                        holder.bind(activity, it, frg, imagepath, compactMode)
                    }
                    return holder
                    } else {
                        val binding = DataBindingUtil.inflate<ProfileCardBinding>(LayoutInflater.from(parent.context),
                                R.layout.profile_card, parent, false)
                        val holder = CategoryViewHolder(binding)
                        DebugLog.logDebug("Top Category adapter ")
                        categories?.get(viewType)?.let {
                            holder.bindCategory(activity, it, frg, imagepath, compactMode)
                        }
                        return holder
                    }
                }
                "product_grid" -> {
                    manager.spanCount = 2

                    val binding = DataBindingUtil.inflate<ProductGridItemBinding>(LayoutInflater.from(parent.context),
                            R.layout.product_grid_item, parent, false)
                    val holder = ProductHolder(binding)
                    DebugLog.logDebug("Deals of the Day adapter ")
                    products?.get(viewType)?.let {
                        holder.bind(activity, it, imagepath, frg, compactMode)
                    }
                    return holder
                }
                "cat_grid_witout_border" -> {
                    // Compact mode swaps the card types relative to cat_grid_border: here compact
                    // gives the profile card and the full mode the logo card.
                    if (compactMode) {
                        manager.spanCount = 2
                        val binding = DataBindingUtil.inflate<ProfileCardBinding>(LayoutInflater.from(parent.context),
                                R.layout.profile_card, parent, false)
                        val holder = CategoryViewHolder(binding)
                        DebugLog.logDebug("Top Category adapter ")
                        categories?.get(viewType)?.let {
                            holder.bindCategory(activity, it, frg, imagepath, compactMode)
                        }
                        return holder
                    } else {
                        val binding = DataBindingUtil.inflate<LogoCardBinding>(LayoutInflater.from(parent.context),
                                R.layout.logo_card, parent, false)
                        val holder = CategoryViewHolder2(binding)
                        DebugLog.logDebug("Trending offers adapter ")
                        categories?.get(viewType)?.let {
                            holder.bind(activity, it, frg, imagepath, compactMode)
                        }
                        return holder
                    }
                }
                "product_list" -> {
                    manager.spanCount = 1

                    val binding = DataBindingUtil.inflate<MarketPlaceItemBinding>(LayoutInflater.from(parent.context),
                            R.layout.market_place_item, parent, false)
                    val holder = MarketPlaceResultViewHolder(binding)
                    DebugLog.logDebug("Recently adapter $imagepath $pageLayout $viewType")
                    items?.get(viewType)?.let {
                        holder.bind(activity, it, imagepath, frg, compactMode)
                    }
                    return holder
                }
                "cat_filter" -> {

                    manager.spanCount = 1

                    val binding = DataBindingUtil.inflate<RatingRowBinding>(LayoutInflater.from(parent.context),
                            R.layout.rating_row, parent, false)
                    val holder = CategoryHolder(binding)
                    DebugLog.logDebug("Recently adapter ")
                    filters?.get(viewType)?.let {
                        holder.bind(activity, it, imagepath, frg, compactMode)
                    }
                    return holder

                }
            }



        // Any pageLayout not matched above produces a video row, which gets no data bound here.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.video_item_layout, parent, false)
        return VideoViewHolder(view)
        }

    /**
     * Holds the loading footer row; only its shimmer container is kept and exposed for
     * onBindViewHolder.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val shimmerView: ShimmerFrameLayout

        init {

            // The remaining footer views are looked up but not kept
            val retryText: TextView = itemView.findViewById(R.id.retry)
            val errorFooter: RelativeLayout = itemView.findViewById(R.id.listviewfooter_error)
            val footer: RelativeLayout = itemView.findViewById(R.id.listviewfooter)
            shimmerView = itemView.findViewById(R.id.shimmer_view_container)
        }

        val shimmerViewProperty: ShimmerFrameLayout
            get() = shimmerView

    }

    /**
     * Installs the footer-aware span lookup on the shared GridLayoutManager; updateLayout calls
     * it. Without it the footer takes a single cell instead of the full row.
     */
    fun applySpanLookup()
    {
        manager.spanSizeLookup = this.spanSizeLookup
    }
}
