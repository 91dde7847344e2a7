package com.velrevan.search.eraserMap.core;

import android.content.Context;

/**
 * The map screen's settings, kept in the app's shared preferences.
 */
public class AppSettings {

    final Context context;

    public AppSettings(Context context) {
        this.context = context;
    }
}
