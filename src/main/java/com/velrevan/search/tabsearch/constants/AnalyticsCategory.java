package com.velrevan.search.tabsearch.constants;

/**
 * Analytics event categories of the news feed's cards, as the news screens name them in their
 * own trackEvent calls.
 */
public class AnalyticsCategory {
    public static final String NEWS = "news";
    public static final String NEWS_FEED = NEWS;
}
