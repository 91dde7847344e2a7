/*
 * Callback with a single no-argument method, run when a refresh is requested.
 */
package com.velrevan.search.marketplace.callback;

public interface RefreshListener {
    void onRefresh();
}
