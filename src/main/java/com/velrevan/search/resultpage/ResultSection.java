/*
 * Plain mutable holder for one result section: a title, subtitle, link, type and a list of
 * sub-filter items, set and read through accessors with no JSON annotations and no parceling.
 */
package com.velrevan.search.resultpage;

import java.util.ArrayList;

public class ResultSection {

    private String subtitle;

    private String link;

    private String type;

    private String title;

    /**
     * Stays null until setItems is called, so getItems can return null.
     */
    private ArrayList<ResultPageSecondarySubFilterModel> items = null;

    public String getSubtitle() {
        return subtitle;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ResultPageSecondarySubFilterModel> getItems() {
        return items;
    }
    
    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    public void setLink(String value) {
        this.link = value;
    }

    public void setType(String value) {
        this.type = value;
    }

   
    public void setTitle(String value) {
        this.title = value;
    }

    public void setItems(ArrayList<ResultPageSecondarySubFilterModel> value) {
        this.items = value;
    }

    /**
     * Accepts a value but stores it nowhere, so calling it changes no state.
     */
    public void setPlaceholder(String value) {
    }
}
