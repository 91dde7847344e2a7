package com.velrevan.search.calendar;

/** Where a day stands in a selected date range: outside it, its first day, inside it or its last day. */
public enum RangeState {
    NONE, FIRST, MIDDLE, LAST
}
