package com.velrevan.networklib;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.VectorApp;

import java.util.Map;

/**
 * Sends JSON GET requests through the app's Volley queue. The parameters are appended to the URL
 * as they are given (callers encode the values they need encoded); a null map sends the URL as is.
 */
public class JDNetworkRequester {

    private static JDNetworkRequester instance;

    public static synchronized JDNetworkRequester getInstance() {
        if (instance == null) {
            instance = new JDNetworkRequester();
        }
        return instance;
    }

    public void sendRequest(Map<String, String> params, String url, JDSuccessResponseListener successListener,
                            JDErrorResponseListener errorListener, final Request.Priority priority) {
        StringBuilder fullUrl = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            fullUrl.append(url.contains("?") ? "&" : "?");
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    fullUrl.append("&");
                }
                first = false;
                fullUrl.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, fullUrl.toString(), null,
                successListener, errorListener) {
            @Override
            public Priority getPriority() {
                return priority;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1f));
        request.setShouldCache(false);
        VectorApp.getInstance().addToRequestQueue(request, url);
    }
}
