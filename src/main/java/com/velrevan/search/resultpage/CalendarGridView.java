package com.velrevan.search.resultpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A custom GridView for a calendar grid that is measured with an unspecified height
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

        // The parent's height limit is dropped: an UNSPECIFIED spec lets the GridView pick its own
        // height, and the 0 size is ignored for this mode.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

    }
}
