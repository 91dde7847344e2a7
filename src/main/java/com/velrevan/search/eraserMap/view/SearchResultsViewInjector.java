/*
 * Writes a search client and a saved-search store into a SearchResultsView's fields; each static
 * method sets exactly one field by plain assignment.
 */
package com.velrevan.search.eraserMap.view;

import com.peldelia.android.search.PeldeliaSearch;
import com.peldelia.pelias.SavedSearch;

public final class SearchResultsViewInjector {
  public static void injectSearch(SearchResultsView target, PeldeliaSearch search) {
    target.search = search;
  }

  /** The app component's name for injectSearch. */
  public static void injectPeldeliaSearch(SearchResultsView target, PeldeliaSearch search) {
    injectSearch(target, search);
  }

  public static void injectSavedSearch(SearchResultsView target, SavedSearch savedSearch) {
    target.savedSearch = savedSearch;
  }
}
