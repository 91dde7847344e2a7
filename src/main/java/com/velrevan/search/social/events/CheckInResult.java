package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when a check-in reply is parsed: the post id, the post and the type of the update.
 */
public class CheckInResult {

    private final String id;
    private final FeedItem item;
    private final int type;

    public CheckInResult(String id, FeedItem item, int type) {
        this.id = id;
        this.item = item;
        this.type = type;
    }
}
