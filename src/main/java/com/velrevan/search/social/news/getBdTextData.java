/*
 * Contract for a store of news items and counts kept per category string. It also exposes a
 * loading flag, the filter map, a page count, a list of Match objects from getCountries, and the
 * selected id.
 */
package com.velrevan.search.social.news;

import com.velrevan.search.social.cricket.Match;

import java.util.ArrayList;
import java.util.HashMap;

public interface getBdTextData {
    void putItems(final String category, final ArrayList<NewsItem2> items);

    ArrayList<NewsItem2> getItems(String category);

    void setLoading(boolean loading);

    HashMap<String,String> getFilter();

    void setCounts(final String category, final HashMap<String, Integer> count);

    HashMap<String, Integer> getCounts(String category);

    int getPageCount();

    ArrayList<Match> getCountries();

    String getSelectedId();
}
