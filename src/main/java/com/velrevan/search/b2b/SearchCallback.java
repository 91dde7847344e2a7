/*
 * Callbacks from catalogue tab fragments to their host: result filtering, tab count and selection,
 * catalogue data by company name, and view-more clicks.
 */
package com.velrevan.search.b2b;

import com.velrevan.search.resultpage.ResultPageItem;

import org.json.JSONObject;

public interface SearchCallback {
    void setResultFilter(ResultPageItem filterItem);
    int getTabCount();
    JSONObject getCatalogueData(String compName);
    void notifyTabChanged(String tab);
    int getSelectedPosition();
    void onViewMoreClick(String type);
}
