/*
 * Holds a JSONObject given at construction and returns that same reference from getJson.
 */
package com.velrevan.search.detailpage.timeslots;

import org.json.JSONObject;

public class JsonWrapper {
    JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
