/*
 * Callback for a tap on a carousel item, given the item and its position.
 */
package com.velrevan.search.justdialcarousel;

public interface CarouselClickListener {

    void onItemClick(CarouselItem2 item,int Pos);

}
