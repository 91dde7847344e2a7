/*
 * Binds a horizontal section made of an optional header, a view-all link and a row of thumbnails
 * served by ServiceCardAdapter. The view-all tap opens the section link through AnalyticsTracker,
 * with "ods" as the last argument. Any exception while binding is caught and printed, and the
 * views stay as far as they were set.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.AnalyticsTracker

class TabListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val headerLayout: LinearLayout = itemView.findViewById(R.id.super_lay)
    private val headerText: TextView = itemView.findViewById(R.id.txt_tab_header)
    private val viewAllText: TextView = itemView.findViewById(R.id.txt_view_all)
    private val tabRecycler: RecyclerView =itemView.findViewById(R.id.recycler_tab_category)

    fun bind(activity: Activity?, data: TabListData?, city: String?,area:String?) {
        try {
            if (data != null) {
                // A header made only of spaces counts as empty, so " " hides the header view
                // instead of showing a blank line.
                if (data.header != null && data.header!!.trim().length > 0) {
                    headerText.text = data.header
                    headerText.visibility = View.VISIBLE
                } else {
                    headerText.visibility = View.GONE
                }
                if (data.viewall != null) {
                    if (data.viewall!!.label != null && data.viewall!!.label!!.trim().length > 0) {
                        println("sam here data "+data.viewall!!.label)
                        // A missing or blank label leaves the view-all text as it was before this
                        // bind.
                        viewAllText.text = data.viewall!!.label
                    }
                    viewAllText.visibility = View.VISIBLE
                    // The link is checked when the user taps, not at bind time, so a missing or
                    // blank link makes the tap do nothing. Exceptions from opening it are
                    // swallowed.
                    viewAllText.setOnClickListener {
                        try {
                           if (data.viewall != null && data.viewall!!.link != null && data.viewall!!.link!!.trim().length > 0) {
                                AnalyticsTracker.getInstance().openLink(activity,data.viewall!!.link,null,"ods")

                        }
                        }catch (e:Exception){

                        }
                    }
                } else {
                    viewAllText.visibility = View.GONE
                    viewAllText.setOnClickListener(null)
                }

                // With no thumbnails the adapter is not replaced, so the recycler keeps whatever
                // adapter it already had.
                if(data.thumbnails!=null && data.thumbnails!!.isNotEmpty() && data.thumbnails!!.size>0) {
                    val layoutManager = LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false)
                    tabRecycler.layoutManager = layoutManager
                    val mHomeTabListAdapter4 = ServiceCardAdapter(activity, data,city,area)
                    tabRecycler.adapter = mHomeTabListAdapter4
                }

            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
