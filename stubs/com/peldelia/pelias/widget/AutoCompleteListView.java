// Stand-in for the map SDK's AutoCompleteListView (com.peldelia.pelias.widget, which no registry
// serves): a plain list of suggestions.
package com.peldelia.pelias.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoCompleteListView extends ListView {

    public AutoCompleteListView(Context context) {
        super(context);
    }

    public AutoCompleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
