package com.velrevan.search.social.events;

import org.json.JSONObject;

/**
 * The same event as {@link DisablePauseEvent}, posted under this name with {"socialplusicon": true, "show": ...};
 * its subscribers receive it.
 */
public class JsonEvent extends DisablePauseEvent {

    public JsonEvent(JSONObject payload) {
        super(payload);
    }
}
