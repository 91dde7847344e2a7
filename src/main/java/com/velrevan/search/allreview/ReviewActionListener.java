/*
 * Callback contract for review list taps, selections and long presses, each reported with the item
 * position.
 */
package com.velrevan.search.allreview;

import android.graphics.Point;

public interface ReviewActionListener {

    void onItemClick(int position,Point imgUrl);

    void onItemSelected(int position,int selectedValue);

    void onItemLongClick(int position, int position2);

}
