/*
 * Volley success callback for a favorite toggle: it closes the progress dialog, flips the rating's
 * favactive flag away from the state it had before the request, stores the updated JSON for the
 * rating's document and refreshes the rating list. Any exception inside the handler hides the
 * dialog and shows the favorite error message.
 */
package com.velrevan.search.social;

import com.android.volley.Response;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

class FavoriteResponseListener implements Response.Listener {

    JSONObject ratingObject;
    RatingsDataModelClass rating;
    String docId;
    String favoriteState;
    final JDSocialPage page;

    FavoriteResponseListener(JDSocialPage f,String favState, JSONObject ratingObj,RatingsDataModelClass ratingModl ,String docID ){
        page=f;
        favoriteState=favState;
        ratingObject=ratingObj;
        rating=ratingModl;
        docId=docID;
    }

    @Override
    public final void onResponse(Object obj)
    {
        JSONObject response=(JSONObject)obj;


        try {
            if (page.progressDialog.isShowing()) {
                page.progressDialog.dismiss();
            }

            // With a null response nothing is stored, though the dialog has already been
            // dismissed.
            if (response != null) {
                // Example: favoriteState "0" stores favactive "1", while any other value,
                // including null, stores "0".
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
            // Reached on any failure in the block, such as a JSONException from put, so the dialog
            // is hidden again in case the dismiss above was not reached.
            page.hideProgressDialog();
            e.printStackTrace();
            LocalList.showToast(page.context, page.getString(R.string.favorite_add_error));
        }

    }
}
