package com.velrevan.search.eraserMap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrevan.search.VectorApp;
import com.peldelia.android.search.PeldeliaSearch;
import com.peldelia.pelias.SavedSearch;

/**
 * The map's search results panel. It hands itself to the app's map component
 * (VectorApp.getScreenCallbacks) for its dependencies when it is made.
 */
public class SearchResultsView extends LinearLayout {

    PeldeliaSearch search;
    SavedSearch savedSearch;

    public SearchResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VectorApp.getInstance().getScreenCallbacks().visitSearchResults(this);
    }
}
