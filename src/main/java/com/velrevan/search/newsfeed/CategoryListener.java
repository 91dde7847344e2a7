/*
 * Callback for a click on a LanguageItem, giving the item and its position.
 */
package com.velrevan.search.newsfeed;

public interface CategoryListener {
    public void onItemClick(LanguageItem item, int pos);
}
