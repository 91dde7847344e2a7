/*
 * Reverses a tag selection. The tag at the tapped position in selectedTags goes back into
 * unselectedTags, both adapters are notified, the shared map entry for the current rating is
 * refreshed and an analytics event is logged. Unlike adding, removal has no limit check. All
 * steps, including updateGptVisibility, sit inside one try, so a failure skips the rest.
 */
package com.velrevan.search.reveiwnew

import com.velrevan.search.databinding.RatingRowBinding2
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.reveiwnew.model.ReviewTags

internal class TagRemoveListener(private val selectedTags: ArrayList<ReviewTags>,
                                 private val tagAdapterBinding: RatingRowBinding2,
                                 private val unselectedTags:ArrayList<ReviewTags>,
                                 private val ratingAndReview:RatingAndReview,
                                 private val tagSelectionMap:HashMap<String,ArrayList<ReviewTags>>,
                                 private val isPositiveReview:Boolean):
    (Int) -> Unit {
    override fun invoke(position: Int) {
        try{
            //Remove from selceted
            var tagUnSelect=selectedTags.get(position)
            selectedTags.remove(tagUnSelect)
            tagAdapterBinding.rvSelectedTags.adapter!!.notifyItemRemoved(position)

            //Add it back to Unselected

            if(unselectedTags.size>ratingAndReview.tagIndex) {
                // Reinserts at tagIndex - 1 when the list is longer than tagIndex: with tagIndex 3
                // and ten unselected tags, the tag lands at index 2; with three or fewer tags it
                // is appended.
                unselectedTags.add(ratingAndReview.tagIndex-1,tagUnSelect)
                tagAdapterBinding.rvTags.adapter!!.notifyItemInserted(ratingAndReview.tagIndex-1)
            }else{
                unselectedTags.add(tagUnSelect)
                tagAdapterBinding.rvTags.adapter!!.notifyItemInserted(unselectedTags.size-1)
            }

            //Save tags to map
            tagSelectionMap.put("" +ratingAndReview.selectedTypeIndex + ratingAndReview.rating, selectedTags)

            if (isPositiveReview) {
                AnalyticsTracker.getInstance().trackEvent(
                    ratingAndReview.getTrackingLabel(),
                    "tag_click_remp"
                )
            } else {
                AnalyticsTracker.getInstance().trackEvent(
                    ratingAndReview.getTrackingLabel(),
                    "tag_click_remn"
                )
            }

            // Only type index 3 needs the review re-checked.
            if (ratingAndReview.selectedTypeIndex==3)
            {
                ratingAndReview.validateReview(false)
            }

            ratingAndReview.updateGptVisibility()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
