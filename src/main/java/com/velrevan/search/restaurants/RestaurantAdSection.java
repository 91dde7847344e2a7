/*
 * One row of a restaurant page in RestaurantCarouselAdapter: a carousel section with the listings
 * its reply brought, a strip of map items, or a strip of category items.
 */
package com.velrevan.search.restaurants;

import com.velrevan.search.eraserMap.adapters.SuggestionItem;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.justdialcarousel.CarouselSection;

import java.io.Serializable;
import java.util.ArrayList;

public class RestaurantAdSection implements Serializable {
    private CarouselSection carouselSection;
    private ArrayList<BusinessListing> listings;
    private ArrayList<RestaurantCarouselItem> items;
    private ArrayList<SuggestionItem> mapItems;

    public CarouselSection getCarouselSection() {
        return carouselSection;
    }

    public void setCarouselSection(CarouselSection carouselSection) {
        this.carouselSection = carouselSection;
    }

    public ArrayList<BusinessListing> getListings() {
        return listings;
    }

    public void setListings(ArrayList<BusinessListing> listings) {
        this.listings = listings;
    }

    public void setItems(ArrayList<RestaurantCarouselItem> items) {
        this.items = items;
    }

    /** The category strip shows the section's items. */
    public ArrayList<RestaurantCarouselItem> getCategories() {
        return items;
    }

    public ArrayList<SuggestionItem> getMapItems() {
        return mapItems;
    }
}
