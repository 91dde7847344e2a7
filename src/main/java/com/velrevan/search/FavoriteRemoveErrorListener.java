/*
 * Volley error callback for removing a favorite; its handler body is empty, so no page or row
 * state changes.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavoriteRemoveErrorListener implements Response.ErrorListener {
    final FriendsRatingPage page;

    FavoriteRemoveErrorListener(FriendsRatingPage page) {
        this.page = page;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
