package com.velrevan.search.resultpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A custom GridView for a calendar grid that is measured to the full height of all its rows
 */
public class CalendarGridView extends GridView {

    /**
     * Constructor
     * 
     * @param context
     *            The view context
     * @param attrs
     *            A set of {@link AttributeSet}
     */

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * @see android.widget.GridView#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's height limit is dropped: an AT_MOST spec with the largest size lets the
        // GridView take the full height of all its rows.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));

    }
}
