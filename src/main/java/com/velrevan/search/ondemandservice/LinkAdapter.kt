/*
 * Lists labelled links inside the ItemListBottomSheet it is given. Each row shows a TabBanner
 * label. Tapping a row with a non-blank link opens it through AnalyticsTracker with source "ods"
 * and then dismisses the sheet. Rows whose link is null or blank ignore taps.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.visa.R

class LinkAdapter(private val items: List<TabBanner>?, activity: FragmentActivity, private val fragment: ItemListBottomSheet) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val activity: Activity = activity

    override fun getItemCount(): Int {
        // items must be non-null; a null list throws here before any row is created.
        return items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val linkHolder = holder as LinkItemHolder
        linkHolder.titleView.text = items!![position].label
        // The handler reads items at the position captured at bind time; a row bound to a new
        // position gets a new handler on that bind.
        linkHolder.layout.setOnClickListener { view ->
            if (items!![position].link != null && (!items!![position].link!!.trim { it <= ' ' }.isEmpty())) {
                val analyticsTracker = AnalyticsTracker.getInstance()
                analyticsTracker.openLink(activity, items!![position].link, null, "ods")
                fragment.dismiss()
            }
        }
        System.out.println("kiran here lst 0  1" + items!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view  = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.link_item, parent, false)
        return LinkItemHolder(view)
    }

    inner class LinkItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val layout: RelativeLayout

        init {
            titleView = itemView.findViewById(R.id.text)
            layout = itemView.findViewById(R.id.relative_lay)
        }
    }
}
