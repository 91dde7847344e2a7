package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when a reaction on a post is cleared: the post's id, the feed item (if known) and its
 * position. Subscribers read the id and the position under the names they use.
 */
public class ClearReactionEvent {

    private final String id;
    private final FeedItem item;
    private final int position;

    public ClearReactionEvent(String id, FeedItem item, int position) {
        this.id = id;
        this.item = item;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getRevId() {
        return id;
    }

    public String getRevid() {
        return id;
    }

    public String getReviewId() {
        return id;
    }

    public String getDocId() {
        return id;
    }

    public String getPostId() {
        return id;
    }

    public String getReaction() {
        return id;
    }

    public String getName() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return position;
    }

    public int getCount() {
        return position;
    }

    public int getCode() {
        return position;
    }

    public int getMode() {
        return position;
    }

    public int getAction() {
        return position;
    }
}
