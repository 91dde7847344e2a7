package com.velrevan.search.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row of the month grid: the weekday names (the header row) or seven day cells, laid out in
 * seven equal columns. A tap on a cell hands its CalendarDay (the cell's tag) to the listener.
 */
public class CalendarRowView extends ViewGroup implements View.OnClickListener {
    private boolean isHeaderRow;
    private MonthView.DayClickListener listener;

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        child.setOnClickListener(this);
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = 0;
        for (int c = 0, numChildren = getChildCount(); c < numChildren; c++) {
            final View child = getChildAt(c);
            int cellSize = MeasureSpec.makeMeasureSpec(totalWidth / 7, MeasureSpec.EXACTLY);
            int cellHeightSpec = isHeaderRow ? MeasureSpec.makeMeasureSpec(totalWidth / 7, MeasureSpec.AT_MOST) : cellSize;
            child.measure(cellSize, cellHeightSpec);
            if (child.getMeasuredHeight() > rowHeight) {
                rowHeight = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(totalWidth + getPaddingLeft() + getPaddingRight(),
                rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cellHeight = bottom - top;
        int width = right - left;
        for (int c = 0, numChildren = getChildCount(); c < numChildren; c++) {
            getChildAt(c).layout(c * width / 7, 0, (c + 1) * width / 7, cellHeight);
        }
    }

    public void setIsHeaderRow(boolean isHeaderRow) {
        this.isHeaderRow = isHeaderRow;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && v.getTag() instanceof CalendarDay) {
            listener.onDayClick((CalendarDay) v.getTag());
        }
    }

    public void setListener(MonthView.DayClickListener listener) {
        this.listener = listener;
    }

    /** Gives every day cell of the row the views that the adapter builds. */
    public void setDayViewAdapter(DayViewAdapter adapter) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarCellView) {
                CalendarCellView cell = (CalendarCellView) getChildAt(i);
                cell.removeAllViews();
                adapter.decorate(cell);
            }
        }
    }

    public void setCellBackground(int resId) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resId);
        }
    }

    public void setCellTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = textOf(getChildAt(i));
            if (text != null) {
                text.setTextColor(color);
            }
        }
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = textOf(getChildAt(i));
            if (text != null) {
                text.setTypeface(typeface);
            }
        }
    }

    private static TextView textOf(View child) {
        if (child instanceof CalendarCellView) {
            return ((CalendarCellView) child).getDayOfMonthTextView();
        }
        return child instanceof TextView ? (TextView) child : null;
    }
}
