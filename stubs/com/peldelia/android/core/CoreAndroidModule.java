// Stand-in for the map SDK's CoreAndroidModule (com.peldelia.android.core, which no registry
// serves): the core library's module, made from a context, that its generated factories call.
package com.peldelia.android.core;

import android.content.Context;
import android.content.res.Resources;

import com.peldelia.android.graphics.PeldeliaMapHttpHandler;
import com.peldelia.android.search.SearchInitializer;

public class CoreAndroidModule {

    private final Context context;

    public CoreAndroidModule(Context context) {
        this.context = context;
    }

    Context provideApplicationContext() {
        return context;
    }

    Resources provideResources() {
        return context.getResources();
    }

    SearchInitializer provideSearchInitializer(Context context) {
        return new SearchInitializer(context);
    }

    PeldeliaMapHttpHandler provideTileHttpHandler() {
        return new PeldeliaMapHttpHandler(context);
    }
}
