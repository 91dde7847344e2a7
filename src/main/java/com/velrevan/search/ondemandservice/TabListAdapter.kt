/*
 * Renders on-demand service tab sections in a RecyclerView. Each section is drawn by a holder
 * chosen from its ctid, or from its cid when ctid is blank. Because getItemViewType returns the
 * position, onCreateViewHolder runs once per position. It maps the item to an internal view type,
 * inflates the matching layout and binds the holder with the activity, the item, and the city and
 * area given to the adapter. onBindViewHolder only rebinds three holder classes; every other
 * holder keeps what it received at creation. Items with an unknown or unparsable ctid get an empty
 * view.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.AbstractHeaderListBinding
import com.velrevan.search.databinding.ConstraintRecyclerBinding
import com.velrevan.search.ondemandservice.tabs.holders.TabListHolder
import com.velrevan.search.ondemandservice.TabListHolder as TabListHolderViewTypeHolder
import com.velrevan.search.ondemandservice.tabs.holders.TypeTrendingHolder
import com.velrevan.search.util.AppLogger2

class TabListAdapter(
    private val activity: Activity,
    private var tabList: ArrayList<TabListData>,
    private val city: String?,
    private val area: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Each position gets its own view type, so onCreateViewHolder receives the position
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Each constant carries the same number as the ctid it stands for, so the when below maps
     * known ctids onto themselves. Ctids 2, 10, 54 and 55 are handled with bare literals instead.
     */
    companion object {
        private const val VIEW_TYPE_CTID_1 = 1
        private const val VIEW_TYPE_CTID_35 = 35
        private const val VIEW_TYPE_CTID_36 = 36
        private const val VIEW_TYPE_CTID_37 = 37
        private const val VIEW_TYPE_CTID_52 = 52
        private const val VIEW_TYPE_CTID_46 = 46
        private const val VIEW_TYPE_CTID_57 = 57
        private const val VIEW_TYPE_CTID_58 = 58
        private const val VIEW_TYPE_CTID_56 = 56
        private const val VIEW_TYPE_CTID_63 = 63
        private const val VIEW_TYPE_CTID_41 = 41
        private const val VIEW_TYPE_CTID_49 = 49
        private const val VIEW_TYPE_CTID_47 = 47
        private const val VIEW_TYPE_CTID_60 = 60
    }

    override fun getItemCount(): Int {
        return this.tabList.size
    }

    /**
     * Any exception from a holder's bind is caught and dropped, so one malformed item does not
     * crash the list, and the row keeps whatever that bind set before failing. For ctid 54 rows
     * this repeats bindContent each time the row is bound, after onCreateViewHolder already ran
     * both bindContent and bindList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TabCardHolder) {
            try {
                holder.bindContent(activity, tabList[position], city, area)
            } catch (e: Exception) {
            }
        } else if (holder is TabImageViewHolder) {
            try {
                holder.bind(activity, tabList[position], city, area)
            } catch (e: Exception) {
            }
        } else if (holder is TabItemViewHolder) {
            try {
                holder.bind(activity, tabList[position], city, area)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        // Resolve the layout type from the item's ctid, falling back to its cid
        val viewType = run {
            val ctid = tabList[position].categoryTypeId
            if (ctid != null) {
                // The predicate trims every character up to and including the space, so strings
                // made only of control characters also count as blank.
                if (ctid.trim { it <= ' ' }.isNotEmpty()) {
                    var ctid_int = -1;
                    // The parse uses the untrimmed ctid, so a value such as "abc" or " 35" throws.
                    // ctid_int then stays -1, and the when maps it to 0, the empty view.
                    try {
                        ctid_int = tabList[position].categoryTypeId.toInt()
                        AppLogger2.logMessage("alex here ctid  " + ctid_int)
                    } catch (e: Exception) {
                    }
                    // The when works as an allow-list: listed ctids keep their number as the view
                    // type, and everything else becomes 0, which no branch below matches.
                    return@run when (ctid_int) {
                        1 -> VIEW_TYPE_CTID_1
                        2 -> 2
                        10 -> 10
                        63 -> VIEW_TYPE_CTID_63
                        46 -> VIEW_TYPE_CTID_46
                        47 -> VIEW_TYPE_CTID_47
                        35 -> VIEW_TYPE_CTID_35
                        36 -> VIEW_TYPE_CTID_36
                        37 -> VIEW_TYPE_CTID_37
                        52 -> VIEW_TYPE_CTID_52
                        54 -> 54
                        55 -> 55
                        56 -> VIEW_TYPE_CTID_56
                        57 -> VIEW_TYPE_CTID_57
                        58 -> VIEW_TYPE_CTID_58
                        41 -> VIEW_TYPE_CTID_41
                        49 -> VIEW_TYPE_CTID_49
                        60 -> VIEW_TYPE_CTID_60
                        else -> 0
                    }
                }
            }
            val cid = tabList[position].categoryId
            if (cid != null) {
                if (cid.trim { it <= ' ' }.isNotEmpty()) {
                    // 6 is not among the listed ctids, so cid-based rows never share a branch with
                    // ctid-based ones.
                    val VIEW_TYPE_CID_6 = 6
                    AppLogger2.logMessage("alex here cid  $VIEW_TYPE_CID_6")
                    return@run VIEW_TYPE_CID_6
                }
            }
            // Reached when ctid and cid are both null or blank; the item gets the empty view.
            0
        }

        // Each branch below inflates its layout, binds the item immediately and returns. The order
        // of the checks does not matter, because the view type values are distinct.
        if (viewType == VIEW_TYPE_CTID_1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_ctid_1, parent, false)
            val tabGroup = TabGroupViewHolder(view)
            tabGroup.bind(activity, tabList[position], city, area)
            return tabGroup
        }
        // Types 2, 10 and 55 all produce the same data-bound header layout and a TabListHolder,
        // which receives the raw ctid string alongside the item.
        if (viewType == 2) {

            val header = DataBindingUtil.inflate<AbstractHeaderListBinding>(
                LayoutInflater.from(parent.context),
                R.layout.type_carousel,
                parent,
                false
            )
            val abstractHeader = TabListHolder(activity, header)
            abstractHeader.bindTab(activity, tabList[position], tabList[position].categoryTypeId)
            return abstractHeader

        }

        if (viewType == 10) {

            val header = DataBindingUtil.inflate<AbstractHeaderListBinding>(
                LayoutInflater.from(parent.context),
                R.layout.type_carousel,
                parent,
                false
            )
            val abstractHeader = TabListHolder(activity, header)
            abstractHeader.bindTab(activity, tabList[position], tabList[position].categoryTypeId)
            return abstractHeader

        }

        // Reached only through the cid fallback. CategoryHolder is bound with the item alone,
        // without city or area.
        if (viewType == 6) {
            AppLogger2.logMessage("alex here ctid 6")
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cid6_home_adapter, parent, false)
            val categoryViewHolder = CategoryHolder(activity, view)
            categoryViewHolder.bind(activity, tabList[position])
            return categoryViewHolder
        }
        if (viewType == VIEW_TYPE_CTID_35) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_ctid_35, parent, false)
            val tabHolder = TabListHolderViewTypeHolder(view)
            tabHolder.bindTabs(activity, tabList[position], city, area)
            return tabHolder
        }
        if (viewType == VIEW_TYPE_CTID_36) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_ctid36_holder_layout, parent, false)
            val tabHolder = TabListViewHolder(view)
            tabHolder.bind(activity, tabList[position], city, area)
            return tabHolder
        }
        if (viewType == VIEW_TYPE_CTID_37) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_ctid37, parent, false)
            val gridTabViewHolder = GridTabViewHolder(view)
            gridTabViewHolder.bindGridTab(activity, tabList[position], city, area)
            return gridTabViewHolder
        }
        if (viewType == VIEW_TYPE_CTID_52) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_ctid52, parent, false)
            val tabViewHolder2 = TabViewHolder2(view)
            tabViewHolder2.bindTab(activity, tabList[position], city, area)
            return tabViewHolder2
        }
        // TabCardHolder gets both bindContent and bindList at creation, while onBindViewHolder
        // later repeats only bindContent.
        if (viewType == 54) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_ctid54, parent, false)
            val tab_holder = TabCardHolder(view)
            tab_holder.bindContent(activity, tabList[position], city, area)
            tab_holder.bindList(activity, tabList[position], city, area)
            return tab_holder
        }
        if (viewType == 55) {

            val header = DataBindingUtil.inflate<AbstractHeaderListBinding>(
                LayoutInflater.from(parent.context),
                R.layout.type_carousel,
                parent,
                false
            )
            val abstractHeader = TabListHolder(activity, header)
            abstractHeader.bindTab(activity, tabList[position], tabList[position].categoryTypeId)
            return abstractHeader

        }
        if (viewType == VIEW_TYPE_CTID_46) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_general_list_view2, parent, false)
            val tabRecyclerViewHolder = TabRecyclerViewHolder(view)
            tabRecyclerViewHolder.bind(activity, tabList[position], city, area)
            return tabRecyclerViewHolder
        }
        if (viewType == VIEW_TYPE_CTID_57) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_martialarts_l_tab, parent, false)
            val socialVideoHolder = SocialVideoHolder(view)
            socialVideoHolder.bindHeader(activity, tabList[position], city, area)
            return socialVideoHolder
        }
        if (viewType == VIEW_TYPE_CTID_58) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_list_gu_tab, parent, false)
            val tabGridHolder = TabGridHolder(view)
            tabGridHolder.bind(activity, tabList[position], city, area)
            return tabGridHolder
        }
        if (viewType == VIEW_TYPE_CTID_56) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_ctid56, parent, false)
            val tabHolder = TabItemViewHolder(view)
            tabHolder.bind(activity, tabList[position], city, area)
            return tabHolder
        }

        if (viewType == VIEW_TYPE_CTID_63) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_rate_card_cards, parent, false)
            val ratecard_view_ = TabSectionHolder(view)
            ratecard_view_.bind(activity, tabList[position], city, area)
            return ratecard_view_
        }
        if (viewType == VIEW_TYPE_CTID_49) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_reviews_list, parent, false)
            val tabSectionHolder = ColoredTabSectionHolder(view)
            tabSectionHolder.bind(activity, tabList[position], city, area)
            return tabSectionHolder
        }
        if (viewType == VIEW_TYPE_CTID_47) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_staticlocationmap, parent, false)
            val tabHolder = ListTabViewHolder(view)
            tabHolder.bindLinearTab(activity, tabList[position], city, area)
            return tabHolder
        }
        if (viewType == VIEW_TYPE_CTID_41) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_list_recycler_tab_book, parent, false)
            val tabItemViewHolder2 = TabItemViewHolder2(view)
            tabItemViewHolder2.bind(activity, tabList[position], city, area)
            return tabItemViewHolder2
        }
        if (viewType == VIEW_TYPE_CTID_60) {
            // Trending rows need at least one data entry. An item with null or empty data falls
            // through to the same layout used for unknown types.
            if (tabList[position].data != null && tabList[position].data.isNotEmpty()) {
                val header = DataBindingUtil.inflate<ConstraintRecyclerBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.rec_type_trending,
                    parent,
                    false
                )
                val abstractHeader = TypeTrendingHolder(activity, header)
                abstractHeader.bindTrending(activity, tabList[position])
                return abstractHeader
            }
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.type_dummy, parent, false)
            return EmptyViewHolder(view)
        }
        // Fallback for type 0, which covers unknown, unparsable or missing ctid with no usable
        // cid, and for anything no branch above matched.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.type_dummy, parent, false)
        return EmptyViewHolder(view)
    }
}
