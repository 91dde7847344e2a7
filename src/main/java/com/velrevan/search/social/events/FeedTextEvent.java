package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when a text field of a post changes: the post, the field's key and its new value.
 */
public class FeedTextEvent {

    private final FeedItem feedItem;
    private final String key;
    private final String value;

    public FeedTextEvent(FeedItem feedItem, String key, String value) {
        this.feedItem = feedItem;
        this.key = key;
        this.value = value;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
