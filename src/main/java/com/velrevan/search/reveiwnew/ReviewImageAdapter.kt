/*
 * Shows review types as cards sized to a share of the screen width, each with a name and a
 * circular image that switches between selected and unselected art. One card at a time is meant to
 * look selected. The adapter remembers the binding and position of the last card drawn as
 * selected. A tap first reports the position to TypeSelection, then moves the highlight from the
 * remembered card to the tapped one.
 */
package com.velrevan.search.reveiwnew

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.BannerItemBinding
import com.velrevan.search.detailpage.CircleTransformation
import com.velrevan.search.reveiwnew.model.ReviewModel

class ReviewImageAdapter(
    private val activity: Activity,
    private val reviews: ArrayList<ReviewModel>,
    private val typeSelection: TypeSelection,
) :
    RecyclerView.Adapter<ReviewImageAdapter.ReviewImageViewHolder>() {

    /**
     * Binding and position of the card last drawn as selected. They stay null and 0 until a bind
     * or tap selects something.
     */
    private var selectedBinding: BannerItemBinding? = null
    private var selectedPosition: Int = 0

    override fun getItemCount(): Int {
        return reviews.size
    }

    override fun onBindViewHolder(holder: ReviewImageViewHolder, position: Int) {
        holder.binding.nameText.text = reviews[position].name
        // Each bind redraws the card from the item's defaultFType flag, so a recycled card shows
        // that default look rather than one based on selectedPosition.
        updateSelection(reviews[position].defaultFType, holder.binding, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReviewImageAdapter.ReviewImageViewHolder {
        val view = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.banner_item,
            parent,
            false
        ) as BannerItemBinding
        // Each card is 35% of the screen width; for example, a 1080 px wide screen gives (1080 *
        // 0.35).toInt() = 378 px.
        view.root.layoutParams.width =
            (VectorApp.getInstance().resources.displayMetrics.widthPixels * 0.35).toInt()
        return ReviewImageViewHolder(view)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getSelectedBinding(): BannerItemBinding? {
        return selectedBinding
    }

    fun getTypeSelection(): TypeSelection {
        return typeSelection
    }

    /**
     * Applies the selected or unselected background, check icon and image to the given binding.
     * Both branches use !! on the image, so every item must carry a non-null selImage and
     * unSelImage, or this throws.
     */
    fun updateSelection(
        status: Boolean,
        binding: BannerItemBinding, position: Int,
    ) {
        if (status) {
            binding.container.background = ContextCompat.getDrawable(activity, R.drawable.tag_selected)
            binding.checkIcon.visibility = View.VISIBLE
            Glide
                .with(
                    VectorApp.getInstance()
                ).load(reviews[position].selImage!!.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(CircleTransformation(VectorApp.getInstance()))
                .into(binding.imageView)
            // Only the selected branch records state. Unselecting leaves selectedBinding and
            // selectedPosition as they are until the next selection overwrites them.
            selectedBinding = binding
            selectedPosition = position
        } else {
            binding.container.background =
                ContextCompat.getDrawable(activity, R.drawable.tag_unselected)
            binding.checkIcon.visibility = View.GONE
            Glide
                .with(
                    VectorApp.getInstance()
                ).load(reviews[position].unSelImage!!.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(CircleTransformation(VectorApp.getInstance()))
                .into(binding.imageView)
        }

    }


    inner class ReviewImageViewHolder(itemView: BannerItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val binding = itemView

        init {
            itemView.root.setOnClickListener {
                // The position is reported on every tap, even for the card already selected or
                // when no card is selected yet; in those cases the highlight does not move.
                typeSelection.select(adapterPosition)
                // Move the selection from the previously selected item to this one
                getSelectedBinding()?.let { selectedBinding ->
                    if (selectedBinding != binding) {
                        updateSelection(false, selectedBinding, getSelectedPosition())
                        updateSelection(true, binding, adapterPosition)
                    }
                }
            }
        }

    }

}
