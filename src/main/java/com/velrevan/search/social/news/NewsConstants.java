package com.velrevan.search.social.news;

/**
 * Values of a news item's content type and target, and the in-app flag, as the news screens compare them.
 */
public class NewsConstants {
    public static final String TYPE_YOUTUBE = NewsFeedFragment.YOUTUBE_TYPE;
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_AD = "ad";
    /** A target that opens the link outside the app. */
    public static final String TYPE_EXTERNAL = "2";
    public static final String REDIRECT_FLAG = NewsFeedFragment.REDIRECT_FLAG;
}
