/*
 * Shows review tags as chips in a RecyclerView and can collapse them to the first one to three
 * tags plus a "+N" chip. The init block fixes expanded and visibleCount once from name lengths;
 * getItemCount and onBindViewHolder both read those two fields, which puts the chip at index
 * visibleCount. Plain chip clicks go to ReviewTabListener.onTagSelected; the "+N" chip reports
 * extraTagsFlag and extraTagsPosition to ExtraTagsListener. Chip backgrounds follow tagFilter
 * membership, while the check icon follows each tag's selected flag.
 */
package com.velrevan.search.allreview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.BaseHeaderBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.reveiwnew.model.ReviewTags

class ReviewTagsAdapter(
    data: ArrayList<ReviewTags>,
    private val allReviewInterface: ReviewTabListener,
    private val tagFilter: ArrayList<ReviewTags>,
    private val extraTagsPosition:Int,
    private val extraTagsFlag:Boolean,
    private val showAllTags:Boolean,
    private val extraTagsClicked: ExtraTagsListener
    ) : RecyclerView.Adapter<ReviewTagsAdapter.ReviewTagViewHolder>() {
     /**
      * Same list object as data, not a copy: the caller's later changes show up in binding, but
      * expanded and visibleCount are computed only in init.
      */
     private val reviewTags: ArrayList<ReviewTags> = data
    /**
     * These defaults show every tag, which is what showAllTags and the single-tag case keep.
     */
    private var expanded = true
    private var visibleCount = data.size
    /**
     * The summed name lengths must be strictly below this for the tags to count as fitting.
     */
    private val maxTagLength = 30


    // Collapse the tag row to the tags whose names fit within maxTagLength and show a "+N" chip for the rest
    init {
        if (!showAllTags){
            when(reviewTags.size){
                0, 1->{
                    expanded = true
                }
                2->{
                    // Example: names of length 12 and 20 sum to 32, not under 30, so the row shows
                    // one tag and a "+1" chip.
                    if ((reviewTags[0].name!!.length + reviewTags[1].name!!.length)<maxTagLength){
                        expanded = true
                    }else{
                        expanded = false
                        visibleCount = 1
                    }

                }
                3->{
                    // Tries all three names, then the first two, then the first alone, keeping the
                    // widest prefix that fits.
                    if ((reviewTags[0].name!!.length + reviewTags[1].name!!.length+reviewTags[2].name!!.length)<maxTagLength){
                        expanded = true
                    }else if((reviewTags[0].name!!.length + reviewTags[1].name!!.length)<maxTagLength){
                        expanded = false
                        visibleCount = 2
                    }else{
                        expanded = false
                        visibleCount = 1
                    }

                }
                else->{
                    // Here expanded is always false, since tags past the third are never shown
                    // directly. Example: lengths 10, 12 and 9 sum to 31, but 10+12=22 fits, so
                    // visibleCount is 2.
                    visibleCount = if ((reviewTags[0].name!!.length + reviewTags[1].name!!.length+reviewTags[2].name!!.length)<maxTagLength){
                        3
                    }else if ((reviewTags[0].name!!.length + reviewTags[1].name!!.length)<maxTagLength){
                        2
                    }else{
                        1
                    }
                    expanded = false
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (!showAllTags && !expanded){
            // The extra item is the "+N" chip; five tags with visibleCount 2 give three items.
            visibleCount + 1
        }else{
            reviewTags.size
        }
    }

    override fun onBindViewHolder(holder: ReviewTagViewHolder, position: Int) {
        // Only the item right after the visible tags is the chip, so this index check must agree
        // with getItemCount.
        if (!showAllTags && !expanded && position==visibleCount){
            // N counts the hidden tags: five tags with visibleCount 2 show "+3".
            holder.binding.titleText.text = "+"+(reviewTags.size-position).toString()
            holder.binding.imageView.visibility = View.GONE
            var shouldSelectExtraTag = false
            // The chip is highlighted if any hidden tag is in tagFilter, using ReviewTags equality
            // through contains.
            for (i in position until reviewTags.size){
                if (tagFilter.contains(reviewTags[i])){
                    shouldSelectExtraTag = true
                    break
                }
            }
            if (shouldSelectExtraTag){
                HomepageUtils.applyBackground(VectorApp.getInstance(), holder.binding.layoutRoot,R.drawable.review_tags_selected_background)
                holder.binding.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.white))
            } else{
                HomepageUtils.applyBackground(VectorApp.getInstance(), holder.binding.layoutRoot,R.drawable.review_tags_background)
                holder.binding.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.black_54))
            }
            holder.binding.layoutRoot.setOnClickListener {
                // The click reports the constructor's flag and position, not this item's position.
                extraTagsClicked.onExtraTagsClicked(extraTagsFlag,extraTagsPosition)
            }
        }else{
            holder.binding.titleText.text = reviewTags[position].name
            holder.binding.imageView.visibility = View.VISIBLE
            // The check icon follows the tag's own selected flag, separately from the tagFilter
            // styling below.
            if (reviewTags[position].selected){
                holder.binding.imageView.setImageResource(R.drawable.ic_check_box_filled)
            }else{
                holder.binding.imageView.setImageResource(R.drawable.ic_check_box_unfilled)
            }
            if (tagFilter.contains(reviewTags[position])){
                HomepageUtils.applyBackground(VectorApp.getInstance(), holder.binding.layoutRoot,R.drawable.review_tags_selected_background)
                holder.binding.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.white))
                holder.binding.titleText.typeface = ResourcesCompat.getFont(VectorApp.getInstance(),R.font.roboto_medium)
            } else{
                HomepageUtils.applyBackground(VectorApp.getInstance(), holder.binding.layoutRoot,R.drawable.review_tags_background)
                holder.binding.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.black_54))
                holder.binding.titleText.typeface = ResourcesCompat.getFont(VectorApp.getInstance(),R.font.roboto_regular)
            }
            // The lambda captures position at bind time, so the tag sent is the one bound here.
            holder.binding.layoutRoot.setOnClickListener {
                allReviewInterface.onTagSelected(reviewTags[position])
                AnalyticsTracker.getInstance().trackEvent("review_section","User_tag_click")
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewTagViewHolder {
        return ReviewTagViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.base_header,
                parent,
                false
            )
        )
    }

    inner class ReviewTagViewHolder(itemView:BaseHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {
           val binding = itemView
    }
    /**
     * A fun interface, so callers can pass a lambda for the "+N" click.
     */
    fun interface ExtraTagsListener{
        fun onExtraTagsClicked(shouldAddExtraTag:Boolean,clickPosition:Int)
    }
}
