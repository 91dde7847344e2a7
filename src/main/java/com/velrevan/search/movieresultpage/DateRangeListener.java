/*
 * Receives a finished date strip together with its counts and selected index.
 */
package com.velrevan.search.movieresultpage;

import java.util.ArrayList;

public interface DateRangeListener {
    void onDatesBuilt(int loopCounter, int date_length, int selectedPos, ArrayList<DateItem> movieDateArrayList);
}
