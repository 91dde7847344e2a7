/*
 * Shows a tab list as an endlessly repeating carousel. With more than one item it reports
 * Int.MAX_VALUE rows and maps each adapter position back to an item by modulo. Each row is a
 * JdmartTabItemHolder created with the activity, the owning BannerViewHolder and the fragment. It
 * is bound with its item, the image base path, the home tab model, the whole list data and the raw
 * position.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velrevan.search.R
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.bestdeal.BannerViewHolder
import com.velrevan.search.jdmart.bestdeal.JdmartTabItemHolder
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData

class LoopingTabAdapter(
    activity: Activity?,
    tabListData: JdmartTabListData,
    fragment: Fragment?,
    homeTabModel: HomeTabModel?,
    mHolder: BannerViewHolder
) :
    RecyclerView.Adapter<ViewHolder>() {
    private val tabListData: JdmartTabListData
    private val holder: BannerViewHolder
    private val activity: Activity?
    private val fragment: Fragment?
    private val homeTabModel: HomeTabModel?

    private val items: List<JdMartTabListItemData>
    private val imageBasePath: String?



    init {
        this.tabListData = tabListData
        this.holder = mHolder
        this.activity = activity
        items = this.tabListData.data
        this.imageBasePath = this.tabListData.imgBasePath
        this.homeTabModel= homeTabModel
        this.fragment = fragment

    }

    override fun getItemCount(): Int {
        // A single item yields one row with no looping. An empty list yields no rows,
        // since binding takes the position modulo its size.
        if (items.size <= 1) {
            return items.size
        }
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is JdmartTabItemHolder) {
            // With 3 items, position 7 maps to item 1. The raw position, not posi, is what
            // onBindData receives.
            val posi: Int = position % items.size
            JdMartUtils.log("position list=>$posi")
            // Without an activity the holder is left unbound.
            if(activity!=null) {
                holder.onBindData(
                    activity,
                    items[posi],
                    imageBasePath,
                    homeTabModel,
                    tabListData,
                    position,
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return JdmartTabItemHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.banner4_item_layout, parent, false),
            activity,
            holder,
            fragment
        )
    }

    /**
     * Each position is its own view type, so holders are never shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
