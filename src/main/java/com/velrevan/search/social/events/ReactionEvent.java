package com.velrevan.search.social.events;

import org.json.JSONObject;

/**
 * Carries the JSON of a reaction change on the feed.
 */
public class ReactionEvent {

    private final JSONObject data;

    public ReactionEvent(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
