package com.velrevan.search.social.news;

import com.velrevan.search.social.cricket.Match;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The screen that provides the news list and its filters (the news tab), as handed around in a
 * NewsItemHolder. The news list reads the stored lists and filter counts per category under the
 * names below.
 */
public interface NewsDataSource extends getBdTextData {

    default void saveNewsList(String category, ArrayList<NewsItem2> items) {
        putItems(category, items);
    }

    default ArrayList<NewsItem2> getNewsList(String category) {
        return getItems(category);
    }

    default void saveFilters(String category, HashMap<String, Integer> filters) {
        setCounts(category, filters);
    }

    default HashMap<String, Integer> getFilters(String category) {
        return getCounts(category);
    }

    /** Marks the shown page's tab in the strip as filtered (or not). */
    void setFilterApplied(boolean applied);

    /** The cricket matches shown above the news list. */
    default ArrayList<Match> getHeaderData() {
        return getCountries();
    }
}
