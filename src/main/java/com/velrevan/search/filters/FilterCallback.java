package com.velrevan.search.filters;

/**
 * The filter screen behind a FilterAdapter: search and link events from the list, and whether the
 * screen was opened from the map ("frmMap"), which sends category taps through DeepLinkRouter.
 */
public interface FilterCallback {

    default void onTextChanged2(String txt, String source) {
    }

    default void onSearchResult(String oldSearchText, String newSearchText) {
    }

    default void onLinkOpened(String localBrochurePath, String link) {
    }

    default void onSuggestionSelected(String suggestion, String city, String area) {
    }

    /** The activity form of the map flag (FilterPage). */
    default boolean isMapMode() {
        return false;
    }

    /** The fragment form of the map flag (FilterPageFragment). */
    default boolean isFromMap() {
        return false;
    }

    default boolean isRouterEnabled() {
        return isMapMode() || isFromMap();
    }
}
