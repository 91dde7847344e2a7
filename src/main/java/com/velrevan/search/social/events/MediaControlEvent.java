package com.velrevan.search.social.events;

import org.json.JSONObject;

/**
 * The same event as {@link DisablePauseEvent}, posted under this name with {"disablepause": true} before a call is dialled;
 * its subscribers receive it.
 */
public class MediaControlEvent extends DisablePauseEvent {

    public MediaControlEvent(JSONObject payload) {
        super(payload);
    }
}
