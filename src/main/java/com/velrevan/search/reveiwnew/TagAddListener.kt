/*
 * Moves a tapped tag from the unselected list to the selected list, keeps both RecyclerView
 * adapters in step, saves the selection under a rating key and logs an analytics event. It is
 * invoked with the tapped row's position in unselectedTags. It changes the same ArrayList
 * instances that the adapters and tagSelectionMap hold, so callers see the change without any
 * copying.
 */
package com.velrevan.search.reveiwnew

import android.widget.Toast

import com.velrevan.search.databinding.RatingRowBinding2
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.reveiwnew.model.ReviewTags

internal class TagAddListener(private val selectedTags: ArrayList<ReviewTags>,
                              private val ratingAndReview:RatingAndReview,
                              private val unselectedTags:ArrayList<ReviewTags>,
                              private val tagAdapterBinding:RatingRowBinding2,
                              private val tagSelectionMap:HashMap<String,ArrayList<ReviewTags>>,
                              private val isPositiveReview:Boolean):
    (Int) -> Unit {
    override fun invoke(position: Int) {
        // Caps the selection at questions.limit: with a limit of 5, four selected tags allow the
        // add, while five show the toast instead.
        if (selectedTags.size < ratingAndReview.reviewModel.questions!!.limit) {
            try {
                //Add to Selected
                var selectTag = unselectedTags.get(position)
                selectedTags.add(selectTag)
                // add appends, so the new tag is always at size - 1.
                tagAdapterBinding.rvSelectedTags.adapter!!.notifyItemInserted(selectedTags.size - 1)
                //Remove From Unselected
                unselectedTags.remove(selectTag)
                tagAdapterBinding.rvTags.adapter!!.notifyItemRemoved(position)

                //Save tags to map
                tagSelectionMap.put(
                    "" + ratingAndReview.selectedTypeIndex + ratingAndReview.rating,
                    selectedTags
                )
                tagAdapterBinding.searchLayout.etSearch.setText("")

                if (isPositiveReview) {
                    AnalyticsTracker.getInstance().trackEvent(
                        ratingAndReview.getTrackingLabel(),
                        "tag_click_addp"
                    )

                } else {
                    AnalyticsTracker.getInstance().trackEvent(
                        ratingAndReview.getTrackingLabel(),
                        "tag_click_addn"
                    )
                }
                // Only type index 3 re-validates the review after the change.
                if (ratingAndReview.selectedTypeIndex == 3) {
                    ratingAndReview.validateReview(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even when the try block threw, because any exception there is only printed.
            ratingAndReview.updateGptVisibility()


        } else {
            Toast.makeText(
                ratingAndReview, "Cannot Select more than ${ratingAndReview.reviewModel.questions!!.limit}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
