/*
 * Shows up to ten review tag names in a RecyclerView, each row inflated from the message layout
 * through data binding. Tapping a row's text passes its adapter position to the shared
 * TagSelection, and that callback decides what the selection means.
 */
package com.velrevan.search.reveiwnew

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.MessageBinding
import com.velrevan.search.reveiwnew.model.ReviewTags

class ReviewTagAdapter(
    activity: Activity,
    private val tags: ArrayList<ReviewTags>,
    val tagSelection: TagSelection,
) :
    RecyclerView.Adapter<ReviewTagAdapter.ReviewTagViewHolder>() {

    // At most this many tags are shown
    private var maxItems = 10


    override fun getItemCount(): Int {
        // Caps the row count at maxItems. With 15 tags only positions 0 to 9 are ever bound; with
        // 4 tags all 4 show.
        return if (tags.size > maxItems) maxItems else tags.size
    }

    override fun onBindViewHolder(holder: ReviewTagViewHolder, position: Int) {
        holder.binding.messageText.text = tags[position].name
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReviewTagAdapter.ReviewTagViewHolder {
        val view = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.message,
            parent,
            false
        )
        // The cast relies on the message layout generating MessageBinding; any other binding type
        // throws ClassCastException here.
        return ReviewTagViewHolder(view as MessageBinding)
    }


    inner class ReviewTagViewHolder(itemView: MessageBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val binding = itemView

        init {
            itemView.messageText.setOnClickListener {
                tagSelection.select(adapterPosition)
            }
        }

    }

}
