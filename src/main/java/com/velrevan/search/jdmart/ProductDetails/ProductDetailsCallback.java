/*
 * Declares a no-argument refresh method and a boolean readiness query for implementers.
 */
package com.velrevan.search.jdmart.ProductDetails;

public interface ProductDetailsCallback {
   public void refreshContent();
   public boolean isContentReady();
}
