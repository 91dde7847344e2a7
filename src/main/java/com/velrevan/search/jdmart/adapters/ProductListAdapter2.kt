/*
 * Binds a tab's product list into JdmartItemViewHolder2 rows. Each row gets its product and index,
 * the PageController, the list header, the frompageGa value and the lat/lng string given at
 * construction.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velrevan.search.R
import com.velrevan.search.jdmart.PageController
import com.velrevan.search.jdmart.bestdeal.JdmartItemViewHolder2
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.resultpage.ResultPageModel

class ProductListAdapter2(
    activity: Activity,
    tabListData: JdmartTabListData,
    mVideoPlayerInterface: PageController,
    index: Int,
    getll: String
) :
    RecyclerView.Adapter<ViewHolder>() {
    private var activity: Activity
    private val tabListData: JdmartTabListData
    private val videoPlayer: PageController

    /**
     * The list is captured once at construction and drives getItemCount, while binding reads
     * tabListData.productlistdata directly, so both must refer to the same list.
     */
    private var productList: List<ResultPageModel>
    private val latLng: String


    init {
        this.activity = activity
        this.tabListData = tabListData
        this.videoPlayer = mVideoPlayerInterface
        // The getll argument is kept as latLng and handed unchanged to every row.
        this.latLng = getll
        productList = this.tabListData.productlistdata
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is JdmartItemViewHolder2) {
            holder.bindProduct(
                activity,
                tabListData.productlistdata[position] as ResultPageData,
                position,
                videoPlayer,
                tabListData.header,
                tabListData.frompageGa,
                latLng
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return JdmartItemViewHolder2(
            LayoutInflater.from(parent.context).inflate(R.layout.jdmart_product_item, parent, false)
        )
    }

    /**
     * Each position is its own view type, so rows never share recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
