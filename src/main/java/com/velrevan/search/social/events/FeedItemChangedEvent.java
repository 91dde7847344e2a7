package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when a post changes: the post and whether only its metadata changed.
 */
public class FeedItemChangedEvent {

    private final FeedItem feedItem;
    private final boolean metadata;

    public FeedItemChangedEvent(FeedItem feedItem, boolean metadata) {
        this.feedItem = feedItem;
        this.metadata = metadata;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    public boolean isMetadata() {
        return metadata;
    }
}
