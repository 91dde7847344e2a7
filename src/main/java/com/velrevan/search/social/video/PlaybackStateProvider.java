package com.velrevan.search.social.video;

/**
 * Tells the players whether their screen is paused.
 */
public interface PlaybackStateProvider {

    boolean isPausedState();
}
