package com.velrevan.search.social.events;

/**
 * Asks the feed to stop its video player.
 */
public class StopPlayerEvent {
}
