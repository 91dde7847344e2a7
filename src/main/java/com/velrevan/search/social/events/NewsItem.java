package com.velrevan.search.social.events;

import com.velrevan.search.social.news.NewsItem2;

/**
 * Pairs a news entry with an index stored as given, without range checking.
 */
public class NewsItem {
    private NewsItem2 news;
    private int index;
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

}
