/*
 * Declares how a request reports back: a parsed JSON response with its source and filter count, or
 * an error message.
 */
package com.velrevan.search.resultpage;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseCallback {
    /**
     * May throw JSONException, so a caller must catch it when parsing the response fails.
     */
    void onResponseSuccess(JSONObject response, String source,int filters) throws JSONException;
    void onResponseFailure(String error);
}
