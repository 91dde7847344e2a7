package com.velrevan.search.flights;

import android.app.Activity;

import com.velrevan.search.jdmart.adapters.CircleIndicatorAdapter;

/**
 * The row of page dots under an image strip, the CircleIndicatorAdapter under the name the offer
 * screens take it.
 */
public class CircleAdapter extends CircleIndicatorAdapter {

    public CircleAdapter(Activity activity, int count) {
        super(activity, count);
    }

    /** Lights the dot of the page now shown. */
    public void updateIndicator(int position) {
        setSelected(position);
    }
}
