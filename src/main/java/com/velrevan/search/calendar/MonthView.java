/*
 * Builds and fills one month of a calendar: a title line, an optional row of weekday names and up
 * to six week rows of day cells inside a CalendarGridView. A usable view has to come from the
 * static inflate method, because it wires the grid, title and header and stores the click listener
 * and decorators that bindMonth later reads. bindMonth is then called with the month's weeks. It
 * writes each cell's number, fare and holiday labels, state flags and text color, looking fares
 * and holidays up by a date key built from the cell. The pastSelection flag, set separately,
 * switches which dates bindMonth greys out.
 */
package com.velrevan.search.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.flights.FareCalendarDay;
import com.peldelia.R;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MonthView extends LinearLayout {
    private DayClickListener dayClickListener;

    /**
     * Child 0 of the grid is the weekday header row and children 1 to 6 are the week rows; inflate
     * and bindMonth both index into it that way.
     */
    CalendarGridView grid;
    View weekHeaderRow;
    TextView titleView;

    private List<CalendarDecorator> decorators;
    private Locale locale;
    private boolean isRtl;
    /**
     * When true, bindMonth greys current-month dates after the start calendar; when false it greys
     * those before the start or after the end calendar.
     */
    private boolean pastSelection;

    /**
     * Creates the view from the month layout and configures it. The today calendar is borrowed to
     * format weekday names, and only its DAY_OF_WEEK field is put back afterward.
     */
    public static MonthView inflate(ViewGroup parent, LayoutInflater inflater, DateFormat weekdayNameFormat,
                                    DayClickListener listener, Calendar today, int dividerColor, int dayBackgroundResId,
                                    int dayTextColorResId, int titleTextStyle, boolean displayHeader, int headerTextColor,
                                    boolean displayAlwaysWeek, List<CalendarDecorator> decorators,
                                    Locale locale, DayViewAdapter adapter) {
        final MonthView view = (MonthView) inflater.inflate(com.velrevan.search.R.layout.month, parent, false);
        // The title is built in code with the given style resource as its theme and then inserted
        // at index 0, so it sits above the layout's own children.
        view.titleView = new TextView(new ContextThemeWrapper(view.getContext(), titleTextStyle));

        // The grid must be found before the setter calls below, since each of them forwards to it.
        view.grid = (CalendarGridView) view.findViewById(com.velrevan.search.R.id.calendar_grid);
        view.weekHeaderRow = view.findViewById(com.velrevan.search.R.id.weeks_layout_header);

        view.addView(view.titleView, 0);

        view.setDayViewAdapter(adapter);
        view.setDividerColor(dividerColor);
        view.setDayTextColor(dayTextColorResId);
        view.setDisplayHeader(displayHeader);
        view.setHeaderTextColor(headerTextColor);

        // A zero resource id applies no background, leaving whatever the grid cells already have.
        if (dayBackgroundResId != 0) {
            view.setDayBackground(dayBackgroundResId);
        }

        // isRtl has to be set before the header loop, because dayIndex mirrors the columns with
        // it.
        view.isRtl = isRtl(locale);
        view.locale = locale;

        final int firstDayOfWeek = today.getFirstDayOfWeek();
        CalendarRowView headerRow = (CalendarRowView) view.grid.getChildAt(0);

        // Each header column gets the weekday that dayIndex picks for it, formatted by moving
        // today's DAY_OF_WEEK to that weekday; with displayAlwaysWeek false the header row is
        // hidden and its texts are left unset.
        if (displayAlwaysWeek) {
            final int originalDayOfWeek = today.get(Calendar.DAY_OF_WEEK);
            for (int offset = 0; offset < 7; offset++) {
                today.set(Calendar.DAY_OF_WEEK, dayIndex(firstDayOfWeek, offset, view.isRtl));
                final TextView textView = (TextView) headerRow.getChildAt(offset);
                textView.setText(weekdayNameFormat.format(today.getTime()));
            }
            // Restores the caller's weekday so the borrowed calendar is not left on the last
            // header column's day.
            today.set(Calendar.DAY_OF_WEEK, originalDayOfWeek);
        } else {
            view.weekHeaderRow.setVisibility(GONE);
        }

        view.dayClickListener = listener;
        view.decorators = decorators;

        return view;
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the locale as right-to-left when the first character of its own display name has
     * either right-to-left directionality; an empty display name would make charAt throw.
     */
    private static boolean isRtl(Locale locale) {
        final byte directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Fills the grid from list, one inner list per week, and returns monthcount unchanged.
     * isJourny true makes every cell non-clickable. selcted supplies fares and holidaydata
     * supplies holiday names, both looked up per cell by a date key; either may be null, which
     * leaves those labels empty. startCalendar and endCalendar only steer the grey text color.
     */
    public int bindMonth(MonthItem monthItem, List<List<CalendarDay>> list, boolean isJourny, Typeface roboto_light, Typeface roboto_regular, ArrayList<FareCalendarDay> faredata, HashMap<String, FareCalendarDay> selcted, int monthcount, Calendar startCalendar, Calendar endCalendar, HashMap<String, FareCalendarDay> holidaydata) {
        Log2.logFormatted("Initializing MonthView (%d) for %s", System.identityHashCode(this), monthItem);
        long start = System.currentTimeMillis();

        titleView.setText(monthItem.getLabel());

        final NumberFormat numberFormatter = NumberFormat.getInstance(locale);
        String dateText;

        int numRows = list.size();
        grid.setNumRows(numRows);
        // Always walks all six week rows, so rows left visible by a longer month are hidden again
        // when this month needs fewer, and every shown row gets the click listener.
        for (int i = 0; i < 6; i++) {
            CalendarRowView weekRow = (CalendarRowView) grid.getChildAt(i + 1);
            weekRow.setListener(dayClickListener);
            if (i < numRows) {
                weekRow.setVisibility(VISIBLE);
                List<CalendarDay> week = list.get(i);
                for (int c = 0; c < week.size(); c++) {
                    // In right-to-left mode column c shows element 6 - c of the week, so the week
                    // is drawn mirrored; this indexing needs seven days in each week.
                    CalendarDay cell = week.get(isRtl ? 6 - c : c);
                    CalendarCellView cellView = (CalendarCellView) weekRow.getChildAt(c);
                    dateText = numberFormatter.format(cell.getValue());
                    // Date.getYear counts from 1900 and getMonth from 0, so both are shifted to
                    // calendar numbers before the key is built.
                    String year = String.valueOf(cell.getDate().getYear() + 1900);
                    String day = String.valueOf(cell.getValue());
                    String month = String.valueOf(cell.getDate().getMonth() + 1);

                    // Fare and holiday maps are keyed by yyyy-MM-dd dates.
                    try {
                        // Pads single digits so that, for example, day 5 of the third month gives
                        // "05" and "03" and the key ends in "-03-05".
                        if (day.trim().length() == 1) {
                            day = "0" + day;
                        }
                        if (month.trim().length() == 1) {
                            month = "0" + month;
                        }

                        // When the shown number differs it is rewritten; either way the fare and
                        // holiday labels are cleared and looked up again, and the holiday lookup
                        // then sets its own background over the one set first.
                        if (!cellView.getDayOfMonthTextView().getText().equals(dateText)) {
                            cellView.getDayOfMonthTextView().setText(dateText);
                            cellView.getDayOfMonthDescTextView().setText("");
                            cellView.getDayOfMonthHolidayTextView().setText("");
                            cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                            if (selcted != null) {
                                if (cellView.getDayOfMonthDescTextView() != null) {
                                    // A fare is shown only when the date is in the map and the
                                    // cell is selectable and not highlighted. Its text color comes
                                    // from the entry's hex string, and a string Color.parseColor
                                    // rejects leaves the text color as it was.
                                    if (selcted.containsKey(year + "-" + month + "-" + day) && !cell.isHighlighted() && cell.isSelectable()) {
                                        cellView.getDayOfMonthDescTextView().setText(selcted.get(year + "-" + month + "-" + day).getAppFare());
                                        try {
                                            cellView.getDayOfMonthDescTextView().setTextColor(Color.parseColor(selcted.get(year + "-" + month + "-" + day).getHexColor()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        cellView.getDayOfMonthDescTextView().setText("");
                                    }
                                }
                            } else {
                                cellView.getDayOfMonthDescTextView().setText("");
                            }

                            if (holidaydata != null) {
                                if (cellView.getDayOfMonthDescTextView() != null) {
                                    if (holidaydata.containsKey(year + "-" + month + "-" + day) && !cell.isHighlighted() && cell.isSelectable()) {
                                        // The holiday text counts only when it is not null, not
                                        // the literal word null and not blank; a shown holiday
                                        // gets the red background.
                                        if (holidaydata.get(year + "-" + month + "-" + day).getHoliday() != null && !holidaydata.get(year + "-" + month + "-" + day).getHoliday().equals("null") && holidaydata.get(year + "-" + month + "-" + day).getHoliday().trim().length() > 0) {
                                            cellView.getDayOfMonthHolidayTextView().setText(holidaydata.get(year + "-" + month + "-" + day).getHoliday());
                                            cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.calendar_red));
                                        } else {
                                            cellView.getDayOfMonthHolidayTextView().setText("");
                                            cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                                        }
                                    } else {
                                        cellView.getDayOfMonthHolidayTextView().setText("");
                                        cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                                    }
                                }
                            } else {
                                cellView.getDayOfMonthHolidayTextView().setText("");
                                cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                            }
                        } else {
                            // Reached when the cell already shows this number from an earlier
                            // bind; the labels are still rebuilt from the maps rather than kept.
                            cellView.getDayOfMonthDescTextView().setText("");
                            cellView.getDayOfMonthHolidayTextView().setText("");
                            cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), in.juspay.hypersdk.R.color.white));

                            if (selcted != null) {
                                if (cellView.getDayOfMonthDescTextView() != null) {
                                    if (selcted.containsKey(year + "-" + month + "-" + day) && !cell.isHighlighted() && cell.isSelectable()) {
                                        cellView.getDayOfMonthDescTextView().setText(selcted.get(year + "-" + month + "-" + day).getAppFare());
                                        try {
                                            cellView.getDayOfMonthDescTextView().setTextColor(Color.parseColor(selcted.get(year + "-" + month + "-" + day).getHexColor()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        cellView.getDayOfMonthDescTextView().setText("");
                                    }
                                }
                            } else {
                                cellView.getDayOfMonthDescTextView().setText("");
                            }

                            if (holidaydata != null) {
                                if (cellView.getDayOfMonthDescTextView() != null) {
                                    if (holidaydata.containsKey(year + "-" + month + "-" + day) && !cell.isHighlighted() && cell.isSelectable()) {
                                        if (holidaydata.get(year + "-" + month + "-" + day).getHoliday() != null && !holidaydata.get(year + "-" + month + "-" + day).getHoliday().equals("null") && holidaydata.get(year + "-" + month + "-" + day).getHoliday().trim().length() > 0) {
                                            cellView.getDayOfMonthHolidayTextView().setText(holidaydata.get(year + "-" + month + "-" + day).getHoliday());
                                            cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.calendar_red));
                                        } else {
                                            cellView.getDayOfMonthHolidayTextView().setText("");
                                            cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                                        }
                                    } else {
                                        cellView.getDayOfMonthHolidayTextView().setText("");
                                        cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                                    }
                                }
                            } else {
                                cellView.getDayOfMonthHolidayTextView().setText("");
                                cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The state setters run after the try, so a failed fare or holiday lookup
                    // never stops the cell's flags, colors and tag from being set; the tag holds
                    // the CalendarDay itself.
                    cellView.setEnabled(cell.isCurrentMonth());
                    cellView.setClickable(!isJourny);
                    cellView.setSelectable(cell.isSelectable());
                    cellView.setSelected(cell.isSelected());
                    cellView.setCurrentMonth(cell.isCurrentMonth());
                    cellView.setToday(cell.isToday());
                    cellView.setRangeState(cell.getRangeState());
                    cellView.setHighlighted(cell.isHighlighted());
                    cellView.setTag(cell);

                    // The day-number color is a chain where each later rule overrides earlier
                    // ones: grey for unselectable, black for current month, text9 for out-of-range
                    // current-month dates, black for today, white for selected, black for
                    // mid-range. Example: a current-month date after endCalendar with
                    // pastSelection false ends up text9 unless it is today or selected.
                    if (!cellView.isSelectable()) {
                        cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.disabledDates));
                    }

                    if (cellView.isCurrentMonth()) {
                        cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.black));
                    }

                    if (pastSelection) {
                        if (cell.getDate().compareTo(startCalendar.getTime()) > 0) {
                            if (cellView.isCurrentMonth()) {
                                cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.text9));
                            }
                        }
                    } else {
                        if (cell.getDate().compareTo(startCalendar.getTime()) < 0 || cell.getDate().compareTo(endCalendar.getTime()) > 0) {
                            if (cellView.isCurrentMonth()) {
                                cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.text9));
                            }
                        }
                    }

                    if (cell.isToday()) {
                        if (cellView.isCurrentMonth()) {
                            cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.black));
                        }
                    }
                    // A selected cell turns all three labels white and puts the theme color behind
                    // the holiday label, replacing any red holiday background.
                    if (cellView.isSelected()) {
                        cellView.getDayOfMonthDescTextView().setTextColor(ContextCompat.getColor(getContext(), in.juspay.hypersdk.R.color.white));
                        cellView.getDayOfMonthHolidayTextView().setTextColor(ContextCompat.getColor(getContext(), in.juspay.hypersdk.R.color.white));
                        cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.calendar_theme_color));
                        cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(getContext(), in.juspay.hypersdk.R.color.white));
                    }
                    // Runs after the selected rule, so a middle-of-range cell ends with a light
                    // red label background and black numbers even if selected.
                    if (cell.getRangeState() == RangeState.MIDDLE) {
                        cellView.getDayOfMonthHolidayTextView().setBackgroundColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.calendarlightred));
                        cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(getContext(), com.velrevan.search.R.color.black));
                    }

                    // Decorators run last, after all built-in styling, so whatever they change on
                    // the cell wins.
                    if (this.decorators != null) {
                        for (CalendarDecorator decorator : this.decorators) {
                            decorator.decorate(cellView, cell.getDate());
                        }
                    }
                }

            } else {
                weekRow.setVisibility(GONE);
            }
        }
        // Typefaces are applied only when given; null keeps the current ones.
        if (roboto_light != null) {
            titleView.setTypeface(roboto_light);
        }

        if (roboto_regular != null) {
            grid.setTypeface(roboto_regular);
        }
        return monthcount;
    }

    public List<CalendarDecorator> getDecorators() {
        return decorators;
    }

    /**
     * Like the other setters here, this only forwards to the grid, so it needs a view made by
     * inflate, where grid is set.
     */
    public void setDayBackground(int dayBackgroundResId) {
        grid.setDayBackground(dayBackgroundResId);
    }

    public void setDayTextColor(int dayTextColorResId) {
        grid.setDayTextColor(dayTextColorResId);
    }

    public void setDayViewAdapter(DayViewAdapter adapter) {
        grid.setDayViewAdapter(adapter);
    }

    public void setDecorators(List<CalendarDecorator> decorators) {
        this.decorators = decorators;
    }

    public void setDisplayHeader(boolean displayHeader) {
        grid.setDisplayHeader(displayHeader);
    }

    /**
     * Converts a 0-indexed header column to a Calendar day of week, starting from firstDayOfWeek
     * and mirrored for right-to-left locales.
     */
    private static int dayIndex(int firstDayOfWeek, int col, boolean isRtl) {
        // Example: firstDayOfWeek SUNDAY (1) and column 2 give 3, TUESDAY; in right-to-left the
        // same inputs give 8 - 3 = 5, THURSDAY.
        int offset = firstDayOfWeek + col;
        return isRtl ? (8 - offset) : offset;
    }

    public void setDividerColor(int dividerColor) {
        grid.setDividerColor(dividerColor);
    }

    public void setHeaderTextColor(int headerTextColor) {
        grid.setHeaderTextColor(headerTextColor);
    }

    /**
     * Only affects cells bound after the call, since bindMonth reads the flag per cell.
     */
    public void setPastSeletion(boolean pastSelection) {
        this.pastSelection = pastSelection;
    }

    /**
     * Receives a callback when a day cell is clicked.
     */
    public interface DayClickListener {
        void onDayClick(CalendarDay day);
    }
}
