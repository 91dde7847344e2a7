/*
 * Volley error listener tied to a Commoncall; its onErrorResponse takes no action, so the
 * VolleyError it receives is dropped.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class Commoncall$2 implements Response.ErrorListener {
    final Commoncall this$0;
    
    public Commoncall$2(Commoncall commoncall) {
        super();
        this.this$0 = commoncall;
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
