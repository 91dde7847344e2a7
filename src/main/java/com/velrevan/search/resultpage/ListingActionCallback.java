/*
 * Declares callbacks a listing screen implements: locating items by id, updating counts,
 * refreshing and supplying title texts.
 */
package com.velrevan.search.resultpage;

public interface ListingActionCallback {
    int findPosition(String id);
    void dismiss2();
    void setCounts(int position, int value,boolean showBubble);
    void refresh();
    String getTitle();
    String getSubtitle();
}
