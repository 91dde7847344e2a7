/*
 * Lists feature stories as video rows. Each row is a FeatureVideoViewHolder built with the
 * activity, the story listener and an optional video gallery fragment, then bound with the shared
 * NewDetailsPojo, the story and its position. Through ItemProvider, other code can also fetch the
 * story at a position and gets null instead of an exception when that position has no story.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.detailpage.ads.FeatureStoryListener
import com.velrevan.search.detailpage.ads.FeatureVideoViewHolder
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.fragments.VideoGalleryFragment
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.social.ItemProvider

class FeatureStoriesAdapter(
    private val activity: Activity,
    private val data: NewDetailsPojo,
    private val featureList: ArrayList<FeatureInStories>,
    private val videoInterface: FeatureStoryListener,
    private var videoGallery: VideoGalleryFragment?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemProvider {

    /**
     * Get the total number of items in the list.
     *
     * @return the size of the list
     */
    override fun getItemCount(): Int = featureList.size

    /**
     * ItemProvider's untyped lookup delegates to getFeatureAt, so callers share its null-on-miss
     * behaviour.
     */
    override fun getItem(position: Int): Any? {
        return getFeatureAt(position)
    }

    fun getFeatureAt(position: Int): FeatureInStories? {
        var featureAt: FeatureInStories? = null
        try {
            // A negative position also throws here, and the catch turns it into null as well.
            featureAt = if (position <= featureList.size) featureList[position] else null
        } catch (e: Exception) {
            // an index past the end is caught and yields null
        }
        return featureAt
    }

    /**
     * Bind the data to the ViewHolders according to their type.
     *
     * @param holder   the ViewHolder for the item
     * @param position the position of the item in the list
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only FeatureVideoViewHolder is ever created below, so every bound row takes this branch.
        when (holder) {
            is FeatureVideoViewHolder -> {
                holder.bind(activity, data, featureList[position], position)
            }
        }
    }

    /**
     * Create a new ViewHolder and inflate the item layout.
     *
     * @param parent   the parent ViewGroup
     * @param viewType the view type of the new View
     * @return the new ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val infltor = LayoutInflater.from(parent.context)
        val layout = infltor.inflate(R.layout.feature_video_container,parent,false)
        // videoGallery may be null, and the holder receives it as it is.
        return FeatureVideoViewHolder(layout,activity,videoInterface,videoGallery)
    }
}
