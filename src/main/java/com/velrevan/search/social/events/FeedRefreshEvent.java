package com.velrevan.search.social.events;

/**
 * Posted after a settings change so that the social feed reloads.
 */
public class FeedRefreshEvent {
}
