// Stand-in for the map SDK's SearchInitializer (com.peldelia.android.search, which no registry
// serves): what the place search is set up with, made from the application context.
package com.peldelia.android.search;

import android.content.Context;

public class SearchInitializer {

    final Context context;

    public SearchInitializer(Context context) {
        this.context = context;
    }
}
