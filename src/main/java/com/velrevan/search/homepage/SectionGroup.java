/*
 * Holds a named list of LocationInfo entries, as a bean whose public fields can be set directly or
 * through its setters.
 */
package com.velrevan.search.homepage;

import java.util.ArrayList;

public class SectionGroup {
    public String name;
    public ArrayList<LocationInfo> items;
    public String getName() {
        return name;
    }
    public ArrayList<LocationInfo> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(ArrayList<LocationInfo> items) {
        this.items = items;
    }
}
