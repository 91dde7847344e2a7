/*
 * Shows the thumbnails of one TabListData as OdsActionViewHolder items, each bound with the
 * activity, city and area when it is created. Because every position has its own view type, a
 * created holder is only reused for the same position, so it keeps showing the right thumbnail
 * without a rebind.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class Type53Adapter (private val activity: Activity?, private val tabData : TabListData?, private val city:String?, private val area:String?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun getItemCount(): Int {
        // Returns zero items for a null TabListData or a null or empty thumbnail list, so
        // onCreateViewHolder never reaches its !! reads in those cases.
        return if(tabData?.thumbnails != null && (tabData.thumbnails!!.size>0)){
            tabData.thumbnails!!.size
        } else{
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // binding is done once in onCreateViewHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.type_ctid53_item,parent,false);
        val viewHolder =  OdsActionViewHolder(view)
        viewHolder.bind(activity,tabData!!.thumbnails!![position],city,area)
        return viewHolder
    }

    // every position is its own view type, so onCreateViewHolder receives the position
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
