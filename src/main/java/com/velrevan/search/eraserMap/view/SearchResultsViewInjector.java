/*
 * Writes a search client and a saved-search store into a SearchResultsView's fields; each static
 * method sets exactly one field by plain assignment.
 */
package com.velrevan.search.eraserMap.view;

import com.peldelia.android.search.PeldeliaSearch;
import com.peldelia.pelias.SavedSearch;

import f.b_2;

public final class SearchResultsViewInjector implements b_2<SearchResultsView> {
  public static void injectSearch(SearchResultsView target, PeldeliaSearch search) {
    target.search = search;
  }

  public static void injectSavedSearch(SearchResultsView target, SavedSearch savedSearch) {
    target.savedSearch = savedSearch;
  }
}
