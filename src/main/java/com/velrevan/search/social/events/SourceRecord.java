package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Tag, feed item and position travel together; position is stored as given, with no range check.
 */
public class SourceRecord {
    private String tag;
    private FeedItem source;
    private int position;

    public SourceRecord(String tag, FeedItem source, int position) {
        this.tag = tag;
        this.source = source;
        this.position = position;
    }

    public FeedItem getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public int getPosition() {
        return position;
    }

    /**
     * As the screens read a saved-state change: the post's id (the tag), the updated post, and the
     * kind of change (the position slot: 1 saved with the post, 0 cleared).
     */
    public String getRevId() {
        return getTag();
    }

    public FeedItem getFeedItem() {
        return getSource();
    }

    public int getAction() {
        return getPosition();
    }

    public int getType() {
        return getPosition();
    }
}
