/*
 * Lists tag names in a RecyclerView using the message_base layout and forwards each tap to
 * tagSelection with the row's current position. The adapter reads the caller's ArrayList directly,
 * so callers must notify it after they change that list.
 */
package com.velrevan.search.reveiwnew

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.databinding.MessageBase
import com.velrevan.search.reveiwnew.model.ReviewTags

class TagAdapter(activity : Activity , private val data : ArrayList<ReviewTags> , val tagSelection : TagSelection ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() : Int = data.size


    override fun onBindViewHolder(holder : RecyclerView.ViewHolder , position : Int) {
        if (holder is TagViewHolder) {
            holder.binding.messageText.text = data.get(position).name
        }
    }

    /**
     * The cast holds because message_base inflates to its generated MessageBase binding.
     */
    override fun onCreateViewHolder(
        parent : ViewGroup , viewType : Int
    ) : RecyclerView.ViewHolder =
        TagViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context) ,
                R.layout.message_base ,
                parent ,
                false
            ) as MessageBase
        )


    inner class TagViewHolder(val binding : MessageBase) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.messageText.setOnClickListener {
                // adapterPosition reflects pending inserts and removals, so the index matches the
                // list; during a removal animation it can be RecyclerView.NO_POSITION.
                tagSelection.select(adapterPosition)
            }
        }
    }
}
