/*
 * Wraps a single NewsDataSource so it can be passed around and read back with getItem.
 */
package com.velrevan.search.social.news;

public class NewsItemHolder {

    private NewsDataSource item;

    public NewsItemHolder(NewsDataSource item) {
        this.item = item;
    }

    public NewsDataSource getItem() {
        return item;
    }
}
