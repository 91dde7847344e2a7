/*
 * Holds a search query together with the marketplace result list model it belongs to. Both are set
 * once in the constructor and only read afterwards through the getters.
 */
package com.velrevan.search.marketplace;

import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;

public class ResultPageParams {
    private String searchQuery;

    private MarketPlaceResultPageListModel listModel;
public ResultPageParams(String query,MarketPlaceResultPageListModel model) {
        searchQuery = query;
        listModel = model;
    }
public String getSearchQuery() {
        return searchQuery;
    }
public MarketPlaceResultPageListModel getListModel() {
        return listModel;
    }
}
