/*
 * Shows a list of videos in a RecyclerView, with each row a ProductVideoViewHolder built from the
 * product video layout. On binding, the holder receives the activity, its video, the position, the
 * player callback and the whole video list.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.jdmart.bestdeal.ProductVideoViewHolder
import com.velrevan.search.movieresultpage.showtimes.MovieVideoItem

class VideoListAdapter(
    private val activity: DetailActivity,
    private val videos: ArrayList<MovieVideoItem>,
    mFragment: Fragment,
    private val videoListener: VideoPlayerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ProductVideoViewHolder. Any
        // other holder type would throw ClassCastException.
        val videoHolder = holder as ProductVideoViewHolder
        videoHolder.bindVideoList(activity, videos[position], position, videoListener, videos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unlike the quick-info adapters, this inflates with the parent's context.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.jdmart_product_video_layout, parent, false)
        return ProductVideoViewHolder(view)
    }
}
