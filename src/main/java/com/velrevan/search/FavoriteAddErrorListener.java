/*
 * Volley error callback for adding a favorite; it only hides the page's progress indicator, and
 * the row's favorite state stays as it was.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavoriteAddErrorListener implements Response.ErrorListener {
    final FriendsRatingPage page;

    FavoriteAddErrorListener(FriendsRatingPage page) {
        this.page = page;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        page.hideProgress();
    }
}
