package com.velrevan.search.social.events;

/**
 * Posted when a news video leaves the page: the story id and the playback position in ms.
 */
public class PlaybackPositionEvent {

    private final String revId;
    private final long position;

    public PlaybackPositionEvent(String revId, long position) {
        this.revId = revId;
        this.position = position;
    }
}
