/*
 * Bundles a feed item with a label and a URL string. All three are fixed at construction and
 * exposed only through getters.
 */
package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

public class SourceEntry {
    private FeedItem source;
    private String label, url;

    public SourceEntry(FeedItem source, String label, String url) {
        this.source = source;
        this.label = label;
        this.url = url;
    }

    public FeedItem getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
