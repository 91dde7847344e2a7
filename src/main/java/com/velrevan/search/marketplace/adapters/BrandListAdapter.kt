/*
 * Shows brand filters from the result page's filter data. Each row gets a filter name from slist
 * and an image from a JSON object parsed once from simage. ProductViewHolder7 renders both,
 * together with the activity, list data and result page.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.viewholder.ProductViewHolder7
import com.visa.R
import org.json.JSONObject

class BrandListAdapter(private val activity: Activity, private val dataList: MarketPlaceResultPageListModel, private val marketPlace: MarketPlaceResultPage) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var filterJson: JSONObject

    init {
        try {
            // If simage is missing or is not valid JSON, an empty object is used, so every image
            // lookup returns an empty string.
            filterJson = JSONObject(dataList.getmFilterData().simage)
        } catch (e: Exception) {
            filterJson = JSONObject()
        }
    }

    override fun getItemCount(): Int {
        // Reads slist on every call, so the count follows the current filter data.
        return dataList.getmFilterData().slist.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder7) {
            // Any exception while reading or binding is swallowed, and the row keeps whatever it
            // showed before.
            try {
                val filter: String = dataList.getmFilterData().slist[position]
                val filterImage = filterJson.optString(dataList.getmFilterData().slist[position])
                holder.bind(activity, dataList, position, marketPlace, filter, filterImage)
            } catch (e: Exception) {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_brandlist, parent, false)

        return ProductViewHolder7(view)


    }

}
