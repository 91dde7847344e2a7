/*
 * Lists featured stories using a single kind of row, giving each FeatureInStories to a
 * FeatureStoryViewHolder together with the activity, the NewDetailsPojo and the position. It also
 * serves items through ItemProvider, where getItem delegates to getFeature.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.detailpage.ads.FeatureStoryViewHolder
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.social.ItemProvider

class FeatureStoriesAdapter2(
    private val activity: Activity,
    private val pojo: NewDetailsPojo,
    private val features: ArrayList<FeatureInStories>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() , ItemProvider {

    override fun getItemCount(): Int {
        return features.size
    }

    override
    fun getItem(position: Int): Any? {
        return getFeature(position)
    }

    fun getFeature(position: Int): FeatureInStories? {
        // Any index failure, including a position equal to the list size, is caught, and null is
        // returned instead of throwing.
        var mData: FeatureInStories? = null
        try {
            if (position <= features.size) {
                mData = features[position]
            }
        } catch (e: Exception) {
        }
        return mData
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        val holder: RecyclerView.ViewHolder

        view = LayoutInflater.from(parent.context).inflate(R.layout.feature_story_item, parent, false)
        // Every row uses the same layout and holder type, since viewType is never checked.
        holder = FeatureStoryViewHolder(view, activity)

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding only happens when the holder is a FeatureStoryViewHolder, and each bind also
        // writes a fixed debug log line.
        if (holder is FeatureStoryViewHolder) {
            JdMartUtils.logDebug("video page url 123=>")
            holder.bind(activity, pojo, features.get(position), position)
        }
    }

}
