/*
 * Declares callbacks for a filter being set with a title, key and value, and for filters being
 * cleared.
 */
package com.velrevan.search.activity;

public interface SelectionCallback {
    void onFilterSelected(String title, String key, String value);
    void onFilterCleared();

}
