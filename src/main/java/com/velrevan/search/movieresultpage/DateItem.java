package com.velrevan.search.movieresultpage;

/**
 * One show date of a detail page result, held in ResultsBean's date list. It is the date strip's
 * MovieDate, with the names the detail page's date tabs read.
 */
public class DateItem extends MovieDate {

    public String getMonthList() {
        return getMonthName();
    }

    public String getDayList() {
        return getDayName();
    }

    public String getDayNumber() {
        return getDayOfMonth();
    }

    public boolean isAvailable() {
        return isSelectable();
    }

    public String getDate() {
        return getIsoDate();
    }

    public String getDateList() {
        return getIsoDate();
    }

    /** A request for this date is sent with samedate "1" when it is today. */
    public boolean isSameDate() {
        return isToday();
    }

    public boolean getIsSelectedDate() {
        return isToday();
    }

    /** The value a date selection sends: the ISO date. */
    public String getDateValue() {
        return getIsoDate();
    }

    /** The date as its tab shows it: day of month and month name. */
    public String getDisplayDate() {
        return getDayOfMonth() + " " + getMonthName();
    }
}
