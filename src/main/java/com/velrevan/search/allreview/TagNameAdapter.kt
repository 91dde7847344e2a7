/*
 * Shows each review tag's name as a label and sends the tapped tag to
 * ReviewTabListener.onTagSelected. The listener is set once per holder, and the tag is resolved
 * from adapterPosition at click time.
 */
package com.velrevan.search.allreview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.LabelItemBinding
import com.velrevan.search.reveiwnew.model.ReviewTags

class TagNameAdapter(
    private val data: ArrayList<ReviewTags>,
    private val allReviewInterface: ReviewTabListener
) : RecyclerView.Adapter<TagNameAdapter.TagNameViewHolder>() {





    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: TagNameViewHolder, position: Int) {
        // Only the name is shown; neither the selected flag nor any count is used here.
        holder.binding.labelText.text = data[position].name
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagNameViewHolder {
        return TagNameViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.label_item,
                parent,
                false
            )
        )
    }
    inner class TagNameViewHolder(itemView: LabelItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView
        init {

            // The click goes through adapterPosition rather than a bound position, so it stays
            // correct after the holder is rebound to another row.
            itemView.labelText.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) allReviewInterface.onTagSelected(data[pos])
            }
        }

    }
}
