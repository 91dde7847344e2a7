/*
 * Turns either a comma-separated list of show dates or the current week into DateItem entries for
 * a horizontal date strip, and hands the result to a DateRangeListener. buildDateRange pads the
 * given dates with three earlier days and at least three later days, none of them selectable. If
 * anything in it throws, it removes what it appended and falls back to buildWeekDates, which
 * centres the strip on today. Both paths append to the caller's list rather than replacing it, and
 * the name arrays loaded at construction supply the display names.
 */
package com.velrevan.search.movieresultpage;

import android.text.format.Time;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Builds a strip of DateItem entries and passes it to the listener. Both build methods call the
 * listener without a null check, so an instance from the no-argument constructor cannot use them.
 */
public class DateRangeBuilder {

    /**
     * Indexed by Date.getDay() and Time.weekDay, which both run from 0 for Sunday to 6, so the
     * array needs seven names starting with Sunday; monthNames is indexed by the 0-based month and
     * needs twelve.
     */
    public String[] weekdayNames = VectorApp.getInstance().getResources().getStringArray(R.array.weekDayNames);
    public String[] monthNames = VectorApp.getInstance().getResources().getStringArray(R.array.monthNames);
    public String[] shortDayNames = VectorApp.getInstance().getResources().getStringArray(R.array.shorterDayNames);

    private DateRangeListener listener;

    /**
     * dateRange is a comma-separated list of yyyy-MM-dd dates. loopCounter and date_length are
     * recomputed from it. If the split or a date parse fails, the entries added so far are removed
     * and the week of dates from buildWeekDates is reported instead.
     * Example: 4 dates give 10 entries: 3 before, the 4, and 3 after. 1 date gives 7, raised to 8:
     * 3 before, 1, and 4 after.
     */
    public void buildDateRange(int loopCounter, int date_length, int selectedPos, String dateRange, String selectedDate, ArrayList<DateItem> movieDateArrayList) {
        // Today's date in the same yyyy-MM-dd shape as the listed dates, so a plain string
        // comparison can flag today's entry.
        long currentDateMs = System.currentTimeMillis();
        Time currentDate = new Time();
        currentDate.set(currentDateMs);
        String todayIsoDate = currentDate.format("%Y-%m-%d");

        // Uses the default time zone and is lenient by default, so out-of-range fields roll over
        // instead of throwing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String range_start = null, range_end = null;
        // Both are kept for the catch path: startSize marks where this call's entries begin, and
        // passedSelectedPos is the caller's index before any match below changes it.
        int startSize = movieDateArrayList.size(), passedSelectedPos = selectedPos;
        try {
            // The incoming loopCounter and date_length are overwritten here. A null dateRange
            // throws at this split, and an empty one yields a single blank entry whose parse
            // throws, so both end in the week fallback.
            date_length = dateRange.split(",").length;
            loopCounter = dateRange.split(",").length + 6;
            loopCounter = loopCounter >= 8 ? loopCounter : 8;
            // The index is length minus date_length, which is 0, so range_start is the first
            // listed date and range_end is the last.
            range_start = dateRange.split(",")[dateRange.split(",").length - date_length];
            range_end = dateRange.split(",")[dateRange.split(",").length - 1];

            // three days before the range, the range itself, then the days after it
            for (int i = 0; i < loopCounter; i++) {
                DateItem movieDate = new DateItem();
                if (i < 3) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(range_start));
                    // hardDiff runs 3, 2, 1 for i = 0, 1, 2, so the days before range_start appear
                    // oldest first; Calendar.add carries the count across month and year ends.
                    int hardDiff = 3 - i;
                    c.add(Calendar.DATE, -hardDiff);
                    String isoDate = sdf.format(c.getTime());
                    Date calendarTime = sdf.parse(isoDate);
                    movieDate.setDayName(weekdayNames[calendarTime.getDay()]);
                    movieDate.setMonthName(monthNames[calendarTime.getMonth()]);
                    movieDate.setDayOfMonth(String.valueOf(calendarTime.getDate()));
                    movieDate.setIsoDate(isoDate);
                    movieDate.setSelectable(false);
                    if (isoDate.equalsIgnoreCase(todayIsoDate)) {
                        movieDate.setToday(true);
                    } else {
                        movieDate.setToday(false);
                    }
                } else if (i >= 3 && i < date_length + 3) {
                    String[] dateStringList = dateRange.split(",");
                    int j = i - 3;
                    Date calendarTime = sdf.parse(dateStringList[j]);
                    movieDate.setDayName(weekdayNames[calendarTime.getDay()]);
                    movieDate.setMonthName(monthNames[calendarTime.getMonth()]);
                    movieDate.setDayOfMonth(String.valueOf(calendarTime.getDate()));
                    movieDate.setIsoDate(dateRange.split(",")[j]);
                    movieDate.setSelectable(true);
                    if (dateRange.split(",")[j].equalsIgnoreCase(todayIsoDate)) {
                        movieDate.setToday(true);
                    } else {
                        movieDate.setToday(false);
                    }
                    // selectedPos becomes the index inside dateRange, not inside the list; with no
                    // match, the caller's value is passed on unchanged.
                    if (selectedDate != null && selectedDate.trim().length() > 0 && dateRange.split(",")[j].equalsIgnoreCase(selectedDate)) {
                       selectedPos = j;
                    }
                } else if (i >= date_length + 3) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(range_end));
                    // Counts days after range_end from 1: with 4 dates, loopCounter is 10, and i =
                    // 7, 8, 9 give offsets 1, 2, 3.
                    int hardDiff = (i - (date_length + 3)) + 1;
                    c.add(Calendar.DATE, hardDiff);
                    String isoDate = sdf.format(c.getTime());
                    Date calendarTime = sdf.parse(isoDate);
                    movieDate.setDayName(weekdayNames[calendarTime.getDay()]);
                    movieDate.setMonthName(monthNames[calendarTime.getMonth()]);
                    movieDate.setDayOfMonth(String.valueOf(calendarTime.getDate()));
                    movieDate.setIsoDate(isoDate);
                    movieDate.setSelectable(false);
                    if (isoDate.equalsIgnoreCase(todayIsoDate)) {
                        movieDate.setToday(true);
                    } else {
                        movieDate.setToday(false);
                    }
                }
                movieDateArrayList.add(movieDate);
            }
            // The listener runs inside the try, so an exception it throws also leads to the catch
            // below.
            listener.onDatesBuilt(loopCounter, date_length, selectedPos, movieDateArrayList);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes only the entries this call appended, so the fallback does not follow a
            // partial strip; entries the list held before the call stay.
            movieDateArrayList.subList(startSize, movieDateArrayList.size()).clear();
            // buildWeekDates sets loopCounter to 8 and reports date_length 3 itself, so the values
            // passed here do not reach the listener.
            buildWeekDates(loopCounter, date_length, passedSelectedPos, selectedDate, movieDateArrayList);
        }

    }

    public DateRangeBuilder(DateRangeListener listener) {
        this.listener = listener;
    }

    public DateRangeBuilder() {
    }

    /**
     * Builds eight entries around the current time: three past days, today, then four later days,
     * of which only today and the next two are selectable. The incoming loopCounter and
     * date_length are ignored. selectedPos changes only when selectedDate matches one of the three
     * selectable days, and then becomes that day's offset from today, 0 to 2.
     */
    public void buildWeekDates(int loopCounter, int date_length, int selectedPos, String selectedDate, ArrayList<DateItem> movieDateArrayList) {
        long currentDateMs = System.currentTimeMillis();
        Time currentDate = new Time();
        currentDate.set(currentDateMs);
        currentDate.format("%Y-%m-%d");

        loopCounter = 8;

        for (int i = 0; i < loopCounter; i++) {

            DateItem movieDate = new DateItem();
            if (i < 3) {
                // Steps back in whole 24-hour spans from the current instant in the device's zone;
                // the largest offset, 3 days, is 259,200,000 ms and fits in an int.
                long delayTimeMs = System.currentTimeMillis() - (3 - i) * (24 * 60 * 60 * 1000);
                Time currentLeftDate = new Time();
                currentLeftDate.set(delayTimeMs);
                String isoDate = currentLeftDate.format("%Y-%m-%d");

                movieDate.setDayName(weekdayNames[currentLeftDate.weekDay]);
                movieDate.setMonthName(monthNames[currentLeftDate.month]);
                movieDate.setDayOfMonth(String.valueOf(currentLeftDate.monthDay));
                movieDate.setIsoDate(isoDate);
                movieDate.setSelectable(false);
                movieDate.setToday(false);
            }
            if (i == 3) {
                long delayTimeMs = System.currentTimeMillis();
                Time currentLeftDate = new Time();
                currentLeftDate.set(delayTimeMs);
                String isoDate = currentLeftDate.format("%Y-%m-%d");

                movieDate.setDayName(weekdayNames[currentLeftDate.weekDay]);
                movieDate.setMonthName(monthNames[currentLeftDate.month]);
                movieDate.setDayOfMonth(String.valueOf(currentLeftDate.monthDay));
                movieDate.setIsoDate(isoDate);
                movieDate.setSelectable(true);
                movieDate.setToday(true);
                if (selectedDate != null && selectedDate.trim().length() > 0 && isoDate.equalsIgnoreCase(selectedDate)) {
                    selectedPos = i - 3;
                }
            }
            if (i > 3) {

                long delayTimeMs = System.currentTimeMillis();
                int morningDiff = i - 3;
                Time currentLeftDate = new Time();
                // morningDiff runs from 1 to 4, at most 345,600,000 ms, so the int product does
                // not overflow.
                currentLeftDate.set(delayTimeMs + (morningDiff * (24 * 60 * 60 * 1000)));
                String isoDate = currentLeftDate.format("%Y-%m-%d");
                movieDate.setDayName(weekdayNames[currentLeftDate.weekDay]);
                movieDate.setMonthName(monthNames[currentLeftDate.month]);
                movieDate.setDayOfMonth(String.valueOf(currentLeftDate.monthDay));
                movieDate.setIsoDate(isoDate);
                // i is above 3 here, so only i = 4 and 5, tomorrow and the day after, are
                // selectable.
                if ((i >= 3) && i < 6) {
                    movieDate.setSelectable(true);
                } else {
                    movieDate.setSelectable(false);
                }
                movieDate.setToday(false);
                // Example: a selectedDate equal to the day after tomorrow matches at i = 5 and
                // gives selectedPos 2; later days never set it.
                if ((i < 6) && selectedDate != null && selectedDate.trim().length() > 0 && isoDate.equalsIgnoreCase(selectedDate)) {
                    selectedPos = morningDiff;
                }
            }
            movieDateArrayList.add(movieDate);
        }
        listener.onDatesBuilt(loopCounter, 3, selectedPos, movieDateArrayList);
    }


}
