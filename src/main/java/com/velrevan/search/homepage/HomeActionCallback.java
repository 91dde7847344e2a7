/*
 * Single-method callback interface; implementers define what happens when onRefresh is called.
 */
package com.velrevan.search.homepage;

public interface HomeActionCallback {
    void onRefresh();
}
