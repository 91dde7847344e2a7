/*
 * Callback interface that reports which list position was selected.
 */
package com.velrevan.search.social.news;

public interface NewsSelectionListener {
    void onItemSelected(int position);
}
