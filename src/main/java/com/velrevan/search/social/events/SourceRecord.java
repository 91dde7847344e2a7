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
}
