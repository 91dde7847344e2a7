/*
 * Shows the thumbnails of one TabListData as ServiceCardViewHolder cards, handing each card the
 * activity, city and area. A card is filled once through bind in onCreateViewHolder and again
 * through bind2 in onBindViewHolder, both times with the thumbnail at the same position.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class Type41Adapter (private val activity: Activity?, private val tabData : TabListData?, private val city:String?, private val area:String?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun getItemCount(): Int {
        // A null TabListData, a null thumbnail list and an empty list all give 0 items. That means
        // the !! reads in the other methods only run when the list has entries.
        return if(tabData?.thumbnails != null && (tabData.thumbnails!!.size>0)){
            tabData.thumbnails!!.size
        } else{
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder !is ServiceCardViewHolder){
            return
        }
        holder.bind(activity,tabData!!.thumbnails!![position],city,area)
    }

    /**
     * Here position is the view type, which equals the item position, so it indexes the thumbnail
     * list directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.type_ctid41_item,parent,false);
        val viewHolder =  ServiceCardViewHolder(view)
        viewHolder.bind(activity,tabData!!.thumbnails!![position],city,area)
        return viewHolder
    }

    // every position is its own view type, so onCreateViewHolder receives the position
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
