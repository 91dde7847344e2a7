/*
 * Turns a TabListData's thumbnails into rows of MenuItemViewHolder, inflated from the thumbnail5
 * layout. Each row receives the activity, city and area. Every row after the first gets a negative
 * top margin, so it overlaps the row above it.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.homepage.HomepageUtils

class TabListAdapter5(private val activity: Activity?, private val tabData: TabListData?, private val city: String?, private val area: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null data or null thumbnails give zero rows.
     */
    override fun getItemCount(): Int = run { val s = tabData?.thumbnails?.size ?: 0; if (s > 0) s else 0 }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MenuItemViewHolder -> holder.bind(activity, tabData!!.thumbnails!![position], city, area)
        }
    }

    /**
     * The second parameter is really the view type, and `getItemViewType` makes it equal to the
     * row index. That is why it can select the thumbnail and tell the first row apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.itemview_ods_tablist_thumbnail5, parent, false)
        val holder = MenuItemViewHolder(view)
        // Every row after the first is pulled up by 1dp
        if(position != 0) {
            try {
                val params = holder.container?.layoutParams as RelativeLayout.LayoutParams
                // The margin is -1dp converted to pixels for this activity. A layout params object
                // that is not RelativeLayout.LayoutParams is caught and printed, and the row keeps
                // its default margin.
                params.setMargins(0, HomepageUtils.dpToPx(-1f, activity).toInt(), 0, 0)
                holder.container?.layoutParams = params
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The row is bound once at creation and again in `onBindViewHolder`.
        holder.bind(activity, tabData!!.thumbnails!![position], city, area)
        return holder
    }

    /**
     * Each position gets its own view type, so position 3 has type 3, and holders are never
     * recycled across different positions.
     */
    override fun getItemViewType(position: Int) = position
}
