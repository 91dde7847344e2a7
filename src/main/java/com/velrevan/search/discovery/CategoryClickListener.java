/*
 * Callback that receives a tapped LanguageItem and the position it was tapped at.
 */
package com.velrevan.search.discovery;

public interface CategoryClickListener {
    void onItemClicked(LanguageItem categoryItem, int position);
}
