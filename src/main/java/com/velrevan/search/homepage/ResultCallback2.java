/*
 * Callbacks for a finished search, carrying query, page, place, filters and coordinates, and for a
 * tapped category.
 */
package com.velrevan.search.homepage;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public interface ResultCallback2 {
    void onSearchResult(JSONObject searchResult, String strSearch, int iPageNo, String city, String area, LinkedHashMap<String, String> hshFilter, String latitude_longitude);
    void onCategoryClicked(String categoryName, int type, String city, String area);
}
