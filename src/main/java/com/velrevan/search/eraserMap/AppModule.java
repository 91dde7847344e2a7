package com.velrevan.search.eraserMap;

import android.app.Application;

/**
 * The application-wide module of the map component (AppComponent): it is made from the
 * application, whose context the map's dependencies are built with.
 */
public class AppModule {

    final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
