/*
 * Volley success callback for removing a favorite. It accepts the response only when "results" is
 * a JSON object whose "message" is "done" in any letter case. It then sets the row's favactive to
 * "0" and redraws the list. Every other outcome hides progress and shows the try-again toast.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

class FavoriteRemoveListener implements Response.Listener {
    final FriendsRatingPage page;
    final JSONObject favoriteItem;

    FavoriteRemoveListener(FriendsRatingPage page, JSONObject favoriteItem) {
        this.page = page;
        this.favoriteItem = favoriteItem;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        // A response without "results" throws here and goes to the catch below, which shows the retry toast.
        try {
            if (response.get("results") instanceof JSONObject) {
                // A missing or blank message becomes an empty string and takes the else branch.
                // {"message":"DONE"} clears the favorite, but "done " with a trailing space does
                // not, because only the emptiness test trims.
                if (response.optJSONObject("results").optString("message") != null && !response.optJSONObject("results").optString("message").trim().isEmpty() && response.optJSONObject("results").optString("message").equalsIgnoreCase("done")) {
                    favoriteItem.put("favactive", "0");
                    page.ratingsAdapter.notifyDataSetChanged();
                    page.hideProgress();

                } else {
                    // "results" is an object, but its message is not "done".
                    page.hideProgress();
                    LocalList.showToast(page.context, page.getString(R.string.try_again_error));
                }
            } else {
                // "results" is present but is not an object, for example an array or a string.
                page.hideProgress();
                LocalList.showToast(page.context, page.getString(R.string.try_again_error));
            }
        } catch (Exception e) {

            e.printStackTrace();
            page.hideProgress();
            LocalList.showToast(page.context, page.getString(R.string.try_again_error));

        }
    }
}
