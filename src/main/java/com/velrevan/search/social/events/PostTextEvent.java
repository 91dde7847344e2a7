package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when the text of a post changes: the post, its new text and its id.
 */
public class PostTextEvent {

    private final FeedItem item;
    private final String text;
    private final String revId;

    public PostTextEvent(FeedItem item, String text, String revId) {
        this.item = item;
        this.text = text;
        this.revId = revId;
    }

    public FeedItem getItem() {
        return item;
    }

    public String getText() {
        return text;
    }

    public String getRevId() {
        return revId;
    }
}
