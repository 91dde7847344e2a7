package com.velrevan.search.cricketticker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link com.velrevan.search.movieresultpage.NonSwipeableViewPager} under the name the ticker
 * layouts use: the ticker's pages change only through setCurrentItem.
 */
public class NonSwipeableViewPager extends com.velrevan.search.movieresultpage.NonSwipeableViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
