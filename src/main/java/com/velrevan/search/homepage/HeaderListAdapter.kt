/*
 * Shows section headers from a HomeSection3 list, capped at limit entries plus one trailing toggle
 * when the list is longer than limit. Header slots use their position as view type and the toggle
 * uses Int.MAX_VALUE, so onCreateViewHolder picks the holder kind from the type alone and binds it
 * at once. The selected header is matched by section name and drawn in the selected colour, and a
 * selected value of "_more" flips the toggle arrow to its closed form. Tapping a header reports
 * its position to HomeItemCallback, and tapping the toggle records an event and opens
 * HotkeyListFragment.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import org.json.JSONObject

class HeaderListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private var activity: Activity?
    private var callback: HomeItemCallback
    private var items: ArrayList<HomeSection3>?
    private var selectedItem = ""
    /**
     * Number of headers shown before the toggle. It starts at 0, so until setLimit is called any
     * non-empty list shows just the toggle.
     */
    private var limit: Int = 0
    /**
     * View type of the toggle slot, kept apart from the positions used as header view types.
     */
    private val moreViewType = Int.MAX_VALUE

    constructor(activity: Activity?, items: ArrayList<HomeSection3>?, callback: HomeItemCallback, city: String?, area: String?) {
        this.activity = activity
        this.items = items
        this.callback = callback
    }

    override fun getItemCount(): Int {
        if (items == null) {
            return 0
        }

        // When there are no more sections than the limit, every section is shown and there is no
        // toggle.
        if (limit >= items!!.size) {
            return items!!.size
        }

        // Otherwise the count is limit headers plus the toggle. For example, 8 sections with limit
        // 5 give 6 slots: positions 0 to 4 hold headers and position 5 holds the toggle.
        return limit + 1
    }

    /**
     * Stores the selection and redraws every slot, so header colours and the toggle arrow update
     * together.
     */
    fun selectItem(name: String) {
        setSelectedItem(name)
        notifyDataSetChanged()
    }

    /**
     * Only stores the value. It shows in slots bound later, because nothing is notified.
     */
    fun setSelectedItem(selectedItem: String) {
        this.selectedItem = selectedItem
    }

    /**
     * Does not notify the adapter, so the item count and view types follow the new limit only on
     * the next refresh.
     */
    fun setLimit(limit: Int) {
        this.limit = limit
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rebinds a reused holder with the current selection, so colours and the arrow follow
        // selectItem.
        if (holder is HeaderListAdapter.HeaderItemViewHolder) {
            holder.bind(items, position, selectedItem, this, callback)
        } else if (holder is HeaderListAdapter.MoreItemViewHolder) {
            holder.bind(activity, position, selectedItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This short-list branch never makes a toggle, which matches getItemViewType: that method
        // returns moreViewType only when the list is longer than limit.
        if (items!!.size <= limit) {
            val returnHolder = HeaderListAdapter.HeaderItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_video_preview, parent, false))
            returnHolder.bind(items, viewType, selectedItem, this, callback)
            return returnHolder
        } else {
            // The last visible slot shows the "more" toggle
            if (viewType == moreViewType) {
                val returnHolder = HeaderListAdapter.MoreItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_video_preview, parent, false))
                returnHolder.bind(activity, viewType, selectedItem)
                return returnHolder
            } else {
                val returnHolder = HeaderListAdapter.HeaderItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_video_preview, parent, false))
                returnHolder.bind(items, viewType, selectedItem, this, callback)
                return returnHolder
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // viewType is the position for item slots, so onCreateViewHolder knows which slot it fills
        // and can bind at once. The "more" slot has its own type.
        if (items != null && items!!.size > limit && position >= limit) {
            return moreViewType
        }
        return position
    }

    internal class HeaderItemViewHolder : RecyclerView.ViewHolder {
        private val title: TextView?
        private val icon: ImageView?
        private val container: LinearLayout?

        constructor(itemView: View) : super(itemView) {
            title = itemView.findViewById(R.id.menuAttrText)
            icon = itemView.findViewById(R.id.menuAttrImage)
            container = itemView.findViewById(R.id.hs_ev_container)
        }

        /**
         * Labels the header with its title, falls back to its name, and hides the label when
         * HomepageHelper.isNotEmptyString rejects both.
         */
        fun bind(items: ArrayList<HomeSection3>?, position: Int, selectedItem: String, adapter: HeaderListAdapter, callback: HomeItemCallback) {
            title!!.visibility = View.VISIBLE
            icon!!.visibility = View.GONE

            if (items!![position] != null && HomepageHelper.isNotEmptyString(items[position].title)) {
                title.text = items[position].title
                title.visibility = View.VISIBLE
            } else if (items[position] != null && HomepageHelper.isNotEmptyString(items[position].name)) {
                title.text = items[position].name
                title.visibility = View.VISIBLE
            } else {
                title.visibility = View.GONE
            }

            // Compares the selection against the name, even when the title is what is shown.
            if (selectedItem == items[position].name) {
                title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_headerStateSelectedText))
            } else {
                title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_headerText))
            }

            // The listener keeps the position from this bind, and the next bind replaces it.
            container!!.setOnClickListener(ItemClickListener(callback, position))
        }

        /**
         * Recolours the label without a full rebind, using the same colour pair as bind.
         */
        fun setHighlighted(highlighted: Boolean) {
            if (highlighted) {
                title!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_headerStateSelectedText))
            } else {
                title!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_headerText))
            }
        }

        /**
         * Reports the tapped header's position, not its name, to the callback.
         */
        private class ItemClickListener(private val callback: HomeItemCallback, private val position: Int) : View.OnClickListener {
            override fun onClick(v: View?) {
                callback.onPageChanged(position)
            }
        }
    }

    internal class MoreItemViewHolder : RecyclerView.ViewHolder {
        private val title: TextView?
        private val icon: ImageView?
        private val container: LinearLayout?

        constructor(itemView: View) : super(itemView) {
            title = itemView.findViewById(R.id.menuAttrText)
            icon = itemView.findViewById(R.id.menuAttrImage)
            container = itemView.findViewById(R.id.hs_ev_container)
        }

        /**
         * Shows only the arrow icon. It points closed while "_more" is the selected item and open
         * otherwise.
         */
        fun bind(activity: Activity?, position: Int, selectedItem: String) {
            title!!.visibility = View.GONE
            icon!!.visibility = View.VISIBLE

            if ("_more" == selectedItem) {
                HomepageHelper.setIconDrawable(activity, icon, R.drawable.arrow_home_header_close)
            } else {
                HomepageHelper.setIconDrawable(activity, icon, R.drawable.arrow_home_header_open)
            }

            container!!.setOnClickListener(MoreItemViewHolder.MoreClickListener(activity))
        }

        /**
         * Switches the arrow without a rebind, loading the drawable through the application
         * instance rather than an activity.
         */
        fun setExpanded(expanded: Boolean) {
            if (expanded) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), icon, R.drawable.arrow_home_header_close)
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), icon, R.drawable.arrow_home_header_open)
            }
        }

        private class MoreClickListener(private val activity: Activity?) : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // The event is sent before the fragment opens, so it is recorded even if
                    // opening fails. Both failures are logged.
                    AnalyticsTracker.getInstance().trackEvent("group_cat", "more")
                    VectorApp.getInstance().openFragmentActivity(activity, HotkeyListFragment(), Bundle(), "showmorefragment", JSONObject())
                } catch (e: Exception) {
                    Log.e("HeaderListAdapter", "Could not open more screen", e)
                }

            }
        }
    }
}
