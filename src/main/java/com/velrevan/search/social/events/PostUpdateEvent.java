package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when a post changes: its id, the post and the status of the change.
 */
public class PostUpdateEvent {

    private final String revId;
    private final FeedItem item;
    private final int status;

    public PostUpdateEvent(String revId, FeedItem item, int status) {
        this.revId = revId;
        this.item = item;
        this.status = status;
    }

    public String getRevId() {
        return revId;
    }

    public FeedItem getItem() {
        return item;
    }

    public int getStatus() {
        return status;
    }
}
