/*
 * Shows a tab list as an endlessly repeating banner strip. Each adapter position maps back to an
 * item by modulo, and each item is bound into a BannerViewHolder2. The activity, fragment, tab
 * model and list data reach the holder only at bind time, because creation passes just the
 * inflated view.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velrevan.search.R
import com.velrevan.search.jdmart.bestdeal.BannerViewHolder2
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData

class LoopingJdmartAdapter(
    activity: Activity?,
    tabListData: JdmartTabListData,
    fragment: Fragment?,
    tabModel: HomeTabModel?
) :
    RecyclerView.Adapter<ViewHolder>() {
    private val tabListData: JdmartTabListData
    private val activity: Activity?
    private val tabModel: HomeTabModel?

    private val items: List<JdMartTabListItemData>?
    private val imageBasePath: String?
    private val fragment: Fragment?


    init {
        this.tabListData = tabListData
        this.activity = activity
        items = this.tabListData.data
        this.imageBasePath = this.tabListData.imgBasePath
        this.tabModel = tabModel
        this.fragment = fragment
    }

    override fun getItemCount(): Int {
        // data must be non-null, because !! throws otherwise. No items yield no rows, one item
        // yields a single row, and more items yield Int.MAX_VALUE rows for looping.
        if (items!!.size <= 1) {
            return items.size
        }
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is BannerViewHolder2) {
            // With 4 items, position 10 maps to item 2. The holder also receives the raw position.
            val posi: Int = position % items!!.size
            holder.bindBanner(
                activity,
                items!![posi],
                imageBasePath,
                fragment,
                tabModel,
                tabListData,
                position,
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return BannerViewHolder2(
            LayoutInflater.from(parent.context).inflate(R.layout.banner_image_item_jdmart, parent, false)
        )
    }

    /**
     * The view type equals the position, so holders are not reused across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
