/*
 * Fills one RecyclerView row with a product's overall rating and up to four animated sub-rating
 * bars. The constructor reads the rating and rating count from the product detail model. If there
 * are ratings, it shows the header views and subscribes to the user-review LiveData of the hosting
 * MPProductDetailActivity; otherwise it hides every section. Each review emission goes through
 * updateSubRatings, which stores the data on the holder, shows or hides the sub-rating layout, and
 * calls bindRatingBars to fill the fixed rows. The Activity passed in must be of that activity
 * type, because the constructor casts it and uses it as the lifecycle owner.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.detailpage.ProgressBarAnimation
import com.velrevan.search.detailpage.detailsbean.RatingnewBean
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.UserReviewData
import com.velrevan.search.util.AppUtils
import com.visa.R

import java.util.Locale

/**
 * The product model is read only in the constructor, so any later change reaches this row only
 * through the review LiveData observer.
 */
class ProductRatingViewHolder(
    mView: View,
    private val activity: Activity,
    mpProductDetailModel: MpProductDetailModel
) :
    RecyclerView.ViewHolder(mView) {
    private val label: TextView
    private val ratingValue: TextView
    private val ratingText: TextView
    private val container: RelativeLayout
    private val topLayout: LinearLayout
    /**
     * Holds the last value delivered by the review LiveData; it is null until the first emission,
     * or after a null one.
     */
    private var reviewData: UserReviewData? = null

    /**
     * Wraps the sub-rating rows; only updateSubRatings and the no-ratings branch change its
     * visibility.
     */
    private val subRatingLayout: LinearLayout

    init {
        this.label = mView.findViewById(R.id.text)
        this.ratingValue = mView.findViewById(R.id.ratingvalue)
        this.ratingText = mView.findViewById(R.id.ratingTxt)
        val info: TextView = mView.findViewById(R.id.info)
        this.container = mView.findViewById(R.id.layout)
        this.topLayout = mView.findViewById(R.id.topLay)
        this.subRatingLayout = mView.findViewById(R.id.subrating)
        // The count string is parsed as an integer. With zero ratings all four sections are hidden
        // and no observer is registered, so sub-ratings never appear for this holder.
        if (mpProductDetailModel.productDetail.ratingcnt.toInt() > 0) {
            topLayout.visibility = View.VISIBLE
            label.visibility = View.VISIBLE
            container.visibility = View.VISIBLE
            ratingValue.text = mpProductDetailModel.productDetail.rating
            // Shows the count, so "12" becomes "12 Ratings". It then registers an observer tied to
            // the activity's lifecycle, so each later review emission is routed through
            // updateSubRatings with this holder and view.
            ratingText.text = mpProductDetailModel.productDetail.ratingcnt + " Ratings"
            (activity as MPProductDetailActivity).getProductDetailViewModel().getUserReviewLiveData().observe(
                activity, { reviewData: UserReviewData? ->
                    ProductRatingViewHolder.updateSubRatings(
                        this,
                        mView,
                        reviewData
                    )
                })
        } else {
            label.visibility = View.GONE
            topLayout.visibility = View.GONE
            container.visibility = View.GONE
            subRatingLayout.visibility = View.GONE
        }
    }

    // Only the first four sub-ratings have rows in the layout.
    fun bindRatingBars(ratingList: List<RatingnewBean>, mView: View) {
        try {
            // An empty list hides the divider and touches no rows; a non-empty list shows the
            // divider before the rows are filled.
            if (ratingList.size > 0) {
                mView.findViewById<View>(R.id.product_rating_view_div).visibility = View.VISIBLE
                var i = 0
                val len = ratingList.size
                while (i < len) {
                    val ratingBean = ratingList[i]
                    val title: TextView
                    val value: TextView
                    val progressBar: ProgressBar
                    // The index picks the row's fixed view ids; indexes above 3 match no branch
                    // and are skipped.
                    when (i) {
                        0 -> {
                            title = mView.findViewById(R.id.category_name1)
                            value = mView.findViewById(R.id.rating_txt1)
                            progressBar = mView.findViewById(R.id.progressBar1)
                            // A null, empty or non-numeric average counts as 0, and "4.5" gives
                            // 4.5f.
                            val rating = if (ratingBean.getAvgrat() != null && 0 != ratingBean.getAvgrat().length) {
                                ratingBean.getAvgrat().toFloatOrNull() ?: 0.0f
                            } else {
                                0.0f
                            }
                            // A zero rating is shown as it is, and the bar animates to a target
                            // of 0.
                            value.text = formatRating(rating)
                            animate(progressBar, rating)
                            // Only this first row checks for a null or blank type; the other rows
                            // format the type unconditionally, lowercased with the default locale.
                            if (ratingBean.getRateType() != null && ratingBean.getRateType().trim { it <= ' ' }.length > 0) {
                                title.text =
                                    AppUtils.capitalizeWords(ratingBean.getRateType().lowercase(Locale.getDefault()))
                            }
                        }

                        1 -> {
                            title = mView.findViewById(R.id.category_name2)
                            value = mView.findViewById(R.id.rating_txt2)
                            progressBar = mView.findViewById(R.id.progressBar2)
                            // Parsed the same way as the first row.
                            val avgType: String = ratingBean.getAvgrat() ?: ""
                            val rating = if (0 != avgType.length) {
                                avgType.toFloatOrNull() ?: 0.0f
                            } else {
                                0.0f
                            }
                            value.text = formatRating(rating)
                            animate(progressBar, rating)
                            title.text =
                                AppUtils.capitalizeWords(ratingBean.getRateType().lowercase(Locale.getDefault()))
                        }

                        2 -> {
                            title = mView.findViewById(R.id.category_name3)
                            value = mView.findViewById(R.id.rating_txt3)
                            progressBar = mView.findViewById(R.id.progressBar3)
                            val avgType: String = ratingBean.getAvgrat() ?: ""
                            val rating = if (0 != avgType.length) {
                                avgType.toFloatOrNull() ?: 0.0f
                            } else {
                                0.0f
                            }
                            value.text = formatRating(rating)
                            animate(progressBar, rating)
                            title.text =
                                AppUtils.capitalizeWords(ratingBean.getRateType().lowercase(Locale.getDefault()))
                        }

                        3 -> {
                            title = mView.findViewById(R.id.category_name4)
                            value = mView.findViewById(R.id.rating_txt4)
                            progressBar = mView.findViewById(R.id.progressBar4)
                            val avgType: String = ratingBean.getAvgrat() ?: ""
                            val rating = if (0 != avgType.length) {
                                avgType.toFloatOrNull() ?: 0.0f
                            } else {
                                0.0f
                            }
                            value.text = formatRating(rating)
                            animate(progressBar, rating)
                            title.text =
                                AppUtils.capitalizeWords(ratingBean.getRateType().lowercase(Locale.getDefault()))
                        }
                    }
                    i++
                }
            } else {
                mView.findViewById<View>(R.id.product_rating_view_div).visibility = View.GONE
            }
        } catch (e: Exception) {
            // A lookup failure is only logged; rows bound before the failure keep their new
            // values.
            e.printStackTrace()
        }
    }

    // Shows at most the first three characters of the rating, e.g. "4.5".
    private fun formatRating(rating: Float): String {
        val text = rating.toString()
        // For example, 4.25f becomes "4.25" and is cut to "4.2", while 4.0f stays "4.0"; the value
        // is cut, not rounded.
        return if (text.trim { it <= ' ' }.length > 3) text.substring(0, 3) else text
    }

    private fun animate(progressBar: ProgressBar, rating: Float) {
        // Scales the 0–5 rating to a 0–100 target, so 4.5 gives 90, and passes 0 as the starting
        // value.
        val animation: Animation = ProgressBarAnimation(progressBar, 0.0f, (rating / 5 * 100).toInt())
        // The bar fills over one second.
        animation.duration = 1000L
        progressBar.startAnimation(animation)
    }

    companion object {
        private fun updateSubRatings(
            holder: ProductRatingViewHolder,
            mView: View,
            reviewData: UserReviewData?
        ) {
            try {
                // The value is stored before the null check, so a null emission clears the
                // previous data.
                holder.reviewData = reviewData
                if (reviewData != null) {
                    if (reviewData.ratingnewBeans.size > 0) {
                        holder.subRatingLayout.visibility = View.VISIBLE
                        // The !! holds because reviewData was just stored and checked to be
                        // non-null.
                        holder.bindRatingBars(holder.reviewData!!.ratingnewBeans, mView)
                    } else {
                        holder.subRatingLayout.visibility = View.GONE
                    }
                } else {
                    holder.subRatingLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Any exception that escapes this update hides the sub-rating section instead of
                // leaving it half shown.
                holder.subRatingLayout.visibility = View.GONE
            }
        }
    }
}
