/*
 * Feeds a horizontal set of thumbnails from a TabListData into a RecyclerView, with each row
 * created and bound through DataItemViewHolder. The screen width is read once when the adapter is
 * built. When there are three thumbnails or fewer, each item's cvLinkToOther container is sized to
 * an equal share of that width. Because getItemViewType returns the position, every position gets
 * its own view type, and viewType equals position when onCreateViewHolder runs.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.peldelia.android.R

class TabItemAdapter constructor(activity: Activity?, info: TabListData?,city:String?,area:String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private var activity:Activity? = null
    private var tabData:TabListData?=null
    private var city:String?=null
    private var area:String?=null
    /**
     * This is measured once from the default display in the constructor and is not updated
     * afterwards.
     */
    private var screenWidth=0



    init {
        this.tabData = info
        this.activity = activity
        this.city=city
        this.area=area
        screenWidth=getScreenWidth()
    }

    override fun getItemCount(): Int {
        // The count is zero when the data or its thumbnail list is null or empty, so nothing is
        // created or bound.
        return if (tabData != null && tabData!!.thumbnails != null && tabData!!.thumbnails!!.size > 0) {
            tabData!!.thumbnails!!.size
        }else{
            0
        }
    }

    fun getScreenWidth():Int{
        val wm = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        return width

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is DataItemViewHolder) {
            holder.bind(activity, tabData!!.thumbnails!!.get(position),city,area)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // item layout resource
        val view = LayoutInflater.from(parent.context).inflate(R.layout.type_ctid42_item, parent, false)
        val thumbnails= tabData?.thumbnails

        // with three items or fewer, each item takes an equal share of the screen width
        if (thumbnails != null && thumbnails.size <=3) {
            try {
                // For example, a 1080 px wide screen with 3 thumbnails gives 360 px per item, and
                // with 2 it gives 540 px.
                val x: Int = screenWidth / thumbnails!!.size
                val parameter = LinearLayout.LayoutParams(
                    x,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                val subCustomView: LinearLayout = view.findViewById(R.id.cvLinkToOther)
                subCustomView!!.layoutParams = parameter

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The holder is set up with its thumbnail when created and bound again with the same item
        // in onBindViewHolder.
        val holder: RecyclerView.ViewHolder = DataItemViewHolder(view)
        (holder as DataItemViewHolder).bind(activity, tabData!!.thumbnails!!.get(viewType),city,area)

        return holder    }

    /**
     * A distinct type per position stops holders from being shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
