package com.velrevan.search.local;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The "time ago" of a notification or post, from its time in seconds since the epoch. */
public class TimeAgoTest {

    private static String ago(long secondsBefore, boolean suffix) {
        return LocalList.getTimeAgo(System.currentTimeMillis() / 1000 - secondsBefore, suffix);
    }

    @Test
    public void theLargestWholeUnitIsShownAndOldTimesStopAtThreeYears() {
        assertEquals("Just now", ago(5, true));
        assertEquals("Just now", ago(-3600, true)); // a time in the future
        assertEquals("30 seconds ago", ago(30, true));
        assertEquals("1 minute ago", ago(90, true));
        assertEquals("2 hours ago", ago(2 * 3600 + 60, true));
        assertEquals("1 day ago", ago(25 * 3600, true));
        assertEquals("1 month ago", ago(45 * 86400, true));
        assertEquals("2 years ago", ago(800 * 86400L, true));
        assertEquals("3 years ago", ago(10 * 366 * 86400L, true));
        assertEquals("2 hours", ago(2 * 3600 + 60, false));
    }
}
