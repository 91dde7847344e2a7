/*
 * Binds a product-detail section that shows the seller's rating badge, rating description and
 * rating count. bind swaps in the latest ProductDetailAdapterModel, then fills each part in its
 * own try block, so a bad rating value does not stop the count and description from being shown.
 * Any wider failure is swallowed and leaves the views as they were.
 */
package com.velrevan.search.jdmart.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ProductDetailItemBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel
import com.velrevan.search.jdmart.ProductDetails.model.Sections

class SellerRatingViewHolder(
    itemBinding: ProductDetailItemBinding,
    private var mainModel: ProductDetailAdapterModel,
    private val sections: Sections
) :
    RecyclerView.ViewHolder(itemBinding.root) {
    private val binding: ProductDetailItemBinding?

    init {
        this.binding = itemBinding
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        mainModelData: ProductDetailAdapterModel
    ) {
        mainModel = mainModelData
        try {
            // The section title is overwritten only when the section has a non-empty name.
            if (sections.name != null && sections.name!!.isNotEmpty()) {
                binding!!.sectionTitle.text = sections.name
            }
            val sellerRatingModel = mainModel.sellerRatingModel
            try {
                val rating = sellerRatingModel.compRating.toFloat()
                if (rating > 0) {
                    binding!!.ratingValue.text = rating.toString()
                    binding!!.ratingValue.visibility = View.VISIBLE
                } else {
                    binding!!.ratingValue.visibility = View.GONE
                }
                // The whole part of the rating indexes the colour list; for example, 3.8 gives
                // index 3, and any rating of 5 or more falls back to index 4, so the list needs at
                // least five entries.
                val cnt = sellerRatingModel.compRating.toFloat().toInt()
                // The badge background must be a GradientDrawable for this cast to succeed;
                // otherwise this block's catch skips the colour.
                val background = binding!!.ratingValue.background as GradientDrawable
                if (cnt < 5) {
                    background.setColor(
                        Color.parseColor(
                            mainModel.allReviewDataClass.clrRange!![cnt].clrCode
                        )
                    )
                } else {
                    background.setColor(
                        Color.parseColor(
                            mainModel.allReviewDataClass.clrRange!![4].clrCode
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // The description and count are touched only when totalRating is present and not
                // "0"; otherwise both views keep their layout defaults.
                if (sellerRatingModel.totalRating.isNotEmpty() && sellerRatingModel.totalRating != "0"
                ) {
                    if (sellerRatingModel.ratingDesc.isNotEmpty()) {
                        // ratingDesc is rendered as HTML, so any markup in it formats the
                        // description.
                        binding!!.ratingDescription.text =
                            Html.fromHtml(sellerRatingModel.ratingDesc)
                        binding!!.ratingDescription.visibility = View.VISIBLE
                    } else {
                        binding!!.ratingDescription.visibility = View.GONE
                    }
                    if (HomepageUtils.isNonEmpty(sellerRatingModel.totalRating) && !"0".equals(
                            sellerRatingModel.totalRating,
                            ignoreCase = true
                        )
                    )
                        // Produces text such as "12 " followed by the localized rating label.
                        binding.ratingCount.text = sellerRatingModel.totalRating + " " + VectorApp.getInstance().resources.getString(
                            R.string.rating
                        )
                    else {
                        binding.ratingCount.text = VectorApp.getInstance().resources.getString(R.string.rating)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (_: Exception) {
        }
    }


}
