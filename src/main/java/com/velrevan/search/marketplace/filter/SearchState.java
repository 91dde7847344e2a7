/*
 * Stores a snapshot of one search: query, label, timestamp, a secondary filter model, and three
 * maps from a filter key to its set of selected values. Both constructors keep the caller's map
 * references, so later edits to those maps show through the getters. Both also ignore their fifth
 * String argument. The fields have package access, so code in this package can change a snapshot
 * after it is built.
 */
package com.velrevan.search.marketplace.filter;

import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;

import java.util.HashMap;
import java.util.HashSet;

public class SearchState {

    String query = "";
    String label = "";

    HashMap<String,HashSet<String>> primaryValues = new HashMap<>();
    HashMap<String,HashSet<String>> secondaryValues = new HashMap<>();
    HashMap<String,HashSet<String>> tertiaryValues = new HashMap<>();
    /**
     * The seven-argument constructor keeps this fresh default, so getSearchFilter does not return
     * null for states built that way.
     */
    ResultPageSecondaryFilterModel searchFilter = new ResultPageSecondaryFilterModel();
    Long timestamp;

    public SearchState(HashMap<String,HashSet<String>> primaryValues, String key, HashMap<String,HashSet<String>> secondaryValues, HashMap<String,HashSet<String>> tertiaryValues, String ignored, String label, Long timestamp) {
        this.primaryValues = primaryValues;
        this.query = key;
        this.tertiaryValues = tertiaryValues;
        this.secondaryValues = secondaryValues;
        this.label = label;
        this.timestamp = timestamp;
    }

    public String getQuery() {
        return query;
    }

    public ResultPageSecondaryFilterModel getSearchFilter() {
        return searchFilter;
    }

    public String getLabel() {
        return label;
    }

    public HashMap<String,HashSet<String>> getPrimaryValues() {
        return primaryValues;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public HashMap<String,HashSet<String>> getTertiaryValues() {
        return tertiaryValues;
    }

    public HashMap<String,HashSet<String>> getSecondaryValues() {
        return secondaryValues;
    }

    /**
     * Stores the same fields as the first constructor, taking selected filters, offers and sort in
     * primary, secondary and tertiary order. The given filter model replaces the default, so
     * passing null makes getSearchFilter return null.
     */
    public SearchState(HashMap<String,HashSet<String>> selectedFilters, String key, HashMap<String,HashSet<String>> selectedOffers, HashMap<String,HashSet<String>> selectedSort, String ignored, String label, Long timestamp, ResultPageSecondaryFilterModel searchFilter) {
        this.primaryValues = selectedFilters;
        this.query = key;
        this.tertiaryValues = selectedSort;
        this.secondaryValues = selectedOffers;
        this.label = label;
        this.timestamp = timestamp;
        this.searchFilter = searchFilter;
    }
}
