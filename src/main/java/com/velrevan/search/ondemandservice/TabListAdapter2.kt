/*
 * Builds a mixed list of on-demand service sections, picking a layout and holder for each
 * TabListData row from its numeric categoryTypeId. getItemViewType returns the position itself, so
 * onCreateViewHolder receives the position as its type. Each holder is bound right away at
 * creation, and most are never bound again. Only ServiceItemViewHolder2 is bound again in
 * onBindViewHolder, and it gets the whole list, the position and the FlowCommunicator. Rows whose
 * id is missing, blank, non-numeric or unmapped fall back to an EmptyViewHolder.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.myjdflow.FlowCommunicator
import shared.widget.list.item.holder.ContentHolder

class TabListAdapter2(
    private val activity: Activity,
    private val dataList: ArrayList<TabListData>,
    private val city: String?,
    private val area: String?,
    private val communicator: FlowCommunicator
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These constants are set in init to the same values as the categoryTypeId codes in the when
     * below, so each code maps to the constant of equal value.
     */
    private val viewTypeSingle: Int
    private val viewTypeGrid: Int
    private val viewTypeBanner: Int
    private val viewTypeList: Int
    private val viewTypeCard: Int
    private val viewTypeFooter: Int

    // Every position is its own view type, so the holder is built and bound per row
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        pos: Int
    ): RecyclerView.ViewHolder {
        // Zero matches none of the constants, so an unknown row reaches the empty holder at the
        // end.
        var vType = 0
        // pos is the row index here because getItemViewType returns the position as the type.
        if (dataList[pos] != null && dataList[pos].categoryTypeId != null && dataList[pos].categoryTypeId!!.trim { it <= ' ' }
                .isNotEmpty()) {
            var viewType: Int
            // A non-numeric id such as "abc" becomes -1 and then 0 through the else branch.
            viewType = try {
                val categoryTypeId: Int = dataList[pos].categoryTypeId!!.toInt()
                categoryTypeId
            } catch (e: Exception) {
                -1
            }
            vType = when (viewType) {
                45 -> viewTypeList
                38 -> viewTypeSingle
                50 -> viewTypeGrid
                59 -> viewTypeCard
                62 -> viewTypeBanner
                69 -> viewTypeFooter
                else -> 0
            }
        }
        // viewTypeSingle (38) is served by the banner layout and BannerViewHolder, while
        // viewTypeBanner (62) uses OdsItemViewHolder.
        if (vType == viewTypeSingle) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ads_banner_view, parent, false)
            val bannerViewHolder = BannerViewHolder(view)
            bannerViewHolder.bindBanner(activity, dataList[pos], city, area)
            return bannerViewHolder
        } else if (vType == viewTypeGrid) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_list_view, parent, false)
            val serviceItemViewHolder2 = ServiceItemViewHolder2(view)
            // This holder takes the full list and the position rather than a single item.
            serviceItemViewHolder2.bindItem(activity, dataList, city, area, communicator, pos)
            return serviceItemViewHolder2
        } else if (vType == viewTypeBanner) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_list_icon_header_view, parent, false)
            val odsItemViewHolder = OdsItemViewHolder(view)
            odsItemViewHolder.bind(activity, dataList[pos], city, area)
            return odsItemViewHolder
        } else if (vType == viewTypeList) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.nested_view_ods, parent, false)
            val nestedListHolder = NestedListHolder(view)
            nestedListHolder.bindList(activity, dataList[pos], city, area)
            return nestedListHolder
        } else if (vType == viewTypeCard) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ods_section_view, parent, false)
            val headerListHolder2 = HeaderListHolder2(view)
            headerListHolder2.bindSection(activity, dataList[pos], city, area)
            return headerListHolder2
        } else if (vType == viewTypeFooter) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.footer_linear, parent, false)
            val footerContentViewHolder = ContentHolder(view)
            footerContentViewHolder.bindContent(activity, dataList[pos])
            return footerContentViewHolder
        }
        // Reached for vType 0, that is a null, blank, non-numeric or unlisted categoryTypeId.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ods_doctor_search_button, parent, false)
        return EmptyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The other holders were filled in onCreateViewHolder, and since every position has its
        // own type, RecyclerView only reuses a holder at that same position.
        if (holder is ServiceItemViewHolder2) {
            holder.bindItem(activity, dataList, city, area, communicator, position)
        }
    }

    /**
     * These values must stay equal to the categoryTypeId codes in the when of onCreateViewHolder,
     * or rows fall through to the empty holder.
     */
    init {
        viewTypeSingle = 38
        viewTypeGrid = 50
        viewTypeBanner = 62
        viewTypeList = 45
        viewTypeCard = 59
        viewTypeFooter = 69
    }
}
