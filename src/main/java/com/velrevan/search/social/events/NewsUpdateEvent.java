package com.velrevan.search.social.events;

import com.velrevan.search.social.news.NewsItem2;

/**
 * The same event as {@link NewsItem} (a type and a news entry), posted under this name;
 * NewsItem's subscribers receive it.
 */
public class NewsUpdateEvent extends NewsItem {

    /** The type that NewsItem's posters send for an updated entry. */
    public static final int TYPE_UPDATE = NewsItem.count;

    public NewsUpdateEvent(int type, NewsItem2 item) {
        super(type, item);
    }

    public int getType() {
        return getIndex();
    }

    public NewsItem2 getItem() {
        return getNews();
    }
}
