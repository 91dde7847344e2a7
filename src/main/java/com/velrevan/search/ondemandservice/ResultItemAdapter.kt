/*
 * Lists ServiceTile items as result_item rows, each bound through ResultItemViewHolder with the
 * activity, city and area the adapter was given. Every position reports its own view type, so
 * RecyclerView only reuses a holder for the position it was built for. That is why binding happens
 * once in onCreateViewHolder and onBindViewHolder has nothing to do.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class ResultItemAdapter(private val activity: Activity? , dataList: List<ServiceTile?>,  private val city: String?,  private val area: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dataList: List<ServiceTile?>? = dataList

    /**
     * Returns 0 for a null or empty list and otherwise its size; three tiles give 3.
     */
    override fun getItemCount(): Int {
        if (dataList != null) {
            if (dataList!!.size > 0) {
                return dataList?.size!!
            }
        }
        return 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.result_item, viewGroup, false)
        val viewHolder = ResultItemViewHolder(view)
        // viewType equals the adapter position, so with three tiles the holder created for view
        // type 2 is bound to dataList[2].
        viewHolder.bind(activity, dataList!![viewType]!!, city, area)
        return viewHolder
    }

    // Each position is its own view type, so the view type is the item index when binding above
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    }
}
