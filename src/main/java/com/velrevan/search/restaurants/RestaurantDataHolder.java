package com.velrevan.search.restaurants;

import com.velrevan.search.eraserMap.adapters.SuggestionItem;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselSection;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for a restaurant screen's category items, map markers and carousel.
 * Serialising it also needs every stored element to be Serializable at runtime. It is a row of
 * RestaurantCarouselAdapter: the carousel, the markers and the categories are the row's carousel
 * section, map items and category strip.
 */
public class RestaurantDataHolder extends RestaurantAdSection implements Serializable {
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

    @Override
    public CarouselSection getCarouselSection() {
        return getCarousel();
    }

    @Override
    public ArrayList<SuggestionItem> getMapItems() {
        return getMarkers();
    }

    /**
     * The category strip's entries from the category items, under the names RestaurantListFragment
     * fills from the same reply columns: catdname as name, catdnameln as display name, vmapid as
     * label, link as distance, n_catid as price range, child_present as rating, grid_flag as grid
     * flag, the two flow types as detail url and badge, catname as category id, and the icon.
     */
    @Override
    public ArrayList<RestaurantCarouselItem> getCategories() {
        if (adapters == null) {
            return super.getCategories();
        }
        ArrayList<RestaurantCarouselItem> categories = new ArrayList<>();
        for (CategoryItem item : adapters) {
            RestaurantCarouselItem category = new RestaurantCarouselItem();
            category.setName(item.getLabel());
            category.setDisplayName(item.getName());
            category.setLabel(item.getCode());
            category.setReviewCount(item.getSubtitle());
            category.setDistance(item.getRating());
            category.setPriceRange(item.getAddress());
            category.setRating(item.getPhone());
            category.setGridFlag(item.getDistance());
            category.setDetailUrl(item.getFlowType());
            category.setBadge(item.getTag());
            category.setOrigChildPresent(item.getLinkUrl());
            category.setCategoryId(item.getCategoryId());
            category.setImageUrl(item.getImageUrl());
            categories.add(category);
        }
        return categories;
    }
}
