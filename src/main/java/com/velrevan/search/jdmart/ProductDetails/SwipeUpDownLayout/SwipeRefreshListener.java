/*
 * Callback that receives the SwipeRefreshView whose pull-down refresh fired.
 */
package com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout;

public interface SwipeRefreshListener {

    void onRefresh(SwipeRefreshView pullDownView);

}
