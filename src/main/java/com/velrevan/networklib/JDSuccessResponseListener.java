package com.velrevan.networklib;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

/**
 * Success listener of a JDNetworkRequester request; it knows the URL it was made for, and
 * subclasses handle the response after calling super, which logs it.
 */
public class JDSuccessResponseListener implements Response.Listener<JSONObject> {

    protected final String url;

    public JDSuccessResponseListener(String url) {
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        LocalList.logMessage("response of " + url + " : " + response);
    }
}
