package com.velrevan.search.social.news;

/**
 * The screen that provides the news list and its filters (the news tab), as handed around in a
 * NewsItemHolder.
 */
public interface NewsDataSource extends getBdTextData {
}
