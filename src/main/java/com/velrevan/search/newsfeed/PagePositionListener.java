/*
 * Callback interface with one method that receives a page position.
 */
package com.velrevan.search.newsfeed;

public interface PagePositionListener {
    void onPageSelected2(int position);
}
