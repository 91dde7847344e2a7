package com.velrevan.search.social;

/**
 * Called when the user taps retry on the feed's loading row after a page failed to load.
 */
public interface SocialCallback2 {
    void onRetry();
}
