package com.velrevan.search.movieresultpage;

import java.util.ArrayList;

/**
 * Weekday and month names, indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first) and by
 * Calendar.MONTH. They are DateRangeBuilder's arrays under the names the date screens read; the
 * date strips of the detail page are built by DateRangeBuilder and handed to a MovieListener.
 */
public class MonthNames extends DateRangeBuilder {

    public String[] dayNames = weekdayNames;
    public String[] names = monthNames;
    public String[] months = monthNames;

    public MonthNames() {
    }

    public MonthNames(MovieListener listener) {
        super(listener::setDateInfo);
    }

    /** The week from three days ago, today at index 3; see buildWeekDates. */
    public void buildDateList(int loopCounter, int date_length, int selectedPos, String selectedDate, ArrayList<DateItem> dates) {
        buildWeekDates(loopCounter, date_length, selectedPos, selectedDate, dates);
    }

    /** The comma-separated booking dates with three days either side; see buildDateRange. */
    public void buildDateListFromBookingDates(int loopCounter, int date_length, int selectedPos, String bookingDates, String selectedDate, ArrayList<DateItem> dates) {
        buildDateRange(loopCounter, date_length, selectedPos, bookingDates, selectedDate, dates);
    }
}
