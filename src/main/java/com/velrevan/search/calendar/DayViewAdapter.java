/*
 * Implementations receive a CalendarCellView and attach their own child views to it.
 */
package com.velrevan.search.calendar;

/**
 * Builds the content of each day cell.
 */
public interface DayViewAdapter {
    void decorate(CalendarCellView cellView);
}
