/*
 * Wraps one JSONObject, set at construction and returned as is by getJson.
 */
package com.velrevan.search.social.events;

import org.json.JSONObject;

public class ApiResponse {
    private JSONObject json;

    public ApiResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

}
