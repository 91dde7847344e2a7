package com.velrevan.search.eraserMap.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.core.AppSettings;

/**
 * The map's distance label. Like the other map views it hands itself to the app's map component
 * (VectorApp.getScreenCallbacks) for its dependencies when it is made.
 */
public class DistanceView extends AppCompatTextView {

    AppSettings settings;

    public DistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VectorApp.getInstance().getScreenCallbacks().visitDistanceView(this);
    }
}
