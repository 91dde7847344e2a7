/*
 * Callback that receives an offer's name, text and image as three plain strings rather than as an
 * Offer.
 */
package com.velrevan.search.Bus;

public interface OfferListener {
    void onOffer(String name,String text,String image);
}
