/*
 * Shows TransactionDetails rows through PassbookViewHolder, and when enabled, one footer row after
 * them. enableFooter, isConnected and setQuery only store values, so they appear only when rows
 * are bound again. query is passed to every row's bind. Rows use their own position as the view
 * type, and the footer uses a fixed negative type, so the two never clash.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import java.util.ArrayList

internal class FooterAdapter(private var activity: Activity?,
                             private var items: ArrayList<TransactionDetails>?,
                             private var callback: FilterCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footerEnabled = false
    /**
     * Negative, so it can never equal a row's view type, which is its position: 0 or more.
     */
    private var footerViewType = -2
    private var connected = true
    /**
     * Starts as the same list object as items. getItemCount and binding assert that it is
     * non-null.
     */
    private var filteredItems = items
    private var query: String? = null

    fun enableFooter(isEnabled: Boolean) {
        this.footerEnabled = isEnabled
    }

    override fun getItemCount(): Int {
        // With 5 items and the footer on, the count is 6 and position 5 is the footer.
        val footerHeight = if (footerEnabled) 1 else 0
        return footerHeight + filteredItems!!.size
    }

    override fun getItemViewType(position: Int): Int {
        var pos = position
        // Positions at or past the item count exist only while the footer is on, and they map to
        // footerViewType.
        if (footerEnabled && pos >= filteredItems!!.size) {
            pos = footerViewType
        }
        return pos
    }

    fun isConnected(connected: Boolean) {
        this.connected = connected
    }

    fun setQuery(q: String?) {
        this.query = q
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PassbookViewHolder) {
            holder.bind(activity, filteredItems!!.get(position), query)
        } else if (holder is FooterViewHolder) {
            // Passes connected as the enable flag.
            holder.bindFooter(connected, connected, callback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == footerViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_row, parent, false)
            return FooterViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.passbook_row, parent, false)
            return PassbookViewHolder(view)
        }
    }

    internal class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var textView: TextView = itemView.findViewById(R.id.instant)
        private var firstView: RelativeLayout = itemView.findViewById(R.id.first)
        private var secondView: RelativeLayout = itemView.findViewById(R.id.second)

        /**
         * When enable is true, it shows the second layout and removes the click action from the
         * text. Otherwise it shows the first layout, and tapping the text calls callback.retry(),
         * which needs a non-null callback.
         */
        fun bindFooter(connected: Boolean, enable: Boolean, callback: FilterCallback?) {
            if (enable) {
                secondView.visibility = View.VISIBLE
                firstView.visibility = View.GONE
                textView.setOnClickListener(null)
            } else {
                secondView.visibility = View.GONE
                firstView.visibility = View.VISIBLE
                textView.setOnClickListener {
                    callback!!.retry()
                }
            }
        }
    }
}
