/*
 * Groups a filter screen's title and subtitle with three maps from filter key to sets of values.
 */
package com.velrevan.search.jdmart;

import java.util.HashMap;
import java.util.HashSet;

public class FilterSelection {
    /**
     * These defaults are overwritten by the constructor, which stores whatever it is given, null
     * included.
     */
    String title = "";
    String subtitle = "";
    HashMap<String,HashSet<String>> selectedFilters = new HashMap<>();
    HashMap<String,HashSet<String>> availableFilters = new HashMap<>();
    HashMap<String,HashSet<String>> appliedFilters = new HashMap<>();

    /**
     * The subtitle comes from scrollTo. The maps are stored by reference, not copied, so later
     * changes by the caller show through getSelectedFilters.
     */
    public FilterSelection(HashMap<String, HashSet<String>> selectedFilters, String title, HashMap<String, HashSet<String>> availableFilters, HashMap<String, HashSet<String>> appliedFilters, String filterFocusKey, String scrollTo) {
        this.selectedFilters = selectedFilters;
        this.title = title;
        this.appliedFilters = appliedFilters;
        this.availableFilters = availableFilters;
        this.subtitle = scrollTo;
    }

    public String getTitle() {
        return title;
    }
    public String getSubtitle() {return  subtitle;}
    public HashMap<String,HashSet<String>> getSelectedFilters() {
        return selectedFilters;
    }

    public HashMap<String,HashSet<String>> getAvailableFilters() {
        return appliedFilters;
    }

    public HashMap<String,HashSet<String>> getAppliedFilters() {
        return availableFilters;
    }
}
