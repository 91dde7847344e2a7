/*
 * Callback interface that reports a selected item's position.
 */
package com.velrevan.search.adapters;

public interface SelectionListener {
    void onSelected(int position);
}
