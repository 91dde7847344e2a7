/*
 * Holds one filter group: a JSON array of items, a label that defaults to an empty string, and an
 * ordered map of filters.
 */
package com.velrevan.search.shopfront.model;

import java.util.LinkedHashMap;

import org.json.JSONArray;

public class ProductFilterData {

    /**
     * Null until setItems is called.
     */
    JSONArray items;
    String label = "";

    public JSONArray getItems() {
        return items;
    }

    public LinkedHashMap<String, String> getFilters() {
        return filters;
    }

    /**
     * LinkedHashMap keeps insertion order. The map starts empty, and setFilters replaces it rather
     * than merging into it.
     */
    LinkedHashMap<String,String> filters = new LinkedHashMap<>();

    public void setItems(JSONArray items) {
        this.items = items;
    }

    public void setFilters(LinkedHashMap<String, String> filters) {
        this.filters = filters;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
