/*
 * Pairs a feed item with a boolean flag. Both are fixed by the constructor and exposed only
 * through getters, so holders cannot change either one.
 */
package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

public class FlaggedSource {
    private FeedItem source;
    private boolean flagged;

    public FlaggedSource(FeedItem source, boolean flagged) {
        this.source = source;
        this.flagged = flagged;
    }

    public FeedItem getSource() {
        return source;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
