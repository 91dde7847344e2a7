package com.velrevan.search.social.events;

import org.json.JSONObject;

/**
 * Posted with a JSON payload (for example {"disablepause": true} before a call is dialled, or a
 * tab name and flags for the search tabs); subscribers read its keys.
 */
public class DisablePauseEvent {

    private final JSONObject payload;

    public DisablePauseEvent(JSONObject payload) {
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public JSONObject getData() {
        return getPayload();
    }
}
