/*
 * Click handler that reports a review to the adapter's listener with its position, review id, type
 * and the rating's document id, read at click time rather than at construction.
 */
package com.velrevan.search.social;

import android.view.View;

class ReportClickListener implements View.OnClickListener {

    final JDSocialPage.SoicalRatingAdapter adapter;

    final int position;

    final String reviewId;

    final String type;

    final RatingsDataModelClass rating;

    ReportClickListener(JDSocialPage.SoicalRatingAdapter sRa,int i,String reviewid,String s,RatingsDataModelClass rd) {
        adapter=sRa;
        position=i;
        reviewId=reviewid;
        type=s;
        rating=rd;
    }

    @Override
    public void onClick(View view) {
        adapter.ratingsListener.onReviewReported(position, reviewId, type, rating.getDocId());
    }
}
