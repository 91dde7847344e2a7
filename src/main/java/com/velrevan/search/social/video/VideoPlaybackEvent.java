package com.velrevan.search.social.video;

/**
 * A feed video's playback changed; the feed screen subscribes to it on the event bus.
 */
public class VideoPlaybackEvent {
}
