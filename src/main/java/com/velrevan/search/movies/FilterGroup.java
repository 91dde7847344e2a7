/*
 * Serializable group of filter options: a title, code and type string plus a list of
 * MovieFilterState entries. The setter stores the given list itself and the getter returns that
 * same list, so a change made through either reference shows up in the group.
 */
package com.velrevan.search.movies;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterGroup implements Serializable {

    private String title;
    private String code;
    /** Venue, Area, Tag or Artist: which filter list the group stands for. */
    private String type;
    private ArrayList<MovieFilterState> options;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<MovieFilterState> getOptions() {
        return options;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOptions(ArrayList<MovieFilterState> options) {
        this.options = options;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
