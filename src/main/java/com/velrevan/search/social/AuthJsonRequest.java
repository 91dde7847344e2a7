/*
 * Volley JSON request that attaches an Authorization header read from the app's stored
 * preferences, using the page as the context for that read.
 */
package com.velrevan.search.social;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;

import java.util.HashMap;
import java.util.Map;

class AuthJsonRequest extends JsonObjectRequest {

    final JDSocialPage page;

    AuthJsonRequest(JDSocialPage ftlp,String s,Response.Listener response,Response.ErrorListener error) {
        // The string is passed through to Volley as the request URL, together with the success and
        // error callbacks.
        super(s,response,error);
        page=ftlp;
    }

    @Override
    public final Map<String, String> getHeaders()
            throws AuthFailureError
    {
        // A new map is built on every call, and when the stored value is null or empty no
        // Authorization header is sent at all.
        Map<String, String> m = new HashMap<>();
        String s = Prefs.getStringOrDefault(page, "app_auth_node", "");
        if (s != null && !s.isEmpty())
            m.put("Authorization", s);
        return m;
    }
}
