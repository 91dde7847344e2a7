/*
 * Callback methods for tab pages: control visibility, refresh, a load-more check and tab
 * selection.
 */
package com.velrevan.search.tabsearch.feed;

public interface TabPageCallback {
    void setControlsVisible(int tabPosition, boolean visible, int duration);

    void onRefresh2();

    boolean canLoadMore();
    void onTabSelected(int tabPosition);
}
