/*
 * JSON request for the activity that adds an Authorization header holding the stored
 * "app_auth_node" value.
 */
package com.velrevan.search;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

class CommonAutoSuggestActivity$14
        extends JsonObjectRequest
{
    final CommonAutoSuggestActivity activity;

    CommonAutoSuggestActivity$14(CommonAutoSuggestActivity CommonAutoSuggestActivity, String paramString, Response.Listener paramListener, Response.ErrorListener paramErrorListener) {
        super(paramString, paramListener , paramErrorListener);
        activity = CommonAutoSuggestActivity;
    }

    @Override
    public final java.util.Map<String, String> getHeaders()
            throws AuthFailureError
    {
        // The header is added only when the stored value is non-empty. The "" default means a
        // missing key sends no Authorization header at all.
        java.util.Map headers = new HashMap();
        String auth_node = Prefs.getStringOrDefault(this.activity, "app_auth_node", "");
        if ((auth_node != null) && (!auth_node.isEmpty())) {
            headers.put("Authorization", auth_node);
        }
        return headers;
    }
}
