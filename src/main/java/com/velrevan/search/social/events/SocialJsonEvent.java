package com.velrevan.search.social.events;

import org.json.JSONObject;

/**
 * Carries the JSON that a web page sends to the app (for example {"tab": "appointment"}).
 */
public class SocialJsonEvent {

    private final JSONObject obj;

    public SocialJsonEvent(JSONObject obj) {
        this.obj = obj;
    }

    public JSONObject getObj() {
        return obj;
    }
}
