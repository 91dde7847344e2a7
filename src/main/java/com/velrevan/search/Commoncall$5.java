/*
 * Second Volley error listener bound to a Commoncall; its empty onErrorResponse ignores every
 * VolleyError passed to it.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class Commoncall$5 implements Response.ErrorListener {
    final Commoncall this$0;
    
    public Commoncall$5(Commoncall commoncall) {
        super();
        this.this$0 = commoncall;
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
