/*
 * Callback that receives the RestaurantCarouselItem of a clicked list entry.
 */
package com.velrevan.search.base;

import com.velrevan.search.restaurants.RestaurantCarouselItem;

public interface FragmentCallBack {

    void onListItemClick(RestaurantCarouselItem model);
}
