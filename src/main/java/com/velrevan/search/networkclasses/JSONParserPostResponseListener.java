/*
 * Volley success callback that logs the raw response string and, when the string is not empty,
 * tries to parse it as a JSON object. A parse failure is caught and printed, and nothing is
 * returned to the caller or stored in the parser.
 */
package com.velrevan.search.networkclasses;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

public class JSONParserPostResponseListener implements Response.Listener<String> {

    final JSONParserPost parser;

    public JSONParserPostResponseListener(JSONParserPost parser){
        this.parser = parser;
    }

    @Override
    public final void onResponse(final String response) {
        String str = response;
        try {
            Log.d(this.getClass().getSimpleName(), "response=" + str);
            // A null or empty response skips parsing, so it is logged and causes no error.
            if (str != null && !str.isEmpty()) {
                // Malformed text throws JSONException, which is caught and printed below.
                new JSONObject(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
