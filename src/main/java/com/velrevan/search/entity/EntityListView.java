/*
 * Mosby load-content-error view for a list of SearchEntity results, adding callbacks for raw
 * search JSON, located images with a center point and radius, and extra JSON data.
 */
package com.velrevan.search.entity;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.ArrayList;

import org.json.JSONObject;

public interface EntityListView extends MvpLceView<ArrayList<SearchEntity>> {

    void showSearchData(JSONObject results);

    void showLocations(ArrayList<ImageDataModel> location, float latitude, float longitude, float radius);

    void showAdditionalData(JSONObject data);
}
