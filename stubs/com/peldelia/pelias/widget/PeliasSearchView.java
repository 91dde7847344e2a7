// Stand-in for the map SDK's PeliasSearchView (com.peldelia.pelias.widget, which no registry
// serves): a plain search view.
package com.peldelia.pelias.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

public class PeliasSearchView extends SearchView {

    public PeliasSearchView(Context context) {
        super(context);
    }

    public PeliasSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
