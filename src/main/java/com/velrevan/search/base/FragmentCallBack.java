/*
 * Callback that receives the clicked list entry: a RestaurantCarouselItem from the carousel
 * lists, a CategoryItem from the category chips. A host handles the kinds its lists show.
 */
package com.velrevan.search.base;

import com.velrevan.search.restaurants.CategoryItem;
import com.velrevan.search.restaurants.RestaurantCarouselItem;

public interface FragmentCallBack {

    default void onListItemClick(RestaurantCarouselItem model) {
    }

    default void onListItemClick(CategoryItem item) {
    }
}
