package com.velrevan.search.social.video;

/**
 * A detail-page video ended: its duration in milliseconds, posted on the event bus.
 */
public class ShareEvent {

    private final long duration;

    public ShareEvent(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
