package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted for a post whose video is to be played: the post id, the post and its position.
 */
public class PlayRequestEvent {

    private final String revId;
    private final FeedItem item;
    private final int index;

    public PlayRequestEvent(String revId, FeedItem item, int index) {
        this.revId = revId;
        this.item = item;
        this.index = index;
    }

    public String getRevId() {
        return revId;
    }

    public String getAuthorName() {
        return revId;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return index;
    }
}
