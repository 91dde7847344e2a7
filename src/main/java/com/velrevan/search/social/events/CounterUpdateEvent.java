package com.velrevan.search.social.events;

import org.json.JSONObject;

/**
 * Carries the JSON of a counter update for the footer tabs ("key", "updatecounteronclick",
 * "updatecounteronadd").
 */
public class CounterUpdateEvent {

    private final JSONObject data;

    public CounterUpdateEvent(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getJson() {
        return data;
    }
}
