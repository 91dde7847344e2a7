package com.velrevan.search.restaurants;

import com.velrevan.search.eraserMap.adapters.SuggestionItem;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselSection;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for a restaurant screen's category items, map markers and carousel.
 * Serialising it also needs every stored element to be Serializable at runtime.
 */
public class RestaurantDataHolder implements Serializable {
    private ArrayList<CategoryItem> adapters;
    private ArrayList<SuggestionItem> mapMarkers;
    private CarouselSection carousel;
    private ArrayList<CarouselItem2> carouselItems;

    public ArrayList<CategoryItem> getAdapters() {
        return this.adapters;
    }

    public ArrayList<SuggestionItem> getMarkers() {
        return this.mapMarkers;
    }

    public CarouselSection getCarousel() {
        return this.carousel;
    }

    public ArrayList<CarouselItem2> getCarouselItems() {
        return this.carouselItems;
    }

    public void setAdapters(ArrayList<CategoryItem> adapters) {
        this.adapters = adapters;
    }

    /**
     * The markers are stored in the mapMarkers field.
     */
    public void setMarkers(ArrayList<SuggestionItem> suggestionAdapter) {
        this.mapMarkers = suggestionAdapter;
    }

    public void setCarousel(CarouselSection carousel) {
        this.carousel = carousel;
    }

    public void setCarouselItems(ArrayList<CarouselItem2> totalItems) {
        this.carouselItems = totalItems;
    }
}
