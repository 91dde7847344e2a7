/*
 * Shows a row of hot-key labels built from HomeSection items, capped at maxVisibleItems. When the
 * list is longer than the cap, it adds one trailing "more" icon. Each position is its own view
 * type, so onCreateViewHolder receives the position and decides there which holder to build, using
 * the displayCount that getItemCount sets beforehand. Tapping a label passes its position to the
 * callback's onPageChanged and logs a menu-click event. Tapping "more" logs an event and opens
 * HotkeyListFragment. selectedItem is matched against section titles, or against "_more", to
 * highlight the active entry.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.os.Bundle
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
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.util.AppLogger2
import org.json.JSONObject

class HotKeyAdapter(
    private val activity: Activity?,
    private val items: ArrayList<HomeSection>?,
    private val callback: HomeItemCallback,
    bucketId: String?,
    cityName: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared with each section's title to choose red label text. The value "_more" selects the
     * highlighted more icon instead.
     */
    private var selectedItem: String = ""
    /**
     * Defaults to 0. With that default, a non-empty list yields a count of 1 and shows only the
     * more holder. Set it before the list is laid out.
     */
    private var maxVisibleItems: Int =0
    /**
     * Written as a side effect of getItemCount and read in onCreateViewHolder to place the more
     * holder.
     */
    private var displayCount = 0

    /**
     * For example, 10 items with a cap of 5 give 6 rows: positions 0 to 4 are labels and position
     * 5 is "more". 4 items with a cap of 5 give 4 rows and no more holder.
     */
    override fun getItemCount(): Int {
        return if (items != null) {
            if (maxVisibleItems >= items.size) {
                displayCount = items.size
                items.size
            } else {
                displayCount = maxVisibleItems + 1
                maxVisibleItems + 1
            }
        } else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Every row gets a distinct view type, so holders are never shared between positions, and
        // the viewType argument of onCreateViewHolder is the position itself.
        return position;
    }

    /**
     * Stores the new selection and rebinds every row so the colours and icon refresh.
     * setSelectedItem alone changes the value without redrawing anything.
     */
    fun updateSelectedItem(selectedItem: String) {
        setSelectedItem(selectedItem)
        notifyDataSetChanged()

    }


    fun setSelectedItem(selectedItem: String) {
        this.selectedItem = selectedItem
    }

    fun setMaxVisibleItems(count:Int) {
        maxVisibleItems = count
    }




    /**
     * Rebinds with the current selectedItem. Holders are already bound once during creation, so
     * this call is what reflects later selection changes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (holder) {
            is HotKeyViewHolder -> {
                holder.bind(
                    items, pos, selectedItem, this@HotKeyAdapter, callback
                )
            }

            is MoreViewHolder -> {
                holder.bind(activity, pos, selectedItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // This only runs when getItemCount returned more than zero, which requires items to be
        // non-null. When the whole list fits within the cap, every position gets a label holder.
        if (items!!.size <= maxVisibleItems) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.all_category_header, parent, false)
            val vh = HotKeyViewHolder(itemView)
            vh.bind(items, position, selectedItem, this@HotKeyAdapter, callback)
            return vh
        } else {
            // With displayCount 6, position 5 satisfies 5 >= 5 and gets the more holder. Positions
            // 0 to 4 get label holders.
            if (position >= displayCount-1) {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.all_category_header, parent, false)
                val vh1 = MoreViewHolder(itemView)
                vh1.bind(activity, position, selectedItem)
                return vh1
            } else {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.all_category_header, parent, false)
                val vh = HotKeyViewHolder(itemView)
                vh.bind(items, position, selectedItem, this@HotKeyAdapter, callback)
                return vh
            }
        }
    }

    /**
     * Uses the same layout as the labels. It hides the text and shows the icon instead.
     */
    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val label: TextView = itemView.findViewById(R.id.more_label_auto)
        private val icon: ImageView = itemView.findViewById(R.id.hotkey_icon)
        private val container: LinearLayout = itemView.findViewById(R.id.hotkey1layout)

        fun bind(activity: Activity?, pos: Int, selectedItem: String) {
            label.visibility = View.GONE
            icon.visibility = View.VISIBLE
            // The highlighted icon appears only when selectedItem is exactly "_more". Clicking
            // "more" does not change selectedItem itself.
            if ("_more" == selectedItem) {
                HomepageUtils.setImageResourceCompat(
                    activity,
                    icon,
                    R.drawable.ic_hotkey_more_icon_selected
                )
            } else {
                HomepageUtils.setImageResourceCompat(activity, icon, R.drawable.ic_hotkey_more_icon)
            }
            container.setOnClickListener { v: View? -> handleMoreClick(this, activity, v) }
        }

        /**
         * Swaps only the icon, without a full rebind. It uses the application instance rather than
         * an activity to load the drawable.
         */
        fun setHighlighted(isHighlighted: Boolean) {
            if (isHighlighted) {
                HomepageUtils.setImageResourceCompat(
                    VectorApp.getInstance(),
                    icon,
                    R.drawable.ic_hotkey_more_icon_selected
                )
            } else {
                HomepageUtils.setImageResourceCompat(
                    VectorApp.getInstance(),
                    icon,
                    R.drawable.ic_hotkey_more_icon
                )
            }
        }

        companion object {
            /**
             * The click event is logged before the fragment opens, so it is recorded even if
             * opening fails. The tracking parameter group_cat is set to "more" before navigation,
             * and any exception during opening is dropped.
             */
            private fun handleMoreClick(moreViewHolder: MoreViewHolder, activity: Activity?, view: View?) {
                moreViewHolder.trackMoreClick("more")
                try {
                    val tracker = AnalyticsTracker.getInstance()
                    tracker.setTrackingParam(
                        "group_cat", "more"
                    )
                    val showMoreFragment = HotkeyListFragment()
                    VectorApp.getInstance().openFragmentScreen(
                        activity, showMoreFragment, Bundle(), "showmorefragment", JSONObject()
                    )
                } catch (e: Exception) {
                }
            }
        }

        /**
        For tracking hotkeys click
         */
        private fun trackMoreClick(action: String?) {
            // menu_position is the same string that label clicks use. Only menu_header, here
            // "more", separates the two kinds of click.
            try {
                val params = Bundle()
                params.putString("page_type", AnalyticsEvents.homePage)
                params.putString("menu_position", "show more hotkey")
                if (action != null) params.putString("menu_header", action)
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, params)
            } catch (e: Exception) {
                AppLogger2.logMessage("HomePageHotKey:: Exception::$e")
            }
        }
    }

    /**
     * Label holder that shares its layout with MoreViewHolder but shows the text and hides the
     * icon.
     */
    class HotKeyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val label: TextView = itemView.findViewById(R.id.more_label_auto)
        private val icon: ImageView = itemView.findViewById(R.id.hotkey_icon)
        private val container: LinearLayout = itemView.findViewById(R.id.hotkey1layout)

        fun bind(
            actionLists: ArrayList<HomeSection>?,
            pos: Int, selectedItem: String,
            adapter: HotKeyAdapter,
            callback: HomeItemCallback
        ) {
            label.visibility = View.VISIBLE
            icon.visibility = View.GONE
            // subtitle wins over title. For example, an empty subtitle and a title of
            // "Restaurants" shows "Restaurants". When both are empty, the label is hidden.
            if (actionLists!![pos] != null && HomepageUtils.isNonEmpty(actionLists[pos].headingLn)) {
                label.text = actionLists[pos].headingLn
                label.visibility = View.VISIBLE
            } else if (actionLists[pos] != null && HomepageUtils.isNonEmpty(actionLists[pos].heading)) {
                label.text = actionLists[pos].heading
                label.visibility = View.VISIBLE
            } else {
                label.visibility = View.GONE
            }
            // Selection is matched on title even when the subtitle is displayed. A selectedItem
            // equal to a subtitle therefore never highlights a row.
            if (selectedItem == actionLists[pos].heading) {
                label.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(), R.color.homepage_promo_red
                    )
                )
            } else {
                label.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(), R.color.header_nav_item_color
                    )
                )
            }
            // The listener captures the position and list passed to this bind, and a later bind
            // replaces it.
            container.setOnClickListener { v: View? ->
                handleItemClick(
                    callback, pos, actionLists, this, v
                )
            }
        }

        /**
         * Changes only the text colour. The label text and the click listener stay as they are.
         */
        fun setHighlighted(isHighlighted: Boolean) {
            if (isHighlighted) {
                label.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(), R.color.homepage_promo_red
                    )
                )
            } else {
                label.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(), R.color.header_nav_item_color
                    )
                )
            }
        }

        companion object {
            private fun handleItemClick(
                callback: HomeItemCallback,
                pos: Int, actionLists: ArrayList<HomeSection>?, holder: HotKeyViewHolder, view: View?
            ) {
                // Notifies the callback first, then logs the subtitle when it is non-empty,
                // otherwise the title, matching the text the label shows.
                callback.onPageChanged(pos)
                if (actionLists!![pos] != null && HomepageUtils.isNonEmpty(actionLists[pos].headingLn)) holder.trackHotKeyClick(
                    actionLists[pos].headingLn
                )
                else holder.trackHotKeyClick(actionLists[pos].heading)
            }
        }

        /**
         * For tracking hotkeys click
         *
         * @param title
         */
        private fun trackHotKeyClick(title: String?) {
            // A null title leaves menu_header out. Any tracking exception is logged rather than
            // rethrown.
            try {
                val params = Bundle()
                params.putString("page_type", AnalyticsEvents.homePage)
                params.putString("menu_position", "show more hotkey")
                if (title != null) params.putString("menu_header", title)
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, params)
            } catch (e: Exception) {
                AppLogger2.logMessage("HomePageHotKey:: Exception::$e")
            }
        }
    }
}
