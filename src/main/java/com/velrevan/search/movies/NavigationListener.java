/*
 * Back and refresh callbacks; MovieFilterPage returns to page 0 or finishes on back.
 */
package com.velrevan.search.movies;

public interface NavigationListener {
    void onNavigateBack();

    void onRefresh();
}
