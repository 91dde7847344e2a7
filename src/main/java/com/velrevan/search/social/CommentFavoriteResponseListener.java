package com.velrevan.search.social;

import com.android.volley.Response;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

/**
 * The FavoriteResponseListener of a comments screen that keeps a ratings list (the original code's
 * second piece of FavoriteResponseListener): toggles the favorite flag locally. A favoriteKey of
 * "0" sets "favactive" to "1". Any other key, including null, sets it to "0".
 */
class CommentFavoriteResponseListener implements Response.Listener {

    JSONObject ratingObject;
    RatingsDataModelClass rating;
    String favoriteState;
    SocialCommentFragment fragment;

    CommentFavoriteResponseListener(SocialCommentFragment snf, String fk, JSONObject rj, RatingsDataModelClass rdmc) {
        fragment = snf;
        favoriteState = fk;
        ratingObject = rj;
        rating = rdmc;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject)response;
        try {
            if (fragment.progressDialog.isShowing()){
                fragment.progressDialog.dismiss();
            }
            // A null reply changes nothing. Only the progress dialog is dismissed.
            if(jsonObject != null){
                if(favoriteState != null && favoriteState.equalsIgnoreCase("0")){
                    // The updated JSON is written back into the review and ratingsMap, so the
                    // adapter and favoriteListener both see the new state.
                    ratingObject.put("favactive", "1"); // change the value locally
                    rating.setTimeLineResponse(ratingObject.toString());
                    fragment.ratingsMap.put(rating.getInternalReviewID(), rating);
                    fragment.commentsAdapter.notifyDataSetChanged();
                    fragment.favoriteListener.onFavoriteChanged(rating);
                } else {
                    ratingObject.put("favactive", "0"); // change the value locally
                    rating.setTimeLineResponse(ratingObject.toString());
                    fragment.ratingsMap.put(rating.getInternalReviewID(), rating);
                    fragment.commentsAdapter.notifyDataSetChanged();
                    fragment.favoriteListener.onFavoriteChanged(rating);
                }
            }
        } catch (Exception e) {
            // A failed JSON put hides the progress and shows the add-favorite error.
            fragment.hideProgress();
            // If an error occurs, this prints the error to the log
            e.printStackTrace();
            LocalList.showMessage(fragment.context, fragment.getString(R.string.favorite_add_error));
        }
    }
}
