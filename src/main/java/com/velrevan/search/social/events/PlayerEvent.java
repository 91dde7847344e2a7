package com.velrevan.search.social.events;

import org.json.JSONObject;

/**
 * The same event as {@link DisablePauseEvent}, posted under this name with {"disablepause": true};
 * its subscribers receive it.
 */
public class PlayerEvent extends DisablePauseEvent {

    public PlayerEvent(JSONObject payload) {
        super(payload);
    }
}
