/*
 * Lists pincode search results for SelectPincode, mixing recent searches with ordinary pincode
 * rows. getItemViewType picks the row kind from each item's recent flag, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder then binds the row, passing
 * isFromPrice only to pincode rows.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.SelectPincode
import com.velrevan.search.marketplace.model.PinCodeSearchModel
import com.velrevan.search.marketplace.viewholder.PinCodeViewHolder
import com.velrevan.search.marketplace.viewholder.RecentSearchHolder

class PinCodeAdapter(private var activity: Activity, private var fragment: SelectPincode , private var datalist:ArrayList<PinCodeSearchModel> , private var isFromPrice: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val viewTypeDefault = 1
    private val viewTypeRecent = 2

    /**
     * Logs the isFromPrice flag once, when the adapter is built.
     */
    init {
        JdMartUtils.log("Pinceode search 2 "+isFromPrice)
    }

    override fun getItemCount() = datalist.size


    /**
     * Only a recent value of exactly "1" marks a recent row. A null or any other value gives a
     * default pincode row.
     */
    override fun getItemViewType(position: Int): Int {

        if (datalist.get(position).recent != null && "1" == datalist.get(position).recent) {
            return viewTypeRecent
        } else {
            return viewTypeDefault
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Exceptions thrown during binding are swallowed, leaving the row unbound.
        try {
            if (holder is RecentSearchHolder) {
                val temp = datalist[position]
                holder.bind(activity, temp, fragment)
            }else if(holder is PinCodeViewHolder){
                val temp = datalist[position]
                holder.bind(activity, temp,fragment, isFromPrice)
            }
        }catch (e:Exception){

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than viewTypeRecent falls back to a pincode row.
        if(viewType == viewTypeRecent) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.autosuggesttitle, parent, false)
            return RecentSearchHolder(view)
        }else
        {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_pinlayout, parent, false)
            return PinCodeViewHolder(view)
        }
    }

}
