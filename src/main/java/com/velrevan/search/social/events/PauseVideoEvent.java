package com.velrevan.search.social.events;

/**
 * Asks screens that play a video to pause it.
 */
public class PauseVideoEvent {
}
