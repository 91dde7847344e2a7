/*
 * Click handler that passes its stored rating, fixed when the handler is built, to the adapter's
 * listener through onRatingLoaded without any checks.
 */
package com.velrevan.search.social;

import android.view.View;

class ShowRatingClickListener implements View.OnClickListener {

    final JDSocialPage.SoicalRatingAdapter adapter;

    final RatingsDataModelClass rating;

    ShowRatingClickListener(JDSocialPage.SoicalRatingAdapter sRa,RatingsDataModelClass ratingsDataModl) {
        adapter=sRa;
        rating=ratingsDataModl;
    }

    @Override
    public void onClick(View view) {
        adapter.ratingsListener.onRatingLoaded(rating);
    }
}
