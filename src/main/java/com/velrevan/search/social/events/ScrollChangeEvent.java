package com.velrevan.search.social.events;

import org.json.JSONObject;

/**
 * The same event as {@link DisablePauseEvent}, posted under this name with {"changescroll": true, "scrollenteralways": true};
 * its subscribers receive it.
 */
public class ScrollChangeEvent extends DisablePauseEvent {

    public ScrollChangeEvent(JSONObject payload) {
        super(payload);
    }
}
