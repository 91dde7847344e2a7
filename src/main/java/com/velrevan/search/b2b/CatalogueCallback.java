/*
 * Declares what the catalogue screen's host provides; the fragment sends tags through handleTag
 * and passes the callback on to its grid adapter.
 */
package com.velrevan.search.b2b;

import com.velrevan.search.resultpage.ResultPageData;

import org.json.JSONObject;

public interface CatalogueCallback {

    void addResultItem(ResultPageData data);

    void updateTab(String category, int position);

    JSONObject getJsonFor(String category);

    void fetchCatalogue(String category);

    void handleTag(String tag);

    int getCurrentPosition();
}
