package com.velrevan.search.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.R;
import com.velrevan.search.flights.FareCalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A scrolling list of months between a first and a last date, in which the user picks one date
 * (SINGLE) or a range (RANGE). Each month is a MonthView; the day cells show the fares of
 * setPricelist and the holidays of setReturnPricelist. Set it up with init (or select) and the
 * returned initializer.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    /** Told when a date is picked or a picked date is released. */
    public interface DateSelectListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** Told when the user taps a date outside the allowed span. */
    public interface OnInvalidDateListener {
        void onInvalidDateSelected(Date date);
    }

    private final MonthAdapter adapter = new MonthAdapter();
    private final IndexedLinkedHashMap<String, List<List<CalendarDay>>> cells = new IndexedLinkedHashMap<>();
    private final List<MonthItem> months = new ArrayList<>();
    private final List<CalendarDay> selectedCells = new ArrayList<>();
    private final List<Calendar> selectedCals = new ArrayList<>();
    private final Locale locale = Locale.getDefault();
    private final DateFormat monthNameFormat = new SimpleDateFormat("MMMM yyyy", locale);
    private final DateFormat weekdayNameFormat = new SimpleDateFormat("EEE", locale);
    private final Calendar today = Calendar.getInstance(locale);
    private Calendar minCal = Calendar.getInstance(locale);
    private Calendar maxCal = Calendar.getInstance(locale);
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private boolean pastSelection = false;

    private final int dividerColor;
    private int dayBackgroundResId = R.drawable.calendar_bg_selector;
    private final int dayTextColorResId = R.color.calendar_text_selector;
    private final int titleTextStyle = R.style.CalendarTitle;
    private final int headerTextColor;

    private DateSelectListener dateListener;
    private List<CalendarDecorator> decorators;
    private DayViewAdapter dayViewAdapter = new DefaultDayViewAdapter();
    private HashMap<String, FareCalendarDay> priceList;
    private HashMap<String, FareCalendarDay> holidayList;

    private final MonthView.DayClickListener dayClickListener = new MonthView.DayClickListener() {
        @Override
        public void onDayClick(CalendarDay day) {
            Date clickedDate = day.getDate();
            if (!betweenDates(clickedDate, minCal, maxCal) || !day.isSelectable()) {
                return;
            }
            boolean wasSelected = doSelectDate(clickedDate, day);
            if (dateListener != null) {
                if (wasSelected) {
                    dateListener.onDateSelected(clickedDate);
                } else {
                    dateListener.onDateUnselected(clickedDate);
                }
            }
        }
    };

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerColor = ContextCompat.getColor(context, R.color.calendar_divider);
        headerTextColor = ContextCompat.getColor(context, R.color.calendar_text_active);
        setDivider(null);
        setDividerHeight(0);
    }

    /**
     * Lays out the months from minDate up to (not including) maxDate, in single mode with nothing
     * picked.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        if (minDate == null || maxDate == null || minDate.after(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate: " + minDate + ", " + maxDate);
        }
        selectionMode = SelectionMode.SINGLE;
        selectedCals.clear();
        selectedCells.clear();
        cells.clear();
        months.clear();
        minCal.setTime(minDate);
        maxCal.setTime(maxDate);
        setMidnight(minCal);
        setMidnight(maxCal);
        maxCal.add(Calendar.MINUTE, -1);

        Calendar monthCounter = Calendar.getInstance(locale);
        monthCounter.setTime(minCal.getTime());
        final int maxMonth = maxCal.get(Calendar.MONTH);
        final int maxYear = maxCal.get(Calendar.YEAR);
        while ((monthCounter.get(Calendar.MONTH) <= maxMonth || monthCounter.get(Calendar.YEAR) < maxYear)
                && monthCounter.get(Calendar.YEAR) < maxYear + 1) {
            Date date = monthCounter.getTime();
            MonthItem month = new MonthItem(monthCounter.get(Calendar.MONTH), monthCounter.get(Calendar.YEAR), date, monthNameFormat.format(date));
            cells.put(monthKey(month.getYear(), month.getMonth()), getMonthCells(month, monthCounter));
            months.add(month);
            monthCounter.add(Calendar.MONTH, 1);
        }
        validateAndUpdate();
        return new FluentInitializer();
    }

    /** init under the name the single-date screens use. */
    public FluentSelector select(Date minDate, Date maxDate) {
        init(minDate, maxDate);
        return new FluentSelector();
    }

    /** Sets the mode and the first picks after init. */
    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            validateAndUpdate();
            return this;
        }

        public FluentInitializer withSelectedDate(Date selectedDate) {
            return withSelectedDates(Collections.singletonList(selectedDate));
        }

        public FluentInitializer withSelectedDates(Collection<Date> selectedDates) {
            if (selectionMode == SelectionMode.SINGLE && selectedDates.size() > 1) {
                throw new IllegalArgumentException("SINGLE mode can't be used with multiple selectedDates");
            }
            if (selectionMode == SelectionMode.RANGE && selectedDates.size() > 2) {
                throw new IllegalArgumentException("RANGE mode only allows two selectedDates.  You tried to pass " + selectedDates.size());
            }
            for (Date date : selectedDates) {
                selectDate(date);
            }
            scrollToSelectedDates();
            validateAndUpdate();
            return this;
        }

        public FluentInitializer withDayBackground(int dayBackgroundResId) {
            CalendarPickerView.this.dayBackgroundResId = dayBackgroundResId;
            setAdapter(null);
            validateAndUpdate();
            return this;
        }

        /** When true, dates after the first allowed day are greyed instead of those outside the span. */
        public FluentInitializer withPastSelection(boolean pastSelection) {
            CalendarPickerView.this.pastSelection = pastSelection;
            validateAndUpdate();
            return this;
        }
    }

    /** The initializer under the names the single-date screens use. */
    public class FluentSelector extends FluentInitializer {

        public FluentSelector mode(SelectionMode mode) {
            inMode(mode);
            return this;
        }

        public FluentSelector date(Date selectedDate) {
            withSelectedDate(selectedDate);
            return this;
        }
    }

    public void setOnDateSelectedListener(DateSelectListener listener) {
        dateListener = listener;
    }

    public void setDecorators(List<CalendarDecorator> decorators) {
        this.decorators = decorators;
        adapter.notifyDataSetChanged();
    }

    public void setCustomDayView(DayViewAdapter dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
        setAdapter(null);
        validateAndUpdate();
    }

    /** Fares shown under the day numbers, keyed by yyyy-MM-dd. */
    public void setPricelist(HashMap<String, FareCalendarDay> priceList) {
        this.priceList = priceList;
        adapter.notifyDataSetChanged();
    }

    /** Holidays shown over the day numbers, keyed by yyyy-MM-dd. */
    public void setReturnPricelist(HashMap<String, FareCalendarDay> holidayList) {
        this.holidayList = holidayList;
        adapter.notifyDataSetChanged();
    }

    /** The first picked date, or null. */
    public Date getSelectedDate() {
        return selectedCals.size() > 0 ? selectedCals.get(0).getTime() : null;
    }

    /** The picked dates in order (for a range, every day of it). */
    public List<Date> getSelectedDates() {
        List<Date> selectedDates = new ArrayList<>();
        for (CalendarDay cell : selectedCells) {
            selectedDates.add(cell.getDate());
        }
        Collections.sort(selectedDates);
        return selectedDates;
    }

    public void clearSelectedDates() {
        for (CalendarDay cell : selectedCells) {
            cell.setRangeState(RangeState.NONE);
        }
        clearOldSelections();
        validateAndUpdate();
    }

    /** Picks date as a tap would, and scrolls to its month; false when it can't be picked. */
    public boolean selectDate(Date date) {
        if (date == null || !betweenDates(date, minCal, maxCal)) {
            return false;
        }
        Calendar searchCal = Calendar.getInstance(locale);
        searchCal.setTime(date);
        String key = monthKey(searchCal.get(Calendar.YEAR), searchCal.get(Calendar.MONTH));
        if (!cells.containsKey(key)) {
            return false;
        }
        int monthIndex = cells.indexOf(key);
        for (List<CalendarDay> week : cells.get(key)) {
            for (CalendarDay cell : week) {
                Calendar actCal = Calendar.getInstance(locale);
                actCal.setTime(cell.getDate());
                if (sameDate(actCal, searchCal) && cell.isSelectable()) {
                    boolean wasSelected = doSelectDate(date, cell);
                    if (wasSelected) {
                        setSelection(monthIndex);
                    }
                    return wasSelected;
                }
            }
        }
        return false;
    }

    private boolean doSelectDate(Date date, CalendarDay cell) {
        Calendar newlySelectedCal = Calendar.getInstance(locale);
        newlySelectedCal.setTime(date);
        setMidnight(newlySelectedCal);
        for (CalendarDay selectedCell : selectedCells) {
            selectedCell.setRangeState(RangeState.NONE);
        }
        switch (selectionMode) {
            case RANGE:
                if (selectedCals.size() > 1) {
                    clearOldSelections();
                } else if (selectedCals.size() == 1 && newlySelectedCal.before(selectedCals.get(0))) {
                    clearOldSelections();
                }
                break;
            case MULTIPLE:
                for (int i = 0; i < selectedCells.size(); i++) {
                    if (selectedCells.get(i).getDate().equals(date)) {
                        selectedCells.get(i).setSelected(false);
                        selectedCells.remove(i);
                        selectedCals.remove(i);
                        validateAndUpdate();
                        return false;
                    }
                }
                break;
            case SINGLE:
                clearOldSelections();
                break;
        }

        if (selectedCells.isEmpty() || !selectedCells.get(0).equals(cell)) {
            selectedCells.add(cell);
            cell.setSelected(true);
        }
        selectedCals.add(newlySelectedCal);

        if (selectionMode == SelectionMode.RANGE && selectedCells.size() > 1) {
            Date start = selectedCells.get(0).getDate();
            Date end = selectedCells.get(1).getDate();
            selectedCells.get(0).setRangeState(RangeState.FIRST);
            selectedCells.get(1).setRangeState(RangeState.LAST);
            int startMonthIndex = cells.indexOf(monthKey(selectedCals.get(0).get(Calendar.YEAR), selectedCals.get(0).get(Calendar.MONTH)));
            int endMonthIndex = cells.indexOf(monthKey(selectedCals.get(1).get(Calendar.YEAR), selectedCals.get(1).get(Calendar.MONTH)));
            for (int monthIndex = startMonthIndex; monthIndex <= endMonthIndex; monthIndex++) {
                for (List<CalendarDay> week : cells.valueAt(monthIndex)) {
                    for (CalendarDay singleCell : week) {
                        if (singleCell.getDate().after(start) && singleCell.getDate().before(end) && singleCell.isSelectable()) {
                            singleCell.setSelected(true);
                            singleCell.setRangeState(RangeState.MIDDLE);
                            selectedCells.add(singleCell);
                        }
                    }
                }
            }
        }
        validateAndUpdate();
        return true;
    }

    private void clearOldSelections() {
        for (CalendarDay selectedCell : selectedCells) {
            selectedCell.setSelected(false);
            if (dateListener != null) {
                if (selectionMode == SelectionMode.RANGE) {
                    int index = selectedCells.indexOf(selectedCell);
                    if (index == 0 || index == selectedCells.size() - 1) {
                        dateListener.onDateUnselected(selectedCell.getDate());
                    }
                } else {
                    dateListener.onDateUnselected(selectedCell.getDate());
                }
            }
        }
        selectedCells.clear();
        selectedCals.clear();
    }

    private void scrollToSelectedDates() {
        Calendar selected = null;
        for (Calendar cal : selectedCals) {
            if (selected == null || cal.before(selected)) {
                selected = cal;
            }
        }
        if (selected != null) {
            String key = monthKey(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH));
            if (cells.containsKey(key)) {
                setSelection(cells.indexOf(key));
            }
        }
    }

    private List<List<CalendarDay>> getMonthCells(MonthItem month, Calendar startCal) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(startCal.getTime());
        List<List<CalendarDay>> monthCells = new ArrayList<>();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int offset = cal.getFirstDayOfWeek() - firstDayOfWeek;
        if (offset > 0) {
            offset -= 7;
        }
        cal.add(Calendar.DATE, offset);

        while ((cal.get(Calendar.MONTH) < month.getMonth() + 1 || cal.get(Calendar.YEAR) < month.getYear())
                && cal.get(Calendar.YEAR) <= month.getYear()) {
            List<CalendarDay> weekCells = new ArrayList<>();
            monthCells.add(weekCells);
            for (int c = 0; c < 7; c++) {
                Date date = cal.getTime();
                boolean isCurrentMonth = cal.get(Calendar.MONTH) == month.getMonth();
                boolean isSelected = isCurrentMonth && containsDate(selectedCals, cal);
                boolean isSelectable = isCurrentMonth && betweenDates(cal, minCal, maxCal);
                boolean isToday = sameDate(cal, today);
                weekCells.add(new CalendarDay(date, isCurrentMonth, isSelectable, isSelected, isToday, false,
                        cal.get(Calendar.DAY_OF_MONTH), RangeState.NONE));
                cal.add(Calendar.DATE, 1);
            }
        }
        return monthCells;
    }

    private void validateAndUpdate() {
        if (getAdapter() == null) {
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private static String monthKey(int year, int month) {
        return year + "-" + month;
    }

    private static void setMidnight(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private static boolean containsDate(List<Calendar> selectedCals, Calendar cal) {
        for (Calendar selectedCal : selectedCals) {
            if (sameDate(cal, selectedCal)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameDate(Calendar cal, Calendar selectedDate) {
        return cal.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH)
                && cal.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_MONTH) == selectedDate.get(Calendar.DAY_OF_MONTH);
    }

    private static boolean betweenDates(Calendar cal, Calendar minCal, Calendar maxCal) {
        return betweenDates(cal.getTime(), minCal, maxCal);
    }

    private static boolean betweenDates(Date date, Calendar minCal, Calendar maxCal) {
        final Date min = minCal.getTime();
        return (date.equals(min) || date.after(min)) && date.before(maxCal.getTime());
    }

    private class MonthAdapter extends BaseAdapter {
        private final LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView monthView = (MonthView) convertView;
            if (monthView == null) {
                monthView = MonthView.inflate(parent, inflater, weekdayNameFormat, dayClickListener, today, dividerColor,
                        dayBackgroundResId, dayTextColorResId, titleTextStyle, true, headerTextColor, true, decorators,
                        locale, dayViewAdapter);
            } else {
                monthView.setDecorators(decorators);
            }
            monthView.setPastSeletion(pastSelection);
            monthView.bindMonth(months.get(position), cells.valueAt(position), false, null, null, null, priceList,
                    position, minCal, maxCal, holidayList);
            return monthView;
        }
    }
}
