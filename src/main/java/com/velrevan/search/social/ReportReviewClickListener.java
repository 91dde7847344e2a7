/*
 * Click handler that reports a review through the adapter's listener, passing position, review id,
 * type and the rating's document id, with the row's report button locked around the call.
 */
package com.velrevan.search.social;

import android.view.View;

class ReportReviewClickListener implements View.OnClickListener {

    final JDSocialPage.SoicalRatingAdapter adapter;

    final JDSocialPage.SoicalRatingAdapter.SocialRatingHolder holder;

    final int position;

    final String reviewId;

    final String type;

    final RatingsDataModelClass rating;

    ReportReviewClickListener(JDSocialPage.SoicalRatingAdapter sRa,JDSocialPage.SoicalRatingAdapter.SocialRatingHolder sRh,int i,String reviewid,String s
            ,RatingsDataModelClass rd) {

        adapter=sRa;
        holder=sRh;
        position=i;
        reviewId=reviewid;
        type=s;
        rating=rd;
    }

    @Override
    public void onClick(View view) {
        // Both clickable calls wrap the callback on the same thread, so the button is locked only
        // while onReviewReported itself runs, not until any later response.
        holder.reportButton.setClickable(false);
        adapter.ratingsListener.onReviewReported(position, reviewId, type, rating.getDocId());
        holder.reportButton.setClickable(true);
    }
}
