/*
 * Callback for a tapped carousel listing and its list index.
 */
package com.velrevan.search.justdialcarousel;

public interface ItemClickListener {
    void onItemClick(BusinessListing bl, int pos);
}
