package com.velrevan.search.eraserMap.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velrevan.search.R;

/**
 * A travel time label of the route modes: minutes below an hour, else hours and minutes.
 */
public class TimeView extends AppCompatTextView {

    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeInMinutes(int minutes) {
        if (minutes < 60) {
            setText(getResources().getString(R.string.time_minutes, minutes));
        } else {
            setText(getResources().getString(R.string.time_hours_minutes, minutes / 60, minutes % 60));
        }
    }
}
