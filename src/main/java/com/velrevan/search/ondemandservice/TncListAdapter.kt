/*
 * Shows one text row per string, and a null datalist gives an empty list. Each row's text is set
 * once, when its holder is created. Activity, city and area are accepted but never stored.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TncListAdapter(
    activity: Activity,
    datalist: List<String>?,
    city: String?,
    area: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = datalist

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    // Each position gets its own view type, so onCreateViewHolder receives the position.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = TextHolder(inflater.inflate(R.layout.tnc_list_item, parent, false))
        // Because viewType equals position, it indexes items directly. The !! holds because a null
        // list yields zero items.
        holder.setTextIfValid(items!![viewType])
        return holder
    }

    // Items are bound once in onCreateViewHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
}
