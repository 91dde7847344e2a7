/*
 * Groups one carousel section: a header feed item, a title, a carousel configuration and its
 * business listings, all held by reference without copying. config and loaded have no setters
 * here, so they keep their defaults of null and false.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.model.FeedItem;

import java.util.ArrayList;

public class HotKeySection {
    private FeedItem header;
    private String title;
    private CarouselSection config;
    private ArrayList<BusinessListing> items;
    private boolean loaded;

    public ArrayList<BusinessListing> getItems() {
        return items;
    }

    public void setItems(ArrayList<BusinessListing> items) {
        this.items = items;
    }

    public FeedItem getHeader() {
        return header;
    }

    public void setHeader(FeedItem header) {
        this.header = header;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CarouselSection getConfig() {
        return config;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
