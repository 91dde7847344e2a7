/*
 * Binds one tab-list row. The header and subtext appear only when they hold non-blank text, and
 * each is hidden otherwise. When the data has thumbnails, the nested list gets a three-column grid
 * backed by Type53Adapter. Everything runs in one try block, so a failure part way through leaves
 * the earlier views already updated.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TabListViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: LinearLayout = itemView.findViewById(R.id.container)
    private val header: TextView = itemView.findViewById(R.id.header_title)
    private val recycler: RecyclerView = itemView.findViewById(R.id.item_list)
    private val subtext: TextView = itemView.findViewById(R.id.subtext)

    fun bind(activity: Activity?, data: TabListData?, source: String?, screenName: String?) {
        data?.let {
            try {
                // Trimming every char <= ' ' drops spaces and control characters. A null or
                // all-whitespace header hides the view, while non-blank text is shown untrimmed.
                if (!it.header?.trim { ch -> ch <= ' ' }.isNullOrEmpty()) {
                    header.text = it.header
                    header.visibility = View.VISIBLE
                } else {
                    header.visibility = View.GONE
                }
                if (!it.subtitle?.trim { ch -> ch <= ' ' }.isNullOrEmpty()) {
                    subtext.text = it.subtitle
                    subtext.visibility = View.VISIBLE
                } else {
                    subtext.visibility = View.GONE
                }

                // With null thumbnails nothing is reset, so the recycler keeps the layout manager
                // and adapter from any earlier bind of this holder.
                it.thumbnails?.let {

                    val layoutManager = GridLayoutManager(activity, 3)
                    recycler.layoutManager = layoutManager
                    // The adapter receives the whole TabListData, not only its thumbnails.
                    val adapter = Type53Adapter(activity, data, source, screenName)
                    recycler.adapter = adapter
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
