/*
 * Shows ContactPaymentInfo entries as fixed-width grid cells, with an optional trailing Show More
 * / Show Less toggle cell. expandState picks the mode. getItemCount stores the row count in
 * visibleCount, and onCreateViewHolder uses that count to turn the last position into a
 * MoreViewHolder, so getItemCount must run before holders are created. Tapping the toggle calls
 * reloadTab on the TabViewHolder with the current state. Tapping an item logs analytics, records a
 * page view named after its action and hands the item to Upi.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.upi.Upi
import com.visa.R

class JdPayExpandableAdapter(private val activity: Activity?, private val dataList: ContactPaymentInfo, private val recycler: RecyclerView, expandState: Int, expandListener: TabViewHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var expandState: Int = expandState

    private var expandListener: TabViewHolder? = expandListener

    /**
     * Stays 0 until the first getItemCount call and is overwritten on every later call.
     */
    private var visibleCount: Int = 0

    // State 1 shows eight cells, state 2 shows every item plus the toggle cell
    override fun getItemCount(): Int {
        // Worked example with 10 entries: state 1 gives 8 rows (items at 0–6, toggle at 7), state
        // 2 gives 11 rows (items at 0–9, toggle at 10), and any other state gives 10 item rows.
        return when {
            expandState == 1 -> {
                visibleCount = 8
                8
            }
            expandState == 2 -> {
                visibleCount = 1 + dataList.entries.size
                1 + dataList.entries.size
            }
            else -> {
                visibleCount = dataList.entries.size
                dataList.entries.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // The toggle row holds a MoreViewHolder, so it is not rebound here, and its label is
            // set only when it is created.
            if (holder is ItemViewHolder) {
                val viewHolder = holder
                viewHolder.bindItem(activity, dataList.entries[position])
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // getItemViewType returns the position, so viewType indexes the item list
        if (expandState == 0) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.jdpayhomeitem, parent, false)

            val viewHolder = ItemViewHolder(view, activity)
            viewHolder.bindItem(activity, dataList.entries[viewType])
            return viewHolder
        } else {
            // Picks out the final position, for example viewType 7 and above when visibleCount is
            // 8.
            if (viewType >= visibleCount - 1) {
                val inflater = LayoutInflater.from(parent.context)

                val view = inflater.inflate(R.layout.jdpayhomeitem, parent, false)

                val viewHolder = MoreViewHolder(view, activity, recycler)
                viewHolder.bind(activity)
                return viewHolder
            } else {
                val inflater = LayoutInflater.from(parent.context)

                val view = inflater.inflate(R.layout.jdpayhomeitem, parent, false)
                val viewHolder = ItemViewHolder(view, activity)
                viewHolder.bindItem(activity, dataList.entries[viewType])
                return viewHolder
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View, act: Activity?) : RecyclerView.ViewHolder(itemView) {

        private val icon: ImageView? = itemView.findViewById(R.id.image)
        private val label: TextView? = itemView.findViewById(R.id.text)
        private val container: LinearLayout? = itemView.findViewById(R.id.container)
        private var itemWidth: Int = 0

        /**
         * Caps the column count at 4 and passes 32 unchanged to calculateColumnWidth.
         */
        fun computeWidth(columnCount: Int, activity: Activity?) {
            var validatedColumnCount = columnCount
            if (validatedColumnCount >= 4) {
                validatedColumnCount = 4
            }
            itemWidth = HomepageUtils.calculateColumnWidth(activity, validatedColumnCount, 32)
        }

        fun bindItem(activity: Activity?, tabData: JdPayKeyData) {
            try {
                // A null activity makes the !! throw. The catch then leaves the layout's own width
                // in place.
                computeWidth(4, activity!!)
                val params = container!!.layoutParams
                params.width = itemWidth
                // Assigning layoutParams again, rather than only changing the width field, makes
                // the view lay itself out with the new width.
                container.layoutParams = params
            } catch (e: Exception) {

            }

            try {
                label!!.text = tabData.name
                ImageLoader.getInstance().loadImageWithDefaultListener(icon, tabData.img, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL)
            } catch (ignored: Exception) {
            }

            container!!.setOnClickListener { v ->
                try {
                    AnalyticsTracker.getInstance().trackEvent("jdpayhome", tabData.actionName)
                } catch (ignored: Exception) {
                }

                try {
                    (activity as JdPayActivity).trackPageView(tabData.actionName, "jdpay", "JDPay " + tabData.actionName)
                } catch (ignored: Exception) {
                }

                val logPair = "action name ====" + tabData.actionName

                Upi.getInstance().UpiItemClick(activity, tabData)
            }
        }
    }


    /**
     * Declared inner so that it can read the adapter's expandState and expandListener.
     */
    inner class MoreViewHolder(itemView: View, activity: Activity?, recycler: RecyclerView) : RecyclerView.ViewHolder(itemView) {

        private val icon: ImageView? = itemView.findViewById(R.id.image)
        private val label: TextView? = itemView.findViewById(R.id.text)

        private val moreLayout: RelativeLayout? = itemView.findViewById(R.id.morelayout)

        private val container: LinearLayout?
        private var itemWidth: Int = 0

        init {
            val moreText = itemView.findViewById<TextView>(R.id.more_text)
            container = itemView.findViewById(R.id.container)
        }

        private fun onToggleClick(v: View) {
            if (expandListener != null) {
                // Passes the state the adapter is in now, and nothing happens when no listener was
                // given.
                expandListener!!.reloadTab(expandState)
            }
        }

        fun computeWidth(columnCount: Int, activity: Activity?) {
            var validatedColumnCount = columnCount
            if (validatedColumnCount >= 4) {
                validatedColumnCount = 4
            }
            itemWidth = HomepageUtils.calculateColumnWidth(activity, validatedColumnCount, 32)
        }

        fun bind(activity: Activity?) {
            try {
                computeWidth(4, activity!!)
                val params = container!!.layoutParams
                params.width = itemWidth
                container.layoutParams = params
            } catch (e: Exception) {

            }

            try {
                // State 1 shows the arrow image as it is. Every other state rotates the same image
                // by 180°, and moreLayout is hidden in both cases.
                if (expandState == 1) {
                    label!!.text = "Show More"
                    icon!!.rotation = 0f
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), icon, R.drawable.imgdown)
                    icon.visibility = View.VISIBLE
                    moreLayout!!.visibility = View.GONE
                } else {
                    label!!.text = "Show Less"
                    icon!!.rotation = 180f
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), icon, R.drawable.imgdown)
                    icon.visibility = View.VISIBLE
                    moreLayout!!.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }

            container!!.setOnClickListener { v -> onToggleClick(v) }
        }
    }
}
