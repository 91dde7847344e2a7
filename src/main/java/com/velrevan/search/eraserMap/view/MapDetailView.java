package com.velrevan.search.eraserMap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.otto.Bus;
import com.velrevan.search.VectorApp;

/**
 * The detail card of a map search result. It hands itself to the app's map component
 * (VectorApp.getScreenCallbacks.showMapComponent), which sets the event bus it posts to.
 */
public class MapDetailView extends LinearLayout {

    Bus listener;

    public MapDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VectorApp.getInstance().getScreenCallbacks().showMapComponent(this);
    }
}
