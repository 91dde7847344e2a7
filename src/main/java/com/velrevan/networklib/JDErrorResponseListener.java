package com.velrevan.networklib;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.local.LocalList;

/**
 * Error listener of a JDNetworkRequester request; super logs the failed URL and the error.
 */
public class JDErrorResponseListener implements Response.ErrorListener {

    protected final String url;

    public JDErrorResponseListener(String url) {
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LocalList.logMessage("error of " + url + " : " + error);
    }
}
