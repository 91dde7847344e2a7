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
}
