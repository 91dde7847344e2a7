/*
 * Lists ResultGroup entries as expandable cards. Each card is built by ExpandableCardViewHolder
 * from the owning RecyclerView, its group, and the city and area.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class RateCardAdapter(private val activity: Activity, private val items: List<ResultGroup>?, private val city: String?, private val area: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mRecyclerView: RecyclerView

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return items?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored so that holders created later can be given the list they live in.
        // onCreateViewHolder relies on this having run, and RecyclerView attaches an adapter
        // before it creates rows.
        mRecyclerView = recyclerView
    }

    /**
     * Returning the position as the view type gives each row its own type. onCreateViewHolder then
     * receives the index as viewType and binds the matching group once, at creation, so
     * onBindViewHolder has nothing to do.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_rate_card, parent, false)
        val n = ExpandableCardViewHolder(v)
        n.bind(activity, mRecyclerView, items!![viewType], city, area)
        return n
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
