package com.velrevan.search.calendar;

import java.util.Date;

/**
 * Restyles a day cell after the month has bound it.
 */
public interface CalendarDecorator {
    void decorate(CalendarCellView cellView, Date date);
}
