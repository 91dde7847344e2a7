/*
 * Serializable holder for one day of a date strip: its yyyy-MM-dd string, its display day name,
 * day of month and month name, and flags for whether it can be picked and whether it is today. The
 * setters store values as given with no checks, so unset text fields read as null and unset flags
 * as false.
 */
package com.velrevan.search.movieresultpage;

import java.io.Serializable;

public class MovieDate implements Serializable {
    private String isoDate; // yyyy-MM-dd
    private String dayName;
    private String dayOfMonth;
    private String monthName;
    private boolean selectable;
    private boolean isToday;

    public String getIsoDate() {
        return isoDate;
    }

    public String getDayName() {
        return dayName;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public String getMonthName() {
        return monthName;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setIsoDate(String isoDate) {
        this.isoDate = isoDate;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

}
