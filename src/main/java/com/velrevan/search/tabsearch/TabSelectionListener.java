/*
 * Callbacks for a tab page: reset, refresh, count, and receiving its data and position.
 */
package com.velrevan.search.tabsearch;

public interface TabSelectionListener {

    void onReset2();

    void onRefresh3();

    int getCount();


    void setTabData(GeneralTabModel data);
    void setPosition(int position);
}
