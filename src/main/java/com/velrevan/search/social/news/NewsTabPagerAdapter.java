package com.velrevan.search.social.news;

/**
 * The news topic tabs' pager: a tab's {@link TopicCategory} reaches its page (the news list or the
 * video list) in the page's arguments under TAB_DATA_KEY.
 */
public class NewsTabPagerAdapter {
    public static String TAB_DATA_KEY = "SOCIAL_NEWS_TAB_DATA";
}
