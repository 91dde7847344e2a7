/*
 * Holds one home section: a title and its list of SearchLocation items, exposed as public fields
 * and through getters and setters.
 */
package com.velrevan.search.homepage;

import java.util.ArrayList;

public class HomeSection4 {
    public String title;
    public ArrayList<SearchLocation> items;

    public String getTitle() {
        return title;
    }

    public ArrayList<SearchLocation> getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<SearchLocation> items) {
        this.items = items;
    }
}
