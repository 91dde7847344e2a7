/*
 * Callback for reporting a selection, identified only by its integer position.
 */
package com.velrevan.search.filters;

public interface FilterListener {
    public void onSelected(int position);
}
