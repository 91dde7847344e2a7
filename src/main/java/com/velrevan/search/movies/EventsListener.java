package com.velrevan.search.movies;

/**
 * The host of the events pages (MovieResultsFragment): the pickers' choices, back and the
 * parent's resume, and the notice that a page's events are in.
 */
public interface EventsListener {

    void onCitySelected(String city, String cityId, String type);

    void onAreaSelected(String area, String cityId);

    void onSearchChanged(String queryText, String queryId);

    void onTagSelected(String tagText, String queryId);

    void onBackPressed();

    void onParentResume();

    /** The host keeps no per-page state for it, so by default nothing happens. */
    default void onEventsLoaded() {
    }
}
