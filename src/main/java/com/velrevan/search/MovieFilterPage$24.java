/*
 * Volley error listener for MovieFilterPage requests. Its callback body is empty, so a failed
 * request changes nothing on the page.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MovieFilterPage$24 implements Response.ErrorListener {
    final MovieFilterPage page;
    
    MovieFilterPage$24(MovieFilterPage page) {
        this.page = page;
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
