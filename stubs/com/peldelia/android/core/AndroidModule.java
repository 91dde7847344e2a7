// Stand-in for the map SDK's AndroidModule (com.peldelia.android.core, which no registry serves):
// the routing library's module, made from a context, that its generated factories call.
package com.peldelia.android.core;

import android.content.Context;
import android.content.res.Resources;

import com.peldelia.android.routing.RouterInitializer;

public class AndroidModule {

    private final Context context;

    public AndroidModule(Context context) {
        this.context = context;
    }

    Context provideApplicationContext() {
        return context;
    }

    Resources provideResources() {
        return context.getResources();
    }

    RouterInitializer provideRouterInitializer(Context context) {
        return new RouterInitializer(context);
    }
}
