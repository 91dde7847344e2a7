package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when a like on a video post changes: the post id, the post and the mode of the change.
 */
public class LikeStatusEvent {

    private final String id;
    private final FeedItem item;
    private final int mode;

    public LikeStatusEvent(String id, FeedItem item, int mode) {
        this.id = id;
        this.item = item;
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public FeedItem getItem() {
        return item;
    }

    public int getMode() {
        return mode;
    }
}
