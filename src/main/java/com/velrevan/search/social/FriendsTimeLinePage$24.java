/*
 * Volley error callback that hands every request failure to
 * FriendsTimeLinePage.handleRequestError, with no toast or row update of its own.
 */
package com.velrevan.search.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FriendsTimeLinePage$24 implements Response.ErrorListener {
    final FriendsTimeLinePage this$0;

    FriendsTimeLinePage$24(final FriendsTimeLinePage this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        this.this$0.handleRequestError();
    }
}
