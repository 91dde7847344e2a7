package com.velrevan.search.social.events;

/**
 * Posted when the playback state of the news player changes.
 */
public class PlaybackStateEvent {
}
