package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when the shared state of a post changes: the post and whether it is shared.
 */
public class ShareStateEvent {

    private final FeedItem item;
    private final boolean shared;

    public ShareStateEvent(FeedItem item, boolean shared) {
        this.item = item;
        this.shared = shared;
    }

    public FeedItem getItem() {
        return item;
    }

    public boolean isShared() {
        return shared;
    }
}
