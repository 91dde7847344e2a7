/*
 * Click handler that routes a rating row's action button. When the action equals
 * LocalList.valueTwo, the adapter's listener is asked to remove the rating; otherwise it is asked
 * to update it with the stored JSON object.
 */
package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

class RemoveOrUpdateClickListener implements View.OnClickListener {

    final JDSocialPage.SoicalRatingAdapter adapter;

    final String action;

    final JSONObject ratingObject;

    final RatingsDataModelClass rating;

    RemoveOrUpdateClickListener(JDSocialPage.SoicalRatingAdapter sRa,String s,RatingsDataModelClass rMod,JSONObject json) {
        adapter=sRa;
        action=s;
        rating=rMod;
        ratingObject=json;
    }

    @Override
    public void onClick(View view) {
        // equals is called on action, so the action string must not be null.
        if (action.equals(LocalList.valueTwo))
            adapter.ratingsListener.onRatingRemoved(rating);
        else
            adapter.ratingsListener.onRatingUpdated(rating, ratingObject);
    }
}
