/*
 * Callback for a request: success receives the JSON body, request code and posted parameters;
 * failure receives a string.
 */
package com.velrevan.search.jdmart;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public interface ResponseListener
{
    void onResponseSuccess(JSONObject responseBody, String requestCode, LinkedHashMap<String, String> postParams);
    void onResponseFailure(String data);
}
