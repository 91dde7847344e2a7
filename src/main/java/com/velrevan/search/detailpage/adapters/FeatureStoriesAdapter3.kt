/*
 * Supplies a RecyclerView with one FeatureInStoriesViewHolder per FeatureInStories entry. It also
 * exposes those entries by index through ItemProvider, where getItem goes through getStory and
 * gets null rather than an exception for an index it cannot read. Each holder is bound with its
 * story, its position and the shared VideoPlayerCallback, and a failure while binding one row is
 * swallowed so the other rows still render.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.detailpage.ads.FeatureInStoriesViewHolder
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.social.ItemProvider

class FeatureStoriesAdapter3(
    private var activity: Activity,
    private var data: ArrayList<FeatureInStories>,
    private var callback: VideoPlayerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemProvider {


    override fun getItem(i: Int): Any? {
        return getStory(i)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Any exception from reading the list, such as for a negative index or one equal to the size,
     * is caught and becomes null, so callers of getItem and getStory must handle a null story.
     */
    fun getStory(i: Int): FeatureInStories? {
        return try {
            if (i > data.size)
                null
            else data[i]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Using the position as the view type means a holder is only reused for an item at the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always builds a FeatureInStoriesViewHolder, so this check passes for
        // every holder this adapter creates.
        if (holder is FeatureInStoriesViewHolder) {
            try {
                holder.bind(data[position], position, callback)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without attaching it to parent, because RecyclerView attaches it,
        // and the activity is handed to the holder with the view.
        return FeatureInStoriesViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.featureinstoriesvideofragment, parent, false), activity
        )
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder)
    {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

}
