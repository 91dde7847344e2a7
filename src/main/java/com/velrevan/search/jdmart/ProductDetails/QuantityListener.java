/*
 * Callback contract that reports a chosen quantity and later quantity changes as ints.
 */
package com.velrevan.search.jdmart.ProductDetails;

public interface QuantityListener {
    void onItemSelected(int quantity);
    void onQuantityChanged(int quantity);
}
