/*
 * Binds one tab section: an optional text label above a four-column grid whose cells come from
 * TabAdapter3, built with the tab data, city and area.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.util.ItemSpacingDecoration

class TabViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val recyclerView: RecyclerView?
    private val label: TextView?

    init {
        itemView.findViewById<LinearLayout>(R.id.bannerContainer)
        label = itemView.findViewById(R.id.lblLabel)
        recyclerView = itemView.findViewById(R.id.bannerPager)
    }

    fun bindTab(
        activity: Activity?,
        data: TabListData?,
        city: String?,
        area: String?
    ) {
        try {
            if (data != null) {
                // The label is shown only when it is non-blank; otherwise it is collapsed with
                // GONE.
                if (data?.label != null && data?.label?.trim { it <= ' ' }!!.length > 0) {
                    label!!.text = data.label
                    label!!.visibility = View.VISIBLE
                } else {
                    label!!.visibility = View.GONE
                }

                // The grid is set up only when there is at least one thumbnail; with none, the
                // RecyclerView keeps whatever it had before.
                if (data?.getThumbnails() != null && data?.getThumbnails()!!.size > 0) {
                    val gridLayoutManager = GridLayoutManager(activity, 4)
                    recyclerView!!.layoutManager = gridLayoutManager
                    recyclerView!!.itemAnimator = DefaultItemAnimator()
                    if (recyclerView!!.itemDecorationCount == 0) {
                        recyclerView!!.addItemDecoration(ItemSpacingDecoration(activity))
                    }
                    val adapter = TabAdapter3(activity, data, city, area)
                    recyclerView!!.adapter = adapter
                }
            }

        } catch (exp: Exception) {
            // Any failure while binding is printed, and the row is left as far as binding got.
            exp.printStackTrace()
        }
    }


}
