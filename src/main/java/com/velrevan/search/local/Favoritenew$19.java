/*
 * Volley error listener for the outer activity; its callback body is empty, so a failed request
 * causes no change here.
 */
package com.velrevan.search.local;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class Favoritenew$19 implements Response.ErrorListener{

    final Favoritenew this$0;
    
    Favoritenew$19(Favoritenew favoritenew)
    {
        this$0 = favoritenew;
    }

    public final void onErrorResponse(VolleyError volleyerror)
    {
    }
}
