package com.velrevan.search.social.events;

/**
 * Posted when a like on a video post is cleared: the post id and the mode of the change.
 */
public class LikeStatusResetEvent {

    private final String id;
    private final int mode;

    public LikeStatusResetEvent(String id, int mode) {
        this.id = id;
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }
}
