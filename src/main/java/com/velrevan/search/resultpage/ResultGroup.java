/*
 * Holds one filter group's type, code, url and label, together with its list of sub-filter
 * options.
 */
package com.velrevan.search.resultpage;

import java.util.ArrayList;

/**
 * One group of the filter dialog ("mh" and its "d" options); every field stays null until its
 * setter runs.
 */
public class ResultGroup {
    private String type;
    private String code;
    private String url;
    private String label;
    /**
     * setItems keeps the caller's list itself, so later changes to that list show up through
     * getItems.
     */
    private ArrayList<ResultPageSubFilter> items;

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns null until setItems runs, so iterate only after checking it.
     */
    public ArrayList<ResultPageSubFilter> getItems() {
        return items;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItems(ArrayList<ResultPageSubFilter> items) {
        this.items = items;
    }

    public void setHint(String hint) {
    }
}
