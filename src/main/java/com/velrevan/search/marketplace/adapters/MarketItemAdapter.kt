/*
 * Turns a list of JdmartTabListData sections into RecyclerView rows, choosing a layout and holder
 * class for each section from its ctid and ctidType pair, with an optional footer row after the
 * data. getItemViewType returns the position itself, so onCreateViewHolder gets the position as
 * its view type, and that method both inflates and binds the holder. onBindViewHolder does
 * nothing. The impression callback, the rating listener and the footer flag are read only when
 * rows are created, so their setters must be called before the list is laid out. updateTimerState
 * is called from outside with a holder to start or stop a banner carousel's auto-scroll.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.bestdeal.VideoViewHolder
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.MarketPlaceLandingFragment
import com.velrevan.search.marketplace.callback.BundleStateListener
import com.velrevan.search.marketplace.utils.KeyPressListener
import com.velrevan.search.marketplace.viewholder.BannerCarouselHolder
import com.velrevan.search.marketplace.viewholder.CategorySectionViewHolder
import com.velrevan.search.marketplace.viewholder.CategorySectionViewHolder2
import com.velrevan.search.marketplace.viewholder.SectionViewHolder6
import com.velrevan.search.marketplace.viewholder.HorizontalSectionViewHolder
import com.velrevan.search.marketplace.viewholder.ProductCategoryViewHolder
import com.velrevan.search.marketplace.viewholder.SectionHolder
import com.velrevan.search.marketplace.viewholder.SectionViewHolder
import com.velrevan.search.marketplace.viewholder.SectionViewHolder2
import com.velrevan.search.marketplace.viewholder.SectionViewHolder3
import com.velrevan.search.marketplace.viewholder.SectionViewHolder4
import com.velrevan.search.marketplace.viewholder.SectionViewHolder5
import com.velrevan.search.marketplace.viewholder.SectionViewHolder7
import com.velrevan.search.marketplace.viewholder.SectionViewHolder8
import com.velrevan.search.marketplace.viewholder.SectionViewHolder9
import com.velrevan.search.marketplace.viewholder.TabbedSectionViewHolder

/**
 * Reads dataList by index but never changes it. The activity is passed to every holder, and the
 * fragment only to the SectionViewHolder branch.
 */
class MarketItemAdapter(
    private val activity: Activity,
    private val dataList: ArrayList<JdmartTabListData>,
    private val fragment: MarketPlaceLandingFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Negative, so it can never collide with the data rows' view types, which are adapter
     * positions and therefore zero or more.
     */
    private val footerViewType = -2
    /**
     * Handed only to SectionHolder rows (ctid 251, ctidType 1). It stays null if
     * setProductRatingClickListener was never called, and then null is passed on.
     */
    private var ratingClickListener: BundleStateListener? = null
    /**
     * The ctid of the item just before the row most recently created. onCreateViewHolder writes
     * it, and the BannerCarouselHolder constructors read it. Creating position 0 resets it to 0,
     * since that row has no previous section.
     */
    private var lastCtid = 0
    // Impression tracker callback
    private var callback: KeyPressListener? = null

    /**
     * When true, getItemCount reports one extra row and getItemViewType maps that last slot to
     * footerViewType.
     */
    private var footerEnabled = false

    /**
     * The ctidType partner of lastCtid, written and read alongside it.
     */
    private var lastCtidType = 0
    /**
     * Only BannerCarouselHolder rows created after this call get the tracker. Holders that already
     * exist are not updated.
     */
    fun setCallback(callback: KeyPressListener) {
        this.callback = callback
    }

    /**
     * Takes effect only for SectionHolder rows created after this call.
     */
    fun setProductRatingClickListener(mProductRatingClickListener: BundleStateListener) {
        ratingClickListener = mProductRatingClickListener
    }

    /**
     * Only sets the flag and makes no notify call. The RecyclerView sees the new count once the
     * caller notifies the adapter.
     */
    fun enableFooter(enable: Boolean) {
        footerEnabled = enable
    }

    /**
     * For example, 10 sections with the footer on give 11 rows, and the footer sits at position
     * 10. With an empty list and the footer on, the footer is the only row.
     */
    override fun getItemCount(): Int {
        return if (footerEnabled) dataList.size + 1 else dataList.size
    }

    // Every item gets its own view type: the adapter position itself
    override fun getItemViewType(position: Int): Int {
        // Only the footer slot can reach dataList.size here. With 10 sections, position 10 is the
        // only one that gets footerViewType.
        return if (footerEnabled && position >= dataList.size) {
            footerViewType
        } else {
            // The view type equals the position, so onCreateViewHolder can index dataList directly
            // with the view type it receives.
            position
        }
    }

    /**
     * The fallback for ctid zero or below, any unmatched ctid or ctidType, and a 255/1 item whose
     * data is null. It inflates one fixed layout into a VideoViewHolder and binds no section data.
     */
    private fun createDefaultViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.type_dummy_jdmart, parent, false)
        )
    }

    /**
     * Binds nothing. Every holder is bound inside onCreateViewHolder, and because each view type
     * belongs to one position, a holder can only be reused at the position it was created for.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * The parameter named position carries the view type from getItemViewType. That is the adapter
     * position for data rows and footerViewType for the footer row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        // This check has to come before any dataList access, because footerViewType is -2 and
        // would be an invalid index.
        if (position == footerViewType) {
            // Reuses the FooterViewHolder nested in MarketPlaceResultAdapter2. It inflates through
            // the application instance's LayoutInflater rather than the parent's context.
            return MarketPlaceResultAdapter2.FooterViewHolder(
                LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.layout_mp_load_more, parent, false)
            )
        }
        // Sections with ctid 0 or negative return the fallback before any dispatch, so lastCtid
        // and lastCtidType are not touched for them.
        if (dataList[position].ctid <= 0) {
            return createDefaultViewHolder(parent)
        }
        val ctid: Int = dataList[position].ctid
        val ctidType = dataList[position].ctidType

        // Records the previous section before dispatch. For example, creating position 4 sets
        // lastCtid and lastCtidType from dataList[3], and a carousel at position 4 then receives
        // those values.
        if (position > 0) {
            lastCtid = dataList[position - 1].ctid
            lastCtidType = dataList[position - 1].ctidType
        } else {
            lastCtid = 0
            lastCtidType = 0
        }
        // Dispatches first on ctid and then, for most ctids, on ctidType. The integer given to
        // each holder's constructor differs per branch and is passed through unchanged. Any pair
        // not listed here falls back to createDefaultViewHolder.
        return when (ctid) {
            // ctid 1 uses CategorySectionViewHolder2 for types 1 and 2, with different layouts and
            // the constructor values 3 and 4.
            1 -> {
                when (ctidType) {
                    1 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_home_categries, parent, false)
                        CategorySectionViewHolder2(activity, v, 3).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    2 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat, parent, false)
                        CategorySectionViewHolder2(activity, v, 4).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    else -> createDefaultViewHolder(parent)
                }
            }
            2 -> {
                when (ctidType) {
                    1 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_banner_carousel, parent, false)
                        // The only holder that receives its own position and the previous
                        // section's ctid and ctidType, taken from the fields set a few lines
                        // above.
                        val shopOffersHolder = BannerCarouselHolder(
                            activity,
                            v,
                            1,
                            position,
                            this.lastCtid,
                            this.lastCtidType
                        )
                        // The tracker is attached before bind is called. When no callback has been
                        // set, the carousel gets no tracker.
                        callback?.let { shopOffersHolder.setImpressionTracker(it) }
                        shopOffersHolder.bind(activity, dataList[position], false)
                        shopOffersHolder
                    }
                    2 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_layout, parent, false)
                        // HorizontalSectionViewHolder.bind takes two extra integers, and both are
                        // always 0 in these two branches.
                        val holder2 = HorizontalSectionViewHolder(activity, v, 2)
                        holder2.bind(activity, dataList[position], 0, 0, false)
                        holder2
                    }
                    3 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_section, parent, false)
                        val holder = HorizontalSectionViewHolder(activity, v, 3)
                        holder.bind(activity, dataList[position], 0, 0, false)
                        holder
                    }
                    else -> createDefaultViewHolder(parent)
                }
            }
            // ctid 5 handles types 1 to 7 and 9, and type 8 falls back. Types 1 and 5 inflate the
            // same layout and differ only in the value passed to SectionViewHolder2 (1 versus 5).
            5 -> {
                when (ctidType) {
                    1 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_section, parent, false)
                        SectionViewHolder2(activity, v, 1).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    2 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.mobile_acccessories_cat, parent, false)
                        SectionViewHolder2(activity, v, 2).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    3 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.top_selling_section, parent, false)
                        SectionViewHolder2(activity, v, 11).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    4 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_section_best_selling, parent, false)
                        SectionViewHolder2(activity, v, 3).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    5 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_section, parent, false)
                        SectionViewHolder2(activity, v, 5).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    6 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_budget_smartphone, parent, false)
                        SectionViewHolder2(activity, v, 20).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    7 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_recommended_layout, parent, false)
                        // The only branch that passes the fragment into bind.
                        val holder = SectionViewHolder(activity, v)
                        holder.bind(activity, dataList[position], fragment, false)
                        holder
                    }
                    9 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.top_picks_layout, parent, false)
                        SectionViewHolder2(activity, v, 26).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    else -> {
                        createDefaultViewHolder(parent)
                    }
                }
            }
            // ctid 6 types 1 to 3 share one layout but use different holder classes or constructor
            // values. Types 4 and 5 share another layout with SectionViewHolder9.
            6 -> {
                when (ctidType) {
                    1 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.top_picks_layout, parent, false)
                        SectionViewHolder2(activity, v, 22).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    2 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.top_picks_layout, parent, false)
                        SectionViewHolder8(activity, v, 24).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    3 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.top_picks_layout, parent, false)
                        SectionViewHolder2(activity, v, 25).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    4 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_cat_budget_smartphone, parent, false)
                        SectionViewHolder9(activity, v, 23).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    5 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_cat_budget_smartphone, parent, false)
                        SectionViewHolder9(activity, v, 25).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    else -> {
                        createDefaultViewHolder(parent)
                    }
                }
            }
            // ctid 10 ignores ctidType. It builds the same carousel as ctid 2, type 1, but with
            // the constructor value 21 instead of 1, and attaches the tracker the same way.
            10 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.type_banner_carousel, parent, false)
                val shopOffersHolder = BannerCarouselHolder(
                    activity,
                    v,
                    21,
                    position,
                    this.lastCtid,
                    this.lastCtidType
                )
                callback?.let { shopOffersHolder.setImpressionTracker(it) }
                shopOffersHolder.bind(activity, dataList[position], false)
                shopOffersHolder
            }
            // ctid 28 has no type-1 branch, so a 28/1 section gets the fallback holder.
            28 -> {
                when (ctidType) {
                    2 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_id_5_type_2_view, parent, false)
                        SectionViewHolder5(activity, v, 21).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    3 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_trending_offer, parent, false)
                        SectionViewHolder2(activity, v, 4).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    4 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_section, parent, false)
                        SectionViewHolder2(activity, v, 18).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    5 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_daily_essential, parent, false)
                        SectionViewHolder2(activity, v, 19).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    else -> createDefaultViewHolder(parent)
                }
            }
            // ctid 210 ignores ctidType, so every section with this ctid gets a
            // TabbedSectionViewHolder.
            210 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fashion_banner_view, parent, false)
                val tabbedSectionViewHolder = TabbedSectionViewHolder(activity, v)
                tabbedSectionViewHolder.bind(
                    activity,
                    dataList[position],
                    false
                )
                tabbedSectionViewHolder
            }
            // ctid 222 ignores ctidType and always uses SectionViewHolder2 with the value 16.
            222 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.prenimum_cat_section, parent, false)
                SectionViewHolder2(activity, v, 16).apply {
                    bind(activity, dataList[position], false)
                }
            }
            // ctid 240 ignores ctidType. Its bind takes no boolean argument.
            240 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recent_view_product_cat, parent, false)
                ProductCategoryViewHolder(activity, v).apply {
                    bind(activity, dataList[position])
                }
            }
            // ctid 242 uses SectionViewHolder4 for types 1 to 4, each with its own layout and
            // constructor value (13, 15, 12 and 14).
            242 -> {
                when (ctidType) {
                    1 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_ctid242_banner, parent, false)
                        SectionViewHolder4(activity, v, 13).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    2 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_242_2, parent, false)
                        SectionViewHolder4(activity, v, 15).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    3 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_ctid242, parent, false)
                        SectionViewHolder4(activity, v, 12).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    4 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_cate_242_4, parent, false)
                        SectionViewHolder4(activity, v, 14).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    else -> createDefaultViewHolder(parent)
                }
            }
            255 -> {
                when (ctidType) {
                    1 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.explore_by_price_255_1, parent, false)
                        val holder = CategorySectionViewHolder(activity, v, 6)
                        // The only branch that checks data. When data is null, return leaves
                        // onCreateViewHolder at once with the fallback, and the view already
                        // inflated for this branch is not used.
                        if (dataList[position].data != null) {
                            holder.bind(activity, dataList[position], false)
                        } else {
                            return createDefaultViewHolder(parent)
                        }
                        holder
                    }
                    2 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_sub_cat_banner, parent, false)
                        val holder2 = CategorySectionViewHolder2(activity, v, 30)
                        holder2.bind(activity, dataList[position], false)
                        holder2
                    }
                    else -> createDefaultViewHolder(parent)
                }
            }
            // Both ctid 280 types inflate the same layout and differ only in the value passed to
            // SectionViewHolder7 (27 or 28).
            280 -> {
                when (ctidType) {
                    1 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.mp_layout_280, parent, false)
                        SectionViewHolder7(activity, v, 27, false).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    2 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.mp_layout_280, parent, false)
                        SectionViewHolder7(activity, v, 28, false).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    else -> createDefaultViewHolder(parent)
                }
            }
            // ctid 250 has the most types, 1 to 9. Several share a layout, such as 2 and 6, or 7
            // to 9. They are told apart by holder class and the constructor value, which is passed
            // unchanged, as with 2506, 2508 and 2509.
            250 -> {
                when (ctidType) {
                    1 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_id_250_type_1_view, parent, false)
                        SectionViewHolder5(activity, v, 10).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    2 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_cat_budget_smartphone, parent, false)
                        SectionViewHolder5(activity, v, 7).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    3 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.best_deal_view, parent, false)
                        SectionViewHolder6(activity, v, 8, false).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    4 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.explore_by_price_view, parent, false)
                        SectionViewHolder6(activity, v, 9, false).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    5 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_items_in_cart, parent, false)
                        val holder = SectionViewHolder3(activity, v)
                        holder.bind(activity, dataList[position])
                        holder
                    }
                    6 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_cat_budget_smartphone, parent, false)
                        SectionViewHolder9(activity, v, 2506).apply {
                            bind(activity, dataList[position], false)
                        }
                    }
                    7 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.mp_layout_280, parent, false)
                        SectionViewHolder7(activity, v, 29, false).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    8 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.mp_layout_280, parent, false)
                        SectionViewHolder7(activity, v, 2508, false).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    9 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.mp_layout_280, parent, false)
                        SectionViewHolder7(activity, v, 2509, false).apply {
                            bind(activity, dataList[position])
                        }
                    }
                    else -> createDefaultViewHolder(parent)
                }
            }
            // ctid 251 supports only type 1. It passes ratingClickListener as it stands at
            // creation time, which may be null.
            251 -> {
                when (ctidType) {
                    1 -> {
                        val v = LayoutInflater.from(parent.context)
                            .inflate(R.layout.type_product_rating, parent, false)
                        SectionHolder(
                            activity,
                            v,
                            ratingClickListener
                        ).apply { bind(activity, dataList[position]) }
                    }
                    else -> createDefaultViewHolder(parent)
                }
            }

            else -> {
                // Any ctid above zero that is not listed, for example 3, gets the fallback holder.
                createDefaultViewHolder(parent)
            }
        }
    }

    /**
     * Acts only when the holder is a BannerCarouselHolder and ignores any other holder type.
     * Starting the carousel needs the adapter's activity, while stopping needs no argument.
     */
    fun updateTimerState(startTimer: Boolean, it: RecyclerView.ViewHolder) {

        // Any exception from logging or from the carousel calls is caught and dropped, so the
        // caller gets no sign of failure.
        try {
            // Logs before the type check, so a line is written for every holder passed in, not
            // only for carousels.
            JdMartUtils.log("Arun here timer firstposition 665767$startTimer")

            if (it is BannerCarouselHolder) {
                if (!startTimer) {
                    it.stopAutoScroll()
                } else {
                    it.startAutoScroll(activity)
                }
            }

        } catch (_: Exception) {

        }
    }
}
