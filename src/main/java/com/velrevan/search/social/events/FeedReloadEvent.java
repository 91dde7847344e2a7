package com.velrevan.search.social.events;

/**
 * Asks the feed to reload.
 */
public class FeedReloadEvent {
}
