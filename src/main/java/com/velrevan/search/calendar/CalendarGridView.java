package com.velrevan.search.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The month's grid: child 0 is the weekday header row, children 1 to 6 the week rows of seven day
 * cells. A grid declared without rows builds them itself. Rows are stacked in square cells a
 * seventh of the width wide, with divider lines between the cells.
 */
public class CalendarGridView extends ViewGroup {
    private static final float FLOAT_FUDGE = 0.5f;
    private final Paint dividerPaint = new Paint();
    private int oldWidthMeasureSize;
    private int oldNumRows;

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(ContextCompat.getColor(context, com.velrevan.search.R.color.calendar_divider));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            CalendarRowView header = new CalendarRowView(getContext(), null);
            for (int c = 0; c < 7; c++) {
                TextView weekday = new TextView(getContext());
                weekday.setGravity(Gravity.CENTER);
                header.addView(weekday);
            }
            addView(header);
            for (int r = 0; r < 6; r++) {
                CalendarRowView week = new CalendarRowView(getContext(), null);
                for (int c = 0; c < 7; c++) {
                    week.addView(new CalendarCellView(getContext(), null));
                }
                addView(week);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() == 0) {
            ((CalendarRowView) child).setIsHeaderRow(true);
        }
        super.addView(child, index, params);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setDayViewAdapter(DayViewAdapter adapter) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CalendarRowView) getChildAt(i)).setDayViewAdapter(adapter);
        }
    }

    public void setDayBackground(int resId) {
        for (int i = 1; i < getChildCount(); i++) {
            ((CalendarRowView) getChildAt(i)).setCellBackground(resId);
        }
    }

    /** The day numbers' colors, from a color (state list) resource. */
    public void setDayTextColor(int resId) {
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), resId);
        if (colors == null) {
            return;
        }
        for (int i = 1; i < getChildCount(); i++) {
            CalendarRowView row = (CalendarRowView) getChildAt(i);
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                if (cell instanceof CalendarCellView && ((CalendarCellView) cell).getDayOfMonthTextView() != null) {
                    ((CalendarCellView) cell).getDayOfMonthTextView().setTextColor(colors);
                }
            }
        }
    }

    public void setDisplayHeader(boolean displayHeader) {
        getChildAt(0).setVisibility(displayHeader ? VISIBLE : GONE);
    }

    public void setHeaderTextColor(int color) {
        ((CalendarRowView) getChildAt(0)).setCellTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CalendarRowView) getChildAt(i)).setTypeface(typeface);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final ViewGroup row = (ViewGroup) getChildAt(1);
        int top = row.getTop();
        int bottom = getBottom();
        final int left = row.getChildAt(0).getLeft() + getLeft();
        canvas.drawLine(left + FLOAT_FUDGE, top, left + FLOAT_FUDGE, bottom, dividerPaint);
        for (int c = 0; c < 7; c++) {
            float x = left + row.getChildAt(c).getRight() - FLOAT_FUDGE;
            canvas.drawLine(x, top, x, bottom, dividerPaint);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final boolean retVal = super.drawChild(canvas, child, drawingTime);
        final int bottom = child.getBottom() - 1;
        canvas.drawLine(child.getLeft(), bottom, child.getRight() - 2, bottom, dividerPaint);
        return retVal;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        if (oldWidthMeasureSize == widthMeasureSize) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        }
        oldWidthMeasureSize = widthMeasureSize;
        int cellSize = widthMeasureSize / 7;
        widthMeasureSize = cellSize * 7;
        int totalHeight = 0;
        final int rowWidthSpec = MeasureSpec.makeMeasureSpec(widthMeasureSize, MeasureSpec.EXACTLY);
        final int rowHeightSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int c = 0, numChildren = getChildCount(); c < numChildren; c++) {
            final View child = getChildAt(c);
            if (child.getVisibility() == View.VISIBLE) {
                if (c == 0) {
                    measureChild(child, rowWidthSpec, MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.AT_MOST));
                } else {
                    measureChild(child, rowWidthSpec, rowHeightSpec);
                }
                totalHeight += child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(widthMeasureSize + 2, totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        top = 0;
        for (int c = 0, numChildren = getChildCount(); c < numChildren; c++) {
            final View child = getChildAt(c);
            final int rowHeight = child.getMeasuredHeight();
            child.layout(left, top, right, top + rowHeight);
            top += rowHeight;
        }
    }

    /** A month with another number of weeks measures the grid again. */
    public void setNumRows(int numRows) {
        if (oldNumRows != numRows) {
            oldWidthMeasureSize = 0;
        }
        oldNumRows = numRows;
    }
}
