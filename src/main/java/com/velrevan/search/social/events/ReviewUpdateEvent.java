package com.velrevan.search.social.events;

import org.json.JSONObject;

/**
 * Posted when a review or rating was submitted; carries the reply.
 */
public class ReviewUpdateEvent {

    private final JSONObject result;

    public ReviewUpdateEvent(JSONObject result) {
        this.result = result;
    }

    public JSONObject getResult() {
        return result;
    }

    public JSONObject getSaveList() {
        return result;
    }
}
