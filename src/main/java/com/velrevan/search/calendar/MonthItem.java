package com.velrevan.search.calendar;

import java.util.Date;

/**
 * One month of the picker: its month (0-based) and year, its first day and its title.
 */
public class MonthItem {
    private final int month;
    private final int year;
    private final Date date;
    private String label;

    public MonthItem(int month, int year, Date date, String label) {
        this.month = month;
        this.year = year;
        this.date = date;
        this.label = label;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "MonthItem{label='" + label + "', month=" + month + ", year=" + year + '}';
    }
}
