/*
 * Callback that receives the SwipeRefreshView whose pull-up load fired.
 */
package com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout;

public interface SwipeLoadListener {

    void onLoad(SwipeRefreshView pullUpView);

}
