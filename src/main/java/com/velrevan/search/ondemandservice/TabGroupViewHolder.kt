/*
 * Binds one TabListData as a titled group. The header text is shown only when it has non-blank
 * content, and the thumbnails go into a horizontal nested list driven by ServiceGridAdapter with
 * the same activity, city and area. Any exception thrown during binding is caught and ignored.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class TabGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    init {
        // looked up but not used
        val superLayout: LinearLayout? = itemView.findViewById(R.id.super_lay)
    }
    private val subRecycler : RecyclerView? = itemView.findViewById(R.id.odsTabHozirecyclerView)
    private val headerText : TextView? = itemView.findViewById(R.id.odsTabHeadText)

    fun bind(activity: Activity?,tabData:TabListData, city: String?, area:String?){
        try{



            println("Alex viewtype adapter : $tabData")


            // textview - header


            if(tabData.header != null){
                // trim with it <= ' ' strips spaces and control characters, so a header of "  "
                // hides the text view instead of showing blanks.
                if (tabData.header!!.trim { it <= ' ' }.isNotEmpty()){
                    headerText!!.text = tabData.header
                    headerText!!.visibility = View.VISIBLE
                }else{
                    headerText!!.visibility = View.GONE
                }
            }else{
                headerText!!.visibility = View.GONE
            }

            // A new layout manager and adapter are created on every bind, so a recycled row drops
            // whatever it showed before.
            val layoutManager  = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
            subRecycler!!.layoutManager = layoutManager

            val recyclerAdapter = ServiceGridAdapter(activity,tabData,city,area)
            subRecycler!!.adapter = recyclerAdapter

        }catch(e:Exception){
        }

    }
}
