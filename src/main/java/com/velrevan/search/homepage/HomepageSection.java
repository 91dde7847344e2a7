/*
 * Holds one home feed section: a list of carousel items, a feed post, a label, a carousel section
 * and an enabled flag, each read through a getter. Several accessors are aliases over the same
 * fields, so a write through one name shows through the other.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;

import java.util.ArrayList;

public class HomepageSection {
    public ArrayList<CarouselItem2> getItems() {
        return items;
    }

    private ArrayList<CarouselItem2> items;

    public FeedItem getLocation() {
        return location;
    }

    private FeedItem location;

    public String getLabel() {
        return label;
    }

    private String label;

    public CarouselSection getCarousel() {
        return carousel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private CarouselSection carousel;
    private boolean enabled;

    public void setLocation(FeedItem location) {
        this.location = location;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItems(ArrayList<CarouselItem2> items) {
        this.items = items;
    }

    /** The section's feed post, its description and its carousel, under the names the feed reads. */
    public FeedItem getFeedItem() {
        return location;
    }

    /**
     * Writes the same field as setLocation, so getLocation and getFeedItem both return whichever
     * post was set last by either call.
     */
    public void setPost(FeedItem post) {
        this.location = post;
    }

    public String getDescription() {
        return label;
    }

    public CarouselSection getSection() {
        return carousel;
    }
}
