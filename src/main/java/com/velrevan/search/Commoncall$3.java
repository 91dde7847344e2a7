/*
 * Volley JSON request that differs from its parent only in its headers, which are read fresh on
 * each getHeaders call from the owning Commoncall's context.
 */
package com.velrevan.search;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

public class Commoncall$3 extends JsonObjectRequest {
    final Commoncall this$0;
    
    public Commoncall$3(Commoncall commoncall, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.this$0 = commoncall;
    }
    
    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // A missing preference yields the empty default, which the check below treats like null.
        String authorization = Prefs.getStringOrDefault(this.this$0.context, "app_auth_node", "");
        // The token itself is not written to the log
        Log.d("Tarvesh", new StringBuilder().append("jsonObject uploadImageStr=").append(authorization == null || authorization.isEmpty() ? authorization : "***").toString());
        // Without a token the returned map is empty, so the request is sent with no Authorization
        // header.
        if (authorization != null && !authorization.isEmpty()) {
            headers.put("Authorization", authorization);
        }
        return headers;
    }
}
