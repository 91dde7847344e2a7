/*
 * Wraps one JSONObject, supplied at construction and handed back by getJson.
 */
package com.velrevan.search.social.events;

import org.json.JSONObject;

public class JsonPayload {
    private JSONObject json;

    public JsonPayload(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
