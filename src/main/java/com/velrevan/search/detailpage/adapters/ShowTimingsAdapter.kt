/*
 * Shows one row per ResultDetails entry. Each row is a ShowtimesViewHolder inflated from the
 * show-timings date layout and bound with the activity, the entry and the shared
 * MovieDetailsModel.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.detailpage.ResultDetails
import com.velrevan.search.detailpage.ads.ShowtimesViewHolder
import com.velrevan.search.detailpage.gl.MovieDetailsModel

class ShowTimingsAdapter(
    private val items: ArrayList<ResultDetails>,
    private val activity: Activity,
    private val movieDetailsModel: MovieDetailsModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns a ShowtimesViewHolder, so this check always passes.
        if(holder is ShowtimesViewHolder) {
            holder.bind(activity,items[position],movieDetailsModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val infltor = LayoutInflater.from(parent.context)
        val layout = infltor.inflate(R.layout.movie_show_timings_date_items,parent,false)
        return ShowtimesViewHolder(layout)
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }



}
