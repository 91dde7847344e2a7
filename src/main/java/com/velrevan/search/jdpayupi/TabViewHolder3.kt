/*
 * Hosts a titled section with a nested four-column contact grid driven by a TabItemAdapter. bind
 * stores the activity, data and callback and sets the header; it creates the layout manager only
 * once, and every bind gives the grid a fresh adapter for its data. The grid's toggle cell calls
 * switchLayout, which needs bind to have run first because it reads the lateinit tabData and
 * callback.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabViewHolder3(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var recyclerView: RecyclerView = itemView.findViewById(R.id.recylerview)
    private lateinit var headerView : TextView
    private var progressView : View ? = null
    private lateinit var tabData : ContactPaymentInfo
    /**
     * Holds the TabItemAdapter mode rather than a column count: 0 shows all items, 1 is collapsed
     * and 2 is expanded.
     */
    private var columns = 0
    private var activity: Activity? = null
    private lateinit var callback:PaymentCallback

    init{
        headerView = itemView.findViewById(R.id.txtcontacts)
        progressView = itemView.findViewById(R.id.txtcontacts_progress)
    }

    fun getColumns(): Int {
        return columns
    }

    fun hideProgress(){
        try {
            if(progressView != null){
                // INVISIBLE keeps the progress view's space in the layout, unlike GONE.
                progressView!!.visibility = View.INVISIBLE
            }
        }catch (e:Exception){}
    }

    fun bind(activity: Activity?,tabData:ContactPaymentInfo,callback: PaymentCallback) {

       try{
           println("Alex viewtype adapter : "+ tabData)
           this.activity = activity
           this.callback = callback
           this.tabData = tabData
           if(tabData.description != null){
               val header = tabData.description
               if(header!!.trim()!!.length > 0){
                   headerView.text = header
                   headerView.visibility = View.VISIBLE
               }else{
                   headerView.visibility = View.GONE
               }
           }
           else{
               headerView.visibility = View.GONE
           }
           // The mode is chosen only when the layout manager is first created, so only the first
           // bind's list size counts. For example, 13 items start in mode 1, while 12 items stay
           // in mode 0.
           if (recyclerView.layoutManager == null) {
               if (tabData.transactions.size > 12)
                   setColumns(1)
               val gridLayoutManager = GridLayoutManager(activity,4)
               recyclerView.layoutManager = gridLayoutManager
           }
           // Every bind sets a fresh adapter, so the grid shows this bind's ContactPaymentInfo.
           val tc1 = TabItemAdapter(activity, tabData, recyclerView, getColumns(),this,callback)
           recyclerView.adapter = tc1
       }catch (e:Exception){}
    }

    fun setColumns(columns: Int) {
        this.columns = columns
    }

    // Toggles between the collapsed (1) and expanded (2) grid and rebuilds the adapter
    fun switchLayout(mode: Int) {
        // Mode 1 becomes 2 and mode 2 becomes 1. Any other value leaves columns unchanged.
        if(mode == 1){
            setColumns(2)
        }else if(mode == 2){
            setColumns(1)
        }
        // The grid is detached from the old adapter and given a fresh one, so the cell count and
        // toggle position are recomputed for the new mode.
        recyclerView.adapter = null
        val tc1 = TabItemAdapter(activity,tabData,recyclerView,getColumns(),this,callback)
        recyclerView.adapter = tc1
    }

}
