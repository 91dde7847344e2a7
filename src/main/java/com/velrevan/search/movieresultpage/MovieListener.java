package com.velrevan.search.movieresultpage;

import java.util.ArrayList;

/**
 * Receives the date strip that MonthNames builds, with the same values DateRangeListener gets.
 */
public interface MovieListener {
    void setDateInfo(int loopCounter, int date_length, int selectedPos, ArrayList<DateItem> dates);
}
