package com.velrevan.search.social.events;

/**
 * Posted when a share has completed.
 */
public class ShareEvent {

    private final boolean shared;

    public ShareEvent(boolean shared) {
        this.shared = shared;
    }
}
