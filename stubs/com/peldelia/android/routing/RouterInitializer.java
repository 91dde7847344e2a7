// Stand-in for the map SDK's RouterInitializer (com.peldelia.android.routing, which no registry
// serves): what the router is set up with, made from the application context.
package com.peldelia.android.routing;

import android.content.Context;

public class RouterInitializer {

    final Context context;

    public RouterInitializer(Context context) {
        this.context = context;
    }
}
