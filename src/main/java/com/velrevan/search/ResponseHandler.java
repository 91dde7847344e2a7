/*
 * Declares callbacks for a JSON success labelled by a tag string, or a failure message.
 */
package com.velrevan.search;

import org.json.JSONObject;

public interface ResponseHandler
{
    void onJsonResponse(JSONObject successJson, String tag);
    void onResponseFailure(String err);
}
