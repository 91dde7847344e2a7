/*
 * Holds one wish-list product as string fields that the adapter reads directly.
 */
package com.velrevan.search.shopfront;

public class WishListModel {
    String name,mrp,offerPrice,description,rating,imageUrl,encodedId;
}
