/*
 * Callback that receives a tapped LanguageItem and the position it was tapped at.
 */
package com.velrevan.search.discovery;

import com.velrevan.search.newsfeed.LanguageItem;

public interface CategoryClickListener {
    void onItemClicked(LanguageItem categoryItem, int position);
}
