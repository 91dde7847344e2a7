package com.velrevan.search.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One day cell of the month grid. A DayViewAdapter adds its views to it and registers them here.
 */
public class CalendarCellView extends FrameLayout {

    private LinearLayout dayOfMonthLinear;
    private TextView dayOfMonthTextView;
    private TextView dayOfMonthDescTextView;
    private TextView dayOfMonthHolidayTextView;

    private boolean isSelectable = false;
    private boolean isCurrentMonth = false;
    private boolean isToday = false;
    private boolean isHighlighted = false;
    private RangeState rangeState = RangeState.NONE;

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDayOfMonthLinear(LinearLayout dayOfMonthLinear) {
        this.dayOfMonthLinear = dayOfMonthLinear;
    }

    public void setDayOfMonthTextView(TextView dayOfMonthTextView) {
        this.dayOfMonthTextView = dayOfMonthTextView;
    }

    public void setDayOfMonthDescTextView(TextView dayOfMonthDescTextView) {
        this.dayOfMonthDescTextView = dayOfMonthDescTextView;
    }

    public void setDayOfMonthHolidayTextView(TextView dayOfMonthHolidayTextView) {
        this.dayOfMonthHolidayTextView = dayOfMonthHolidayTextView;
    }

    public LinearLayout getDayOfMonthLinear() {
        return dayOfMonthLinear;
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }

    public TextView getDayOfMonthDescTextView() {
        return dayOfMonthDescTextView;
    }

    public TextView getDayOfMonthHolidayTextView() {
        return dayOfMonthHolidayTextView;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setSelectable(boolean isSelectable) {
        if (this.isSelectable != isSelectable) {
            this.isSelectable = isSelectable;
            refreshDrawableState();
        }
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public void setCurrentMonth(boolean isCurrentMonth) {
        if (this.isCurrentMonth != isCurrentMonth) {
            this.isCurrentMonth = isCurrentMonth;
            refreshDrawableState();
        }
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean isToday) {
        if (this.isToday != isToday) {
            this.isToday = isToday;
            refreshDrawableState();
        }
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public void setHighlighted(boolean isHighlighted) {
        if (this.isHighlighted != isHighlighted) {
            this.isHighlighted = isHighlighted;
            refreshDrawableState();
        }
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public void setRangeState(RangeState rangeState) {
        if (this.rangeState != rangeState) {
            this.rangeState = rangeState;
            refreshDrawableState();
        }
    }
}
