/*
 * Callbacks for a picked filter type, a removed position, and apply.
 */
package com.velrevan.search.movieresultpage;

public interface FilterListener {
    void onFilterSelected(String filterType);

    void onItemRemoved(int position);

    void onApply();
}
