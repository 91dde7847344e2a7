package com.velrevan.search.social.video;

/**
 * A playing video's progress: its position and total duration in milliseconds, posted on the
 * event bus while it plays.
 */
public class VideoProgressEvent {

    private final long position;
    private final long duration;

    public VideoProgressEvent(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }
}
