/*
 * Binds a tab list's items into JdMartTabViewHolder2 rows. Each row receives the activity, its
 * item, the list's shared image base path and its position. All state is copied from
 * JdmartTabListData when the adapter is built.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velrevan.search.R
import com.velrevan.search.jdmart.bestdeal.JdMartTabViewHolder2
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData

class TabListAdapter(
    activity: Activity?,
    tabListData: JdmartTabListData
) :
    RecyclerView.Adapter<ViewHolder>() {
    private var activity: Activity?
    private var items: List<JdMartTabListItemData>? = null
  private var imgBasePath:String?
    private var displayCount = 0


    init {
        JdmartTabListData()
        this.activity = activity
        items =tabListData.data
        this.imgBasePath=tabListData.imgBasePath
        // data must be non-null, because !! throws otherwise. displayCount is capped at four, so
        // seven items give 4.
        displayCount = items!!.size;
        if(displayCount >4)  displayCount=4
    }
    override fun getItemCount(): Int {
        // The row count is the full size of the item list.
        return items!!.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is JdMartTabViewHolder2) {
            holder.bind(activity, items?.get(position),imgBasePath,position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.typectid38list, parent, false)
        return JdMartTabViewHolder2(view)
    }

    /**
     * Returning the position as the view type gives each row its own type, so RecyclerView never
     * reuses a holder across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
