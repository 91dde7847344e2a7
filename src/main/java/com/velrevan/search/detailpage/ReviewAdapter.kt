/*
 * Lists report reasons, each row a title and subtitle with a radio button. Only one radio stays
 * checked because the adapter remembers the last checked button and unchecks it when another row
 * is tapped, then passes the tapped position to the ReviewSelectListener.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.allreview.ReportReason
import com.velrevan.search.databinding.ReviewItemBinding

class ReviewAdapter(private val data: ArrayList<ReportReason>, val reviewClickListener: ReviewSelectListener) : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {
    /**
     * Null until the first tap; afterwards it holds the checked row's radio view while that row is
     * bound, and null once its view is rebound to another row.
     */
    var selectedButton: AppCompatRadioButton? = null
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.review_item, parent, false) as ReviewItemBinding
        return ReviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.binding.subTitle.text = data[position].subTitle
        holder.binding.title.text = data[position].title
        holder.binding.radio.isChecked = position == selectedPosition
        if (position == selectedPosition) {
            selectedButton = holder.binding.radio
        } else if (selectedButton == holder.binding.radio) {
            selectedButton = null
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    inner class ReviewViewHolder(val binding: ReviewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Tapping row 2 after row 0 checks row 2's radio, unchecks row 0's and reports 2;
            // tapping the same row again only reports it again.
            binding.item.setOnClickListener {
                binding.radio.isChecked = true
                if(selectedButton != null && selectedButton != binding.radio) {
                    selectedButton!!.isChecked = false
                }
                selectedButton = binding.radio
                selectedPosition = adapterPosition
                reviewClickListener.onReviewSelected(adapterPosition)
            }
        }
    }
}
