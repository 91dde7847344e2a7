package com.velrevan.search.eraserMap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrevan.search.VectorApp;

/**
 * The map's search results panel. It hands itself to the app's map component
 * (VectorApp.getScreenCallbacks) for its dependencies when it is made.
 */
public class SearchResultsView extends LinearLayout {

    public SearchResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VectorApp.getInstance().getScreenCallbacks().visitSearchResults(this);
    }
}
