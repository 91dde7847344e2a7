package com.velrevan.search.justdialcarousel;

import java.io.Serializable;

/**
 * One entry of a carousel shown in a feed item (FeedItem.getCarouselItems() and
 * getCarouselEntries()). The lists travel through a Parcel (writeList) and through Java
 * serialization, so an entry is Serializable.
 */
public class CarouselEntry implements Serializable {
}
