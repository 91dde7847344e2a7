package com.velrevan.search.social.events;

/**
 * Posted when news screens change state: the type of the change (2 stops the playing video).
 */
public class SocialRefreshEvent2 {

    private final int status;

    public SocialRefreshEvent2(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getEventType() {
        return status;
    }
}
