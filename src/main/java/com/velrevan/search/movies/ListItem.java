package com.velrevan.search.movies;

import com.velrevan.search.allreview.ReviewTab;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a sectioned list (a movie's reviews tab, an event page): its view type, the rows
 * it shows and, for the reviews section, the review tabs above them.
 */
public class ListItem {

    private int viewType;
    private List<?> items;
    private ArrayList<ReviewTab> tabs;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** The section's rows, as setItems received them. */
    public List<?> getData() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public ArrayList<ReviewTab> getTabs() {
        return tabs;
    }

    public void setTabs(ArrayList<ReviewTab> tabs) {
        this.tabs = tabs;
    }
}
