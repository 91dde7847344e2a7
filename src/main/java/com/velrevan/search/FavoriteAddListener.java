/*
 * Volley success callback for adding a favorite: it closes the progress dialog, marks the row's
 * JSON object with favactive "1" and redraws the list. The response body itself is not read.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

class FavoriteAddListener implements Response.Listener {
    final FriendsRatingPage page;
    final JSONObject favoriteItem;

    FavoriteAddListener(FriendsRatingPage page, JSONObject favoriteItem) {
        this.page = page;
        this.favoriteItem = favoriteItem;
    }

    @Override
    public final void onResponse(Object obj) {

        try {
            if (page.progressDialog.isShowing()) {
                page.progressDialog.dismiss();
            }

            // Changes the shared row object in place, so notifyDataSetChanged redraws it as a
            // favorite; a JSONException here goes to the catch, which shows the add-error toast.
            favoriteItem.put("favactive", "1");
            page.ratingsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            page.hideProgress();
            e.printStackTrace();
            LocalList.showToast(page.context, page.getString(R.string.favorite_add_error));
        }
    }
}
