package com.velrevan.search.social;

import com.android.volley.Response;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

/**
 * Success callback for a favorite toggle. It flips the stored favactive flag for this doc and
 * redraws the list.
 */
class FavoriteResponseListener implements Response.Listener {

    JSONObject ratingObject;
    RatingsDataModelClass rating;
    String docId;
    String favoriteState;
    final JDSocialPage page;
    SocialCommentFragment fragment;

    FavoriteResponseListener(JDSocialPage f,String favState, JSONObject ratingObj,RatingsDataModelClass ratingModl ,String docID ){
        page=f;
        favoriteState=favState;
        ratingObject=ratingObj;
        rating=ratingModl;
        docId=docID;
    }

    /**
     * For SocialCommentFragment: toggles the favorite flag locally. A favoriteKey of "0" sets
     * "favactive" to "1". Any other key, including null, sets it to "0".
     */
    FavoriteResponseListener(SocialCommentFragment snf, String fk, JSONObject rj, RatingsDataModelClass rdmc) {
        this(null, fk, rj, rdmc, null);
        fragment = snf;
    }

    @Override
    public final void onResponse(Object obj)
    {
        if (fragment != null) {
            onCommentResponse(obj);
            return;
        }
        JSONObject response=(JSONObject)obj;


        // Any exception, such as a JSONException from put, hides the dialog and shows the favorite
        // error toast instead.
        try {
            if (page.progressDialog.isShowing()) {
                page.progressDialog.dismiss();
            }

            // A null response changes nothing beyond closing the dialog.
            if (response != null) {
                // favoriteState holds the state before the tap: "0" becomes "1"; any other value,
                // null included, becomes "0".
                if (favoriteState != null && favoriteState.equalsIgnoreCase("0")) {
                    ratingObject.put("favactive", "1");
                    page.storeTimeLineResponse(rating, docId, ratingObject.toString());
                    page.ratingHolder.adapter.refresh();
                } else {
                    ratingObject.put("favactive", "0");
                    page.storeTimeLineResponse(rating, docId, ratingObject.toString());
                    page.ratingHolder.adapter.refresh();
                }
                page.ratingHolder.adapter.refresh();
            }
        } catch (Exception e) {
            page.hideProgressDialog();
            e.printStackTrace();
            LocalList.showToast(page.context, page.getString(R.string.favorite_add_error));
        }

    }

    private void onCommentResponse(Object response) {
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
