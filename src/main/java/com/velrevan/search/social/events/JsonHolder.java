/*
 * Wraps one JSONObject, set at construction and returned unchanged by getJson.
 */
package com.velrevan.search.social.events;

import org.json.JSONObject;

public class JsonHolder {
    private JSONObject json;

    public JsonHolder(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
