package com.velrevan.search.social;

/**
 * The adapter that holds a video list's feed items, as it hands itself to the rows it creates.
 */
public interface FeedItemProvider {
}
