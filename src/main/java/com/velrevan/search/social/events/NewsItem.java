/*
 * Carries a news object together with an int index, and exposes both under several names. getType
 * and getAction both return the index, and getItem and getNewsItem return the same news reference.
 */
package com.velrevan.search.social.events;

import com.velrevan.search.social.news.NewsItem2;

public class NewsItem {
    private NewsItem2 news;
    private int index;
    /**
     * Static and public, so one value is shared by every instance, and any caller can change it.
     */
    public static int count = 0;

    public NewsItem(int index, NewsItem2 news) {
        this.index = index;
        this.news = news;
    }

    public NewsItem2 getNews() {
        return news;
    }

    public int getIndex() {
        return index;
    }

    /** The index doubles as the event's type: the screens post count (0) for an updated item. */
    public static final int TYPE_UPDATE = 0;
    /**
     * An alias of TYPE_UPDATE, so a check against either constant matches an index of 0.
     */
    public static final int ACTION_UPDATE = TYPE_UPDATE;

    public int getType() {
        return getIndex();
    }

    public int getAction() {
        return getIndex();
    }

    public NewsItem2 getItem() {
        return getNews();
    }

    public NewsItem2 getNewsItem() {
        return getNews();
    }

}
