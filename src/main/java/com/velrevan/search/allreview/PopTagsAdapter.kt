/*
 * Lists popular review tags as captions reading "name (pop)", one per entry in data. Each holder
 * sets its click listener once, at creation, and looks up the tag by adapterPosition when clicked,
 * sending it to ReviewTabListener.onTagSelected and logging a pop_tag_click analytics event.
 */
package com.velrevan.search.allreview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.CaptionBinding2
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.reveiwnew.model.ReviewTags

class PopTagsAdapter(
    private val data: ArrayList<ReviewTags>,
    private val allReviewInterface: ReviewTabListener
) : RecyclerView.Adapter<PopTagsAdapter.PopTagViewHolder>() {


    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: PopTagViewHolder, position: Int) {
        // Example: name Clean with pop 12 shows as "Clean (12)".
        holder.binding.labelText.text = data[position].name + " (" + data[position].pop + ")"

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopTagViewHolder {
        return PopTagViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.caption,
                parent,
                false
            )
        )
    }
    inner class PopTagViewHolder(itemView:CaptionBinding2) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView
        init {

            itemView.labelText.setOnClickListener {
                // The index is read when the click happens, so a recycled holder reports the row
                // it is bound to now.
                allReviewInterface.onTagSelected(data[adapterPosition])
                AnalyticsTracker.getInstance().trackEvent("review_section","pop_tag_click")
            }
        }

    }
}
