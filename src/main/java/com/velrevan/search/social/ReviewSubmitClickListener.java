/*
 * Click handler that asks the adapter's listener to submit a review for a row, using the rating's
 * internal review id and type.
 */
package com.velrevan.search.social;

import android.view.View;

class ReviewSubmitClickListener implements View.OnClickListener {

    final JDSocialPage.SoicalRatingAdapter adapter;

    final RatingsDataModelClass rating;

    final int position;

    ReviewSubmitClickListener(JDSocialPage.SoicalRatingAdapter sRa,RatingsDataModelClass ratingsDataModl,int i) {
        adapter=sRa;
        rating=ratingsDataModl;
        position=i;
    }

    @Override
    public void onClick(View view) {
        // A rating with no internal review id is ignored, and the click then does nothing.
        if (rating.getInternalReviewID() != null) {
            String internalReviewId = rating.getInternalReviewID();
            rating.getDocId();
            adapter.ratingsListener.onReviewSubmitted(position, internalReviewId, rating.getType());
        }
    }
}
