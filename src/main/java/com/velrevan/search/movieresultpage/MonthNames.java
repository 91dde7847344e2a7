package com.velrevan.search.movieresultpage;

/**
 * Weekday and month names, indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first) and by
 * Calendar.MONTH. They are DateRangeBuilder's arrays under the names the date screens read.
 */
public class MonthNames extends DateRangeBuilder {

    public String[] dayNames = weekdayNames;
    public String[] names = monthNames;
    public String[] months = monthNames;
}
